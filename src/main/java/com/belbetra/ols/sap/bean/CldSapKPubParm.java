/*
 * Groups the request and reply parameter holders and int code tables used for map error reports,
 * traffic event reports, data sharing and driving-restriction replies. The holders are plain
 * records: most expose public mutable fields with defaults, and only the restriction record uses
 * private fields behind accessors. Nothing ties the classes together in code; the event-reason and
 * share-type classes only supply constants a caller can put into the int and short type fields of
 * the records. None of these classes implements Serializable.
 */
package com.belbetra.ols.sap.bean;

public class CldSapKPubParm {

	/*
	 * 地图编辑
	 */
	public static class CldMapErrParm{
		public int regioncode = 0;
		public int x = 0;
		public int y = 0;
		/**
		 * Starts at 6 rather than 0, so a report whose type is never set still carries 6.
		 */
		public int type = 6;
		/**
		 * Empty string rather than null, so code reading it without a set still gets a non-null
		 * value.
		 */
		public String error = "";
	}
	
	//动态数据请求
	public static class CldReportEventType
	{
		//事件原因	
		public static final int CLD_EVENT_REASON_Police = 1; //警察
		public static final int CLD_EVENT_REASON_Jam = 2;   //拥堵
		public static final int CLD_EVENT_REASON_Accident = 3; //事故
		public static final int CLD_EVENT_REASON_Block = 4;    //封路
		public static final int CLD_EVENT_REASON_Other = 5;    //其他
		public static final int CLD_EVENT_REASON_Reward = 6;   //超速盯梢
		public static final int CLD_EVENT_REASON_Work = 7;     //道路施工
		public static final int CLD_EVENT_REASON_Closed = 8;   //道路封闭
		
		/**
		 * Numbering jumps from 8 to 11; the values 9 and 10 have no named constant in this table.
		 */
		public static final int CLD_EVENT_REASON_Careful = 11;    //慢速慎行
		public static final int CLD_EVENT_REASON_Check = 12;      //卡口检查
		public static final int CLD_EVENT_REASON_RoadBlock = 13;  //强制避让封路
		public static final int CLD_EVENT_REASON_BreakDown = 14;  //止步故障车
		public static final int CLD_EVENT_REASON_Waterlogging = 15;  //水淹事件
	}
	
	public static class CldEventReportInfor {
		public int lRegionCode = 0;       //地图编码
		public int lX = 0;
		public int lY = 0;
		public int lZ = 0;                                               //单位高/cm
		public int lSpeed = 0;                                           //cm/s
		public int lSpeedAvg = 0;                                        //cm/s
		public long lCellId = 0;
		public long lRoadUid = 0;
		/**
		 * Declared short so the documented 0-255 range fits; Java's signed byte stops at 127.
		 */
		public short iDirection = 1;                                     //行驶方向 0 北，1 东  0-255
		public short iEventDirect = 1;                                   //事件方向 0 北，1 东  0-255
		/**
		 * Default 2 equals CLD_EVENT_REASON_Jam, so a report whose type is never set describes a
		 * jam.
		 */
		public short iEventType = 2;                                    //事件类型
		public short iEventSource = 2;                                  //事件来源
		/**
		 * Both text fields start with a non-empty placeholder rather than an empty string.
		 */
		public String sEventContent = "空";         //事件内容
		public String sRoadDescribe = "空";       //道路描述
		/**
		 * Both media paths stay null until set, and toString leaves them out.
		 */
		public String photoPath = null;
		public String voicePath = null;
		
		@Override
		public String toString()
		{
			// Joins each remaining field as name:value with commas, for example starting
			// "lRegionCode:0,lX:0," on a fresh instance; a text field set to null prints as
			// "null".
			return "lRegionCode:" + lRegionCode + ","
						  + "lX:" + lX + ","
						  + "lY:" + lY + ","
						  + "lZ:" + lZ + ","
						  + "lSpeed:" + lSpeed + ","
						  + "lSpeedAvg:" + lSpeedAvg + ","
						  + "lCellId:" + lCellId + ","
						  + "lRoadUid:" + lRoadUid + ","
						  + "iDirection:" + iDirection + ","
						  + "iEventDirect:" + iEventDirect + ","
						  + "iEventType:" + iEventType + ","
						  + "iEventSource:" + iEventSource + ","
						  + "sEventContent:" + sEventContent + ","
						  + "sRoadDescribe:" + sRoadDescribe;
		}
	}
	
	/**
	 * 共享类型
	 *
	 */
	public static class CldShareDataType{
		public static final int Cld_Share_Data_AddressBook 		= 1; // 通讯录
		public static final int Cld_Share_Data_ComUsedAddr 		= 2; // 常用地址
		public static final int Cld_Share_Data_DestHistory 		= 3; // 历史目的地
		public static final int Cld_Share_Data_Digital 			= 4; // 电子狗
		public static final int Cld_Share_Data_Route 			= 5; // 路线
		public static final int Cld_Share_Data_RoadBook        = 6; // 路书
		public static final int Cld_Share_Data_Trajectory      = 7; // 轨迹
		public static final int Cld_Share_Data_CommuterRoute   = 8; // 通勤路线
		
		/**
		 * These codes jump from 8 to 21, leaving 9 through 20 unassigned.
		 */
		public static final int Cld_Share_Data_PubRoundRoadBook = 21; //随心系列
		public static final int Cld_Share_Data_PubTravelRoadBook = 22; //travel 出行系列
		public static final int Cld_Share_Data_PubFreightRoadBook = 23; //物流货运系列
	}

	/**
	 * 共享项信息
	 *
	 */
	public static class CldShareItem {
		/**
		 * No initializers, so name is null and x, y and type are 0 until assigned.
		 */
		public String name;
		public long x;
		public long y;
		public int type;
		
	}
	
	//服务端限行信息
	public static class CldLimitInfo
	{
		
		/**
		 * Only this record hides its fields behind getters and setters. limitinfo stays null until
		 * set, and cellid is an int while the paired x and y are longs.
		 */
		private int districtid;
		private int linkid;
		private int cellid; //电子眼ID
		private long x; //电子眼X
		private long y; //电子眼Y
		private String limitinfo; //限行信息
		public int getDistrictid() {
			return districtid;
		}
		public void setDistrictid(int districtid) {
			this.districtid = districtid;
		}
		public int getLinkid() {
			return linkid;
		}
		public void setLinkid(int linkid) {
			this.linkid = linkid;
		}
		public int getCellid() {
			return cellid;
		}
		public void setCellid(int cellid) {
			this.cellid = cellid;
		}
		public long getX() {
			return x;
		}
		public void setX(long x) {
			this.x = x;
		}
		public long getY() {
			return y;
		}
		public void setY(long y) {
			this.y = y;
		}
		public String getLimitinfo() {
			return limitinfo;
		}
		public void setLimitinfo(String limitinfo) {
			this.limitinfo = limitinfo;
		}
	
	}
	

	
}
