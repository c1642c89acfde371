/*
 * ProtKCallMobile adds a mutable string list, initially empty, to fields inherited from
 * CldKBaseParse.ProtBase.
 */
package com.belbetra.ols.sap.parse;

import java.util.ArrayList;
import java.util.List;

public class CldKCallNaviParse {
	
	/**
	 * 请求：手机call领航
	 */
	public static class ProtKCallMobile extends CldKBaseParse.ProtBase{
		public List<String> data = new ArrayList<String>();
	}

}
