/*
 * Builds GET requests for the business-data server, passing a null key to the request builder.
 * near and uid give the starting map for area queries and single-place queries, and each builder
 * adds its own fields. get appends apptype and prover and prefixes the address from
 * CldSapUtil.getNaviSvrBD. Values are put as given, so null arguments reach the map unchanged.
 */
package com.belbetra.ols.sap;

import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.sap.parse.CldKBaseParse;
import com.belbetra.ols.tools.CldSapReturn;

import java.util.HashMap;
import java.util.Map;

/**
 * 团购、优惠、酒店、餐饮、房产请求 (GET on the third-party web-API server). Types: 1 group-buy, 2
 * coupon, 101 hotel; sno/s are 1-based start indexes; dates are yyyyMMdd.
 */
public class CldSapKBDevelop {

	private static CldSapReturn get(String path, Map<String, Object> map) {
		map.put("apptype", CldOlsEnv.getInstance().getApptype());
		map.put("prover", CldOlsEnv.getInstance().getProver());
		return CldKBaseParse.getGetParms(map, CldSapUtil.getNaviSvrBD() + path, null);
	}

	/**
	 * Base map for queries around the point (x, y) in a city, shared by the count, list and hotel
	 * requests.
	 */
	private static Map<String, Object> near(String city, int type, long x, long y) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("city", city);
		map.put("type", type);
		map.put("x", x);
		map.put("y", y);
		return map;
	}

	/**
	 * Base map for requests about one place, which it names by uid.
	 */
	private static Map<String, Object> uid(String uid) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", uid);
		return map;
	}

	/** 周边团购/优惠数量 */
	public static CldSapReturn getGroupCouponCount(String city, int type, long x, long y) {
		return get("gc_count.php", near(city, type, x, y));
	}

	/** 周边团购/优惠列表, sort 0 distance, 1 price, 2 sold */
	public static CldSapReturn getGroupCouponList(String city, int type, long x, long y, int sno, int num, int sort) {
		Map<String, Object> map = near(city, type, x, y);
		map.put("sno", sno);
		map.put("num", num);
		map.put("sort", sort);
		return get("gc_list.php", map);
	}

	/** 采集点的团购/优惠 */
	public static CldSapReturn getPoiGroupCoupon(String uid, int type) {
		Map<String, Object> map = uid(uid);
		map.put("type", type);
		return get("poi_gc.php", map);
	}

	/** 团购/优惠详情 */
	public static CldSapReturn getGroupCouponDetails(String uid, int type) {
		Map<String, Object> map = uid(uid);
		map.put("type", type);
		return get("gc_detail.php", map);
	}

	/** 周边酒店 */
	public static CldSapReturn getHotelList(long cityId, int type, long x, long y, int s, int p, int sort) {
		// The numeric city id is turned into a string so the shared near map can hold it; 110000
		// becomes "110000".
		Map<String, Object> map = near(cityId + "", type, x, y);
		map.put("s", s);
		map.put("p", p);
		map.put("sort", sort);
		return get("hotel_list.php", map);
	}

	/** 酒店(kind "hotel")或餐饮("cater")详情 */
	public static CldSapReturn getPoiDetail(String uid, String kind) {
		Map<String, Object> map = uid(uid);
		map.put("kind", kind);
		return get("poi_detail.php", map);
	}

	/** 酒店数据源; with src, that source's rooms */
	public static CldSapReturn getRate(String uid, String checkindate, String checkoutdate, String src) {
		Map<String, Object> map = uid(uid);
		map.put("checkindate", checkindate);
		map.put("checkoutdate", checkoutdate);
		// With no source the request asks for the hotel's sources. Naming one switches to that
		// source's rooms for the same dates.
		if (src == null) {
			return get("rate_source.php", map);
		}
		map.put("src", src);
		return get("rate_plan.php", map);
	}

	/** 房产详情 */
	public static CldSapReturn getHouseDetail(String uid) {
		return get("house_detail.php", uid(uid));
	}
}
