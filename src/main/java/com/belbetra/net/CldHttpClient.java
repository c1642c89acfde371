/*
 * Every asynchronous call goes through request, which hands out a key, queues the work on POOL,
 * fetches or takes a cached answer, parses, and calls back unless cancel took the key first. fetch
 * wraps exchange so the global listener sees each network answer or error, and exchange turns
 * timeouts, IO failures and bad statuses into VolleyError kinds.
 */
package com.belbetra.net;

import com.belbetra.log.CldLog;
import com.belbetra.net.CldResponse.ICldResponse;
import com.belbetra.net.volley.VolleyError;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

/**
 * HTTP requests over HttpURLConnection (so the JVM's proxy setting applies) on a small pool;
 * callbacks run on the pool's threads.
 */
public class CldHttpClient {
	private static final String TAG = "CldHttpClient";
	private static final int TIMEOUT_MS = 15000;
	private static final Gson GSON = new Gson();

	/**
	 * Four daemon threads, shared with CldFileDownloader: further work queues, and the threads
	 * never keep the process alive on their own.
	 */
	static final ExecutorService POOL = Executors.newFixedThreadPool(4, r -> {
		Thread t = new Thread(r, "CldHttpClient");
		t.setDaemon(true);
		return t;
	});
	/** Keys of the requests not yet answered nor cancelled. */
	private static final Set<String> LIVE = ConcurrentHashMap.newKeySet();
	private static final AtomicLong SEQ = new AtomicLong();
	/** The last answers of the posts asked with useCache, by url and body. */
	private static final Map<String, byte[]> CACHE = Collections.synchronizedMap(
			new LinkedHashMap<String, byte[]>(16, 0.75f, true) {
				private static final long serialVersionUID = 1L;

				@Override
				protected boolean removeEldestEntry(Map.Entry<String, byte[]> e) {
					// With access order, this keeps the 32 most recently used answers; the 33rd
					// put drops the one read least recently.
					return size() > 32;
				}
			});
	/**
	 * Volatile so a listener set on one thread is seen by the pool threads.
	 */
	private static volatile ICldNetResponseListener responseListener;

	public static void setReponseListener(ICldNetResponseListener listener) {
		responseListener = listener;
	}

	/** GET; the JSON answer is read into cls (an empty answer gives null). */
	public static <T> void get(String url, Class<T> cls, ICldResponse<T> cb) {
		request(url, null, null, json(cls), null, cb);
	}

	/** Blocking GET on the calling thread: the answer's text, or null on failure. */
	public static String get(String url) {
		try {
			// Runs on the caller's thread and skips the cache and key handling; the answer is
			// decoded as UTF-8.
			return new String(fetch(url, null, null), StandardCharsets.UTF_8);
		} catch (VolleyError e) {
			return null;
		}
	}

	public static void getBytes(String url, ICldResponse<byte[]> cb) {
		request(url, null, null, b -> b, null, cb);
	}

	/** POST of JSON text; the JSON answer is read into cls. */
	public static <T> void post(String url, String json, Class<T> cls, ICldResponse<T> cb) {
		request(url, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8", json(cls),
				null, cb);
	}

	/**
	 * POST of bytes. The third argument (false at every call) has no effect; with useCache a post of
	 * the same url and body is answered from the last answer to it.
	 */
	public static void post(String url, byte[] body, boolean flag, boolean useCache, ICldResponse<byte[]> cb) {
		// ISO-8859-1 maps each byte to one char, so two bodies give the same key only if their
		// bytes match.
		request(url, body, "application/octet-stream", b -> b,
				useCache ? url + "\n" + new String(body, StandardCharsets.ISO_8859_1) : null, cb);
	}

	/** Drops a request not yet answered: its callback is not called. False if it was no longer there. */
	public static boolean cancel(String reqKey) {
		return reqKey != null && LIVE.remove(reqKey);
	}

	private static <T> Function<byte[], T> json(Class<T> cls) {
		return b -> GSON.fromJson(new String(b, StandardCharsets.UTF_8), cls);
	}

	private static <T> void request(final String url, final byte[] body, final String type,
			final Function<byte[], T> parse, final String cacheKey, final ICldResponse<T> cb) {
		final String key = "req" + SEQ.incrementAndGet();
		LIVE.add(key);
		// Called on the caller's thread before the work is queued, so the key is known before any
		// answer and can be cancelled at once.
		cb.onGetReqKey(key);
		POOL.execute(() -> {
			// Cancelled while still queued: no network call is made.
			if (!LIVE.contains(key))
				return;
			T res = null;
			VolleyError err = null;
			try {
				byte[] data = cacheKey == null ? null : CACHE.get(cacheKey);
				if (data == null) {
					data = fetch(url, body, type);
					// Only a successful fetch is stored, so errors are never cached; a cached
					// answer skips fetch, so the response listener does not see it.
					if (cacheKey != null)
						CACHE.put(cacheKey, data);
				}
				res = parse.apply(data);
			} catch (VolleyError e) {
				err = e;
			} catch (RuntimeException e) {
				// A Gson syntax error or any other failure in parse becomes a PARSE error, after
				// the response listener already saw the bytes as an answer.
				err = new VolleyError(VolleyError.Kind.PARSE, e);
			}
			// If cancel took the key during the exchange, the answer is dropped here, though it
			// may already be in the cache.
			if (!LIVE.remove(key))
				return;
			if (err != null)
				cb.onErrorResponse(err);
			else
				cb.onResponse(res);
		});
	}

	static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(TIMEOUT_MS);
		c.setReadTimeout(TIMEOUT_MS);
		return c;
	}

	/** One exchange; the response listener sees its answer or error. */
	private static byte[] fetch(String url, byte[] body, String type) throws VolleyError {
		// Read once, so one exchange reports to a single listener even if the listener is replaced
		// meanwhile.
		ICldNetResponseListener l = responseListener;
		try {
			byte[] data = exchange(url, body, type);
			if (l != null)
				l.onResponse(url, data);
			return data;
		} catch (VolleyError e) {
			CldLog.e(TAG, url + " " + e.getMessage());
			if (l != null)
				l.onErrorResponse(url, e);
			throw e;
		}
	}

	private static byte[] exchange(String url, byte[] body, String type) throws VolleyError {
		HttpURLConnection c = null;
		try {
			c = open(url);
			if (body != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", type);
				c.setFixedLengthStreamingMode(body.length);
				try (OutputStream os = c.getOutputStream()) {
					os.write(body);
				}
			}
			int status = c.getResponseCode();
			// A status other than 2xx is an error: onErrorResponse gets a VolleyError of kind HTTP with it.
			if (status / 100 != 2)
				throw new VolleyError(status);
			try (InputStream in = c.getInputStream()) {
				return in.readAllBytes();
			}
		} catch (SocketTimeoutException e) {
			throw new VolleyError(VolleyError.Kind.TIMEOUT, e);
		} catch (IOException e) {
			throw new VolleyError(VolleyError.Kind.NO_CONNECTION, e);
		} finally {
			if (c != null)
				c.disconnect();
		}
	}
}
