package com.belbetra.ols.sap;

import com.belbetra.ols.tools.CldSapReturn;

/**
 * Metro file requests.
 */
public class CldSapKSubway {
	public static String keyCode;

	public static CldSapReturn initKeyCode() {
		throw new UnsupportedOperationException("issue 11");
	}

	public static CldSapReturn getFileVersion(int type, int regioncode) {
		throw new UnsupportedOperationException("issue 11");
	}

	public static CldSapReturn getFileUrl(int type, int regioncode) {
		throw new UnsupportedOperationException("issue 11");
	}
}
