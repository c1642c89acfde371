/*
 * Calls the public services (K-beans, version upload, map-error and traffic-event reports,
 * sharing, weather, driving limits and upgrade checks), almost all through CldBllKAccount with a
 * key stored under CldKPubKey and published in CldSapKPub.keyCode. keyFix clears that key and
 * reloads it with initKey. Most calls are asynchronous and forward only the code or one parsed
 * item to their listener. getUserKbeans and reportKtmcEvent block the caller: the first uses
 * requestSync, and the second makes its own POST and waits on a latch.
 */
package com.belbetra.ols.bll;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.api.CldKPubAPI;
import com.belbetra.ols.api.CldKUpdateAPI;
import com.belbetra.ols.base.CldOlsBase;
import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.dal.CldDalKAccount;
import com.belbetra.ols.dal.CldDalKUpdate;
import com.belbetra.ols.sap.CldSapKPub;
import com.belbetra.ols.sap.CldSapKWeather;
import com.belbetra.ols.sap.CldSapUtil;
import com.belbetra.ols.sap.bean.CldSapKPubParm;
import com.belbetra.ols.sap.parse.CldKBaseParse.ProtBase;
import com.belbetra.ols.sap.parse.CldKPubParse;
import com.belbetra.ols.sap.parse.CldKUpdateParse.ProtEventReport;
import com.belbetra.ols.tools.CldErrUtil;
import com.belbetra.ols.tools.CldOlsThreadPool;
import com.belbetra.ols.tools.CldSapParser;
import com.belbetra.ols.tools.CldSapReturn;
import com.belbetra.setting.CldSetting;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Public services: K-beans, uploads, reports, sharing, weather, driving limits, upgrades.
 */
public class CldBllKPub {
	private static CldBllKPub instance;

	/**
	 * key失效（402）时重新出票
	 */
	private final Runnable keyFix = new Runnable() {
		@Override
		public void run() {
			CldSetting.put("CldKPubKey", "");
			CldSapKPub.keyCode = null;
			initKey(null);
		}
	};

	public static synchronized CldBllKPub getInstance() {
		if (instance == null) {
			instance = new CldBllKPub();
		}
		return instance;
	}

	public void initKey(final CldOlsBase.ICldOlsInitListener listener) {
		CldOlsThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				String key = CldSetting.getString("CldKPubKey");
				if (TextUtils.isEmpty(key)) {
					// One fetch attempt with no retry, unlike CldBllKPosition.initKey.
					key = CldBllKAccount.getKey(CldSapKPub.initKeyCode().url, false, false);
					CldSetting.put("CldKPubKey", key);
				}
				CldSapKPub.keyCode = key;
				if (listener != null) {
					listener.onInitReslut();
				}
			}
		});
	}

	/**
	 * 同步（在线程池中调用）：本次新得的酷豆记入日志
	 */
	public void getUserKbeans() {
		// Blocks the calling thread; the only result is a log line, which shows 0 beans when there
		// is no body.
		CldSapReturn errRes = new CldSapReturn();
		CldKPubParse.ProtKbean prot = CldBllKAccount.requestSync(CldSapKPub.getUserKbeans(),
				CldKPubParse.ProtKbean.class, keyFix, errRes);
		CldLog.d("ols", errRes.errCode + "_getKbeans:" + (prot == null ? 0 : prot.kbeans));
	}

	/**
	 * 上传应用和地图版本，结果记入日志
	 */
	public void uploadData() {
		// The outcome is only logged, so callers never learn whether the upload worked.
		CldBllKAccount.request(CldSapKPub.uploadData(), ProtBase.class, keyFix,
				new CldBllKAccount.ICldResult<ProtBase>() {
					@Override
					public void onResult(CldSapReturn errRes, ProtBase prot) {
						CldLog.d("ols", errRes.errCode + "_uploadData");
					}
				});
	}

	public void reportMapErr(int regioncode, int x, int y, int type, String error,
			final CldKPubAPI.ICldResultListener listener) {
		CldBllKAccount.request(CldSapKPub.reportMapErr(regioncode, x, y, type, error), ProtBase.class, keyFix,
				new CldBllKAccount.ICldResult<ProtBase>() {
					@Override
					public void onResult(CldSapReturn errRes, ProtBase prot) {
						if (listener != null) {
							listener.onGetResult(errRes.errCode);
						}
					}
				});
	}

	/**
	 * 同步上传路况事件，不返回null
	 */
	public CldSapReturn reportKtmcEvent(CldSapKPubParm.CldEventReportInfor ctmcData) {
		// A null report returns the result of CldErrUtil.errDeal() without any network call.
		if (ctmcData == null) {
			return CldErrUtil.errDeal();
		}
		ProtEventReport prot = new ProtEventReport();
		// The user id, timestamp and app type come from the account, the server clock and the
		// environment, not from ctmcData.
		prot.lKuid = CldDalKAccount.getInstance().getKuid();
		prot.lRegionCode = ctmcData.lRegionCode;
		prot.lX = ctmcData.lX;
		prot.lY = ctmcData.lY;
		prot.lZ = ctmcData.lZ;
		prot.lSpeed = ctmcData.lSpeed;
		prot.lSpeedAvg = ctmcData.lSpeedAvg;
		prot.lUtcTime = CldBllKAccount.getInstance().getSvrTime();
		prot.lCellId = ctmcData.lCellId;
		prot.lRoadUid = ctmcData.lRoadUid;
		prot.lAppType = CldOlsEnv.getInstance().getApptype();
		prot.iDirection = ctmcData.iDirection;
		prot.iEventDirect = ctmcData.iEventDirect;
		prot.iEventType = ctmcData.iEventType;
		prot.iEventSource = ctmcData.iEventSource;
		// Null texts become empty strings so that the byte sizes below can be computed.
		prot.sEventContent = ctmcData.sEventContent == null ? "" : ctmcData.sEventContent;
		prot.sRoadDescribe = ctmcData.sRoadDescribe == null ? "" : ctmcData.sRoadDescribe;
		// 大小为字节数（getByteData按默认字符集写文字）
		prot.lSizeOfEventContent = prot.sEventContent.getBytes().length;
		prot.lSizeOfRoadDescribe = prot.sRoadDescribe.getBytes().length;
		// fileToByte may yield null for a missing file, which is recorded as size 0 below.
		prot.sPhotoData = CldSapUtil.fileToByte(ctmcData.photoPath);
		prot.sVoiceData = CldSapUtil.fileToByte(ctmcData.voicePath);
		prot.lSizeOfPhoto = prot.sPhotoData == null ? 0 : prot.sPhotoData.length;
		prot.lSzieOfVoice = prot.sVoiceData == null ? 0 : prot.sVoiceData.length;
		// The body is serialized before the network check, so this work is done even when the call
		// then returns 10001.
		final CldSapReturn request = CldSapKPub.reportKtmcEvent(prot.getByteData());
		final CldSapReturn errRes = new CldSapReturn();
		if (!CldPhoneNet.isNetConnected()) {
			errRes.errCode = 10001;
			return errRes;
		}
		// Turns the asynchronous POST into a blocking call: each callback counts down once, and
		// await returns after the first of them.
		final CountDownLatch done = new CountDownLatch(1);
		CldResponse.ICldResponse<byte[]> response = new CldResponse.ICldResponse<byte[]>() {
			@Override
			public void onResponse(byte[] data) {
				// The reply bytes are decoded as UTF-8 before parsing; an empty reply is parsed as
				// null text.
				CldSapParser.parseJson(data == null ? null : new String(data, StandardCharsets.UTF_8), ProtBase.class,
						errRes);
				done.countDown();
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldErrUtil.handlerException(error, errRes);
				done.countDown();
			}

			@Override
			public void onGetReqKey(String reqKey) {
			}
		};
		CldHttpClient.post(request.url, request.bytePost, false, false, response);
		try {
			// If interrupted, the method goes on with whatever errRes holds at that point.
			done.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		CldErrUtil.handleErr(request, errRes);
		// keyFix clears the key and submits initKey to the pool, but this call still returns 402;
		// sending the report again is left to the caller.
		if (errRes.errCode == 402) {
			keyFix.run();
		}
		return errRes;
	}

	/**
	 * 在调用者线程上只发请求，结果异步回调
	 */
	public void shareKCItem(int d_type, long d_key, String dst_tel,
			List<CldSapKPubParm.CldShareItem> shareItem, final CldKPubAPI.ICldResultListener listener) {
		// The share items are sent as a Gson JSON string in the request.
		CldBllKAccount.request(CldSapKPub.shareKCItem(d_type, d_key, dst_tel, new Gson().toJson(shareItem)),
				CldKPubParse.ProtShareItem.class, keyFix,
				new CldBllKAccount.ICldResult<CldKPubParse.ProtShareItem>() {
					@Override
					public void onResult(CldSapReturn errRes, CldKPubParse.ProtShareItem prot) {
						if (listener != null) {
							listener.onGetResult(errRes.errCode);
						}
					}
				});
	}

	/**
	 * 回调第一条（区域本身或其上级）的天气
	 */
	public void observeWeather(int regioncode, final CldKPubAPI.ICldWeatherListener listener) {
		// No key-refresh runnable is passed, unlike the keyed calls in this class; the same holds
		// for getWeatherCapacity.
		CldBllKAccount.request(CldSapKWeather.observeWeather(regioncode), CldKPubParse.ProtWeatherObserve.class,
				null, new CldBllKAccount.ICldResult<CldKPubParse.ProtWeatherObserve>() {
					@Override
					public void onResult(CldSapReturn errRes, CldKPubParse.ProtWeatherObserve prot) {
						if (listener != null) {
							listener.onGetResult(errRes.errCode, prot == null || prot.resultlist == null
									|| prot.resultlist.isEmpty() ? null : prot.resultlist.get(0));
						}
					}
				});
	}

	public void getWeatherCapacity(int regioncode,
			final CldKPubAPI.ICldWeatherCapacityDeatailrListener listener) {
		CldBllKAccount.request(CldSapKWeather.getWeatherCapacity(regioncode),
				CldKPubParse.ProtWeatherCapacity.class, null,
				new CldBllKAccount.ICldResult<CldKPubParse.ProtWeatherCapacity>() {
					@Override
					public void onResult(CldSapReturn errRes, CldKPubParse.ProtWeatherCapacity prot) {
						if (listener != null) {
							listener.onGetResult(errRes.errCode, prot == null || prot.resultlist == null
									|| prot.resultlist.isEmpty() ? null : prot.resultlist.get(0));
						}
					}
				});
	}

	/**
	 * 每条限行回调一次；没有限行时回调一次null
	 */
	public void getDistLimitInfo(int adcode, final CldKPubAPI.ICldLimitInfo listener) {
		CldBllKAccount.request(CldSapKPub.getDistLimitInfo(adcode), CldKPubParse.ProtLimitInfo.class, keyFix,
				new CldBllKAccount.ICldResult<CldKPubParse.ProtLimitInfo>() {
					@Override
					public void onResult(CldSapReturn errRes, CldKPubParse.ProtLimitInfo prot) {
						if (listener == null) {
							return;
						}
						// For example, three limit entries give three callbacks with the same
						// code, while an empty or failed reply gives a single callback with null.
						if (prot == null || prot.data == null || prot.data.isEmpty()) {
							listener.onGetLimitInfo(errRes.errCode, null);
							return;
						}
						for (CldKPubParse.ProtLimitInfo.ProtData data : prot.data) {
							CldSapKPubParm.CldLimitInfo info = new CldSapKPubParm.CldLimitInfo();
							data.protparse(info);
							listener.onGetLimitInfo(errRes.errCode, info);
						}
					}
				});
	}

	public void checkUpgrade(int reqcode, int screenW, int screenH,
			final CldKUpdateAPI.ICldKCheckUpgradeListener listener) {
		CldBllKAccount.request(CldSapKPub.checkUpgrade(reqcode, screenW, screenH),
				CldKPubParse.ProtUpgradeInfo.class, keyFix,
				new CldBllKAccount.ICldResult<CldKPubParse.ProtUpgradeInfo>() {
					@Override
					public void onResult(CldSapReturn errRes, CldKPubParse.ProtUpgradeInfo prot) {
						if (prot != null) {
							// The reply is parsed into the shared upgrade info in CldDalKUpdate
							// before the listener runs, so the listener can read it there; this
							// happens whenever there is a body, whatever the code.
							prot.protParse(CldDalKUpdate.getInstance().getCldUpgradeInfo());
						}
						if (listener != null) {
							listener.onUpgradeCheckResult(errRes.errCode);
						}
					}
				});
	}
}
