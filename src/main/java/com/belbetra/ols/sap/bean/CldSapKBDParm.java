/*
 * Plain holders for the nearby group-buy, coupon, hotel, restaurant and property replies.
 * CldKBDParse wraps them in its reply envelopes. No logic is done here; a field's name decides
 * which reply key fills it.
 */
package com.belbetra.ols.sap.bean;

/**
 * 团购、优惠、酒店、餐饮、房产数据类。Fields carry the reply's keys as they are (Gson fills them);
 * x and y are in 1/3,600,000 degree, distance in metres from the asked point.
 */
public class CldSapKBDParm {

	/** 团购(type 1)或优惠券(type 2) */
	public static class CldNearCoupon {
		/**
		 * Renaming any of these public fields changes which reply key fills it, and the field then
		 * stays null or 0.
		 */
		public String uid, title, shopName, desc, imgUrl, address, tel, url, poiUid;
		public int type, sold, distance;
		public double price, origPrice;
		public long startTime, endTime, x, y;

		public String getTitle() {
			return title;
		}
	}

	/** 周边酒店(kind 1)或餐饮(kind 2) */
	public static class CldNearBean {
		public String uid, name, address, tel, imgUrl, desc;
		public long x, y;
		public int distance, kind, star;
		public double price, rating;
	}

	/** 酒店预订数据源: price is the stay's lowest total at that source. */
	public static class CldDataSource {
		public int srcId;
		public String srcName;
		public double price;

		public int getSrcId() {
			return srcId;
		}

		public String getSrcName() {
			return srcName;
		}

		public double getPrice() {
			return price;
		}
	}

	/** 房型: price is the stay's total. */
	public static class HotelRoom {
		public String roomName, fromName, bookUrl, breakfast, bedType;
		public double price;

		public String getFromName() {
			return fromName;
		}

		public String getBookUrl() {
			return bookUrl;
		}
	}

	/** 房产详情 */
	public static class CldHouseDetail {
		public String uid, name, address, priceUnit, developer, propertyType, openDate, tel, imgUrl, desc;
		public long x, y;
		public double avgPrice;
	}
}
