/*
 * Keeps the account's ids, session, login name, password type and registration names as named
 * CldSetting entries, and keeps the current user info in memory only. Each getter reads its
 * setting afresh, with 0 or "" when nothing was stored. Each string setter stores "" in place of
 * null, so readers never get null. The settings outlive the process, but cldUserInfo lives only in
 * the one instance from getInstance and starts empty in every new process.
 */
package com.belbetra.ols.dal;

import com.belbetra.ols.sap.bean.CldSapKAParm.CldUserInfo;
import com.belbetra.setting.CldSetting;

/**
 * Account state, kept in the settings so that it outlives the process. Every getter answers
 * before any login (0 or "").
 */
public class CldDalKAccount {
	/**
	 * Created lazily under the class lock in getInstance, so concurrent first calls still share
	 * one instance.
	 */
	private static CldDalKAccount instance;
	/**
	 * Starts as an empty CldUserInfo, and setCldUserInfo swaps null for a new one; together these
	 * keep getCldUserInfo from returning null.
	 */
	private CldUserInfo cldUserInfo = new CldUserInfo();

	public static synchronized CldDalKAccount getInstance() {
		if (instance == null) {
			instance = new CldDalKAccount();
		}
		return instance;
	}

	public long getKuid() {
		return CldSetting.getLong("ols_kuid", 0);
	}

	public void setKuid(long kuid) {
		// CldSapKAccount.getParms reads this value back and sends kuid and session only when the
		// kuid is above 0 and the session is non-empty.
		CldSetting.put("ols_kuid", kuid);
	}

	public String getSession() {
		return CldSetting.getString("ols_session", "");
	}

	public void setSession(String session) {
		CldSetting.put("ols_session", session == null ? "" : session);
	}

	public long getDuid() {
		return CldSetting.getLong("ols_duid", 0);
	}

	public void setDuid(long duid) {
		CldSetting.put("ols_duid", duid);
	}

	public String getLoginName() {
		return CldSetting.getString("ols_loginname", "");
	}

	public void setLoginName(String loginName) {
		CldSetting.put("ols_loginname", loginName == null ? "" : loginName);
	}

	public String getLoginPwd() {
		return CldSetting.getString("ols_loginpwd", "");
	}

	public void setLoginPwd(String loginPwd) {
		CldSetting.put("ols_loginpwd", loginPwd == null ? "" : loginPwd);
	}

	public int getPwdtype() {
		return CldSetting.getInt("ols_pwdtype", 0);
	}

	public void setPwdtype(int pwdtype) {
		CldSetting.put("ols_pwdtype", pwdtype);
	}

	public long getKuidRegSms() {
		return CldSetting.getLong("ols_kuid_regsms", 0);
	}

	public void setKuidRegSms(long kuid) {
		CldSetting.put("ols_kuid_regsms", kuid);
	}

	public String getLoginNameRegSms() {
		return CldSetting.getString("ols_loginname_regsms", "");
	}

	public void setLoginNameRegSms(String loginName) {
		CldSetting.put("ols_loginname_regsms", loginName == null ? "" : loginName);
	}

	public String getLoginNameReg() {
		return CldSetting.getString("ols_loginname_reg", "");
	}

	public void setLoginNameReg(String loginName) {
		CldSetting.put("ols_loginname_reg", loginName == null ? "" : loginName);
	}

	/** The guid of this device's QR code. */
	public String getGuid() {
		return CldSetting.getString("ols_guid", "");
	}

	public void setGuid(String guid) {
		CldSetting.put("ols_guid", guid == null ? "" : guid);
	}

	/** Never null. */
	public CldUserInfo getCldUserInfo() {
		return cldUserInfo;
	}

	public void setCldUserInfo(CldUserInfo info) {
		cldUserInfo = info == null ? new CldUserInfo() : info;
	}
}
