/*
 * Keeps one system message as the client stores it. CldKMessageParse.ProtMsg.protParse builds it
 * from a message reply and copies only the id, type, texts, time and point.
 */
package com.belbetra.ols.sap.bean;

import java.io.Serializable;

/**
 * 消息相关数据结构
 */
public class CldSapKMParm {

	/**
	 * Serializable with a fixed serialVersionUID, so serialized copies written earlier can be read
	 * back. Changing the fields or the id can stop them from loading.
	 */
	public static class CldSysMessage implements Serializable {
		private static final long serialVersionUID = 1L;
		/** 消息ID */
		private long messageId;
		/** 消息类型 */
		private int msgType;
		/** 标题 */
		private String title = "";
		/** 内容 */
		private String content = "";
		/** 发布时间（UTC秒） */
		private long createTime;
		/** 位置经度 */
		private long x;
		/** 位置纬度 */
		private long y;

		public long getMessageId() {
			return messageId;
		}

		public void setMessageId(long messageId) {
			this.messageId = messageId;
		}

		public int getMsgType() {
			return msgType;
		}

		public void setMsgType(int msgType) {
			this.msgType = msgType;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public long getCreateTime() {
			return createTime;
		}

		public void setCreateTime(long createTime) {
			this.createTime = createTime;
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
	}
}
