package com.belbetra.ols.bll;

import com.belbetra.ols.base.CldOlsBase;

public class CldBllKMessage {
	private static CldBllKMessage instance;

	public static synchronized CldBllKMessage getInstance() {
		if (instance == null) {
			instance = new CldBllKMessage();
		}
		return instance;
	}

	public void initKey(CldOlsBase.ICldOlsInitListener listener) {
		// issue 8
	}
}
