/*
 * CldHttpClient builds one per failure: the int form for a bad status, the other for a cause.
 */
package com.belbetra.net.volley;

/**
 * A failed request: what went wrong, and for an HTTP error the status the server answered.
 */
public class VolleyError extends Exception {
	private static final long serialVersionUID = 1L;

	public enum Kind {
		/** No answer in time. */
		TIMEOUT,
		/** The server could not be reached or the connection broke. */
		NO_CONNECTION,
		/** The server answered with a status other than 2xx (see statusCode). */
		HTTP,
		/** The answer could not be read into the asked type. */
		PARSE
	}

	public final Kind kind;
	/** The HTTP status for Kind.HTTP, else 0. */
	public final int statusCode;

	/**
	 * E.g. 404 gives the message "HTTP 404" and kind HTTP.
	 */
	public VolleyError(int statusCode) {
		super("HTTP " + statusCode);
		this.kind = Kind.HTTP;
		this.statusCode = statusCode;
	}

	public VolleyError(Kind kind, Throwable cause) {
		// The message is the kind, then the cause, e.g. "TIMEOUT: java.net.SocketTimeoutException:
		// ..."; statusCode stays 0.
		super(kind + ": " + cause, cause);
		this.kind = kind;
		this.statusCode = 0;
	}
}
