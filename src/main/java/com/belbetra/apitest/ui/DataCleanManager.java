/*
 * Walks the shared_prefs folder of the app's data directory and removes every file in it.
 */
package com.belbetra.apitest.ui;

import android.content.Context;

import java.io.File;

/**
 * Deletes the app's private settings (its shared_prefs files).
 */
public class DataCleanManager {

	public static void cleanSharedPreference(Context context) {
		File dir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (File f : files) {
			String name = f.getName();
			// deleteSharedPreferences takes the name without ".xml", so "user.xml" gives "user";
			// files with other endings are still removed by the delete below.
			if (name.endsWith(".xml"))
				context.deleteSharedPreferences(name.substring(0, name.length() - 4));
			f.delete();
		}
	}
}
