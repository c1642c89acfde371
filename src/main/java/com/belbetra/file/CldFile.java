/*
 * Only a non-null path is checked; null gives false rather than an exception.
 */
package com.belbetra.file;

import java.io.File;

/**
 * File helpers.
 */
public class CldFile {

	/** True if the file or folder exists. */
	public static boolean isExist(String path) {
		return path != null && new File(path).exists();
	}
}
