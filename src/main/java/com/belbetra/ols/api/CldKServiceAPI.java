package com.belbetra.ols.api;

import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.dal.CldDalKAccount;
import com.belbetra.ols.sap.bean.CldSapKMParm;

import java.util.List;

/**
 * The library as the background message service uses it.
 */
public class CldKServiceAPI {
	private static CldKServiceAPI instance;

	public static class CldServiceParam {
		public int appid;
		public int apptype;
		public int bussinessid;
		public boolean isTestVer;
		public String appPath;
	}

	public static synchronized CldKServiceAPI getInstance() {
		if (instance == null) {
			instance = new CldKServiceAPI();
		}
		return instance;
	}

	public void init(CldServiceParam param) {
		// issue 8
	}

	/** Fills lstSysMsgs with the new messages; returns the error code. */
	public int recMessage(List<CldSapKMParm.CldSysMessage> lstSysMsgs, String prover, int regMsgId,
			long x, long y, boolean flag) {
		throw new UnsupportedOperationException("issue 8");
	}

	public String getSession() {
		return CldDalKAccount.getInstance().getSession();
	}

	/** 500 session expired, 501 session invalid. */
	public boolean isSessionInValid(int errCode) {
		return errCode == 500 || errCode == 501;
	}

	public int getApptype() {
		return CldOlsEnv.getInstance().getApptype();
	}
}
