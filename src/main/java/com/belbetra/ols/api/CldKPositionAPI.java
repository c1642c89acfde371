/*
 * Exposes a lazily created singleton that forwards two position queries to CldBllKPosition: one
 * bounded by a map rectangle, zoom and source, the other by a road count and road names. Results
 * come back through the two nested listener interfaces, each receiving an error code and a list of
 * CldSapKPParm.CldKFellow entries.
 */
package com.belbetra.ols.api;

import com.belbetra.ols.bll.CldBllKPosition;
import com.belbetra.ols.sap.bean.CldSapKPParm;

import java.util.List;

public class CldKPositionAPI {

	private static CldKPositionAPI cldKPostionAPI = null;

	private CldKPositionAPI() {

	}

	public static CldKPositionAPI getInstance() {
		// Creates the instance on the first call only; later calls return the same object.
		if (cldKPostionAPI == null)
			cldKPostionAPI = new CldKPositionAPI();
		return cldKPostionAPI;
	}

	public void init() {

	}

	public void uninit() {

	}

	public void getViewKFellows(long minx, long miny, long maxx, long maxy,
			int zoom, int source, final ICldViewKFellowListener listener) {
		CldBllKPosition.getInstance().getViewKFellows(minx, miny, maxx, maxy,
				zoom, source, listener);
	}

	public void getRoadKFellows(int roadNum, String roadNames,
			final ICldRoadKFellowListener listener) {
		CldBllKPosition.getInstance().getRoadKFellows(roadNum, roadNames,
				listener);
	}

	public interface ICldViewKFellowListener {
		public abstract void onGetViewKFellowsResult(int errCode,
				List<CldSapKPParm.CldKFellow> kFellowList);
	}

	public interface ICldRoadKFellowListener {
		public abstract void onGetRoadKFellowsResult(int errCode,
				List<CldSapKPParm.CldKFellow> kFellowList);
	}

}
