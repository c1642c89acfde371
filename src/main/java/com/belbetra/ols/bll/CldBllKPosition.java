package com.belbetra.ols.bll;

import com.belbetra.ols.api.CldKPositionAPI;
import com.belbetra.ols.base.CldOlsBase;

/**
 * Positions of other users (K-fellows).
 */
public class CldBllKPosition {
	private static CldBllKPosition instance;

	public static synchronized CldBllKPosition getInstance() {
		if (instance == null) {
			instance = new CldBllKPosition();
		}
		return instance;
	}

	public void initKey(CldOlsBase.ICldOlsInitListener listener) {
		// issue 9
	}

	public void getViewKFellows(long minx, long miny, long maxx, long maxy, int zoom, int source,
			CldKPositionAPI.ICldViewKFellowListener listener) {
		throw new UnsupportedOperationException("issue 9");
	}

	public void getRoadKFellows(int roadNum, String roadNames,
			CldKPositionAPI.ICldRoadKFellowListener listener) {
		throw new UnsupportedOperationException("issue 9");
	}
}
