/*
 * Turns request failures into CldSapReturn codes and acts on them. A net-layer failure is sorted
 * into parse error or no network, and a bad argument gets its own result. A failed result is
 * logged with its URL, and a session error on the current session goes on to CldKAccountAPI.
 */
package com.belbetra.ols.tools;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.api.CldKAccountAPI;
import com.belbetra.ols.dal.CldDalKAccount;

/**
 * Error codes shared by every module: client codes 10001 no network, 10004 parse error, 10005
 * empty body, 10100 bad argument; server codes 500 session expired, 501 session invalid.
 */
public class CldErrUtil {

	/** A bad argument. */
	public static CldSapReturn errDeal() {
		CldSapReturn errRes = new CldSapReturn();
		errRes.errCode = 10100;
		errRes.errMsg = "参数错误";
		return errRes;
	}

	/**
	 * Logs a failed request; 500/501 on the session the request was made with go to the account
	 * (log in again / log out). errRes may be null: the code is then the request's own.
	 */
	public static void handleErr(CldSapReturn request, CldSapReturn errRes) {
		// errRes wins when both are given. A code of 0 means success and nothing is logged;
		// nothing is logged either when both are null.
		CldSapReturn res = errRes != null ? errRes : request;
		if (res == null || res.errCode == 0) {
			return;
		}
		String url = request == null ? "" : request.url;
		CldLog.e("ols", "errCode:" + res.errCode + " errMsg:" + res.errMsg + " url:" + url);
		// Only a 500/501 answer to a request made under the session that is current now reaches
		// the account. One made under an older or empty session is only logged, so it cannot end a
		// newer login.
		if ((res.errCode == 500 || res.errCode == 501) && request != null
				&& !TextUtils.isEmpty(request.session)
				&& request.session.equals(CldDalKAccount.getInstance().getSession())) {
			CldKAccountAPI.getInstance().sessionInvalid(res.errCode, 0);
		}
	}

	/** A failed request: an answer that could not be read 10004, otherwise 10001. */
	public static void handlerException(VolleyError error, CldSapReturn errRes) {
		if (errRes == null) {
			return;
		}
		// A null error counts as a network failure, 10001.
		boolean parse = error != null && error.kind == VolleyError.Kind.PARSE;
		errRes.errCode = parse ? 10004 : 10001;
		errRes.errMsg = parse ? "解析错误" : "网络异常";
		CldLog.e("ols", "net error:" + (error == null ? "" : error.getMessage()));
	}
}
