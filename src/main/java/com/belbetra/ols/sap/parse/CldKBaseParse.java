/*
 * Defines the reply envelopes all the parsers share and builds request descriptions. For a GET,
 * the sorted parameters are URL-encoded into the query string, with the sign appended last. For a
 * POST, they go into a JSON body with the sign as one more key. Both paths go through sorted, so a
 * "sign" key from the caller is always removed and replaced by the computed one.
 */
package com.belbetra.ols.sap.parse;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.ols.tools.CldSapParser;
import com.belbetra.ols.tools.CldSapReturn;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The common reply envelopes and the request forms. A request with a key is signed:
 * sign = MD5(sign text + key), the sign text being the parameters as a JSON object with the keys
 * in alphabetical order, numbers bare, strings quoted, no spaces, and a duid of 0 left out.
 */
public class CldKBaseParse {

	public static class ProtBase {
		public int errcode;
		public String errmsg;
	}

	/**
	 * Same as ProtBase, for replies that spell their keys errorcode and errormsg.
	 */
	public static class ProtBaseSpec {
		public int errorcode;
		public String errormsg;
	}

	public static class ProtKeyCode extends ProtBase {
		public String code;
	}

	/** url?k=v&...[&sign=...]; the url always holds "?". */
	public static CldSapReturn getGetParms(Map<String, Object> map, String url, String keyCode) {
		Map<String, Object> params = sorted(map);
		StringBuilder sb = new StringBuilder(url).append('?');
		try {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				// A "&" goes before every parameter except the first, which follows the "?" just
				// appended. Values are written with String.valueOf and then URL-encoded as UTF-8.
				sb.append(sb.charAt(sb.length() - 1) == '?' ? "" : "&").append(e.getKey()).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			}
		} catch (Exception e) {
			CldLog.e("ols", "getGetParms " + e.getMessage());
		}
		// With an empty or null key code, no sign is added.
		if (!TextUtils.isEmpty(keyCode)) {
			sb.append("&sign=").append(getSign(params, keyCode));
		}
		CldSapReturn errRes = new CldSapReturn();
		errRes.url = sb.toString();
		CldLog.i("ols", errRes.url);
		return errRes;
	}

	/** The url as given and the parameters [+ sign] as a JSON body. */
	public static CldSapReturn getPostParms(Map<String, Object> map, String url, String keyCode) {
		Map<String, Object> params = sorted(map);
		if (!TextUtils.isEmpty(keyCode)) {
			// A HashMap copy receives the sign, so the JSON body's key order is not sorted; the
			// sign itself was computed over the sorted parameters, without the sign.
			Map<String, Object> body = new HashMap<String, Object>(params);
			body.put("sign", getSign(params, keyCode));
			params = body;
		}
		CldSapReturn errRes = new CldSapReturn();
		errRes.url = url;
		errRes.jsonPost = CldSapParser.mapToJson(params);
		return errRes;
	}

	/** MD5 of the sign text and the key. */
	private static String getSign(Map<String, Object> map, String keyCode) {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, Object> e : sorted(map).entrySet()) {
			Object v = e.getValue();
			// A duid is left out only when it is a Number equal to 0; a duid of "0" as text stays
			// in the sign text.
			if ("duid".equals(e.getKey()) && v instanceof Number && ((Number) v).longValue() == 0) {
				continue;
			}
			sb.append(sb.length() > 1 ? "," : "").append('"').append(e.getKey()).append("\":");
			// Numbers are written bare and everything else is quoted as is, with no escaping.
			// {"b":"x","a":2,"duid":0} becomes {"a":2,"b":"x"}, the key code is appended, and the
			// whole text is hashed with MD5.
			sb.append(v instanceof Number ? v.toString() : "\"" + v + "\"");
		}
		return CldSapParser.MD5(sb.append('}').append(keyCode).toString());
	}

	private static Map<String, Object> sorted(Map<String, Object> map) {
		// A TreeMap sorts the keys in natural String order, which is case-sensitive, so upper case
		// sorts before lower case. A null key throws NullPointerException. The caller's map is
		// left unchanged.
		Map<String, Object> params = new TreeMap<String, Object>(map);
		params.remove("sign");
		return params;
	}
}
