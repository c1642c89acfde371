package com.belbetra.ols.delivery;

import com.belbetra.ols.delivery.CldKDeliveryParam.CldAuthTimeOut;
import com.belbetra.ols.delivery.CldKDeliveryParam.CldMonitorAuth;

import java.util.List;

/**
 * Delivery-monitor grants of the logged-in user.
 */
public class CldKDeliveryApi {
	private static CldKDeliveryApi instance;

	public interface ICldDeliveryMonitorListener {
		void onGetResult(int errCode, List<CldMonitorAuth> lstOfResult);
	}

	public interface ICldDeliveryResultListener {
		void onGetResult(int errCode);
	}

	public static synchronized CldKDeliveryApi getInstance() {
		if (instance == null) {
			instance = new CldKDeliveryApi();
		}
		return instance;
	}

	public void init() {
		throw new UnsupportedOperationException("issue 13");
	}

	public List<CldMonitorAuth> getMonitorAuthList() {
		throw new UnsupportedOperationException("issue 13");
	}

	public void initMonitorAuthList(ICldDeliveryMonitorListener listener) {
		throw new UnsupportedOperationException("issue 13");
	}

	public void addMonitorAuth(String mobile, String mark, CldAuthTimeOut timeOut,
			ICldDeliveryResultListener listener) {
		throw new UnsupportedOperationException("issue 13");
	}

	public void delMonitorAuth(String id, ICldDeliveryResultListener listener) {
		throw new UnsupportedOperationException("issue 13");
	}

	public void reviseMonitorAuthTimeOut(String id, CldAuthTimeOut timeOut,
			ICldDeliveryResultListener listener) {
		throw new UnsupportedOperationException("issue 13");
	}

	public void reviseMonitorAuthMark(String id, String mark, ICldDeliveryResultListener listener) {
		throw new UnsupportedOperationException("issue 13");
	}
}
