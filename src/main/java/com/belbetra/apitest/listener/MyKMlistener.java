/*
 * Message-API listener whose five callbacks all have empty bodies: old, latest and new message
 * history, and sending a POI or a route. Registering it ignores every result.
 */
package com.belbetra.apitest.listener;

import com.belbetra.ols.api.CldKMessageAPI;
import com.belbetra.ols.sap.bean.CldSapKMParm;

import java.util.List;

public class MyKMlistener implements CldKMessageAPI.ICldKMessageListener {

	@Override
	public void onRecOldMsgHistoryResult(int resultTag,
			List<CldSapKMParm.CldSysMessage> msgList) {
	}

	@Override
	public void onRecLastestMsgHistoryResult(int resultTag, int msgCount,List<CldSapKMParm.CldSysMessage> msgList,String msgfilter) {
	}
	
	@Override
	public void onRecNewMsgHistoryResult(int resultTag,
			List<CldSapKMParm.CldSysMessage> msgList) {
	}

	@Override
	public void onSendPoiResult(int resultTag) {
		
	}

	@Override
	public void onSendRouteResult(int resultTag) {
		
	}
	
}
