/*
 * Reads the app's version code and name from the package manager through the application context.
 * When the package info is missing, the failure is logged and the getters return 0 and null.
 */
package com.belbetra.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belbetra.base.CldBase;
import com.belbetra.log.CldLog;

/**
 * The app's version, read from its package info.
 */
public class CldPackage {

	private static PackageInfo info() {
		Context ctx = CldBase.getAppContext();
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			CldLog.e("CldPackage", "no package info: " + e.getMessage());
			return null;
		}
	}

	public static int getAppVersionCode() {
		PackageInfo pi = info();
		return pi == null ? 0 : pi.versionCode;
	}

	public static String getAppVersion() {
		PackageInfo pi = info();
		return pi == null ? null : pi.versionName;
	}
}
