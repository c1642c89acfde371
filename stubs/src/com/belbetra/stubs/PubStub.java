/*
 * Stand-in for the maker's online-service servers (not their code): the public service (keys,
 * K-beans, data upload, map-error and road-event reports, sharing, driving limits, upgrade check,
 * map version), the real-time traffic service, the weather service and the short-link service.
 * Signs are checked with the keys it issued (pub) or the environment keys (weather, short links).
 */
package com.belbetra.stubs;

import static com.belbetra.stubs.AccountStub.map;
import static com.belbetra.stubs.AccountStub.ok;
import static com.belbetra.stubs.PositionStub.num;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

final class PubStub implements StubServer.Service {

	private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
	private static final Set<String> NAMES = Set.of("get_code.php", "get_kbeans.php", "upload_data.php",
			"report_map_err.php", "report_ktmc_event.php", "share_item.php", "get_limit_info.php", "check_upgrade.php",
			"get_map_version.php", "get_rti_version.php", "get_rti_city.php", "weather_observe.php",
			"weather_capacity.php", "url_transfer.php");
	private static final Set<String> PUB_KEYS = Set.of("YOUR_TEST_PUB_KEY", "YOUR_PUB_KEY");
	private static final Set<String> WEATHER_KEYS = Set.of("YOUR_TEST_WEATHER_KEY", "YOUR_WEATHER_KEY");
	private static final Set<String> SU_KEYS = Set.of("YOUR_TEST_SU_KEY", "YOUR_SU_KEY");
	private static final Set<Long> SHARE_TYPES = Set.of(1L, 2L, 3L, 4L, 5L, 6L, 7L, 8L, 21L, 22L, 23L);
	/** Air quality: breakpoints per pollutant (HJ 633 24-hour and O3 1-hour tables) and the IAQI steps. */
	private static final int[] IAQI = { 0, 50, 100, 150, 200, 300, 400, 500 };
	private static final Map<String, double[]> BP = new LinkedHashMap<>();
	static {
		BP.put("pm25", new double[] { 0, 35, 75, 115, 150, 250, 350, 500 });
		BP.put("pm10", new double[] { 0, 50, 150, 250, 350, 420, 500, 600 });
		BP.put("so2", new double[] { 0, 50, 150, 475, 800, 1600, 2100, 2620 });
		BP.put("no2", new double[] { 0, 40, 80, 180, 280, 565, 750, 940 });
		BP.put("co", new double[] { 0, 2, 4, 14, 24, 36, 48, 60 });
		BP.put("o31h", new double[] { 0, 160, 200, 300, 400, 800, 1000, 1200 });
	}

	private final JsonObject data;
	private final Set<String> keys = new CopyOnWriteArraySet<>();
	/** Per user: beans earned and not yet reported, and the day of the last daily award. */
	private final Map<Long, long[]> beans = new ConcurrentHashMap<>();
	private final List<Object> reports = new CopyOnWriteArrayList<>();
	private final Map<String, List<Object>> shares = new ConcurrentHashMap<>();
	private final Map<String, String> links = new ConcurrentHashMap<>();

	private PubStub(JsonObject data) {
		this.data = data;
	}

	/** Registers this part's services on their hosts (the default domain table's names). */
	static void register() {
		try {
			JsonObject data = JsonParser.parseString(new String(StubServer.data("pub.json"), StandardCharsets.UTF_8)).getAsJsonObject();
			StubServer.register("pos.example", new PositionStub(data));
			PubStub pub = new PubStub(data);
			for (String host : new String[] { "pub.example", "rti.example", "weather.example" })
				StubServer.register(host, pub);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public StubServer.Resp handle(StubServer.Req r) {
		String name = r.path.substring(r.path.lastIndexOf('/') + 1);
		if (!NAMES.contains(name))
			return null;
		Set<String> nums = new HashSet<>();
		Map<String, String> p = PositionStub.params(r, nums);
		if (name.equals("get_map_version.php"))
			return mapVersion(p);
		String code = name.equals("get_limit_info.php") || name.equals("share_item.php") ? "errorcode" : "errcode";
		Set<String> with = name.startsWith("weather_") ? WEATHER_KEYS : name.equals("url_transfer.php") ? SU_KEYS
				: name.equals("get_code.php") ? PUB_KEYS : keys;
		if (!AccountStub.signed(p, nums, with))
			return error(code, 402, "key invalid");
		long kuid = num(p, "kuid");
		int session = kuid > 0 && p.containsKey("session") ? AccountStub.sessionState(p.get("kuid"), p.get("session")) : 0;
		if (session != 0)
			return error(code, session, "session invalid");
		switch (name) {
		case "get_code.php":
			return json(ok("code", PositionStub.issue(keys)));
		case "get_kbeans.php":
			earn(kuid, 0);
			long[] b = beans.get(kuid);
			long got = kuid > 0 ? b[0] : 0;
			b[0] = 0;
			return json(ok("kbeans", got));
		case "upload_data.php":
			reports.add(p);
			return json(ok());
		case "report_map_err.php":
			if (num(p, "x") == 0 || num(p, "y") == 0 || p.getOrDefault("error", "").isEmpty())
				return error(code, 400, "bad report");
			reports.add(p);
			earn(kuid, data.getAsJsonObject("beans").get("report").getAsLong());
			return json(ok());
		case "report_ktmc_event.php":
			return event(r.body);
		case "share_item.php":
			if (!p.getOrDefault("dst_tel", "").matches("1\\d{10}") || !SHARE_TYPES.contains(num(p, "d_type")))
				return error(code, 400, "bad share");
			shares.computeIfAbsent(p.get("dst_tel"), k -> new CopyOnWriteArrayList<>()).add(p);
			earn(kuid, data.getAsJsonObject("beans").get("share").getAsLong());
			return json(map("errorcode", 0, "errormsg", "shared with " + p.get("dst_tel")));
		case "get_limit_info.php":
			return limits(num(p, "adcode"));
		case "check_upgrade.php":
			return upgrade(r.host, p);
		case "get_rti_version.php":
			return json(ok("version", data.getAsJsonObject("rti").get("version").getAsString()));
		case "get_rti_city.php":
			List<String> ids = new ArrayList<>();
			for (JsonElement c : data.getAsJsonObject("rti").getAsJsonArray("cities"))
				if (c.getAsJsonObject().get("rti").getAsBoolean())
					ids.add(c.getAsJsonObject().get("id").getAsString());
			return json(ok("data", ids));
		case "url_transfer.php":
			return link(r.host, p);
		default:
			return weather(name.equals("weather_observe.php"), (int) num(p, "regioncode"));
		}
	}

	private static StubServer.Resp json(Object o) {
		return StubServer.Resp.json(o);
	}

	private static StubServer.Resp error(String field, int code, String msg) {
		return json(map(field, code, field.equals("errcode") ? "errmsg" : "errormsg", msg));
	}

	/** Adds beans to a user; the first request of a day also earns the daily award. */
	private void earn(long kuid, long n) {
		long[] b = beans.computeIfAbsent(kuid, k -> new long[2]);
		long today = LocalDate.now(ZONE).toEpochDay();
		if (b[1] != today) {
			b[1] = today;
			b[0] += data.getAsJsonObject("beans").get("daily").getAsLong();
		}
		b[0] += n;
	}

	/** The road event: a 68-byte little-endian header, then content, road text, photo and voice. */
	private StubServer.Resp event(byte[] body) {
		ByteBuffer bb = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
		if (body.length < 68)
			return error("errcode", 400, "bad event");
		long[] head = new long[11];
		for (int i = 0; i < 11; i++)
			head[i] = bb.getInt() & 0xffffffffL;
		int[] kind = new int[4];
		for (int i = 0; i < 4; i++)
			kind[i] = bb.getShort() & 0xffff;
		int[] size = new int[4];
		for (int i = 0; i < 4; i++)
			size[i] = bb.getInt();
		if (68L + size[0] + size[1] + size[2] + size[3] != body.length)
			return error("errcode", 400, "bad event");
		reports.add(map("kuid", head[0], "regioncode", head[1], "x", head[2], "y", head[3], "roaduid", head[9],
				"type", kind[2], "content", new String(body, 68, size[0], StandardCharsets.UTF_8),
				"road", new String(body, 68 + size[0], size[1], StandardCharsets.UTF_8)));
		earn(head[0], data.getAsJsonObject("beans").get("report").getAsLong());
		return json(ok());
	}

	/** The limits of a district, or of every district of a city; today's tail numbers worked out. */
	private StubServer.Resp limits(long adcode) {
		DayOfWeek day = LocalDate.now(ZONE).getDayOfWeek();
		String tails = day.getValue() > 5 ? "今日不限行" : "今日限行尾号" + day.getValue() + "和" + (day.getValue() + 5) % 10;
		List<Map<String, Object>> out = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray("limits")) {
			JsonObject l = e.getAsJsonObject();
			long d = l.get("districtid").getAsLong();
			if (d != adcode && !(adcode % 100 == 0 && d / 100 == adcode / 100))
				continue;
			Map<String, Object> m = new LinkedHashMap<>();
			for (String k : new String[] { "districtid", "cellid", "linkid", "x", "y" })
				m.put(k, l.get(k));
			String text = l.get("area").getAsString() + " " + l.get("hours").getAsString() + " " + tails;
			m.put("limitinfo", Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_16LE)));
			out.add(m);
		}
		return json(map("errorcode", 0, "data", out));
	}

	/** The releases of a request code: the client's one, the newest, and whether it must update. */
	private StubServer.Resp upgrade(String host, Map<String, String> p) {
		JsonElement list = data.getAsJsonObject("upgrades").get(String.valueOf(num(p, "reqcode")));
		if (list == null)
			return json(ok());
		long mine = num(p, "vercode"), now = System.currentTimeMillis() / 1000;
		JsonObject cur = null, last = null;
		boolean force = false;
		for (JsonElement e : list.getAsJsonArray()) {
			JsonObject v = e.getAsJsonObject();
			if (cur == null || v.get("version").getAsLong() <= mine)
				cur = v;
			else
				force |= v.get("force").getAsInt() == 1;
			last = v;
		}
		force |= expires(cur) < now;
		Map<String, Object> c = map("version", cur.get("version"), "expiredtime", expires(cur));
		Map<String, Object> u = new LinkedHashMap<>();
		u.put("version", last.get("version"));
		u.put("expiredtime", expires(last));
		u.put("publishtime", expires(last) - last.get("days").getAsLong() * 86400);
		u.put("filesize", last.get("size"));
		u.put("upgradeflag", force ? 1 : 0);
		u.put("downloadtype", 1);
		u.put("zipflag", last.get("zip"));
		u.put("filepath", "http://" + host + "/upgrade/" + num(p, "reqcode") + "/" + last.get("version")
				+ (num(p, "width") >= 720 ? "_hd" : "_sd") + ".zip");
		u.put("mark", last.get("md5"));
		return json(ok("upgrade", map("cur_version", c, "upgrade_version", u)));
	}

	private static long expires(JsonObject v) {
		return LocalDate.parse(v.get("publish").getAsString()).plusDays(v.get("days").getAsLong()).atStartOfDay(ZONE)
				.toEpochSecond();
	}

	/** The map data of a request code; t says 2 (must), 1 (should) or 0 by the client's version. */
	private StubServer.Resp mapVersion(Map<String, String> p) {
		JsonElement e = data.getAsJsonObject("mapversions").get(String.valueOf(num(p, "reqcode")));
		if (e == null)
			return StubServer.Resp.json("{}");
		JsonObject v = e.getAsJsonObject().deepCopy();
		String mine = p.getOrDefault("mapver", "");
		v.addProperty("t", older(mine, v.remove("minver").getAsString()) ? "2" : older(mine, v.get("ver").getAsString()) ? "1" : "0");
		JsonObject map = new JsonObject();
		for (String k : new String[] { "ver", "isbn", "check", "product", "publish" })
			map.add(k, v.remove(k));
		map.add("onlinever", map.get("ver"));
		v.add("map", map);
		if (!v.getAsJsonObject("patch").get("map").getAsString().equals(mine))
			v.remove("patch");
		return StubServer.Resp.json(v.toString());
	}

	/** Compares versions by their numbers ("Ols_Map_7.1" before "Ols_Map_7.10"). */
	private static boolean older(String a, String b) {
		String[] x = a.replaceAll("[^0-9.]", "").split("\\."), y = b.replaceAll("[^0-9.]", "").split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			long m = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
			long n = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
			if (m != n)
				return m < n;
		}
		return false;
	}

	/** Weather or air quality of a region, else of its city, else of its province. */
	private StubServer.Resp weather(boolean observe, int region) {
		JsonObject table = data.getAsJsonObject(observe ? "weather" : "air");
		int at = 0;
		for (int r : new int[] { region, region / 100 * 100, region / 10000 * 10000 })
			if (at == 0 && table.has(String.valueOf(r)))
				at = r;
		List<Map<String, Object>> out = new ArrayList<>();
		if (at != 0) {
			JsonObject w = table.getAsJsonObject(String.valueOf(at));
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("regioncode", at);
			m.put("regionname", data.getAsJsonObject("regions").get(String.valueOf(at)).getAsString());
			String now = ZonedDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:00"));
			if (observe) {
				m.put("publish_time", now);
				for (Map.Entry<String, JsonElement> f : w.entrySet())
					m.put(f.getKey(), f.getValue());
			} else {
				String main = "";
				int aqi = 0;
				for (String k : BP.keySet()) {
					m.put(k, w.get(k));
					int i = iaqi(k, w.get(k).getAsDouble());
					// Ties keep the pollutant that comes first in BP's order, so only one is
					// named, whereas the HJ 633 method names every pollutant that shares the
					// highest IAQI as a primary pollutant.
					if (i > aqi) {
						aqi = i;
						main = k;
					}
				}
				m.put("o38h", w.get("o38h"));
				int level = aqi <= 50 ? 1 : aqi <= 100 ? 2 : aqi <= 150 ? 3 : aqi <= 200 ? 4 : aqi <= 300 ? 5 : 6;
				m.put("aqi", aqi);
				m.put("mainpollution", aqi <= 50 ? "" : main);
				m.put("realtimelevel", level);
				m.put("levelno", String.valueOf(level));
				m.put("avgaqi", Math.max(iaqi("pm25", w.get("pm25_24h").getAsDouble()), iaqi("pm10", w.get("pm10_24h").getAsDouble())));
				m.put("flushtime", now);
				m.put("updatetime", now);
			}
			out.add(m);
		}
		return json(ok("resultsize", out.size(), "resultlist", out));
	}

	private static int iaqi(String k, double c) {
		double[] bp = BP.get(k);
		for (int i = 1; i < bp.length; i++)
			if (c <= bp[i])
				return (int) Math.ceil((IAQI[i] - IAQI[i - 1]) / (bp[i] - bp[i - 1]) * (c - bp[i - 1]) + IAQI[i - 1]);
		return 500;
	}

	/** Type 1 makes (or finds) the short link of a long one; type 2 resolves a short link. */
	private StubServer.Resp link(String host, Map<String, String> p) {
		if (num(p, "type") == 1) {
			String url = p.getOrDefault("longurl", "");
			if (!url.matches("https?://.+"))
				return error("errcode", 400, "bad url");
			String code = Long.toString(AccountStub.md5(url).hashCode() & 0xffffffffL, 36);
			links.put(code, url);
			return json(ok("shorturl", "http://" + host + "/s/" + code));
		}
		String s = p.getOrDefault("shorturl", "");
		String url = links.get(s.substring(s.lastIndexOf('/') + 1));
		return url == null ? error("errcode", 404, "unknown short link") : json(ok("longurl", url));
	}
}
