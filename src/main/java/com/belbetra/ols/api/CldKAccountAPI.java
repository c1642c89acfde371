/*
 * Exposes the account service to the app: registration, password and social login, QR-code login,
 * verification codes, binding and unbinding of mobile and email, and reads of the cached session
 * data. Most calls pass straight to the CldBllKAccount singleton, which reports results through
 * the one ICldKAccountListener registered here. A few methods do their own work on
 * CldOlsThreadPool and call the listener themselves: SMS registration, password login, auto-login
 * and QR status polling. Stored identity (kuid, session, password, login name, user info) is read
 * from and cleared in the CldDalKAccount singleton, and login state is the integer status kept by
 * CldBllKAccount.
 */
package com.belbetra.ols.api;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.bll.CldBllKAccount;
import com.belbetra.ols.dal.CldDalKAccount;
import com.belbetra.ols.sap.bean.CldSapKAParm;
import com.belbetra.ols.tools.CldErrUtil;
import com.belbetra.ols.tools.CldOlsThreadPool;
import com.belbetra.ols.tools.CldSapParser;
import com.belbetra.ols.tools.CldSapReturn;

import java.util.Map;

/**
 * 金凯迪系统账号
 * 各接口调用后，结果均以回调的形式返回。
 * 因此需要设置接口回调监听。
 */
public class CldKAccountAPI {

    /**
     * The single app callback, shared by the pooled runnables below and by CldBllKAccount. Every
     * use checks for null because nothing forces a caller to register one.
     */
    private ICldKAccountListener listener;
    /**
     * Tells onLoginResult which kind of login produced it; login() in this class always reports
     * LOGIN.
     */
    public static enum CldLoginType {
    	LOGIN,           //登录
    	FASTLOGIN, 	     //快速登录
    	THIRDLOGIN,
    }
  
    /**
     * Business scenarios sent with verification-code requests; the server identifies them by the
     * integers produced in valueOf.
     */
    public static enum CldBussinessCode { 
    	REGISTER,
    	BIND_MOBILE,
    	BIND_EMAIL,
    	MODIFY_MOBILE,
    	MODIFY_EMAIL,
    	UNBIND_MOBILE,
    	UNBIND_EMAIL,
    	RESET_PWD,
    	FAST_LOGIN,
    	MODIFY_PWD;
    	/**
    	 * 枚举对象转换为值（校验短信验证码用）
    	 * @param type
    	 * @return
    	 */
    	public static int valueOf(CldBussinessCode type){
    		// Mobile and email variants of the same action share one number, so BIND_EMAIL and
    		// BIND_MOBILE both give 102, and MODIFY_EMAIL and MODIFY_MOBILE both give 103. A null
    		// argument throws NullPointerException at the switch.
    		switch (type) {
			case REGISTER:
				return 101;		
			case BIND_MOBILE:
				return 102;
			case MODIFY_MOBILE:
				return 103;
			case UNBIND_MOBILE:
				return 104;
			case RESET_PWD:
				return 105;
			case FAST_LOGIN:
				return 106;
			case BIND_EMAIL:
				return 102;
			case MODIFY_EMAIL:
				return 103;
			case UNBIND_EMAIL:
				return 104;
			case MODIFY_PWD:
				return 107;
			default:
				break;
			}
			return 0;
    	}
    	
    	/**
    	 * 值转换为枚举对象
    	 * @param
    	 */
    	public static CldBussinessCode value(int type){
    		// The reverse map is many-to-one: 102 always becomes BIND_MOBILE, so
    		// valueOf(BIND_EMAIL) followed by value gives BIND_MOBILE. Numbers without a case,
    		// such as 0 or 108, return null, so callers must check for null.
    		switch (type) {
			case 101:
				return REGISTER;	
			case 102:
				return BIND_MOBILE;
			case 103:
				return MODIFY_MOBILE;
			case 104:
				return UNBIND_MOBILE;
			case 105:
				return RESET_PWD;
			case 106:
				return FAST_LOGIN;
			case 107:
				return MODIFY_PWD;
			default:
				break;
			}
			return null;
    	}
    }
    /**
     * Mirrors the integer login status held by CldBllKAccount: 0 none, 1 in progress, 2 logged in.
     */
    public static enum CldLoginStatus{
    	LOGIN_NONE,
    	LOGIN_DOING,
    	LOGIN_DONE;   
    	/**
    	 * 枚举对象转换为SDK需要的值
    	 * @param 
    	 * @return
    	 */
    	public static int valueOf(CldLoginStatus loginStatus){
    		// Produces the same 0, 1, 2 that isLogined() compares against, where 2 means
    		// LOGIN_DONE.
    		switch (loginStatus) {
			case LOGIN_NONE:
				return 0;
			case LOGIN_DOING:
				return 1;
			case LOGIN_DONE:
				return 2;		
			default:
				break;
			}
			return 0;
    	}
    	/**
    	 * 值转换为登录状态
    	 * @param
    	 */
    	public static CldLoginStatus value(int loginStatus){
    		// Unknown integers fall back to LOGIN_NONE rather than null, so -1 or 3 both read as
    		// not logged in, and getLoginStatus() never returns null.
    		switch (loginStatus) {
			case 0:
				return LOGIN_NONE;	
			case 1:
				return LOGIN_DOING;
			case 2:
				return LOGIN_DONE;	
			default:
				break;
			}
    			return LOGIN_NONE;
    	}
    }
    /**
     * Third-party platforms accepted by thirdLogin.
     */
    public static enum CldThirdLoginType{
    	QQLOGIN,
    	WEIXLOGIN,
    	SINALOGIN;
    	/**
    	 * 枚举对象转换为SDK需要的值
    	 * @param
    	 * @return
    	 */
    	public static int valueOf(CldThirdLoginType type){
    		// Gives the platform numbers named in thirdLogin's doc: QQ 1, WeChat 2, Weibo 3.
    		switch (type) {
			case QQLOGIN:
				return 1;
			case WEIXLOGIN:
				return 2;
			case SINALOGIN:
			    return 3;
			default:
				break;
			}
    			return 0;
    	}      	   
    }
    /**
     * 登录状态回调接口
     * <br>
     */
    public interface ICldKAccountListener {
        /**
         * 下发验证码短信回调
         * @return 错误码 {@link com.belbetra.ols.sap.SapDataEnum}
         */
        public void onGetMobileVeriCode(int errCode,CldBussinessCode bussinesscode);

        /**
         * 校验验证码短信回调
         * @return 错误码 {@link com.belbetra.ols.sap.SapDataEnum}
         */
        public void onCheckMobileVeriCode(int errCode, CldBussinessCode bussinesscode);

        /**
         * 校验邮件验证码回调
         * @return 错误码 {@link com.belbetra.ols.sap.SapDataEnum}
         */
        public void onCheckEmailVeriCode(int errCode, CldBussinessCode bussinesscode);

        /**
         * 下发邮件验证码回调
         * @return 错误码 {@link com.belbetra.ols.sap.SapDataEnum}
         */
        public void onGetEmailVeriCode(int errCode, CldBussinessCode bussinesscode);

        /**
         * 短信注册回调
         * @param errCode 1.下发短信验证码错误码 2.校验验证码和注册错误码
         */
        public void onRegister(int errCode, long kuid, String loginName);

        /**
         * 短信验证码注册回调
         * @param errCode 1.下发短信验证码错误码: 2.校验验证码和注册错误码
         */
        public void onRegBySms(int errCode, long kuid, String loginName);

        /**
         * 通过短信重设密码回调
         * @param errCode 1.下发短信验证码错误码 2.校验验证码和注册错误码
         */
        public void onRetrievePwdByMobile(int errCode);

        /**
         * 通过邮箱重设密码回调
         * @param errCode
         */
        public void onRetrievePwdByEmail(int errCode);

        /**
         * 修改密码回调
         * @param errCode
         */
        public void onRevisePwd(int errCode);

        /**
         * 登录回调
         * @param errCode
         */
        public void onLoginResult(int errCode, CldLoginType loginFlag);
        
        /**
         * 获取用户信息回调
         * @param errCode
         */
        public void onGetUserInfoResult(int errCode);
        /**
         * 退出账户登录回调
         * @param errCode
         */
        public void onLoginOutResult(int errCode);

        /**
         * 用户自动登录时登录状态变化回调
         * @param loginState
         * @param errCode
         */
        public void onAutoLoginResult(int loginState, int errCode);

        /**
         * 意外被踢掉的回调
         *
         * @param bussiness
         */
        public void onInValidSession(int bussiness);
        
        /**
         * 绑定手机回调
         * @param errCode
         */
        public void onBindMobile(int errCode);
        
        /**
         * 解绑定手机回调
         * @param errCode
         */    
        public void onUnbindMobile(int errCode);
        
        /**
         * 修改手机回调
         * @param errCode
         */    
        public void onUpdateMobile(int errCode);
        
        /**
         * 修改邮箱回调
         * @param errCode
         */        
        public void onUpdateEmail(int errCode);
        
        /**
         * 绑定邮箱回调
         * @param errCode
         */
        public void onBindEmail(int errCode);
       
        /**
         * 解绑邮箱回调
         * @param errCode
         */
        public void onUnbindEmail(int errCode);
        
        /**
         * 快速登录状态下修改密码回调
         * @param errCode
         */
        public void onRevisePwdByFastLogin(int errCode);
        
        /**
         * 申请二维码回调
         * @param errCode
         */
        public void onGetQRcodeResult(int errCode);
        
        /**
         *获取二维码登录状态
         * @param errCode
         */
        public void onGetQRLoginStatusResult(int errCode);
        /**
         * 更新用户信息回调
         * @param errCode
         */
        public void onUpdateUserInfo(int errCode);

    }



    /**
     * 查询用户是否注册回调接口
     */
    public interface ICldIsRegListener {
        /**
         * 查询用户是否注册回调
         *
         * @param errCode
         * @param isRegister
         * @param kuid
         * @param loginName
         */

        public void onResult(int errCode, boolean isRegister, long kuid, String loginName);

    }

    /**
     * 查询用户信息回调接口
     */
    public interface ICldGetUIListener {
        /**
         * 查询用户信息回调
         *
         * @param errCode
         * @param cldUserInfo 用户信息
         */
        public void onGetUserInfo(int errCode, CldSapKAParm.CldUserInfo cldUserInfo);
    }

    /**
     * 查询用户信息回调接口
     */
    public interface ICldGetUIsListener {
        /**
         * 查询用户信息列表回调
         * @param errCode
         * @param userInfoMap <uid, UserInfo>
         */
        public void onGetUserInfos(int errCode, Map<Long, CldSapKAParm.CldUserInfo> userInfoMap);
    }
    
    
	/**
	 * Used only by loginByQRcode. It is passed per call and kept apart from the shared account
	 * listener.
	 */
	public interface IQRLoginResultListener {
		/**
		 * 二维码登录结果返回
		 */
		public void onLoginByQRcodeResult(int errCode);
	}

    /**
     * Created lazily by getInstance; the private constructor leaves no other way to obtain an
     * instance.
     */
    private static CldKAccountAPI cldKAccountAPI = null;

    private CldKAccountAPI() {

    }

    public static CldKAccountAPI getInstance(){
        if(cldKAccountAPI == null){
            cldKAccountAPI = new CldKAccountAPI();
        }

        return cldKAccountAPI;
    }

    /**
     * <br> Description: 设置账号回调监听，只能设置一次
     * <br> Parameters: listener
     * <br> Notes:
     * @param listener
     * @return 0：设置成功 -1：已设置过监听
     */
    public int setCldKAccountListener(ICldKAccountListener listener) {
        // Only an empty slot accepts a listener, and that same object is handed to CldBllKAccount
        // so both layers call one callback. Passing null while the slot is empty returns 0 but
        // leaves it open for a later call.
        if (this.listener == null) {
            this.listener = listener;
            CldBllKAccount.getInstance().setCldKAccountListener(this.listener);
        } else {
            // A second registration changes nothing in either layer; the first listener stays in
            // place and -1 is returned.
            CldLog.e("ols", "KAccount has Set a Listener!!!");
            return -1;
        }
        return 0;
    }

    /**
     * <br> Description: 反初始化
     */
    public void uninit() {
        // Only the business layer is torn down; this.listener is untouched, so a later
        // setCldKAccountListener still returns -1.
        CldBllKAccount.getInstance().uninit();
    }

    /**
     * <br> Description: 短信验证码注册，结果通过onRegBySms回调
     * <br> Parameters: password 密码
     */
    public void registerBySms(final String password) {
        // The work is handed to CldOlsThreadPool, so this method returns at once and onRegBySms
        // fires from the pooled task.
        CldOlsThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                CldSapReturn errRes = CldBllKAccount.getInstance().registerBySms(password);
                // A failed registration reports kuid 0 and an empty name. Only on errCode 0 are
                // the kuid and login name read back from CldDalKAccount after the business call.
                long kuid = 0L;
                String loginName = "";
                if (errRes.errCode == 0) {
                    kuid = CldDalKAccount.getInstance().getKuidRegSms();
                    loginName = CldDalKAccount.getInstance().getLoginNameRegSms();
                }
                if (listener != null) {
                    listener.onRegBySms(errRes.errCode, kuid, loginName);
                }
            }
        });
    }

    /**
     * <br> Description: 账号密码登录，结果通过onLoginResult回调
     * <br> Parameters: loginName 登录名   password 密码（32位时视为已加密）
     */
    public void login(final String loginName, final String password) {
        CldOlsThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                CldSapReturn errRes;
                // A null or empty name or password never reaches the server. The error comes from
                // CldErrUtil.errDeal() and is still reported through onLoginResult.
                if (!TextUtils.isEmpty(loginName) && !TextUtils.isEmpty(password)) {
                    String loginPwd;
                    // Any 32-character input is taken as an existing digest and sent unchanged;
                    // any other length goes through CldSapParser.MD5 first. For example, a
                    // 6-character password is hashed, while a 32-character string is sent as
                    // given, whatever its content.
                    if (password.length() == 32) {
                        loginPwd = password;
                    } else {
                        loginPwd = CldSapParser.MD5(password);
                    }
                    // A stored type of 0 is sent as 1. The substitution applies only to this
                    // request; getLoginType still reads the stored value.
                    int pwdType = CldDalKAccount.getInstance().getPwdtype();
                    // 未设置密码类型时默认为1
                    if (pwdType == 0) {
                        pwdType = 1;
                    }
                    errRes = CldBllKAccount.getInstance().login(loginName, loginPwd, pwdType);
                } else {
                    errRes = CldErrUtil.errDeal();
                }
                // After a successful login the user's kbeans are requested through CldKPubAPI
                // before the listener hears the result.
                if (errRes.errCode == 0) {
                    CldKPubAPI.getInstance().getUserKbeans();
                }
                if (listener != null) {
                    listener.onLoginResult(errRes.errCode, CldLoginType.LOGIN);
                }
            }
        });
    }

    /**
     * <br> Description: 开始自动登录，登录状态变化通过onAutoLoginResult回调
     */
    public void startAutoLogin() {
        CldOlsThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                // CldBllKAccount may call back once for each state change. Each change is
                // forwarded with its raw integer state, which CldLoginStatus.value can convert.
                CldBllKAccount.getInstance().startAutoLogin(new CldBllKAccount.IAutoLoginListener() {
                    @Override
                    public void onLoginStateChange(int loginState, CldSapReturn errRes) {
                        if (listener != null) {
                            listener.onAutoLoginResult(loginState, errRes.errCode);
                        }
                    }
                });
            }
        });
    }

    /**
     * <br> Description: 查询二维码登录状态，未成功且未登录时每15秒重新查询一次；查询线程被中断时停止查询
     * <br> Parameters: guid 二维码中的guid
     */
    public void getLoginStatusByQRcode(final String guid) {
        CldOlsThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                // The first query runs at once and its result is always reported, even when it
                // succeeds on the first try.
                CldSapReturn errRes = CldBllKAccount.getInstance().getLoginStatusByQRcode(guid);
                if (listener != null) {
                    listener.onGetQRLoginStatusResult(errRes.errCode);
                }
                // Polling repeats while the query fails and the account is not yet logged in. For
                // example, a failure at 0 s leads to queries at about 15 s, 30 s and so on, each
                // reported through onGetQRLoginStatusResult. It stops on errCode 0 or once status
                // 2 is reached by any other path, and there is no cap on attempts.
                while (errRes.errCode != 0 && !isLogined()) {
                    try {
                        Thread.sleep(15000L);
                        errRes = CldBllKAccount.getInstance().getLoginStatusByQRcode(guid);
                        if (listener != null) {
                            listener.onGetQRLoginStatusResult(errRes.errCode);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Re-asserting the interrupt flag lets the pool thread see the
                        // interruption. The return ends polling with no further callback.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        });
    }

    /**
     * <br> Description: 查询用户是否注册
     * <br> Parameters: loginName 登录名   listener 回调
     */
    public void isRegisterUser(String loginName, ICldIsRegListener listener) {
        // Called directly on the caller's thread, not through the pool. The result goes to the
        // per-call ICldIsRegListener, not the shared listener.
        CldBllKAccount.getInstance().isRegisterUser(loginName, listener);
    }

    /**
     * <br> Description: 获取当前登录用户信息
     */
    public void getUserInfo() {
        // The result arrives through onGetUserInfoResult on the shared listener; the data itself
        // is read afterwards through getUserInfoDetail.
        CldBllKAccount.getInstance().getUserInfo();
    }

    /**
     * <br> Description: 根据kuid查询用户信息
     * <br> Parameters: kuid 用户kuid   listener 回调
     */
    public void getUserInfoByKuid(long kuid, ICldGetUIListener listener) {
        // Answers through the per-call ICldGetUIListener, which receives the CldUserInfo for that
        // kuid.
        CldBllKAccount.getInstance().getUserInfoByKuid(kuid, listener);
    }

    /**
     * <br> Description: 更新用户信息，结果通过onUpdateUserInfo回调
     */
    public void updateUserInfo(String username, String useralias, String email, String mobile, int sex,
            byte[] photoData, int pId, int cId, int dId, String address) {
        // All fields, including the raw photo bytes and the numeric pId, cId and dId, are
        // forwarded as given.
        CldBllKAccount.getInstance()
                .updateUserInfo(username, useralias, email, mobile, sex, photoData, pId, cId, dId, address);
    }

    /**
     * <br> Description: 退出登录，结果通过onLoginOutResult回调
     */
    public void loginOut() {
        // The outcome comes back through onLoginOutResult on the shared listener.
        CldBllKAccount.getInstance().loginOut();
    }

    /**
     * <br> Description: 基本信息-下发短信验证码
     * <br> Parameters: mobile  手机号   bussinessCode 业务类型
     * <br> Returns:
     * <br> Notes:返回结果：
     * <br>Return: {@link com.belbetra.ols.sap.SapDataEnum}
     * <br>CldBussinessCode
     */
    public void getMobileVeriCode(String mobile, CldBussinessCode bussinessCode) {
        // A null old number marks an ordinary request; getVerCodeToReviseMobile is the path that
        // supplies one.
        CldBllKAccount.getInstance().getMobileVeriCode(mobile, bussinessCode,null);
    }

    /**
     * <br> Description: 基本信息-下发短信验证码，用于修改手机号
     * <br> Parameters:newmobile:需要修改的新手机号   oldmobile:原手机号  
     * <br> Returns:
     * <br> Notes:返回结果：{@link com.belbetra.ols.sap.SapDataEnum}
     * <br> CldBussinessCode.MODIFY_MOBILE
     */
    public void getVerCodeToReviseMobile(String newmobile,String oldmobile) {
        // The scenario is fixed to MODIFY_MOBILE, which valueOf sends as 103, and the current
        // number is passed alongside the new one.
        CldBllKAccount.getInstance().getMobileVeriCode(newmobile, CldBussinessCode.MODIFY_MOBILE,oldmobile);
    }
    
    /**
     * <br> Description: 基本信息-下发邮箱验证码
     * <br> Parameters:email 需要下发验证码的邮箱,bssCode 执行的操作（绑定邮箱、解绑邮箱、修改邮箱）
     * <br> Returns:
     *{@link com.belbetra.ols.sap.SapDataEnum}
     * <br> CldBussinessCode
     *
     */
    public void getEmailVeriCode(String email,CldBussinessCode bssCode) {
        // The result arrives through onGetEmailVeriCode, tagged with the bssCode given here.
        CldBllKAccount.getInstance().getEmailVeriCode(email,bssCode);
    }

    /**
     * <br> Description: 基本信息-短信验证码校验
     * <br> Parameters: mobile  输入的手机号   vericode 验证码   bussinessCode 业务类型
     * <br> Notes: 返回结果：{@link com.belbetra.ols.sap.SapDataEnum}</br>
     */
    public void checkMobileVeriCode(String mobile, String vericode, CldBussinessCode bussinessCode) {
        // Results arrive through onCheckMobileVeriCode with the same business code. The code
        // should match the one used when the SMS was requested.
        CldBllKAccount.getInstance().checkMobileVeriCode(mobile, vericode, bussinessCode);
    }
    
    
    /**
     * <br> Description: 基本信息-邮箱验证码校验
     * <br> Parameters: email  输入的邮箱   vericode 验证码   bssCode 业务类型
     * <br> Notes: 返回结果：{@link com.belbetra.ols.sap.SapDataEnum}</br>
     */
    public void checkEmailVeriCode(String email, String vericode, CldBussinessCode bssCode) 
    {
        // Results arrive through onCheckEmailVeriCode, tagged with bssCode.
        CldBllKAccount.getInstance().checkEmailVeriCode(email, vericode, bssCode);
    }

    /**
     * <br> Description: 基本信息-注册
     * <br> Parameters: mobile  手机号   password 密码  verifyCode 验证码
     * <br> Returns:
     * <br> Notes: 返回结果：{@link com.belbetra.ols.sap.SapDataEnum}
     */
    public void register(String mobile, String password, String verifyCode) {
        // The verification code comes from an earlier getMobileVeriCode call with REGISTER.
        CldBllKAccount.getInstance().register(mobile, password, verifyCode);
    }

    /**
     * <br> Description: 根据手机重新设置账号密码
     * <br> Parameters: loginName    密码重置的帐号   password:新密码     vericode:验证码
     * <br> Returns:
     * <br> Notes:  返回结果：{@link com.belbetra.ols.sap.SapDataEnum}
     */
    public void retrievePwdByMobile(final String loginName, String password, String vericode, CldBussinessCode bssCode) {
        // The caller's scenario code is forwarded unchanged, alongside the new password and the
        // code.
        CldBllKAccount.getInstance().retrievePwdByMobile(loginName, password, vericode, bssCode);
    }

    /**
     * <br> Description: 根据邮箱重新设置账号密码
     * <br> Parameters: loginName    密码重置的帐号   password:新密码     vericode:验证码
     * <br> Returns:
     * <br> Notes:  返回结果：{@link com.belbetra.ols.sap.SapDataEnum}
     */
    public void retrievePwdByEmail(String loginName, String password,String vericode){
        // The scenario is not passed here; the business layer handles it for the email path.
        CldBllKAccount.getInstance().retrievePwdByEmail(loginName,password,vericode);
    }

    /**
     * <br> Description: 修改密码
     * <br> Parameters: oldPwd:旧密码 newPwd:新密码
     *  <br> Returns:
     * <br> Notes:返回结果：
     * <br>Return: {@link com.belbetra.ols.sap.SapDataEnum}
     */
    public void revisePwd(String oldPwd, String newPwd) {
        CldBllKAccount.getInstance().revisePwd(oldPwd, newPwd);
    }

    /**
     * <br> Description: 基本信息-绑定手机号码
     * <br> Parameters: mobile 绑定的手机号码 verifycode  验证码
     * <br>Returns:
     * <br>Return {@link com.belbetra.ols.sap.SapDataEnum}
     */
    public void bindMobile(String mobile, String verifycode){
            CldBllKAccount.getInstance().bindMobile(mobile, verifycode);
    }

    /**
     * <br> Description: 基本信息-绑定邮箱
     * <br> Parameters: email 绑定的邮箱 verifycode  验证码
     * <br>Returns:
     * <br>Return {@link com.belbetra.ols.sap.SapDataEnum}
     */
    public void bindEmail(String email,String verifycode){
        CldBllKAccount.getInstance().bindEmail(email, verifycode);
    }

    /**
     * <br> Description: 基本信息-手机解绑
     * <br> Parameters: mobile 需要解绑的手机号码 verifycode  验证码
     * <br>Returns:
     * <br>Return {@link com.belbetra.ols.sap.SapDataEnum}
     */
    public void unbindMobile(String mobile, String verifycode){
        CldBllKAccount.getInstance().unbindMobile(mobile,verifycode);
    }

    /**
     * <br> Description: 基本信息-邮箱解绑
     * <br> Parameters: email 需要解绑的邮箱 vericode  验证码
     * <br>Returns:
     * <br>Return {@link com.belbetra.ols.sap.SapDataEnum}
     */
    public void unbindEmail(String email,String vericode){
        CldBllKAccount.getInstance().unbindEmail(email,vericode);
    }

    /**
     * <br> Description: 基本信息-手机号码修改、更新
     * <br> Parameters: newmobile  新手机号码  oldmobile 原手机号  verifycode 验证码
     * <br>Returns:
     * <br>Return {@link com.belbetra.ols.sap.SapDataEnum}
     */
    public void reviseMobile(String newmobile,String oldmobile, String verifycode){
        // Delegates to reviseMobileToSame; the result is reported through onUpdateMobile.
        CldBllKAccount.getInstance().reviseMobileToSame(newmobile, oldmobile, verifycode);
    }

    /**
     * <br> Description: 基本信息-邮箱修改
     * <br> Parameters: newemail  新邮箱  oldemail 原邮箱  vericode 验证码
     */
    public void reviseEmail(String newemail,String oldemail,String vericode){
        // The result is reported through onUpdateEmail.
        CldBllKAccount.getInstance().reviseEmail(newemail, oldemail, vericode);
    }

    /**
     * 快速登录，支持手机，邮箱
     * @param name 手机号或者邮箱
     * @param vericode 验证码
     */
    public void fastLogin(String name,String vericode){
        // The name may be a mobile number or an email, sent with a code obtained earlier under
        // FAST_LOGIN.
        CldBllKAccount.getInstance().fastLogin(name,vericode);
    }

    /**
     * 特殊登录用户状态
     *
     */
    public int getSpecialLoginStatus(){
        // Reads the cached user info without checking login state, unlike getBindMobile and
        // getBindEmail.
        return CldDalKAccount.getInstance().getCldUserInfo().getStatus();
    }
    
    
    /**
     * 快速登录状态下密码修改
     *
     * @param newpwd 新密码
     */
    public void revisePwdByFastPwd(String newpwd){
        // The result is reported through onRevisePwdByFastLogin, not onRevisePwd.
        CldBllKAccount.getInstance().revisePwdByFastPwd(newpwd);
    }
    
    /**
     * <br> Description: 获得当前设备二维码的key <br> Notes:
     *
     * @return
     */
    public String getQRcodeValue() {
        // The network flag is 1 when CldPhoneNet reports a connection and 0 otherwise.
        int ns = CldPhoneNet.isNetConnected() ? 1 : 0;
        return "cldqr://f=l&p=" + CldDalKAccount.getInstance().getGuid() + "&ns=" + ns + "&apptype="
                + CldOlsEnv.getInstance().getApptype();
    }
    
    
     /**
     * <br> Description: 向服务器申请二维码
     *
     * @param QRsideLength 二维码边长
     */
    public void getQRcode(final int QRsideLength) {
        // The side length is forwarded unchanged; the outcome comes through onGetQRcodeResult.
        CldBllKAccount.getInstance().getQRcode(QRsideLength);
    }
    /**
     * <br> Description: 用二维码登录
     *
     * @param guid 二维码中的guid
     * @param listener
     *
     */
    public void loginByQRcode(final String guid, final IQRLoginResultListener listener) {
    	// Reports through the per-call IQRLoginResultListener rather than onLoginResult.
    	CldBllKAccount.getInstance().loginByQRcode(guid, listener);
    }

    
    /**
     * <br> Description:第三方登录
     * <br> Parameters: openId：第三方OpenID   type：第三方平台 QQ：1  微信：2  微博：3
     * <br> Notes:
     * errCode 为0表成功，错误码：{@link com.belbetra.ols.sap.SapDataEnum}
     */
    public void thirdLogin(String openId,CldThirdLoginType type) {
    	// The result is reported on the shared listener; success is errCode 0.
    	CldBllKAccount.getInstance().thirdLogin(openId, type);
    }

    /**
     * <br> Description:获取登录类型
     * <br> Notes:未登录返回 0，否则返回登录类型
     *
    */
    public int getLoginType(){
    	// Returns 0 whenever status is not 2, even if a password type is still stored from an
    	// earlier session.
    	if (!isLogined()) {
			return 0;
		}else {
			return CldDalKAccount.getInstance().getPwdtype();		
		}
    }

    /**
     * <br> Description: 过期session(包括被踢掉) 要么重新登录，要么直接退出
     * <br/> Parameters:
     * <br/> Returns:
     *
     * @param code
     * @param bussiness 情景号
     */
    public void sessionInvalid(int code, int bussiness) {
        // Only two codes are acted on: 500 re-logs in silently, 501 tears down and notifies the
        // app. Any other code is ignored.
        if (500 == code) {
            // 重新登录
            CldBllKAccount.getInstance().sessionRelogin();
        } else if (501 == code) {
            // 注销登陆
            uninit();
            // 需要主动选择登录
            if (null != listener) {
                // Runs after uninit, so the app is told about the lost session only once the
                // business layer has been reset.
                listener.onInValidSession(bussiness);
            }
        }
    }

    /**
     * <br> Description:获取用户Kuid
     * <br> Notes:
     */
    public long getKuid() {
        // Returns whatever CldDalKAccount holds; cleanKuid sets it to 0.
        return CldDalKAccount.getInstance().getKuid();
    }
    
    /**
     * <br> Description:获取用户Session
     * <br> Notes:
     */
    public String getSession() {
        return CldDalKAccount.getInstance().getSession();
    }
    
    /**
     * <br> Description: 获取用户Duid
     * <br> Parameters:
     * <br/> Returns:
     * <br/> Notes:
     */
    public long getDuid() {
        return CldDalKAccount.getInstance().getDuid();
    }

    /**
     * <br> Description:获取用户密码
     * <br> Notes:
     */
    public String getLoginPwd() {
        // Returns whatever CldDalKAccount holds; cleanPassword sets it to an empty string.
        return CldDalKAccount.getInstance().getLoginPwd();
    }

    /**
     * <br> Description:获取用户登录名
     * <br> Notes:
     */
    public String getLoginName() {
        return CldDalKAccount.getInstance().getLoginName();
    }
    
    /**
     * <br> Description: 获取用户名
     * <br> Notes:
     */
    public String getUserName(){
        // Like getSpecialLoginStatus, this reads the cached user info without checking login
        // state.
        return  CldDalKAccount.getInstance().getCldUserInfo()
                .getUserName();
    }
    
    /**
     * <br> Description:获取服务器时间
     * <br> Notes:
     */
    public long getSvrTime() {
        // Taken from CldBllKAccount rather than the local clock.
        return CldBllKAccount.getInstance().getSvrTime();
    }

    /**
     * <br> Description: 获取短信验证码注册后本地保存的登录名
     * <br> Notes:
     * @return 手机号
     */
    public String getLoginNameRegSms() {
        return CldDalKAccount.getInstance().getLoginNameRegSms();
    }

    /**
     * <br> Description: 获取用户注册的账号、手机号码
     * <br> Notes:
     * @return 账号
     */
    public String getLoginNameReg(){
        return CldDalKAccount.getInstance().getLoginNameReg();
    }
    
    /**
     * <br> Description:是否已登录
     * <br> Notes:
     */
    public boolean isLogined() {

        // 2 is the value CldLoginStatus maps to LOGIN_DONE. The in-progress state 1 counts as not
        // logged in.
        return CldBllKAccount.getInstance().getLoginStatus() == 2;

    }
    
  
    /**
     * <br> Description: 清除本地保存的kuid
     * <br> Notes:
     */
    public void cleanKuid() {
        // Only the locally stored value changes; the server and the login status in CldBllKAccount
        // are not touched.
        CldDalKAccount.getInstance().setKuid(0);
    }
    
    /**
     * <br> Description: 清除本地保存的session
     * <br> Notes:
     */
    public void cleanSession() {
        // An empty string replaces the session, on the same local-only basis as cleanKuid.
        CldDalKAccount.getInstance().setSession("");
    }
    /**
     * <br> Description: 清除本地保存的密码
     * <br> Notes:
     */
    public void cleanPassword() {
        // Clears only the stored password; the login name is cleared separately by cleanLoginName.
        CldDalKAccount.getInstance().setLoginPwd("");
    }
    /**
     * <br> Description: 清除本地保存的登录名
     * <br> Notes:
     */
    public void cleanLoginName() {
        CldDalKAccount.getInstance().setLoginName("");
    }

    
    /**
     * <br> Description: 返回用户绑定的手机号码，未登录或未绑定时返回空串
     *
     * @return
     */

    public String getBindMobile() {
        String bindMobile = "";
        // The number is returned only when the user is logged in and the bind flag is exactly 1.
        // Any other flag value gives an empty string, even if a number is present.
        if (isLogined()) {
            CldSapKAParm.CldUserInfo info = CldDalKAccount.getInstance().getCldUserInfo();
            if (1 == (info.getMobileBind())) {
                bindMobile = info.getMobile();
            }
        }

        return bindMobile;
    }

    /**
     * <br> Description: 返回用户绑定的邮箱，未登录或未绑定时返回空串
     *
     * @return
     */

    public String getBindEmail() {
        String bindEmail = "";
        // Same rule as getBindMobile: a logged-in user and an email bind flag of exactly 1.
        if (isLogined()) {
            CldSapKAParm.CldUserInfo info = CldDalKAccount.getInstance().getCldUserInfo();
            if (1 == (info.getEmailBind())) {
                bindEmail = info.getEmail();
            }
        }

        return bindEmail;
    }

    /**
     * 获取当前登录状态：未登录，登录中，已登录
     */
    public CldLoginStatus getLoginStatus() {
        // Any status outside 0 to 2 is reported as LOGIN_NONE by CldLoginStatus.value.
        return CldLoginStatus.value(CldBllKAccount.getInstance().getLoginStatus());
    }

    /**
     * 获取登录用户详细信息
     */
    public CldSapKAParm.CldUserInfo getUserInfoDetail() {
        return CldDalKAccount.getInstance().getCldUserInfo();
    }

    /**
     * 异步查询多个用户信息
     *
     * @param listener 回调接口
     * @param kuids    用户kuid
     */
    public void getUserInfosByKuids(ICldGetUIsListener listener, long... kuids) {
        // The varargs array is forwarded as is, so zero kuids produce an empty array; results come
        // as a kuid-to-info map through ICldGetUIsListener.
        CldBllKAccount.getInstance().getUserInfosBykuids(listener, kuids);
    }
}
