/*
 * Manages the grants that let a phone number track the logged-in user. Each public call checks its
 * arguments, builds a request with CldSapKDelivery, runs it through CldBllKBDevelop.get and passes
 * the code to the optional listener. Successful replies keep a cached list in step:
 * initMonitorAuthList replaces it, addMonitorAuth appends to it, and change edits or removes
 * entries by id. Those edits apply only once the list has been read, so init should run after
 * login before any changes. Expiries are the server clock plus the chosen timeout.
 */
package com.belbetra.ols.delivery;

import android.text.TextUtils;

import com.belbetra.ols.api.CldKAccountAPI;
import com.belbetra.ols.bll.CldBllKBDevelop;
import com.belbetra.ols.sap.parse.CldKBaseParse;
import com.belbetra.ols.tools.CldSapReturn;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送监控授权: the logged-in user lets a phone number watch them until a time. The local list is
 * the server's as last read (null before that), kept in step with each change made here. Codes:
 * 0 ok, 10001 no network, 10100 bad argument, else the server's or net layer's.
 */
public class CldKDeliveryApi {
	private static CldKDeliveryApi cldKDeliveryApi;
	/**
	 * Null until the first successful read. Only a 0 reply replaces it, so a failed read keeps
	 * whatever list was there before.
	 */
	private List<CldKDeliveryParam.CldMonitorAuth> lstOfAuth;

	private CldKDeliveryApi() {
	}

	public static CldKDeliveryApi getInstance() {
		if (cldKDeliveryApi == null) {
			cldKDeliveryApi = new CldKDeliveryApi();
		}
		return cldKDeliveryApi;
	}

	public interface ICldDeliveryMonitorListener {
		/** lstOfResult is null unless errCode is 0 */
		void onGetResult(int errCode, List<CldKDeliveryParam.CldMonitorAuth> lstOfResult);
	}

	public interface ICldDeliveryResultListener {
		void onGetResult(int errCode);
	}

	/** After a login: reads the user's grants into the local list. */
	public void init() {
		initMonitorAuthList(null);
	}

	public List<CldKDeliveryParam.CldMonitorAuth> getMonitorAuthList() {
		return lstOfAuth;
	}

	public void initMonitorAuthList(final ICldDeliveryMonitorListener listener) {
		CldBllKBDevelop.get(CldSapKDelivery.getMonitorAuthList(), CldKDeliveryParse.ProtMonitorAuthLst.class, "getMonitorAuthList",
				new CldBllKBDevelop.IBDResult<CldKDeliveryParse.ProtMonitorAuthLst>() {
					@Override
					public void onResult(int errCode, CldKDeliveryParse.ProtMonitorAuthLst prot) {
						// A failed read leaves lst null, so the listener gets null with the error
						// code and the cached list is left as it was.
						List<CldKDeliveryParam.CldMonitorAuth> lst = null;
						if (errCode == 0) {
							lst = new ArrayList<CldKDeliveryParam.CldMonitorAuth>();
							prot.protParase(lst);
							lstOfAuth = lst;
						}
						if (listener != null) {
							listener.onGetResult(errCode, lst);
						}
					}
				});
	}

	public void addMonitorAuth(String mobile, String mark, CldKDeliveryParam.CldAuthTimeOut timeOut,
			final ICldDeliveryResultListener listener) {
		// A null or empty mobile, or a missing timeout, is answered with 10100 and no request is
		// sent.
		if (TextUtils.isEmpty(mobile) || timeOut == null) {
			result(listener, 10100);
			return;
		}
		final CldKDeliveryParam.CldMonitorAuth bean = new CldKDeliveryParam.CldMonitorAuth();
		bean.setMobile(mobile);
		bean.setMark(mark);
		// The expiry is computed once and sent in the request, so the local bean holds the same
		// value the server was given.
		bean.setTimeOut(expiry(timeOut));
		CldBllKBDevelop.get(CldSapKDelivery.addMonitorAuth(mobile, mark, bean.getTimeOut()), CldKDeliveryParse.ProtAddMA.class,
				"addMonitorAuth", new CldBllKBDevelop.IBDResult<CldKDeliveryParse.ProtAddMA>() {
					@Override
					public void onResult(int errCode, CldKDeliveryParse.ProtAddMA prot) {
						if (errCode == 0) {
							// The reply is parsed into the bean before the bean joins the list. If
							// the list was never read, the new grant is not cached anywhere.
							prot.protParase(bean);
							if (lstOfAuth != null) {
								lstOfAuth.add(bean);
							}
						}
						result(listener, errCode);
					}
				});
	}

	public void delMonitorAuth(final String id, final ICldDeliveryResultListener listener) {
		change(id, CldSapKDelivery.delMonitorAuth(id), "delMonitorAuth", listener, 0, null, true);
	}

	public void reviseMonitorAuthTimeOut(String id, CldKDeliveryParam.CldAuthTimeOut timeOut,
			ICldDeliveryResultListener listener) {
		if (timeOut == null) {
			result(listener, 10100);
			return;
		}
		long expiry = expiry(timeOut);
		// A null remark makes change update the expiry locally and tells the request to leave the
		// remark unchanged.
		change(id, CldSapKDelivery.reviseMonitorAuth(id, expiry, null), "reviseMonitorAuthTimeOut", listener, expiry,
				null, false);
	}

	public void reviseMonitorAuthMark(String id, String mark, ICldDeliveryResultListener listener) {
		if (mark == null) {
			mark = "";
		}
		// An expiry of 0 leaves the server's expiry as it is, and the non-null remark makes change
		// set the remark locally. Null becomes "", so the remark is cleared rather than kept.
		change(id, CldSapKDelivery.reviseMonitorAuth(id, 0, mark), "reviseMonitorAuthMark", listener, 0, mark, false);
	}

	/** Sends a change of grant id; on 0 removes it from the local list or sets its expiry/remark. */
	private void change(final String id, CldSapReturn request, String tag, final ICldDeliveryResultListener listener,
			final long expiry, final String mark, final boolean delete) {
		if (TextUtils.isEmpty(id)) {
			result(listener, 10100);
			return;
		}
		CldBllKBDevelop.get(request, CldKBaseParse.ProtBase.class, tag, new CldBllKBDevelop.IBDResult<CldKBaseParse.ProtBase>() {
			@Override
			public void onResult(int errCode, CldKBaseParse.ProtBase prot) {
				// The condition rechecks errCode and the list on every pass, so a failed call
				// changes nothing. remove(i--) steps back so the element shifted into slot i is
				// still checked, which removes every entry that has that id.
				for (int i = 0; errCode == 0 && lstOfAuth != null && i < lstOfAuth.size(); i++) {
					CldKDeliveryParam.CldMonitorAuth auth = lstOfAuth.get(i);
					if (id.equals(auth.getId())) {
						if (delete) {
							lstOfAuth.remove(i--);
						} else if (mark != null) {
							auth.setMark(mark);
						} else {
							auth.setTimeOut(expiry);
						}
					}
				}
				result(listener, errCode);
			}
		});
	}

	/** The UTC second a grant made now lapses. */
	private static long expiry(CldKDeliveryParam.CldAuthTimeOut timeOut) {
		// Adds the timeout's length to the server time from CldKAccountAPI; a server time of 1000
		// and a timeout worth 3600 gives 4600.
		return CldKAccountAPI.getInstance().getSvrTime() + CldKDeliveryParam.CldAuthTimeOut.valueOf(timeOut);
	}

	private static void result(ICldDeliveryResultListener listener, int errCode) {
		if (listener != null) {
			listener.onGetResult(errCode);
		}
	}
}
