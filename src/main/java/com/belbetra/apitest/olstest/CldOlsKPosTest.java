/*
 * Polls the position API from two timers through a static Handler. Message 1, every 30 s after a 6
 * s delay, asks for fellows inside a fixed coordinate box. Message 2, every 60 s, asks for fellows
 * on a fixed road. Each callback logs the list size with a VK or RK suffix when the list is
 * non-null.
 */
package com.belbetra.apitest.olstest;

import android.os.Handler;
import android.os.Message;

import com.belbetra.log.CldLog;
import com.belbetra.ols.api.CldKPositionAPI;
import com.belbetra.ols.sap.bean.CldSapKPParm;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CldOlsKPosTest {

	private static Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				CldKPositionAPI.getInstance().getViewKFellows(410371528, 80603948, 411261421, 82064567, 152874, 0, new CldKPositionAPI.ICldViewKFellowListener() {
					
					@Override
					public void onGetViewKFellowsResult(int status,
							List<CldSapKPParm.CldKFellow> kFellowsList) {
						// status is not checked; only a null list is skipped.
						if(kFellowsList!=null){
							CldLog.i("ols",kFellowsList.size()+"VK");
						}
					}
				});
				break;
			case 2:
				CldKPositionAPI.getInstance().getRoadKFellows(1, "16459957", new CldKPositionAPI.ICldRoadKFellowListener() {
					
					@Override
					public void onGetRoadKFellowsResult(int status,
							List<CldSapKPParm.CldKFellow> rkFellowsList) {
						if(rkFellowsList!=null){
							CldLog.i("ols",rkFellowsList.size()+"RK");
						}
					}
				});
				break;
			}
		}
	};
	
	
	public static void startTask() {
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(1);
			}
		}, 6000, 30000);
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(2);
			}
		}, 6000, 60000);
	}
	
}
