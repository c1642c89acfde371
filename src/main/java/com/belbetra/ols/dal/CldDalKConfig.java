/*
 * Keeps the server's last config reply as a JSON string in CldSetting under one key, so it
 * survives restarts. The active campaign config is held in memory only, on a lazily created shared
 * instance.
 */
package com.belbetra.ols.dal;

import com.belbetra.ols.sap.parse.CldKPubParse;
import com.belbetra.setting.CldSetting;

/**
 * The config kept on the device: the server's last config reply and the active campaign config.
 */
public class CldDalKConfig {
	private static final String CONFIG = "ols_config";
	private static CldDalKConfig instance;
	private CldKPubParse.CldActConfig actConfig;

	public static synchronized CldDalKConfig getInstance() {
		if (instance == null) {
			instance = new CldDalKConfig();
		}
		return instance;
	}

	public void setActConfig(CldKPubParse.CldActConfig actConfig) {
		this.actConfig = actConfig;
	}

	/** The stored config reply (JSON), "" when none. */
	public String getConfig() {
		return CldSetting.getString(CONFIG, "");
	}

	public void setConfig(String json) {
		CldSetting.put(CONFIG, json);
	}

	public void cleanConfig() {
		// Removes the stored entry, after which getConfig answers "" again.
		CldSetting.remove(CONFIG);
	}
}
