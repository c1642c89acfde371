/*
 * Holds the state of one nearby traveling user in a serializable bean inside an otherwise empty
 * container class. Every field is a primitive or string with a default (zero, or an empty name).
 * Callers fill it through plain setters and read it through matching getters, with no checks or
 * conversions, so one instance can be passed or serialized as a single record.
 */
package com.belbetra.ols.sap.bean;

import java.io.Serializable;

/**
 * K产品服务端参数类定义
 *
 */
public class CldSapKPParm {

	/*
	 * 同行车友 周围用户请求
	 */
	public static class CldKFellow implements Serializable{
		
		/**
		 * Fixed so serialized instances stay readable as long as the class stays compatible;
		 * changing this value makes Java serialization reject data written with the old one.
		 */
		private static final long serialVersionUID = 2847613818483015626L;

		private int x = 0;
		
		private int y = 0;
		
		private long time = 0;
		
		private long speed = 0;
		
		/**
		 * The only floating-point field; every other numeric field is an int or long, so a value
		 * set here keeps its fraction when read back.
		 */
		private double high = 0;
		
		private int direction = 0;
		
		private long roaduid = 0;
		
		private int src = 0;
		
		private int cartype = 0;
		
		private int remark = 0;
		
		private long duid = 0;
		
		private long kuid = 0;
		
		/**
		 * Starts as an empty string rather than null, so getKuName returns a non-null value until
		 * setKuName is given null.
		 */
		private String kuName = "";
		
		/*
		 * 路况级别
		 */
		private int speedlevel;
		
		private int dis = 0;

		public int getX() {
			return x;
		}

		public void setX(int x) {
			this.x = x;
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}

		public long getTime() {
			return time;
		}

		public void setTime(long time) {
			this.time = time;
		}

		public long getSpeed() {
			return speed;
		}

		public void setSpeed(long speed) {
			this.speed = speed;
		}

		public double getHigh() {
			return high;
		}

		public void setHigh(double high) {
			this.high = high;
		}

		public int getDirection() {
			return direction;
		}

		public void setDirection(int direction) {
			this.direction = direction;
		}

		public long getRoaduid() {
			return roaduid;
		}

		public void setRoaduid(long roaduid) {
			this.roaduid = roaduid;
		}

		public int getSrc() {
			return src;
		}

		public void setSrc(int src) {
			this.src = src;
		}

		public int getCartype() {
			return cartype;
		}

		public void setCartype(int cartype) {
			this.cartype = cartype;
		}

		public int getRemark() {
			return remark;
		}

		public void setRemark(int remark) {
			this.remark = remark;
		}

		public long getDuid() {
			return duid;
		}

		public void setDuid(long duid) {
			this.duid = duid;
		}

		public long getKuid() {
			return kuid;
		}

		public void setKuid(long kuid) {
			this.kuid = kuid;
		}

		public String getKuName() {
			return kuName;
		}

		/**
		 * Stores the argument as given; null is accepted and replaces the empty-string default.
		 */
		public void setKuName(String kuName) {
			this.kuName = kuName;
		}

		public int getDis() {
			return dis;
		}

		public void setDis(int dis) {
			this.dis = dis;
		}

		public int getSpeedlevel() {
			return speedlevel;
		}

		public void setSpeedlevel(int speedlevel) {
			this.speedlevel = speedlevel;
		}
	}	
}
