/*
 * Maps real-time traffic replies: the server version and a list of city ids.
 */
package com.belbetra.ols.sap.parse;

import com.belbetra.ols.sap.bean.CldSapKRtiParm;

/**
 * Real-time traffic replies.
 */
public class CldKRtinforParse {

	public static class ProtRtiVersion extends CldKBaseParse.ProtBase {
		public String version;

		public void protParse(CldSapKRtiParm.CldKrtiVersion version) {
			// A reply with no version leaves the bean's current text in place.
			if (this.version != null) {
				version.setVer(this.version);
			}
		}
	}

	public static class ProtRtiCity extends CldKBaseParse.ProtBase {
		/** 城市id（十进制） */
		public String[] data;

		/**
		 * Returns the parsed array itself, not a copy, so changes a caller makes to it show here
		 * too.
		 */
		public String[] getData() {
			return data;
		}
	}
}
