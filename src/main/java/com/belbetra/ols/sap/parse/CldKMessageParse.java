/*
 * Maps message replies and turns each message into the client's CldSapKMParm.CldSysMessage.
 */
package com.belbetra.ols.sap.parse;

import com.belbetra.ols.sap.bean.CldSapKMParm;

import java.util.List;

/**
 * 消息协议解释类
 */
public class CldKMessageParse {

	public static class ProtMsgs extends CldKBaseParse.ProtBase {
		/** 所查类型的消息总数（最新消息） */
		public int total;
		public List<ProtMsg> data;

		/**
		 * Appends to the list the caller passes in and never clears it; that list must be
		 * non-null. A reply with no data adds nothing.
		 */
		public void protParse(List<CldSapKMParm.CldSysMessage> list) {
			if (data != null) {
				for (ProtMsg msg : data) {
					list.add(msg.protParse());
				}
			}
		}
	}

	public static class ProtMsg {
		public long id;
		public int type;
		public String title;
		public String content;
		public long createtime;
		public long x;
		public long y;
		/** 区域（彩蛋），maxx为0时无区域 */
		public long minx, miny, maxx, maxy;
		/** 彩蛋结束时间（UTC秒） */
		public long endtime;

		/**
		 * Only the id, type, texts, time and point are copied; the area bounds and endtime do not
		 * reach the message bean.
		 */
		public CldSapKMParm.CldSysMessage protParse() {
			CldSapKMParm.CldSysMessage msg = new CldSapKMParm.CldSysMessage();
			msg.setMessageId(id);
			msg.setMsgType(type);
			msg.setTitle(title);
			msg.setContent(content);
			msg.setCreateTime(createtime);
			msg.setX(x);
			msg.setY(y);
			return msg;
		}
	}
}
