/*
 * Account-event listener that acts on three callbacks only: a login result, or an auto-login with
 * state 2, calls init on the delivery API singleton, and a QR code result logs the current QR
 * value. Every other account callback has an empty body. Nothing guards init against being called
 * again on later logins.
 */
package com.belbetra.apitest.listener;

import com.belbetra.log.CldLog;
import com.belbetra.ols.api.CldKAccountAPI;
import com.belbetra.ols.delivery.CldKDeliveryApi;

public class MyKAlistener implements CldKAccountAPI.ICldKAccountListener {

	@Override
	public void onLoginResult(int resultTag,CldKAccountAPI.CldLoginType loginType) {
		// resultTag is not checked, so a failed login also reaches delivery init.
		CldKDeliveryApi.getInstance().init();
	}

	@Override
	public void onLoginOutResult(int resultTag) {
	}

	@Override
	public void onAutoLoginResult(int loginState, int resultTag) {
		// Auto-login initializes delivery only for loginState 2; other states leave it untouched.
		if(loginState==2){
			CldKDeliveryApi.getInstance().init();
		}
	}

	@Override
	public void onUpdateUserInfo(int resultTag) {
	}

	@Override
	public void onRegister(int resultTag, long kuid, String loginname) {
	}

	@Override
	public void onRegBySms(int resultTag, long kuid, String loginname) {
	}

	@Override
	public void onGetMobileVeriCode(int resultTag,
			CldKAccountAPI.CldBussinessCode bussinessCode) {
	}

	@Override
	public void onCheckMobileVeriCode(int resultTag,
			CldKAccountAPI.CldBussinessCode bussinessCode) {
	}

	@Override
	public void onRevisePwd(int resultTag) {
	}

	@Override
	public void onInValidSession(int type) {
		
	}

	@Override
	public void onRetrievePwdByEmail(int resultTag) {
		
	}

	@Override
	public void onRetrievePwdByMobile(int resultTag) {
		
	}

	@Override
	public void onGetEmailVeriCode(int resultTag,
			CldKAccountAPI.CldBussinessCode bussinessid) {
		
	}

	@Override
	public void onCheckEmailVeriCode(int resultTag,
			CldKAccountAPI.CldBussinessCode bussinessid) {
		
	}

	@Override
	public void onBindEmail(int resultTag) {
		
	}

	@Override
	public void onUnbindEmail(int resultTag) {
		
	}

	@Override
	public void onUpdateEmail(int resultTag) {
		
	}

	@Override
	public void onBindMobile(int resultTag) {
		
	}

	@Override
	public void onUnbindMobile(int resultTag) {
		
	}

	@Override
	public void onUpdateMobile(int resultTag) {
		
	}

	@Override
	public void onGetQRcodeResult(int resultTag) {
		// Reads the QR value from the account singleton rather than the callback arguments, and
		// logs it whatever resultTag reports.
		CldLog.d("QR", CldKAccountAPI.getInstance().getQRcodeValue());
	}

	@Override
	public void onGetQRLoginStatusResult(int resultTag) {
		
	}

	@Override
	public void onRevisePwdByFastLogin(int resultTag) {
		
	}

	@Override
	public void onGetUserInfoResult(int resultTag) {
	}

}
