/*
 * Map-version listener that, when the check reports resultTag 0, fetches the version info from the
 * update API singleton and logs each of its eleven fields under the "ols" tag.
 */
package com.belbetra.apitest.listener;

import com.belbetra.log.CldLog;
import com.belbetra.ols.api.CldKUpdateAPI;
import com.belbetra.ols.sap.bean.CldSapKUpdateParm;

public class MyKUpdatelistener implements CldKUpdateAPI.ICldKCheckMapVerListener {

	@Override
	public void onGetVersionResult(int resultTag) {
		if(resultTag==0){
			// The version info comes from the singleton, not from the callback arguments.
			CldSapKUpdateParm.CldVersionInfo ver = CldKUpdateAPI.getInstance().getMapVerInfo();
			CldLog.i("ols",ver.getT());
			CldLog.i("ols",ver.getIsbn());
			CldLog.i("ols",ver.getProduct());
			CldLog.i("ols",ver.getPublish());
			CldLog.i("ols",ver.getCheck());
			CldLog.i("ols",ver.getCameraMap());
			CldLog.i("ols",ver.getCameraSp());
			CldLog.i("ols",ver.getPatchMap());
			CldLog.i("ols",ver.getPatchSp());
			CldLog.i("ols",ver.getCloseMap());
			CldLog.i("ols",ver.getCloseSp());
		}
	}

}
