/*
 * Drives account API calls from two timers through a static Handler. Message 1 logs in with fixed
 * credentials. Message 2 fetches user info, requests a QR code and updates the user names with
 * timestamp-based values.
 */
package com.belbetra.apitest.olstest;

import android.os.Handler;
import android.os.Message;

import com.belbetra.ols.api.CldKAccountAPI;

import java.util.Timer;
import java.util.TimerTask;

public class CldOlsKATest {
	
	private static Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String num = "13800000000";
				String psw = "<password>";
				CldKAccountAPI.getInstance().login(num,psw);
				break;
			case 2:
				CldKAccountAPI.getInstance().getUserInfo();
				CldKAccountAPI.getInstance().getQRcode(0);
				CldKAccountAPI.getInstance().updateUserInfo("CM"+System.currentTimeMillis(),"cm"+System.currentTimeMillis() , null, null, 1, null, -1, -1, -1, null);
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
		}, 5000, 1800000);
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(2);
			}
		}, 6000, 10000);
	}
	
}
