package com.belbetra.ols.sap;

import com.belbetra.ols.tools.CldSapReturn;

/**
 * Short-link requests.
 */
public class CldSapKSu {

	public static void initKey() {
		throw new UnsupportedOperationException("issue 9");
	}

	public static CldSapReturn urlTransfer(int type, String longurl, String shorturl) {
		throw new UnsupportedOperationException("issue 9");
	}
}
