/*
 * Converts between long and short URLs by forwarding each request and its listener to CldBllKSu
 * through a lazily created singleton.
 */
package com.belbetra.ols.api;

import com.belbetra.ols.bll.CldBllKSu;

/**
 * 长链与短链的相互转换
 * 
 */
public class CldKUrlTransAPI {

	private static CldKUrlTransAPI cldKUrlTransAPI = null;

	private CldKUrlTransAPI() {

	}

	public static CldKUrlTransAPI getInstance() {
		if (cldKUrlTransAPI == null)
			cldKUrlTransAPI = new CldKUrlTransAPI();
		return cldKUrlTransAPI;
	}

	/**
	 * 长链转短链
	 * 
	 * @param longUrl
	 *            长链字符串
	 */
	public void long2shortUrl(final String longUrl,
			final ICldUrlTransListener listener) {
		CldBllKSu.getInstance().long2shortUrl(longUrl, listener);
	}

	/**
	 * 短链转长链
	 * 
	 * @param shortUrl
	 *            短链字符串
	 */
	public void short2longUrl(final String shortUrl,
			final ICldUrlTransListener listener) {
		CldBllKSu.getInstance().short2longUrl(shortUrl, listener);
	}

	/** 结果回调 */
	public interface ICldUrlTransListener {
		/**
		 * Both directions share this callback: url holds the converted address, whose form depends
		 * on which method was called, and errCode reports the outcome.
		 */
		public abstract void onGetResult(int errCode, String url);
	}

}
