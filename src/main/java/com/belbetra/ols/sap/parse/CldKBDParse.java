/*
 * Maps the group-buy, hotel and property replies onto one generic envelope. The small subclasses
 * fix the type of data for each call.
 */
package com.belbetra.ols.sap.parse;

import com.belbetra.ols.sap.bean.CldSapKBDParm;

import java.util.List;

/**
 * 团购、酒店等接口解释类: {"errcode":0,"errmsg":"ok","total":N,"data":...}, data being one bean or a
 * list of them.
 */
public class CldKBDParse {

	/**
	 * The subclasses below name T in their superclass. That superclass type is kept at runtime, so
	 * a reflective JSON parser can tell whether data holds one bean or a list and which bean it
	 * holds, which a bare ProtData<T> would not show.
	 */
	public static class ProtData<T> extends CldKBaseParse.ProtBase {
		public int total;
		public T data;
	}

	public static class ProtGcList extends ProtData<List<CldSapKBDParm.CldNearCoupon>> {
	}

	public static class ProtGc extends ProtData<CldSapKBDParm.CldNearCoupon> {
	}

	public static class ProtNearList extends ProtData<List<CldSapKBDParm.CldNearBean>> {
	}

	public static class ProtNear extends ProtData<CldSapKBDParm.CldNearBean> {
	}

	public static class ProtSources extends ProtData<List<CldSapKBDParm.CldDataSource>> {
	}

	public static class ProtRooms extends ProtData<List<CldSapKBDParm.HotelRoom>> {
	}

	public static class ProtHouse extends ProtData<CldSapKBDParm.CldHouseDetail> {
	}
}
