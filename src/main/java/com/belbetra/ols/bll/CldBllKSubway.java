/*
 * Keeps a local store of subway data in step with a server: four base data files (cities, lines,
 * line stops, stops) and per-city map images. On init, a pool task loops every 15 seconds while
 * any base table in the store is empty, downloading the missing types, then compares server
 * versions with stored ones and fetches newer files. Each finished batch of files is parsed into
 * the store and its version rows written. initMetroMap does the same for one city's images,
 * handing either the stored or the freshly saved images to a listener. Version and URL lookups
 * need a network, and initKey loops until a key is stored; a 402 reply clears the key and starts
 * initKey again.
 */
package com.belbetra.ols.bll;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldFileDownloader;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.ICldFileDownloadCallBack;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.api.CldKSubwayAPI;
import com.belbetra.ols.base.CldOlsBase;
import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.dal.CldDalKSubway;
import com.belbetra.ols.sap.CldSapKBusSearch;
import com.belbetra.ols.sap.CldSapKSubway;
import com.belbetra.ols.sap.CldSapUtil;
import com.belbetra.ols.sap.parse.CldKBaseParse;
import com.belbetra.ols.sap.parse.CldKRpsParse;
import com.belbetra.ols.sap.parse.CldKSubwayParse;
import com.belbetra.ols.tools.CldErrUtil;
import com.belbetra.ols.tools.CldOlsThreadPool;
import com.belbetra.ols.tools.CldSapParser;
import com.belbetra.ols.tools.CldSapReturn;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CldBllKSubway {

	private final String TAG = "SubWay";
	/**
	 * Shared root for the base files, which sit directly in it, and for per-city image folders
	 * named by district id.
	 */
	private static final String downloadDir = CldOlsEnv.getInstance()
			.getAppPath() + "/CldMetro/";
	/**
	 * Countdown for the current base-file batch, set by dlFileCountInit and decremented by
	 * isDlFileFinish; it is -1 once a batch has finished.
	 */
	private int dlFileCount = -1;// 下载文件个数
	/**
	 * Type values stored with version rows: 1 marks a base file, whose id is the file type 1 to 4;
	 * 2 marks a city's image set, whose id is the district id.
	 */
	private final int DB_FILE_VER_TYPE = 1;
	private final int DB_PNG_VER_TYPE = 2;

	private static CldBllKSubway cldBllKSubway;

	private CldBllKSubway() {
	}

	public static CldBllKSubway getInstance() {
		// Creates the instance on the first call and returns that same one on later calls.
		if (cldBllKSubway == null) {
			cldBllKSubway = new CldBllKSubway();
		}
		return cldBllKSubway;
	}

	public void init() {
		// The root must exist before downloadBaseFile writes files into it.
		File fileDir = new File(downloadDir);
		if (!fileDir.exists()) {// 如果目录不存在，创建
			fileDir.mkdirs();
		}

		CldOlsThreadPool.submit(new Runnable() {

			@Override
			public void run() {
				// Flags at indices 0 to 3 stand for file types 1 to 4. The same array is filled by
				// every isNeedUpdateBaseDB call and is not cleared, so a type flagged once stays
				// flagged in later rounds.
				int[] toUpTypes = new int[4];
				// Loops while some stored table is empty; without a network a round only waits 15
				// seconds and checks again, and each connected round starts another download of
				// every flagged type.
				while (isNeedUpdateBaseDB(toUpTypes)) {
					if (CldPhoneNet.isNetConnected()) {
						downloadBaseFile(toUpTypes);
					}
					try {
						Thread.sleep(15000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Reached once every table has rows; from here only files whose server version is
				// newer than the stored one are fetched.
				checkUpBaseFile();
			}
		});
	}

	public void initMetroMap(final int distId,
			final CldKSubwayAPI.ICldInitMetroMapListener listener) {
		File fileDir = new File(downloadDir + distId);
		if (!fileDir.exists()) {// 如果目录不存在，创建
			fileDir.mkdirs();
		}
		// The version check runs in the pool, so the listener is not called on the caller's
		// thread.
		CldOlsThreadPool.submit(new Runnable() {

			@Override
			public void run() {
				checkUpMetroPng(distId, listener);
			}
		});

	}

	/**
	 * 根据点击的城市ID和X坐标和Y坐标得到点击的站点
	 * */
	public List<CldKRpsParse.ProtSwStop> getClickStation(int distId, int x, int y) {
		// Wraps the single station the store finds at (x, y) in a list: empty when nothing is hit,
		// otherwise one element.
		List<CldKRpsParse.ProtSwStop> lstResult = new ArrayList<CldKRpsParse.ProtSwStop>();
		CldKRpsParse.ProtSwStop stop = CldDalKSubway.getInstance().getClickStation(distId, x,
				y);
		if (stop != null) {
			lstResult.add(stop);
		}
		return lstResult;
	}

	/**
	 * Asks for the city's image URLs (type 5) and downloads each accepted name into the city
	 * folder. Once all accepted downloads succeed, it saves them with the given version and passes
	 * the saved list to the listener; the failure paths pass the images already stored for the
	 * city.
	 */
	private void downloadMetroPNG(final int distId, final int version,
			final CldKSubwayAPI.ICldInitMetroMapListener listener) {
		getFileUrl(5, distId, new CldKSubwayAPI.ICldSubUrlListener() {

			@Override
			public void onGetFileUrl(int errCode, int type,
					CldKSubwayAPI.CldMetroFile metroFile) {
				if (errCode == 0) {
					List<String> lstUrl = metroFile.getLstUrl();
					final List<String> lstName = metroFile.getFileName();
					// No URL means nothing to fetch, so the stored images are returned with the
					// server's code.
					if (lstUrl == null || lstUrl.size() <= 0) {
						if (listener != null) {
							listener.onInitResult(errCode, CldDalKSubway
									.getInstance().getMetroPng(distId));
						}
						return;
					}
					try {
						String dlCityDir = downloadDir + distId + "/";
						File fileDir = new File(dlCityDir);
						if (!fileDir.exists()) {// 如果目录不存在，创建
							fileDir.mkdirs();
						}
						final List<String> lstDirUrl = new ArrayList<String>();
						final List<String> lstDirName = new ArrayList<String>();
						final CldFileDownloader downloader = new CldFileDownloader();
						// The countdown starts at the number of names accepted below, and each
						// successful download decrements it.
						int dlCount = 0;
						for (int i = 0; i < lstName.size(); i++) {
							// A name is accepted only if it is non-empty and its canonical path
							// stays under the city folder.
							if (!TextUtils.isEmpty(lstName.get(i))
									&& isInsideDir(fileDir, new File(dlCityDir
											+ lstName.get(i)))) {
								dlCount++;
							}
						}
						final int[] dlPNGCount = dlPNGCountInit(dlCount);
						// With no accepted name the batch counter starts at 0, which isDlPNGFinish
						// can't bring to 0, so the stored images are returned here instead.
						if (dlCount == 0 && listener != null) {
							listener.onInitResult(errCode, CldDalKSubway
									.getInstance().getMetroPng(distId));
						}
						// URLs and names pair by index; each local path and name go into lstDirUrl
						// and lstDirName in the same order, and saveMetroPng pairs them again by
						// that order.
						for (int i = 0; i < lstUrl.size(); i++) {
							if (!TextUtils.isEmpty(metroFile.getFileName().get(
									i))
									&& isInsideDir(fileDir, new File(dlCityDir
											+ metroFile.getFileName().get(i)))) {
								final String dlFileName = metroFile
										.getFileName().get(i);
								final String dlMetroMapName = dlCityDir
										+ dlFileName;
								lstDirUrl.add(dlMetroMapName);
								lstDirName.add(dlFileName);
								downloader.downloadFile(lstUrl.get(i),
										dlMetroMapName, false,
										new ICldFileDownloadCallBack() {

											@Override
											public void updateProgress(
													long totalRead, long speed,
													long totalSize) {

											}

											@Override
											public void onSuccess(
													long fileLength, long time) {
												CldLog.d(TAG, dlFileName
														+ " is finished!");
												// The counter reaches 0 only after every accepted
												// download has succeeded, and each path was added to
												// the two lists before its download started, so both
												// lists are complete here.
												if (isDlPNGFinish(dlPNGCount)) {
													List<CldDalKSubway.CldMetroPNGDB> lstPng = saveMetroPng(
															distId, version,
															lstDirUrl, lstDirName);
													if (listener != null) {
														listener.onInitResult(0,
																lstPng);
													}
												}

											}

											@Override
											public void onFailure(
													String errMessage) {
												// A failed image leaves the counter as it is and
												// passes the stored images to the listener, once for
												// each failed file.
												if (listener != null) {
													listener.onInitResult(
															0,
															CldDalKSubway
																	.getInstance()
																	.getMetroPng(
																			distId));
												}
												CldLog.d(TAG, dlFileName
														+ " failed!");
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
					} catch (Exception e) {
						// Canonical path lookups can throw IOException; the listener then receives
						// the stored images.
						e.printStackTrace();
						if (listener != null) {
							listener.onInitResult(errCode, CldDalKSubway
									.getInstance().getMetroPng(distId));
						}
					}
				} else if (listener != null) {
					listener.onInitResult(errCode, CldDalKSubway.getInstance()
							.getMetroPng(distId));
				}
			}
		});

	}

	private boolean isInsideDir(File dir, File file) throws IOException {
		// Adding the separator keeps a sibling such as 12x from matching folder 12, and canonical
		// paths resolve dot segments and links first; the folder itself does not count as inside.
		String dirPath = dir.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(dirPath);
	}

	private List<CldDalKSubway.CldMetroPNGDB> saveMetroPng(int distId, int version,
			List<String> lstDirUrl, List<String> lstName) {
		List<CldKRpsParse.CldMetorFileVersion> lstFileVer = new ArrayList<CldKRpsParse.CldMetorFileVersion>();
		CldKRpsParse.CldMetorFileVersion cityVer = new CldKRpsParse.CldMetorFileVersion();
		// The server version from checkUpMetroPng is kept in the datetime field of the version
		// row.
		cityVer.setDatetime(version);
		cityVer.setId(distId);
		cityVer.setType(DB_PNG_VER_TYPE);
		lstFileVer.add(cityVer);
		List<CldDalKSubway.CldMetroPNGDB> lstMetroPNG = new ArrayList<CldDalKSubway.CldMetroPNGDB>();
		if (lstDirUrl != null && lstName != null) {
			// Paths and names are paired by index. If the lengths differ, an empty list is
			// returned and no image rows nor version are saved.
			if (lstDirUrl.size() != lstName.size()) {
				CldLog.d(TAG, "dir size != name size");
				return lstMetroPNG;
			}
			for (int i = 0; i < lstDirUrl.size(); i++) {
				String path = lstDirUrl.get(i);
				CldDalKSubway.CldMetroPNGDB metroPng = new CldDalKSubway.CldMetroPNGDB();
				// The row id is the district id followed by the index, so district 21 and index 3
				// give "213".
				metroPng.setId(distId + "" + i);
				metroPng.setDistId(distId);
				metroPng.setName(lstName.get(i));
				// A file that can't be read is left out, but the rows that were read are still
				// saved.
				byte[] pngData = CldSapUtil.fileToByte(path);
				if (pngData != null) {
					metroPng.setPngData(pngData);
					lstMetroPNG.add(metroPng);
				}
			}
			CldDalKSubway.getInstance().saveMetroPng(lstMetroPNG);
			// The city's PNG version row is written only once every image was read, so a missing
			// one is downloaded again.
			if (lstMetroPNG.size() == lstDirUrl.size()) {
				CldDalKSubway.getInstance().saveSWVersion(lstFileVer);
			}
		}
		return lstMetroPNG;
	}

	private boolean isNeedUpdateBaseDB(int[] toUpTypes) {
		// Reads the row count of each of the four base tables and flags any with zero or fewer
		// rows; flags already set stay set. Returns true if at least one table is empty.
		boolean isNeedUp = false;
		long[] fileDBCount = CldDalKSubway.getInstance().getCurFileDBCount();
		for (int i = 0; i < 4; i++) {
			CldLog.d(TAG, "db i:" + i + "v=" + fileDBCount[i]);
			if (fileDBCount[i] <= 0) {
				toUpTypes[i] = 1;
				isNeedUp = true;
			}
		}
		return isNeedUp;
	}

	private void checkUpMetroPng(final int distId,
			final CldKSubwayAPI.ICldInitMetroMapListener listener) {
		// Type 5 asks for the version of one city's images, which getFileVersion puts at index 4
		// under the district id key.
		getFileVersion(5, distId, new CldKSubwayAPI.ICldSubVerListener() {
			@Override
			public void onGetFileVersion(int errCode, long[] version) {
				if (errCode == 0) {
					CldLog.d(TAG, "getVer from DB");
					// 获取网络版本不为空和数据库版本进行对比
					if (version != null) {
						int curVer = CldDalKSubway.getInstance()
								.getCurFileVer(distId, DB_PNG_VER_TYPE);
						// A stored version lower than the server's starts a download; otherwise
						// the stored images go to the listener.
						if (curVer < version[4]) {
							downloadMetroPNG(distId, (int) version[4], listener);
						} else {
							if (listener != null) {
								listener.onInitResult(errCode, CldDalKSubway
										.getInstance().getMetroPng(distId));
							}
						}
					}
				} else if (listener != null) {
					listener.onInitResult(errCode, CldDalKSubway.getInstance()
							.getMetroPng(distId));
				}
			}
		});
	}

	private void checkUpBaseFile() {
		// Type 0 with region -1 asks for the base file versions.
		getFileVersion(0, -1, new CldKSubwayAPI.ICldSubVerListener() {

			@Override
			public void onGetFileVersion(int errCode, long[] version) {
				int[] toUpTypes = new int[4];
				if (errCode == 0) {
					CldLog.d(TAG, "getVer from DB");
					// 文件类型i对应版本数组和更新标记的下标i-1
					for (int i = 1; i < 5; i++) {
						int curDateTime = CldDalKSubway.getInstance()
								.getCurFileVer(i, DB_FILE_VER_TYPE);
						// For example, a server time of 200 against a stored 150 for type 2 sets
						// toUpTypes[1].
						if (version[i - 1] > curDateTime) {
							toUpTypes[i - 1] = 1;
						}
					}
					// Called even when nothing is flagged; the countdown is then set to 0 and no
					// download starts.
					downloadBaseFile(toUpTypes);
				} else {
					return;
				}
			}

		});
	}

	private void saveBaseFileToDB() {
		// Runs in the pool, away from the download callback thread, and reads whichever of the
		// four files exist in the root, not only the ones just fetched; a missing file is skipped
		// and gets no version row.
		CldOlsThreadPool.submit(new Runnable() {

			@Override
			public void run() {
				List<CldKRpsParse.CldMetorFileVersion> lstFileVer = new ArrayList<CldKRpsParse.CldMetorFileVersion>();
				for (int i = 1; i < 5; i++) {
					final byte[] in_byteData = CldSapUtil.fileToByte(downloadDir
							+ getFileName(i));
					if (in_byteData != null) {
						final CldKRpsParse.CldMetorFileVersion fileVersion = new CldKRpsParse.CldMetorFileVersion();
						fileVersion.setId(i);
						fileVersion.setType(DB_FILE_VER_TYPE);
						// Parsed in this task, so the header's datetime and count are set before the
						// versions are saved.
						readBaseFile(i, in_byteData, fileVersion);
						lstFileVer.add(fileVersion);
					}
				}
				// All version rows from this pass are saved together, after every table has been
				// written.
				CldDalKSubway.getInstance().saveSWVersion(lstFileVer);
			}
		});
	}

	private void readBaseFile(int type, final byte[] in_byteData,
			final CldKRpsParse.CldMetorFileVersion fileVersion) {
		// Dispatches types 1 to 4 to the parser and table for that file; any other type does
		// nothing, leaving fileVersion with only its id and type.
		switch (type) {
		case 1:
			List<CldKRpsParse.ProtSwCity> lstCity = CldSapKBusSearch.getSwcity(
					in_byteData, fileVersion);
			CldDalKSubway.getInstance().saveSWCity(lstCity);
			break;
		case 2:
			List<CldKRpsParse.ProtSwLine> lstLine = CldSapKBusSearch.getSwLine(
					in_byteData, fileVersion);
			CldDalKSubway.getInstance().saveSWLine(lstLine);
			break;
		case 3:
			List<CldKRpsParse.ProtSwLineStop> lstLineStop = CldSapKBusSearch
					.getSwLineStop(in_byteData, fileVersion);
			CldDalKSubway.getInstance().saveSWLineStop(lstLineStop);
			break;
		case 4:
			List<CldKRpsParse.ProtSwStop> lstStop = CldSapKBusSearch.getSwStop(
					in_byteData, fileVersion);
			CldDalKSubway.getInstance().saveSWStop(lstStop);
			break;
		default:
			break;
		}
	}

	private void downloadBaseFile(final int[] toUpTypes) {
		// For each flagged type, asks for its URL and downloads only the first URL to that type's
		// file name in the root; each outcome counts down once, and the last triggers
		// saveBaseFileToDB.
		if (toUpTypes == null) {
			return;
		}
		// Each flag is 0 or 1, so the sum is the number of files to fetch. For example, {1,0,1,1}
		// gives 3, and saveBaseFileToDB runs once the third file has succeeded or failed.
		int dlCount = 0;
		for (int j = 0; j < toUpTypes.length; j++) {
			dlCount += toUpTypes[j];
		}
		// Set before any request is sent, so the callbacks of this batch count down from this
		// batch's total.
		dlFileCountInit(dlCount);
		for (int i = 1; i < 5; i++) {
			CldLog.d(TAG, "down i:" + (i - 1) + "v=" + toUpTypes[i - 1]);
			if (toUpTypes[i - 1] != 0) {
				CldLog.d(TAG, "to update " + getFileName(i));

				// The type passed here comes back as the callback's type argument, which picks the
				// local file name.
				getFileUrl(i, -1, new CldKSubwayAPI.ICldSubUrlListener() {

					@Override
					public void onGetFileUrl(int errCode, int type,
							CldKSubwayAPI.CldMetroFile metroFile) {
						final CldFileDownloader downloader = new CldFileDownloader();
						// A file that can't be had still counts down, so the others are read.
						if (metroFile == null) {
							if (isDlFileFinish()) {
								saveBaseFileToDB();
							}
							return;
						}
						List<String> lstUrl = metroFile.getLstUrl();
						if (lstUrl == null || lstUrl.size() <= 0) {
							if (isDlFileFinish()) {
								saveBaseFileToDB();
							}
							return;
						}
						// Only the first URL is used, and an empty one is treated like no URL.
						if (TextUtils.isEmpty(lstUrl.get(0))) {
							if (isDlFileFinish()) {
								saveBaseFileToDB();
							}
							return;
						}
						CldLog.d(TAG, lstUrl.get(0));
						downloader.downloadFile(lstUrl.get(0), downloadDir
								+ getFileName(type), false,
								new ICldFileDownloadCallBack() {

									@Override
									public void updateProgress(long totalRead,
											long speed, long totalSize) {
									}

									@Override
									public void onSuccess(long fileLength,
											long time) {
										// 下载完成后解析文件保存到数据库
										CldLog.d(
												TAG,
												getFileName(type)
														+ " is finished!");
										if (isDlFileFinish()) {
											saveBaseFileToDB();
										}
									}

									@Override
									public void onFailure(String errMessage) {
										// The files already on disk are read, the
										// failed type's older copy among them.
										if (isDlFileFinish()) {
											saveBaseFileToDB();
										}
									}

									@Override
									public void onCancel() {

									}

									@Override
									public void onConnecting(boolean fileExist,
											String filePath) {

									}
								});
					}
				});
			}
		}
	}

	private String getFileName(int type) {
		// Maps base file types 1 to 4 to their local names; any other type gets the default name.
		switch (type) {
		case 1:
			return "sw_city.cld";
		case 2:
			return "sw_line.cld";
		case 3:
			return "sw_linestop.cld";
		case 4:
			return "sw_stop.cld";
		default:
			return "debug.cld";
		}
	}

	/**
	 * 下载图片数: one counter per batch, so the batches of two cities running at once keep apart.
	 */
	private synchronized int[] dlPNGCountInit(int dlCount) {
		// A one-element array lets the final anonymous callbacks share and change the same count.
		int[] dlPNGCount = { dlCount };
		if (dlCount == 0) {
			CldLog.d(TAG, "no PNG need to update!");
		} else {
			CldLog.d(TAG, "dlPNGCount:init" + dlPNGCount[0]);
		}
		return dlPNGCount;
	}

	/**
	 * Called once per successful PNG download, with its batch's counter. Only the call that
	 * brings the count from 1 to 0 returns true. Resetting to -1 means later decrements go
	 * further negative and never hit 0 again, so one batch saves once. Synchronized so
	 * concurrent callbacks decrement one at a time.
	 */
	private synchronized boolean isDlPNGFinish(int[] dlPNGCount) {
		dlPNGCount[0]--;
		if (dlPNGCount[0] == 0) {
			dlPNGCount[0] = -1;
			return true;
		}
		return false;
	}

	private synchronized void dlFileCountInit(int dlCount) {
		// Replaces any previous count, including the -1 left by a finished batch.
		dlFileCount = dlCount;
		if (dlCount == 0) {
			CldLog.d(TAG, "no File need to update!");
		} else {
			CldLog.d(TAG, "dlFileCount:init" + dlFileCount);
		}
	}

	/**
	 * Same countdown as isDlPNGFinish, for the base files, called once per file whether it
	 * succeeded or failed. With three files flagged, the third call returns true and the counter
	 * becomes -1.
	 */
	private synchronized boolean isDlFileFinish() {
		dlFileCount--;
		CldLog.d(TAG, "dlFileCount:Plus" + dlFileCount);
		if (dlFileCount == 0) {
			dlFileCount = -1;
			return true;
		}
		return false;
	}

	/**
	 * 获取城市最新数据文件版本时间
	 * **/
	public void getFileVersion(final int type, int regioncode,
			final CldKSubwayAPI.ICldSubVerListener listener) {
		// Offline, the listener gets 10001 and a null array at once; otherwise the request and the
		// listener call happen on the calling thread.
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				listener.onGetFileVersion(10001, null);
			}
			return;
		}
		final CldSapReturn errRes = new CldSapReturn();
		final CldSapReturn request = CldSapKSubway.getFileVersion(type,
				regioncode);
		// Five slots: indices 0 to 3 come from keys "1" to "4" for the base files, and index 4
		// from the key equal to regioncode; keys missing from the reply leave 0.
		long[] shDateTime = new long[5];
		// Blocking request, so the listener runs on the calling thread. An empty response
		// reports 10005 and a reply that is not JSON 10004, both with a null array.
		String strJson = CldHttpClient.get(request.url);
		try {
			if (TextUtils.isEmpty(strJson)) {
				if (listener != null) {
					listener.onGetFileVersion(10005, null);
				}
				return;
			}
			JSONObject json = new JSONObject(strJson);
			if (json != null) {
				// With a version object the server's errcode is passed on; without one, 10004
				// replaces it even when errcode was read.
				if (json.has("errcode")) {
					errRes.errCode = json.getInt("errcode");
				}
				if (json.has("errmsg")) {
					errRes.errMsg = json.getString("errmsg");
				}
				if (json.has("version")) {
					JSONObject innerJson = json
							.getJSONObject("version");

					if (innerJson != null) {
						if (innerJson.has("1")) {
							shDateTime[0] = innerJson.getLong("1");
						}
						if (innerJson.has("2")) {
							shDateTime[1] = innerJson.getLong("2");
						}
						if (innerJson.has("3")) {
							shDateTime[2] = innerJson.getLong("3");
						}
						if (innerJson.has("4")) {
							shDateTime[3] = innerJson.getLong("4");
						}
						// For base requests regioncode is -1, so index 4 is filled only if the
						// reply has a "-1" key.
						if (innerJson.has(regioncode + "")) {
							shDateTime[4] = innerJson.getLong(regioncode + "");
						}
					}
				} else {
					errRes.errCode = 10004;
					errRes.errMsg = "解析错误";
				}
				if (listener != null) {
					listener.onGetFileVersion(errRes.errCode, shDateTime);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onGetFileVersion(10004, null);
			}
		}
	}

	/**
	 * 获取下载链接
	 * **/
	public void getFileUrl(final int type, int regioncode,
			final CldKSubwayAPI.ICldSubUrlListener listener) {
		// Offline, the listener gets 10001 and a null file. Otherwise the request is asynchronous,
		// and the listener is called from the response callback.
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				listener.onGetFileUrl(10001, type, null);
			}
			return;
		}
		final CldSapReturn errRes = new CldSapReturn();
		final CldSapReturn request = CldSapKSubway.getFileUrl(type, regioncode);
		CldHttpClient.get(request.url, CldKSubwayParse.ProtSubUrl.class,
				new CldResponse.ICldResponse<CldKSubwayParse.ProtSubUrl>() {

					@Override
					public void onResponse(CldKSubwayParse.ProtSubUrl response) {
						CldSapParser.parseObject(response, CldKSubwayParse.ProtSubUrl.class,
								errRes);
						CldKSubwayParse.ProtSubUrl protSubUrl = response;
						CldLog.d("ols", errRes.errCode
								+ "_getSubFileVer");
						CldLog.d("ols", errRes.errMsg
								+ "_getSubFileVer");
						// 异常处理
						CldErrUtil.handleErr(request, errRes);

						// Runs after the generic handler, so a 402 clears the stored key and
						// restarts key fetching before the listener is called.
						errCodeFix(errRes);
						if (protSubUrl != null) {
							CldKSubwayAPI.CldMetroFile cldMetroFile = new CldKSubwayAPI.CldMetroFile();
							cldMetroFile.setDlUrl(protSubUrl.getUrl());
							List<String> lstFileName = new ArrayList<String>();
							// Empty names are dropped; if the reply has no name list at all,
							// setFileName is not called.
							if (protSubUrl.getFilename() != null) {
								for (int i = 0; i < protSubUrl.getFilename()
										.size(); i++) {
									String fileName = protSubUrl.getFilename()
											.get(i);
									if (!TextUtils.isEmpty(fileName)) {
										lstFileName.add(fileName);
									}
								}
								cldMetroFile.setFileName(lstFileName);
							}
							if (listener != null) {
								listener.onGetFileUrl(errRes.errCode, type,
										cldMetroFile);
							}
						} else {
							if (listener != null) {
								listener.onGetFileUrl(errRes.errCode, type,
										null);
							}
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						// Transport errors are mapped to a code by CldErrUtil, and the listener
						// gets a null file.
						CldErrUtil.handlerException(error, errRes);
						if (listener != null) {
							listener.onGetFileUrl(errRes.errCode, type, null);
						}
					}

					@Override
					public void onGetReqKey(String reqKey) {

					}
				});
	}

	/**
	 * 初始化Key
	 * */
	public void initKey(final CldOlsBase.ICldOlsInitListener listener) {
		// Runs in the pool until a key is stored; offline it retries every 3 seconds. After a
		// failed request it sleeps slpTimer seconds, which grows by 5 per request up to 30: 5, 10,
		// 15, 20, 25, 30, 30.
		CldOlsThreadPool.submit(new Runnable() {

			@Override
			public void run() {
				String cldKSubKey = CldDalKSubway.getInstance()
						.getCldKSubwayKey();
				int slpTimer = 5;
				while (TextUtils.isEmpty(cldKSubKey)) {
					if (!CldPhoneNet.isNetConnected()) {
						// 未联网等待3s重试
						try {
							Thread.sleep(3000);
						} catch (Exception e) {
						}
						continue;
					}

					CldSapReturn errRes = CldSapKSubway.initKeyCode();
					String strRtn = CldHttpClient.get(errRes.url);
					CldKBaseParse.ProtKeyCode protKeyCode = CldSapParser
							.parseJson(strRtn, CldKBaseParse.ProtKeyCode.class, errRes);
					CldLog.d("ols", errRes.errCode
							+ "_initKsubwayKey");
					CldLog.d("ols", errRes.errMsg
							+ "_initKsubwayKey");
					// 异常处理
					CldErrUtil.handleErr(errRes, null);
					// 出票成功
					if (protKeyCode != null && errRes.errCode == 0) {
						cldKSubKey = protKeyCode.code;
						CldDalKSubway.getInstance().setCldKSubwayKey(cldKSubKey);
					} else {
						try {
							for (int sleepSc = 0; sleepSc < slpTimer; sleepSc++) {
								Thread.sleep(1000);
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					if (slpTimer < 30) {
						slpTimer += 5;
					} else {
						slpTimer = 30;
					}
				}

				// The key, read from the store or fetched, is set in CldSapKSubway.keyCode before
				// the listener is called.
				CldSapKSubway.keyCode = cldKSubKey;

				if (listener != null) {
					listener.onInitReslut();
				}
			}
		});
	}

	/**
	 * errCode处理
	 * */
	private void errCodeFix(CldSapReturn errRes) {
		// Code 402 clears the stored key and starts initKey with no listener, which fetches a new
		// one in the background; other codes are left as they are.
		switch (errRes.errCode) {
		case 402:
			CldDalKSubway.getInstance().setCldKSubwayKey("");
			initKey(null);
			break;
		default:
			break;
		}
	}
}
