/*
 * Stand-in for the maker's online-service servers: the search service on the search domain
 * (search, suggest, hot_query, rgeo, geo). Raw protobuf in, raw protobuf out; each answer is
 * computed from the request and the small POI, district and bus data set in stubs/data/search.txt.
 */
package com.belbetra.stubs;

import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Geo;
import com.belbetra.ols.search.bean.HotQuery;
import com.belbetra.ols.search.bean.Search;
import com.belbetra.ols.search.bean.Spec;
import com.belbetra.ols.search.bean.Suggest;
import com.google.protobuf.ByteString;
import com.google.protobuf.Message;
import com.google.protobuf.TextFormat;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SearchStub implements StubServer.Service {

	/** A POI, a bus stop or a bus line; x/y in 1/3,600,000 degree. */
	static final class Poi {
		String id, name, type, adcode, addr, deep, kcode;
		int code, x, y;
		double price = -1;
	}

	/** A city (dist empty) or district with its box. */
	static final class Dist {
		String code, prov, city, dist;
		int x0, y0, x1, y1;
	}

	private final List<Poi> pois = new ArrayList<>(), stops = new ArrayList<>(), lines = new ArrayList<>();
	private final List<Dist> dists = new ArrayList<>();

	SearchStub() {
		try {
			Map<String, Poi> byId = new LinkedHashMap<>();
			for (String l : new String(StubServer.data("search.txt"), StandardCharsets.UTF_8).split("\n")) {
				String[] f = l.split("\\|", -1);
				if (f[0].equals("D")) {
					Dist d = new Dist();
					d.code = f[1]; d.prov = f[2]; d.city = f[3]; d.dist = f[4];
					d.x0 = u(f[5]); d.y0 = u(f[6]); d.x1 = u(f[7]); d.y1 = u(f[8]);
					dists.add(d);
				} else if (f[0].equals("P")) {
					Poi o = poi(f[1], f[2], f[3], u(f[5]), u(f[6]), f[7], f[8]);
					o.code = Integer.parseInt(f[4]);
					o.price = f[9].isEmpty() ? -1 : Double.parseDouble(f[9]);
					o.deep = f.length > 10 ? f[10] : "";
					o.kcode = f.length > 11 ? f[11] : "";
					pois.add(o);
				} else if (f[0].equals("S")) {
					Poi o = poi(f[1], f[2], "交通设施;公交车站", u(f[3]), u(f[4]), f[5], "途经:");
					stops.add(o);
					byId.put(o.id, o);
				} else if (f[0].equals("L")) {
					String[] ids = f[4].split(",");
					Poi first = byId.get(ids[0]);
					Poi o = poi(f[1], f[2], "公交线路", first.x, first.y, f[3], "");
					for (String id : ids) {
						o.addr += (o.addr.isEmpty() ? "" : "—") + byId.get(id).name;
						byId.get(id).addr += (byId.get(id).addr.endsWith(":") ? "" : ",") + o.name;
					}
					lines.add(o);
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Poi poi(String id, String name, String type, int x, int y, String adcode, String addr) {
		Poi o = new Poi();
		o.id = id; o.name = name; o.type = type; o.x = x; o.y = y; o.adcode = adcode; o.addr = addr;
		o.deep = o.kcode = "";
		return o;
	}

	private static int u(String deg) {
		return (int) Math.round(Double.parseDouble(deg) * 3600000);
	}

	@Override
	public StubServer.Resp handle(StubServer.Req req) throws Exception {
		byte[] b = req.body;
		Message m;
		switch (req.path) {
		case "/search": m = search(Search.SearchParam.parseFrom(b)); break;
		case "/suggest": m = suggest(Suggest.SuggestParam.parseFrom(b)); break;
		case "/hot_query": m = hot(HotQuery.HotQueryParam.parseFrom(b)); break;
		case "/rgeo": m = rgeo(Geo.RGeoParam.parseFrom(b)); break;
		case "/geo": m = geo(Geo.GeoParam.parseFrom(b)); break;
		default: return null;
		}
		// the answer, less its filter menu, on one line
		String text = TextFormat.printToUnicodeString(m instanceof Search.SearchResult
				? ((Search.SearchResult) m).toBuilder().clearFilterMenu().build() : m).replaceAll("\\s+", " ");
		System.out.println("[search stand-in] " + req.path + ": " + (text.length() > 400 ? text.substring(0, 400) + "..." : text));
		return StubServer.Resp.bytes(m.toByteArray());
	}

	private static Common.ErrorCode ok() {
		return Common.ErrorCode.newBuilder().setCode(0).setDesc("ok").build();
	}

	private static Common.GeoPoint gp(int x, int y) {
		return Common.GeoPoint.newBuilder().setX(x).setY(y).build();
	}

	// ---- search ----

	Search.SearchResult search(Search.SearchParam p) {
		Search.SearchResult.Builder r = Search.SearchResult.newBuilder().setStatus(ok())
				.setType(Search.SearchResultType.RESULT_SEARCH);
		List<Poi> db = "bus".equals(p.getDb()) ? stops : "busline".equals(p.getDb()) ? lines : pois;
		String kw = p.getKeyword(), scope = p.hasCity() ? scope(p.getCity()) : null;
		boolean basic = db == pois && p.getQueryType() == Common.QueryType.BASIC_QUERY;
		// a place name answers with its location; "<place><words>" searches the words there
		jump: for (Dist d : dists)
			for (String n : names(d))
				if (basic && !p.getNoJump() && !kw.isEmpty() && kw.startsWith(n)) {
					if (kw.equals(n))
						return r.setType(Search.SearchResultType.RESULT_LOCATION).setInfo(Search.LocationInfo
								.newBuilder().addBounds(gp(d.x0, d.y0)).addBounds(gp(d.x1, d.y1))).build();
					scope = prefix(d.code);
					kw = kw.substring(n.length());
					break jump;
				}
		List<Poi> hits = find(p, db, kw, scope);
		if (hits.isEmpty() && db == pois && !kw.isEmpty() && !p.getNoCorrect()
				&& p.getQueryType() != Common.QueryType.ID_QUERY) {
			String c = correct(find(p, db, "", scope), kw);
			if (c != null)
				hits = find(p, db, kw = c, scope);
		}
		sort(hits, p, kw);
		int start = Math.max(0, p.getStart()), count = p.getCount() > 0 ? p.getCount() : 10;
		for (int i = start; i < hits.size() && i < start + count; i++)
			r.addPois(spec(hits.get(i), p.getDetailLevel() == Search.DetailLevel.DETAIL_BRIEF));
		r.setCount(hits.size());
		if (basic || p.getQueryType() == Common.QueryType.AROUND_QUERY) {
			List<Poi> all = find(p.toBuilder().clearCategory().clearFieldFilters().build(), db, kw, scope);
			if (!all.isEmpty())
				r.setFilterMenu(menu(p, all));
		}
		Dist d = p.hasCenter() ? at(p.getCenter().getX(), p.getCenter().getY()) : null;
		if (d != null)
			r.setRgeo(Geo.RGeoItem.newBuilder().setPcd(pcd(d)));
		return r.build();
	}

	/** The records of db that the request selects, in data order. */
	private List<Poi> find(Search.SearchParam p, List<Poi> db, String kw, String scope) {
		List<Poi> out = new ArrayList<>();
		List<int[]> shape = p.hasShape() ? vertices(p.getShape()) : null;
		for (Poi o : db) {
			Common.QueryType q = p.getQueryType();
			if (q == Common.QueryType.ID_QUERY) {
				if (o.id.equals(kw))
					out.add(o);
				continue;
			}
			if (!kw.isEmpty() && !o.kcode.equalsIgnoreCase(kw) && !(o.name + o.type + o.addr).contains(kw))
				continue;
			if (!category(o, p.getCategory()) || !filters(o, p.getFieldFiltersList()))
				continue;
			if (scope != null ? !o.adcode.startsWith(scope)
					: p.getBoundsCount() == 2 && !inBox(o, p.getBounds(0), p.getBounds(1)))
				continue;
			if (q == Common.QueryType.AROUND_QUERY && p.getRange() > 0 && p.hasCenter()
					&& metres(o.x, o.y, p.getCenter().getX(), p.getCenter().getY()) > p.getRange())
				continue;
			if (q == Common.QueryType.POLYGON_QUERY && (shape == null || !inPolygon(shape, o.x, o.y)))
				continue;
			if (q == Common.QueryType.LINE_BUFFER_QUERY
					&& (shape == null || lineMetres(shape, o.x, o.y) > (p.getRange() > 0 ? p.getRange() : 500)))
				continue;
			out.add(o);
		}
		return out;
	}

	private static boolean category(Poi o, String category) {
		boolean any = false;
		for (String c : category.split("\\|")) {
			if (c.isEmpty())
				continue;
			if (o.type.contains(c))
				return true;
			any = true;
		}
		return !any;
	}

	/** Field filters: "price" takes a band "a-b" (a inclusive, b exclusive); no other field is held. */
	private static boolean filters(Poi o, List<Common.KVPair> fs) {
		for (Common.KVPair f : fs) {
			String[] band = f.getValue().toStringUtf8().split("-");
			if (!"price".equals(f.getKey()) || band.length != 2 || o.price < Double.parseDouble(band[0])
					|| o.price >= Double.parseDouble(band[1]))
				return false;
		}
		return true;
	}

	private static void sort(List<Poi> hits, Search.SearchParam p, String kw) {
		Common.SortRule s = p.getSortRule();
		if (!s.getField().isEmpty())
			hits.sort(Comparator.comparingDouble((Poi o) -> s.getAscending() ? o.price : -o.price));
		else if (p.hasCenter() && (s.getType() == Common.SortType.SORT_BY_DISTANCE
				|| p.getQueryType() == Common.QueryType.POI_RECOMMEND))
			hits.sort(Comparator.comparingDouble(o -> metres(o.x, o.y, p.getCenter().getX(), p.getCenter().getY())));
		else if (!kw.isEmpty())
			hits.sort(Comparator.comparingInt(o -> o.name.equals(kw) ? 0 : o.name.startsWith(kw) ? 1 : o.name.contains(kw) ? 2 : 3));
	}

	/** One edit (change, insert or drop one character) from kw to a part of a name in the pool. */
	static String correct(List<Poi> pool, String kw) {
		for (int n : new int[] { kw.length(), kw.length() + 1, kw.length() - 1 })
			for (Poi o : pool)
				for (int i = 0; n >= 2 && i + n <= o.name.length(); i++)
					if (oneEdit(kw, o.name.substring(i, i + n)))
						return o.name.substring(i, i + n);
		return null;
	}

	private static boolean oneEdit(String a, String b) {
		if (a.length() < b.length())
			return oneEdit(b, a);
		int i = 0;
		while (i < b.length() && a.charAt(i) == b.charAt(i))
			i++;
		if (i == a.length())
			return false;
		return a.substring(i + 1).equals(b.substring(i + (a.length() == b.length() ? 1 : 0)));
	}

	private Spec.PoiSpec spec(Poi o, boolean brief) {
		Spec.PoiSpec.Builder b = Spec.PoiSpec.newBuilder().setId(o.id).setName(o.name).setXy(gp(o.x, o.y))
				.setTypeCode(o.code).setTypeName(o.type);
		if (!brief)
			b.setAddress(o.addr);
		if (!o.deep.isEmpty())
			b.setDeepInfo(Spec.DeepInfo.newBuilder().setDeepType(o.deep));
		return b.build();
	}

	/**
	 * The filter menu of the hits: 范围 (range), 分类 (全部, then per second-level type: 全部X, its
	 * third-level types and its price bands) and 排序. Leaves the request already applies are checked.
	 */
	private Search.FilterMenu menu(Search.SearchParam p, List<Poi> hits) {
		Search.FilterMenu.Builder range = node("范围");
		for (int m : new int[] { 1000, 3000, 5000, 0 })
			range.addSubMenus(leaf(p, m == 0 ? "全城" : m / 1000 + "千米", "range", "" + m));
		Search.FilterMenu.Builder cat = node("分类").addSubMenus(leaf(p, "全部", "category", hits.get(0).type.split(";")[0]));
		Map<String, List<Poi>> groups = new LinkedHashMap<>();
		for (Poi o : hits)
			if (o.type.contains(";"))
				groups.computeIfAbsent(o.type.split(";")[1], k -> new ArrayList<>()).add(o);
		String[][] bands = { { "200元以下", "0-200" }, { "200-400元", "200-400" }, { "400元以上", "400-100000" } };
		for (Map.Entry<String, List<Poi>> g : groups.entrySet()) {
			Search.FilterMenu.Builder n = node(g.getKey()).addSubMenus(leaf(p, "全部" + g.getKey(), "category", g.getKey()));
			List<String> subs = new ArrayList<>();
			for (Poi o : g.getValue()) {
				String[] t = o.type.split(";");
				if (t.length > 2 && !subs.contains(t[2])) {
					subs.add(t[2]);
					n.addSubMenus(leaf(p, t[2], "category", t[2]));
				}
			}
			for (String[] band : bands)
				if (g.getValue().stream().anyMatch(o -> filters(o,
						List.of(Common.KVPair.newBuilder().setKey("price").setValue(ByteString.copyFromUtf8(band[1])).build()))))
					n.addSubMenus(leaf(p, band[0], "filter", "k:price,v:" + band[1], "category", g.getKey()));
			cat.addSubMenus(n);
		}
		Search.FilterMenu.Builder sort = node("排序").addSubMenus(leaf(p, "距离优先", "sort", "type:SORT_BY_DISTANCE"))
				.addSubMenus(leaf(p, "价格从低到高", "sort", "type:SORT_BY_DEFAULT,field:price,ascending:true"));
		return node("").addSubMenus(range).addSubMenus(cat).addSubMenus(sort).build();
	}

	private static Search.FilterMenu.Builder node(String name) {
		return Search.FilterMenu.newBuilder().setName(name).setType(Search.FilterMenuType.MENU_SINGLE);
	}

	private static Search.FilterMenu.Builder leaf(Search.SearchParam p, String name, String... kv) {
		Search.FilterMenu.Builder b = Search.FilterMenu.newBuilder().setName(name).setChecked(true);
		for (int i = 0; i < kv.length; i += 2) {
			b.addParams(Common.KVPair.newBuilder().setKey(kv[i]).setValue(ByteString.copyFromUtf8(kv[i + 1])));
			if (!applied(p, kv[i], kv[i + 1]))
				b.setChecked(false);
		}
		return b;
	}

	private static boolean applied(Search.SearchParam p, String key, String v) {
		Common.SortRule s = p.getSortRule();
		switch (key) {
		case "range": return p.hasRange() && v.equals("" + p.getRange());
		case "category": return v.equals(p.getCategory());
		case "sort": return v.equals("type:" + s.getType() + (s.getField().isEmpty() ? "" : ",field:" + s.getField() + ",ascending:" + s.getAscending()));
		default: return p.getFieldFiltersList().contains(Common.KVPair.newBuilder().setKey(v.split("[:,]")[1])
				.setValue(ByteString.copyFromUtf8(v.split("[:,]")[3])).build());
		}
	}

	// ---- suggest, hot words ----

	Suggest.SuggestResult suggest(Suggest.SuggestParam p) {
		List<Poi> db = new ArrayList<>("bus".equals(p.getDb()) ? stops : pois);
		if ("bus".equals(p.getDb()))
			db.addAll(lines);
		Suggest.SuggestResult.Builder r = Suggest.SuggestResult.newBuilder().setStatus(ok());
		String scope = p.getAdcode() > 0 ? prefix("" + p.getAdcode()) : null;
		List<Poi> hits = new ArrayList<>();
		for (Poi o : db)
			if (o.name.contains(p.getKeyword()) && (scope != null ? o.adcode.startsWith(scope)
					: p.getBoundsCount() < 2 || inBox(o, p.getBounds(0), p.getBounds(1))))
				hits.add(o);
		hits.sort(Comparator.comparingInt(o -> o.name.startsWith(p.getKeyword()) ? 0 : 1));
		for (int i = 0; i < hits.size() && i < 10; i++)
			r.addPois(spec(hits.get(i), false));
		Dist d = p.getBoundsCount() == 2 ? at((p.getBounds(0).getX() + p.getBounds(1).getX()) / 2,
				(p.getBounds(0).getY() + p.getBounds(1).getY()) / 2) : null;
		return r.setAdcode(p.getAdcode() > 0 ? p.getAdcode() : d != null ? Integer.parseInt(d.code) : 0).build();
	}

	/** The most frequent names (chains counted once; or the categories) within 5 km of p, nearest first. */
	HotQuery.HotQueryResult hot(HotQuery.HotQueryParam p) {
		List<Poi> near = new ArrayList<>(pois);
		near.removeIf(o -> metres(o.x, o.y, p.getP().getX(), p.getP().getY()) > 5000);
		near.sort(Comparator.comparingDouble(o -> metres(o.x, o.y, p.getP().getX(), p.getP().getY())));
		Map<String, Integer> n = new LinkedHashMap<>();
		for (Poi o : near) {
			String[] t = o.type.split(";");
			n.merge(p.getIsCategory() ? t[t.length - 1] : o.name.replaceAll("\\(.*\\)$", ""), 1, Integer::sum);
		}
		List<String> keys = new ArrayList<>(n.keySet());
		keys.sort(Comparator.comparingInt(k -> -n.get(k)));
		HotQuery.HotQueryResult.Builder r = HotQuery.HotQueryResult.newBuilder().setStatus(ok());
		return r.addAllQueries(keys.subList(0, Math.min(keys.size(), p.getCount() > 0 ? p.getCount() : 10))).build();
	}

	// ---- reverse geocoding, geocoding ----

	Geo.RGeoResult rgeo(Geo.RGeoParam p) {
		Geo.RGeoResult.Builder r = Geo.RGeoResult.newBuilder().setStatus(ok());
		if (p.getPointType() == Geo.RGeoType.RGEO_BOUNDS && p.getPCount() >= 2) {
			for (Dist d : dists) {
				Poi c = poi("", "", "", (d.x0 + d.x1) / 2, (d.y0 + d.y1) / 2, "", "");
				if (!d.dist.isEmpty() && inBox(c, p.getP(0), p.getP(1)))
					r.addResults(Geo.RGeoItem.newBuilder().setPcd(pcd(d)));
			}
			return r.build();
		}
		for (Common.GeoPoint g : p.getPList()) {
			Geo.RGeoItem.Builder item = Geo.RGeoItem.newBuilder();
			Dist d = at(g.getX(), g.getY());
			if (d != null)
				item.setPcd(pcd(d));
			List<Poi> near = new ArrayList<>(pois);
			near.sort(Comparator.comparingDouble(o -> metres(o.x, o.y, g.getX(), g.getY())));
			if (p.getShowAddress() && d != null)
				item.setAddress(full(d) + near.get(0).addr + "附近");
			for (int i = 0; i < p.getPn() && i < near.size(); i++)
				item.addPois(spec(near.get(i), false));
			r.addResults(item);
		}
		return r.build();
	}

	/** POIs whose name the address holds, else the most specific district it names. */
	Geo.GeoResult geo(Geo.GeoParam p) {
		Geo.GeoResult.Builder r = Geo.GeoResult.newBuilder().setStatus(ok());
		String a = p.getAddress(), scope = p.getRestricted() && !p.getCity().isEmpty() ? scope(p.getCity()) : null;
		for (Poi o : pois)
			if (a.contains(o.name) && (scope == null || o.adcode.startsWith(scope)))
				r.addResults(Geo.GeoItem.newBuilder().setP(gp(o.x, o.y)).setAddress(full(dist(o.adcode)) + o.addr + o.name));
		for (int i = dists.size() - 1; i >= 0 && r.getResultsCount() == 0; i--) {
			Dist d = dists.get(i);
			if (a.contains(d.dist.isEmpty() ? d.city : d.dist) && (scope == null || d.code.startsWith(scope)))
				r.addResults(Geo.GeoItem.newBuilder().setP(gp((d.x0 + d.x1) / 2, (d.y0 + d.y1) / 2)).setAddress(full(d)));
		}
		return r.build();
	}

	private static Geo.PCD pcd(Dist d) {
		return Geo.PCD.newBuilder().setProvince(d.prov).setCity(d.city).setDistrict(d.dist).build();
	}

	private static String full(Dist d) {
		return d == null ? "" : (d.prov.equals(d.city) ? "" : d.prov) + d.city + d.dist;
	}

	// ---- places and geometry ----

	/** The names a city or district is called by: "深圳市" and "深圳". */
	private static List<String> names(Dist d) {
		String n = d.dist.isEmpty() ? d.city : d.dist;
		return n.length() > 2 && "市区县".indexOf(n.charAt(n.length() - 1)) >= 0 ? List.of(n, n.substring(0, n.length() - 1)) : List.of(n);
	}

	/** A city given as a name or an adcode, as an adcode prefix ("440300" gives "4403"). */
	private String scope(String city) {
		for (Dist d : dists)
			if (d.code.equals(city) || names(d).contains(city))
				return prefix(d.code);
		return prefix(city);
	}

	private static String prefix(String adcode) {
		return adcode.replaceAll("0+$", "");
	}

	private Dist dist(String adcode) {
		for (Dist d : dists)
			if (d.code.equals(adcode))
				return d;
		return null;
	}

	/** The smallest city or district box holding the point. */
	private Dist at(int x, int y) {
		Dist best = null;
		for (Dist d : dists)
			if (x >= d.x0 && x <= d.x1 && y >= d.y0 && y <= d.y1
					&& (best == null || (double) (d.x1 - d.x0) * (d.y1 - d.y0) < (double) (best.x1 - best.x0) * (best.y1 - best.y0)))
				best = d;
		return best;
	}

	/** In the box of two corners, whichever way round they come. */
	private static boolean inBox(Poi o, Common.GeoPoint a, Common.GeoPoint b) {
		return o.x >= Math.min(a.getX(), b.getX()) && o.x <= Math.max(a.getX(), b.getX())
				&& o.y >= Math.min(a.getY(), b.getY()) && o.y <= Math.max(a.getY(), b.getY());
	}

	/** The shape's vertices: the base, then each point the previous one plus its diffs. */
	static List<int[]> vertices(Common.GeoShape s) {
		List<int[]> v = new ArrayList<>();
		v.add(new int[] { s.getBase().getX(), s.getBase().getY() });
		for (int i = 0; i < s.getXDiffCount() && i < s.getYDiffCount(); i++)
			v.add(new int[] { v.get(i)[0] + s.getXDiff(i), v.get(i)[1] + s.getYDiff(i) });
		return v;
	}

	/** Even-odd rule; the closing edge is implicit. */
	private static boolean inPolygon(List<int[]> v, int x, int y) {
		boolean in = false;
		for (int i = 0, j = v.size() - 1; i < v.size(); j = i++) {
			int[] a = v.get(i), b = v.get(j);
			if ((a[1] > y) != (b[1] > y) && x < (double) (b[0] - a[0]) * (y - a[1]) / (b[1] - a[1]) + a[0])
				in = !in;
		}
		return in;
	}

	private static double metres(int x1, int y1, int x2, int y2) {
		double f = Math.PI / 180 / 3600000, la1 = y1 * f, la2 = y2 * f;
		double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin((x2 - x1) * f / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	/** Distance to the polyline, on a local flat projection around the point. */
	private static double lineMetres(List<int[]> v, int x, int y) {
		double ky = 6371000 * Math.PI / 180 / 3600000, kx = ky * Math.cos(y * Math.PI / 180 / 3600000), best = Double.MAX_VALUE;
		for (int i = 0; i < v.size(); i++) {
			int[] a = v.get(i), b = v.get(Math.min(i + 1, v.size() - 1));
			double ax = (a[0] - x) * kx, ay = (a[1] - y) * ky, dx = (b[0] - a[0]) * kx, dy = (b[1] - a[1]) * ky;
			double t = dx == 0 && dy == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / (dx * dx + dy * dy)));
			best = Math.min(best, Math.hypot(ax + t * dx, ay + t * dy));
		}
		return best;
	}
}
