/*
 * Routes update checks. Map version queries go to CldBllKUpdate, while the upgrade check goes to
 * CldBllKPub with the device's screen width and height attached. The check listeners receive only
 * an error code; the version and upgrade details are exposed separately by getMapVerInfo and
 * getUpgradeInfo, which read CldDalKUpdate directly.
 */
package com.belbetra.ols.api;

import com.belbetra.device.CldPhoneManager;
import com.belbetra.ols.bll.CldBllKPub;
import com.belbetra.ols.bll.CldBllKUpdate;
import com.belbetra.ols.dal.CldDalKUpdate;
import com.belbetra.ols.sap.bean.CldSapKUpdateParm;

/**
 * 检测版本升级和地图版本
 */

public class CldKUpdateAPI {
	private static CldKUpdateAPI cldKUpdateAPI = null;

	private CldKUpdateAPI() {

	}

	public static CldKUpdateAPI getInstance() {
		if (cldKUpdateAPI == null)
			cldKUpdateAPI = new CldKUpdateAPI();
		return cldKUpdateAPI;
	}
	
	public void getOnlineMapVersion(ICldKCheckMapVerListener listner){
		CldBllKUpdate.getInstance().getOnlineMapVersion(listner);
	}
	
	// 升级检测
	public void checkUpgrade( int reqcode,
			ICldKCheckUpgradeListener listener) {
		
		// Screen size comes from CldPhoneManager at call time, so the caller supplies only reqcode
		// and the listener.
		CldBllKPub.getInstance().checkUpgrade(reqcode, CldPhoneManager.getScreenWidth(), CldPhoneManager.getScreenHeight(), listener);
	}
	
	public CldSapKUpdateParm.CldVersionInfo getMapVerInfo(){
		return CldDalKUpdate.getInstance().getCldVersionInfo();
	}
	
	public CldSapKUpdateParm.CldUpgradeInfo getUpgradeInfo(){
		return CldDalKUpdate.getInstance().getCldUpgradeInfo();
	}

	/** 升级版本检测结果监听接口 */
	public interface ICldKCheckUpgradeListener {
		public void onUpgradeCheckResult(int errCode);
	}
	
	/** 地图版本检测结果监听接口 */
	public interface ICldKCheckMapVerListener {
		public void onGetVersionResult(int errCode);
	}
}
