/*
 * Declares reply shapes for logo, weather, air quality, bean reward, upgrade, activity list and
 * limit-info requests, and converts some of them into app beans. The upgrade and activity
 * protParse methods copy parsed fields into caller-supplied objects. The activity path also
 * serializes each new bean to JSON with Gson and stores that string on the same bean. CldActConfig
 * turns one activity's entries into a page-to-title map and answers title lookups, falling back to
 * the activity's own title. ProtLimitInfo.ProtData copies its fields into a CldLimitInfo and
 * decodes limitinfo from Base64 into a UTF-16 string.
 */
package com.belbetra.ols.sap.parse;

import android.text.TextUtils;
import android.util.Base64;

import com.belbetra.log.CldLog;
import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.bll.CldBllKLogo;
import com.belbetra.ols.sap.bean.CldSapKPubParm;
import com.belbetra.ols.sap.bean.CldSapKUpdateParm;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载打点，上传毁路，升级等接口解释类
 *
 */
public class CldKPubParse {
		
	public static class ProtShareItem {
		public int errorcode;
		/** 错误信息*/
		public String errormsg;
	}
	
	public static class ProtLogo extends CldKBaseParse.ProtBase {
		public ProtData data;
		
		public static class ProtData {
			public String rooturl;
			public String logo_url;
			public long logo_prover;
			public long tips_prover;
			public long logo_timeout;
			public long tips_timeout;
			public List<String> tips_url;
		}
	}
	
	public static class ProtWeatherObserve extends CldKBaseParse.ProtBase {
		public int resultsize;
		public List<ProtWeatherDeatail> resultlist;
		
		public static class ProtWeatherDeatail {
			/** 行政区划ID */
			public int regioncode;
			/** 行政区划名称 */
			public String regionname;
			/** 数据更新时间 */
			public String publish_time;
			/** 气温（单位摄氏度） */
			public int temperature;
			/** 相对湿度 */
			public String rh;
			/** 风向 */
			public String wind_direction;
			/** 风力 */
			public String wind_force;
			/** 天气现象 */
			public String weather_phenomena;
			/** 天气编码 */
			public String weather_code;
		}
		
	}
	
	public static class ProtWeatherCapacity extends CldKBaseParse.ProtBase {
		public int resultsize;
		public List<ProtWeatherCapacityDeatail> resultlist;
		
		public static class ProtWeatherCapacityDeatail {

			/** 行政区划ID */
			public int regioncode;
			/** 行政区划名称 */
			public String regionname;
			/** 灰霾等级 */
			public String levelno;
			/** 空气指数 */
			public double aqi;
			/** pm2.5 空气细颗粒物 μg/m3 */
			public double pm25;
			/** pm10 空气粗颗粒物 μg/m3 */
			public double pm10;
			/** CO （一氧化碳） 摩尔分数μmol/mol */
			public double co;
			/** SO2 （二氧化硫） 摩尔分数nmol/mol */
			public double so2;
			/** NO2 （二氧化氮） 摩尔分数nmol/mol */
			public double no2;
			/** O3 1H （臭氧 1小时平均）  摩尔分数nmol/mol */
			public double o31h;
			/** O3 8H （臭氧 8小时平均）  摩尔分数nmol/mol */
			public double o38h;
			/** 首要污染物 */
			public String mainpollution;
			/** 数据上报时间 */
			public String flushtime;
			/** 数据更新时间 */
			public String updatetime;
			/** 1：优2：良3：轻度污染4：中度污染5：重度污染6：严重污染 */
			public double realtimelevel;
			/** AQI 24小时滚动平均值*/
			public double avgaqi;
		}
	}
	
	public static class ProtKbean extends CldKBaseParse.ProtBase {
		/** 当次增加的酷点豆数量 */
		public int kbeans;
	}
	
	public static class ProtUpgradeInfo extends CldKBaseParse.ProtBase {
		/** 版本信息*/
		public ProtUpgrade upgrade;
		
		/**
		 * Fills upgradeInfo only when both version blocks are present; otherwise upgradeInfo keeps
		 * its previous values. In the filled case upgradeInfo must be non-null.
		 */
		public void protParse(CldSapKUpdateParm.CldUpgradeInfo upgradeInfo) {
			if (upgrade != null && upgrade.cur_version != null
					&& upgrade.upgrade_version != null) {
				upgradeInfo.setCurVersionNum(upgrade.cur_version.version);
				upgradeInfo.setCurVersionExpiredtime(upgrade.cur_version.expiredtime);
				upgradeInfo.setUpgradeVersionNum(upgrade.upgrade_version.version);
				upgradeInfo.setUpgradeVersionPublishtime(upgrade.upgrade_version.publishtime);
				upgradeInfo.setFilesize(upgrade.upgrade_version.filesize);
				upgradeInfo.setForceFlag(upgrade.upgrade_version.upgradeflag);
				// Computed locally and kept separate from the server's forced-upgrade flag set
				// above. It is 1 only when the offered version is strictly newer: current 5 and
				// offered 6 give 1, while 6 and 6 give 0.
				upgradeInfo.setUpgradeFlag(upgrade.upgrade_version.version > upgrade.cur_version.version ? 1 : 0);
				upgradeInfo.setUpgradeVersionExpiredtime(upgrade.upgrade_version.expiredtime);
				upgradeInfo.setDownloadtype(upgrade.upgrade_version.downloadtype);
				upgradeInfo.setZipflag(upgrade.upgrade_version.zipflag);
				upgradeInfo.setFilepath(upgrade.upgrade_version.filepath);
				upgradeInfo.setMark(upgrade.upgrade_version.mark);
			}
		}
		
		public static class ProtUpgrade {
			public ProtCurVersion cur_version;
			public ProtUpgradeVersion upgrade_version;
		}
		
		public static class ProtCurVersion {
			public int version;
			public long expiredtime;
		}
		
		public static class ProtUpgradeVersion {
			/** 版本号 */
			public int version;
			/** 过期时间 */
			public long expiredtime;
			/** 发布时间 */
			public long publishtime;
			/** 文件大小，单位：Byte */
			public long filesize;
			/** 是否强制升级：0 非强制，1 强制升级 */
			public int upgradeflag;
			/** 下载类型 ，0：列表下载 1：url下载 */
			public int downloadtype;
			/** 压缩标志, 0：都不带zip，1：apk带zip 2：dat带zip 3：都带zip */
			public int zipflag;
			/** 地址，列表下载文件列表下载文件信息，url下载为完整的URL地址*/
			public String filepath;
			/** MD5 */
			public String mark;
		}
		
	}
	
	/**
	 * Maps each entry page number, stored as its decimal string, to a display title for one
	 * activity.
	 */
	public static class CldActConfig {
		
		private CldBllKLogo.CldWebActivity act;
		
		private Map<String,String> configMap;
		
		public CldActConfig(CldBllKLogo.CldWebActivity act) {
			this.act = act;
			// parseData runs before the entry list is read, so the loop below sees whatever
			// entries that call leaves on the activity.
			if (act != null) {
				act.parseData();
			}
			configMap = new HashMap<String, String>();
			// Null entries are logged and skipped. Each other entry stores its own title, or the
			// activity title if its own is empty. When pages repeat, the later entry overwrites
			// the earlier one. A null or empty list logs once and leaves the map empty.
			if (act != null && act.getLstOfEnter() != null && act.getLstOfEnter().size() > 0) {
				for (int i = 0; i < act.getLstOfEnter().size(); i++) {
					if (act.getLstOfEnter().get(i) == null) {
						CldLog.e("ols_act", "Act enter" + i +" is null!");
					}else {
						String enterTitle = act.getLstOfEnter().get(i).title;
						if (TextUtils.isEmpty(enterTitle)) {
							configMap.put(act.getLstOfEnter().get(i).page+"",act.getTitle());
						}else {
							configMap.put(act.getLstOfEnter().get(i).page+"",enterTitle);
						}
					}
				}
			}else {
				CldLog.e("ols_act", "Act enter is null!");
			}
		}
		
		/**
		 * Looks up the key built from enterCode, so 3 looks up "3". A missing or empty title falls
		 * back to the activity title. Returns null when there is no activity or when both titles
		 * are empty.
		 */
		public String getEnterTitle(int enterCode) {
			if(act != null && configMap != null) {
				String enterTitle = configMap.get(enterCode+"");
				if(TextUtils.isEmpty(enterTitle)) {
					if (!TextUtils.isEmpty(act.getTitle())) {
						enterTitle = act.getTitle();
						return enterTitle;
					}else {
						CldLog.e("ols_act", enterCode + "is null and parent is null!");
						return null;
					}
				}
				return enterTitle;
			}
			return null;
		}
	}
	
	
	public static class ProtActivityList extends CldKBaseParse.ProtBase {
		public List<ProtData> data;
		
		/**
		 * Appends to lstData and does nothing unless both lstData and data are non-null. Null
		 * items are skipped.
		 */
		public void protParse(List<CldBllKLogo.CldWebActivity> lstData) {
			if (lstData != null && data != null) {
				if (data.size() > 0) {
					for (int i = 0; i < data.size(); i++) {
						if (data.get(i) != null) {
							CldBllKLogo.CldWebActivity actData = new CldBllKLogo.CldWebActivity();
							actData.setDesc(data.get(i).desc);
							actData.setTitle(data.get(i).title);
							actData.setKeyword(data.get(i).keyword);
							actData.setUrl(data.get(i).url);
							actData.setStarttime(data.get(i).start);
							actData.setEndtime(data.get(i).end);
							// The prover value comes from the CldOlsEnv singleton rather than the
							// reply, so every bean built in one call gets the same value.
							actData.setProver(CldOlsEnv.getInstance().getProver());
							actData.setImgUrl(data.get(i).imgurl);
							actData.setLstOfEnter(data.get(i).enter);
							
							// Serialized after all the setters above, so the stored string
							// reflects those values. setStrJson is called only afterwards.
							String strJson = new Gson().toJson(actData);
							actData.setStrJson(strJson);
							
							lstData.add(actData);
						}
					}
				}
			}
		}

		public static class ProtData {
			public String desc;
			public String title;
			public String keyword;
			public String url;
			public long start;
			public long end;
			public String imgurl;
			
			public List<ProtEnter> enter;
			
			public static class ProtEnter {
				public int page;
				public String title;
			}
		}
	}
	
	/**
	 * Carries its own errorcode field instead of extending ProtBase.
	 */
	public static class ProtLimitInfo {
		public int errorcode;
		public List<ProtData> data;
		
		public class ProtData {
			public int districtid;
			public int cellid;
			public String limitinfo;
			public int linkid;
			public long x;
			public long y;
			
			/**
			 * A null info is ignored. limitinfo goes through the byte-swapping decode below, while
			 * every other field is copied as is.
			 */
			public void protparse(CldSapKPubParm.CldLimitInfo info){
				if(info != null){
					info.setDistrictid(this.districtid);
					info.setCellid(this.cellid);
					info.setLimitinfo(decryptBASE64(this.limitinfo));
					info.setLinkid(this.linkid);
					info.setX(this.x);
					info.setY(this.y);
				}
			}
			
			/** Base64 解码后按字节对互换顺序，以 UTF-16 拼接成字符串 */
			private String decryptBASE64(String key) {
				String dstString = "";
				byte[] dstbuf = Base64.decode(key, Base64.DEFAULT);
				// Returns an empty string when decoding yields no bytes or an odd count, because
				// each output character needs a full byte pair.
				if (dstbuf == null || dstbuf.length <= 0 || dstbuf.length % 2 != 0) {
					return dstString;
				}
				int nbufLen = dstbuf.length;
				
				byte[] tempByteBuf = {0x00,0x00};
				// Each pair is swapped before being decoded as UTF-16, which Java reads as
				// big-endian when there is no byte-order mark. So little-endian input pairs come
				// out correctly; for example, bytes 0x41,0x00 become {0x00,0x41}, which decodes to
				// "A".
				for (int i = 0; i < nbufLen && (i + 1) < nbufLen; i = i + 2) {
					tempByteBuf[0] = dstbuf[i+1];
					tempByteBuf[1] = dstbuf[i];
					// UTF-16 is a charset every Java platform must support, so this catch exists
					// only to satisfy the checked exception. If it did fire, that pair would
					// simply be left out of the result.
					try {
						dstString += new String(tempByteBuf,"UTF-16");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				return dstString;
			}
			
		}
	}
	
}
