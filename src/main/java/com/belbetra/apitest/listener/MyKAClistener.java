/*
 * Receives the auth-check callback and only logs its error code under the "ols" tag.
 */
package com.belbetra.apitest.listener;

import com.belbetra.log.CldLog;
import com.belbetra.ols.api.CldKAuthcheckAPI;

public class MyKAClistener implements CldKAuthcheckAPI.ICldKAuthcheckListener {

	@Override
	public void onAuthCheckResult(int errCode) {
		CldLog.i("ols",errCode+"");
	}

}
