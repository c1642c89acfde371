/*
 * Stand-in for the maker's online-service servers (not their code): delivery-monitor grants. Each
 * logged-in user (kuid with a live session of the sign-in stand-in) keeps a list of grants: a phone number allowed to watch
 * them until an expiry second, with a remark. Add gives a new six-letter id ("coupon"); list,
 * delete and change of expiry or remark work on the user's own list.
 */
package com.belbetra.stubs;

import static com.belbetra.stubs.AccountStub.reply;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DeliveryStub implements StubServer.Service {
	static final String HOST = "pos.example";
	private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
	private final SecureRandom rnd = new SecureRandom();
	/** kuid -> that user's grants, each with the wire's keys. */
	private final Map<String, List<Map<String, Object>>> grants = new HashMap<>();

	@Override
	public synchronized StubServer.Resp handle(StubServer.Req r) throws Exception {
		String p = r.path.substring(r.path.lastIndexOf('/') + 1);
		if (!p.matches("get_auth_list\\.php|add_auth\\.php|del_auth\\.php|update_auth\\.php"))
			return null;
		String kuid = r.q("kuid");
		int s = AccountStub.sessionState(kuid, r.q("session"));
		if (s != 0)
			return StubServer.Resp.json(reply(s, s == 500 ? "session expired" : "session invalid"));
		List<Map<String, Object>> mine = grants.computeIfAbsent(kuid, k -> new ArrayList<>());
		Map<String, Object> m = reply(0, "ok");
		if (p.equals("get_auth_list.php")) {
			m.put("datas", mine);
		} else if (p.equals("add_auth.php")) {
			String mobile = r.q("mobile");
			long expiry = num(r.q("expiry_time"));
			if (mobile == null || !mobile.matches("1\\d{10}") || expiry <= 0)
				return StubServer.Resp.json(reply(1, "bad mobile or expiry"));
			String id;
			do {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < 6; i++)
					sb.append(LETTERS.charAt(rnd.nextInt(LETTERS.length())));
				id = sb.toString();
			} while (find(id) != null);
			Map<String, Object> g = new LinkedHashMap<>();
			g.put("coupon", id);
			g.put("mobile", mobile);
			g.put("remark", r.q("remark") == null ? "" : r.q("remark"));
			g.put("add_time", System.currentTimeMillis() / 1000);
			g.put("expiry_time", expiry);
			mine.add(g);
			Map<String, Object> d = new LinkedHashMap<>();
			d.put("coupon", id);
			d.put("add_time", g.get("add_time"));
			m.put("data", d);
		} else {
			Map<String, Object> g = null;
			for (Map<String, Object> e : mine)
				if (e.get("coupon").equals(r.q("coupon")))
					g = e;
			if (g == null)
				return StubServer.Resp.json(reply(1, "no such grant"));
			if (p.equals("del_auth.php")) {
				mine.remove(g);
			} else {
				if (r.q("expiry_time") == null && r.q("remark") == null || r.q("expiry_time") != null && num(r.q("expiry_time")) <= 0)
					return StubServer.Resp.json(reply(1, "nothing to change"));
				if (r.q("expiry_time") != null)
					g.put("expiry_time", num(r.q("expiry_time")));
				if (r.q("remark") != null)
					g.put("remark", r.q("remark"));
			}
		}
		return StubServer.Resp.json(m);
	}

	/** The grant with this id, whoever's it is (ids are unique over all users). */
	private Map<String, Object> find(String id) {
		for (List<Map<String, Object>> l : grants.values())
			for (Map<String, Object> g : l)
				if (g.get("coupon").equals(id))
					return g;
		return null;
	}

	private static long num(String s) {
		try {
			return Long.parseLong(s);
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
