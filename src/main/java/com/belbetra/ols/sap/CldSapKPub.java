package com.belbetra.ols.sap;

import com.belbetra.ols.tools.CldSapReturn;

/**
 * Public-service requests.
 */
public class CldSapKPub {
	public static int APPID = 9;

	public static CldSapReturn checkKrtiVersion() {
		throw new UnsupportedOperationException("issue 9");
	}

	public static CldSapReturn updateCityId(long kuid, String session, int bussinessid, int type,
			int apptype, long duid) {
		throw new UnsupportedOperationException("issue 9");
	}

	public static CldSapReturn getOnlineMapVersion(long kuid, String session, int a, int b, int c) {
		throw new UnsupportedOperationException("issue 9");
	}
}
