package com.belbetra.ols.sap.parse;

import java.util.List;

/**
 * Metro file replies.
 */
public class CldKSubwayParse {

	public static class ProtSubUrl extends CldKBaseParse.ProtBase {

		public String getUrl() {
			throw new UnsupportedOperationException("issue 11");
		}

		public List<String> getFilename() {
			throw new UnsupportedOperationException("issue 11");
		}
	}
}
