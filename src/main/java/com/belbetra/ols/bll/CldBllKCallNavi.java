/*
 * Loads the call-navigation key on the thread pool and publishes it in the static keyCode, using
 * the copy stored in settings when there is one and otherwise fetching it once from the server.
 */
package com.belbetra.ols.bll;

import android.text.TextUtils;

import com.belbetra.ols.base.CldOlsBase;
import com.belbetra.ols.sap.CldSapKMessage;
import com.belbetra.ols.tools.CldOlsThreadPool;
import com.belbetra.setting.CldSetting;

/**
 * 手机call领航
 */
public class CldBllKCallNavi {
	private static CldBllKCallNavi instance;
	/** 服务器下发的key（Base64） */
	public static String keyCode;

	public static synchronized CldBllKCallNavi getInstance() {
		if (instance == null) {
			instance = new CldBllKCallNavi();
		}
		return instance;
	}

	public void initKey(final CldOlsBase.ICldOlsInitListener listener) {
		CldOlsThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				String key = CldSetting.getString("CldKCallNaviKey");
				if (TextUtils.isEmpty(key)) {
					// The fetch is made only once, with no retry; whatever getKey returns is
					// stored and published.
					key = CldBllKAccount.getKey(CldSapKMessage.initCallNaviKey().url, true, false);
					CldSetting.put("CldKCallNaviKey", key);
				}
				keyCode = key;
				if (listener != null) {
					// The listener runs on the pool thread, after keyCode has been set.
					listener.onInitReslut();
				}
			}
		});
	}
}
