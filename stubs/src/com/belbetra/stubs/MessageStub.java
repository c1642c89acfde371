/*
 * Stand-in for the maker's online-service servers (not their code): the message service on
 * msg.example. Its messages start in stubs/data/messages.json and are kept in a store that post()
 * adds to; it answers them by type filter, id and time window, for everyone or for one user, and by
 * area for the background poll. Area "eggs" come with their areas. It also hands out the message and
 * call-navi keys, and answers 500/501 for a session the sign-in service no longer holds live.
 */
package com.belbetra.stubs;

import com.belbetra.stubs.StubServer.Req;
import com.belbetra.stubs.StubServer.Resp;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MessageStub implements StubServer.Service {
	static final String HOST = "msg.example";

	static final class Msg {
		long id, createtime, kuid, x, y, minx, miny, maxx, maxy, endtime;
		int type;
		String title = "", content = "";

		boolean covers(long px, long py) {
			return minx <= px && px <= maxx && miny <= py && py <= maxy;
		}
	}

	static final class Data {
		List<Msg> messages, eggs;
	}

	private static final List<Msg> MSGS = new CopyOnWriteArrayList<>();
	private static final List<Msg> EGGS = new ArrayList<>();

	MessageStub() {
		try {
			Data d = StubServer.GSON.fromJson(new String(StubServer.data("messages.json"), StandardCharsets.UTF_8),
					new TypeToken<Data>() {}.getType());
			MSGS.addAll(d.messages);
			EGGS.addAll(d.eggs);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Stores a new message (for one user, or for everyone when kuid is 0); gives its id. */
	public static synchronized long post(int type, String title, long kuid) {
		Msg m = new Msg();
		for (Msg o : MSGS)
			m.id = Math.max(m.id, o.id);
		m.id++;
		m.type = type;
		m.title = title;
		m.kuid = kuid;
		m.createtime = System.currentTimeMillis() / 1000;
		MSGS.add(m);
		return m.id;
	}

	private static long num(Map<String, String> q, String k, long def) {
		String v = q.get(k);
		return v == null || v.isEmpty() ? def : Long.parseLong(v);
	}

	@Override
	public Resp handle(Req r) {
		Set<String> nums = new HashSet<>();
		Map<String, String> q = AccountStub.params(r, nums);
		String op = r.path.substring(r.path.lastIndexOf('/') + 1);
		if (!op.matches("get_(code|callnavi_code|msg_latest|msg_new|msg_old|msg_sys|eggs)\\.php"))
			return null;
		if (op.equals("get_code.php") || op.equals("get_callnavi_code.php")) {
			String code = AccountStub.newKey(q, nums);
			if (code == null)
				return AccountStub.err(402, "key invalid");
			return Resp.json(op.equals("get_code.php") ? AccountStub.ok("code", code) : AccountStub.ok("data", List.of(code)));
		}
		if (!AccountStub.signedByKey(q, nums))
			return AccountStub.err(402, "key invalid");
		long kuid = 0;
		if (num(q, "kuid", 0) != 0) {
			int s = AccountStub.sessionState(q.get("kuid"), q.get("session"));
			if (s != 0)
				return AccountStub.err(s, s == 500 ? "session expired" : "session invalid");
			kuid = num(q, "kuid", 0);
		}
		Set<Integer> types = new HashSet<>();
		for (String t : q.getOrDefault("types", "").split(","))
			if (!t.trim().isEmpty())
				types.add(Integer.parseInt(t.trim()));
		List<Msg> seen = new ArrayList<>();
		for (Msg m : MSGS)
			if ((m.kuid == 0 || m.kuid == kuid) && (types.isEmpty() || types.contains(m.type)))
				seen.add(m);
		seen.sort(Comparator.comparingLong(m -> m.id));
		long id = num(q, "msgid", 0), time = num(q, "time", 0), x = num(q, "x", 0), y = num(q, "y", 0);
		List<Msg> out = new ArrayList<>();
		switch (op) {
		case "get_msg_latest.php": {
			// the newest message of each type, and how many there are of those types
			for (Msg m : seen) {
				out.removeIf(o -> o.type == m.type);
				out.add(m);
			}
			return Resp.json(AccountStub.ok("total", seen.size(), "data", out));
		}
		case "get_msg_new.php":
			for (Msg m : seen)
				if (m.id > id && m.createtime >= time)
					out.add(m);
			return Resp.json(AccountStub.ok("data", page(out, q)));
		case "get_msg_old.php":
			for (Msg m : seen)
				if (m.id < id && m.createtime <= time)
					out.add(0, m);
			return Resp.json(AccountStub.ok("data", page(out, q)));
		case "get_msg_sys.php":
			// what is new since the last message the poller holds, here or everywhere
			for (Msg m : seen)
				if (m.id > id && (m.maxx == 0 || m.covers(x, y)))
					out.add(m);
			return Resp.json(AccountStub.ok("data", out.subList(0, Math.min(out.size(), 20))));
		case "get_eggs.php": {
			long type = num(q, "type", 0), from = num(q, "startid", 0), to = num(q, "endid", Long.MAX_VALUE);
			long now = System.currentTimeMillis() / 1000;
			for (Msg m : EGGS)
				if ((type == 0 || m.type == type) && m.id >= from && m.id <= to && m.endtime > now)
					out.add(m);
			return Resp.json(AccountStub.ok("data", out));
		}
		default:
			return null;
		}
	}

	private static List<Msg> page(List<Msg> l, Map<String, String> q) {
		int from = (int) Math.min(l.size(), num(q, "offset", 0));
		return l.subList(from, (int) Math.min(l.size(), from + num(q, "num", 20)));
	}
}
