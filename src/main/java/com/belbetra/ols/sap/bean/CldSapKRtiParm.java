package com.belbetra.ols.sap.bean;

/**
 * Real-time traffic beans.
 */
public class CldSapKRtiParm {

	public static class CldKrtiVersion {

		public String getVer() {
			throw new UnsupportedOperationException("issue 9");
		}
	}
}
