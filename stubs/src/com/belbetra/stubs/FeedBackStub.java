/*
 * Stand-in for the maker's online-service servers (not their code): the feedback upload. It reads
 * the report (a JSON object or a form), refuses one without a type or a description and stores
 * the rest with a new id. The reply carries both code pairs the client reads (errcode/errmsg and
 * errorcode/errormsg).
 */
package com.belbetra.stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FeedBackStub implements StubServer.Service {
	static final String HOST = "feedback.example";
	/** The stored reports, in arrival order. */
	private final List<Map<String, String>> reports = new ArrayList<>();

	@Override
	public StubServer.Resp handle(StubServer.Req r) throws Exception {
		if (!r.path.endsWith("/feedback_upload_roadids.action"))
			return null;
		Map<String, String> f = new LinkedHashMap<>(r.query);
		String body = r.bodyText().trim();
		if (body.startsWith("{")) {
			JsonObject o = JsonParser.parseString(body).getAsJsonObject();
			for (String k : o.keySet())
				f.put(k, o.get(k).isJsonNull() ? null : o.get(k).getAsString());
		} else if (!body.isEmpty()) {
			for (String kv : body.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0)
					f.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		}
		Map<String, Object> m = new LinkedHashMap<>();
		String missing = f.get("type") == null ? "type"
				: f.get("description") == null || f.get("description").isEmpty() ? "description" : null;
		int code = missing == null ? 0 : 1;
		String msg = missing == null ? "ok" : "missing field " + missing;
		if (missing == null) {
			synchronized (reports) {
				f.put("id", String.valueOf(reports.size() + 1));
				reports.add(f);
			}
			m.put("id", Long.parseLong(f.get("id")));
		}
		m.put("errcode", code);
		m.put("errmsg", msg);
		m.put("errorcode", code);
		m.put("errormsg", msg);
		return StubServer.Resp.json(m);
	}
}
