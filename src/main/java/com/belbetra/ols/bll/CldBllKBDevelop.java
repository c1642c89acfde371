/*
 * Turns the group-buy, coupon, hotel, catering, rate and house requests built by CldSapKBDevelop
 * into asynchronous HTTP GETs, all through the static get. get checks the network and the request,
 * parses the reply into a per-call CldSapReturn, passes the outcome to CldErrUtil.handleErr and
 * then to an IBDResult adapter. Each adapter turns a missing body into an empty list or a null
 * detail before calling the caller's listener. getGroupCouponCount is the one synchronous call and
 * writes into a caller-supplied array instead of calling a listener.
 */
package com.belbetra.ols.bll;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.api.CldKBDevelopAPI;
import com.belbetra.ols.sap.CldSapKBDevelop;
import com.belbetra.ols.sap.bean.CldSapKBDParm;
import com.belbetra.ols.sap.parse.CldKBDParse;
import com.belbetra.ols.tools.CldErrUtil;
import com.belbetra.ols.tools.CldSapParser;
import com.belbetra.ols.tools.CldSapReturn;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购、优惠、酒店、餐饮、房产. Every listener gets the error code first (0 ok, 10001 no network,
 * 10100 bad argument, else the server's or net layer's code) and never a null list; a detail is
 * null unless the code is 0. A null listener is allowed.
 */
public class CldBllKBDevelop {
	/**
	 * Created lazily by getInstance on the first call and then reused; the class holds no other
	 * state.
	 */
	private static CldBllKBDevelop cldBllKBDevelop;

	private CldBllKBDevelop() {
	}

	public static CldBllKBDevelop getInstance() {
		if (cldBllKBDevelop == null) {
			cldBllKBDevelop = new CldBllKBDevelop();
		}
		return cldBllKBDevelop;
	}

	/** One reply: its code and, on 0, the parsed body (else null). */
	public interface IBDResult<T> {
		void onResult(int errCode, T prot);
	}

	/**
	 * Lets list listeners never receive null: when there is no body or no data (every failure,
	 * since get passes null then), a new empty list is returned.
	 */
	private static <E> List<E> list(CldKBDParse.ProtData<List<E>> prot) {
		return prot != null && prot.data != null ? prot.data : new ArrayList<E>();
	}

	/**
	 * Details stay null on failure because get only passes a body when the code is 0.
	 */
	private static <T> T data(CldKBDParse.ProtData<T> prot) {
		return prot != null ? prot.data : null;
	}

	/** Sends request (null: a bad argument) and hands the reply to result; CldKDeliveryApi's requests too. */
	public static <T> void get(final CldSapReturn request, final Class<T> cls, final String tag, final IBDResult<T> result) {
		// The network is checked before the request, so an offline call with an empty uid reports
		// 10001, not 10100.
		if (!CldPhoneNet.isNetConnected()) {
			// result is called without a null check; every caller in this class passes an adapter,
			// and the adapter is what tolerates a null listener.
			result.onResult(10001, null);
			return;
		}
		if (request == null) {
			result.onResult(10100, null);
			return;
		}
		// A fresh holder per request, written either by the parser or by the exception handler,
		// never both, so the code that is reported always comes from this request.
		final CldSapReturn errRes = new CldSapReturn();
		CldHttpClient.get(request.url, cls, new CldResponse.ICldResponse<T>() {

			@Override
			public void onResponse(T response) {
				// The parser writes the server's code and message into errRes; the response object
				// is passed on only if that code is 0.
				CldSapParser.parseObject(response, cls, errRes);
				CldLog.d("ols", errRes.errCode + "_" + tag);
				CldLog.d("ols", errRes.errMsg + "_" + tag);
				CldErrUtil.handleErr(request, errRes);
				// For example, a reply parsed with code 5 reaches the listener as (5, null), which
				// gcList turns into (5, empty list).
				result.onResult(errRes.errCode, errRes.errCode == 0 ? response : null);
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldErrUtil.handlerException(error, errRes);
				result.onResult(errRes.errCode, null);
			}

			@Override
			public void onGetReqKey(String reqKey) {
			}
		});
	}

	/**
	 * Synchronous, on the caller's thread: writes the count into result[slot] and leaves it as it
	 * is on any failure.
	 */
	public void getGroupCouponCount(int slot, String city, long x, long y, int[] result) {
		// Any guard failure returns silently and leaves result[slot] unchanged; for example, with
		// a two-element array, slot 2 does nothing.
		if (result == null || slot < 0 || slot >= result.length || !CldPhoneNet.isNetConnected()) {
			return;
		}
		// CldKBDevelopAPI passes 0 and 1, while every other request uses 1 = group-buy and
		// 2 = coupon; the argument is the slot, so slot 0 counts group-buys and slot 1 coupons.
		CldSapReturn errRes = CldSapKBDevelop.getGroupCouponCount(city, slot + 1, x, y);
		// A blocking fetch on the caller's thread: CldHttpClient.get(url) returns the body as
		// text, and parseJson fills errRes as it parses.
		CldKBDParse.ProtGcList prot = CldSapParser.parseJson(CldHttpClient.get(errRes.url),
				CldKBDParse.ProtGcList.class, errRes);
		CldLog.d("ols", errRes.errCode + "_getGroupCouponCount");
		CldErrUtil.handleErr(errRes, null);
		// Both checks are needed because a body can be parsed while errRes carries a server error;
		// in that case the count is not written.
		if (prot != null && errRes.errCode == 0) {
			result[slot] = prot.total;
		}
	}

	public void getGroupCouponList(String city, int type, long x, long y, int sno, int num, int sort,
			final CldKBDevelopAPI.IGetGCList listener) {
		get(CldSapKBDevelop.getGroupCouponList(city, type, x, y, sno, num, sort), CldKBDParse.ProtGcList.class,
				"getGroupCouponList", gcList(listener));
	}

	/**
	 * Type 1 selects group-buys for the POI. An empty uid becomes a null request, which get
	 * reports as 10100 when the phone is online.
	 */
	public void getPoiGroup(String uid, CldKBDevelopAPI.IGetGCList listener) {
		get(TextUtils.isEmpty(uid) ? null : CldSapKBDevelop.getPoiGroupCoupon(uid, 1), CldKBDParse.ProtGcList.class,
				"getPoiGroup", gcList(listener));
	}

	/**
	 * Same request as getPoiGroup but with type 2, which selects coupons.
	 */
	public void getPoiCoupon(String uid, CldKBDevelopAPI.IGetGCList listener) {
		get(TextUtils.isEmpty(uid) ? null : CldSapKBDevelop.getPoiGroupCoupon(uid, 2), CldKBDParse.ProtGcList.class,
				"getPoiCoupon", gcList(listener));
	}

	/**
	 * Shared by the three group/coupon list calls so that all of them report the same way: code
	 * plus a non-null list.
	 */
	private IBDResult<CldKBDParse.ProtGcList> gcList(final CldKBDevelopAPI.IGetGCList listener) {
		return new IBDResult<CldKBDParse.ProtGcList>() {
			@Override
			public void onResult(int errCode, CldKBDParse.ProtGcList prot) {
				if (listener != null) {
					listener.onGetResult(errCode, list(prot));
				}
			}
		};
	}

	public void getGroupCouponDetails(String uid, int type, final CldKBDevelopAPI.IGetGCDetails listener) {
		get(TextUtils.isEmpty(uid) ? null : CldSapKBDevelop.getGroupCouponDetails(uid, type), CldKBDParse.ProtGc.class,
				"getGroupCouponDetails", new IBDResult<CldKBDParse.ProtGc>() {
					@Override
					public void onResult(int errCode, CldKBDParse.ProtGc prot) {
						if (listener != null) {
							listener.onGetResult(errCode, data(prot));
						}
					}
				});
	}

	/**
	 * total is 0 whenever there is no body, so on failure the listener gets (code, 0, empty list).
	 */
	public void getHotelList(long cityId, int type, long x, long y, int s, int p, int sort,
			final CldKBDevelopAPI.IGetHotelList listener) {
		get(CldSapKBDevelop.getHotelList(cityId, type, x, y, s, p, sort), CldKBDParse.ProtNearList.class, "getHotelList",
				new IBDResult<CldKBDParse.ProtNearList>() {
					@Override
					public void onResult(int errCode, CldKBDParse.ProtNearList prot) {
						if (listener != null) {
							listener.onGetResult(errCode, prot != null ? prot.total : 0, list(prot));
						}
					}
				});
	}

	/**
	 * The kind string goes into both the request and the log tag, which becomes
	 * getPoiDetail_hotel.
	 */
	public void getPoiHotelDetail(String uid, CldKBDevelopAPI.IGetPoiDetails listener) {
		getPoiDetail(uid, "hotel", listener);
	}

	public void getPoiCaterDetail(String uid, CldKBDevelopAPI.IGetPoiDetails listener) {
		getPoiDetail(uid, "cater", listener);
	}

	/**
	 * Only uid is checked; kind always comes from the two public wrappers above.
	 */
	private void getPoiDetail(String uid, String kind, final CldKBDevelopAPI.IGetPoiDetails listener) {
		get(TextUtils.isEmpty(uid) ? null : CldSapKBDevelop.getPoiDetail(uid, kind), CldKBDParse.ProtNear.class,
				"getPoiDetail_" + kind, new IBDResult<CldKBDParse.ProtNear>() {
					@Override
					public void onResult(int errCode, CldKBDParse.ProtNear prot) {
						if (listener != null) {
							listener.onGetResult(errCode, data(prot));
						}
					}
				});
	}

	/**
	 * Passing null as the source asks for the list of rate sources; the dates are passed through
	 * without being checked.
	 */
	public void getRateSourceList(String uid, String checkindate, String checkoutdate,
			final CldKBDevelopAPI.IGetRateSourceList listener) {
		get(TextUtils.isEmpty(uid) ? null : CldSapKBDevelop.getRate(uid, checkindate, checkoutdate, null),
				CldKBDParse.ProtSources.class, "getRateSourceList", new IBDResult<CldKBDParse.ProtSources>() {
					@Override
					public void onResult(int errCode, CldKBDParse.ProtSources prot) {
						if (listener != null) {
							listener.onGetResult(errCode, list(prot));
						}
					}
				});
	}

	/**
	 * Unlike getRateSourceList, a source is required here; an empty uid or an empty src gives
	 * 10100.
	 */
	public void getRatePlan(String uid, String checkindate, String checkoutdate, String src,
			final CldKBDevelopAPI.IGetRatePlan listener) {
		get(TextUtils.isEmpty(uid) || TextUtils.isEmpty(src) ? null
				: CldSapKBDevelop.getRate(uid, checkindate, checkoutdate, src), CldKBDParse.ProtRooms.class,
				"getRatePlan", new IBDResult<CldKBDParse.ProtRooms>() {
					@Override
					public void onResult(int errCode, CldKBDParse.ProtRooms prot) {
						if (listener != null) {
							listener.onGetResult(errCode, list(prot));
						}
					}
				});
	}

	/**
	 * Only an empty uid is rejected locally; anything else is left to the server's code.
	 */
	public void getHouseDetail(String uid, final CldKBDevelopAPI.IGetHouseDetails listener) {
		get(TextUtils.isEmpty(uid) ? null : CldSapKBDevelop.getHouseDetail(uid), CldKBDParse.ProtHouse.class,
				"getHouseDetail", new IBDResult<CldKBDParse.ProtHouse>() {
					@Override
					public void onResult(int errCode, CldKBDParse.ProtHouse prot) {
						if (listener != null) {
							listener.onGetResult(errCode, data(prot));
						}
					}
				});
	}
}
