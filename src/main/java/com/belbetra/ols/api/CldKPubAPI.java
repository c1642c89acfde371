/*
 * Forwards requests for shared cloud data to CldBllKPub through a lazily created singleton. User
 * data fetches, uploads and event reports are submitted to CldOlsThreadPool and return at once.
 * Map error reports, sharing, weather and limit lookups are handed straight to CldBllKPub with the
 * caller's listener. Results reach callers through the nested listener interfaces, which carry an
 * error code and, for weather and limit lookups, a parsed detail object.
 */
package com.belbetra.ols.api;

import com.belbetra.ols.bll.CldBllKPub;
import com.belbetra.ols.sap.bean.CldSapKPubParm;
import com.belbetra.ols.sap.parse.CldKPubParse;
import com.belbetra.ols.tools.CldOlsThreadPool;
import com.belbetra.ols.tools.CldSapReturn;

import java.util.List;

/**
 * 用于提供或请求云端的公共数据
 * 
 */
public class CldKPubAPI {
	private static CldKPubAPI cldKPubAPI = null;

	private CldKPubAPI() {

	}

	public static CldKPubAPI getInstance() {
		if (cldKPubAPI == null)
			cldKPubAPI = new CldKPubAPI();
		return cldKPubAPI;
	}

	/**
	 * 获取用户在线数据
	 */
	public void getUserKbeans() {
		// Runs on a pool thread, so the caller returns before the request finishes, and no result
		// is handed back here.
		CldOlsThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				CldBllKPub.getInstance().getUserKbeans();
			}
		});
	}

	/**
	 * 上传数据
	 */
	public void uploadData() {
		CldOlsThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				CldBllKPub.getInstance().uploadData();
			}
		});
	}

	/**
	 * 地图纠错
	 * 
	 * @param feedBackParams
	 *            地图纠错参数
	 * @param listener
	 *            回调方法
	 */
	public void reportMapErr(final CldSapKPubParm.CldMapErrParm feedBackParams,
			final ICldResultListener listener) {

		// Unpacks the parameter object field by field, so feedBackParams must not be null or this
		// throws on the caller's thread.
		CldBllKPub.getInstance().reportMapErr(feedBackParams.regioncode,
				feedBackParams.x, feedBackParams.y, feedBackParams.type,
				feedBackParams.error, listener);
	}

	/**
	 * 上传事件数据
	 * 
	 * @param ctmcData
	 *            上传类型数据结构
	 * @param listener
	 *            回调
	 */
	public void reportKtmcEvent(final CldSapKPubParm.CldEventReportInfor ctmcData,
			final ICldResultListener listener) {
		CldOlsThreadPool.submit(new Runnable() {

			@Override
			public void run() {
				// 上传数据
				final CldSapReturn errRes = CldBllKPub.getInstance()
						.reportKtmcEvent(ctmcData);
				// The report runs synchronously on the pool thread, and its error code is passed
				// to the listener on that same thread; with no listener the result is dropped.
				if (null != listener) {
					listener.onGetResult(errRes.errCode);
				}
			}
		});
	}

	/**
	 * 收藏夹分享
	 * 
	 * @param d_type
	 *            : 数据分类
	 * @param d_key
	 *            :条目主键
	 * @param dst_tel
	 *            ：目标手机号
	 * @param listener
	 *            : 回调
	 */
	public void shareKCItem(final int d_type, final long d_key,
			final String dst_tel, final List<CldSapKPubParm.CldShareItem> shareItem,
			final ICldResultListener listener) {
		CldBllKPub.getInstance().shareKCItem(d_type, d_key, dst_tel, shareItem,
				listener);

	}

	/**
	 * 根据区域获取天气信息
	 * 
	 * @param regioncode
	 *            区域号
	 * @param listener
	 *            回调方法
	 */
	public void observeWeather(final int regioncode,
			final ICldWeatherListener listener){
		CldBllKPub.getInstance().observeWeather(regioncode, listener);
	}
	/**
	 * 根据区域获取天气详细信息
	 * @param regioncode
	 * @param listener
	 */
	public void getWeatherCapacity(final int regioncode,
			final ICldWeatherCapacityDeatailrListener listener){
		CldBllKPub.getInstance().getWeatherCapacity(regioncode, listener);
	}
	
	/**
	 * Forwards the adcode and listener unchanged; the result arrives as a
	 * CldSapKPubParm.CldLimitInfo.
	 */
	public void getDistLimitInfo(final int adcode, final ICldLimitInfo listener){
		CldBllKPub.getInstance().getDistLimitInfo(adcode, listener);
	}
	

	/* 结果回调 */
	public interface ICldResultListener {
		public abstract void onGetResult(int iErrCode);
	}
	
	public interface ICldWeatherListener {
		public abstract void onGetResult(int iErrCode, CldKPubParse.ProtWeatherObserve.ProtWeatherDeatail detail);
	}
	
	public interface ICldWeatherCapacityDeatailrListener {
		public abstract void onGetResult(int iErrCode, CldKPubParse.ProtWeatherCapacity.ProtWeatherCapacityDeatail detail);
	}
	
	public interface  ICldLimitInfo {
		public abstract void onGetLimitInfo(int errCode, CldSapKPubParm.CldLimitInfo info);
	}
}
