/*
 * Builds the subway file server's signed GET requests. initKeyCode asks for the key, sending fixed
 * format fields and signing with a built-in key. Once keyCode holds the key the server returned,
 * getParms builds the version and download-URL requests, which share the same fields and differ
 * only in file name.
 */
package com.belbetra.ols.sap;

import com.belbetra.ols.api.CldKConfigAPI;
import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.sap.parse.CldKBaseParse;
import com.belbetra.ols.tools.CldSapReturn;

import java.util.HashMap;
import java.util.Map;

/**
 * 地铁文件服务请求: key ticket, file versions and download urls, on the subway domain.
 */
public class CldSapKSubway {
	/**
	 * The key ticket handed out by the server, set by CldBllKSubway.initKey; it signs the
	 * requests below.
	 */
	public static String keyCode;

	private static String getNaviSvrSubway() {
		return CldKConfigAPI.getInstance().getSvrDomain(
				CldKConfigAPI.ConfigDomainType.NAVI_SVR_SUBWAY);
	}

	/**
	 * 获取地铁key
	 */
	public static CldSapReturn initKeyCode() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apiver", 1);
		map.put("rscharset", 1);
		map.put("rsformat", 1);
		map.put("src", 1);
		// The built-in key is chosen by test or release build; keyCode is not used yet, since this
		// request is what fetches it.
		return CldKBaseParse.getGetParms(map, getNaviSvrSubway() + "get_code.php",
				CldOlsEnv.getInstance().isTestVersion() ? "YOUR_TEST_SUBWAY_KEY" : "YOUR_SUBWAY_KEY");
	}

	/**
	 * 获取文件版本, type 0 for the base files, 5 for a city's map pictures
	 */
	public static CldSapReturn getFileVersion(int type, int regioncode) {
		return getParms(type, regioncode, "get_file_version.php");
	}

	/**
	 * 获取文件下载地址, type 1-4 for the base files, 5 for a city's map pictures
	 */
	public static CldSapReturn getFileUrl(int type, int regioncode) {
		return getParms(type, regioncode, "get_file_url.php");
	}

	/**
	 * No account fields are sent, only type, region code, apptype and prover, signed with the
	 * decoded keyCode.
	 */
	private static CldSapReturn getParms(int type, int regioncode, String file) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("type", type);
		map.put("regioncode", regioncode);
		map.put("apptype", CldOlsEnv.getInstance().getApptype());
		map.put("prover", CldOlsEnv.getInstance().getProver());
		return CldKBaseParse.getGetParms(map, getNaviSvrSubway() + file,
				CldSapUtil.decodeKey(keyCode));
	}
}
