/*
 * Stand-in for the maker's online-service servers (not their code): the position service. It
 * issues position keys, checks each request's sign with the keys it issued (402 otherwise) and
 * finds the stored K-fellows in a view box or on the roads asked for. Signs are checked as the
 * sign-in stand-in checks them (AccountStub.signed).
 */
package com.belbetra.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

final class PositionStub implements StubServer.Service {

	/** Query parameters of this part signed as numbers (besides AccountStub's). */
	private static final Set<String> NUMS = Set.of("apiver", "rscharset", "rsformat", "src", "maxx", "maxy", "minx",
			"miny", "source", "zoom", "regioncode", "adcode", "reqcode", "datatype", "ostype", "vercode", "width",
			"height", "bussinessid", "module");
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
		if (!Set.of("get_code.php", "get_poi_by_area.php", "get_kfriends_by_route.php").contains(name))
			return null;
		Set<String> nums = new HashSet<>();
		Map<String, String> p = params(r, nums);
		boolean key = name.equals("get_code.php");
		if (!AccountStub.signed(p, nums, key ? Set.of("YOUR_TEST_POSITION_KEY", "YOUR_POSITION_KEY") : keys))
			return AccountStub.err(402, "key invalid");
		if (key)
			return StubServer.Resp.json(AccountStub.ok("data", AccountStub.map("code", issue(keys))));
		long self = num(p, "duid");
		List<Map<String, Object>> out = new ArrayList<>();
		Set<String> roads = p.containsKey("uids") ? Set.of(p.get("uids").split(",")) : null;
		for (JsonObject f : fellows) {
			long x = f.get("x").getAsLong(), y = f.get("y").getAsLong();
			boolean hit = roads != null ? roads.contains(f.get("roaduid").getAsString())
					: x >= num(p, "minx") && x <= num(p, "maxx") && y >= num(p, "miny") && y <= num(p, "maxy")
							&& (num(p, "source") == 0 || num(p, "source") == f.get("src").getAsLong());
			if (hit && f.get("duid").getAsLong() != self)
				out.add(fellow(f));
		}
		return StubServer.Resp.json(AccountStub.ok("data", out));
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

	/** Makes a key, keeps it and gives its code (Base64, as the client's decodeKey expects). */
	static String issue(Set<String> keys) {
		String key = new BigInteger(64, RND).toString(16);
		keys.add(key);
		return Base64.getEncoder().encodeToString(key.getBytes(StandardCharsets.UTF_8));
	}

	/** The request's parameters (see AccountStub.params), these names signed as numbers too. */
	static Map<String, String> params(StubServer.Req r, Set<String> nums) {
		Map<String, String> q = AccountStub.params(r, nums);
		if (!r.bodyText().startsWith("{"))
			nums.addAll(NUMS);
		return q;
	}

	static long num(Map<String, String> q, String k) {
		String v = q.get(k);
		return v == null || v.isEmpty() ? 0 : Long.parseLong(v);
	}
}
