package com.belbetra.ols.api;

import com.belbetra.ols.sap.bean.CldSapKRpsParm.CldShapeCoords;

import java.util.List;

/**
 * User feedback.
 */
public class CldKFeedBackAPI {

	public interface ICldFeedBackListener {
		void onFeedBackResult(int errCode);
	}

	/** What the user reports. */
	public static class CldFeedBackParam {
	}

	/** The report as sent: the user's fields and the device's. */
	public static class CldSapFBParam {
		public long duid;
		public long kuid;
		public int source;
		public long reporttime;
		public int type;
		public String description;
		public String devmodel;
		public int devsystem;
		public int devnettype;
		public int devgps;
		public int errortype;
		public int subtype;
		public String dip;
		public String sourcepage;
		public String poiid;
		public String buslineid;
		public List<String> buslinename;
		public List<String> roadid;
		public String category;
		public String name;
		public String poiaddr;
		public String poitel;
		public String contact;
		public String linkinfo;
		public String servicecode;
		public String engineversion;
		public String dataversion;
		public CldShapeCoords userpoint;
		public CldShapeCoords initialpoint;
		public CldShapeCoords errorpoint;
		public CldShapeCoords startpoint;
		public CldShapeCoords endpoint;
		public List<CldShapeCoords> lstOfWaypoint;

		public CldSapFBParam(CldFeedBackParam param) {
			throw new UnsupportedOperationException("issue 13");
		}

		/** true when the report can be sent. */
		public boolean checkInValid() {
			throw new UnsupportedOperationException("issue 13");
		}

		public void logToFile() {
			throw new UnsupportedOperationException("issue 13");
		}
	}
}
