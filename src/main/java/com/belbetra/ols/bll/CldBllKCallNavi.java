package com.belbetra.ols.bll;

import com.belbetra.ols.base.CldOlsBase;

public class CldBllKCallNavi {
	private static CldBllKCallNavi instance;

	public static synchronized CldBllKCallNavi getInstance() {
		if (instance == null) {
			instance = new CldBllKCallNavi();
		}
		return instance;
	}

	public void initKey(CldOlsBase.ICldOlsInitListener listener) {
		// issue 8
	}
}
