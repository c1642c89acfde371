/*
 * Stand-in for the maker's online-service servers (not their code): the splash-logo and tips
 * service (versions, image names and time-outs per app type, the image nearest the asked size),
 * the images themselves as plain one-colour placeholder PNGs made here, and the campaign list by
 * app type and time.
 */
package com.belbetra.stubs;

import static com.belbetra.stubs.AccountStub.reply;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

final class LogoStub implements StubServer.Service {
	static final String HOST = "logo.example";
	static final String ROOT = "http://" + HOST + "/img/";
	/** Logo variants as width x length. */
	private static final int[][] SIZES = { { 480, 800 }, { 720, 1280 }, { 1080, 1920 } };
	private static final long T0 = System.currentTimeMillis() / 1000, DAY = 86400;

	/** One app type's images: logo and tips versions, their time-outs (0 = never) and tip count. */
	private static final class Set {
		final long logoVer, tipsVer, logoTimeout, tipsTimeout;
		final int tips;

		Set(long logoVer, long tipsVer, long logoTimeout, long tipsTimeout, int tips) {
			this.logoVer = logoVer;
			this.tipsVer = tipsVer;
			this.logoTimeout = logoTimeout;
			this.tipsTimeout = tipsTimeout;
			this.tips = tips;
		}
	}

	private final Map<String, Set> sets = new LinkedHashMap<>();
	/** Campaigns: app type, title, start, end, the entry pages with their titles. */
	private final List<Object[]> acts = new ArrayList<>();

	LogoStub() {
		sets.put("1", new Set(3, 2, 0, T0 + 90 * DAY, 3));
		sets.put("2", new Set(1, 1, 0, 0, 2));
		sets.put("5", new Set(2, 1, T0 - DAY, 0, 1));
		acts.add(new Object[] { "1", "Spring drive", T0 - DAY, T0 + 30 * DAY, new Object[] { 1, "Home banner", 3, "" } });
		acts.add(new Object[] { "1", "Winter drive", T0 - 60 * DAY, T0 - 10 * DAY, new Object[] { 1, "" } });
		acts.add(new Object[] { "1", "Summer drive", T0 + 5 * DAY, T0 + 40 * DAY, new Object[] { 2, "Route page" } });
		acts.add(new Object[] { "2", "Car wash week", T0 - 2 * DAY, T0 + 5 * DAY, new Object[] { 1, "" } });
	}

	@Override
	public StubServer.Resp handle(StubServer.Req r) throws Exception {
		if (r.path.startsWith("/img/"))
			return image(r.path.substring(5));
		if (r.path.endsWith("/get_logo_tips_url.php")) {
			Set s = sets.get(r.q("apptype"));
			if (s == null)
				return StubServer.Resp.json(reply(1, "unknown apptype"));
			Map<String, Object> d = new LinkedHashMap<>();
			d.put("rooturl", ROOT);
			d.put("logo_url", logoName(r.q("apptype"), num(r.q("width")), num(r.q("length"))));
			d.put("logo_prover", s.logoVer);
			d.put("tips_prover", s.tipsVer);
			d.put("logo_timeout", s.logoTimeout);
			d.put("tips_timeout", s.tipsTimeout);
			List<String> tips = new ArrayList<>();
			for (int i = 0; i < s.tips; i++)
				tips.add("tip" + i + "_" + r.q("apptype") + "_" + s.tipsVer + ".png");
			d.put("tips_url", tips);
			Map<String, Object> m = reply(0, "ok");
			m.put("data", d);
			return StubServer.Resp.json(m);
		}
		if (r.path.endsWith("/get_activity_list.php")) {
			long at = num(r.q("datetime"));
			if (!sets.containsKey(r.q("apptype")) || at <= 0)
				return StubServer.Resp.json(reply(1, "bad apptype or datetime"));
			List<Map<String, Object>> out = new ArrayList<>();
			for (Object[] a : acts) {
				if (!a[0].equals(r.q("apptype")) || (Long) a[3] <= at)
					continue;
				Map<String, Object> d = new LinkedHashMap<>();
				d.put("title", a[1]);
				d.put("desc", a[1] + " campaign");
				d.put("keyword", ((String) a[1]).split(" ")[0].toLowerCase());
				d.put("url", "http://" + HOST + "/act/" + acts.indexOf(a));
				d.put("start", a[2]);
				d.put("end", a[3]);
				d.put("imgurl", ROOT + "act" + acts.indexOf(a) + ".png");
				List<Map<String, Object>> enter = new ArrayList<>();
				Object[] e = (Object[]) a[4];
				for (int i = 0; i < e.length; i += 2) {
					Map<String, Object> en = new LinkedHashMap<>();
					en.put("page", e[i]);
					en.put("title", e[i + 1]);
					enter.add(en);
				}
				d.put("enter", enter);
				out.add(d);
			}
			Map<String, Object> m = reply(0, "ok");
			m.put("data", out);
			return StubServer.Resp.json(m);
		}
		return null;
	}

	/** The variant nearest the asked size, e.g. "logo_1_720x1280.png". */
	private static String logoName(String apptype, long width, long length) {
		int[] best = SIZES[0];
		for (int[] s : SIZES)
			if (Math.abs(s[0] - width) + Math.abs(s[1] - length) < Math.abs(best[0] - width) + Math.abs(best[1] - length))
				best = s;
		return "logo_" + apptype + "_" + best[0] + "x" + best[1] + ".png";
	}

	/** A known image name gets a small one-colour PNG; the colour follows the name. */
	private StubServer.Resp image(String name) throws Exception {
		String[] f = name.replace(".png", "").split("_");
		boolean known = f[0].equals("logo") ? f.length == 3 && sets.containsKey(f[1])
				&& Arrays.stream(SIZES).anyMatch(s -> (s[0] + "x" + s[1]).equals(f[2]))
				: f[0].matches("tip\\d+") && f.length == 3 && sets.containsKey(f[1])
						&& Integer.parseInt(f[0].substring(3)) < sets.get(f[1]).tips
				|| name.matches("act\\d+\\.png") && Integer.parseInt(name.replaceAll("\\D", "")) < acts.size();
		if (!known)
			return StubServer.Resp.status(404);
		BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = img.getGraphics();
		g.setColor(new Color(name.hashCode() & 0xffffff));
		g.fillRect(0, 0, 8, 8);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ImageIO.write(img, "png", bos);
		StubServer.Resp resp = StubServer.Resp.bytes(bos.toByteArray());
		resp.type = "image/png";
		return resp;
	}

	private static long num(String s) {
		try {
			return Long.parseLong(s);
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
