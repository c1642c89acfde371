/*
 * Stand-in for the maker's online-service servers (not their code): the position service. It
 * issues position keys, checks each request's sign with the keys it issued (402 otherwise) and
 * finds the stored K-fellows in a view box or on the roads asked for. Also holds the sign recipe
 * and key store the other stand-ins of this part share.
 */
package com.belbetra.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArraySet;

final class PositionStub implements StubServer.Service {

	/** Query values that are signed as text; all others are numbers. */
	private static final Set<String> TEXT = new HashSet<>(Arrays.asList("session", "prover", "mapver", "uids"));
	private static final SecureRandom RND = new SecureRandom();

	private final List<JsonObject> fellows = new ArrayList<>();
	private final Set<String> keys = new CopyOnWriteArraySet<>();

	PositionStub(JsonObject data) {
		for (JsonElement e : data.getAsJsonArray("fellows"))
			fellows.add(e.getAsJsonObject());
	}

	@Override
	public StubServer.Resp handle(StubServer.Req r) {
		String name = r.path.substring(r.path.lastIndexOf('/') + 1);
		if (name.equals("get_code.php")) {
			Map<String, Object> p = query(r);
			if (!signed(p, Arrays.asList("YOUR_TEST_POSITION_KEY", "YOUR_POSITION_KEY")))
				return error("errcode", 402);
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("code", issue(keys));
			return ok("data", data);
		}
		Map<String, Object> p;
		if (name.equals("get_poi_by_area.php"))
			p = query(r);
		else if (name.equals("get_kfriends_by_route.php"))
			p = body(r);
		else
			return null;
		if (!signed(p, keys))
			return error("errcode", 402);
		long self = num(p, "duid");
		List<Map<String, Object>> out = new ArrayList<>();
		Set<String> roads = p.containsKey("uids")
				? new HashSet<>(Arrays.asList(((String) p.get("uids")).split(","))) : null;
		for (JsonObject f : fellows) {
			long x = f.get("x").getAsLong(), y = f.get("y").getAsLong();
			boolean hit = roads != null ? roads.contains(f.get("roaduid").getAsString())
					: x >= num(p, "minx") && x <= num(p, "maxx") && y >= num(p, "miny") && y <= num(p, "maxy")
							&& (num(p, "source") == 0 || num(p, "source") == f.get("src").getAsLong());
			if (hit && f.get("duid").getAsLong() != self)
				out.add(fellow(f));
		}
		return ok("data", out);
	}

	/** A fellow as the service reports it: its position now, its speed level worked out. */
	private static Map<String, Object> fellow(JsonObject f) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String k : new String[] { "x", "y", "speed", "high", "direction", "roaduid", "src", "cartype", "duid", "kuid", "name" })
			m.put(k, f.get(k));
		long kmh = f.get("speed").getAsLong() / 1000;
		m.put("time", System.currentTimeMillis() / 1000 - f.get("age").getAsLong());
		m.put("remark", 0);
		m.put("speedlevel", kmh < 20 ? 1 : kmh < 40 ? 2 : 3);
		return m;
	}

	// ---- shared by this part's stand-ins ----

	/** Makes a key, keeps it and gives its code (Base64, as the client's decodeKey expects). */
	static String issue(Set<String> keys) {
		String key = new BigInteger(64, RND).toString(16);
		keys.add(key);
		return Base64.getEncoder().encodeToString(key.getBytes(StandardCharsets.UTF_8));
	}

	/** The sign recipe: {"k":v,...} keys sorted, sign left out, text quoted, then the key; MD5. */
	static boolean signed(Map<String, Object> p, Collection<String> keys) {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, Object> e : new TreeMap<>(p).entrySet()) {
			if (e.getKey().equals("sign"))
				continue;
			if (sb.length() > 1)
				sb.append(',');
			Object v = e.getValue();
			sb.append('"').append(e.getKey()).append("\":").append(v instanceof String ? "\"" + v + "\"" : v);
		}
		sb.append('}');
		for (String k : keys)
			if (md5(sb + k).equalsIgnoreCase(String.valueOf(p.get("sign"))))
				return true;
		return false;
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The query's values, numbers as numbers. */
	static Map<String, Object> query(StubServer.Req r) {
		Map<String, Object> p = new LinkedHashMap<>();
		for (Map.Entry<String, String> e : r.query.entrySet())
			p.put(e.getKey(), TEXT.contains(e.getKey()) || !e.getValue().matches("-?\\d+") ? e.getValue()
					: (Object) Long.valueOf(e.getValue()));
		return p;
	}

	/** A JSON body's members, numbers as numbers. */
	static Map<String, Object> body(StubServer.Req r) {
		Map<String, Object> p = new LinkedHashMap<>();
		for (Map.Entry<String, JsonElement> e : JsonParser.parseString(r.bodyText()).getAsJsonObject().entrySet()) {
			JsonPrimitive v = e.getValue().getAsJsonPrimitive();
			p.put(e.getKey(), v.isNumber() ? (Object) v.getAsLong() : v.getAsString());
		}
		return p;
	}

	static long num(Map<String, Object> p, String k) {
		Object v = p.get(k);
		return v instanceof Long ? (Long) v : v == null ? 0 : Long.parseLong(v.toString());
	}

	static StubServer.Resp ok(String k, Object v) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("errcode", 0);
		m.put("errmsg", "");
		if (k != null)
			m.put(k, v);
		return StubServer.Resp.json(m);
	}

	static StubServer.Resp error(String field, int code) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put(field, code);
		m.put(field.equals("errcode") ? "errmsg" : "errormsg", code == 402 ? "key invalid" : "bad request");
		return StubServer.Resp.json(m);
	}
}
