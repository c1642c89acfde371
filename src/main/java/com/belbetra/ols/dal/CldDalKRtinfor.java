/*
 * Holds, as one lazily created shared instance, the city ids configured for real-time information
 * and the server's real-time version info.
 */
package com.belbetra.ols.dal;

import com.belbetra.ols.sap.bean.CldSapKRtiParm;

public class CldDalKRtinfor {

	private static CldDalKRtinfor cldDalKRtinfor;

	public static CldDalKRtinfor getInstance() {
		if (cldDalKRtinfor == null) {
			cldDalKRtinfor = new CldDalKRtinfor();
		}
		return cldDalKRtinfor;
	}

	private CldDalKRtinfor() {
	}

	private int[] cityIds;
	private CldSapKRtiParm.CldKrtiVersion cldKrtiVersion = new CldSapKRtiParm.CldKrtiVersion();

	/**
	 * 返回配置的实时信息城市id
	 */
	public int[] getCityIds() {
		return cityIds;
	}

	/**
	 * Parses each string to an int, so {"1","22"} gives [1, 22]. A null array keeps the previous
	 * ids, and a non-numeric entry throws NumberFormatException.
	 */
	public void setCityIds(String[] strCitys) {
		if (strCitys != null) {
			cityIds = new int[strCitys.length];
			for (int i = 0; i < strCitys.length; i++) {
				cityIds[i] = Integer.parseInt(strCitys[i]);
			}
		}
		return;
	}

	/**
	 * 实时信息服务器版本信息
	 */
	public CldSapKRtiParm.CldKrtiVersion getCldKrtiVersion() {
		return cldKrtiVersion;
	}

	public void setCldKrtiVersion(CldSapKRtiParm.CldKrtiVersion cldKrtiVersion) {
		this.cldKrtiVersion = cldKrtiVersion;
	}

}
