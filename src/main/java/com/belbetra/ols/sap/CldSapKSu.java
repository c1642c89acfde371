/*
 * Builds the POST that turns a long link into a short one or back again. initKey picks the test or
 * release built-in key and must run first, because urlTransfer signs with keyCode as stored,
 * without decoding it.
 */
package com.belbetra.ols.sap;

import com.belbetra.ols.api.CldKConfigAPI;
import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.sap.parse.CldKBaseParse;
import com.belbetra.ols.tools.CldSapParser;
import com.belbetra.ols.tools.CldSapReturn;

import java.util.HashMap;
import java.util.Map;

/**
 * 长短链转换请求（公共服务器）：用应用的短链key签名
 */
public class CldSapKSu {
	public static String keyCode;

	/**
	 * 按测试或正式版本选key
	 */
	public static void initKey() {
		if (CldOlsEnv.getInstance().isTestVersion()) {
			keyCode = "YOUR_TEST_SU_KEY";
		} else {
			keyCode = "YOUR_SU_KEY";
		}
	}

	/**
	 * type 1：长链转短链（longurl），2：短链转长链（shorturl）
	 */
	public static CldSapReturn urlTransfer(int type, String longurl, String shorturl) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("type", type);
		// Both link fields go through putStringToMap whatever the type; type tells the server
		// which of them to read.
		CldSapParser.putStringToMap(map, "longurl", longurl);
		CldSapParser.putStringToMap(map, "shorturl", shorturl);
		return CldKBaseParse.getPostParms(map, CldKConfigAPI.getInstance().getSvrDomain(
				CldKConfigAPI.ConfigDomainType.NAVI_SVR_PUB) + "url_transfer.php", keyCode);
	}
}
