package com.belbetra.ols.sap.parse;

/**
 * Short-link replies.
 */
public class CldKSuParse {

	public static class ProtUrlTransfer extends CldKBaseParse.ProtBase {

		public String getShorturl() {
			throw new UnsupportedOperationException("issue 9");
		}

		public String getLongurl() {
			throw new UnsupportedOperationException("issue 9");
		}
	}
}
