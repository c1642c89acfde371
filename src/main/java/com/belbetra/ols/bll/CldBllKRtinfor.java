/*
 * Fetches live road-traffic data from the server through a lazily created singleton.
 * checkKrtiVersion requests the version and hands it to protParse, targeting the CldDalKRtinfor
 * version object. updateCityIds requests the live-traffic city ids and saves them in the same
 * store. Both return at once and run only when the phone reports a network connection. Results go
 * only to the store and the error handlers, never back to the caller.
 */
package com.belbetra.ols.bll;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.dal.CldDalKAccount;
import com.belbetra.ols.dal.CldDalKRtinfor;
import com.belbetra.ols.sap.CldSapKPub;
import com.belbetra.ols.sap.parse.CldKRtinforParse;
import com.belbetra.ols.tools.CldErrUtil;
import com.belbetra.ols.tools.CldSapParser;
import com.belbetra.ols.tools.CldSapReturn;

public class CldBllKRtinfor {
	/**
	 * Single shared instance, created on the first getInstance call; the private constructor keeps
	 * other code from making more.
	 */
	private static CldBllKRtinfor cldKRtinfor;
	
	public static CldBllKRtinfor getInstance() {
		if (cldKRtinfor == null) {
			cldKRtinfor = new CldBllKRtinfor();
		}
		return cldKRtinfor;
	}
	private CldBllKRtinfor() {
	}

	/**
	 * 道路实况版本号
	 */
	public void checkKrtiVersion() {
		// controller返回值
		final CldSapReturn errRes = new CldSapReturn();
		// 网络检查
		if (CldPhoneNet.isNetConnected()) {
			// 分装请求参数
			final CldSapReturn request = CldSapKPub.checkKrtiVersion();
			// Asynchronous GET; when offline no request is sent and no callback or error handling
			// runs, so the stored version stays as it was.
			CldHttpClient.get(request.url, CldKRtinforParse.ProtRtiVersion.class,
					new CldResponse.ICldResponse<CldKRtinforParse.ProtRtiVersion>() {
						@Override
						public void onResponse(CldKRtinforParse.ProtRtiVersion response) {
							// 解析报文
							CldSapParser.parseObject(response, CldKRtinforParse.ProtRtiVersion.class, errRes);
							CldLog.d("ols", errRes.errCode + "_getKrtiVer");
							// 网络层和业务层的错误处理
							CldErrUtil.handleErr(request, errRes);
							// The body is handed to protParse whenever one arrived, whatever
							// errCode parseObject left in errRes.
							if (response != null) {
								// 执行解析结构体中的解析方法
								response.protParse(CldDalKRtinfor.getInstance().getCldKrtiVersion());
							}
						}

						@Override
						public void onErrorResponse(VolleyError error) {
							CldErrUtil.handlerException(error, errRes);
						}

						@Override
						public void onGetReqKey(String key) {

						}

					});
		}

	}

	/**
	 * 根据城市id获得所有实况城市id
	 */
	public void updateCityIds() {
		// controller返回值
		final CldSapReturn errRes = new CldSapReturn();
		// 网络检查
		if (CldPhoneNet.isNetConnected()) {
			// 分装请求参数
			final CldSapReturn request = CldSapKPub.updateCityId(
					CldDalKAccount.getInstance().getKuid(),
					CldDalKAccount.getInstance().getSession(), 
					CldOlsEnv.getInstance().getBussinessid(),
					1, CldOlsEnv.getInstance().getApptype(),
					CldDalKAccount.getInstance().getDuid());
			// The query carries the account kuid, session and duid plus the environment business
			// id and app type, all read when this method is called.
			CldHttpClient.get(request.url, CldKRtinforParse.ProtRtiCity.class,
					new CldResponse.ICldResponse<CldKRtinforParse.ProtRtiCity>() {
						@Override
						public void onResponse(CldKRtinforParse.ProtRtiCity response) {
							// 解析报文
							CldSapParser.parseObject(response, CldKRtinforParse.ProtRtiCity.class, errRes);
							CldLog.d("ols", errRes.errCode + "_getCityId");
							CldLog.d("ols", errRes.errMsg + "_getCityId");
							// 网络层和业务层的错误处理
							CldErrUtil.handleErr(request, errRes);
							// City ids are saved whenever a body arrived, even if errCode reports
							// a failure; a network failure goes to handlerException and leaves the
							// stored ids unchanged.
							if (response != null) {
								// 保存实况城市id
								CldDalKRtinfor.getInstance().setCityIds(response.getData());
							}
						}

						@Override
						public void onErrorResponse(VolleyError error) {
							CldErrUtil.handlerException(error, errRes);
						}

						@Override
						public void onGetReqKey(String key) {

						}

					});
		}
	}
}
