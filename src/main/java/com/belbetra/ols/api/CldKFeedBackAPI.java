/*
 * Collects a user's problem report and hands it to CldBllKFeedBack for sending. Callers fill a
 * CldFeedBackParam and pass it, with a listener, to the single instance. CldSapFBParam combines
 * those fields with the account ids, server time and device model and system. It can also check
 * itself with checkInValid and append itself to a log file as JSON. The listener receives the
 * error code of the attempt.
 */
package com.belbetra.ols.api;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.bll.CldBllKFeedBack;
import com.belbetra.ols.sap.bean.CldSapKRpsParm.CldShapeCoords;
import com.google.gson.Gson;

import java.util.List;

/**
 * User feedback.
 */
public class CldKFeedBackAPI {
	private static CldKFeedBackAPI cldKFeedBackAPI;

	private CldKFeedBackAPI() {
	}

	public static CldKFeedBackAPI getInstance() {
		// The instance is created on first call and reused afterwards; the constructor is private,
		// so this is the only way to get one.
		if (cldKFeedBackAPI == null) {
			cldKFeedBackAPI = new CldKFeedBackAPI();
		}
		return cldKFeedBackAPI;
	}

	/**
	 * Sends a report; the listener gets 0, 10001 (no network), 10100 (no type or description) or
	 * the server's code.
	 */
	public void userFeedBack(CldFeedBackParam param, ICldFeedBackListener listener) {
		// Passes param and listener unchanged to CldBllKFeedBack; this method returns nothing, so
		// the outcome reaches the caller only through the listener.
		CldBllKFeedBack.getInstance().userFeedBack(param, listener);
	}

	public interface ICldFeedBackListener {
		void onFeedBackResult(int errCode);
	}

	/** What the user reports; an int left at -1 and a null text are not sent. */
	public static class CldFeedBackParam {
		/**
		 * -1 marks an int as unset; a report needs type set to 0 or more, since checkInValid
		 * rejects a negative type.
		 */
		public int source = -1, type = -1, devgps = -1, errortype = -1, subtype = -1;
		public String description, dip, sourcepage, poiid, buslineid, category, name, poiaddr, poitel,
				contact, linkinfo, servicecode, engineversion, dataversion;
		public List<String> buslinename, roadid;
		public CldShapeCoords userpoint, initialpoint, errorpoint, startpoint, endpoint;
		public List<CldShapeCoords> lstOfWaypoint;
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

		/** The user's fields, and the device's: ids, model, system and the server's time. */
		public CldSapFBParam(CldFeedBackParam param) {
			// Ids, server time, model and system are read when this object is built, not when it
			// is sent; reporttime is the account API's server time, not the device clock.
			duid = CldKAccountAPI.getInstance().getDuid();
			kuid = CldKAccountAPI.getInstance().getKuid();
			reporttime = CldKAccountAPI.getInstance().getSvrTime();
			devmodel = CldOlsEnv.getInstance().getModel();
			devsystem = CldOlsEnv.getInstance().getOsType();
			// The network type is not read from the device; it is always -1.
			devnettype = -1;
			source = param.source;
			type = param.type;
			description = param.description;
			devgps = param.devgps;
			errortype = param.errortype;
			subtype = param.subtype;
			dip = param.dip;
			sourcepage = param.sourcepage;
			poiid = param.poiid;
			buslineid = param.buslineid;
			// Lists and coordinate objects are assigned by reference, so later changes to param's
			// lists or points also change this report.
			buslinename = param.buslinename;
			roadid = param.roadid;
			category = param.category;
			name = param.name;
			poiaddr = param.poiaddr;
			poitel = param.poitel;
			contact = param.contact;
			linkinfo = param.linkinfo;
			servicecode = param.servicecode;
			engineversion = param.engineversion;
			dataversion = param.dataversion;
			userpoint = param.userpoint;
			initialpoint = param.initialpoint;
			errorpoint = param.errorpoint;
			startpoint = param.startpoint;
			endpoint = param.endpoint;
			lstOfWaypoint = param.lstOfWaypoint;
		}

		/**
		 * true when the report can be sent (CldBllKFeedBack sends only on true): it has a type
		 * and a description.
		 */
		public boolean checkInValid() {
			// For example, type 2 with description "x" gives true; type -1, or a null or empty
			// description, gives false.
			return type >= 0 && !TextUtils.isEmpty(description);
		}

		/** Appends the report to <appPath>/log/feedback.txt. */
		public void logToFile() {
			// Gson serialises every field of this object, and the final true appends to the file
			// rather than overwriting it, so each call adds one JSON record.
			CldLog.logToFile(CldOlsEnv.getInstance().getAppPath() + "/log/feedback.txt", new Gson().toJson(this), true);
		}
	}
}
