/*
 * Stand-in for the maker's online-service servers (not their code). Two services over one small
 * made-up bus and metro network (stubs/data/transit.txt):
 * - tmctest.example/cgi/: pts_plan.ums (trip planning), pts_station.ums (stations in a radius) and
 *   pts_path.ums (a line or its section), answered as UMSA replies with little-endian records and
 *   UTF-16LE names;
 * - subway.example/: the metro file service (key ticket, versions, download URLs, the four
 *   sw_*.cld files and the map images, written from the same network).
 */
package com.belbetra.stubs;

import com.belbetra.stubs.StubServer.Req;
import com.belbetra.stubs.StubServer.Resp;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.Deflater;

import javax.imageio.ImageIO;

public final class TransitStub implements StubServer.Service {

	static final String BUS_HOST = "tmctest.example", SUBWAY_HOST = "subway.example";
	/** Key of the sw_*.cld files: ints are XORed with it, strings byte by byte with its LE bytes. */
	private static final int KEY = 0x5AC3E71D;
	private static final String[] SW = { "sw_city.cld", "sw_line.cld", "sw_linestop.cld", "sw_stop.cld" };
	private static final Charset GBK = Charset.forName("GBK");
	/** Names of the sw_*.cld files that tests make unavailable: they are answered 503. */
	public static final Set<String> DOWN = ConcurrentHashMap.newKeySet();

	static final class St {
		int id, type;
		long x, y;
		String name;
		final List<Ln> lines = new ArrayList<>();
	}

	static final class Ln {
		int id, type, price, headway, first, last, color;
		String name;
		final List<St> st = new ArrayList<>();

		long length() {
			double d = 0;
			for (int i = 1; i < st.size(); i++)
				d += dist(st.get(i - 1).x, st.get(i - 1).y, st.get(i).x, st.get(i).y);
			return Math.round(d);
		}
	}

	private final List<St> stations = new ArrayList<>();
	private final Map<Integer, St> byId = new HashMap<>();
	private final List<Ln> lines = new ArrayList<>();
	private int city, version;
	private String cityName;

	TransitStub() {
		String text;
		try {
			text = new String(StubServer.data("transit.txt"), StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
		for (String l : text.split("\n")) {
			String[] f = l.trim().split("\\s+");
			if (f[0].equals("C")) {
				city = Integer.parseInt(f[1]);
				cityName = f[2];
				version = Integer.parseInt(f[3]);
			} else if (f[0].equals("S")) {
				St s = new St();
				s.id = Integer.parseInt(f[1]);
				s.type = Integer.parseInt(f[2]);
				s.x = Math.round(Double.parseDouble(f[3]) * 3.6e6);
				s.y = Math.round(Double.parseDouble(f[4]) * 3.6e6);
				s.name = f[5];
				stations.add(s);
				byId.put(s.id, s);
			} else if (f[0].equals("L")) {
				Ln n = new Ln();
				n.id = Integer.parseInt(f[1]);
				n.type = Integer.parseInt(f[2]);
				n.price = Integer.parseInt(f[3]);
				n.headway = Integer.parseInt(f[4]);
				n.first = Integer.parseInt(f[5]);
				n.last = Integer.parseInt(f[6]);
				n.color = Integer.parseInt(f[7], 16);
				n.name = f[8];
				for (int i = 9; i < f.length; i++) {
					St s = byId.get(Integer.parseInt(f[i]));
					n.st.add(s);
					s.lines.add(n);
				}
				lines.add(n);
			}
		}
	}

	@Override
	public Resp handle(Req r) throws Exception {
		if (r.host.equals(BUS_HOST)) {
			switch (r.path) {
			case "/cgi/pts_station.ums":
				return nearStations(r);
			case "/cgi/pts_path.ums":
				return pathInfo(r);
			case "/cgi/pts_plan.ums":
				return plan(r);
			default:
				return null;
			}
		}
		String p = r.path;
		if (p.equals("/get_code.php"))
			return json(0, "code", Base64.getEncoder().encodeToString(UUID.randomUUID().toString().getBytes()));
		int type = num(r.q("type"), 0), region = num(r.q("regioncode"), -1);
		if (p.equals("/get_file_version.php")) {
			Map<String, Integer> v = new LinkedHashMap<>();
			for (int i = 1; i <= 4; i++)
				v.put("" + i, version);
			if (region == city)
				v.put("" + city, version);
			return json(0, "version", v);
		}
		if (p.equals("/get_file_url.php")) {
			if (type >= 1 && type <= 4)
				return urls("http://" + SUBWAY_HOST + "/metro/", SW[type - 1]);
			if (type != 5)
				return json(1);
			return region == city ? urls("http://" + SUBWAY_HOST + "/metro/" + city + "/", png(city, 0), png(city, 1))
					: urls("http://" + SUBWAY_HOST + "/metro/" + region + "/");
		}
		for (int i = 0; i < SW.length; i++)
			if (p.equals("/metro/" + SW[i]))
				return DOWN.contains(SW[i]) ? Resp.status(503) : Resp.bytes(swFile(i));
		for (int i = 0; i < 2; i++)
			if (p.equals("/metro/" + city + "/" + png(city, i)))
				return Resp.bytes(image(i));
		return null;
	}

	private static int num(String s, int def) {
		try {
			return Integer.parseInt(s);
		} catch (RuntimeException e) {
			return def;
		}
	}

	private static Resp json(int err, Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("errcode", err);
		m.put("errmsg", err == 0 ? "" : "bad request");
		for (int i = 0; i + 1 < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return Resp.json(m);
	}

	private static Resp urls(String url, String... names) {
		return json(0, "url", url, "filename", Arrays.asList(names));
	}

	private static String png(int region, int i) {
		return "metro_" + region + "_" + i + ".png";
	}

	// ---- geometry ----

	static double dist(long x1, long y1, long x2, long y2) {
		double dx = (x2 - x1) / 3.6e6 * 111320 * Math.cos(Math.toRadians((y1 + y2) / 7.2e6)), dy = (y2 - y1) / 3.6e6 * 110574;
		return Math.hypot(dx, dy);
	}

	private static long[] point(String s) {
		String[] f = s.split(",");
		return new long[] { Long.parseLong(f[0].trim()), Long.parseLong(f[1].trim()) };
	}

	/** Map picture position of a metro stop: 10000 px per degree from 113.9 E, 22.84 N. */
	private static int px(St s) {
		return (int) Math.round((s.x / 3.6e6 - 113.9) * 10000);
	}

	private static int py(St s) {
		return (int) Math.round((22.84 - s.y / 3.6e6) * 10000);
	}

	// ---- little-endian records ----

	/** struct-like packing: B u8, H u16, I u32 (Number arguments), x raw bytes (byte[] argument). */
	static byte[] pack(String fmt, Object... v) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < fmt.length(); i++) {
			char c = fmt.charAt(i);
			if (c == 'x') {
				out.writeBytes((byte[]) v[i]);
				continue;
			}
			long n = ((Number) v[i]).longValue();
			ByteBuffer b = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) n);
			out.write(b.array(), 0, c == 'B' ? 1 : c == 'H' ? 2 : 4);
		}
		return out.toByteArray();
	}

	static byte[] cat(List<byte[]> parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		parts.forEach(out::writeBytes);
		return out.toByteArray();
	}

	private static byte[] utf16(String s) {
		return s.getBytes(StandardCharsets.UTF_16LE);
	}

	private static byte[] shape(List<long[]> pts) {
		List<byte[]> l = new ArrayList<>();
		for (long[] p : pts)
			l.add(pack("II", p[0], p[1]));
		return cat(l);
	}

	private static byte[] passPath(Ln l) {
		byte[] nb = utf16(l.name);
		return pack("IIIHHHHIx", 24 + nb.length, l.id, 24, nb.length, l.first, l.last, l.st.size(), l.length(), nb);
	}

	private static byte[] station(St s) {
		byte[] nb = utf16(s.name);
		List<byte[]> pp = new ArrayList<>();
		s.lines.forEach(l -> pp.add(passPath(l)));
		byte[] p = cat(pp);
		return pack("IIIIHHIIIxx", 32 + nb.length + p.length, s.x, s.y, s.id, s.type, nb.length, 32, pp.size(),
				32 + nb.length, nb, p);
	}

	private static byte[] stations(List<St> l) {
		List<byte[]> b = new ArrayList<>();
		l.forEach(s -> b.add(station(s)));
		return cat(b);
	}

	private static List<long[]> pts(List<St> l) {
		List<long[]> p = new ArrayList<>();
		l.forEach(s -> p.add(new long[] { s.x, s.y }));
		return p;
	}

	private static byte[] segPath(Ln l) {
		byte[] nb = utf16(l.name);
		return pack("IIIHBBHHx", 20 + nb.length, l.id, 20, nb.length, l.type, l.price, l.first, l.last, nb);
	}

	/** UMSA reply: 64-byte header, data header, business header, then the (zlib) body. */
	private static Resp umsa(List<byte[]> records, boolean zip) {
		byte[] raw = cat(records), body = raw;
		if (zip) {
			Deflater d = new Deflater();
			d.setInput(raw);
			d.finish();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			while (!d.finished())
				out.write(buf, 0, d.deflate(buf));
			body = out.toByteArray();
		}
		return Resp.bytes(pack("xIHHxIIHxHHIIx", "UMSA".getBytes(), 92 + body.length, 0, 0, new byte[52],
				28 + body.length, 0, records.size(), new byte[6], zip ? 1 : 0, 0, body.length, raw.length, body));
	}

	private static Resp umsaError(int status) {
		return Resp.bytes(pack("xIHHx", "UMSA".getBytes(), 64, 0, status, new byte[52]));
	}

	// ---- pts_station, pts_path ----

	private Resp nearStations(Req r) {
		long[] c;
		int radius, type;
		try {
			c = point(r.q("c"));
			radius = Integer.parseInt(r.q("r"));
			type = Integer.parseInt(r.q("s"));
		} catch (RuntimeException e) {
			return umsaError(1);
		}
		List<St> found = new ArrayList<>();
		for (St s : stations)
			if (num(r.q("d"), 0) == city && s.type == type && dist(c[0], c[1], s.x, s.y) <= radius)
				found.add(s);
		found.sort((a, b) -> Double.compare(dist(c[0], c[1], a.x, a.y), dist(c[0], c[1], b.x, b.y)));
		List<byte[]> recs = new ArrayList<>();
		found.forEach(s -> recs.add(station(s)));
		return umsa(recs, false);
	}

	private Resp pathInfo(Req r) {
		if (r.q("pid") == null)
			return umsaError(1);
		Ln line = null;
		for (Ln l : lines)
			if (l.id == num(r.q("pid"), -1) && num(r.q("d"), 0) == city)
				line = l;
		if (line == null)
			return umsa(new ArrayList<>(), true);
		List<St> sec = new ArrayList<>(line.st);
		int i = sec.indexOf(byId.get(num(r.q("sid"), -1))), j = sec.indexOf(byId.get(num(r.q("eid"), -1)));
		if (i >= 0 && j >= 0) {
			sec = new ArrayList<>(line.st.subList(Math.min(i, j), Math.max(i, j) + 1));
			if (i > j)
				java.util.Collections.reverse(sec);
		}
		Ln part = new Ln();
		part.st.addAll(sec);
		byte[] nb = utf16(line.name), st = stations(sec), sc = shape(pts(sec));
		int so = 40 + nb.length, co = so + st.length;
		return umsa(List.of(pack("IIIBBBBIHHHHIIHHxxx", co + sc.length, line.id, 40, nb.length, line.type, line.headway,
				line.price, part.length(), line.first, line.last, sec.size(), sec.size(), so, co, 0, 0, nb, st, sc)), true);
	}

	// ---- pts_plan: Dijkstra over (station, line, direction) states ----

	private static final double WALK = 75, BUS = 333, METRO = 600; // metres per minute
	private static final double TRANSFER = 300, REACH = 1000; // walking transfer, reach of a point (m)

	/** Cost of one step under the plan favourite; time also breaks ties. */
	private static double cost(int pf, double time, double fare, double board, double dist, double walk) {
		double c = pf == 1 ? fare * 1000 : pf == 2 ? board * 1000 : pf == 3 ? dist : pf == 4 ? walk * 10 : time;
		return c + (pf == 0 ? 0 : time * 1e-3);
	}

	@SuppressWarnings("unchecked")
	private Resp plan(Req r) {
		int p, pf, st;
		List<St> from = new ArrayList<>(), to = new ArrayList<>();
		long[] a, b;
		try {
			p = Integer.parseInt(r.q("p"));
			pf = Integer.parseInt(r.q("pf"));
			st = num(r.q("st"), -1);
			if (p == 2 || !r.q("ds").contains(",")) {
				St s = byId.get(Integer.parseInt(r.q("ds"))), e = byId.get(Integer.parseInt(r.q("de")));
				if (s == null || e == null || num(r.q("d"), 0) != city)
					return umsa(new ArrayList<>(), true);
				from.add(s);
				to.add(e);
				a = new long[] { s.x, s.y };
				b = new long[] { e.x, e.y };
			} else {
				a = point(r.q("ds"));
				b = point(r.q("de"));
				for (St s : stations) {
					if (num(r.q("d"), 0) == city && dist(a[0], a[1], s.x, s.y) <= REACH)
						from.add(s);
					if (num(r.q("d"), 0) == city && dist(b[0], b[1], s.x, s.y) <= REACH)
						to.add(s);
				}
			}
		} catch (RuntimeException e) {
			return umsaError(1);
		}
		List<Ln> usable = new ArrayList<>();
		for (Ln l : lines)
			if ((p != 2 || l.type == 2) && (st < 0 || (l.first <= st && st <= l.last)))
				usable.add(l);
		Map<String, Object[]> found = new LinkedHashMap<>();
		double[] penalty = new double[lines.size()];
		for (int run = 0; run < 5; run++) {
			Object[] res = search(from, to, a, b, usable, pf, penalty);
			if (res == null)
				break;
			found.putIfAbsent((String) res[2], res);
			for (Ln l : (List<Ln>) res[3])
				penalty[lines.indexOf(l)] = 1e6;
		}
		List<Object[]> plans = new ArrayList<>(found.values());
		plans.sort((x, y) -> Double.compare((Double) x[1], (Double) y[1]));
		List<byte[]> recs = new ArrayList<>();
		plans.forEach(x -> recs.add((byte[]) x[0]));
		return umsa(recs, true);
	}

	/**
	 * One shortest search. Node n = station * K + k, k = 0 on foot, 1 + 2 * line + dir riding;
	 * START and END are the two last nodes. Returns {scheme record, real cost, signature, lines}.
	 */
	private Object[] search(List<St> from, List<St> to, long[] a, long[] b, List<Ln> usable, int pf, double[] penalty) {
		int nl = lines.size(), k = 1 + 2 * nl, start = stations.size() * k, end = start + 1;
		double[] best = new double[end + 1], real = new double[end + 1];
		int[] prev = new int[end + 1];
		Arrays.fill(best, Double.MAX_VALUE);
		Arrays.fill(prev, -1);
		best[start] = 0;
		PriorityQueue<double[]> q = new PriorityQueue<>((x, y) -> Double.compare(x[0], y[0]));
		q.add(new double[] { 0, start });
		while (!q.isEmpty()) {
			double[] top = q.poll();
			int n = (int) top[1];
			if (top[0] > best[n])
				continue;
			if (n == end)
				break;
			List<double[]> edges = new ArrayList<>(); // {to, cost, real cost}
			if (n == start) {
				for (St s : from) {
					double w = dist(a[0], a[1], s.x, s.y);
					edges.add(new double[] { stations.indexOf(s) * k, cost(pf, w / WALK, 0, 0, w, w) });
				}
			} else {
				St s = stations.get(n / k);
				int kk = n % k;
				if (kk == 0) {
					if (to.contains(s)) {
						double w = dist(s.x, s.y, b[0], b[1]);
						edges.add(new double[] { end, cost(pf, w / WALK, 0, 0, w, w) });
					}
					for (Ln l : s.lines) {
						int li = lines.indexOf(l), pos = l.st.indexOf(s);
						for (int dir = 0; dir < 2 && usable.contains(l); dir++)
							if (pos + (dir == 0 ? 1 : -1) >= 0 && pos + (dir == 0 ? 1 : -1) < l.st.size())
								edges.add(new double[] { n + 1 + 2 * li + dir, cost(pf, l.headway / 2.0, l.price, 1, 0, 0),
										penalty[li] });
					}
					for (St o : stations) {
						double w = dist(s.x, s.y, o.x, o.y);
						if (o != s && w <= TRANSFER)
							edges.add(new double[] { stations.indexOf(o) * k, cost(pf, w / WALK, 0, 0, w, w) });
					}
				} else {
					Ln l = lines.get((kk - 1) / 2);
					int next = l.st.indexOf(s) + ((kk - 1) % 2 == 0 ? 1 : -1);
					edges.add(new double[] { n - kk, 0 });
					if (next >= 0 && next < l.st.size()) {
						St o = l.st.get(next);
						double d = dist(s.x, s.y, o.x, o.y);
						edges.add(new double[] { stations.indexOf(o) * k + kk,
								cost(pf, d / (l.type == 2 ? METRO : BUS), 0, 0, d, 0) });
					}
				}
			}
			for (double[] e : edges) {
				int m = (int) e[0];
				double c = best[n] + e[1] + (e.length > 2 ? e[2] : 0);
				if (c < best[m]) {
					best[m] = c;
					real[m] = real[n] + e[1];
					prev[m] = n;
					q.add(new double[] { c, m });
				}
			}
		}
		if (prev[end] < 0)
			return null;
		List<Integer> path = new ArrayList<>();
		for (int n = end; n != -1; n = prev[n])
			path.add(0, n);
		return scheme(path, k, a, b, usable, real[end]);
	}

	/** Turns a node path into a ChangeScheme record: walks and rides alternate, walks = rides + 1. */
	private Object[] scheme(List<Integer> path, int k, long[] a, long[] b, List<Ln> usable, double realCost) {
		List<byte[]> walks = new ArrayList<>(), rides = new ArrayList<>();
		List<Ln> used = new ArrayList<>();
		StringBuilder sig = new StringBuilder();
		List<long[]> walkPts = new ArrayList<>(List.of(a));
		List<St> ride = new ArrayList<>();
		Ln on = null;
		for (int i = 1; i < path.size(); i++) {
			int n = path.get(i);
			St s = n < stations.size() * k ? stations.get(n / k) : null;
			if (s == null || n % k == 0) {
				if (on != null) { // alight
					rides.add(ride(on, ride, usable, sig));
					used.add(on);
					on = null;
					walkPts = new ArrayList<>();
				}
				long[] pt = s == null ? b : new long[] { s.x, s.y };
				if (walkPts.isEmpty() || !Arrays.equals(walkPts.get(walkPts.size() - 1), pt))
					walkPts.add(pt);
				if (s == null)
					walks.add(walk(walkPts));
			} else {
				if (on == null) { // board
					on = lines.get((n % k - 1) / 2);
					walks.add(walk(walkPts));
					ride = new ArrayList<>();
				}
				ride.add(s);
			}
		}
		byte[] w = cat(walks), rb = cat(rides);
		byte[] rec = pack("IIIIIBBHIIxx", 32 + w.length + rb.length, a[0], a[1], b[0], b[1], rides.size(), walks.size(), 0,
				32, 32 + w.length, w, rb);
		return new Object[] { rec, realCost, sig.toString(), used };
	}

	private static byte[] walk(List<long[]> pts) {
		double d = 0;
		for (int i = 1; i < pts.size(); i++)
			d += dist(pts.get(i - 1)[0], pts.get(i - 1)[1], pts.get(i)[0], pts.get(i)[1]);
		List<long[]> p = d < 1 ? new ArrayList<>() : pts;
		byte[] sc = shape(p);
		return pack("IIIHHx", 16 + sc.length, Math.round(d), 16, p.size(), Math.round(d / WALK), sc);
	}

	/** A ride: the line taken first, then the other usable lines serving both its ends. */
	private static byte[] ride(Ln on, List<St> sts, List<Ln> usable, StringBuilder sig) {
		St s = sts.get(0), e = sts.get(sts.size() - 1);
		List<byte[]> sp = new ArrayList<>(List.of(segPath(on)));
		TreeSet<Integer> ids = new TreeSet<>(List.of(on.id));
		for (Ln l : usable)
			if (l != on && l.st.contains(s) && l.st.contains(e)) {
				sp.add(segPath(l));
				ids.add(l.id);
			}
		sig.append(s.id).append('-').append(e.id).append(ids).append(';');
		Ln part = new Ln();
		part.st.addAll(sts);
		long d = part.length();
		byte[] p = cat(sp), st = stations(sts), sc = shape(pts(sts));
		int so = 32 + p.length, co = so + st.length;
		long min = Math.round(on.headway / 2.0 + d / (on.type == 2 ? METRO : BUS));
		return pack("IIIIHHIIHHxxx", co + sc.length, d, sp.size(), 32, sts.size(), sts.size(), so, co, min, 0, p, st, sc);
	}

	// ---- metro files ----

	/** Fixed-width GBK text, NUL-padded, encoded byte by byte with the key's little-endian bytes. */
	static byte[] gbk(String s, int n, int key) {
		byte[] t = s.getBytes(GBK), r = Arrays.copyOf(t, n);
		if (t.length >= n)
			r[n - 1] = 0;
		for (int i = 0; i < n; i++)
			r[i] ^= key >>> (8 * (i & 3));
		return r;
	}

	/** sw_city, sw_line, sw_linestop, sw_stop: a 108-byte header read with key 0, then keyed records. */
	private byte[] swFile(int type) {
		List<byte[]> recs = new ArrayList<>();
		List<St> metro = new ArrayList<>();
		List<Ln> mlines = new ArrayList<>();
		for (St s : stations)
			if (s.type == 2)
				metro.add(s);
		for (Ln l : lines)
			if (l.type == 2)
				mlines.add(l);
		int maxUid = 0, seek = 0;
		if (type == 0) {
			recs.add(pack("IIIIIxxxxx", city ^ KEY, KEY, KEY, mlines.size() ^ KEY, metro.size() ^ KEY, gbk(cityName, 20, KEY),
					gbk("", 20, KEY), gbk("", 20, KEY), gbk("", 20, KEY), new byte[20]));
			maxUid = city;
		}
		for (Ln l : type == 1 || type == 2 ? mlines : List.<Ln>of()) {
			if (type == 1)
				recs.add(pack("IIIIIIIIIxxx", l.id ^ KEY, seek ^ KEY, l.st.size() ^ KEY, city ^ KEY, l.first ^ KEY, l.last ^ KEY,
						l.first ^ KEY, l.last ^ KEY, l.color ^ KEY, gbk(l.name, 32, KEY), gbk(l.st.get(0).name, 32, KEY),
						gbk(l.st.get(l.st.size() - 1).name, 32, KEY)));
			for (St s : l.st)
				if (type == 2)
					recs.add(pack("IIIIIIIxx", l.id ^ KEY, s.id ^ KEY, l.first ^ KEY, l.last ^ KEY, l.first ^ KEY, l.last ^ KEY,
							l.headway ^ KEY, gbk(l.name, 32, KEY), gbk(s.name, 32, KEY)));
			seek += l.st.size();
			maxUid = Math.max(maxUid, l.id);
		}
		for (St s : type == 3 ? metro : List.<St>of()) {
			int n = 0;
			for (Ln l : s.lines)
				n += l.type == 2 ? 1 : 0;
			// 120 bytes: 4 not read, ten ints, two 20-byte picture names, the 32-byte name at 84, 4 bytes at 116.
			recs.add(pack("xIIIIIIIIIIxxxx", new byte[4], s.id ^ KEY, KEY, n ^ KEY, city ^ KEY, px(s) ^ KEY, py(s) ^ KEY,
					px(s) * 2 ^ KEY, py(s) * 2 ^ KEY, (int) s.x ^ KEY, (int) s.y ^ KEY, gbk("", 20, KEY), gbk("", 20, KEY),
					gbk(s.name, 32, KEY), gbk("", 4, KEY)));
			maxUid = Math.max(maxUid, s.id);
		}
		return pack("IIIIIIxxx", KEY, 1, 1, version, recs.size(), maxUid, gbk(SW[type], 20, 0), gbk("", 64, 0), cat(recs));
	}

	/** A placeholder map picture: one solid disc, small (0) or large (1). */
	private static byte[] image(int i) throws Exception {
		int size = 32 << i;
		BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0x00a040));
		g.fillOval(2, 2, size - 4, size - 4);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
