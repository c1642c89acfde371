/*
 * Lazily creates one instance and forwards every config query (server domains, switches, web URLs,
 * rate values, bluetooth items, white-list checks) to the CldBllKConfig singleton, keyed by the
 * int codes in the nested type classes. Phone-number checks use a regex read from that same config
 * under domain type REG_EXPRESS, while email checks use a fixed pattern. The domain list can be
 * written to the log, and a Baidu-data flag is held on the instance itself.
 */
package com.belbetra.ols.api;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.ols.bll.CldBllKConfig;
import com.belbetra.ols.sap.parse.CldKConfigParse;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CldKConfigAPI {
	
	private static CldKConfigAPI cldKConfigAPI;	

	private CldKConfigAPI(){
	
	}
	
	/**
	 * The first call creates the instance; later calls return that same object, so the Baidu-data
	 * flag is shared by all callers.
	 */
	public static CldKConfigAPI getInstance(){		
		if(cldKConfigAPI == null){
			cldKConfigAPI = new CldKConfigAPI();
		}
		
		return cldKConfigAPI;
	}
	
	//默认配置
	public void initDefConfig(){		
		CldBllKConfig.getInstance().initDefConfig();
	}
	
	//查询域名
	public String getSvrDomain(int domainType){
		// domainType is one of the ConfigDomainType codes, 0 to 25; the string comes straight from
		// CldBllKConfig.
		return CldBllKConfig.getInstance().getSvrDomain(domainType);
	}
	
	//查询开关
	public int getSvrSwitch(int switchType){
		// switchType is a ConfigSwitchType code, and the returned value follows that class's
		// comments; for example, CONFIG_SWITCH_BAIDUSEARCH gives 0, 1 or 2.
		return CldBllKConfig.getInstance().getSvrSwitch(switchType);
	}
	
	//查询WebURL
	public String getWebUrl(int webUrlType){
		return CldBllKConfig.getInstance().getWebUrl(webUrlType);
	}
	
	//查询ratetime
	public int getSvrRate(int rateType){
		return CldBllKConfig.getInstance().getSvrRate(rateType);
	}
	
	//查询头盔颜色配置
	public List<CldKConfigParse.ProtConfig.ProtConfigItem.ProtItem.CldBlueToothItem> getBlueToothConfigLst(int protType){
		return CldBllKConfig.getInstance().getBlueToothConfigLst(protType);
	}
	
	public boolean isInWhiteList(long uid){
		return CldBllKConfig.getInstance().isInWhiteList(uid);
	}	
	
	/**
	 * Null or empty input returns false before any pattern is built. The pattern text is whatever
	 * the config holds for REG_EXPRESS (12), compiled again on each call, and matches() requires
	 * the whole string to match, not just a substring.
	 */
	public boolean isPhoneNum(String str) {
		if(TextUtils.isEmpty(str)){
			return false;
		}
		Pattern p = Pattern
				.compile(CldBllKConfig.getInstance().getSvrDomain(ConfigDomainType.REG_EXPRESS)); 
		Matcher m = p.matcher(str);
		return m.matches();
	}
	
	public boolean isEmail(String string) {
		if(TextUtils.isEmpty(string)){
			return false;
		}
	    String regEx1 = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
	    Pattern p;
	    Matcher m;
	    p = Pattern.compile(regEx1);
	    m = p.matcher(string);
	    return m.matches();
	}
	
	/**
	 * 输出服务器域名列表
	 */
	public void writeSvrAdress(){
		// Covers every domain type, 0 to svrCount-1; empty entries are skipped.
		for(int i=0;i<svrCount;i++){
			// Goes through this class's getSvrDomain, so each index reaches CldBllKConfig; each
			// non-empty entry is logged at error level under tag "ols" as "index:domain".
			String domain = getSvrDomain(i);
			if(!TextUtils.isEmpty(domain)){
				CldLog.e("ols", i+":"+domain);
			}
		}
	}
	
	/**
	 * 域名类型
	 */
	public static class ConfigDomainType {
		/**
		 * These values are the indices for getSvrDomain, and writeSvrAdress walks them up to
		 * svrCount (26), so a code of 26 or more would not be logged.
		 */
		public static final int NAVI_SVR_PUB = 0; // 公共服务器地址
		public static final int NAVI_SVR_KACCOUNT = 1; // 用户服务器
		public static final int NAVI_SVR_MSG = 2; // 通知服务器
		public static final int NAVI_SVR_BD = 3; // 百度webapi服务器
		public static final int NAVI_SMS_NUM_CMCC = 4; // 短信接收号码（移动）
		public static final int NAVI_SMS_NUM_CTCC = 5; // 短信接收号码（电信）
		public static final int NAVI_SMS_NUM_CUCC = 6; // 短信接收号码（联通）
		public static final int NAVI_SVR_ONLINENAVI = 7; // 在线服务器
		public static final int NAVI_SVR_WEBSITE = 8; // 官方网站
		public static final int NAVI_SVR_PPTCALL = 9; // 首页地址
		public static final int NAVI_SVR_POS = 10; // pos服务器
		public static final int PHONE_HDSC = 11;
		public static final int REG_EXPRESS = 12; // 正则表达式
		public static final int NAVI_SVR_AC = 13; // 账户服务器地址
		public static final int NAVI_SVR_KC = 14; // 功能耗流耗时服务器
		public static final int NAVI_SVR_RTI = 15; // 发送路线
		public static final int NAVI_SVR_SUBWAY = 16; // 地铁
		public static final int NAVI_SVR_KZU = 17; // 下载离线数据地址
		public static final int NAVI_SVR_KSTAT = 18; // 统计
		public static final int NAVI_SVR_KSEARCH = 19; // 搜索
		public static final int NAVI_SVR_KWEATHER = 20; // 天气
		public static final int NAVI_SVR_KLOGO = 21; // 车标
		public static final int NAVI_SVR_KFEEDBACK = 22; // 反馈
		public static final int NAVI_SVR_KHYGROUP = 23; // 虹游天下
		public static final int NAVI_SVR_KLOC = 24; // Pioneer导航
		public static final int NAVI_SVR_KTEAM = 25; // 团购
	}
	
	/**
	 * 超时类型
	 */
	public static class ConfigTimeOutType {
		public static final int CONFIG_TIMEOUT_CONNECT = 0; // 连接超时时间
		public static final int CONFIG_TIMEOUT_REQUEST = 1; // 请求发送超时时间
		public static final int CONFIG_TIMEOUT_RESPONSE = 2; // 响应接收超时时间
	}
	
	/**
	 * WebURL类型
	 */
	public static class ConfigWebUrlType {		
		/**
		 * Codes for getWebUrl.
		 */
		public static final int CONFIG_URL_KB2KBEAN = 0; //kbean 获取链接
		public static final int CONFIG_URL_KBEANDETAIL = 1; //积分详情
		public static final int CONFIG_URL_KBEANREMARK = 2;//积分说明
		public static final int CONFIG_URL_KBEANHELP = 3;//积分帮助
		public static final int CONFIG_URL_KBRECHARGE = 4;//积分充值
		public static final int CONFIG_URL_KBHELP = 5;//K币帮助
		public static final int CONFIG_URL_PAYMONTHLY = 6;//包月支付
		public static final int CONFIG_URL_TEAMBUY = 7;//团购链接
		public static final int CONFIG_URL_COUPON = 8;//优惠券链接
		public static final int CONFIG_URL_HOTEL = 9;//订酒店链接
		public static final int CONFIG_URL_APPLIST = 10;//虹游世界
		public static final int CONFIG_URL_GETACTIVITYCODE = 11;//地面活动验证码链接
		public static final int CONFIG_URL_EMAILREGISTER = 12;//邮箱地址
		public static final int CONFIG_URL_PIONEER = 13;//Pioneer导航
		public static final int CONFIG_URL_HUD = 14;//HUD帮助链接
	}

	/**
	 * 开关类型
	 */
	public static class ConfigSwitchType {
		/**
		 * Codes for getSvrSwitch; each comment gives what the returned int means.
		 */
		public static final int CONFIG_SWITCH_BAIDUSEARCH = 0; // 0 =原工程搜索, 1=百度搜索, 2=云搜索(团购优惠,酒店)
		public static final int CONFIG_SWITCH_BAIDULOCATE = 1; // 0 =原工程获取定位点,
																// 1=百度获取定位点
		public static final int CONFIG_SWITCH_SHOULEI = 2; // 0 = 关闭收藏, 1=打开收藏
		public static final int CONFIG_SWITCH_YOUMENGTOTAL = 3; // 0 = 关闭友盟统计, 1=
																// 打开友盟统计
		public static final int CONFIG_SWITCH_YOUMENGSHARE = 4; // 0 = 关闭友盟分享, 1=
																// 打开友盟分享
		public static final int CONFIG_SWITCH_ONEKEYCALL = 5; // 0 = 关闭一键呼叫, 1=
																// 打开一键呼叫
		public static final int CONFIG_SWITCH_PIONEER = 6; // 0 = 关闭PIONEER导航,
															// 1= 打开PIONEER导航
		public static final int CONFIG_SWITCH_GROUPBUY = 7; // 0 = 关闭团购, 1 = 打开团购
		public static final int CONFIG_SWITCH_COUPON = 8; // 0 = 关闭优惠券, 1 = 打开优惠券
		public static final int CONFIG_SWITCH_ORDERHOTEL = 9; // 0 = 关闭订酒店， 1 = 打开订酒店
		public static final int CONFIG_SWITCH_PROJECTMODE = 10; // 0 = 关闭β模式， 1 = 打开β模式
		public static final int CONFIG_SWITCH_HUD = 11; // 0 = HUD反射配置插入插拔模式, 1 = HUD反射配置直接模式
		public static final int CONFIG_SWITCH_ZXNJ = 12; // 0 = 关闭智行纽结，1 = 打开智行纽结
		public static final int CONFIG_SWITCH_DRIVESERVICE = 13; // 0 = 路上安驾，1 = 停车安驾
		public static final int CONFIG_SWITCH_CAREVALATE = 14; // 0 = 车预评估，1 = 礼品兑换
		public static final int CONFIG_SWITCH_AUTOINSURANCE = 15; // 0 = 投保程序无法打开, 1 = 投保程序可以正常打开
		public static final int CONFIG_SWITCH_VIOLATION = 16; // 0 = 关闭违章提示,1 = 打开违章提示
		public static final int CONFIG_SWITCH_BAIDU_SEARCH_DATA = 17; 
		// 0 = 关闭地图显示搜索的数据,1 = 打开地图显示搜索的数据
		public static final int CONFIG_SWITCH_LOC = 18;// 0 = 关闭Android定位，1=开启Android定位
	}
	
	/** 间隔类型 */
	public static class ConfigRateType {
		/**
		 * Codes for getSvrRate.
		 */
		public static final int CONFIG_RATE_RECORD = 0;// 0 = 轨迹子包上传间隔,1 =
														// 位置信息上传间隔
		public static final int CONFIG_RATE_UPPOS = 1; // 轨迹上传间隔时间
		public static final int CONFIG_RATE_DESTSYNC = 2; // 目的地编辑间隔
		public static final int CONFIG_RATE_RC_BROADCAST = 3; // 车队心跳时间
	}
	/** 平台域名个数 */
	private int svrCount = 26;
	
	/**是否走的百度数据*/
	private boolean isUseBaiduData = true;
	
	/**所有的都走百度的数据*/
	public void setUseBaiduData(boolean useBaiduData){
		// Only this instance's field changes; nothing here passes it on to CldBllKConfig, and each
		// call logs the new value at debug level under "ols_config".
		this.isUseBaiduData = useBaiduData;
		CldLog.d("ols_config", "use baiduData" + useBaiduData);
	}
	
	public boolean isUseBaiduData(){
		return isUseBaiduData;
	}
}
