/*
 * Keeps the key of the latest request of each type in one process-wide instance, so that cancel
 * can stop that request through CldHttpClient. A newer key for a type replaces the older one.
 */
package com.belbetra.ols.tools;

import com.belbetra.net.CldHttpClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The key of the last request of each type, so that it can be cancelled.
 */
public class CldOlsInterface {
	private static CldOlsInterface instance;
	private final Map<Integer, String> keys = new ConcurrentHashMap<Integer, String>();

	public static synchronized CldOlsInterface getInstance() {
		if (instance == null) {
			instance = new CldOlsInterface();
		}
		return instance;
	}

	public void putKeyValue(int type, String reqKey) {
		// ConcurrentHashMap takes no null values, so a null key is skipped and the type's earlier
		// key stays.
		if (reqKey != null) {
			keys.put(type, reqKey);
		}
	}

	public void cancel(int type) {
		// remove makes cancel one-shot: a second call for the same type finds nothing until a new
		// key is put.
		String reqKey = keys.remove(type);
		if (reqKey != null) {
			CldHttpClient.cancel(reqKey);
		}
	}
}
