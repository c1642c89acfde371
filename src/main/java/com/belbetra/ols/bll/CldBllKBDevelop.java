package com.belbetra.ols.bll;

import com.belbetra.ols.api.CldKBDevelopAPI;

/**
 * Group-buys, coupons, hotels, restaurants and houses.
 */
public class CldBllKBDevelop {
	private static CldBllKBDevelop instance;

	public static synchronized CldBllKBDevelop getInstance() {
		if (instance == null) {
			instance = new CldBllKBDevelop();
		}
		return instance;
	}

	/** Blocking: fills result[type]. */
	public void getGroupCouponCount(int type, String city, long x, long y, int[] result) {
		throw new UnsupportedOperationException("issue 12");
	}

	public void getGroupCouponList(String city, int type, long x, long y, int sno, int num,
			int sort, CldKBDevelopAPI.IGetGCList listener) {
		throw new UnsupportedOperationException("issue 12");
	}

	public void getPoiGroup(String uid, CldKBDevelopAPI.IGetGCList listener) {
		throw new UnsupportedOperationException("issue 12");
	}

	public void getPoiCoupon(String uid, CldKBDevelopAPI.IGetGCList listener) {
		throw new UnsupportedOperationException("issue 12");
	}

	public void getGroupCouponDetails(String uid, int type, CldKBDevelopAPI.IGetGCDetails listener) {
		throw new UnsupportedOperationException("issue 12");
	}

	public void getHotelList(long cityId, int type, long x, long y, int s, int p, int sort,
			CldKBDevelopAPI.IGetHotelList listener) {
		throw new UnsupportedOperationException("issue 12");
	}

	public void getPoiHotelDetail(String uid, CldKBDevelopAPI.IGetPoiDetails listener) {
		throw new UnsupportedOperationException("issue 12");
	}

	public void getPoiCaterDetail(String uid, CldKBDevelopAPI.IGetPoiDetails listener) {
		throw new UnsupportedOperationException("issue 12");
	}

	public void getRateSourceList(String uid, String checkindate, String checkoutdate,
			CldKBDevelopAPI.IGetRateSourceList listener) {
		throw new UnsupportedOperationException("issue 12");
	}

	public void getRatePlan(String uid, String checkindate, String checkoutdate, String src,
			CldKBDevelopAPI.IGetRatePlan listener) {
		throw new UnsupportedOperationException("issue 12");
	}

	public void getHouseDetail(String uid, CldKBDevelopAPI.IGetHouseDetails listener) {
		throw new UnsupportedOperationException("issue 12");
	}
}
