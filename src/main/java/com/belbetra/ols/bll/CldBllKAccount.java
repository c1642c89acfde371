/*
 * Account business layer covering device registration, key and server-time setup, login in several
 * forms, verification codes, password and binding changes, user info and QR-code login. Every
 * server call goes through request, which is asynchronous and reports to an ICldResult, or
 * requestSync, which blocks the caller. Both map no network to 10001, parse the reply, and rerun
 * key setup on 402 through keyFix. Account data is stored in CldDalKAccount. This singleton holds
 * loginStatus, the server-time offset, and the mobile and code from a passed register check. Most
 * results go to the one ICldKAccountListener.
 */
package com.belbetra.ols.bll;

import android.text.TextUtils;
import android.util.Base64;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.api.CldKAccountAPI;
import com.belbetra.ols.api.CldKAccountAPI.CldBussinessCode;
import com.belbetra.ols.api.CldKAccountAPI.CldLoginType;
import com.belbetra.ols.api.CldKAccountAPI.CldThirdLoginType;
import com.belbetra.ols.api.CldKAccountAPI.ICldKAccountListener;
import com.belbetra.ols.base.CldOlsBase;
import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.dal.CldDalKAccount;
import com.belbetra.ols.sap.CldSapKAccount;
import com.belbetra.ols.sap.bean.CldSapKAParm.CldUserInfo;
import com.belbetra.ols.sap.parse.CldKAccountParse.ProtDevice;
import com.belbetra.ols.sap.parse.CldKAccountParse.ProtLogin;
import com.belbetra.ols.sap.parse.CldKAccountParse.ProtUserInfo;
import com.belbetra.ols.sap.parse.CldKAccountParse.ProtUserInfos;
import com.belbetra.ols.sap.parse.CldKBaseParse;
import com.belbetra.ols.sap.parse.CldKCallNaviParse;
import com.belbetra.ols.tools.CldErrUtil;
import com.belbetra.ols.tools.CldOlsThreadPool;
import com.belbetra.ols.tools.CldSapParser;
import com.belbetra.ols.tools.CldSapReturn;
import com.belbetra.setting.CldSetting;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号业务：登录、注册、验证码、密码、绑定、用户信息、二维码登录
 */
public class CldBllKAccount {
	private static CldBllKAccount instance;
	/**
	 * One listener for all account results; operations that take their own listener do not use it,
	 * and with none set the results are dropped after local state is saved.
	 */
	private ICldKAccountListener listener;
	/** 登录状态 0：未登录 1：登录中 2：已登录 */
	private volatile int loginStatus = 0;
	/** 服务器时间与本地时间之差（秒） */
	private long svrTimeOffset = 0;
	/** 注册验证码校验通过的手机号和验证码，短信注册时用 */
	private String regMobile, regCode;

	public interface IAutoLoginListener {
		void onLoginStateChange(int loginState, CldSapReturn errRes);
	}

	/**
	 * 请求结果
	 */
	interface ICldResult<T> {
		/**
		 * @param prot 成功时的报文，失败时为null
		 */
		void onResult(CldSapReturn errRes, T prot);
	}

	/**
	 * key失效（402）时重新出票
	 */
	private final Runnable keyFix = new Runnable() {
		@Override
		public void run() {
			// Clearing the stored key first forces initKey to fetch a new one instead of reusing
			// the rejected key; the fetch runs on the thread pool, so the request that got 402 is
			// not retried.
			CldSetting.put("CldKAccountKey", "");
			CldSapKAccount.keyCode = null;
			initKey(null);
		}
	};

	public static synchronized CldBllKAccount getInstance() {
		if (instance == null) {
			instance = new CldBllKAccount();
		}
		return instance;
	}

	public void setCldKAccountListener(ICldKAccountListener listener) {
		this.listener = listener;
	}

	/**
	 * 异步请求（有jsonPost时POST）：无网络为10001；解析报文，错误处理后回调
	 */
	static <T> void request(final CldSapReturn request, final Class<T> cls, final Runnable keyFix,
			final ICldResult<T> result) {
		// One errRes per request; the parser or the exception handler fills it, and it is then
		// handed to result.
		final CldSapReturn errRes = new CldSapReturn();
		// With no network, result is called at once on the caller's thread with 10001, and no
		// request is sent.
		if (!CldPhoneNet.isNetConnected()) {
			errRes.errCode = 10001;
			result.onResult(errRes, null);
			return;
		}
		CldResponse.ICldResponse<T> response = new CldResponse.ICldResponse<T>() {
			@Override
			public void onResponse(T prot) {
				// parseObject fills errRes from the reply, then handleErr gets the request and
				// that result, all before the 402 check and the callback.
				CldSapParser.parseObject(prot, cls, errRes);
				CldErrUtil.handleErr(request, errRes);
				if (errRes.errCode == 402 && keyFix != null) {
					keyFix.run();
				}
				// prot is non-null only when errCode is 0; a parsed reply that carries a server
				// error is passed as null.
				result.onResult(errRes, errRes.errCode == 0 ? prot : null);
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// Transport failures take their code from the exception; keyFix never runs on this
				// path.
				CldErrUtil.handlerException(error, errRes);
				result.onResult(errRes, null);
			}

			@Override
			public void onGetReqKey(String key) {
			}
		};
		// A null or empty jsonPost means GET; otherwise the JSON body is POSTed to the same url.
		if (TextUtils.isEmpty(request.jsonPost)) {
			CldHttpClient.get(request.url, cls, response);
		} else {
			CldHttpClient.post(request.url, request.jsonPost, cls, response);
		}
	}

	/**
	 * 同步GET，结果在errRes中；成功时返回报文，否则null
	 */
	static <T> T requestSync(CldSapReturn request, Class<T> cls, Runnable keyFix, CldSapReturn errRes) {
		// Blocks the calling thread for the whole HTTP exchange; with no network it returns null
		// with 10001 and sends nothing.
		if (!CldPhoneNet.isNetConnected()) {
			errRes.errCode = 10001;
			return null;
		}
		T prot = CldSapParser.parseJson(CldHttpClient.get(request.url), cls, errRes);
		CldErrUtil.handleErr(request, errRes);
		if (errRes.errCode == 402 && keyFix != null) {
			keyFix.run();
		}
		return errRes.errCode == 0 ? prot : null;
	}

	/**
	 * 出票（同CldBllKSubway.initKey）：取到key为止，未联网时3秒后重试，失败后等5…30秒；
	 * once时只试一次，失败返回null。isCallNavi时key在ProtKCallMobile.data中。
	 */
	static String getKey(String url, boolean isCallNavi, boolean once) {
		// The retry wait in seconds after a failed fetch runs 5, 10, 15, 20, 25, then 30 for every
		// later try.
		int slpTimer = 5;
		while (true) {
			// When offline, once returns null at once; otherwise the loop polls every 3 seconds
			// without raising the retry wait.
			if (!CldPhoneNet.isNetConnected()) {
				if (once) {
					return null;
				}
				sleep(3);
				continue;
			}
			CldSapReturn errRes = new CldSapReturn();
			errRes.url = url;
			String strRtn = CldHttpClient.get(url);
			String key = null;
			if (isCallNavi) {
				CldKCallNaviParse.ProtKCallMobile prot = CldSapParser.parseJson(strRtn,
						CldKCallNaviParse.ProtKCallMobile.class, errRes);
				// The CallNavi reply carries the key as the first entry of data; an empty data
				// list leaves key null and, unless once is set, leads to a retry.
				if (prot != null && errRes.errCode == 0 && !prot.data.isEmpty()) {
					key = prot.data.get(0);
				}
			} else {
				CldKBaseParse.ProtKeyCode prot = CldSapParser.parseJson(strRtn, CldKBaseParse.ProtKeyCode.class,
						errRes);
				if (prot != null && errRes.errCode == 0) {
					key = prot.code;
				}
			}
			CldLog.d("ols", errRes.errCode + "_initKey " + url);
			CldErrUtil.handleErr(errRes, null);
			// With once, the first result is returned even when it is null or empty; without once,
			// only a non-empty key ends the loop, so the thread may wait indefinitely.
			if (!TextUtils.isEmpty(key) || once) {
				return key;
			}
			sleep(slpTimer);
			slpTimer = Math.min(slpTimer + 5, 30);
		}
	}

	private static void sleep(int seconds) {
		try {
			// An interrupt is only logged and the loop carries on, so interrupting the thread does
			// not end getKey.
			Thread.sleep(seconds * 1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void initKey(final CldOlsBase.ICldOlsInitListener listener) {
		CldOlsThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				// The stored key is reused across runs; only when it is empty is a new one
				// fetched, with once false, so this pool thread waits until the server issues one.
				String key = CldSetting.getString("CldKAccountKey");
				if (TextUtils.isEmpty(key)) {
					key = getKey(CldSapKAccount.initKeyCode().url, false, false);
					CldSetting.put("CldKAccountKey", key);
				}
				// keyCode is set before the listener runs, so the listener already finds the key
				// in place.
				CldSapKAccount.keyCode = key;
				if (listener != null) {
					listener.onInitReslut();
				}
			}
		});
	}

	/**
	 * 未有duid时用设备信息注册设备
	 */
	public void initDuid(final CldOlsBase.ICldOlsBaseInitListener listener) {
		// The listener gets exactly one onInitDuid whether registration is skipped, succeeds or
		// fails; on failure duid stays 0.
		if (CldDalKAccount.getInstance().getDuid() != 0) {
			if (listener != null) {
				listener.onInitDuid();
			}
			return;
		}
		CldOlsEnv env = CldOlsEnv.getInstance();
		request(CldSapKAccount.regDevice(env.getDeviceCode(), env.getImsi(), env.getModel(), env.getOSVersion(),
				env.getUimtype(), env.getApptype()), ProtDevice.class, keyFix, new ICldResult<ProtDevice>() {
					@Override
					public void onResult(CldSapReturn errRes, ProtDevice prot) {
						if (prot != null) {
							CldDalKAccount.getInstance().setDuid(prot.duid);
						}
						if (listener != null) {
							listener.onInitDuid();
						}
					}
				});
	}

	public void initSvrTime() {
		request(CldSapKAccount.getSvrTime(), ProtDevice.class, keyFix, new ICldResult<ProtDevice>() {
			@Override
			public void onResult(CldSapReturn errRes, ProtDevice prot) {
				if (prot != null) {
					// The offset is in seconds: a server time of 1000100 against a local 1000000
					// gives 100. On failure the previous offset is kept.
					svrTimeOffset = prot.svrtime - System.currentTimeMillis() / 1000;
				}
			}
		});
	}

	/**
	 * 服务器UTC时间（秒），未同步时为本地时间
	 */
	public long getSvrTime() {
		// Until initSvrTime succeeds the offset is 0, so this is the local clock; with offset 100
		// and local time 1000000 it gives 1000100.
		return System.currentTimeMillis() / 1000 + svrTimeOffset;
	}

	/**
	 * 0：未登录 1：登录中 2：已登录
	 */
	public int getLoginStatus() {
		return loginStatus;
	}

	/**
	 * 用保存的登录名和密码登录：先报1（登录中），再报2（成功）或0
	 */
	public void startAutoLogin(IAutoLoginListener listener) {
		CldDalKAccount dal = CldDalKAccount.getInstance();
		// A missing saved name or password reports 0 with the errDeal result and makes no request.
		if (TextUtils.isEmpty(dal.getLoginName()) || TextUtils.isEmpty(dal.getLoginPwd())) {
			listener.onLoginStateChange(0, CldErrUtil.errDeal());
			return;
		}
		// State 1 with errCode 0 is reported before the blocking relogin, so the caller sees the
		// attempt start; this method then blocks until the login finishes.
		CldSapReturn doing = new CldSapReturn();
		doing.errCode = 0;
		listener.onLoginStateChange(1, doing);
		CldSapReturn errRes = relogin();
		listener.onLoginStateChange(errRes.errCode == 0 ? 2 : 0, errRes);
	}

	private CldSapReturn relogin() {
		CldDalKAccount dal = CldDalKAccount.getInstance();
		int pwdType = dal.getPwdtype();
		// A stored pwdtype of 0 is sent as 1; any other stored type is sent as it is, for example
		// 2 after a fast login.
		return login(dal.getLoginName(), dal.getLoginPwd(), pwdType == 0 ? 1 : pwdType);
	}

	/**
	 * 用注册验证码校验通过的手机号和验证码注册
	 */
	public CldSapReturn registerBySms(String password) {
		CldSapReturn errRes = new CldSapReturn();
		// A mobile saved by a successful register check of the mobile code is needed; without one,
		// errDeal is returned and no request is sent.
		if (TextUtils.isEmpty(regMobile) || TextUtils.isEmpty(password)) {
			return CldErrUtil.errDeal();
		}
		ProtLogin prot = requestSync(CldSapKAccount.register(regMobile, password, regCode), ProtLogin.class,
				keyFix, errRes);
		if (prot != null) {
			CldDalKAccount.getInstance().setKuidRegSms(prot.kuid);
			CldDalKAccount.getInstance().setLoginNameRegSms(prot.loginname);
			// Clearing regMobile makes a second call fail with errDeal until another code check
			// succeeds; regCode is left as it is.
			regMobile = null;
		}
		return errRes;
	}

	public CldSapReturn login(String loginName, String pwd, int pwdType) {
		// before is kept so that a failed attempt can restore the earlier state; loginStatus shows
		// 1 for the whole blocking request.
		int before = loginStatus;
		loginStatus = 1;
		CldSapReturn errRes = new CldSapReturn();
		ProtLogin prot = requestSync(CldSapKAccount.login(loginName, pwd, pwdType), ProtLogin.class, keyFix,
				errRes);
		// saveLogin also runs on failure, to restore loginStatus.
		saveLogin(prot, loginName, pwd, pwdType, before);
		return errRes;
	}

	/**
	 * 登录成功时保存账号状态；pwd为null时用服务器下发的快速登录密码。失败时已登录的仍为已登录
	 */
	private void saveLogin(ProtLogin prot, String loginName, String pwd, int pwdType, int before) {
		if (prot == null) {
			// A failure from 2 keeps 2, so a failed relogin does not log the user out; a failure
			// from 0 or 1 gives 0.
			loginStatus = before == 2 ? 2 : 0;
			return;
		}
		CldDalKAccount dal = CldDalKAccount.getInstance();
		dal.setKuid(prot.kuid);
		dal.setSession(prot.session);
		// A null name or password means the login supplied none, as in QR, fast and third-party
		// logins, so the server's login name and fast password are saved for relogin.
		dal.setLoginName(loginName == null ? prot.loginname : loginName);
		dal.setLoginPwd(pwd == null ? prot.fastpwd : pwd);
		dal.setPwdtype(pwdType);
		if (prot.data != null) {
			// The reply's user data is parsed into the CldUserInfo held by CldDalKAccount.
			prot.data.protParse(dal.getCldUserInfo());
		}
		loginStatus = 2;
	}

	public CldSapReturn getLoginStatusByQRcode(String guid) {
		CldSapReturn errRes = new CldSapReturn();
		ProtLogin prot = requestSync(CldSapKAccount.getQRLoginStatus(guid), ProtLogin.class, keyFix, errRes);
		if (prot != null) {
			// Only a reply that carries a login saves state, with pwdType 2 and the current status
			// as before; otherwise loginStatus is not touched.
			saveLogin(prot, null, null, 2, loginStatus);
		}
		return errRes;
	}

	/**
	 * 登录类请求：异步，成功后保存状态并回调onLoginResult
	 */
	private void loginAsync(CldSapReturn request, final int pwdType, final CldLoginType type) {
		// The status becomes 1 at once and stays so until the asynchronous reply; a failure
		// restores the earlier value, as in login.
		final int before = loginStatus;
		loginStatus = 1;
		request(request, ProtLogin.class, keyFix, new ICldResult<ProtLogin>() {
			@Override
			public void onResult(CldSapReturn errRes, ProtLogin prot) {
				// State is saved before the listener is called, so onLoginResult sees the new
				// status.
				saveLogin(prot, null, null, pwdType, before);
				if (listener != null) {
					listener.onLoginResult(errRes.errCode, type);
				}
			}
		});
	}

	public void fastLogin(String name, String vericode) {
		loginAsync(CldSapKAccount.fastLogin(name, vericode), 2, CldLoginType.FASTLOGIN);
	}

	public void thirdLogin(String openId, CldThirdLoginType type) {
		loginAsync(CldSapKAccount.thirdLogin(openId, CldThirdLoginType.valueOf(type)), 3, CldLoginType.THIRDLOGIN);
	}

	public void isRegisterUser(final String loginName, final CldKAccountAPI.ICldIsRegListener listener) {
		request(CldSapKAccount.isRegister(loginName), ProtLogin.class, keyFix, new ICldResult<ProtLogin>() {
			@Override
			public void onResult(CldSapReturn errRes, ProtLogin prot) {
				if (listener != null) {
					// On failure, isreg is false, kuid is 0 and the queried name is passed back.
					listener.onResult(errRes.errCode, prot != null && prot.isreg == 1, prot == null ? 0 : prot.kuid,
							prot == null ? loginName : prot.loginname);
				}
			}
		});
	}

	public void getUserInfo() {
		request(CldSapKAccount.getUserInfo(), ProtLogin.class, keyFix, new ICldResult<ProtLogin>() {
			@Override
			public void onResult(CldSapReturn errRes, ProtLogin prot) {
				if (prot != null && prot.data != null) {
					prot.data.protParse(CldDalKAccount.getInstance().getCldUserInfo());
				}
				if (listener != null) {
					listener.onGetUserInfoResult(errRes.errCode);
				}
			}
		});
	}

	public void getUserInfoByKuid(long kuid, final CldKAccountAPI.ICldGetUIListener listener) {
		getUserInfosBykuids(new CldKAccountAPI.ICldGetUIsListener() {
			@Override
			public void onGetUserInfos(int errCode, Map<Long, CldUserInfo> userInfoMap) {
				if (listener != null) {
					// Single-kuid form of getUserInfosBykuids: it passes the first map value, or
					// null when the reply had no users or failed.
					listener.onGetUserInfo(errCode, userInfoMap.isEmpty() ? null : userInfoMap.values().iterator().next());
				}
			}
		}, kuid);
	}

	public void getUserInfosBykuids(final CldKAccountAPI.ICldGetUIsListener listener, long... kuids) {
		StringBuilder uids = new StringBuilder();
		// Joins the ids with commas, so 11, 22, 33 gives "11,22,33"; no ids give an empty string.
		for (long kuid : kuids) {
			uids.append(uids.length() > 0 ? "," : "").append(kuid);
		}
		request(CldSapKAccount.getUsersInfo(uids.toString()), ProtUserInfos.class, keyFix,
				new ICldResult<ProtUserInfos>() {
					@Override
					public void onResult(CldSapReturn errRes, ProtUserInfos prot) {
						// The map is always passed, empty on failure; a kuid repeated in the reply
						// keeps only its last entry.
						Map<Long, CldUserInfo> map = new HashMap<Long, CldUserInfo>();
						if (prot != null && prot.data != null) {
							for (ProtUserInfo item : prot.data) {
								CldUserInfo info = new CldUserInfo();
								item.protParse(info);
								map.put(item.kuid, info);
							}
						}
						if (listener != null) {
							listener.onGetUserInfos(errRes.errCode, map);
						}
					}
				});
	}

	public void updateUserInfo(String username, String useralias, String email, String mobile, int sex,
			byte[] photoData, int pId, int cId, int dId, String address) {
		// Photo bytes are sent as one line of Base64; null photoData sends a null photo.
		String photo = photoData == null ? null : Base64.encodeToString(photoData, Base64.NO_WRAP);
		request(CldSapKAccount.updateUserInfo(username, useralias, email, mobile, sex, photo, pId, cId, dId,
				address), ProtLogin.class, keyFix, new ICldResult<ProtLogin>() {
					@Override
					public void onResult(CldSapReturn errRes, ProtLogin prot) {
						if (prot != null && prot.data != null) {
							prot.data.protParse(CldDalKAccount.getInstance().getCldUserInfo());
						}
						if (listener != null) {
							listener.onUpdateUserInfo(errRes.errCode);
						}
					}
				});
	}

	public void loginOut() {
		request(CldSapKAccount.loginOut(), CldKBaseParse.ProtBase.class, keyFix,
				new ICldResult<CldKBaseParse.ProtBase>() {
					@Override
					public void onResult(CldSapReturn errRes, CldKBaseParse.ProtBase prot) {
						// Local state is cleared whatever the server answered, even with no
						// network, so the device ends logged out either way.
						uninit();
						if (listener != null) {
							listener.onLoginOutResult(errRes.errCode);
						}
					}
				});
	}

	/**
	 * 只回报错误码的请求：op为结果回调的编号
	 */
	private static final int GET_MOBILE_CODE = 1, GET_EMAIL_CODE = 2, CHECK_MOBILE_CODE = 3, CHECK_EMAIL_CODE = 4,
			RETRIEVE_BY_MOBILE = 5, RETRIEVE_BY_EMAIL = 6, REVISE_PWD = 7, REVISE_PWD_FAST = 8, BIND_MOBILE = 9,
			BIND_EMAIL = 10, UNBIND_MOBILE = 11, UNBIND_EMAIL = 12, REVISE_MOBILE = 13, REVISE_EMAIL = 14;

	private void requestCode(CldSapReturn request, final int op, final CldBussinessCode code, final String value,
			final String pwd) {
		request(request, CldKBaseParse.ProtBase.class, keyFix, new ICldResult<CldKBaseParse.ProtBase>() {
			@Override
			public void onResult(CldSapReturn errRes, CldKBaseParse.ProtBase prot) {
				// Local state is updated only on errCode 0, and before the listener check, so it
				// is saved even when no listener is set.
				int err = errRes.errCode;
				if (err == 0) {
					saveResult(op, code, value, pwd);
				}
				if (listener == null) {
					return;
				}
				// op picks which listener method receives the code; an unknown op reports nothing.
				switch (op) {
				case GET_MOBILE_CODE:
					listener.onGetMobileVeriCode(err, code);
					break;
				case GET_EMAIL_CODE:
					listener.onGetEmailVeriCode(err, code);
					break;
				case CHECK_MOBILE_CODE:
					listener.onCheckMobileVeriCode(err, code);
					break;
				case CHECK_EMAIL_CODE:
					listener.onCheckEmailVeriCode(err, code);
					break;
				case RETRIEVE_BY_MOBILE:
					listener.onRetrievePwdByMobile(err);
					break;
				case RETRIEVE_BY_EMAIL:
					listener.onRetrievePwdByEmail(err);
					break;
				case REVISE_PWD:
					listener.onRevisePwd(err);
					break;
				case REVISE_PWD_FAST:
					listener.onRevisePwdByFastLogin(err);
					break;
				case BIND_MOBILE:
					listener.onBindMobile(err);
					break;
				case BIND_EMAIL:
					listener.onBindEmail(err);
					break;
				case UNBIND_MOBILE:
					listener.onUnbindMobile(err);
					break;
				case UNBIND_EMAIL:
					listener.onUnbindEmail(err);
					break;
				case REVISE_MOBILE:
					listener.onUpdateMobile(err);
					break;
				case REVISE_EMAIL:
					listener.onUpdateEmail(err);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * 成功后更新本地状态
	 */
	private void saveResult(int op, CldBussinessCode code, String value, String pwd) {
		CldUserInfo info = CldDalKAccount.getInstance().getCldUserInfo();
		switch (op) {
		// Only a successful check for registration stores the pair, which registerBySms later
		// sends; the code arrives in pwd, which checkMobileVeriCode fills with vericode.
		case CHECK_MOBILE_CODE:
			if (code == CldBussinessCode.REGISTER) {
				regMobile = value;
				regCode = pwd;
			}
			break;
		case REVISE_PWD:
		case REVISE_PWD_FAST:
			// The stored password becomes the MD5 of the new one with pwdtype 1, so relogin sends
			// it with type 1.
			CldDalKAccount.getInstance().setLoginPwd(CldSapParser.MD5(pwd));
			CldDalKAccount.getInstance().setPwdtype(1);
			break;
		case BIND_MOBILE:
		case REVISE_MOBILE:
			// Changes go to the in-memory CldUserInfo from CldDalKAccount; nothing is refetched
			// from the server.
			info.setMobile(value);
			info.setMobileBind(1);
			break;
		case BIND_EMAIL:
		case REVISE_EMAIL:
			info.setEmail(value);
			info.setEmailBind(1);
			break;
		case UNBIND_MOBILE:
			info.setMobileBind(0);
			break;
		case UNBIND_EMAIL:
			info.setEmailBind(0);
			break;
		default:
			break;
		}
	}

	public void getMobileVeriCode(String mobile, CldBussinessCode code, String oldMobile) {
		requestCode(CldSapKAccount.getMobileVeriCode(mobile, CldBussinessCode.valueOf(code), oldMobile),
				GET_MOBILE_CODE, code, null, null);
	}

	public void getEmailVeriCode(String email, CldBussinessCode code) {
		requestCode(CldSapKAccount.getEmailVeriCode(email, CldBussinessCode.valueOf(code)), GET_EMAIL_CODE, code, null,
				null);
	}

	public void checkMobileVeriCode(String mobile, String vericode, CldBussinessCode code) {
		requestCode(CldSapKAccount.checkMobileVeriCode(mobile, vericode, CldBussinessCode.valueOf(code)),
				CHECK_MOBILE_CODE, code, mobile, vericode);
	}

	public void checkEmailVeriCode(String email, String vericode, CldBussinessCode code) {
		// An email check passes no code, so saveResult keeps nothing for it.
		requestCode(CldSapKAccount.checkEmailVeriCode(email, vericode, CldBussinessCode.valueOf(code)), CHECK_EMAIL_CODE,
				code, email, null);
	}

	public void register(String mobile, String password, String verifyCode) {
		request(CldSapKAccount.register(mobile, password, verifyCode), ProtLogin.class, keyFix,
				new ICldResult<ProtLogin>() {
					@Override
					public void onResult(CldSapReturn errRes, ProtLogin prot) {
						if (prot != null) {
							// Only the login name is saved; kuid and session are not, so this does
							// not log the user in.
							CldDalKAccount.getInstance().setLoginNameReg(prot.loginname);
						}
						if (listener != null) {
							listener.onRegister(errRes.errCode, prot == null ? 0 : prot.kuid,
									prot == null ? "" : prot.loginname);
						}
					}
				});
	}

	public void retrievePwdByMobile(String loginName, String password, String vericode, CldBussinessCode code) {
		requestCode(CldSapKAccount.retrievePwdByMobile(loginName, password, vericode, CldBussinessCode.valueOf(code)),
				RETRIEVE_BY_MOBILE, code, null, null);
	}

	public void retrievePwdByEmail(String loginName, String password, String vericode) {
		requestCode(CldSapKAccount.retrievePwdByEmail(loginName, password, vericode), RETRIEVE_BY_EMAIL, null, null, null);
	}

	public void revisePwd(String oldPwd, String newPwd) {
		requestCode(CldSapKAccount.revisePwd(oldPwd, newPwd), REVISE_PWD, null, null, newPwd);
	}

	public void revisePwdByFastPwd(String newPwd) {
		requestCode(CldSapKAccount.revisePwdByFastPwd(newPwd), REVISE_PWD_FAST, null, null, newPwd);
	}

	public void bindMobile(String mobile, String verifycode) {
		// Bind, unbind and revise differ only in bindOp's first two arguments and in which
		// saveResult case runs.
		requestCode(CldSapKAccount.bindOp("bind", true, mobile, null, verifycode), BIND_MOBILE, null, mobile, null);
	}

	public void bindEmail(String email, String verifycode) {
		requestCode(CldSapKAccount.bindOp("bind", false, email, null, verifycode), BIND_EMAIL, null, email, null);
	}

	public void unbindMobile(String mobile, String verifycode) {
		requestCode(CldSapKAccount.bindOp("unbind", true, mobile, null, verifycode), UNBIND_MOBILE, null, mobile, null);
	}

	public void unbindEmail(String email, String verifycode) {
		requestCode(CldSapKAccount.bindOp("unbind", false, email, null, verifycode), UNBIND_EMAIL, null, email, null);
	}

	public void reviseMobileToSame(String newMobile, String oldMobile, String verifycode) {
		requestCode(CldSapKAccount.bindOp("revise", true, newMobile, oldMobile, verifycode), REVISE_MOBILE, null,
				newMobile, null);
	}

	public void reviseEmail(String newEmail, String oldEmail, String verifycode) {
		requestCode(CldSapKAccount.bindOp("revise", false, newEmail, oldEmail, verifycode), REVISE_EMAIL, null, newEmail,
				null);
	}

	public void getQRcode(int sideLength) {
		request(CldSapKAccount.getQRcode(sideLength), ProtDevice.class, keyFix, new ICldResult<ProtDevice>() {
			@Override
			public void onResult(CldSapReturn errRes, ProtDevice prot) {
				if (prot != null) {
					// The guid is saved in CldDalKAccount; on failure the old guid stays.
					CldDalKAccount.getInstance().setGuid(prot.guid);
				}
				if (listener != null) {
					listener.onGetQRcodeResult(errRes.errCode);
				}
			}
		});
	}

	public void loginByQRcode(String guid, final CldKAccountAPI.IQRLoginResultListener listener) {
		request(CldSapKAccount.loginByQRcode(guid), CldKBaseParse.ProtBase.class, keyFix,
				new ICldResult<CldKBaseParse.ProtBase>() {
					@Override
					public void onResult(CldSapReturn errRes, CldKBaseParse.ProtBase prot) {
						if (listener != null) {
							listener.onLoginByQRcodeResult(errRes.errCode);
						}
					}
				});
	}

	/**
	 * session过期（500）：用保存的登录名和密码重新登录
	 */
	public void sessionRelogin() {
		// relogin runs on the pool thread because it blocks; the outcome is only logged, and
		// loginStatus follows login's rules.
		CldOlsThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				CldLog.i("ols", relogin().errCode + "_sessionRelogin");
			}
		});
	}

	/**
	 * 注销：清除登录状态，下次须主动登录
	 */
	public void uninit() {
		CldDalKAccount dal = CldDalKAccount.getInstance();
		// The login name and pwdtype are kept but the password is cleared, so a later
		// startAutoLogin reports 0 without making a request.
		dal.setKuid(0);
		dal.setSession("");
		dal.setLoginPwd("");
		dal.setCldUserInfo(null);
		loginStatus = 0;
	}
}
