package com.belbetra.ols.sap.bean;

/**
 * Account beans.
 */
public class CldSapKAParm {

	public static class CldUserInfo {
		private int status;
		private String userName = "";
		private int mobileBind;
		private String mobile = "";
		private int emailBind;
		private String email = "";

		public int getStatus() {
			return status;
		}

		public String getUserName() {
			return userName;
		}

		public int getMobileBind() {
			return mobileBind;
		}

		public String getMobile() {
			return mobile;
		}

		public int getEmailBind() {
			return emailBind;
		}

		public String getEmail() {
			return email;
		}
	}
}
