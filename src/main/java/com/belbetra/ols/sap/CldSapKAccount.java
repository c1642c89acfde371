package com.belbetra.ols.sap;

/**
 * Account requests. Every request carries the app id, program version and channel.
 */
public class CldSapKAccount {
	public static int APPID = 9;
	public static String PROVER = "";
	public static int CID = 1;
}
