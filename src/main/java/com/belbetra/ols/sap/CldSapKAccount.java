/*
 * Builds the account server's requests. getParms gathers the shared fields from the stored account
 * state. get adds each request's own name/value pairs and signs with the key decoded from keyCode,
 * and getUrl prefixes the account domain from CldKConfigAPI. initKeyCode alone signs with a
 * built-in key chosen by test or release build, and keyCode must hold the server's key before the
 * others are built, since they all decode it. updateUserInfo is the only POST.
 */
package com.belbetra.ols.sap;

import com.belbetra.ols.api.CldKConfigAPI;
import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.dal.CldDalKAccount;
import com.belbetra.ols.sap.parse.CldKBaseParse;
import com.belbetra.ols.tools.CldSapParser;
import com.belbetra.ols.tools.CldSapReturn;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号请求。每个请求都带appid、prover、cid，有duid时带duid，已登录时带kuid和session；
 * 除出票外都用服务器下发的key签名。密码一律以MD5发送。
 */
public class CldSapKAccount {
	/**
	 * PROVER and CID are also read by CldSapKMessage and CldSapKPub for their key requests, and
	 * CldSapKMessage reads APPID as well.
	 */
	public static int APPID = 9;
	public static String PROVER = "";
	public static int CID = 1;
	/**
	 * 服务器下发的key（Base64），签名时由CldSapUtil.decodeKey解出
	 */
	public static String keyCode;

	/**
	 * 公共参数
	 */
	public static Map<String, Object> getParms() {
		// A fresh map on every call, so callers may add to it freely; CldSapKMessage and
		// CldSapKPub build on it.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appid", APPID);
		map.put("prover", PROVER);
		map.put("cid", CID);
		long duid = CldDalKAccount.getInstance().getDuid();
		long kuid = CldDalKAccount.getInstance().getKuid();
		String session = CldDalKAccount.getInstance().getSession();
		// duid goes through putLongToMap, so that helper decides whether a zero duid is sent.
		CldSapParser.putLongToMap(map, "duid", duid);
		// kuid and session are sent only as a pair, and only when both are set; a kuid of 0 or an
		// empty session sends neither.
		if (kuid > 0 && session.length() > 0) {
			map.put("kuid", kuid);
			map.put("session", session);
		}
		return map;
	}

	private static CldSapReturn get(String op, Object... kv) {
		Map<String, Object> map = getParms();
		// kv must alternate name and value, and an odd count throws at kv[i + 1]. A null value
		// skips its pair, so an absent oldmobile or code is simply left out. A pair can overwrite
		// a shared field of the same name.
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] != null) {
				map.put((String) kv[i], kv[i + 1]);
			}
		}
		return CldKBaseParse.getGetParms(map, getUrl(op), CldSapUtil.decodeKey(keyCode));
	}

	private static String getUrl(String op) {
		return CldKConfigAPI.getInstance().getSvrDomain(CldKConfigAPI.ConfigDomainType.NAVI_SVR_KACCOUNT) + op;
	}

	/**
	 * 出票：用应用的key签名
	 */
	public static CldSapReturn initKeyCode() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appid", APPID);
		map.put("prover", PROVER);
		map.put("cid", CID);
		return CldKBaseParse.getGetParms(map, getUrl("get_code.php"),
				CldOlsEnv.getInstance().isTestVersion() ? "YOUR_TEST_ACCOUNT_KEY" : "YOUR_ACCOUNT_KEY");
	}

	/**
	 * 设备注册，取duid
	 */
	public static CldSapReturn regDevice(String devcode, String imsi, String model, String osver, int uimtype,
			int apptype) {
		// nn turns null device fields into "", so these four are always sent, unlike null values
		// that get drops.
		return get("reg_device.php", "devcode", nn(devcode), "imsi", nn(imsi), "model", nn(model), "osver",
				nn(osver), "uimtype", uimtype, "apptype", apptype);
	}

	private static String nn(String s) {
		return s == null ? "" : s;
	}

	public static CldSapReturn getSvrTime() {
		return get("get_svrtime.php");
	}

	public static CldSapReturn getMobileVeriCode(String mobile, int bussinesscode, String oldMobile) {
		return get("get_mobile_code.php", "mobile", mobile, "bussinesscode", bussinesscode, "oldmobile", oldMobile);
	}

	public static CldSapReturn getEmailVeriCode(String email, int bussinesscode) {
		return get("get_email_code.php", "email", email, "bussinesscode", bussinesscode);
	}

	public static CldSapReturn checkMobileVeriCode(String mobile, String code, int bussinesscode) {
		return get("check_mobile_code.php", "mobile", mobile, "code", code, "bussinesscode", bussinesscode);
	}

	public static CldSapReturn checkEmailVeriCode(String email, String code, int bussinesscode) {
		return get("check_email_code.php", "email", email, "code", code, "bussinesscode", bussinesscode);
	}

	public static CldSapReturn register(String mobile, String pwd, String code) {
		// The plain password is hashed here; login instead expects a hash the caller has already
		// made.
		return get("register.php", "mobile", mobile, "pwd", CldSapParser.MD5(pwd), "code", code);
	}

	public static CldSapReturn isRegister(String loginName) {
		return get("is_register.php", "loginname", loginName);
	}

	/**
	 * 登录，md5Pwd已加密
	 */
	public static CldSapReturn login(String loginName, String md5Pwd, int pwdType) {
		return get("login.php", "loginname", loginName, "pwd", md5Pwd, "pwdtype", pwdType);
	}

	public static CldSapReturn fastLogin(String name, String code) {
		return get("fast_login.php", "loginname", name, "code", code);
	}

	public static CldSapReturn thirdLogin(String openId, int type) {
		return get("third_login.php", "openid", openId, "type", type);
	}

	public static CldSapReturn loginOut() {
		return get("login_out.php");
	}

	public static CldSapReturn getUserInfo() {
		return get("get_user_info.php");
	}

	/**
	 * 多个用户的公开信息，kuid以逗号分隔
	 */
	public static CldSapReturn getUsersInfo(String uids) {
		return get("get_users_info.php", "uids", uids);
	}

	/**
	 * 更新用户信息（POST），null或-1的项不变
	 */
	public static CldSapReturn updateUserInfo(String username, String useralias, String email, String mobile,
			int sex, String photo, int pId, int cId, int dId, String address) {
		// Starts from the shared fields. Unlike get, it adds each field through the put helpers,
		// which per the doc leave out null and -1 items. It is signed with the same server key.
		Map<String, Object> map = getParms();
		CldSapParser.putStringToMap(map, "username", username);
		CldSapParser.putStringToMap(map, "useralias", useralias);
		CldSapParser.putStringToMap(map, "email", email);
		CldSapParser.putStringToMap(map, "mobile", mobile);
		CldSapParser.putStringToMap(map, "photo", photo);
		CldSapParser.putStringToMap(map, "address", address);
		CldSapParser.putIntToMap(map, "sex", sex);
		CldSapParser.putIntToMap(map, "provinceid", pId);
		CldSapParser.putIntToMap(map, "cityid", cId);
		CldSapParser.putIntToMap(map, "districtid", dId);
		return CldKBaseParse.getPostParms(map, getUrl("update_user_info.php"), CldSapUtil.decodeKey(keyCode));
	}

	public static CldSapReturn retrievePwdByMobile(String loginName, String pwd, String code, int bussinesscode) {
		return get("retrieve_pwd_mobile.php", "loginname", loginName, "pwd", CldSapParser.MD5(pwd), "code", code,
				"bussinesscode", bussinesscode);
	}

	public static CldSapReturn retrievePwdByEmail(String loginName, String pwd, String code) {
		return get("retrieve_pwd_email.php", "loginname", loginName, "pwd", CldSapParser.MD5(pwd), "code", code);
	}

	public static CldSapReturn revisePwd(String oldPwd, String newPwd) {
		return get("revise_pwd.php", "oldpwd", CldSapParser.MD5(oldPwd), "newpwd", CldSapParser.MD5(newPwd));
	}

	public static CldSapReturn revisePwdByFastPwd(String newPwd) {
		return get("revise_pwd_fast.php", "newpwd", CldSapParser.MD5(newPwd));
	}

	/**
	 * 绑定、解绑、修改手机或邮箱：op为bind、unbind、revise，isMobile区分手机和邮箱
	 */
	public static CldSapReturn bindOp(String op, boolean isMobile, String value, String oldValue, String code) {
		String name = isMobile ? "mobile" : "email";
		// Builds both the op name and the field names. For example, op "bind" with isMobile true
		// calls bind_mobile.php with mobile, oldmobile and code, leaving out any that are null.
		return get(op + "_" + name + ".php", name, value, "old" + name, oldValue, "code", code);
	}

	public static CldSapReturn getQRcode(int sideLength) {
		return get("get_qrcode.php", "sidelen", sideLength);
	}

	public static CldSapReturn loginByQRcode(String guid) {
		return get("login_by_qrcode.php", "guid", guid);
	}

	public static CldSapReturn getQRLoginStatus(String guid) {
		return get("get_qrlogin_status.php", "guid", guid);
	}
}
