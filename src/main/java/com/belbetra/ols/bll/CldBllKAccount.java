package com.belbetra.ols.bll;

import com.belbetra.ols.api.CldKAccountAPI;
import com.belbetra.ols.api.CldKAccountAPI.CldBussinessCode;
import com.belbetra.ols.api.CldKAccountAPI.CldThirdLoginType;
import com.belbetra.ols.api.CldKAccountAPI.ICldKAccountListener;
import com.belbetra.ols.base.CldOlsBase;
import com.belbetra.ols.tools.CldSapReturn;

/**
 * The account's logic: sign-in, registration, codes, passwords, bindings, user info, QR login.
 */
public class CldBllKAccount {
	private static CldBllKAccount instance;
	private ICldKAccountListener listener;

	public interface IAutoLoginListener {
		void onLoginStateChange(int loginState, CldSapReturn errRes);
	}

	public static synchronized CldBllKAccount getInstance() {
		if (instance == null) {
			instance = new CldBllKAccount();
		}
		return instance;
	}

	public void setCldKAccountListener(ICldKAccountListener listener) {
		this.listener = listener;
	}

	public void initKey(CldOlsBase.ICldOlsInitListener listener) {
		// issue 7
	}

	public void initDuid(CldOlsBase.ICldOlsBaseInitListener listener) {
		// issue 7
	}

	public void initSvrTime() {
		// issue 7
	}

	/** Server UTC seconds; local time until synced. */
	public long getSvrTime() {
		return System.currentTimeMillis() / 1000;
	}

	/** 0 none, 1 doing, 2 done. */
	public int getLoginStatus() {
		return 0;
	}

	public void startAutoLogin(IAutoLoginListener listener) {
		throw new UnsupportedOperationException("issue 7");
	}

	public CldSapReturn registerBySms(String password) {
		throw new UnsupportedOperationException("issue 7");
	}

	public CldSapReturn login(String loginName, String pwd, int pwdType) {
		throw new UnsupportedOperationException("issue 7");
	}

	public CldSapReturn getLoginStatusByQRcode(String guid) {
		throw new UnsupportedOperationException("issue 7");
	}

	public void isRegisterUser(String loginName, CldKAccountAPI.ICldIsRegListener listener) {
		throw new UnsupportedOperationException("issue 7");
	}

	public void getUserInfo() {
		throw new UnsupportedOperationException("issue 7");
	}

	public void getUserInfoByKuid(long kuid, CldKAccountAPI.ICldGetUIListener listener) {
		throw new UnsupportedOperationException("issue 7");
	}

	public void getUserInfosBykuids(CldKAccountAPI.ICldGetUIsListener listener, long... kuids) {
		throw new UnsupportedOperationException("issue 7");
	}

	public void updateUserInfo(String username, String useralias, String email, String mobile,
			int sex, byte[] photoData, int pId, int cId, int dId, String address) {
		throw new UnsupportedOperationException("issue 7");
	}

	public void loginOut() {
		throw new UnsupportedOperationException("issue 7");
	}

	public void getMobileVeriCode(String mobile, CldBussinessCode code, String oldMobile) {
		throw new UnsupportedOperationException("issue 7");
	}

	public void getEmailVeriCode(String email, CldBussinessCode code) {
		throw new UnsupportedOperationException("issue 7");
	}

	public void checkMobileVeriCode(String mobile, String vericode, CldBussinessCode code) {
		throw new UnsupportedOperationException("issue 7");
	}

	public void checkEmailVeriCode(String email, String vericode, CldBussinessCode code) {
		throw new UnsupportedOperationException("issue 7");
	}

	public void register(String mobile, String password, String verifyCode) {
		throw new UnsupportedOperationException("issue 7");
	}

	public void retrievePwdByMobile(String loginName, String password, String vericode,
			CldBussinessCode code) {
		throw new UnsupportedOperationException("issue 7");
	}

	public void retrievePwdByEmail(String loginName, String vericode, String password) {
		throw new UnsupportedOperationException("issue 7");
	}

	public void revisePwd(String oldPwd, String newPwd) {
		throw new UnsupportedOperationException("issue 7");
	}

	public void bindMobile(String mobile, String verifycode) {
		throw new UnsupportedOperationException("issue 7");
	}

	public void bindEmail(String email, String verifycode) {
		throw new UnsupportedOperationException("issue 7");
	}

	public void unbindMobile(String mobile, String verifycode) {
		throw new UnsupportedOperationException("issue 7");
	}

	public void unbindEmail(String email, String verifycode) {
		throw new UnsupportedOperationException("issue 7");
	}

	public void reviseMobileToSame(String newMobile, String oldMobile, String verifycode) {
		throw new UnsupportedOperationException("issue 7");
	}

	public void reviseEmail(String newEmail, String oldEmail, String verifycode) {
		throw new UnsupportedOperationException("issue 7");
	}

	public void fastLogin(String name, String vericode) {
		throw new UnsupportedOperationException("issue 7");
	}

	public void revisePwdByFastPwd(String newPwd) {
		throw new UnsupportedOperationException("issue 7");
	}

	public void getQRcode(int sideLength) {
		throw new UnsupportedOperationException("issue 7");
	}

	public void loginByQRcode(String guid, CldKAccountAPI.IQRLoginResultListener listener) {
		throw new UnsupportedOperationException("issue 7");
	}

	public void thirdLogin(String openId, CldThirdLoginType type) {
		throw new UnsupportedOperationException("issue 7");
	}

	public void sessionRelogin() {
		throw new UnsupportedOperationException("issue 7");
	}

	public void uninit() {
		throw new UnsupportedOperationException("issue 7");
	}
}
