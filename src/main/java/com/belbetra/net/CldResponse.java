/*
 * request calls onGetReqKey first, then exactly one of the other two on a pool thread, unless the
 * key is cancelled.
 */
package com.belbetra.net;

import com.belbetra.net.volley.VolleyError;

/**
 * Holds the callback of an asynchronous request.
 */
public class CldResponse {

	public interface ICldResponse<T> {
		void onResponse(T response);

		void onErrorResponse(VolleyError error);

		/** The request's key, handed on before the reply; CldHttpClient.cancel takes it. */
		void onGetReqKey(String reqKey);
	}
}
