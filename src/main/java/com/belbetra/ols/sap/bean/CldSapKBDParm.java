package com.belbetra.ols.sap.bean;

/**
 * Group-buy, coupon, hotel, restaurant and house beans.
 */
public class CldSapKBDParm {

	public static class CldNearCoupon {

		public String getTitle() {
			throw new UnsupportedOperationException("issue 12");
		}
	}

	public static class CldNearBean {
	}

	public static class CldDataSource {

		public int getSrcId() {
			throw new UnsupportedOperationException("issue 12");
		}

		public String getSrcName() {
			throw new UnsupportedOperationException("issue 12");
		}

		public double getPrice() {
			throw new UnsupportedOperationException("issue 12");
		}
	}

	public static class HotelRoom {

		public String getFromName() {
			throw new UnsupportedOperationException("issue 12");
		}

		public String getBookUrl() {
			throw new UnsupportedOperationException("issue 12");
		}
	}

	public static class CldHouseDetail {
	}
}
