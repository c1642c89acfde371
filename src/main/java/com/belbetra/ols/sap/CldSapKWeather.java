/*
 * Builds signed GET requests for the weather server's live-weather and air-quality pages for a
 * region code. Each call picks the signing key for the current build type, then appends the page
 * name to the configured weather domain. CldKBaseParse.getGetParms forms the url and its sign. The
 * result carries only the url, and nothing here sends it.
 */
package com.belbetra.ols.sap;

import com.belbetra.ols.api.CldKConfigAPI;
import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.sap.parse.CldKBaseParse;
import com.belbetra.ols.tools.CldSapReturn;

import java.util.HashMap;
import java.util.Map;

/**
 * 天气请求（天气服务器）：用应用的天气key签名
 */
public class CldSapKWeather {
	/**
	 * Shared by every request in this class and rewritten by each call to get, so a value set from
	 * outside lasts only until the next request.
	 */
	public static String keyCode;

	/**
	 * 按测试或正式版本选key
	 */
	public static void initKey() {
		if (CldOlsEnv.getInstance().isTestVersion()) {
			keyCode = "YOUR_TEST_WEATHER_KEY";
		} else {
			keyCode = "YOUR_WEATHER_KEY";
		}
	}

	/**
	 * Calls initKey on every request, so a change of build type is picked up at once. For example,
	 * observeWeather(110000) gives the weather domain followed by
	 * "weather_observe.php?regioncode=110000&sign=..."; no slash is added between the domain and
	 * the page name.
	 */
	private static CldSapReturn get(String op, int regioncode) {
		initKey();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("regioncode", regioncode);
		return CldKBaseParse.getGetParms(map, CldKConfigAPI.getInstance().getSvrDomain(
				CldKConfigAPI.ConfigDomainType.NAVI_SVR_KWEATHER) + op, keyCode);
	}

	/**
	 * 区域的实况天气
	 */
	public static CldSapReturn observeWeather(int regioncode) {
		return get("weather_observe.php", regioncode);
	}

	/**
	 * 区域的空气质量
	 */
	public static CldSapReturn getWeatherCapacity(int regioncode) {
		return get("weather_capacity.php", regioncode);
	}
}
