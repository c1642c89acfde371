package com.belbetra.ols.sap.parse;

import com.belbetra.ols.sap.bean.CldSapKRtiParm;

/**
 * Real-time traffic replies.
 */
public class CldKRtinforParse {

	public static class ProtRtiVersion extends CldKBaseParse.ProtBase {

		public void protParse(CldSapKRtiParm.CldKrtiVersion version) {
			throw new UnsupportedOperationException("issue 9");
		}
	}

	public static class ProtRtiCity extends CldKBaseParse.ProtBase {

		public String[] getData() {
			throw new UnsupportedOperationException("issue 9");
		}
	}
}
