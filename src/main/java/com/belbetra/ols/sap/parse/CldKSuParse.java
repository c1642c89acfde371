/*
 * Holds a short-link reply: the short URL and the long URL it maps to, read through getters.
 */
package com.belbetra.ols.sap.parse;

/**
 * Short-link replies.
 */
public class CldKSuParse {

	public static class ProtUrlTransfer extends CldKBaseParse.ProtBase {
		public String shorturl;
		public String longurl;

		public String getShorturl() {
			return shorturl;
		}

		public String getLongurl() {
			return longurl;
		}
	}
}
