package com.belbetra.ols.sap;

/**
 * Weather requests.
 */
public class CldSapKWeather {

	public static void initKey() {
		// issue 9
	}
}
