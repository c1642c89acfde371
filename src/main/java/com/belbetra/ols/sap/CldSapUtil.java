/*
 * Gathers helpers shared by the request classes: each service domain comes from the CldKConfigAPI
 * singleton, and the test flag comes from CldOlsEnv. decodeKey turns a Base64 key code into text
 * and answers "" on bad input. The file helpers catch their own failures, log them or answer null,
 * and never throw, so callers learn of a failure only through the null return or the log.
 */
package com.belbetra.ols.sap;

import com.belbetra.log.CldLog;
import com.belbetra.ols.api.CldKConfigAPI;
import com.belbetra.ols.api.CldKConfigAPI.ConfigDomainType;
import com.belbetra.ols.base.CldOlsEnv;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

/**
 * Shared request helpers: the service domains, the key code, files.
 */
public class CldSapUtil {

	public static String getNaviSvrPos() {
		return CldKConfigAPI.getInstance().getSvrDomain(ConfigDomainType.NAVI_SVR_POS);
	}

	/** The third-party web-API server (group-buys, hotels, houses). */
	public static String getNaviSvrBD() {
		return CldKConfigAPI.getInstance().getSvrDomain(ConfigDomainType.NAVI_SVR_BD);
	}

	public static String getNaviSvrLogo() {
		return CldKConfigAPI.getInstance().getSvrDomain(ConfigDomainType.NAVI_SVR_KLOGO);
	}

	public static String getNaviSvrSearch() {
		return CldKConfigAPI.getInstance().getSvrDomain(ConfigDomainType.NAVI_SVR_KSEARCH);
	}

	/** The feedback test domain in a test build that has one, else the configured one. */
	public static String getNaviSvrFeedBack() {
		// The test domain is used only when it is non-empty; otherwise test builds fall back to
		// the configured feedback domain, like release builds.
		if (CldOlsEnv.getInstance().isTestVersion() && getFBTestDomain().length() > 0) {
			return getFBTestDomain();
		}
		return CldKConfigAPI.getInstance().getSvrDomain(ConfigDomainType.NAVI_SVR_KFEEDBACK);
	}

	/** No separate feedback test server: "". */
	public static String getFBTestDomain() {
		return "";
	}

	/** The signing key from the key code the server handed out (Base64). */
	public static String decodeKey(String keyCode) {
		// Null or empty input gives "" without touching the decoder. Surrounding blanks are
		// trimmed first, because the basic decoder rejects any character outside the Base64
		// alphabet.
		if (keyCode == null || keyCode.length() == 0) {
			return "";
		}
		try {
			// The decoded bytes are read as UTF-8. Malformed Base64 makes the decoder throw
			// IllegalArgumentException, which is caught below.
			return new String(Base64.getDecoder().decode(keyCode.trim()), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			CldLog.e("ols", "decodeKey " + e.getMessage());
			return "";
		}
	}

	/** "" for 0, else prefix + value. */
	public static String isLongParmRequest(String prefix, long value) {
		// For example, ("&id=", 42) gives "&id=42" and ("&id=", 0) gives "". A negative value is
		// still appended, so only exactly 0 leaves the parameter out.
		return value == 0 ? "" : prefix + value;
	}

	/** Request bytes are dumped in test builds. */
	public static boolean isOlsLogVer() {
		return CldOlsEnv.getInstance().isTestVersion();
	}

	/** The whole file, or null. */
	public static byte[] fileToByte(String path) {
		try {
			// Reads the whole file into memory at once. Any failure, including a missing file or a
			// folder path, ends in the null below.
			return Files.readAllBytes(new File(path).toPath());
		} catch (Exception e) {
			return null;
		}
	}

	/** Writes the Base64 text of src to dst. */
	public static void encodeBase64File(String src, String dst) {
		byte[] data = fileToByte(src);
		// If the source cannot be read, nothing is written and the destination file is not
		// created.
		if (data == null) {
			CldLog.e("ols", "encodeBase64File no " + src);
			return;
		}
		// FileOutputStream truncates an existing destination. The basic encoder writes one line of
		// Base64 with no line breaks.
		try (FileOutputStream os = new FileOutputStream(dst)) {
			os.write(Base64.getEncoder().encode(data));
		} catch (Exception e) {
			CldLog.e("ols", "encodeBase64File " + e.getMessage());
		}
	}

	public static class FileManger {

		public static void copyFile(String src, String dst) {
			try {
				File to = new File(dst);
				// The parent folders are created first, because Files.copy fails when the target's
				// folder does not exist. REPLACE_EXISTING lets the copy overwrite an earlier file.
				if (to.getParentFile() != null) {
					to.getParentFile().mkdirs();
				}
				Files.copy(new File(src).toPath(), to.toPath(),
						java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			} catch (Exception e) {
				CldLog.e("ols", "copyFile " + e.getMessage());
			}
		}

		/** A file, or a folder with all it holds. */
		public static void delete(File f) {
			// listFiles gives null for a plain file or a folder that cannot be listed, and then
			// only f itself is deleted. The children go first because File.delete fails on a
			// folder that is not empty. Its boolean result is ignored, so a failed deletion goes
			// unnoticed.
			File[] children = f.listFiles();
			if (children != null) {
				for (File c : children) {
					delete(c);
				}
			}
			f.delete();
		}

		/** Everything in the folder but keepPath; the folder stays. */
		public static void delete(File dir, String keepPath) {
			File[] children = dir.listFiles();
			if (children == null) {
				return;
			}
			// Only direct children are checked, and absolute path texts are compared as they are.
			// A keepPath that lies deeper in the tree does not protect the child folder that holds
			// it, and a relative keepPath is resolved against the working directory.
			String keep = new File(keepPath).getAbsolutePath();
			for (File c : children) {
				if (!c.getAbsolutePath().equals(keep)) {
					delete(c);
				}
			}
		}
	}
}
