/*
 * All calls come from the pool thread running the download, not the UI thread; a callback that
 * touches views must post to it.
 */
package com.belbetra.net;

/**
 * What CldFileDownloader reports of one download, on its worker thread.
 */
public interface ICldFileDownloadCallBack {
	/** Bytes read so far, bytes per second, total size (-1 if the server didn't say). */
	void updateProgress(long totalRead, long speed, long totalSize);

	/** Once, after the file is complete and closed: its length and the milliseconds it took. */
	void onSuccess(long fileLength, long time);

	/**
	 * Gets the exception text, e.g. "java.io.IOException: HTTP 404".
	 */
	void onFailure(String errMessage);

	void onCancel();

	/** At the start: whether the file is already there, and its path. */
	void onConnecting(boolean fileExist, String filePath);
}
