/*
 * Groups two mutable data holders for update handling: CldVersionInfo carries version, product and
 * resource identifiers as strings, and CldUpgradeInfo carries numeric map-data upgrade details
 * plus a file path and remark. Both are static nested classes, so callers create them without an
 * outer instance. Each field is read and written only through its getter and setter, which store
 * and return values unchanged without validation. No state is shared between the two classes or
 * between instances.
 */
package com.belbetra.ols.sap.bean;

public class CldSapKUpdateParm {

	public static class CldVersionInfo {
		/** 更新标记 1:建议更新 2：强制更新 的标记 */
		private String t = "";

		/** 离线引擎版本号 */
		private String ver = "";
		
		/**
		 * Unlike most String fields here, onlinever, symbolVer and symbolMd5 have no initializer,
		 * so they stay null rather than empty until set.
		 */
		private String onlinever;
		
		/** 研工院数据上传文件所属的编号 */
		private String isbn = "";

		/** 研工院下载指定数据 */
		private String check = "";

		/** 研工院的产品 */
		private String product = "";

		/** 研工院上线的城市 */
		private String publish = "";

		/** 蓝宝石摄像头图 */
		private String cameraMap = "";

		/** 蓝宝石摄像头语音图 */
		private String cameraSp = "";

		/** 蓝宝石分幅图 */
		private String patchMap = "";

		/** 蓝宝石分幅语音图 */
		private String patchSp = "";

		/** 蓝宝石禁行图 */
		private String closeMap = "";

		/** 蓝宝石禁行语音图 */
		private String closeSp = "";
		/** 符号库版本号 */
		private String symbolVer;
		/** 符号库md5 */
		private String symbolMd5;

		/**
		 * Returns the flag as stored; setT does not restrict it to the 1 or 2 described on the
		 * field, and it is empty until set.
		 */
		public String getT(){
			return t;
		}

		public void setT(String t) {
			this.t = t;
		}

		public String getVer() {
			return ver;
		}

		public void setVer(String ver) {
			this.ver = ver;
		}

		public String getIsbn() {
			return isbn;
		}

		public void setIsbn(String isbn) {
			this.isbn = isbn;
		}

		public String getCheck() {
			return check;
		}

		public void setCheck(String check) {
			this.check = check;
		}

		public String getProduct() {
			return product;
		}

		public void setProduct(String product) {
			this.product = product;
		}

		public String getPublish() {
			return publish;
		}

		public void setPublish(String publish) {
			this.publish = publish;
		}

		public String getCameraMap() {
			return cameraMap;
		}

		public void setCameraMap(String cameraMap) {
			this.cameraMap = cameraMap;
		}

		public String getCameraSp() {
			return cameraSp;
		}

		public void setCameraSp(String cameraSp) {
			this.cameraSp = cameraSp;
		}

		public String getPatchMap() {
			return patchMap;
		}

		public void setPatchMap(String patchMap) {
			this.patchMap = patchMap;
		}

		public String getPatchSp() {
			return patchSp;
		}

		public void setPatchSp(String patchSp) {
			this.patchSp = patchSp;
		}

		public String getCloseMap() {
			return closeMap;
		}

		public void setCloseMap(String closeMap) {
			this.closeMap = closeMap;
		}

		public String getCloseSp() {
			return closeSp;
		}

		public void setCloseSp(String closeSp) {
			this.closeSp = closeSp;
		}

		/**
		 * May return null when never set, so compare it with a null check first.
		 */
		public String getSymbolVer() {
			return symbolVer;
		}

		public void setSymbolVer(String symbolVer) {
			this.symbolVer = symbolVer;
		}

		public String getSymbolMd5() {
			return symbolMd5;
		}

		public void setSymbolMd5(String symbolMd5) {
			this.symbolMd5 = symbolMd5;
		}

		/**
		 * Also null until setOnlinever is called, unlike ver which starts empty.
		 */
		public String getOnlinever() {
			return onlinever;
		}

		public void setOnlinever(String onlinever) {
			this.onlinever = onlinever;
		}

	}
	
	/**
	 * Every number starts at 0 except downloadtype, which starts at -1, so a fresh instance can be
	 * told apart from one whose download type was set to 0.
	 */
	public  static class  CldUpgradeInfo{
		private int curVersionNum = 0;  // 当前地图数据版本号
		private long curVersionExpiredtime = 0L;  // 当前地图数据过期时间
		private int upgradeVersionNum = 0;  // 地图数据升级版本号
		private long upgradeVersionPublishtime = 0L; // 地图发行时间
		private long upgradeVersionExpiredtime = 0L;  // 地图升级版本过期时间
		private long filesize = 0L;  // 地图升级文件大小
		private int forceFlag = 0;    // 强制升级标志(0:继续使用当前版本 1：建议用户更新 2：强制用户更新)
		private int upgradeFlag = 0;   // 升级成否标志
		private int downloadtype = -1;// 升级文件下载类型
		private int zipflag =0;//文件是否zip压缩, 0：非zip压缩，1：zip压缩
		private String filepath = ""; // 升级文件具体路径
		private String mark= ""; // 备注字段
		
		
		
		

		public long getFilesize() {
			return filesize;
		}
		/**
		 * File size is a long, so sizes above the int limit of 2147483647 are kept exactly.
		 */
		public void setFilesize(long filesize) {
			this.filesize = filesize;
		}
		public int getDownloadtype() {
			return downloadtype;
		}
		public void setDownloadtype(int downloadtype) {
			this.downloadtype = downloadtype;
		}
		public int getZipflag() {
			return zipflag;
		}
		/**
		 * Any int is stored; only 0 (not zipped) and 1 (zipped) are described on the field.
		 */
		public void setZipflag(int zipflag) {
			this.zipflag = zipflag;
		}
		public String getFilepath() {
			return filepath;
		}
		public void setFilepath(String filepath) {
			this.filepath = filepath;
		}
		public String getMark() {
			return mark;
		}
		public void setMark(String mark) {
			this.mark = mark;
		}
		public int getCurVersionNum() {
			return curVersionNum;
		}
		public void setCurVersionNum(int curVersionNum) {
			this.curVersionNum = curVersionNum;
		}
		/**
		 * Times are plain long values; no unit or time zone conversion happens in this class.
		 */
		public long getCurVersionExpiredtime() {
			return curVersionExpiredtime;
		}
		public void setCurVersionExpiredtime(long curVersionExpiredtime) {
			this.curVersionExpiredtime = curVersionExpiredtime;
		}
		public int getUpgradeVersionNum() {
			return upgradeVersionNum;
		}
		public void setUpgradeVersionNum(int upgradeVersionNum) {
			this.upgradeVersionNum = upgradeVersionNum;
		}
		public long getUpgradeVersionPublishtime() {
			return upgradeVersionPublishtime;
		}
		public void setUpgradeVersionPublishtime(long upgradeVersionPublishtime) {
			this.upgradeVersionPublishtime = upgradeVersionPublishtime;
		}
		public long getUpgradeVersionExpiredtime() {
			return upgradeVersionExpiredtime;
		}
		public void setUpgradeVersionExpiredtime(long upgradeVersionExpiredtime) {
			this.upgradeVersionExpiredtime = upgradeVersionExpiredtime;
		}
		public int getForceFlag() {
			return forceFlag;
		}
		/**
		 * Stores any int, including values outside the 0 to 2 range described on the field, so
		 * readers must handle unexpected codes.
		 */
		public void setForceFlag(int forceFlag) {
			this.forceFlag = forceFlag;
		}
		public int getUpgradeFlag() {
			return upgradeFlag;
		}
		public void setUpgradeFlag(int upgradeFlag) {
			this.upgradeFlag = upgradeFlag;
		}

	}
}
