/*
 * Reads and writes single values in the app-private SharedPreferences file "ols", each getter and
 * put opening the file anew from the application context. Getters without a default return 0 or
 * null for keys never written. Writes use apply, so getters see them at once and they reach disk
 * in the background.
 */
package com.belbetra.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.belbetra.base.CldBase;

/**
 * Persistent key/value settings on the app's SharedPreferences; each type is stored as itself.
 */
public class CldSetting {
	private static final String NAME = "ols";

	/** Opens the settings of the app context; the getters and put open them on first use. */
	public static void init() {
		sp();
	}

	/** Asked of the context each time, so that settings deleted (KClean) are not written back. */
	private static SharedPreferences sp() {
		return CldBase.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static int getInt(String key) {
		return getInt(key, 0);
	}

	public static int getInt(String key, int def) {
		// Reading a key stored as another type throws ClassCastException, since each type is
		// stored as itself.
		return sp().getInt(key, def);
	}

	public static long getLong(String key) {
		return getLong(key, 0);
	}

	public static long getLong(String key, long def) {
		return sp().getLong(key, def);
	}

	public static String getString(String key) {
		// Null when the key was never written or has been removed.
		return getString(key, null);
	}

	public static String getString(String key, String def) {
		return sp().getString(key, def);
	}

	public static void put(String key, int value) {
		sp().edit().putInt(key, value).apply();
	}

	public static void put(String key, long value) {
		sp().edit().putLong(key, value).apply();
	}

	public static void put(String key, String value) {
		sp().edit().putString(key, value).apply();
	}

	public static void remove(String key) {
		sp().edit().remove(key).apply();
	}
}
