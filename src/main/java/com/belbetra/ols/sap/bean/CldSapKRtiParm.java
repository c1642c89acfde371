/*
 * Holds the real-time traffic server's version text; CldKRtinforParse.ProtRtiVersion.protParse
 * fills it.
 */
package com.belbetra.ols.sap.bean;

/**
 * Real-time traffic beans.
 */
public class CldSapKRtiParm {

	/**
	 * 实况服务器版本
	 */
	public static class CldKrtiVersion {
		/**
		 * Starts as "" and keeps that value when the reply carries no version.
		 */
		private String ver = "";

		public String getVer() {
			return ver;
		}

		public void setVer(String ver) {
			this.ver = ver;
		}
	}
}
