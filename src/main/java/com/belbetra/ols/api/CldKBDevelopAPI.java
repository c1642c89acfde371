package com.belbetra.ols.api;

import com.belbetra.ols.bll.CldBllKBDevelop;
import com.belbetra.ols.sap.bean.CldSapKBDParm;

import java.util.List;

/**
 * Thin facade: every request is forwarded to the CldBllKBDevelop singleton, which delivers results
 * through the listener passed in.
 */
public class CldKBDevelopAPI {
	private static CldKBDevelopAPI cldKBDevelopAPI;

	private CldKBDevelopAPI() {
	}

	/**
	 * Created lazily on the first call; every later call returns that same instance.
	 */
	public static CldKBDevelopAPI getInstance() {
		if (cldKBDevelopAPI == null) {
			cldKBDevelopAPI = new CldKBDevelopAPI();
		}
		return cldKBDevelopAPI;
	}

	public void init() {
	}

	public void uninit() {
	}
	
	public static interface IGetGCCount
	{        	
		public void onGetResult(int[] coupusgroups);
	}

	/**
	 * Runs on a new thread, so the listener is called on that thread, not the caller's. Both
	 * lower-layer calls write into the one array, type 0 first and then type 1, and the listener
	 * sees it only after both return.
	 */
	public void getGroupCouponCount(final String city, final long x, final long y, final IGetGCCount listener)
	{
		new Thread(new Runnable() {			
			@Override
			public void run() {
				// Both slots start at 0, so a count the lower layer does not fill reaches the
				// listener as 0.
				int[] result = new int[2];
				result[0] = 0;
				result[1] = 0;
				// 0 and 1 are the slots (0 group-buys, 1 coupons); CldBllKBDevelop sends each as
				// type slot+1, the codes the other requests use.
				CldBllKBDevelop.getInstance().getGroupCouponCount(0,city, x, y, result);
				CldBllKBDevelop.getInstance().getGroupCouponCount(1,city, x, y, result);
				
				// A null listener is allowed; the counts are then fetched and dropped.
				if (listener != null) {
					listener.onGetResult(result);
				}			
			}
		}).start();		
	}
	
	
	public static interface IGetGCList
	{        	
		public void onGetResult(int errCode,List<CldSapKBDParm.CldNearCoupon> beans);
	}
	
	/**
	 * 搜索团购
	 * @param city
	 * @param x
	 * @param y
	 * @param sno
	 * @param num
	 * @param sort
	 * @param listener
	 */
	public void getGroupList(final long city, final long x, final long y, final int sno, final int num, final int sort, final IGetGCList listener) 
	{
		// The city id is sent as its decimal text, so 2010 becomes "2010". Type 1 selects
		// group-buy here, while getCouponList sends 2 for coupons.
		CldBllKBDevelop.getInstance().getGroupCouponList(city+"", 1, x, y, sno,num, sort, listener);
	}
	/**
	 * 搜索优惠券
	 * @param city
	 * @param x
	 * @param y
	 * @param sno
	 * @param num
	 * @param sort
	 * @param listener
	 */
	public void getCouponList(final long city, final long x, final long y, final int sno, final int num, final int sort,final IGetGCList listener) {
		CldBllKBDevelop.getInstance().getGroupCouponList(city+"", 2, x, y, sno,num, sort, listener);
	}
	
	/**
	 * 获取采集点团购(大家的点评)
	 * @param uid
	 * @param listener
	 */
	public void getPoiGroups(final String uid, final IGetGCList listener) 
	{
		CldBllKBDevelop.getInstance().getPoiGroup(uid,listener);
	}
	
	/**
	 * 获取采集点优惠券(大家的点评)
	 * @param uid
	 * @param listener
	 */
	public void getPoiCoupons(final String uid, final IGetGCList listener) 
	{
		CldBllKBDevelop.getInstance().getPoiCoupon(uid,listener);
	}
	
	public static interface IGetGCDetails
	{        	
		public void onGetResult(int errCode,CldSapKBDParm.CldNearCoupon bean);
	}
	
	/**
	 * 获取团购详情
	 * @param uid
	 * @param listener
	 */
	public void getGroupDetails(final String uid, final IGetGCDetails listener) {
		// Type 1 here and 2 in getCouponDetails match the codes used by the list requests.
		CldBllKBDevelop.getInstance().getGroupCouponDetails(uid, 1, listener);
	}
	
	/**
	 * 获取优惠券详情
	 * @param uid
	 * @param listener
	 */
	public void getCouponDetails(final String uid, final IGetGCDetails listener){
		CldBllKBDevelop.getInstance().getGroupCouponDetails(uid, 2, listener);
	}
	
	public static interface IGetHotelList {
		public void onGetResult(int errCode,int pcnt,List<CldSapKBDParm.CldNearBean> beans);
	}
	
	/** 获取酒店列表
	 * @param cityId 城市编号
	 * @param x 经度
	 * @param y 纬度
	 * @param s 开始序号
	 * @param p 条数
	 * @param sort 排序
	 * @param listener 回调接口
	 * */
	public void getHotelList(long cityId, long x, long y,
			final int s, final int p, final int sort, final IGetHotelList listener) {
		// Unlike the group and coupon lists, cityId stays numeric here, and the fixed value 101 is
		// passed as the second argument.
		CldBllKBDevelop.getInstance().getHotelList(cityId, 101, x, y, s, p, sort, listener);
	}
	
	public static interface IGetPoiDetails {
		public void onGetResult(int errCode,CldSapKBDParm.CldNearBean bean);
	}
	
	/**
	 * 获取酒店详情
	 * @param uid
	 * @param listener
	 */
	public void getHotelDetails(final String uid, final IGetPoiDetails listener) {
		CldBllKBDevelop.getInstance().getPoiHotelDetail(uid, listener);
	}
	
	/**
	 * 获取餐饮详情
	 * @param uid
	 * @param listener
	 */
	public void getCaterDetails(final String uid, final IGetPoiDetails listener) {
		CldBllKBDevelop.getInstance().getPoiCaterDetail(uid, listener);
	}
	
	public static interface IGetRateSourceList {
		public void onGetResult(int errCode, List<CldSapKBDParm.CldDataSource> beans);
	}
	
	/**
	 * 酒店房型数据源
	 * @param uid
	 * @param checkindate
	 * @param checkoutdate
	 * @param listener
	 */
	public void getRateSourceList(final String uid, final String checkindate, final String checkoutdate, 
			final IGetRateSourceList listener) {
		CldBllKBDevelop.getInstance().getRateSourceList(uid, checkindate, checkoutdate, listener);
	}
	
	public static interface IGetRatePlan {
		public void onGetResult(int errCode, List<CldSapKBDParm.HotelRoom> beans);
	}
	
	/**
	 * 获取酒店房间详情
	 * @param uid
	 * @param checkindate
	 * @param checkoutdate
	 * @param src
	 * @param listener
	 */
	public void getRatePlan(final String uid, final String checkindate, final String checkoutdate, final String src, 
			final IGetRatePlan listener) {
		CldBllKBDevelop.getInstance().getRatePlan(uid, checkindate, checkoutdate, src, listener);
	}
	
	public static interface IGetHouseDetails {
		public void onGetResult(int errCode, CldSapKBDParm.CldHouseDetail bean);
	}
	
	/**获取房产详情
	 * @param uid
	 * @param listener
	 */
	public void getHouseDetail(String uid, IGetHouseDetails listener) {
		CldBllKBDevelop.getInstance().getHouseDetail(uid, listener);
	}
}
