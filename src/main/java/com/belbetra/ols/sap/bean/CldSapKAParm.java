/*
 * Holds a signed-in user's account profile: ids, names, contact details, binding flags, photo and
 * region ids. ProtUserInfo.protParse fills it field by field from the account reply.
 */
package com.belbetra.ols.sap.bean;

/**
 * 账号相关数据结构
 */
public class CldSapKAParm {

	/**
	 * The strings start as "", but the setters store whatever they are given. A null copied from
	 * the reply therefore replaces the "" default, and readers must allow for null.
	 */
	public static class CldUserInfo {
		/** 用户ID */
		private long kuid;
		/** 登录名 */
		private String loginName = "";
		/** 用户名 */
		private String userName = "";
		/** 昵称 */
		private String userAlias = "";
		/** 邮箱 */
		private String email = "";
		/** 手机号 */
		private String mobile = "";
		/** 邮箱绑定 1：已绑定 */
		private int emailBind;
		/** 手机绑定 1：已绑定 */
		private int mobileBind;
		/** 性别 */
		private int sex;
		/** 头像（Base64） */
		private String photo = "";
		/** 省ID */
		private int provinceId;
		/** 市ID */
		private int cityId;
		/** 区ID */
		private int districtId;
		/** 地址 */
		private String address = "";
		/** 特殊登录状态 */
		private int status;

		public long getKuid() {
			return kuid;
		}

		public void setKuid(long kuid) {
			this.kuid = kuid;
		}

		public String getLoginName() {
			return loginName;
		}

		public void setLoginName(String loginName) {
			this.loginName = loginName;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getUserAlias() {
			return userAlias;
		}

		public void setUserAlias(String userAlias) {
			this.userAlias = userAlias;
		}

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public int getEmailBind() {
			return emailBind;
		}

		public void setEmailBind(int emailBind) {
			this.emailBind = emailBind;
		}

		public int getMobileBind() {
			return mobileBind;
		}

		public void setMobileBind(int mobileBind) {
			this.mobileBind = mobileBind;
		}

		public int getSex() {
			return sex;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}

		public String getPhoto() {
			return photo;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
		}

		public int getProvinceId() {
			return provinceId;
		}

		public void setProvinceId(int provinceId) {
			this.provinceId = provinceId;
		}

		public int getCityId() {
			return cityId;
		}

		public void setCityId(int cityId) {
			this.cityId = cityId;
		}

		public int getDistrictId() {
			return districtId;
		}

		public void setDistrictId(int districtId) {
			this.districtId = districtId;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}
	}
}
