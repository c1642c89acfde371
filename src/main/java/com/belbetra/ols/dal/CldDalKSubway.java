/*
 * Reads and writes the local subway data for the metro map: per-city stations, lines,
 * line-to-station links, file versions and map images, plus a cached subway key. All queries go
 * through CldDbUtils.getDbInstance() and the one shared instance from getInstance(). Each saveSW*
 * method replaces its whole table, and the lookup methods read from those tables. Database errors
 * are printed and not rethrown, so callers get zero, null or an empty or partial list instead of
 * an exception. getMetroPng keeps its result in a field so that gc() can release the image bytes
 * later.
 */
package com.belbetra.ols.dal;

import android.text.TextUtils;

import com.belbetra.db.annotation.Column;
import com.belbetra.db.annotation.Id;
import com.belbetra.db.annotation.NoAutoIncrement;
import com.belbetra.db.sqlite.Selector;
import com.belbetra.db.sqlite.WhereBuilder;
import com.belbetra.db.utils.CldDbUtils;
import com.belbetra.db.utils.DbException;
import com.belbetra.log.CldLog;
import com.belbetra.ols.sap.parse.CldKRpsParse;
import com.belbetra.setting.CldSetting;

import java.util.ArrayList;
import java.util.List;

public class CldDalKSubway {
	private final String TAG = "SubWay";
	/**
	 * Holds the last getMetroPng result so that gc() can release its image bytes later.
	 */
	private List<CldMetroPNGDB> lstResult;// 记录地铁图数据，方便重用

	private CldDalKSubway() {
	}

	private static CldDalKSubway cldDalKSubway;

	/**
	 * Lazily creates the single instance; every caller shares its key cache and image list.
	 */
	public static CldDalKSubway getInstance() {
		if (cldDalKSubway == null)
			cldDalKSubway = new CldDalKSubway();
		return cldDalKSubway;
	}

	private String cldKSubwayKey; // 地铁key的缓存

	/**
	 * Returns the in-memory key if it is not empty, otherwise the stored setting. A value read
	 * from settings is not cached, so each call re-reads it until the setter runs.
	 */
	public String getCldKSubwayKey() {
		if (!TextUtils.isEmpty(cldKSubwayKey)) {
			return cldKSubwayKey;
		}
		return CldSetting.getString("CldKSubKey");
	}

	public void setCldKSubwayKey(String cldKSubwayKey) {
		// Writes both the memory cache and the persistent setting, so the key survives a restart.
		this.cldKSubwayKey = cldKSubwayKey;
		CldSetting.put("CldKSubKey", cldKSubwayKey);
	}

	/**
	 * 获取本地城市、线路、线路站点、站点数量
	 */
	public long[] getCurFileDBCount() {
		// Slots are 0 = cities, 1 = lines, 2 = line-stop links, 3 = stops; if a count throws, that
		// slot and any later ones stay 0.
		long[] dataCount = new long[4];
		try {
			dataCount[0] = CldDbUtils.getDbInstance().count(
					CldKRpsParse.ProtSwCity.class);
			dataCount[1] = CldDbUtils.getDbInstance().count(
					CldKRpsParse.ProtSwLine.class);
			dataCount[2] = CldDbUtils.getDbInstance().count(
					CldKRpsParse.ProtSwLineStop.class);
			dataCount[3] = CldDbUtils.getDbInstance().count(
					CldKRpsParse.ProtSwStop.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return dataCount;
	}
	
	/**
	 * 获取本地地铁数据版本
	 * 
	 * @param fileId
	 *            文件ID
	 * @param type
	 *            数据类型
	 * @return int 本地数据版本
	 */
	public int getCurFileVer(int fileId, int type) {
		List<CldKRpsParse.CldMetorFileVersion> lstVer = null;
		int curVerDataTime = 0;
		try {
			lstVer = CldDbUtils
					.getDbInstance()
					.findAll(Selector
							.from(CldKRpsParse.CldMetorFileVersion.class)
							.where(WhereBuilder.b("type", "=", type).and("id",
									"=", fileId)));
			// Uses the first matching row; returns 0 when no row matches or the query fails.
			if (lstVer != null && lstVer.size() > 0) {
				curVerDataTime = lstVer.get(0).getDatetime();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return curVerDataTime;
	}

	/**
	 * 获取支持地铁的城市信息
	 * 
	 * @return 城市列表
	 */
	public List<CldKRpsParse.ProtSwCity> getSupportCity() {
		List<CldKRpsParse.ProtSwCity> lstCities = new ArrayList<CldKRpsParse.ProtSwCity>();
		try {
			lstCities = CldDbUtils.getDbInstance().findAll(
					Selector.from(CldKRpsParse.ProtSwCity.class));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return lstCities;
	}

	/**
	 * 地铁图上点击地点获取当前点的站点信息
	 * 
	 * @param distId
	 *            城市ID
	 * @param x
	 *            屏幕坐标X
	 * @param y
	 *            屏幕坐标y
	 * @return 站点信息
	 */
	public CldKRpsParse.ProtSwStop getClickStation(int distId, int x, int y) {
		List<CldKRpsParse.ProtSwStop> lstStop = new ArrayList<CldKRpsParse.ProtSwStop>();
		try {
			// Loads every stop in the city and hit-tests in memory rather than filtering by
			// position in SQL.
			lstStop = CldDbUtils.getDbInstance().findAll(
					Selector.from(CldKRpsParse.ProtSwStop.class).where(
							WhereBuilder
									.b("ssCityid", "=", distId)));
			if (lstStop != null && lstStop.size() > 0) {
				for (int i = 0; i < lstStop.size(); i++) {
					if (lstStop.get(i) != null) {
						int disX = Math.abs(lstStop.get(i).getSsLpicx() - x);
						int disY = Math.abs(lstStop.get(i).getSsLpicy() - y);
						// A stop matches when the click is within 20 map units on both axes, e.g.
						// stop (100,200) and click (115,190) give 15 and 10, a hit. The first hit
						// in query order is returned, not the closest one.
						if (disX <= 20 && disY <= 20) {
							return lstStop.get(i);
						}
					}
				}
			} else {
				return null;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据站点名称获取站点信息列表
	 * 
	 * @param stopName
	 *            站点名称
	 * @param distId
	 *            城市ID
	 * @return 站点信息列表
	 */
	public List<CldKRpsParse.ProtSwStop> getStopInfo(String stopName,
			int distId) {
		List<CldKRpsParse.ProtSwStop> lstResult = new ArrayList<CldKRpsParse.ProtSwStop>();
		try {
			lstResult = CldDbUtils.getDbInstance().findAll(
					Selector.from(CldKRpsParse.ProtSwStop.class)
							.where("strCname", "=", stopName)
							.and(WhereBuilder
									.b("ssCityid", "=", distId)));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return lstResult;
	}

	/**
	 * 根据站点名称获取线路信息
	 * 
	 * @param distId
	 *            城市ID
	 * @param strStopname
	 *            站点名称
	 * @return 返回站点所在线路信息
	 */
	public List<CldKRpsParse.ProtSwLine> getStopLineInfo(String strStopname,
			int distId) {
		List<CldKRpsParse.ProtSwLine> lstResult = new ArrayList<CldKRpsParse.ProtSwLine>();
		// The line-stop links are looked up by stop name only, so the city filter is applied
		// afterwards in the line query.
		List<CldKRpsParse.ProtSwLineStop> lstLineStop = getLSshipInfo(strStopname);
		if (lstLineStop != null && lstLineStop.size() > 0) {
			for (int i = 0; i < lstLineStop.size(); i++) {
				CldKRpsParse.ProtSwLine result = new CldKRpsParse.ProtSwLine();
				String lineName = lstLineStop.get(i).getStrLinename();
				try {
					List<CldKRpsParse.ProtSwLine> tempLst = CldDbUtils
							.getDbInstance().findAll(
									Selector.from(CldKRpsParse.ProtSwLine.class)
											.where("strCname", "=", lineName)
											.and(WhereBuilder.b("slCityId", "=",
													distId)));
					// Only the first line row with that name in the city is added; names with no
					// line row are skipped.
					if (tempLst != null && tempLst.size() > 0) {
						result = tempLst.get(0);
						lstResult.add(result);
					}

				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		} else {
			return lstResult;
		}
		return lstResult;
	}

	/**
	 * 根据站点名称获取路线上的站点信息列表
	 * 
	 * @param stopName
	 *            站点名称
	 * @return lstLineStop 站点信息列表
	 */
	public List<CldKRpsParse.ProtSwLineStop> getLSshipInfo(String stopName) {
		List<CldKRpsParse.ProtSwLineStop> lstResult = new ArrayList<CldKRpsParse.ProtSwLineStop>();
		try {
			lstResult = CldDbUtils
					.getDbInstance()
					.findAll(
							Selector.from(CldKRpsParse.ProtSwLineStop.class)
									.where("stopName", "=", stopName));
			if (lstResult != null && lstResult.size() > 0) {
				// The copy is scanned against each result entry by line name. The first equal name
				// found only clears isFirst; each later equal name removes index j from the result
				// and index i from the copy.
				List<CldKRpsParse.ProtSwLineStop> temp = new ArrayList<CldKRpsParse.ProtSwLineStop>(
						lstResult);
				for (int j = 0; j < lstResult.size(); j++) {

					boolean isFirst = true;
					for (int i = 0; i < temp.size(); i++) {

						if (lstResult.get(j) != null && temp.get(i) != null) {
							String lineName = lstResult.get(j).getStrLinename();
							String tempLineName = temp.get(i).getStrLinename();
							if (!TextUtils.isEmpty(lineName)
									&& !TextUtils.isEmpty(tempLineName)) {
								if (lineName.equals(tempLineName)) {

									if (isFirst) {
										isFirst = false;
									} else {

										lstResult.remove(j);
										temp.remove(i);
									}
								}
							}
						}

					}
				}
			} else {
				return lstResult;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lstResult;
	}

	/**
	 * 获取当前城市最近站点信息
	 * 
	 * @param distId
	 *            城市ID
	 * @param stopName
	 *            站点名称
	 * @return 最近站点信息
	 */
	public List<CldKRpsParse.ProtSwStop> getNearestStop(int distId,
			String stopName) {
		List<CldKRpsParse.ProtSwStop> lstResult = new ArrayList<CldKRpsParse.ProtSwStop>();
		// An empty or null name returns an empty list without touching the database.
		if (TextUtils.isEmpty(stopName)) {
			return lstResult;
		}

		try {
			lstResult = CldDbUtils
					.getDbInstance()
					.findAll(
							Selector.from(CldKRpsParse.ProtSwStop.class).where(
									WhereBuilder
											.b("ssCityid", "=", distId)
											.and("strCname", "=", stopName)));
			if (lstResult != null && lstResult.size() > 0) {
				for (int i = 0; i < lstResult.size(); i++) {
					if (lstResult.get(i) != null) {

						// Drops entries whose name is not exactly equal to the requested name,
						// after the database filter.
						if (!stopName.equals(lstResult.get(i).getStrCname())) {
							CldLog.d(TAG, "result not right");
							lstResult.remove(i);
						}

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lstResult;
	}

	public void saveSWVersion(List<CldKRpsParse.CldMetorFileVersion> lstFileVer) {
		// Appends version rows without clearing the table first, unlike the city, line, stop and
		// link saves.
		CldDbUtils.saveAll(lstFileVer);
	}

	public void saveSWCity(List<CldKRpsParse.ProtSwCity> lstCity) {
		try {
			// Dropping the table makes the save a full replacement; if the drop fails, the error
			// is only logged and the save still runs.
			CldDbUtils.getDbInstance().dropTable(CldKRpsParse.ProtSwCity.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		CldDbUtils.saveAll(lstCity);
	}

	public void saveSWLine(List<CldKRpsParse.ProtSwLine> lstLine) {
		try {
			CldDbUtils.getDbInstance().dropTable(CldKRpsParse.ProtSwLine.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		CldDbUtils.saveAll(lstLine);
	}

	public void saveSWStop(List<CldKRpsParse.ProtSwStop> lstStop) {
		try {
			CldDbUtils.getDbInstance().dropTable(CldKRpsParse.ProtSwStop.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		CldDbUtils.saveAll(lstStop);
	}

	public void saveSWLineStop(List<CldKRpsParse.ProtSwLineStop> lstLineStop) {
		try {
			CldDbUtils.getDbInstance().dropTable(
					CldKRpsParse.ProtSwLineStop.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		CldDbUtils.saveAll(lstLineStop);
	}

	public void saveMetroPng(List<CldMetroPNGDB> lstMetroPNG) {
		CldDbUtils.saveAll(lstMetroPNG);
	}

	/**
	 * Clears each entry's image bytes and list slot, drops the cached list, then asks the VM to
	 * collect. A later getMetroPng call builds a new list.
	 */
	public void gc() {
		if (lstResult != null) {
			for (int i = 0; i < lstResult.size(); i++) {
				if (lstResult.get(i) != null) {
					lstResult.get(i).pngData = null;
					lstResult.set(i, null);
				}
			}
			lstResult = null;
			System.gc();
		}
	}

	public List<CldMetroPNGDB> getMetroPng(int distId) {
		// The old list is cleared before the query replaces it, which frees the previous
		// references.
		if (lstResult == null) {
			lstResult = new ArrayList<CldMetroPNGDB>();
		} else {
			lstResult.clear();
		}

		try {
			// The query result replaces the field, so it may be null when findAll returns null.
			lstResult = CldDbUtils
					.getDbInstance()
					.findAll(
							Selector.from(CldMetroPNGDB.class)
									.where(WhereBuilder.b("distId", "=", distId)));
			if (lstResult != null) {
				for (int i = 0; i < lstResult.size(); i++) {
					CldMetroPNGDB cldMetro = lstResult.get(i);
					byte[] pngData = cldMetro.getPngData();
					if (pngData == null) {
						return lstResult;
					}
				}
			}

		} catch (DbException e) {
			e.printStackTrace();
		}

		return lstResult;
	}

	/**
	 * 保存地铁图PNG内容的数据表模型
	 */
	public static class CldMetroPNGDB {

		/**
		 * String primary key that the caller must set, because auto-increment is turned off.
		 */
		@Id
		@NoAutoIncrement
		@Column(column = "id")
		private String id;
		@Column(column = "distId")
		private int distId;
		@Column(column = "name")
		private String name;
		/**
		 * Raw PNG bytes of the map image, stored in the row itself.
		 */
		@Column(column = "pngData")
		private byte[] pngData;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public int getDistId() {
			return distId;
		}

		public void setDistId(int distId) {
			this.distId = distId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public byte[] getPngData() {
			return pngData;
		}

		public void setPngData(byte[] pngData) {
			this.pngData = pngData;
		}
	}

}
