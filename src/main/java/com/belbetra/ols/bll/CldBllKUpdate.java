/*
 * Checks the offline map version with the server and reports a result code to the caller's
 * listener. With no network connection it reports 10001 at once and sends nothing. Otherwise it
 * builds a request from the stored account kuid and session and sends an HTTP GET. Both the reply
 * callback and the failure callback write into one shared result object, and the listener receives
 * that object's error code.
 */
package com.belbetra.ols.bll;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.api.CldKUpdateAPI;
import com.belbetra.ols.dal.CldDalKAccount;
import com.belbetra.ols.dal.CldDalKUpdate;
import com.belbetra.ols.sap.CldSapKPub;
import com.belbetra.ols.sap.parse.CldKUpdateParse;
import com.belbetra.ols.tools.CldErrUtil;
import com.belbetra.ols.tools.CldSapParser;
import com.belbetra.ols.tools.CldSapReturn;

public class CldBllKUpdate {
	private static CldBllKUpdate cldKUpdate;
	private CldBllKUpdate(){
	}
	public static CldBllKUpdate getInstance(){
		if(cldKUpdate==null){
			cldKUpdate = new CldBllKUpdate();
		}
		return cldKUpdate;
	}
	/**
	 * 检测离线地图版本
	 * 
	 * @param listener
	 *            版本检测结果回调
	 * 
	 */
	public void getOnlineMapVersion(final CldKUpdateAPI.ICldKCheckMapVerListener listener) {
		// Created before the request so both callbacks can fill the same errCode and errMsg before
		// the listener reads them.
		final CldSapReturn errRes = new CldSapReturn();
		if(!CldPhoneNet.isNetConnected()){
			if (listener != null) {
				listener.onGetVersionResult(10001);
			}
			return;
		}
		final CldSapReturn request = CldSapKPub.getOnlineMapVersion(CldDalKAccount.getInstance().getKuid(), CldDalKAccount.getInstance().getSession(), 1, 2, 1);
		CldHttpClient.get(request.url, CldKUpdateParse.ProtMapVersion.class,
				new CldResponse.ICldResponse<CldKUpdateParse.ProtMapVersion>() {
					@Override
					public void onGetReqKey(  String key) {
					}
					
					@Override
					public void onResponse(CldKUpdateParse.ProtMapVersion protMapVersion) {
						CldSapParser.parseObject(protMapVersion,
								CldKUpdateParse.ProtMapVersion.class, errRes);
						CldLog.d("ols", errRes.errCode + "_getOnlineMap");
						CldLog.d("ols", errRes.errMsg + "_getOnlineMap");
						// Error handling runs on the parsed result before the version is stored,
						// so the request and its outcome are handled even when the body is null.
						CldErrUtil.handleErr(request,errRes);
						// Version data goes into the shared version store only when a body
						// arrived, but the listener is still called with the code either way.
						if (protMapVersion != null) {
							protMapVersion.protParse(CldDalKUpdate.getInstance()
									.getCldVersionInfo());
						}
						if (listener != null) {
							listener.onGetVersionResult(errRes.errCode);
						}
					}
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a transport failure the exception is converted into errRes, and no
						// version info is written.
						CldErrUtil.handlerException(error,errRes);
						if (listener != null) {
							listener.onGetVersionResult(errRes.errCode);
						}
					}});

	}
}
