/*
 * downloadFile returns at once and queues the work on the shared pool, so at most four downloads
 * and requests run together; the callback gets onConnecting, then updateProgress per chunk, then
 * onSuccess or onFailure.
 */
package com.belbetra.net;

import com.belbetra.log.CldLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Downloads files on CldHttpClient's pool; one instance serves several downloads at once.
 */
public class CldFileDownloader {
	private static final String TAG = "CldFileDownloader";

	/**
	 * Downloads url into the file savePath, through a part file beside it that is renamed when
	 * complete. The third argument (false at every call) has no effect.
	 */
	public void downloadFile(final String url, final String savePath, boolean flag,
			final ICldFileDownloadCallBack cb) {
		CldHttpClient.POOL.execute(() -> {
			File file = new File(savePath);
			// The thread id in the part name keeps two downloads to the same path on different
			// threads from writing one part file.
			File part = new File(savePath + "." + Thread.currentThread().getId() + ".part");
			cb.onConnecting(file.exists(), savePath);
			long start = System.currentTimeMillis();
			long read = 0;
			HttpURLConnection c = null;
			try {
				if (part.getParentFile() != null)
					part.getParentFile().mkdirs();
				c = CldHttpClient.open(url);
				int status = c.getResponseCode();
				if (status / 100 != 2)
					throw new IOException("HTTP " + status);
				long total = c.getContentLengthLong();
				try (InputStream in = c.getInputStream(); OutputStream os = new FileOutputStream(part)) {
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0;) {
						os.write(buf, 0, n);
						read += n;
						// Speed is bytes per second since the start; e.g. 8192 bytes after 4 ms
						// gives 8192 * 1000 / 4 = 2048000, and max(1, ...) avoids dividing by zero
						// in the first millisecond.
						cb.updateProgress(read, read * 1000 / Math.max(1, System.currentTimeMillis() - start), total);
					}
				}
				// Only a complete body reaches the target; REPLACE_EXISTING overwrites an older
				// file there.
				Files.move(part.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				// A non-2xx status lands here too; the part file is deleted so a retry starts
				// fresh.
				part.delete();
				CldLog.e(TAG, url + " " + e);
				cb.onFailure(e.toString());
				return;
			} finally {
				if (c != null)
					c.disconnect();
			}
			cb.onSuccess(read, System.currentTimeMillis() - start);
		});
	}
}
