package com.belbetra.ols.bll;

import com.belbetra.ols.api.CldKPubAPI;
import com.belbetra.ols.api.CldKUpdateAPI;
import com.belbetra.ols.base.CldOlsBase;
import com.belbetra.ols.sap.bean.CldSapKPubParm;
import com.belbetra.ols.tools.CldSapReturn;

import java.util.List;

/**
 * Public services: K-beans, uploads, reports, sharing, weather, driving limits, upgrades.
 */
public class CldBllKPub {
	private static CldBllKPub instance;

	public static synchronized CldBllKPub getInstance() {
		if (instance == null) {
			instance = new CldBllKPub();
		}
		return instance;
	}

	public void initKey(CldOlsBase.ICldOlsInitListener listener) {
		// issue 9
	}

	public void getUserKbeans() {
		throw new UnsupportedOperationException("issue 9");
	}

	public void uploadData() {
		throw new UnsupportedOperationException("issue 9");
	}

	public void reportMapErr(int regioncode, int x, int y, int type, String error,
			CldKPubAPI.ICldResultListener listener) {
		throw new UnsupportedOperationException("issue 9");
	}

	public CldSapReturn reportKtmcEvent(CldSapKPubParm.CldEventReportInfor ctmcData) {
		throw new UnsupportedOperationException("issue 9");
	}

	public void shareKCItem(int d_type, long d_key, String dst_tel,
			List<CldSapKPubParm.CldShareItem> shareItem, CldKPubAPI.ICldResultListener listener) {
		throw new UnsupportedOperationException("issue 9");
	}

	public void observeWeather(int regioncode, CldKPubAPI.ICldWeatherListener listener) {
		throw new UnsupportedOperationException("issue 9");
	}

	public void getWeatherCapacity(int regioncode,
			CldKPubAPI.ICldWeatherCapacityDeatailrListener listener) {
		throw new UnsupportedOperationException("issue 9");
	}

	public void getDistLimitInfo(int adcode, CldKPubAPI.ICldLimitInfo listener) {
		throw new UnsupportedOperationException("issue 9");
	}

	public void checkUpgrade(int reqcode, int screenW, int screenH,
			CldKUpdateAPI.ICldKCheckUpgradeListener listener) {
		throw new UnsupportedOperationException("issue 9");
	}
}
