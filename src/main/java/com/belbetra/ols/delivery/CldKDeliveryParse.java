/*
 * Copies parsed server response fields into CldKDeliveryParam.CldMonitorAuth beans. ProtAddMA
 * fills one bean that the caller supplies from its single data object. ProtMonitorAuthLst appends
 * a new bean for each non-null entry of its datas list. Both extend CldKBaseParse.ProtBase, and
 * protParase reads the public fields, so those must be filled before it is called.
 */
package com.belbetra.ols.delivery;

import com.belbetra.ols.sap.parse.CldKBaseParse;

import java.util.List;

public class CldKDeliveryParse {
	public static class ProtAddMA extends CldKBaseParse.ProtBase {

		public ProtData data;

		public static class ProtData {
			public long add_time; // 数据返回
			public String coupon;
		}

		/**
		 * Does nothing when either the bean or data is null; otherwise coupon becomes the id and
		 * add_time becomes the auth time.
		 */
		public void protParase(CldKDeliveryParam.CldMonitorAuth bean) {

			if (bean == null || data == null)
				return;
			if (data != null) {
				bean.setId(data.coupon);
				bean.setAuthTime(data.add_time);
			}
		}
	}

	public static class ProtMonitorAuthLst extends CldKBaseParse.ProtBase {

		public List<ProtDatas> datas;

		public static class ProtDatas {
			public long add_time; // 数据返回
			public long expiry_time; // 数据返回
			public String coupon; // 数据返回
			public String mobile;
			public String remark;
		}

		/**
		 * Appends to the given list and never clears it, so it grows by the number of non-null
		 * entries in datas.
		 */
		public void protParase(List<CldKDeliveryParam.CldMonitorAuth> lstOfBean) {
			if (lstOfBean == null || datas == null || datas.size() <= 0)
				return;
			for (int i = 0; i < datas.size(); i++) {
				if (datas.get(i) == null)
					continue;
				CldKDeliveryParam.CldMonitorAuth bean = new CldKDeliveryParam.CldMonitorAuth();
				bean.setId(datas.get(i).coupon);
				bean.setMobile(datas.get(i).mobile);
				bean.setMark(datas.get(i).remark);
				bean.setTimeOut(datas.get(i).expiry_time);
				bean.setAuthTime(datas.get(i).add_time);
				lstOfBean.add(bean);
			}
		}
	}
}
