package com.belbetra.ols.sap.bean;

import java.io.Serializable;

/**
 * Message beans.
 */
public class CldSapKMParm {

	public static class CldSysMessage implements Serializable {
		private static final long serialVersionUID = 1L;
	}
}
