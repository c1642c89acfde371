package com.belbetra.ols.api;

import com.belbetra.ols.sap.bean.CldSapKMParm;

import java.util.List;

/**
 * Messages: history by type, area eggs.
 */
public class CldKMessageAPI {
	private static CldKMessageAPI instance;

	public interface ICldKMessageListener {
		void onRecOldMsgHistoryResult(int resultTag, List<CldSapKMParm.CldSysMessage> msgList);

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
		if (instance == null) {
			instance = new CldKMessageAPI();
		}
		return instance;
	}

	public void dropAreaEggs(boolean drop) {
		throw new UnsupportedOperationException("issue 8");
	}

	public boolean isInEggsArea(long x, long y) {
		throw new UnsupportedOperationException("issue 8");
	}

	public void recEggsMsg(int a, int b, int c, IRecEggMsg listener) {
		throw new UnsupportedOperationException("issue 8");
	}

	public void recLastestMsgHistory(String msgType) {
		throw new UnsupportedOperationException("issue 8");
	}

	public void recNewMsgHistory(String msgType, int a, int b, int c, long utc) {
		throw new UnsupportedOperationException("issue 8");
	}

	public void recOldMsgHistory(String msgType, int a, int b, int c, long utc) {
		throw new UnsupportedOperationException("issue 8");
	}
}
