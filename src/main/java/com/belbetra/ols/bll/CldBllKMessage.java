/*
 * Handles message history, area eggs and background message polling on top of
 * CldBllKAccount.request, using a key stored under CldKMsgKey and mirrored in
 * CldSapKMessage.keyCode. The asynchronous history calls report to the single registered listener,
 * while the egg call reports to a listener passed per call and caches each egg's area in memory.
 * isInEggsArea and dropAreaEggs use that cache. recMessage is a blocking path for a background
 * service that returns its code instead of calling back.
 */
package com.belbetra.ols.bll;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.net.CldHttpClient;
import com.belbetra.ols.api.CldKMessageAPI;
import com.belbetra.ols.base.CldOlsBase;
import com.belbetra.ols.sap.CldSapKMessage;
import com.belbetra.ols.sap.bean.CldSapKMParm.CldSysMessage;
import com.belbetra.ols.sap.parse.CldKMessageParse.ProtMsg;
import com.belbetra.ols.sap.parse.CldKMessageParse.ProtMsgs;
import com.belbetra.ols.tools.CldOlsThreadPool;
import com.belbetra.ols.tools.CldSapParser;
import com.belbetra.ols.tools.CldSapReturn;
import com.belbetra.setting.CldSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息业务：历史消息、区域彩蛋、后台服务取消息
 */
public class CldBllKMessage {
	private static CldBllKMessage instance;
	/**
	 * Only one listener is held, and setting a new one replaces the old; while it is null, history
	 * results are dropped.
	 */
	private CldKMessageAPI.ICldKMessageListener listener;
	/** 收到的区域彩蛋及其区域 */
	private final List<ProtMsg> eggs = new CopyOnWriteArrayList<ProtMsg>();

	/**
	 * key失效（402）时重新出票
	 */
	private final Runnable keyFix = new Runnable() {
		@Override
		public void run() {
			// Both the stored key and the in-memory key are cleared first; otherwise initKey would
			// find the stale stored key and reuse it.
			CldSetting.put("CldKMsgKey", "");
			CldSapKMessage.keyCode = null;
			initKey(null);
		}
	};

	public static synchronized CldBllKMessage getInstance() {
		if (instance == null) {
			instance = new CldBllKMessage();
		}
		return instance;
	}

	public void setCldKMessageListener(CldKMessageAPI.ICldKMessageListener listener) {
		this.listener = listener;
	}

	public void initKey(final CldOlsBase.ICldOlsInitListener listener) {
		CldOlsThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				String key = CldSetting.getString("CldKMsgKey");
				if (TextUtils.isEmpty(key)) {
					// One attempt with no retry; a failed fetch stores and publishes whatever
					// getKey returned.
					key = CldBllKAccount.getKey(CldSapKMessage.initKeyCode().url, false, false);
					CldSetting.put("CldKMsgKey", key);
				}
				CldSapKMessage.keyCode = key;
				if (listener != null) {
					listener.onInitReslut();
				}
			}
		});
	}

	public void recLastestMsgHistory(final String types) {
		CldBllKAccount.request(CldSapKMessage.recLastestMsgHistory(types), ProtMsgs.class, keyFix,
				new CldBllKAccount.ICldResult<ProtMsgs>() {
					@Override
					public void onResult(CldSapReturn errRes, ProtMsgs prot) {
						// The listener always gets a list, empty when there is no body, and total
						// is 0 in that case.
						List<CldSysMessage> list = new ArrayList<CldSysMessage>();
						if (prot != null) {
							prot.protParse(list);
						}
						if (listener != null) {
							listener.onRecLastestMsgHistoryResult(errRes.errCode, prot == null ? 0 : prot.total, list,
									types);
						}
					}
				});
	}

	/**
	 * 新（isNew）或旧的历史消息
	 */
	public void recMsgHistory(final boolean isNew, String types, int offset, int num, int msgId, long time) {
		CldBllKAccount.request(CldSapKMessage.recMsgHistory(isNew, types, offset, num, msgId, time), ProtMsgs.class,
				keyFix, new CldBllKAccount.ICldResult<ProtMsgs>() {
					@Override
					public void onResult(CldSapReturn errRes, ProtMsgs prot) {
						List<CldSysMessage> list = new ArrayList<CldSysMessage>();
						if (prot != null) {
							prot.protParse(list);
						}
						if (listener != null && isNew) {
							listener.onRecNewMsgHistoryResult(errRes.errCode, list);
						} else if (listener != null) {
							listener.onRecOldMsgHistoryResult(errRes.errCode, list);
						}
					}
				});
	}

	public void recEggsMsg(int type, int startId, int endId, final CldKMessageAPI.IRecEggMsg listener) {
		CldBllKAccount.request(CldSapKMessage.recEggsMsg(type, startId, endId), ProtMsgs.class, keyFix,
				new CldBllKAccount.ICldResult<ProtMsgs>() {
					@Override
					public void onResult(CldSapReturn errRes, ProtMsgs prot) {
						List<CldSysMessage> list = new ArrayList<CldSysMessage>();
						if (prot != null && prot.data != null) {
							// An incoming egg replaces any cached egg with the same id. For
							// example, receiving id 7 twice leaves a single entry holding the
							// newer area.
							for (ProtMsg egg : prot.data) {
								for (ProtMsg old : eggs) {
									if (old.id == egg.id) {
										eggs.remove(old);
									}
								}
								eggs.add(egg);
							}
							prot.protParse(list);
						}
						if (listener != null) {
							listener.onRecEggsMsg(errRes.errCode, list);
						}
					}
				});
	}

	/**
	 * (x,y)是否在收到的彩蛋区域内；位置记为regmsg_x/regmsg_y，后台服务按它取区域消息
	 */
	public boolean isInEggsArea(long x, long y) {
		// The position is stored on every call, whether or not any egg matches.
		CldSetting.put("regmsg_x", x);
		CldSetting.put("regmsg_y", y);
		for (ProtMsg egg : eggs) {
			// An egg with maxx 0 is treated as having no area. Bounds are inclusive, so with minx
			// 100 and maxx 200, x = 200 counts as inside.
			if (egg.maxx != 0 && egg.minx <= x && x <= egg.maxx && egg.miny <= y && y <= egg.maxy) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 丢弃彩蛋：all为true时全部，否则只丢已结束的
	 */
	public void dropAreaEggs(boolean all) {
		// Uses server time, not the device clock; an egg whose endtime equals now is dropped.
		long now = CldBllKAccount.getInstance().getSvrTime();
		for (ProtMsg egg : eggs) {
			if (all || egg.endtime <= now) {
				eggs.remove(egg);
			}
		}
	}

	/**
	 * 后台服务同步取新消息；有新消息时记下最后的id（regmsg_id），下次只取更新的。
	 * session失效由服务广播给应用处理，这里不做错误处理。
	 */
	public int recMessage(List<CldSysMessage> out, String prover, int msgId, long x, long y) {
		// Runs fully on the caller's thread, and the key fetch below also blocks if no key is
		// loaded yet.
		if (!CldPhoneNet.isNetConnected()) {
			return 10001;
		}
		if (TextUtils.isEmpty(CldSapKMessage.keyCode)) {
			String key = CldSetting.getString("CldKMsgKey");
			if (TextUtils.isEmpty(key)) {
				key = CldBllKAccount.getKey(CldSapKMessage.initKeyCode().url, false, true);
				CldSetting.put("CldKMsgKey", key);
			}
			CldSapKMessage.keyCode = key;
		}
		CldSapReturn errRes = new CldSapReturn();
		ProtMsgs prot = CldSapParser.parseJson(CldHttpClient.get(CldSapKMessage.recMessage(prover, msgId, x, y).url),
				ProtMsgs.class, errRes);
		// A 402 clears the key so that the next call fetches a new one; this call does not retry,
		// and out is left untouched.
		if (errRes.errCode == 402) {
			CldSetting.put("CldKMsgKey", "");
			CldSapKMessage.keyCode = null;
		} else if (errRes.errCode == 0 && prot != null) {
			prot.protParse(out);
			if (!out.isEmpty()) {
				// Records the id of the last element of out, which the next call passes back as
				// msgId.
				CldSetting.put("regmsg_id", (int) out.get(out.size() - 1).getMessageId());
			}
		}
		return errRes.errCode;
	}
}
