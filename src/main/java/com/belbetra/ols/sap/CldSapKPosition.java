/*
 * Produces CldSapReturn descriptions of position-service requests: a URL, plus a JSON body for the
 * route query. Each request writes its parameters as a JSON-like string with keys in alphabetical
 * order and appends a key. The MD5 of that text becomes the sign parameter. initKeyCode appends a
 * fixed key chosen by environment. The POI methods append CldSapUtil.decodeKey(keyCode), so they
 * rely on the static keyCode field.
 */
package com.belbetra.ols.sap;

import com.belbetra.log.CldLog;
import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.tools.CldSapParser;
import com.belbetra.ols.tools.CldSapReturn;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CldSapKPosition {
	public static String keyCode;
	private static final int RSCHARSET = 1;
	private static final int RSFORMAT = 1;
	private static final int APIVER = 1;
	/**
	 * Public and mutable, unlike the other constants, and it enters every signed string and query
	 * built here.
	 */
	public static int SRC = 1;

	/**
	 * Signs only the four fixed parameters and returns just the URL. With all four at 1, the
	 * signed text is {"apiver":1,"rscharset":1,"rsformat":1,"src":1} followed by the key.
	 */
	public static CldSapReturn initKeyCode() {
		final String preString = "{\"apiver\":%d,\"rscharset\":%d,\"rsformat\":%d,\"src\":%d}";
		String strSign = null;
		strSign = String.format(Locale.US, preString, APIVER, RSCHARSET, RSFORMAT, SRC);
		if (CldOlsEnv.getInstance().isTestVersion()) {
			strSign += "YOUR_TEST_POSITION_KEY";
		} else {
			strSign += "YOUR_POSITION_KEY";
		}
		String sign = null;
		sign = CldSapParser.MD5(strSign);
		String url = "";
		url = CldSapUtil.getNaviSvrPos()
				+ "get_code.php?"
				+ "apiver=" + APIVER
				+ "&rscharset=" + RSCHARSET
				+ "&rsformat=" + RSFORMAT
				+ "&src=" + SRC
				+ "&sign=" + sign;

		CldLog.i("ols", url);
		CldSapReturn errRes = new CldSapReturn();
		errRes.url = url;
		return errRes;
	}

	/**
	 * 获取视野内POI
	 */
	public static CldSapReturn getPoiByArea(long minx, long miny, long maxx,
			long maxy, int zoom, int source, long duid) {
		String url = "";
		String strSign = null;
		// A duid of 0 leaves duid out of the signed string. Otherwise duid goes right after
		// apiver, which keeps the keys alphabetical.
		if(duid == 0){
			final String preString = "{\"apiver\":%d,\"maxx\":%d,"
					+"\""+"maxy"+"\""+":"+"%d,"
					+"\""+"minx"+"\""+":"+"%d,"
					+"\""+"miny"+"\""+":"+"%d,"
					+"\""+"rscharset"+"\""+":"+"%d,"
					+"\""+"rsformat"+"\""+":"+"%d,"
					+"\""+"source"+"\""+":"+"%d,"
					+"\""+"src"+"\""+":"+"%d,"
					+"\""+"zoom"+"\""+":"+"%d}";
			// Arguments follow the placeholder order (maxx, maxy, minx, miny), not the method's
			// parameter order. A different order changes the signed text and therefore the sign.
			strSign = String.format(Locale.US, preString, APIVER, 
					maxx, maxy, minx, miny, RSCHARSET, RSFORMAT, source, SRC, zoom);
			strSign += CldSapUtil.decodeKey(keyCode);
		}else{
			final String preString = "{\"apiver\":%d,\"duid\":%d,"
					+"\""+"maxx"+"\""+":"+"%d,"
					+"\""+"maxy"+"\""+":"+"%d,"
					+"\""+"minx"+"\""+":"+"%d,"
					+"\""+"miny"+"\""+":"+"%d,"
					+"\""+"rscharset"+"\""+":"+"%d,"
					+"\""+"rsformat"+"\""+":"+"%d,"
					+"\""+"source"+"\""+":"+"%d,"
					+"\""+"src"+"\""+":"+"%d,"
					+"\""+"zoom"+"\""+":"+"%d}";
			strSign = String.format(Locale.US, preString, APIVER, duid,
					maxx, maxy, minx, miny, RSCHARSET, RSFORMAT, source, SRC, zoom);
			strSign += CldSapUtil.decodeKey(keyCode);
		}
		 String sign = null;
		 sign = CldSapParser.MD5(strSign);
		// Query parameters follow the signed string's order, with sign inserted between src and
		// zoom. duid is added through CldSapUtil.isLongParmRequest.
		url = CldSapUtil.getNaviSvrPos() + "get_poi_by_area.php?"
				+ "apiver=" + APIVER
				+CldSapUtil.isLongParmRequest("&duid=",duid) 
				+ "&maxx=" + maxx
				+ "&maxy=" + maxy 
				+ "&minx=" + minx
				+ "&miny=" + miny
				+ "&rscharset=" + RSCHARSET 
				+ "&rsformat=" + RSFORMAT
				+ "&source=" + source 
				+ "&src=" + SRC 
				+ "&sign=" + sign
				+ "&zoom=" + zoom;
		 CldLog.i("ols", url);
		 CldSapReturn errRes = new CldSapReturn();
		 errRes.url = url;
		 return errRes;
	}

	/**
	 * 路径规划好友
	 */
	public static CldSapReturn getPoiByRoute(int num, String uids, long duid) {
		final String preString;
		String strSign = null;
		// Same duid rule as getPoiByArea, with uids placed in quotes. For example, num 5, uids
		// "1,2" and duid 0 sign
		// {"apiver":1,"num":5,"rscharset":1,"rsformat":1,"src":1,"uids":"1,2"} plus the key.
		if(duid == 0){
			preString = "{\"apiver\":%d,\"num\":%d,"
					+"\""+"rscharset"+"\""+":"+"%d,"
					+"\""+"rsformat"+"\""+":"+"%d,"
					+"\""+"src"+"\""+":"+"%d,"
					+"\""+"uids"+"\""+":"+"\"%s\"}";
			strSign = String.format(Locale.US, preString, APIVER, num, 
					RSCHARSET, RSFORMAT, SRC, uids);
			strSign += CldSapUtil.decodeKey(keyCode);
		}else{
			preString = "{\"apiver\":%d,\"duid\":%d,"
					+"\""+"num"+"\""+":"+"%d,"
					+"\""+"rscharset"+"\""+":"+"%d,"
					+"\""+"rsformat"+"\""+":"+"%d,"
					+"\""+"src"+"\""+":"+"%d,"
					+"\""+"uids"+"\""+":"+"\"%s\"}";
			strSign = String.format(Locale.US, preString, APIVER, duid, num, 
					RSCHARSET, RSFORMAT, SRC, uids);
			strSign += CldSapUtil.decodeKey(keyCode);
		}
		String sign = CldSapParser.MD5(strSign);
		// Unlike the area query, the parameters travel in a JSON POST body, so the URL carries no
		// query string.
		String url = CldSapUtil.getNaviSvrPos() + "get_kfriends_by_route.php";
		CldLog.i("ols", url);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apiver", APIVER);
		map.put("num", num);
		map.put("rscharset", RSCHARSET);
		map.put("rsformat", RSFORMAT);
		map.put("src", SRC);
		// Adds duid to the body only when it was part of the signed string, so body and sign
		// match.
		if(duid != 0){
			map.put("duid", duid);
		}
		map.put("uids", uids);
		map.put("sign", sign);
		// The key order in the body is left to mapToJson, because HashMap keeps no order of its
		// own.
		String strPost = CldSapParser.mapToJson(map);
		CldLog.d("ols", strPost);
		CldSapReturn errRes = new CldSapReturn();
		errRes.url = url;
		errRes.jsonPost = strPost;
		return errRes;
	}

}
