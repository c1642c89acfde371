/*
 * Converts URLs between long and short form through the server, in both directions, behind a
 * lazily created singleton. Creating the instance runs CldSapKSu.initKey before any request is
 * built by CldSapKSu.urlTransfer. Each conversion posts the request's JSON body asynchronously.
 * The optional listener then gets an error code plus the converted URL, or null when no URL is
 * available.
 */
package com.belbetra.ols.bll;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.api.CldKUrlTransAPI;
import com.belbetra.ols.sap.CldSapKSu;
import com.belbetra.ols.sap.parse.CldKSuParse;
import com.belbetra.ols.tools.CldErrUtil;
import com.belbetra.ols.tools.CldSapParser;
import com.belbetra.ols.tools.CldSapReturn;

/**
 * 克长短域名生产/解析
 * 
 */
public class CldBllKSu {
	private static CldBllKSu cldBllKSu;
	
	/**
	 * Type codes passed as the first urlTransfer argument; the URL for the other direction is
	 * passed as null.
	 */
	private final int LONG_TO_SHORT_TYPE = 1; // 长域名转短域名
	private final int SHORT_TO_LONG_TYPE = 2; // 短域名转长域名
	
	/**
	 * Key setup sits here so it runs once, on the first getInstance call, before either conversion
	 * can build a request.
	 */
	private CldBllKSu() {
		//初始化密钥
		CldSapKSu.initKey();
	}
	
	public static CldBllKSu getInstance() {
		if (cldBllKSu == null) {
			cldBllKSu = new CldBllKSu();
		}
		return cldBllKSu;
	}
	
	// 长域名转短域名
	public void long2shortUrl(final String longurl , final CldKUrlTransAPI.ICldUrlTransListener listener) {
		// Offline: the listener gets code 10001 with a null URL, and no request is built or sent.
		if (!CldPhoneNet.isNetConnected()) {
			if(listener != null){
				listener.onGetResult(10001, null);
			}
			return;
		}
		
		final CldSapReturn errRes = new CldSapReturn(); 
		final CldSapReturn request = CldSapKSu.urlTransfer(LONG_TO_SHORT_TYPE, longurl, null);
		
		CldHttpClient.post(request.url, request.jsonPost, CldKSuParse.ProtUrlTransfer.class, new CldResponse.ICldResponse<CldKSuParse.ProtUrlTransfer>() {
			
			@Override
			public void onResponse(CldKSuParse.ProtUrlTransfer response) {
				CldSapParser.parseObject(response, CldKSuParse.ProtUrlTransfer.class, errRes);
				CldLog.d("ols", errRes.errCode + "_long2shortUrl");
				CldLog.d("ols", errRes.errMsg + "_long2shortUrl");
				CldErrUtil.handleErr(request, errRes);
				// The short URL is passed only when a body arrived and errCode is 0; for example,
				// errCode 3 left by parseObject gives the listener (3, null).
				if(response != null && errRes.errCode == 0){
					if(listener != null){
						listener.onGetResult(errRes.errCode, response.getShorturl());
					}
				}else{
					if(listener != null){
						listener.onGetResult(errRes.errCode, null);
					}
				}
			}
			
			@Override
			public void onGetReqKey(String key) {
				
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// handlerException gets errRes before its errCode is read, so the listener sees
				// the code it set, with a null URL.
				CldErrUtil.handlerException(error, errRes);
				if(listener != null){
					listener.onGetResult(errRes.errCode, null);
				}
			}
		});
	}
	
	// 短域名转长域名
	public void short2longUrl(final String shorturl , final CldKUrlTransAPI.ICldUrlTransListener listener) {
		// Same flow as long2shortUrl, but with type 2 and the short URL, giving the long URL on
		// errCode 0.
		if (!CldPhoneNet.isNetConnected()) {
			if(listener != null){
				listener.onGetResult(10001, null);
			}
			return;
		}
		
		final CldSapReturn errRes = new CldSapReturn(); 
		final CldSapReturn request = CldSapKSu.urlTransfer(SHORT_TO_LONG_TYPE, null, shorturl);
		
		CldHttpClient.post(request.url, request.jsonPost, CldKSuParse.ProtUrlTransfer.class, new CldResponse.ICldResponse<CldKSuParse.ProtUrlTransfer>() {
			
			@Override
			public void onResponse(CldKSuParse.ProtUrlTransfer response) {
				CldSapParser.parseObject(response, CldKSuParse.ProtUrlTransfer.class, errRes);
				CldLog.d("ols", errRes.errCode + "_short2longUrl");
				CldLog.d("ols", errRes.errMsg + "_short2longUrl");
				CldErrUtil.handleErr(request, errRes);
				if(response != null && errRes.errCode == 0){
					if(listener != null){
						listener.onGetResult(errRes.errCode, response.getLongurl());
					}
				}else{
					if(listener != null){
						listener.onGetResult(errRes.errCode, null);
					}
				}
			}
			
			@Override
			public void onGetReqKey(String key) {
				
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				CldErrUtil.handlerException(error, errRes);
				if(listener != null){
					listener.onGetResult(errRes.errCode, null);
				}
			}
		});
	}
}
