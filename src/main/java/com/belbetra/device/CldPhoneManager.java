/*
 * Every reader goes through CldBase's app context, so CldBase.init must run first; the string
 * getters pass their lookups through read, which turns failures and empty text into null.
 */
package com.belbetra.device;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.belbetra.base.CldBase;

import java.util.concurrent.Callable;

/**
 * The phone's screen, SIM and system, read from the app context. A value that can't be had is null.
 */
public class CldPhoneManager {

	public static int getScreenWidth() {
		// Pixels of the current configuration, so width and height swap with the orientation.
		return CldBase.getAppContext().getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return CldBase.getAppContext().getResources().getDisplayMetrics().heightPixels;
	}

	private static TelephonyManager tm() {
		return (TelephonyManager) CldBase.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** The value, or null when it is empty or can't be read (no permission, no SIM). */
	static String read(Callable<String> c) {
		try {
			String s = c.call();
			// E.g. an empty Build.MODEL or the "" of a missing SIM gives null, and so does a
			// SecurityException from a phone-state read without permission.
			return s == null || s.isEmpty() ? null : s;
		} catch (Exception e) {
			return null;
		}
	}

	/** MCC+MNC, such as "46000". */
	public static String getSimOperator() {
		return read(() -> tm().getSimOperator());
	}

	public static String getImei() {
		return read(() -> tm().getDeviceId());
	}

	public static String getImsi() {
		return read(() -> tm().getSubscriberId());
	}

	public static String getSimSerialNumber() {
		return read(() -> tm().getSimSerialNumber());
	}

	public static String getPhoneModel() {
		return read(() -> Build.MODEL);
	}

	public static String getSDKVersion() {
		// SDK_INT is always set, so this getter skips read and is never null.
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	public static String getOSVersion() {
		return read(() -> Build.VERSION.RELEASE);
	}
}
