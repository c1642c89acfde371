/*
 * Sets up and serves a background message service process. init prepares the shared environment
 * and default configuration. After that, recMessage fetches messages synchronously, and the
 * session helpers read the stored session or classify an error code.
 */
package com.belbetra.ols.api;

import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.bll.CldBllKMessage;
import com.belbetra.ols.dal.CldDalKAccount;
import com.belbetra.ols.sap.bean.CldSapKMParm;
import com.belbetra.utils.CldPackage;

import java.util.List;

/**
 * 后台消息服务用的接口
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

	/**
	 * 服务进程的基础环境和默认配置
	 */
	public void init(CldServiceParam param) {
		CldOlsEnv env = CldOlsEnv.getInstance();
		// env.init runs before the setters and the default configuration, so they act on an
		// initialised environment; the app version comes from the package, not from param.
		env.init(param.isTestVer, param.appPath);
		env.setAppid(param.appid);
		env.setApptype(param.apptype);
		env.setBussinessid(param.bussinessid);
		env.setProver(CldPackage.getAppVersion());
		CldKConfigAPI.getInstance().initDefConfig();
	}

	/**
	 * 同步取比regMsgId新的消息（有区域的只取覆盖(x,y)的），填入lstSysMsgs
	 * @param flag 不使用
	 * @return 错误码
	 */
	public int recMessage(List<CldSapKMParm.CldSysMessage> lstSysMsgs, String prover, int regMsgId,
			long x, long y, boolean flag) {
		return CldBllKMessage.getInstance().recMessage(lstSysMsgs, prover, regMsgId, x, y);
	}

	public String getSession() {
		return CldDalKAccount.getInstance().getSession();
	}

	/** 500 session expired, 501 session invalid. */
	public boolean isSessionInValid(int errCode) {
		// For example, 500 or 501 gives true, and 0 or 402 gives false.
		return errCode == 500 || errCode == 501;
	}

	public int getApptype() {
		return CldOlsEnv.getInstance().getApptype();
	}
}
