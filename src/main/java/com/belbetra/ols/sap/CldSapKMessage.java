/*
 * Builds the message server's GET requests. All except the two key requests start from
 * CldSapKAccount.getParms, so they carry the same appid, duid and login fields, and get signs them
 * with the key decoded from this class's keyCode. initKey signs with a built-in test or release
 * key, and keyCode must hold the server's key before the other requests are built.
 */
package com.belbetra.ols.sap;

import com.belbetra.ols.api.CldKConfigAPI;
import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.sap.parse.CldKBaseParse;
import com.belbetra.ols.tools.CldSapReturn;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息请求（通知服务器）：公共参数同账号请求，用消息key签名
 */
public class CldSapKMessage {
	/**
	 * 服务器下发的key（Base64）
	 */
	public static String keyCode;

	private static String getUrl(String op) {
		return CldKConfigAPI.getInstance().getSvrDomain(CldKConfigAPI.ConfigDomainType.NAVI_SVR_MSG) + op;
	}

	private static CldSapReturn get(String op, Map<String, Object> map) {
		return CldKBaseParse.getGetParms(map, getUrl(op), CldSapUtil.decodeKey(keyCode));
	}

	/**
	 * Sends only appid, prover and cid, with none of the login fields. The message key and
	 * call-navigation key requests share this and differ only in op and keys.
	 */
	private static CldSapReturn initKey(String op, String testKey, String key) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appid", CldSapKAccount.APPID);
		map.put("prover", CldSapKAccount.PROVER);
		map.put("cid", CldSapKAccount.CID);
		return CldKBaseParse.getGetParms(map, getUrl(op), CldOlsEnv.getInstance().isTestVersion() ? testKey : key);
	}

	/**
	 * 消息出票
	 */
	public static CldSapReturn initKeyCode() {
		return initKey("get_code.php", "YOUR_TEST_MESSAGE_KEY", "YOUR_MESSAGE_KEY");
	}

	/**
	 * 手机call领航出票
	 */
	public static CldSapReturn initCallNaviKey() {
		return initKey("get_callnavi_code.php", "YOUR_TEST_CALLNAVI_KEY", "YOUR_CALLNAVI_KEY");
	}

	/**
	 * 各类型最新的消息，types为逗号分隔的类型
	 */
	public static CldSapReturn recLastestMsgHistory(String types) {
		Map<String, Object> map = CldSapKAccount.getParms();
		map.put("types", types);
		return get("get_msg_latest.php", map);
	}

	/**
	 * 比msgId和time新（isNew）或旧的消息，跳过offset条，最多num条
	 */
	public static CldSapReturn recMsgHistory(boolean isNew, String types, int offset, int num, int msgId, long time) {
		Map<String, Object> map = CldSapKAccount.getParms();
		map.put("types", types);
		map.put("offset", offset);
		map.put("num", num);
		map.put("msgid", msgId);
		map.put("time", time);
		// isNew picks the newer or older message endpoint; every other field is the same for both.
		return get(isNew ? "get_msg_new.php" : "get_msg_old.php", map);
	}

	/**
	 * 区域彩蛋：类型type，id在startId到endId之间
	 */
	public static CldSapReturn recEggsMsg(int type, int startId, int endId) {
		Map<String, Object> map = CldSapKAccount.getParms();
		map.put("type", type);
		map.put("startid", startId);
		map.put("endid", endId);
		return get("get_eggs.php", map);
	}

	/**
	 * 后台服务取新消息：比msgId新的，有区域的只取覆盖(x,y)的
	 */
	public static CldSapReturn recMessage(String prover, int msgId, long x, long y) {
		Map<String, Object> map = CldSapKAccount.getParms();
		// Replaces the prover put by getParms with the one the caller passes.
		map.put("prover", prover);
		map.put("msgid", msgId);
		map.put("x", x);
		map.put("y", y);
		return get("get_msg_sys.php", map);
	}
}
