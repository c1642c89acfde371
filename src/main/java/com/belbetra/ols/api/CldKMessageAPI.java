/*
 * Single entry point for message history and area egg messages, forwarding each call to
 * CldBllKMessage. History requests return nothing; their results reach the one
 * ICldKMessageListener registered through setCldKMessageListener. That listener should therefore
 * be registered before recLastestMsgHistory, recNewMsgHistory or recOldMsgHistory is called. Egg
 * requests take their own IRecEggMsg on each call.
 */
package com.belbetra.ols.api;

import com.belbetra.log.CldLog;
import com.belbetra.ols.bll.CldBllKMessage;
import com.belbetra.ols.sap.bean.CldSapKMParm;

import java.util.List;

/**
 * 消息：按类型的历史消息、区域彩蛋。
 * 历史消息的结果以回调的形式返回，因此需要设置接口回调监听。
 */
public class CldKMessageAPI {
	private static CldKMessageAPI instance;
	/**
	 * Kept here only to refuse a second registration; the business layer is given its own
	 * reference for delivering results.
	 */
	private ICldKMessageListener listener;

	public interface ICldKMessageListener {
		void onRecOldMsgHistoryResult(int resultTag, List<CldSapKMParm.CldSysMessage> msgList);

		/**
		 * @param msgCount 所查类型的消息总数
		 * @param msgList 每个类型最新的一条
		 * @param msgfilter 所查类型
		 */
		void onRecLastestMsgHistoryResult(int resultTag, int msgCount,
				List<CldSapKMParm.CldSysMessage> msgList, String msgfilter);

		void onRecNewMsgHistoryResult(int resultTag, List<CldSapKMParm.CldSysMessage> msgList);

		void onSendPoiResult(int resultTag);

		void onSendRouteResult(int resultTag);
	}

	public interface IRecEggMsg {
		void onRecEggsMsg(int status, List<CldSapKMParm.CldSysMessage> eggMsgList);
	}

	public static synchronized CldKMessageAPI getInstance() {
		// Synchronized, so concurrent first calls still create only one instance.
		if (instance == null) {
			instance = new CldKMessageAPI();
		}
		return instance;
	}

	/**
	 * 设置消息回调监听，只能设置一次
	 * @return 0：设置成功 -1：已设置过监听
	 */
	public int setCldKMessageListener(ICldKMessageListener listener) {
		// Passing null leaves this field null and returns 0, so a later call can still set a
		// listener.
		if (this.listener != null) {
			CldLog.e("ols", "KMessage has Set a Listener!!!");
			return -1;
		}
		this.listener = listener;
		CldBllKMessage.getInstance().setCldKMessageListener(listener);
		return 0;
	}

	/**
	 * 丢弃收到的区域彩蛋
	 * @param all true：全部 false：只丢已结束的
	 */
	public void dropAreaEggs(boolean all) {
		CldBllKMessage.getInstance().dropAreaEggs(all);
	}

	/**
	 * 当前位置是否在收到的彩蛋区域内
	 */
	public boolean isInEggsArea(long x, long y) {
		return CldBllKMessage.getInstance().isInEggsArea(x, y);
	}

	/**
	 * 取区域彩蛋
	 * @param type 彩蛋类型
	 * @param startId 起始id
	 * @param endId 结束id
	 */
	public void recEggsMsg(int type, int startId, int endId, IRecEggMsg listener) {
		CldBllKMessage.getInstance().recEggsMsg(type, startId, endId, listener);
	}

	/**
	 * 各类型最新的消息，结果通过onRecLastestMsgHistoryResult回调
	 * @param msgType 逗号分隔的消息类型
	 */
	public void recLastestMsgHistory(String msgType) {
		CldBllKMessage.getInstance().recLastestMsgHistory(msgType);
	}

	/**
	 * 比msgId和utc新的消息（按id升序），结果通过onRecNewMsgHistoryResult回调
	 * @param offset 跳过的条数
	 * @param num 最多条数
	 */
	public void recNewMsgHistory(String msgType, int offset, int num, int msgId, long utc) {
		// true asks CldBllKMessage for newer messages, and false, in recOldMsgHistory, for older
		// ones; the other arguments pass through unchanged.
		CldBllKMessage.getInstance().recMsgHistory(true, msgType, offset, num, msgId, utc);
	}

	/**
	 * 比msgId和utc旧的消息（按id降序），结果通过onRecOldMsgHistoryResult回调
	 */
	public void recOldMsgHistory(String msgType, int offset, int num, int msgId, long utc) {
		CldBllKMessage.getInstance().recMsgHistory(false, msgType, offset, num, msgId, utc);
	}
}
