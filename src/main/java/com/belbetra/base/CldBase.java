/*
 * Until init runs, getAppContext returns null.
 */
package com.belbetra.base;

import android.content.Context;

/**
 * Holds the application context that the base library's parts read.
 */
public class CldBase {
	private static Context appContext;

	public static void init(CldBaseParam param) {
		// param.ctx must not be null; it is kept itself only when it has no application context.
		appContext = param.ctx.getApplicationContext() != null ? param.ctx.getApplicationContext() : param.ctx;
	}

	public static Context getAppContext() {
		return appContext;
	}
}
