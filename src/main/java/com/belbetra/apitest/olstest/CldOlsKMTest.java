/*
 * Four repeating timers post messages 1 to 4 to a static Handler, which turns them into message
 * API calls. Message 1 drops area eggs, message 2 checks an egg area and requests egg messages,
 * and message 3 requests latest, new and old history. The Handler binds to the thread that first
 * loads this class, so that thread needs a Looper.
 */
package com.belbetra.apitest.olstest;

import android.os.Handler;
import android.os.Message;

import com.belbetra.ols.api.CldKMessageAPI;
import com.belbetra.ols.sap.bean.CldSapKMParm;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CldOlsKMTest {

	private static Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:				
				CldKMessageAPI.getInstance().dropAreaEggs(true);
				break;
			case 2:
				// Both coordinates come from the clock. For example, at 1,000,000,000,000 ms mLong
				// is 1,000,000,125 and mLat is 990,099,277, because the integer division by 1010
				// gives 990,099,009.
				long mLong = System.currentTimeMillis()/1000 + 125;
				long mLat = System.currentTimeMillis()/1010 + 268;
				CldKMessageAPI.getInstance().isInEggsArea(mLong, mLat);
				CldKMessageAPI.getInstance().recEggsMsg(40010, 820000, 820001, new CldKMessageAPI.IRecEggMsg() {
					
					@Override
					public void onRecEggsMsg(int status,
							List<CldSapKMParm.CldSysMessage> eggMsgList) {
					}
				});
				break;
			case 3:
				String msgType = "1,2,3,4,5,11";
				CldKMessageAPI.getInstance().recLastestMsgHistory(msgType);
				CldKMessageAPI.getInstance().recNewMsgHistory(msgType,0, 10, 5380, 1415239181);
				CldKMessageAPI.getInstance().recOldMsgHistory(msgType, 0, 10, 5380, 1415239181);
                break;
			default:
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
		}, 6000, 900000);
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(2);
			}
		}, 6000, 10000);
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(3);
			}
		}, 6000, 15000);
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				// Message 4 has no case, so the default branch drops it every 20 s.
				mHandler.sendEmptyMessage(4);
			}
		}, 6000, 20000);
	}
	
}
