/*
 * Gathers helpers shared by the request and reply code. Gson turns JSON replies into objects, and
 * their status is copied into a CldSapReturn by reading the errcode/errmsg or errorcode/errormsg
 * fields reflectively, searched up the class chain. Request maps get only values that are set.
 * Binary records are read as unsigned little-endian numbers, XORed with a key where they are
 * masked, and zlib streams are inflated. The single Gson instance has HTML escaping off, so
 * characters such as < and = stay literal in mapToJson output.
 */
package com.belbetra.ols.tools;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.zip.Inflater;

/**
 * Shared parsing helpers: MD5 signing, JSON in and out, the optional map puts of the request
 * builders, and the little-endian readers of the binary records.
 */
public class CldSapParser {

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	/** 32-character lower-case hex MD5 of the UTF-8 bytes. */
	public static String MD5(String str) {
		try {
			// A null string hashes as the empty one. Each byte is masked to 0..255 so that %02x
			// never prints a sign-extended value; for example, byte -1 becomes "ff".
			byte[] md = MessageDigest.getInstance("MD5").digest(
					(str == null ? "" : str).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : md) {
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (Exception e) {
			// An empty string marks a failed digest.
			return "";
		}
	}

	public static String mapToJson(Map<String, Object> map) {
		return GSON.toJson(map);
	}

	/**
	 * Fills errRes from a reply: errcode/errmsg, or errorcode/errormsg; a reply class with no
	 * code field is a success (0); no reply is a parse error (10004).
	 */
	public static void parseObject(Object resp, Class<?> cls, CldSapReturn errRes) {
		if (errRes == null) {
			return;
		}
		// A reply that Gson could not produce counts as a parse error, never as a success.
		if (resp == null) {
			errRes.errCode = 10004;
			errRes.errMsg = "解析错误";
			return;
		}
		Field code = findField(cls, "errcode");
		Field msg = findField(cls, "errmsg");
		// The second pair is tried only when the class has no errcode field. msg is then looked up
		// as errormsg, even if an errmsg field exists.
		if (code == null) {
			code = findField(cls, "errorcode");
			msg = findField(cls, "errormsg");
		}
		try {
			// The code field's value must be a Number. A null value throws inside the try and ends
			// as 10004. A missing or null message field gives an empty errMsg.
			errRes.errCode = code == null ? 0 : ((Number) code.get(resp)).intValue();
			Object m = msg == null ? null : msg.get(resp);
			errRes.errMsg = m == null ? "" : m.toString();
		} catch (Exception e) {
			errRes.errCode = 10004;
			errRes.errMsg = "解析错误";
		}
	}

	/** Gson into cls, then as parseObject; an empty body gives null and 10005. */
	public static <T> T parseJson(String json, Class<T> cls, CldSapReturn errRes) {
		// errRes must not be null. The raw text is kept on it even when parsing fails.
		errRes.jsonReturn = json;
		if (TextUtils.isEmpty(json)) {
			errRes.errCode = 10005;
			errRes.errMsg = "数据返回失败";
			return null;
		}
		T obj = null;
		try {
			// Malformed JSON is only logged: obj stays null, and parseObject turns that into
			// 10004.
			obj = GSON.fromJson(json, cls);
		} catch (Exception e) {
			CldLog.e("ols", "parseJson " + e.getMessage());
		}
		parseObject(obj, cls, errRes);
		return obj;
	}

	public static void putStringToMap(Map<String, Object> map, String key, String value) {
		// Null and empty values are both left out.
		if (!TextUtils.isEmpty(value)) {
			map.put(key, value);
		}
	}

	/** A negative value (-1 is the "unset" default) is left out. */
	public static void putIntToMap(Map<String, Object> map, String key, int value) {
		// 0 is kept; only negative values such as -1 are dropped.
		if (value >= 0) {
			map.put(key, value);
		}
	}

	/** 0 (not logged in) or less is left out. */
	public static void putLongToMap(Map<String, Object> map, String key, long value) {
		if (value > 0) {
			map.put(key, value);
		}
	}

	private static Field findField(Class<?> cls, String name) {
		// Walks from cls up to, but not including, Object, so a code field declared on a base
		// reply class is found. The most derived declaration met first wins.
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// up to the superclass
			}
		}
		return null;
	}

	/** Unsigned little-endian readers of the binary records. */
	public static class CldDataUtils {

		public static long bytes2Long(byte[] b) {
			long v = 0;
			// Reads at most the first 8 bytes, last one first, so byte 0 ends up least
			// significant. For example, {0x01, 0x02} gives 0x0201 = 513, and an empty array gives
			// 0.
			for (int i = Math.min(b.length, 8) - 1; i >= 0; i--) {
				v = (v << 8) | (b[i] & 0xFF);
			}
			return v;
		}

		public static int bytes2Int(byte[] b) {
			// Keeps the low 32 bits, so the four bytes FF FF FF FF give -1.
			return (int) bytes2Long(b);
		}

		public static int byte2Int(byte b) {
			return b & 0xFF;
		}

		/**
		 * A keyed int of the metro files: the little-endian int XOR the key (key 0 is plain).
		 */
		public static int bytes2Int(byte[] b, int key) {
			// The cast applies to the read value first; then all 32 bits are XORed with key.
			return (int) bytes2Long(b) ^ key;
		}

		/**
		 * A keyed, NUL-padded GBK string of the metro files: byte i XOR byte i % 4 of the key
		 * (little-endian), up to the first NUL. b itself is left as it is.
		 */
		public static String bytes2GBK(byte[] b, int key) {
			byte[] d = new byte[b.length];
			int n = 0;
			// The shift binds tighter than the XOR, so byte n is XORed with the low byte of key
			// >>> 8 * (n & 3). Bytes 0, 4 and 8 use key's lowest byte, and byte 5 uses bits 8-15.
			// The loop stops at the first byte that decodes to 0, which is not part of the text,
			// or at the end of the array.
			while (n < b.length && (d[n] = (byte) (b[n] ^ key >>> 8 * (n & 3))) != 0) {
				n++;
			}
			return new String(d, 0, n, Charset.forName("GBK"));
		}

		/** UTF-16LE text without a byte-order mark; trailing NULs dropped. */
		public static String bytes2UnicodeString(byte[] b) {
			// An odd length drops its last byte (7 bytes give n = 6). Whole zero code units are
			// then trimmed from the end, so 8 bytes ending 00 00 decode as 6.
			int n = b.length & ~1;
			while (n >= 2 && b[n - 1] == 0 && b[n - 2] == 0) {
				n -= 2;
			}
			return new String(b, 0, n, StandardCharsets.UTF_16LE);
		}
	}

	public static class ZLibUtils {

		/** Inflates a zlib stream; null when it is not one. */
		public static byte[] decompress(byte[] data) {
			Inflater inflater = new Inflater();
			inflater.setInput(data);
			// This is only the initial capacity; the stream grows when the output exceeds twice
			// the input.
			ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
			byte[] buf = new byte[4096];
			try {
				while (!inflater.finished()) {
					int n = inflater.inflate(buf);
					// A zero count while the inflater wants more input or a preset dictionary
					// means no progress is possible. The loop stops and returns what was inflated
					// so far, so a truncated stream gives partial data, not null.
					if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
						break;
					}
					out.write(buf, 0, n);
				}
			} catch (Exception e) {
				// Data that is not a valid zlib stream throws DataFormatException and gives null.
				CldLog.e("ols", "decompress " + e.getMessage());
				return null;
			} finally {
				// end frees the inflater's native memory on every path, the early return included.
				inflater.end();
			}
			return out.toByteArray();
		}
	}
}
