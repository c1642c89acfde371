/*
 * Wraps CldBllKRtinfor for version checks and city ID updates, and reads the resulting version
 * string and city ID array back from CldDalKRtinfor.
 */
package com.belbetra.ols.api;

import com.belbetra.ols.bll.CldBllKRtinfor;
import com.belbetra.ols.dal.CldDalKRtinfor;

/**
 * 实时路况稀疏信息
 * 
 */
public class CldKRtinforAPI {
	private static CldKRtinforAPI cldKRtinforAPI = null;
	
	public static CldKRtinforAPI getInstance() {
		if (cldKRtinforAPI == null)
			cldKRtinforAPI = new CldKRtinforAPI();
		return cldKRtinforAPI;
	}
	
	private CldKRtinforAPI() {
		
	}
	
	public void checkKrtiVersion() {
		CldBllKRtinfor.getInstance().checkKrtiVersion();
	}
	
	public String getKrtiVersion() {
		return CldDalKRtinfor.getInstance().getCldKrtiVersion().getVer();
	}
	
	//更新城市ID
	public void updateCityIds() {
		CldBllKRtinfor.getInstance().updateCityIds();
	}
	
	public int getCityIdsNum() {
		// Returns 0 when CldDalKRtinfor holds no array, so callers can size loops without a null
		// check; getCityIds itself may still return null.
		if(CldDalKRtinfor.getInstance().getCityIds()!=null) {
			return CldDalKRtinfor.getInstance().getCityIds().length;
		}else{
			return 0;
		}
		
	}
	
	public int[] getCityIds() {
		return CldDalKRtinfor.getInstance().getCityIds();
	}
}
