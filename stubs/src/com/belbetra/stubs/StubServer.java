/*
 * Stand-in for the maker's online-service servers (not their code): one small HTTP server on
 * 127.0.0.1 that the JVM's proxy setting reaches. It routes each request on its host name and path
 * to a service registered here; each service computes its answer from the request and its data.
 */
package com.belbetra.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StubServer {

	/** One request as a service sees it. */
	public static final class Req {
		public String host;
		public String path;
		public Map<String, String> query = new LinkedHashMap<>();
		public byte[] body;

		public String q(String key) {
			return query.get(key);
		}

		public String bodyText() {
			return new String(body, StandardCharsets.UTF_8);
		}
	}

	/** An answer: status, content type and body. */
	public static final class Resp {
		public int status = 200;
		public String type = "application/json; charset=utf-8";
		public byte[] body;

		public static Resp bytes(byte[] b) {
			Resp r = new Resp();
			r.type = "application/octet-stream";
			r.body = b;
			return r;
		}

		public static Resp json(Object o) {
			Resp r = new Resp();
			r.body = (o instanceof String ? (String) o : GSON.toJson(o)).getBytes(StandardCharsets.UTF_8);
			return r;
		}

		public static Resp status(int status) {
			Resp r = new Resp();
			r.status = status;
			r.body = new byte[0];
			return r;
		}
	}

	public interface Service {
		/** null means "not mine": 404. */
		Resp handle(Req req) throws Exception;
	}

	public static final Gson GSON = new Gson();
	private static final Map<String, Service> SERVICES = new ConcurrentHashMap<>();
	private static HttpServer server;

	/** Registers a service for a host name ("search.example"); a host's services are asked in turn. */
	public static void register(String host, Service s) {
		SERVICES.merge(host, s, (a, b) -> req -> {
			Resp r = a.handle(req);
			return r != null ? r : b.handle(req);
		});
	}

	/** Starts once, registers every service and points the JVM's proxy setting at it. */
	public static synchronized int start() throws IOException {
		if (server == null) {
			Stubs.registerAll();
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", StubServer::serve);
			server.setExecutor(Executors.newFixedThreadPool(8));
			server.start();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
			System.setProperty("http.nonProxyHosts", "");
		}
		return server.getAddress().getPort();
	}

	private static void serve(HttpExchange ex) throws IOException {
		Resp resp;
		try {
			URI uri = ex.getRequestURI();
			Req req = new Req();
			String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
			req.host = host == null ? "" : host.replaceAll(":\\d+$", "");
			req.path = uri.getRawPath();
			String raw = uri.getRawQuery();
			if (raw != null) {
				for (String kv : raw.split("&")) {
					int i = kv.indexOf('=');
					String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
					req.query.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
				}
			}
			req.body = readAll(ex.getRequestBody());
			Service s = SERVICES.get(req.host);
			resp = s == null ? null : s.handle(req);
			System.out.println("[stub] " + ex.getRequestMethod() + " " + uri + " -> "
					+ (resp == null ? 404 : resp.status));
			if (resp == null)
				resp = Resp.status(404);
		} catch (Exception e) {
			e.printStackTrace();
			resp = Resp.status(500);
		}
		ex.getResponseHeaders().set("Content-Type", resp.type);
		ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(resp.body);
		}
	}

	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		in.transferTo(bos);
		return bos.toByteArray();
	}

	/** A data file of the stand-in (stubs/data, on the test class path as stubdata/). */
	public static byte[] data(String name) throws IOException {
		try (InputStream in = StubServer.class.getResourceAsStream("/stubdata/" + name)) {
			if (in == null)
				throw new IOException("no stub data " + name);
			return readAll(in);
		}
	}
}
