/*
 * The short methods pass straight to android.util.Log, with the one-argument forms using the tag
 * "ols"; logToFile writes with plain Java IO and reports its own failures through e.
 */
package com.belbetra.log;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logging over android.util.Log, and lines appended to a file.
 */
public class CldLog {
	private static final String TAG = "ols";

	public static void d(String tag, String msg) {
		// String.valueOf logs a null message as the text null.
		Log.d(tag, String.valueOf(msg));
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	/**
	 * Appends the text as a line to the file, creating its folders; with timeStamp the line starts
	 * with the time.
	 */
	public static synchronized void logToFile(String filePath, String text, boolean timeStamp) {
		// Synchronized on the class so lines from several threads do not interleave; the result of
		// mkdirs is not checked, because a missing folder shows up when the file fails to open
		// below.
		File f = new File(filePath);
		if (f.getParentFile() != null)
			f.getParentFile().mkdirs();
		// Locale.US keeps the digits and separators the same whatever the device locale.
		String line = timeStamp
				? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + text
				: text;
		try (FileOutputStream os = new FileOutputStream(f, true)) {
			os.write((line + "\n").getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e(TAG, "logToFile " + filePath + ": " + e.getMessage());
		}
	}
}
