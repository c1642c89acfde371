/*
 * Holds the offline data version info and cloud upgrade info in memory through the one shared
 * instance from getInstance(). Nothing is persisted, so both values last only as long as the
 * process.
 */
package com.belbetra.ols.dal;

import com.belbetra.ols.sap.bean.CldSapKUpdateParm;

/**数据访问类
 * CldDalKUpdate
 */
public class CldDalKUpdate {
	
	private CldSapKUpdateParm.CldVersionInfo cldVersionInfo;              /** 保存离线数据版本和版本信息*/
	private CldSapKUpdateParm.CldUpgradeInfo cldUpgradeInfo;              /** 保存云端升级版本和升级信息*/
	
	private static CldDalKUpdate cldDalKUpdate;

	public static CldDalKUpdate getInstance() {
		if(cldDalKUpdate == null)
			cldDalKUpdate = new CldDalKUpdate();
			
		return cldDalKUpdate;
	}
	
	/**
	 * Fills both fields with empty objects, so the getters return non-null values until a setter
	 * stores null.
	 */
	private CldDalKUpdate(){
		cldVersionInfo = new CldSapKUpdateParm.CldVersionInfo();
		cldUpgradeInfo = new CldSapKUpdateParm.CldUpgradeInfo();
	}


	public CldSapKUpdateParm.CldVersionInfo getCldVersionInfo() {
		return cldVersionInfo;
	}


	public void setCldVersionInfo(CldSapKUpdateParm.CldVersionInfo cldVersionInfo) {
		this.cldVersionInfo = cldVersionInfo;
	}


	public CldSapKUpdateParm.CldUpgradeInfo getCldUpgradeInfo() {
		return cldUpgradeInfo;
	}


	public void setCldUpgradeInfo(CldSapKUpdateParm.CldUpgradeInfo cldUpgradeInfo) {
		this.cldUpgradeInfo = cldUpgradeInfo;
	}
}
