/*
 * Builds the GET requests for the monitoring grants. Each builder fills in its own fields, then
 * passes the map to get. get adds the logged-in kuid and session and the environment's apptype and
 * prover, and prefixes the position server's address.
 */
package com.belbetra.ols.delivery;

import com.belbetra.ols.api.CldKAccountAPI;
import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.sap.CldSapUtil;
import com.belbetra.ols.sap.parse.CldKBaseParse;
import com.belbetra.ols.tools.CldSapParser;
import com.belbetra.ols.tools.CldSapReturn;

import java.util.HashMap;
import java.util.Map;

/**
 * 监控授权请求 (GET on the position server), each with the logged-in kuid and session. The grant's
 * id is called coupon; expiry_time is the UTC second the grant lapses.
 */
public class CldSapKDelivery {

	private static CldSapReturn get(String path, Map<String, Object> map) {
		// kuid and session go through CldSapParser's put helpers, so those helpers decide whether
		// zero or empty values are written.
		CldSapParser.putLongToMap(map, "kuid", CldKAccountAPI.getInstance().getKuid());
		CldSapParser.putStringToMap(map, "session", CldKAccountAPI.getInstance().getSession());
		map.put("apptype", CldOlsEnv.getInstance().getApptype());
		map.put("prover", CldOlsEnv.getInstance().getProver());
		// Passing a null key builds the request without this module's key signing, so it does not
		// depend on any keyCode.
		return CldKBaseParse.getGetParms(map, CldSapUtil.getNaviSvrPos() + path, null);
	}

	/** 授权列表 */
	public static CldSapReturn getMonitorAuthList() {
		return get("get_auth_list.php", new HashMap<String, Object>());
	}

	/** 新增授权 */
	public static CldSapReturn addMonitorAuth(String mobile, String mark, long expiryTime) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("mobile", mobile);
		// The remark goes through putStringToMap, whereas the mobile and expiry are always put as
		// given.
		CldSapParser.putStringToMap(map, "remark", mark);
		map.put("expiry_time", expiryTime);
		return get("add_auth.php", map);
	}

	/** 删除授权 */
	public static CldSapReturn delMonitorAuth(String id) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("coupon", id);
		return get("del_auth.php", map);
	}

	/** 修改授权: a new expiry (0 keeps it) and/or a new remark (null keeps it) */
	public static CldSapReturn reviseMonitorAuth(String id, long expiryTime, String mark) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("coupon", id);
		// expiry_time goes through putLongToMap, which lets the 0 that reviseMonitorAuthMark
		// passes leave the expiry unchanged.
		CldSapParser.putLongToMap(map, "expiry_time", expiryTime);
		if (mark != null) {
			map.put("remark", mark);
		}
		return get("update_auth.php", map);
	}
}
