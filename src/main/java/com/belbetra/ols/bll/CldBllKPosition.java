/*
 * Fetches the positions of other users (K-fellows) in a map area or along named roads, using a key
 * stored under CldKPosKey and published in CldSapKPosition.keyCode. The key is obtained by a
 * retrying loop on the thread pool, and keyFix clears it and restarts that loop when a request
 * needs a new one. Both queries go through CldBllKAccount.request and convert the reply with
 * parse.
 */
package com.belbetra.ols.bll;

import android.text.TextUtils;

import com.belbetra.ols.api.CldKPositionAPI;
import com.belbetra.ols.base.CldOlsBase;
import com.belbetra.ols.dal.CldDalKAccount;
import com.belbetra.ols.sap.CldSapKPosition;
import com.belbetra.ols.sap.bean.CldSapKPParm;
import com.belbetra.ols.sap.parse.CldKPosParse.ProtListKFellow;
import com.belbetra.ols.sap.parse.CldKPosParse.ProtPosKey;
import com.belbetra.ols.tools.CldOlsThreadPool;
import com.belbetra.ols.tools.CldSapReturn;
import com.belbetra.setting.CldSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * Positions of other users (K-fellows).
 */
public class CldBllKPosition {
	private static CldBllKPosition instance;

	/**
	 * key失效（402）时重新出票
	 */
	private final Runnable keyFix = new Runnable() {
		@Override
		public void run() {
			CldSetting.put("CldKPosKey", "");
			CldSapKPosition.keyCode = null;
			initKey(null);
		}
	};

	public static synchronized CldBllKPosition getInstance() {
		if (instance == null) {
			instance = new CldBllKPosition();
		}
		return instance;
	}

	/**
	 * 出票（同CldBllKSubway.initKey），key在ProtPosKey.data.code中
	 */
	public void initKey(final CldOlsBase.ICldOlsInitListener listener) {
		// Blocks a pool thread until a non-empty key arrives, so the listener fires only once a
		// key exists.
		CldOlsThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				String key = CldSetting.getString("CldKPosKey");
				int slpTimer = 5;
				while (TextUtils.isEmpty(key)) {
					CldSapReturn errRes = new CldSapReturn();
					ProtPosKey prot = CldBllKAccount.requestSync(CldSapKPosition.initKeyCode(), ProtPosKey.class,
							null, errRes);
					if (prot != null && prot.data != null && !TextUtils.isEmpty(prot.data.code)) {
						key = prot.data.code;
						CldSetting.put("CldKPosKey", key);
					} else {
						// 未联网3秒后重试，失败后等5…30秒
						try {
							// slpTimer grows after every failure, including offline ones. For
							// example, an offline failure waits 3 s, then a server failure waits
							// 10 s, and later failures wait 15, 20, 25 and 30 s, then stay at 30
							// s.
							Thread.sleep((errRes.errCode == 10001 ? 3 : slpTimer) * 1000L);
						} catch (InterruptedException e) {
							// An interrupt only cuts the current wait short; the loop continues
							// until it gets a key.
							e.printStackTrace();
						}
						slpTimer = Math.min(slpTimer + 5, 30);
					}
				}
				CldSapKPosition.keyCode = key;
				if (listener != null) {
					listener.onInitReslut();
				}
			}
		});
	}

	public void getViewKFellows(long minx, long miny, long maxx, long maxy, int zoom, int source,
			final CldKPositionAPI.ICldViewKFellowListener listener) {
		// The device's duid is sent along with the area.
		CldBllKAccount.request(CldSapKPosition.getPoiByArea(minx, miny, maxx, maxy, zoom, source,
				CldDalKAccount.getInstance().getDuid()), ProtListKFellow.class, keyFix,
				new CldBllKAccount.ICldResult<ProtListKFellow>() {
					@Override
					public void onResult(CldSapReturn errRes, ProtListKFellow prot) {
						if (listener != null) {
							// A null list means no body was parsed; an empty list means a reply
							// with no fellows.
							listener.onGetViewKFellowsResult(errRes.errCode, parse(prot));
						}
					}
				});
	}

	public void getRoadKFellows(int roadNum, String roadNames,
			final CldKPositionAPI.ICldRoadKFellowListener listener) {
		CldBllKAccount.request(CldSapKPosition.getPoiByRoute(roadNum, roadNames,
				CldDalKAccount.getInstance().getDuid()), ProtListKFellow.class, keyFix,
				new CldBllKAccount.ICldResult<ProtListKFellow>() {
					@Override
					public void onResult(CldSapReturn errRes, ProtListKFellow prot) {
						if (listener != null) {
							listener.onGetRoadKFellowsResult(errRes.errCode, parse(prot));
						}
					}
				});
	}

	/**
	 * 失败时为null
	 */
	private static List<CldSapKPParm.CldKFellow> parse(ProtListKFellow prot) {
		if (prot == null) {
			return null;
		}
		List<CldSapKPParm.CldKFellow> list = new ArrayList<CldSapKPParm.CldKFellow>();
		prot.protParse(list);
		return list;
	}
}
