/*
 * Keeps a launch logo image and a set of tip images on local storage, with their file paths in a
 * DB table and their server versions and expiry times in settings, and refreshes them from a
 * server in the background; it also fetches and stores a list of time-bounded activities.
 * getLogoUrl answers its listener at once from what is on disk, then picks which parts to force
 * and hands that choice to checkUpdate. checkUpdate waits on a timer, asks the server for current
 * versions, and downloads each needed image into a temp folder before copying it into the save
 * folder and recording it through saveLogoDB or saveTipsDB. Both folders derive from the
 * "ols_appPath" setting, and an empty path stops all of this. getActivityLst replaces the stored
 * activities from the server, and loadLocActivity pushes the first valid one into the config.
 */
package com.belbetra.ols.bll;

import android.text.TextUtils;

import com.belbetra.db.annotation.Column;
import com.belbetra.db.annotation.Id;
import com.belbetra.db.annotation.NoAutoIncrement;
import com.belbetra.db.sqlite.Selector;
import com.belbetra.db.sqlite.WhereBuilder;
import com.belbetra.db.utils.CldDbUtils;
import com.belbetra.db.utils.DbException;
import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldFileDownloader;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.ICldFileDownloadCallBack;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.api.CldKAccountAPI;
import com.belbetra.ols.api.CldKLogoAPI;
import com.belbetra.ols.api.CldKServiceAPI;
import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.dal.CldDalKConfig;
import com.belbetra.ols.sap.CldSapKLogo;
import com.belbetra.ols.sap.CldSapUtil;
import com.belbetra.ols.sap.parse.CldKPubParse;
import com.belbetra.ols.tools.CldErrUtil;
import com.belbetra.ols.tools.CldSapParser;
import com.belbetra.ols.tools.CldSapReturn;
import com.belbetra.setting.CldSetting;
import com.belbetra.utils.CldPackage;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CldBllKLogo {
	
	/**
	 * Setting keys for the server versions (prover) of the logo and tips saved last, and for their
	 * expiry times in seconds since the epoch, which are compared with currentTimeMillis / 1000.
	 */
	private final String LOGO_VER = "ols_logo_ver";
	private final String LOGO_UTC = "ols_logo_utc";
	private final String TIPS_VER = "ols_tips_ver";
	private final String TIPS_UTC = "ols_tips_utc";

	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	private static CldBllKLogo cldBllKLogo;

	public static CldBllKLogo getInstance() {
		if (cldBllKLogo == null) {
			cldBllKLogo = new CldBllKLogo();
		}
		return cldBllKLogo;
	}

	private CldBllKLogo() {

	}

	public void init() {
	}

	/**
	 * Deletes the image folder, the four version and expiry settings and every path row, so the
	 * next getLogoUrl finds nothing and forces a full download; getLogoUrl itself calls this when
	 * the app version changes.
	 */
	public void uninit() {
		String saveDir = getSaveDir();
		File file = new File(saveDir);
		CldSapUtil.FileManger.delete(file);
		CldSetting.remove(LOGO_VER);
		CldSetting.remove(LOGO_UTC);
		CldSetting.remove(TIPS_VER);
		CldSetting.remove(TIPS_UTC);
		CldDbUtils.deleteAll(CldLogoVerDB.class);
	}

	/**
	 * Ends in a slash so file names can be appended directly, e.g. appPath "/a" gives
	 * "/a/Cldlogo/"; an empty result means no storage and makes callers stop.
	 */
	public String getSaveDir() {
		String appPath = CldSetting.getString("ols_appPath", "");
		if (!TextUtils.isEmpty(appPath)) {
			return appPath + "/Cldlogo" + "/";
		}
		return "";
	}

	/**
	 * Temp folder for downloads, built like getSaveDir, e.g. "/a/download/"; an empty result makes
	 * checkUpdate return without scheduling anything.
	 */
	public String getDownTemp() {
		String appPath = CldSetting.getString("ols_appPath", "");
		if (!TextUtils.isEmpty(appPath)) {
			return appPath + "/download" + "/";
		}
		return "";
	}

	/**
	 * Last non-null listener handed to getLogoUrl; the tips-finished callback reads this field, so
	 * a later call with null keeps the earlier listener.
	 */
	private CldKLogoAPI.ICldLogoPathListener listener;

	/**
	 * @param length
	 *            长
	 * @param width
	 *            宽
	 * @param listener
	 */
	public void getLogoUrl(final int length, final int width,
			CldKLogoAPI.ICldLogoPathListener listener) {

		// A non-null listener is answered exactly once, synchronously, on every path before any
		// network work; every path except the one with no save folder then schedules checkUpdate
		// with a mode.
		if (listener != null) {
			this.listener = listener;
		}
		// An empty path means no logo to show; the tips list starts empty and is filled only from
		// files that exist.
		String filePath = "";
		List<String> tipsFiles = new ArrayList<String>();
		String strLogoDir = getSaveDir();
		if (TextUtils.isEmpty(strLogoDir)) {
			if (listener != null)
				listener.onGetResult(filePath, tipsFiles);
			CldLog.d("ols_logo", "cldlogo path is empty!");
			return;
		}

		File file = new File(strLogoDir);
		// A missing image folder means nothing was ever saved: the folder is created, empty
		// results are reported and both parts are forced.
		if (!file.exists()) {
			file.mkdirs();
			if (listener != null)
				listener.onGetResult(filePath, tipsFiles);
			CldLog.d("ols_logo", "cldlogo path is empty!");
			CldLog.d("ols_logo", "do update all!");
			checkUpdate(length, width, UPDATE_ALL);
			return;
		}

		// The stored app version code (default 1) must equal the running app's code and the update
		// flag must be clear; otherwise the cache is purged below.
		int locVercode = CldSetting.getInt("ols_vercode", 1);
		CldLog.d("ols_ver", "get loc vercode:" + locVercode);
		CldLog.d("ols_ver","get app vercode:" + CldPackage.getAppVersionCode());
        CldLog.d("ols_ver","logo:" + System.currentTimeMillis());

		if (locVercode == CldPackage.getAppVersionCode()
				&& !CldOlsEnv.getInstance().isAppUpdate()) {
			try {
				// The logo row always has id 1; tip rows use 2 and up, as assigned in checkUpdate.
				List<CldLogoVerDB> dbLogoData = CldDbUtils
						.getDbInstance()
						.findAll(
								Selector.from(CldLogoVerDB.class).where("id",
										"=", 1));
				if (dbLogoData != null && dbLogoData.size() > 0) {

					// Indexed by TYPE_LOGO and TYPE_TIPS; a 1 marks that part as missing on disk.
					int[] filterType = new int[2];
					filterType[TYPE_LOGO] = 0;
					filterType[TYPE_TIPS] = 0;
					filePath = dbLogoData.get(0).getPath();
					file = new File(filePath);
					if (!file.exists()) {
						filterType[TYPE_LOGO] = 1;
					}

					List<CldLogoVerDB> dbTipsData = CldDbUtils.getDbInstance()
							.findAll(
									Selector.from(CldLogoVerDB.class).where(
											"id", "!=", 1));
					if (dbTipsData != null && dbTipsData.size() > 0) {
						boolean gotFalse = false;
						// Stops at the first bad tip. A row with no path sets the tips flag; a row
						// whose file is gone also clears the paths gathered so far. E.g. rows 2,
						// 3, 4 with the file for 3 missing: row 2's path is added, then cleared at
						// row 3, so the listener gets an empty list.
						for (int i = 0; i < dbTipsData.size(); i++) {
							if (dbTipsData.get(i) == null
									|| TextUtils.isEmpty(dbTipsData.get(i)
											.getPath())) {
								gotFalse = true;
								filterType[TYPE_TIPS] = 1;
							} else {
								file = new File(dbTipsData.get(i).getPath());
								if (!file.exists()) {
									gotFalse = true;
									filterType[TYPE_TIPS] = 1;
									tipsFiles.clear();
								} else {
									tipsFiles.add(dbTipsData.get(i).getPath());
								}
							}

							if (gotFalse) {
								break;
							}
						}

						// Both parts are on disk: each is reported unless its expiry has passed,
						// an expired logo as "" and expired tips as null. UPDATE_NO still lets
						// checkUpdate download whichever part has a newer server version.
						if (filterType[TYPE_LOGO] + filterType[TYPE_TIPS] == 0) {
							CldLog.d("ols_logo", "get loc data return!");
							if (listener != null) {
								boolean isLogoOutTime = isLogoOutTime();
								boolean isTipsOutTime = isTipsOutTime();

								if (!isLogoOutTime && !isTipsOutTime) {
									listener.onGetResult(filePath, tipsFiles);
								} else if (isLogoOutTime && !isTipsOutTime) {
									listener.onGetResult("", tipsFiles);
								} else if (!isLogoOutTime && isTipsOutTime) {
									listener.onGetResult(filePath, null);
								} else if (isLogoOutTime && isTipsOutTime) {
									listener.onGetResult("", null);
								}
							}
							CldLog.d("ols_logo", "no do update!");
							checkUpdate(length, width, UPDATE_NO);
							return;
						} else if (filterType[TYPE_LOGO] == 0) {
							if (listener != null) {
								if (isLogoOutTime()) {
									listener.onGetResult("", tipsFiles);
								} else {
									listener.onGetResult(filePath, tipsFiles);
								}
							}
							CldLog.d("ols_logo", "no tips file do update tips!");
							checkUpdate(length, width, UPDATE_TIPS);
							return;
						} else {
							// No logo to report here, so only the tips answer depends on expiry:
							// null when expired, else the list gathered above.
							if (listener != null) {
								if (isTipsOutTime()) {
									listener.onGetResult("", null);
								} else {
									listener.onGetResult("", tipsFiles);
								}
							}
							// The logo is missing; when a tip is missing too, both are fetched again.
							CldLog.d("ols_logo", "no logo file do update logo!");
							checkUpdate(length, width, filterType[TYPE_TIPS] == 1 ? UPDATE_ALL : UPDATE_LOGO);
							return;
						}
					}

					else {
						// Logo row present but no tip rows at all.
						if (filterType[TYPE_LOGO] == 0) {
							if (listener != null) {
								if (isLogoOutTime()) {
									listener.onGetResult("", tipsFiles);
								} else {
									listener.onGetResult(filePath, tipsFiles);
								}
							}
							CldLog.d("ols_logo", "do update tips!");
							checkUpdate(length, width, UPDATE_TIPS);
							return;
						} else {
							if (listener != null)
								listener.onGetResult("", tipsFiles);
							CldLog.d("ols_logo", "do update all!");
							checkUpdate(length, width, UPDATE_ALL);
							return;
						}
					}
				} else {
					// No logo row (id 1): only the logo is forced; the tips are still fetched when
					// the server version is newer than the stored one.
					if (listener != null)
						listener.onGetResult("", tipsFiles);
					CldLog.d("ols_logo", "do update logo!");
					checkUpdate(length, width, UPDATE_LOGO);
					return;
				}
			} catch (DbException e) {
				e.printStackTrace();
				// A failed read still answers (nothing cached) and fetches everything.
				if (listener != null)
					listener.onGetResult("", null);
				checkUpdate(length, width, UPDATE_ALL);
			}
		} else {
			// Version code differs or the update flag is set: the listener gets empty results
			// before uninit deletes the files.
			CldLog.d("ols_ver", "warning!ver update! clear loc file!");
			if (listener != null)
				listener.onGetResult("", tipsFiles);
			uninit();
			// Purge once per update: clearing the flag keeps later calls in this run from wiping
			// the images being fetched.
			CldOlsEnv.getInstance().setAppUpdate(false);
			CldLog.d("ols_ver", "do update all!");
			checkUpdate(length, width, UPDATE_ALL);
			return;
		}
	}

	/** 启动图是否过期 */
	private boolean isLogoOutTime() {
		// An expiry of 0 counts as none; otherwise it is expired once the current second is past
		// it, e.g. expiry 1000 and now 1001 gives true, now 1000 gives false.
		long locOutTime = CldSetting.getLong(LOGO_UTC);
		long curTime = System.currentTimeMillis() / 1000l;
		if (locOutTime != 0 && locOutTime < curTime) {
			return true;
		}

		return false;

	}

	/** 静态图是否过期 */
	private boolean isTipsOutTime() {
		// Same rule as isLogoOutTime, read from the tips expiry key.
		long locOutTime = CldSetting.getLong(TIPS_UTC);
		long curTime = System.currentTimeMillis() / 1000l;
		if (locOutTime != 0 && locOutTime < curTime) {
			return true;
		}

		return false;

	}

	/**
	 * Does nothing when the response carries no logo_url or no row is given; otherwise stores the
	 * server's logo version and expiry, then saves row id 1. It runs only after the logo file was
	 * copied into the save folder.
	 */
	private synchronized void saveLogoDB(CldKPubParse.ProtLogo logoRet, CldLogoVerDB webLogDB) {
		if (logoRet == null || logoRet.data == null
				|| TextUtils.isEmpty(logoRet.data.logo_url)) {
			return;
		}

		if (webLogDB == null) {
			return;
		}
		/** save web verstion */
		CldSetting.put(LOGO_VER, logoRet.data.logo_prover);
		CldSetting.put(LOGO_UTC, logoRet.data.logo_timeout);
		CldDbUtils.save(webLogDB);
	}

	/**
	 * Stores the tips version and expiry, then replaces the whole table with the new tip rows plus
	 * the kept logo row; the logo row is appended to the passed list itself.
	 */
	private synchronized void saveTipsDB(CldKPubParse.ProtLogo logoRet, List<CldLogoVerDB> webTipsDB) {
		if (logoRet == null || logoRet.data == null
				|| logoRet.data.tips_url == null
				|| logoRet.data.tips_url.size() <= 0) {
			return;
		}

		if (webTipsDB == null) {
			return;
		}
		/** save web verstion */
		CldSetting.put(TIPS_VER, logoRet.data.tips_prover);
		CldSetting.put(TIPS_UTC, logoRet.data.tips_timeout);

		/** save webdata */
		try {
			List<CldLogoVerDB> logoDB = CldDbUtils
					.getDbInstance()
					.findAll(
							Selector.from(CldLogoVerDB.class).where("id", "=",
									1));
			// Read the logo row (id 1) before deleteAll wipes the table, then save it back with
			// the tip rows, so replacing the tips keeps the logo entry. Moving the read after the
			// delete would lose the logo path. Both save methods are synchronized, so a logo row
			// saved by the logo's own download cannot fall between the read and the delete.
			CldDbUtils.deleteAll(CldLogoVerDB.class);
			webTipsDB.addAll(logoDB);
			CldDbUtils.saveAll(webTipsDB);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Number of tip downloads that have succeeded in the current batch; read and changed only
	 * under this object's lock.
	 */
	private int tipsCount = 0;

	/**
	 * Counts one success and returns true only for the one that reaches the target, then resets to
	 * 0. E.g. with needTipsCount 3, three calls return false, false, true.
	 */
	private synchronized boolean isTipsAllFinished(int needTipsCount) {
		tipsCount++;
		if (tipsCount == needTipsCount) {
			CldLog.d("ols_logo", "logoTips down success!");
			tipsCount = 0;
			return true;
		}
		return false;
	}

	/**
	 * Modes for checkUpdate. doUpdate compares its type argument with the mode directly, so
	 * callers pass UPDATE_LOGO or UPDATE_TIPS as the type, not the TYPE_ values.
	 */
	private static final int UPDATE_ALL = 0;
	private static final int UPDATE_LOGO = 1;
	private static final int UPDATE_TIPS = 2;
	private static final int UPDATE_NO = 4;
	private static final int TYPE_LOGO = 0;
	private static final int TYPE_TIPS = 1;

	/**
	 * True when the mode forces this part: UPDATE_ALL forces both, UPDATE_NO neither, and
	 * UPDATE_LOGO or UPDATE_TIPS only the matching one. E.g. doUpdate(UPDATE_TIPS, UPDATE_LOGO)
	 * gives false.
	 */
	private boolean doUpdate(int doUpdate, int type) {
		if (doUpdate == UPDATE_ALL) {
			return true;
		} else if (doUpdate == UPDATE_NO) {
			return false;
		} else {
			if (type == doUpdate) {
				CldLog.d("ols_logo", "type do update! type=" + type);
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Without a download folder nothing is scheduled; the forced mode is lost and a later
	 * getLogoUrl decides again.
	 */
	private void checkUpdate(final int length, final int width,
			final int doUpdate) {
		CldLog.d("ols_logo", "doUpdate:" + doUpdate);
		final String downTempDir = getDownTemp();
		if (TextUtils.isEmpty(downTempDir)) {
			CldLog.e("ols_logo", "download dir is empty!");
			return;
		}

		File file = new File(downTempDir);
		if (!file.exists()) {
			file.mkdirs();
		}

		// The check runs once on a timer thread after 5000 ms, and the timer is cancelled so that
		// its thread ends with it. Network state and prover are read at that point, not when it is
		// scheduled.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				timer.cancel();
				// Gathers error details from a failed request or the parse, for logging and
				// CldErrUtil.
				final CldSapReturn errRes = new CldSapReturn();
				// With no connection or no stored prover no request is sent, so nothing changes
				// until the next check.
				if (CldPhoneNet.isNetConnected()) {
					String prover = CldSetting.getString("prover");
					int apptype = CldKServiceAPI.getInstance().getApptype();
					if (TextUtils.isEmpty(prover)) {
						CldLog.e("ols_logo", "prover is empty!");
						return;
					}
					// The request carries the app type, the prover and the requested image size.
					final CldSapReturn request = CldSapKLogo.getLogoUrl(
							apptype, prover, length, width);

					CldHttpClient.get(request.url, CldKPubParse.ProtLogo.class,
							new CldResponse.ICldResponse<CldKPubParse.ProtLogo>() {

								@Override
								public void onErrorResponse(VolleyError error) {
									CldErrUtil.handlerException(error, errRes);
								}

								@Override
								public void onResponse(final CldKPubParse.ProtLogo logoRet) {
									CldSapParser.parseObject(logoRet,
											CldKPubParse.ProtLogo.class, errRes);

									CldLog.d("ols_logo", errRes.errCode
											+ "_checkLogoVer");

									CldLog.d("ols_logo", errRes.errMsg
											+ "_checkLogoVer");

									CldErrUtil.handleErr(request, errRes);

									// A null response or data ends the check with nothing
									// downloaded or saved.
									if (logoRet == null || logoRet.data == null) {
										return;
									}

									// Stored versions default to 0, so a first run treats any
									// positive server version as newer.
									long logoVer = CldSetting.getLong(LOGO_VER,
											0);
									long tipsVer = CldSetting.getLong(TIPS_VER,
											0);

									CldLog.d("ols_logo", "logoVer:" + logoVer
											+ ",webLogVer:"
											+ logoRet.data.logo_prover);
									CldLog.d("ols_logo", "tipsVer:" + tipsVer
											+ ",webTipsVer:"
											+ logoRet.data.tips_prover);

									// The logo is downloaded when forced or when the server
									// version is newer; e.g. mode UPDATE_NO, stored 3 and server 4
									// downloads it.
									if (doUpdate(doUpdate, UPDATE_LOGO)
											|| logoVer < logoRet.data.logo_prover) {
										CldLog.d("ols_logo", "to download logo!");

										// The download goes to the temp folder first and is copied
										// over only on success, so a failed download leaves the
										// previous logo file in place.
										String tempDownPath = downTempDir
												+ "logo.cld";
										String webUrl = logoRet.data.rooturl
												+ logoRet.data.logo_url;
										CldLog.d("ols_logo", "webUrl:"
												+ webUrl);
										// Id 1 and the save-folder path match what getLogoUrl
										// reads back.
										final CldLogoVerDB logoVerDB = new CldLogoVerDB();
										logoVerDB.setId(1);
										logoVerDB.setName("logo");
										logoVerDB
												.setPath(getSaveDir()
														+ "logo.cld");

										if (!TextUtils.isEmpty(webUrl)) {
											CldFileDownloader downloader = new CldFileDownloader();
											final String webDownUrl = webUrl;
											downloader
													.downloadFile(
															webUrl,
															tempDownPath,
															false,
															new ICldFileDownloadCallBack() {

																@Override
																public void updateProgress(
																		long totalRead,
																		long speed,
																		long totalSize) {
																}

																@Override
																public void onSuccess(
																		long fileLength,
																		long time) {
																	CldLog.d("ols_logo",
																			"logoPNG down success!");
																	// Copy first, then remove the temp file, then record
																	// the version; the version is saved only after the
																	// file is in place.
																	CldSapUtil.FileManger
																			.copyFile(
																					getDownTemp()
																							+ "logo.cld",
																					getSaveDir()
																							+ "logo.cld");
																	// 删除下载的图片
																	CldSapUtil.FileManger
																			.delete(new File(
																					getDownTemp()
																							+ "logo.cld"));
																	saveLogoDB(
																			logoRet,
																			logoVerDB);
																}

																@Override
																public void onFailure(
																		String error) {
																	// Only logged; since the stored logo version is
																	// unchanged, a later check still sees the server
																	// version as newer and tries again.
																	CldLog.e("ols_logo",
																			"logoPNG down failed!");
																	CldLog.e("ols_logo",
																			"url"
																					+ webDownUrl);
																}

																@Override
																public void onCancel() {

																}

																@Override
																public void onConnecting(
																		boolean fileExist,
																		String filePath) {

																}
															});
										}
									} else {
										CldLog.d("ols_logo", "no need up logo");
									}

									// Tips are skipped when not forced and either the stored
									// version is current or the server sends no list; e.g. not
									// forced, stored 2 and server 2 stops here.
									if (!doUpdate(doUpdate, UPDATE_TIPS)
											&& (tipsVer >= logoRet.data.tips_prover || logoRet.data.tips_url == null)) {
										CldLog.d("ols_logo", "no need up tips");
										return;
									}

									// A forced mode can still reach this point with no list or an
									// empty one, and then there is nothing to fetch.
									if (logoRet.data.tips_url == null) {
										return;
									}
									// Completion target for isTipsAllFinished; it is effectively
									// final, so the callbacks can capture it.
									int tipsSize = logoRet.data.tips_url.size();
									if (tipsSize <= 0) {
										return;
									}
									CldLog.d("ols_logo", "to download tips!");

									// Filled by the downloads' threads at once.
									final List<CldLogoVerDB> lstOfDB = Collections
											.synchronizedList(new ArrayList<CldLogoVerDB>());
									// Each batch counts from 0, so a tip that failed in an earlier
									// batch cannot end this one early.
									synchronized (CldBllKLogo.this) {
										tipsCount = 0;
									}
									// One downloader serves every tip; tip i goes to "<i>.cld" in
									// the temp folder.
									CldFileDownloader downloader = new CldFileDownloader();
									for (int i = 0; i < logoRet.data.tips_url
											.size(); i++) {
										String webUrl = logoRet.data.rooturl
												+ logoRet.data.tips_url.get(i);
										CldLog.d("ols_logo", "webUrl:"
												+ webUrl);

										String tempDownPath = downTempDir + i
												+ ".cld";

										final String webDownUrl = webUrl;
										// The save path uses the same "<i>.cld" name as the temp
										// file, which the copy step relies on.
										String savePath = getSaveDir() + i
												+ ".cld";
										final CldLogoVerDB logoVerDB = new CldLogoVerDB();

										// Ids start at 2 so tip rows never collide with the logo
										// row id 1; the name is the index as text and is never
										// empty.
										logoVerDB.setId(2 + i);
										logoVerDB.setName(i + "");
										logoVerDB.setPath(savePath);

										downloader
												.downloadFile(
														webUrl,
														tempDownPath,
														false,
														new ICldFileDownloadCallBack() {

															@Override
															public void updateProgress(
																	long totalRead,
																	long speed,
																	long totalSize) {
															}

															@Override
															public void onSuccess(
																	long fileLength,
																	long time) {
																// The row is added before counting, so when the last
																// success completes the batch the list already holds
																// every row.
																lstOfDB.add(logoVerDB);
																// Only successful downloads raise the counter, so
																// the batch completes only when every tip has
																// arrived. The counter resets to 0 on completion and
																// at the start of each batch.
																if (isTipsAllFinished(tipsSize)) {
																	// 删除文件夹中旧的图片
																	CldSapUtil.FileManger
																			.delete(new File(
																					getSaveDir()),
																					getSaveDir()
																							+ "logo.cld");
																	// When the batch completes the list holds tipsSize
																	// rows, so looping i over its size copies every temp
																	// file from 0.cld to (tipsSize-1).cld into the save
																	// folder, whatever order the downloads finished in.
																	for (int i = 0; i < lstOfDB
																			.size(); i++) {
																		if (lstOfDB
																				.get(i) != null
																				&& !TextUtils
																						.isEmpty(lstOfDB
																								.get(i)
																								.getName())) {
																			CldSapUtil.FileManger
																					.copyFile(
																							getDownTemp()
																									+ i
																									+ ".cld",
																							getSaveDir()
																									+ i
																									+ ".cld");
																			// 删除下载的图片
																			CldSapUtil.FileManger
																					.delete(new File(
																							getDownTemp()
																									+ i
																									+ ".cld"));
																		}
																	}

																	// The tip rows are saved after the files are copied;
																	// then the listener stored in the field, which may
																	// not be the one given to getLogoUrl, is told the
																	// tips are ready.
																	saveTipsDB(
																			logoRet,
																			lstOfDB);
																	if (listener != null)
																		listener.onDownLoadTipesSuccess();
																}

															}

															@Override
															public void onFailure(
																	String error) {
																// Only logged; this tip never counts, so the batch
																// never completes, no tip file is copied and the
																// tips version stays old, which makes a later check
																// fetch the tips again.
																CldLog.e("ols_logo",
																		"logoTips down failed!");
																CldLog.e("ols_logo",
																		"url"
																				+ webDownUrl);
															}

															@Override
															public void onCancel() {

															}

															@Override
															public void onConnecting(
																	boolean fileExist,
																	String filePath) {
															}
														});
									}

								}

								@Override
								public void onGetReqKey(String reqKey) {
								}
							});
				}
			}
		}, 5000);
	}

	/** 活动列表 */
	public static class CldWebActivity {
		/**
		 * Activity row; strJson holds the activity as JSON, which parseData reads back into the
		 * other fields.
		 */
		@Id
		@Column(column = "id")
		private int id;
		@Column(column = "title")
		private String title;
		@Column(column = "desc")
		private String desc;
		@Column(column = "keyword")
		private String keyword;
		@Column(column = "starttime")
		private long starttime;
		@Column(column = "endtime")
		private long endtime;
		@Column(column = "url")
		private String url;
		@Column(column = "prover")
		private String prover;
		@Column(column = "imgUrl")
		private String imgUrl;
		@Column(column = "strJson")
		private String strJson;
		private List<CldKPubParse.ProtActivityList.ProtData.ProtEnter> lstOfEnter;

		/**
		 * Overwrites the fields from the JSON in strJson, except prover, which is taken from the
		 * current environment so the row passes getValidActLst's prover filter. A null or empty
		 * strJson, or a null parse result, leaves the fields unchanged; id is never touched.
		 */
		public void parseData() {
			if (!TextUtils.isEmpty(strJson)) {
				CldWebActivity data = new Gson().fromJson(strJson,
						CldWebActivity.class);
				if (data != null) {
					this.desc = data.desc;
					this.title = data.title;
					this.keyword = data.keyword;
					this.url = data.url;
					this.starttime = data.starttime;
					this.endtime = data.endtime;
					this.prover = CldOlsEnv.getInstance().getProver();
					this.imgUrl = data.imgUrl;
					this.lstOfEnter = data.lstOfEnter;
				}
			}
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public long getStarttime() {
			return starttime;
		}

		public void setStarttime(long starttime) {
			this.starttime = starttime;
		}

		public long getEndtime() {
			return endtime;
		}

		public void setEndtime(long endtime) {
			this.endtime = endtime;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getProver() {
			return prover;
		}

		public void setProver(String prover) {
			this.prover = prover;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public String getKeyword() {
			return keyword;
		}

		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}

		public List<CldKPubParse.ProtActivityList.ProtData.ProtEnter> getLstOfEnter() {
			return lstOfEnter;
		}

		public void setLstOfEnter(List<CldKPubParse.ProtActivityList.ProtData.ProtEnter> lstOfEnter) {
			this.lstOfEnter = lstOfEnter;
		}

		public String getStrJson() {
			return strJson;
		}

		public void setStrJson(String strJson) {
			this.strJson = strJson;
		}
	}

	/** 启动图与静态图DB path */
	public static class CldLogoVerDB {

		/**
		 * Not auto-incremented: callers set the id themselves, 1 for the logo and 2 + index for
		 * each tip.
		 */
		@Id
		@Column(column = "id")
		@NoAutoIncrement
		private int id;

		@Column(column = "name")
		private String name;

		@Column(column = "path")
		private String path;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

	}
	
	/*
	 * 活动信息
	 */

	public void getActivityLst() {
		// With a connection the server list is requested; without one, or on any failure, the
		// stored activities are applied instead.
		final CldSapReturn errRes = new CldSapReturn();
		if (CldPhoneNet.isNetConnected()) {
			// Server time is used both for the request here and for the validity filter in
			// getValidActLst.
			long curUtc = CldKAccountAPI.getInstance().getSvrTime();
			final CldSapReturn request = CldSapKLogo.getActivityList(curUtc,
					CldOlsEnv.getInstance().getApptype(), CldOlsEnv
							.getInstance().getProver());
			CldHttpClient.get(request.url, CldKPubParse.ProtActivityList.class,
					new CldResponse.ICldResponse<CldKPubParse.ProtActivityList>() {

						@Override
						public void onErrorResponse(VolleyError error) {
							CldErrUtil.handlerException(error, errRes);
							loadLocActivity();
						}

						@Override
						public void onResponse(CldKPubParse.ProtActivityList response) {
							// A successful response replaces the stored list, even an empty one. A
							// null or refused response or a failed request falls back to the
							// activities already in the DB.
							if (response != null && response.errcode == 0) {
								List<CldWebActivity> lstOfActivity = new ArrayList<CldWebActivity>();
								response.protParse(lstOfActivity);
								if (lstOfActivity != null) {
									saveActivityLst(lstOfActivity);
								}
							} else {
								loadLocActivity();
							}
						}

						@Override
						public void onGetReqKey(String reqKey) {

						}
					});
		} else {
			loadLocActivity();
		}
	}

	/**
	 * Applies the first activity in the starttime order of getValidActLst to the config; with
	 * none, the config is left as it was and an error is logged.
	 */
	private void loadLocActivity() {
		List<CldWebActivity> lstOfActivity = getValidActLst();
		if (lstOfActivity != null && lstOfActivity.size() > 0
				&& lstOfActivity.get(0) != null) {
			CldKPubParse.CldActConfig actConfig = new CldKPubParse.CldActConfig(
					lstOfActivity.get(0));
			CldDalKConfig.getInstance().setActConfig(actConfig);
		} else {
			CldLog.e("ols_act", "act lst is null!");
		}
	}

	/**
	 * Returns rows whose start lies strictly before the server time, whose end lies strictly after
	 * it, and whose prover equals the current one. E.g. start 100, end 200: now 150 is included,
	 * now 200 is not. A DB error returns the empty list created first.
	 */
	public List<CldWebActivity> getValidActLst() {
		List<CldWebActivity> lstOfActivity = new ArrayList<CldBllKLogo.CldWebActivity>();
		long utc = CldKAccountAPI.getInstance().getSvrTime();
		try {
			lstOfActivity = CldDbUtils
					.getDbInstance()
					.findAll(
							Selector
									.from(CldWebActivity.class)
									.where(
											WhereBuilder
													.b("starttime", "<", utc)
													.and("endtime", ">", utc)
													.and(
															"prover",
															"=",
															CldOlsEnv
																	.getInstance()
																	.getProver()))
									.orderBy("starttime", true));
		} catch (DbException e) {
			e.printStackTrace();
		}

		return lstOfActivity;
	}

	/** 保存活动列表 */
	private void saveActivityLst(List<CldWebActivity> lstOfActivity) {
		// The table is dropped so activities missing from the new list disappear; a drop error is
		// only printed and the save still goes ahead, then loadLocActivity applies the new data.
		try {
			CldDbUtils.getDbInstance().dropTable(CldWebActivity.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		CldDbUtils.saveAll(lstOfActivity);
		loadLocActivity();
	}

}
