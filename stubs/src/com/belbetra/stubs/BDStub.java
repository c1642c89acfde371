/*
 * Stand-in for the maker's online-service servers (not their code): the third-party web-API
 * service of group-buys, coupons, hotels, restaurants and houses, over a small data set placed
 * around the test point of region 440300 (x, y in 1/3,600,000 degree). Every answer is computed
 * from the request: filtered, measured from the asked point, sorted and paged.
 */
package com.belbetra.stubs;

import static com.belbetra.stubs.AccountStub.reply;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BDStub implements StubServer.Service {
	static final String HOST = "bd.example";
	static final String CITY = "440300";
	static final long CX = 410816700L, CY = 81362600L;
	static final int RADIUS = 5000; // metres around the asked point that count as "near"

	/** A group-buy (type 1) or coupon (type 2); field names are the wire's (the client's bean fields). */
	static final class Gc {
		String uid, title, shopName, desc, imgUrl, address, tel, url, poiUid;
		int type, sold, distance;
		double price, origPrice;
		long startTime, endTime, x, y;
	}

	/** A hotel (kind 1) or restaurant (kind 2). */
	static final class Near {
		String uid, name, address, tel, imgUrl, desc;
		long x, y;
		int distance, kind, star;
		double price, rating;
	}

	static final class House {
		String uid, name, address, priceUnit = "yuan/m2", developer, propertyType, openDate, tel, imgUrl, desc;
		long x, y;
		double avgPrice;
	}

	private final List<Gc> gcs = new ArrayList<>();
	private final List<Near> pois = new ArrayList<>();
	private final List<House> houses = new ArrayList<>();
	private static final String[] SRC_NAMES = { "SiteA", "SiteB" };
	private static final int[] SRC_IDS = { 6, 7 };
	private static final String[] ROOMS = { "Standard", "Twin", "Suite" };

	BDStub() {
		long now = System.currentTimeMillis() / 1000;
		// 16 offers within about 600 m of the test point: 9 group-buys (even ones and the last), 7 coupons;
		// three group-buys and a coupon belong to POI 2319138.
		for (int i = 0; i < 16; i++) {
			Gc g = new Gc();
			g.type = i % 2 == 0 || i == 15 ? 1 : 2;
			g.uid = i == 1 ? "0021011301201" : "00210113" + (1000 + i);
			g.title = i == 1 ? "20 off 100" : (g.type == 1 ? "Set meal " : "Voucher ") + i;
			g.shopName = "Shop " + i;
			g.desc = g.title + " at " + g.shopName;
			g.price = 20 + (i * 37) % 90;
			g.origPrice = g.price * 1.5;
			g.sold = (i * 53) % 400;
			g.startTime = now - 30 * 86400L;
			g.endTime = now + 60 * 86400L;
			g.x = CX + ((i * 7919) % 41 - 20) * 1000L;
			g.y = CY + ((i * 104729) % 41 - 20) * 1000L;
			g.address = "Road " + i + ", Futian";
			g.tel = "0755-2000" + (1000 + i);
			g.poiUid = i <= 4 && i != 1 ? "2319138" : "23191" + (10 + i);
			g.url = "http://" + HOST + "/gc?uid=" + g.uid;
			g.imgUrl = "http://" + HOST + "/img/gc" + i + ".png";
			gcs.add(g);
		}
		// 75 hotels spread over the city, so that a page from 61 still finds ten.
		for (int i = 0; i < 75; i++)
			pois.add(poi(1, i == 0 ? "1888340" : i == 1 ? "-3007802" : String.valueOf(1888400 + i), i));
		for (int i = 0; i < 5; i++)
			pois.add(poi(2, i == 0 ? "12750101" : String.valueOf(12750200 + i), i));
		for (int i = 0; i < 3; i++) {
			House h = new House();
			h.uid = String.valueOf(111 + i);
			h.name = "Garden " + h.uid;
			h.address = "Block " + i + ", Longgang";
			h.x = CX + (i + 1) * 9000L;
			h.y = CY - (i + 1) * 7000L;
			h.avgPrice = 30000 + i * 4500;
			h.developer = "Developer " + i;
			h.propertyType = "residential";
			h.openDate = "2015-0" + (i + 4) + "-01";
			h.tel = "0755-3000" + (1000 + i);
			h.imgUrl = "http://" + HOST + "/img/house" + i + ".png";
			h.desc = "Project " + h.name;
			houses.add(h);
		}
	}

	private static Near poi(int kind, String uid, int i) {
		Near n = new Near();
		n.kind = kind;
		n.uid = uid;
		n.name = (kind == 1 ? "Hotel " : "Restaurant ") + i;
		n.address = "Street " + i + ", Luohu";
		n.tel = "0755-4000" + (1000 + i);
		n.x = CX + ((i * 6151) % 301 - 150) * 1200L;
		n.y = CY + ((i * 3571) % 301 - 150) * 1200L;
		n.star = kind == 1 ? 2 + i % 4 : 0;
		n.price = kind == 1 ? roomPrice(uid, 0, 0) : 40 + i * 15;
		n.rating = 3 + (i % 20) / 10.0;
		n.imgUrl = "http://" + HOST + "/img/" + uid + ".png";
		n.desc = n.name + " near " + n.address;
		return n;
	}

	/** The nightly price of room r from source index s of a hotel. */
	static double roomPrice(String hotel, int s, int r) {
		return 180 + Math.floorMod(hotel.hashCode(), 20) * 10 + r * 110 + s * 15;
	}

	/** Great-circle metres between two points given in 1/3,600,000 degree. */
	static int metres(long x1, long y1, long x2, long y2) {
		double la1 = Math.toRadians(y1 / 3.6e6), la2 = Math.toRadians(y2 / 3.6e6);
		double dla = la2 - la1, dlo = Math.toRadians((x2 - x1) / 3.6e6);
		double h = Math.pow(Math.sin(dla / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dlo / 2), 2);
		return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
	}

	private static long num(StubServer.Req r, String k, long def) {
		try {
			return Long.parseLong(r.q(k));
		} catch (RuntimeException e) {
			return def;
		}
	}

	/** The offers of a type near (x, y) in the city, with distances filled, sorted by sort. */
	private List<Gc> near(StubServer.Req r, int type) {
		long x = num(r, "x", 0), y = num(r, "y", 0);
		List<Gc> out = new ArrayList<>();
		if (!CITY.equals(r.q("city")))
			return out;
		for (Gc g : gcs) {
			int d = metres(x, y, g.x, g.y);
			if (g.type == type && d <= RADIUS) {
				Gc c = copy(g);
				c.distance = d;
				out.add(c);
			}
		}
		long sort = num(r, "sort", 0);
		out.sort(sort == 1 ? Comparator.comparingDouble((Gc g) -> g.price)
				: sort == 2 ? Comparator.comparingInt((Gc g) -> -g.sold) : Comparator.comparingInt((Gc g) -> g.distance));
		return out;
	}

	@SuppressWarnings("unchecked")
	private static <T> T copy(T o) {
		return (T) StubServer.GSON.fromJson(StubServer.GSON.toJson(o), o.getClass());
	}

	/** Items sno..sno+num-1 (1-based) of a list. */
	private static <T> List<T> page(List<T> all, long sno, long num) {
		int from = (int) Math.max(0, Math.min(all.size(), sno - 1));
		return new ArrayList<>(all.subList(from, (int) Math.min(all.size(), from + Math.max(0, num))));
	}

	@Override
	public StubServer.Resp handle(StubServer.Req r) throws Exception {
		String p = r.path.substring(r.path.lastIndexOf('/') + 1);
		Map<String, Object> m = reply(0, "ok");
		String uid = r.q("uid");
		int type = (int) num(r, "type", 0);
		switch (p) {
		case "gc_count.php":
			m.put("total", near(r, type).size());
			break;
		case "gc_list.php": {
			List<Gc> all = near(r, type);
			m.put("total", all.size());
			m.put("data", page(all, num(r, "sno", 1), num(r, "num", 10)));
			break;
		}
		case "poi_gc.php": {
			List<Gc> out = new ArrayList<>();
			for (Gc g : gcs)
				if (g.poiUid.equals(uid) && g.type == type)
					out.add(g);
			m.put("total", out.size());
			m.put("data", out);
			break;
		}
		case "gc_detail.php":
			for (Gc g : gcs)
				if (g.uid.equals(uid) && g.type == type)
					m.put("data", g);
			break;
		case "hotel_list.php": {
			long x = num(r, "x", 0), y = num(r, "y", 0);
			List<Near> all = new ArrayList<>();
			if (CITY.equals(r.q("city")) && type == 101)
				for (Near n : pois)
					if (n.kind == 1) {
						Near c = copy(n);
						c.distance = metres(x, y, n.x, n.y);
						all.add(c);
					}
			all.sort(num(r, "sort", 0) == 1 ? Comparator.comparingDouble((Near n) -> n.price)
					: Comparator.comparingInt((Near n) -> n.distance));
			m.put("total", all.size());
			m.put("data", page(all, num(r, "s", 1), num(r, "p", 10)));
			break;
		}
		case "poi_detail.php":
			for (Near n : pois)
				if (n.uid.equals(uid) && n.kind == ("cater".equals(r.q("kind")) ? 2 : 1))
					m.put("data", n);
			break;
		case "house_detail.php":
			for (House h : houses)
				if (h.uid.equals(uid))
					m.put("data", h);
			break;
		case "rate_source.php":
		case "rate_plan.php": {
			Near hotel = null;
			for (Near n : pois)
				if (n.kind == 1 && n.uid.equals(uid))
					hotel = n;
			long nights = nights(r.q("checkindate"), r.q("checkoutdate"));
			if (hotel == null)
				return StubServer.Resp.json(reply(1, "not found"));
			if (nights <= 0)
				return StubServer.Resp.json(reply(2, "check-out must be after check-in"));
			List<Map<String, Object>> out = new ArrayList<>();
			for (int s = 0; s < SRC_IDS.length; s++) {
				if (p.equals("rate_source.php")) {
					Map<String, Object> src = new LinkedHashMap<>();
					src.put("srcId", SRC_IDS[s]);
					src.put("srcName", SRC_NAMES[s]);
					src.put("price", roomPrice(uid, s, 0) * nights);
					out.add(src);
				} else if (String.valueOf(SRC_IDS[s]).equals(r.q("src"))) {
					for (int k = 0; k < ROOMS.length; k++) {
						Map<String, Object> room = new LinkedHashMap<>();
						room.put("roomName", ROOMS[k]);
						room.put("fromName", SRC_NAMES[s]);
						room.put("bookUrl", "http://" + HOST + "/book?h=" + uid + "&r=" + (SRC_IDS[s] * 10 + k)
								+ "&in=" + r.q("checkindate") + "&out=" + r.q("checkoutdate"));
						room.put("price", roomPrice(uid, s, k) * nights);
						room.put("breakfast", String.valueOf(k));
						room.put("bedType", k == 1 ? "twin" : "double");
						out.add(room);
					}
				}
			}
			m.put("data", out);
			break;
		}
		default:
			return null;
		}
		if (p.contains("detail") && !m.containsKey("data"))
			return StubServer.Resp.json(reply(1, "not found"));
		return StubServer.Resp.json(m);
	}

	/** Nights between two yyyyMMdd dates; -1 when either does not parse. */
	static long nights(String in, String out) {
		try {
			DateTimeFormatter f = DateTimeFormatter.BASIC_ISO_DATE;
			return ChronoUnit.DAYS.between(LocalDate.parse(in, f), LocalDate.parse(out, f));
		} catch (RuntimeException e) {
			return -1;
		}
	}
}
