/*
 * Converts position-protocol replies into app beans. ProtListKFellow.protParse walks the parsed
 * data list and skips null entries. For each remaining entry it copies the fields into a new
 * CldSapKPParm.CldKFellow, caps and scales the speed, fills in a default name, and appends the
 * bean to the caller's list. ProtPosKey only carries a returned code string.
 */
package com.belbetra.ols.sap.parse;

import android.text.TextUtils;

import com.belbetra.ols.sap.bean.CldSapKPParm;

import java.util.List;

/**
 * 位置相关协议解释类
 *
 */
public class CldKPosParse {
		
	public static class ProtListKFellow extends CldKBaseParse.ProtBase {
		public List<ProtKFellow> data;
		
		/**
		 * Appends to listFellow without clearing it. A null data list leaves listFellow untouched,
		 * but listFellow must be non-null once any non-null entry exists.
		 */
		public void protParse(List<CldSapKPParm.CldKFellow> listFellow) {
			if (data != null) {
				for (int i = 0; i < data.size(); i++) {
					if (data.get(i) != null) {
						CldSapKPParm.CldKFellow fellow = new CldSapKPParm.CldKFellow();
						fellow.setX(data.get(i).x);
						fellow.setY(data.get(i).y);
						fellow.setTime(data.get(i).time);
						// Speeds above 200000 are clamped to 200; others are divided by 1000 with
						// integer truncation. For example, 150999 gives 150, 200000 gives 200 and
						// 250000 gives 200.
						if (data.get(i).speed > 200000) {
							fellow.setSpeed(200);
						} else {
							fellow.setSpeed(data.get(i).speed / 1000);
						}
						fellow.setHigh(data.get(i).high);
						fellow.setDirection(data.get(i).direction);
						fellow.setRoaduid(data.get(i).roaduid);
						fellow.setSrc(data.get(i).src);
						fellow.setCartype(data.get(i).cartype);
						fellow.setRemark(data.get(i).remark);
						fellow.setDuid(data.get(i).duid);
						fellow.setKuid(data.get(i).kuid);
						fellow.setSpeedlevel(data.get(i).speedlevel);
						// A null or empty name falls back to the same string that ProtKFellow.name
						// starts with. That field initializer only helps when the name is never
						// assigned; it does not cover an explicit empty value.
						if (!TextUtils.isEmpty(data.get(i).name)) {
							fellow.setKuName(data.get(i).name);
						} else {
							fellow.setKuName("匿名");
						}
						listFellow.add(fellow);
					
					}
				}
			}
		}

		public static class ProtKFellow {
			public int x;
			public int y;
			public long time;
			public long speed;
			public double high;
			public int direction;
			public long roaduid;
			public int src;
			public int cartype;
			public int remark;
			public long duid;
			public long kuid;
			public String name = "匿名";
			public int speedlevel;
		}

	}
	
	public static class ProtPosKey extends CldKBaseParse.ProtBase {
		public ProtData data;
		
		public static class ProtData {
			public String code;
		}
	}
	
}
