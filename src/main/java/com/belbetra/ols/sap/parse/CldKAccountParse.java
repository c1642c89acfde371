/*
 * Maps the account replies for login, registration and user info, plus the device reply. Each
 * class's public fields take the reply's keys by name. ProtUserInfo.protParse copies a parsed user
 * into the client's CldSapKAParm.CldUserInfo.
 */
package com.belbetra.ols.sap.parse;

import com.belbetra.ols.sap.bean.CldSapKAParm;

import java.util.List;

/**
 * 账号协议解释类
 */
public class CldKAccountParse {

	/**
	 * 登录、注册、查询注册、用户信息
	 */
	public static class ProtLogin extends CldKBaseParse.ProtBase {
		public long kuid;
		public String session;
		public String loginname;
		/** 快速登录（验证码、第三方、二维码）后下次自动登录用的密码 */
		public String fastpwd;
		/** 是否已注册 1：是 */
		public int isreg;
		/**
		 * The nested user record; it is null when the reply has no data key.
		 */
		public ProtUserInfo data;
	}

	public static class ProtUserInfos extends CldKBaseParse.ProtBase {
		/**
		 * The whole list of users in the reply, converted one entry at a time by calling protParse
		 * on each.
		 */
		public List<ProtUserInfo> data;
	}

	public static class ProtDevice extends CldKBaseParse.ProtBase {
		public long duid;
		/** 服务器UTC时间（秒） */
		public long svrtime;
		/** 二维码guid */
		public String guid;
	}

	public static class ProtUserInfo {
		public long kuid;
		public String loginname;
		public String username;
		public String useralias;
		public String email;
		public String mobile;
		public int emailbind;
		public int mobilebind;
		public int sex;
		public String photo;
		public int provinceid;
		public int cityid;
		public int districtid;
		public String address;
		public int status;

		/**
		 * Copies every field with no checks, so strings the reply left out overwrite the bean's ""
		 * defaults with null. info must be non-null.
		 */
		public void protParse(CldSapKAParm.CldUserInfo info) {
			info.setKuid(kuid);
			info.setLoginName(loginname);
			info.setUserName(username);
			info.setUserAlias(useralias);
			info.setEmail(email);
			info.setMobile(mobile);
			info.setEmailBind(emailbind);
			info.setMobileBind(mobilebind);
			info.setSex(sex);
			info.setPhoto(photo);
			info.setProvinceId(provinceid);
			info.setCityId(cityid);
			info.setDistrictId(districtid);
			info.setAddress(address);
			info.setStatus(status);
		}
	}
}
