/*
 * Builds the public-service requests. getParms starts from the account fields, puts this class's
 * APPID over the account appid and adds apptype. get and post sign with the key decoded from
 * keyCode, and getUrl picks the domain by type: mostly the public server, and the real-time server
 * for live traffic. initKeyCode signs with a built-in key, getOnlineMapVersion passes a null key,
 * and the real-time requests build their own maps instead of using the account fields. keyCode
 * must be set before the signed requests are built.
 */
package com.belbetra.ols.sap;

import com.belbetra.ols.api.CldKConfigAPI;
import com.belbetra.ols.api.CldKConfigAPI.ConfigDomainType;
import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.sap.parse.CldKBaseParse;
import com.belbetra.ols.tools.CldSapParser;
import com.belbetra.ols.tools.CldSapReturn;
import com.belbetra.utils.CldPackage;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共服务请求（酷豆、上传、纠错、事件、分享、限行、升级、地图版本、实况）：用公共服务key签名
 */
public class CldSapKPub {
	public static int APPID = 9;
	/**
	 * 服务器下发的key（Base64）
	 */
	public static String keyCode;

	private static String getUrl(int type, String op) {
		return CldKConfigAPI.getInstance().getSvrDomain(type) + op;
	}

	/**
	 * 公共参数：同账号请求，appid为本服务的
	 */
	private static Map<String, Object> getParms() {
		Map<String, Object> map = CldSapKAccount.getParms();
		// Overwrites the appid put by CldSapKAccount.getParms, so these requests carry this
		// service's appid.
		map.put("appid", APPID);
		map.put("apptype", CldOlsEnv.getInstance().getApptype());
		return map;
	}

	private static CldSapReturn get(int type, String op, Map<String, Object> map) {
		return CldKBaseParse.getGetParms(map, getUrl(type, op), CldSapUtil.decodeKey(keyCode));
	}

	private static CldSapReturn post(String op, Map<String, Object> map) {
		// POST always goes to the public server, whatever the request.
		return CldKBaseParse.getPostParms(map, getUrl(ConfigDomainType.NAVI_SVR_PUB, op),
				CldSapUtil.decodeKey(keyCode));
	}

	/**
	 * 出票：用应用的key签名
	 */
	public static CldSapReturn initKeyCode() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appid", APPID);
		map.put("prover", CldSapKAccount.PROVER);
		map.put("cid", CldSapKAccount.CID);
		return CldKBaseParse.getGetParms(map, getUrl(ConfigDomainType.NAVI_SVR_PUB, "get_code.php"),
				CldOlsEnv.getInstance().isTestVersion() ? "YOUR_TEST_PUB_KEY" : "YOUR_PUB_KEY");
	}

	/**
	 * 实况版本
	 */
	public static CldSapReturn checkKrtiVersion() {
		Map<String, Object> map = new HashMap<String, Object>();
		// Only apptype is sent, with no account fields, but the request is still signed with
		// keyCode.
		map.put("apptype", CldOlsEnv.getInstance().getApptype());
		return get(ConfigDomainType.NAVI_SVR_RTI, "get_rti_version.php", map);
	}

	/**
	 * 有实况的城市
	 */
	public static CldSapReturn updateCityId(long kuid, String session, int bussinessid, int module,
			int apptype, long duid) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The login fields come from the caller, not the stored account, and are sent only when
		// kuid is above 0.
		if (kuid > 0) {
			map.put("kuid", kuid);
			map.put("session", session);
		}
		map.put("bussinessid", bussinessid);
		map.put("module", module);
		map.put("apptype", apptype);
		CldSapParser.putLongToMap(map, "duid", duid);
		return get(ConfigDomainType.NAVI_SVR_RTI, "get_rti_city.php", map);
	}

	/**
	 * 离线地图版本（不签名）：reqcode产品，datatype数据类型，ostype系统，带本地地图版本
	 */
	public static CldSapReturn getOnlineMapVersion(long kuid, String session, int reqcode, int datatype,
			int ostype) {
		Map<String, Object> map = new HashMap<String, Object>();
		if (kuid > 0) {
			map.put("kuid", kuid);
			map.put("session", session);
		}
		map.put("reqcode", reqcode);
		map.put("datatype", datatype);
		map.put("ostype", ostype);
		map.put("mapver", CldOlsEnv.getInstance().getMapver());
		// The null key builds this request without signing, so it does not depend on keyCode.
		return CldKBaseParse.getGetParms(map, getUrl(ConfigDomainType.NAVI_SVR_PUB, "get_map_version.php"), null);
	}

	/**
	 * 本次新得的酷豆
	 */
	public static CldSapReturn getUserKbeans() {
		return get(ConfigDomainType.NAVI_SVR_PUB, "get_kbeans.php", getParms());
	}

	/**
	 * 上传应用和地图版本
	 */
	public static CldSapReturn uploadData() {
		Map<String, Object> map = getParms();
		map.put("appver", CldOlsEnv.getInstance().getAppver());
		map.put("mapver", CldOlsEnv.getInstance().getMapver());
		return post("upload_data.php", map);
	}

	/**
	 * 地图纠错
	 */
	public static CldSapReturn reportMapErr(int regioncode, int x, int y, int type, String error) {
		Map<String, Object> map = getParms();
		map.put("regioncode", regioncode);
		map.put("x", x);
		map.put("y", y);
		map.put("type", type);
		map.put("error", error);
		return post("report_map_err.php", map);
	}

	/**
	 * 路况事件：二进制报文（ProtEventReport）POST，签名在url上
	 */
	public static CldSapReturn reportKtmcEvent(byte[] data) {
		// The fields and signature are built as for a GET, and setting bytePost on the result then
		// carries the binary report as the body.
		CldSapReturn errRes = get(ConfigDomainType.NAVI_SVR_PUB, "report_ktmc_event.php", getParms());
		errRes.bytePost = data;
		return errRes;
	}

	/**
	 * 收藏夹分享：items为分享项的JSON
	 */
	public static CldSapReturn shareKCItem(int d_type, long d_key, String dst_tel, String items) {
		Map<String, Object> map = getParms();
		map.put("d_type", d_type);
		map.put("d_key", d_key);
		map.put("dst_tel", dst_tel);
		map.put("items", items);
		return post("share_item.php", map);
	}

	/**
	 * 区县（或城市）的限行
	 */
	public static CldSapReturn getDistLimitInfo(int adcode) {
		Map<String, Object> map = getParms();
		map.put("adcode", adcode);
		return get(ConfigDomainType.NAVI_SVR_PUB, "get_limit_info.php", map);
	}

	/**
	 * 升级检测：reqcode升级项，带本地版本号和屏幕宽高
	 */
	public static CldSapReturn checkUpgrade(int reqcode, int width, int height) {
		Map<String, Object> map = getParms();
		map.put("reqcode", reqcode);
		// The installed app's version code comes from CldPackage, so callers pass only the upgrade
		// item and the screen size.
		map.put("vercode", CldPackage.getAppVersionCode());
		map.put("width", width);
		map.put("height", height);
		return get(ConfigDomainType.NAVI_SVR_PUB, "check_upgrade.php", map);
	}
}
