/*
 * Runs on the pool thread with the raw bytes, including answers later cancelled or failing to
 * parse.
 */
package com.belbetra.net;

import com.belbetra.net.volley.VolleyError;

/**
 * A hook that CldHttpClient calls for every answer and every error of a request, before the
 * request's own callback.
 */
public interface ICldNetResponseListener {
	void onResponse(String url, byte[] body);

	void onErrorResponse(String url, VolleyError error);
}
