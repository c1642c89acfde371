/*
 * Receives every answer the net layer reports and logs only the failures, under tag "ols_net",
 * with the URL and the error message.
 */
package com.belbetra.ols.tools;

import com.belbetra.log.CldLog;
import com.belbetra.net.ICldNetResponseListener;
import com.belbetra.net.volley.VolleyError;

/**
 * The library's hook on every answer of the net layer: failed requests are logged.
 */
public class CldNetResponeListener implements ICldNetResponseListener {

	/**
	 * Successful answers need no handling here.
	 */
	@Override
	public void onResponse(String url, byte[] body) {
	}

	@Override
	public void onErrorResponse(String url, VolleyError error) {
		CldLog.e("ols_net", url + " " + error.getMessage());
	}
}
