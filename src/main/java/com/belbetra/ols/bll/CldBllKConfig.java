/*
 * Holds the server configuration as in-memory tables indexed by type id: domains, switches, web
 * URLs, rates, a whitelist and per-protocol Bluetooth colour lists. Every read and write goes
 * through the instance lock. The constructor loads built-in defaults, initDefConfig resets them
 * and then layers on the JSON stored by CldDalKConfig, and updateCofig fetches fresh JSON, applies
 * it and stores it. Getters check bounds and fall back to "" or 0, so an unknown id never throws.
 */
package com.belbetra.ols.bll;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.net.CldFileDownloader;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.ICldFileDownloadCallBack;
import com.belbetra.ols.api.CldKConfigAPI.ConfigDomainType;
import com.belbetra.ols.api.CldKConfigAPI.ConfigRateType;
import com.belbetra.ols.base.CldOlsBase;
import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.dal.CldDalKConfig;
import com.belbetra.ols.sap.parse.CldKBaseParse;
import com.belbetra.ols.sap.parse.CldKConfigParse.ProtConfig;
import com.belbetra.ols.sap.parse.CldKConfigParse.ProtConfig.ProtConfigItem;
import com.belbetra.ols.sap.parse.CldKConfigParse.ProtConfig.ProtConfigItem.ProtItem;
import com.belbetra.ols.sap.parse.CldKConfigParse.ProtConfig.ProtConfigItem.ProtItem.CldBlueToothItem;
import com.belbetra.ols.tools.CldSapParser;
import com.belbetra.ols.tools.CldSapReturn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The server config: domains, switches, web URLs, rates, the whitelist and the helmet colours.
 * The built-in defaults hold until the server's config, kept on the device, replaces them.
 */
public class CldBllKConfig {
	/**
	 * Position i is the domain type i. The length of this array also sizes domains, and so sets
	 * which ids apply and getSvrDomain accept.
	 */
	private static final String[] SERVICES = { "pub", "account", "msg", "bd", "", "", "", "online",
			"website", "home", "pos", "", "", "ac", "kc", "rti", "subway", "kzu", "kstat", "search",
			"weather", "logo", "feedback", "hygroup", "loc", "team" };
	private static CldBllKConfig instance;
	private final String[] domains = new String[SERVICES.length];
	/**
	 * Switch ids 0 to 18, web URL ids 0 to 14 and rate ids 0 to 3 are the only ones kept; apply
	 * ignores any id outside these ranges, and the getters return 0 or "" for it.
	 */
	private final int[] switches = new int[19];
	private final String[] webUrls = new String[15];
	private final int[] rates = new int[4];
	private final Set<Long> whiteList = new HashSet<Long>();
	/**
	 * Keyed by the item id of type-6 config entries; apply stores each list as given, and the
	 * getter hands out copies.
	 */
	private final Map<Integer, List<CldBlueToothItem>> blueTooth = new HashMap<Integer, List<CldBlueToothItem>>();

	public static synchronized CldBllKConfig getInstance() {
		if (instance == null) {
			instance = new CldBllKConfig();
		}
		return instance;
	}

	private CldBllKConfig() {
		loadDefaults();
	}

	/** The defaults, then the kept server config. */
	public synchronized void initDefConfig() {
		// Resetting first means an entry missing from the stored config falls back to its default,
		// not to a value left by an earlier apply.
		loadDefaults();
		String json = CldDalKConfig.getInstance().getConfig();
		if (!TextUtils.isEmpty(json)) {
			// The parse result in errRes is thrown away; if parsing fails, only the defaults
			// remain.
			ProtConfig config = CldSapParser.parseJson(json, ProtConfig.class, new CldSapReturn());
			if (config != null) {
				apply(config);
			}
		}
	}

	private void loadDefaults() {
		for (int i = 0; i < SERVICES.length; i++) {
			domains[i] = "http://" + SERVICES[i] + ".example/";
		}
		// These slots hold fixed strings rather than URLs, overwriting the URLs the loop just
		// built at those indexes.
		domains[ConfigDomainType.NAVI_SMS_NUM_CMCC] = "1069000001";
		domains[ConfigDomainType.NAVI_SMS_NUM_CTCC] = "1069000002";
		domains[ConfigDomainType.NAVI_SMS_NUM_CUCC] = "1069000003";
		domains[ConfigDomainType.PHONE_HDSC] = "4000000000";
		domains[ConfigDomainType.REG_EXPRESS] = "^1[3-9]\\d{9}$";
		Arrays.fill(switches, 0);
		Arrays.fill(webUrls, "");
		rates[ConfigRateType.CONFIG_RATE_RECORD] = 60;
		rates[ConfigRateType.CONFIG_RATE_UPPOS] = 30;
		rates[ConfigRateType.CONFIG_RATE_DESTSYNC] = 300;
		rates[ConfigRateType.CONFIG_RATE_RC_BROADCAST] = 10;
		whiteList.clear();
		blueTooth.clear();
	}

	public synchronized String getSvrDomain(int type) {
		// For example, getSvrDomain(-1) or getSvrDomain(domains.length) returns "" instead of
		// throwing.
		return type >= 0 && type < domains.length ? domains[type] : "";
	}

	public synchronized int getSvrSwitch(int type) {
		return type >= 0 && type < switches.length ? switches[type] : 0;
	}

	public synchronized String getWebUrl(int type) {
		return type >= 0 && type < webUrls.length ? webUrls[type] : "";
	}

	public synchronized int getSvrRate(int type) {
		return type >= 0 && type < rates.length ? rates[type] : 0;
	}

	public synchronized List<CldBlueToothItem> getBlueToothConfigLst(int protType) {
		List<CldBlueToothItem> lst = blueTooth.get(protType);
		// Returns a copy, so callers can change the list without touching the stored config; an
		// unknown protType gives an empty list.
		return lst == null ? new ArrayList<CldBlueToothItem>() : new ArrayList<CldBlueToothItem>(lst);
	}

	public synchronized boolean isInWhiteList(long uid) {
		return whiteList.contains(uid);
	}

	/** Drops the kept server config (after an app update). */
	public synchronized void cleanLocConfig() {
		// Only the stored copy is cleared; the values in memory stay until initDefConfig runs
		// again.
		CldDalKConfig.getInstance().cleanConfig();
	}

	/** Saves the POI type-code file as <appPath>/typecode.ndz. */
	public void downLoadTypeCodeFile() {
		// Not synchronized itself; it reads the pub domain through the locked getter. The
		// callbacks only log, so nobody learns of success or failure.
		final String path = CldOlsEnv.getInstance().getAppPath() + "/typecode.ndz";
		new CldFileDownloader().downloadFile(getSvrDomain(ConfigDomainType.NAVI_SVR_PUB) + "typecode.ndz",
				path, false, new ICldFileDownloadCallBack() {
					@Override
					public void updateProgress(long totalRead, long speed, long totalSize) {
					}

					@Override
					public void onSuccess(long fileLength, long time) {
						CldLog.i("ols", "typecode saved " + path);
					}

					@Override
					public void onFailure(String error) {
						CldLog.e("ols", "typecode " + error);
					}

					@Override
					public void onCancel() {
					}

					@Override
					public void onConnecting(boolean fileExist, String filePath) {
					}
				});
	}

	/** Fetches the server's config (blocking), keeps and applies it. */
	public void updateCofig(CldOlsBase.ICldOlsBaseInitListener listener) {
		// Runs on the caller's thread, and the HTTP get blocks until the reply arrives.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apptype", CldOlsEnv.getInstance().getApptype());
		map.put("prover", CldOlsEnv.getInstance().getProver());
		CldSapReturn request = CldKBaseParse.getGetParms(map,
				getSvrDomain(ConfigDomainType.NAVI_SVR_PUB) + "get_config.php", null);
		CldSapReturn errRes = new CldSapReturn();
		String json = CldHttpClient.get(request.url);
		ProtConfig config = CldSapParser.parseJson(json, ProtConfig.class, errRes);
		// On failure the listener is never called and the current config stays as it is.
		if (config == null || errRes.errCode != 0) {
			CldLog.e("ols", "updateConfig " + errRes.errCode + " " + errRes.errMsg);
			return;
		}
		// Applying and storing happen under one lock, so readers never see a half-applied config.
		// Unlike initDefConfig, defaults are not reloaded first, so ids missing from the reply
		// keep their current values.
		synchronized (this) {
			apply(config);
			// The raw reply text is stored, and initDefConfig parses it again on a later start.
			CldDalKConfig.getInstance().setConfig(json);
		}
		if (listener != null) {
			listener.onUpdateConfig();
		}
	}

	private void apply(ProtConfig config) {
		if (config.data == null) {
			return;
		}
		for (ProtConfigItem item : config.data) {
			if (item == null || item.items == null) {
				continue;
			}
			// Each type-5 item clears the whitelist before adding to it, so the last such item
			// wins. For example, items [1,2] and then [3] leave only {3}, while the other types
			// overwrite single ids.
			if (item.type == 5) {
				whiteList.clear();
			}
			for (ProtItem it : item.items) {
				int id = it.id;
				// A value that will not parse only skips that one entry. For example, a switch
				// value of abc is logged, the switch keeps its old value, and the loop goes on.
				try {
					if (item.type == 1 && id >= 0 && id < domains.length) {
						domains[id] = it.value;
					} else if (item.type == 2 && id >= 0 && id < switches.length) {
						switches[id] = Integer.parseInt(it.value);
					} else if (item.type == 3 && id >= 0 && id < webUrls.length) {
						webUrls[id] = it.value;
					} else if (item.type == 4 && id >= 0 && id < rates.length) {
						rates[id] = Integer.parseInt(it.value);
					} else if (item.type == 5) {
						whiteList.add(Long.parseLong(it.value));
					} else if (item.type == 6 && it.colors != null) {
						// A type-6 entry replaces the whole colour list for its id, and the id is
						// not range-checked as the array-backed types are.
						blueTooth.put(id, it.colors);
					}
				} catch (NumberFormatException e) {
					CldLog.e("ols", "config item " + item.type + "/" + id + ": " + it.value);
				}
			}
		}
	}
}
