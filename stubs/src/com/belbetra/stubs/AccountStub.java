/*
 * Stand-in for the maker's online-service servers (not their code): the sign-in service on
 * account.example, a plain one. Users, sessions, verification codes, QR-code guids, device ids and
 * the request keys it hands out live in memory; one user starts in stubs/data/account_users.json.
 * A code it "sends" is written to its log, as an SMS or mail gateway would (sentCode reads it back).
 * Every request but the key request is signed with a key it handed out; an unknown sign gets 402.
 */
package com.belbetra.stubs;

import com.belbetra.stubs.StubServer.Req;
import com.belbetra.stubs.StubServer.Resp;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountStub implements StubServer.Service {
	static final String HOST = "account.example";
	/** The placeholder keys that sign a key request (the clients' YOUR_..._KEY constants). */
	private static final Set<String> APP_KEYS = Set.of("YOUR_TEST_ACCOUNT_KEY", "YOUR_ACCOUNT_KEY",
			"YOUR_TEST_MESSAGE_KEY", "YOUR_MESSAGE_KEY", "YOUR_TEST_CALLNAVI_KEY", "YOUR_CALLNAVI_KEY");
	/** Query parameters signed as numbers; every other one is signed as a quoted string. */
	private static final Set<String> NUMS = Set.of("appid", "cid", "duid", "kuid", "apptype", "pwdtype",
			"bussinesscode", "type", "sidelen", "uimtype", "offset", "num", "msgid", "time", "x", "y",
			"startid", "endid");
	private static final SecureRandom RND = new SecureRandom();
	private static final Set<String> OPS = Set.of("get_code.php", "reg_device.php", "get_svrtime.php",
			"get_mobile_code.php", "get_email_code.php", "check_mobile_code.php", "check_email_code.php", "register.php",
			"is_register.php", "login.php", "fast_login.php", "third_login.php", "get_qrcode.php",
			"get_qrlogin_status.php", "get_users_info.php", "retrieve_pwd_mobile.php", "retrieve_pwd_email.php",
			"login_out.php", "get_user_info.php", "update_user_info.php", "revise_pwd.php", "revise_pwd_fast.php",
			"bind_mobile.php", "bind_email.php", "unbind_mobile.php", "unbind_email.php", "revise_mobile.php",
			"revise_email.php", "login_by_qrcode.php");

	static final class User {
		long kuid;
		String loginname, mobile = "", email = "", username = "", useralias = "", photo = "", address = "";
		int mobilebind, emailbind, sex, provinceid, cityid, districtid, status;
		transient String pwd = "", fastpwd = "", openid;
	}

	/** A refused request: its code and message. */
	static final class Refused extends RuntimeException {
		final int code;

		Refused(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	static final Map<Long, User> USERS = new ConcurrentHashMap<>();
	/** session -> {kuid, expired 0/1} */
	private static final Map<String, long[]> SESSIONS = new ConcurrentHashMap<>();
	/** business code + "|" + phone or e-mail -> the code last sent there */
	private static final Map<String, String> CODES = new ConcurrentHashMap<>();
	private static final Map<String, String> INBOX = new ConcurrentHashMap<>();
	/** QR guid -> kuid that approved it (0: not yet) */
	private static final Map<String, Long> QR = new ConcurrentHashMap<>();
	private static final Map<String, Long> DEVICES = new ConcurrentHashMap<>();
	private static final Set<String> KEYS = ConcurrentHashMap.newKeySet();
	private static long nextId = 20000;

	AccountStub() {
		try {
			for (JsonElement e : JsonParser.parseString(new String(StubServer.data("account_users.json"),
					StandardCharsets.UTF_8)).getAsJsonArray()) {
				User u = StubServer.GSON.fromJson(e, User.class);
				u.pwd = e.getAsJsonObject().get("pwd").getAsString();
				USERS.put(u.kuid, u);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- shared with the other services of the stand-in ----

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = map("errcode", 0, "errmsg", "");
		m.putAll(map(kv));
		return m;
	}

	/** The reply every service gives: its code and message; BDStub, DeliveryStub and LogoStub add to it. */
	static Map<String, Object> reply(int code, String msg) {
		return map("errcode", code, "errmsg", msg);
	}

	static Resp err(int code, String msg) {
		return Resp.json(reply(code, msg));
	}

	/** The query, or the members of a JSON body (numbers then sign as numbers). */
	static Map<String, String> params(Req r, Set<String> nums) {
		Map<String, String> q = new TreeMap<>(r.query);
		nums.addAll(NUMS);
		if (r.body.length > 0 && r.bodyText().startsWith("{")) {
			nums.clear();
			Map<String, Object> b = StubServer.GSON.fromJson(r.bodyText(), Map.class);
			for (Map.Entry<String, Object> e : b.entrySet()) {
				boolean num = e.getValue() instanceof Number;
				if (num)
					nums.add(e.getKey());
				q.put(e.getKey(), num ? String.valueOf(((Number) e.getValue()).longValue()) : String.valueOf(e.getValue()));
			}
		}
		return q;
	}

	/** sign = MD5({"k":v,...} in key order, without sign, + key) with one of the keys. */
	static boolean signed(Map<String, String> q, Set<String> nums, Set<String> keys) {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, String> e : new TreeMap<>(q).entrySet()) {
			if (e.getKey().equals("sign"))
				continue;
			if (sb.length() > 1)
				sb.append(',');
			String v = nums.contains(e.getKey()) ? e.getValue() : "\"" + e.getValue() + "\"";
			sb.append('"').append(e.getKey()).append("\":").append(v);
		}
		String text = sb.append('}').toString();
		for (String k : keys)
			if (md5(text + k).equals(q.get("sign")))
				return true;
		return false;
	}

	/** A new request key for a key request signed with an app's constant, Base64-encoded; else null. */
	static String newKey(Map<String, String> q, Set<String> nums) {
		if (!signed(q, nums, APP_KEYS))
			return null;
		String key = new BigInteger(80, RND).toString(36);
		KEYS.add(key);
		return Base64.getEncoder().encodeToString(key.getBytes(StandardCharsets.UTF_8));
	}

	static boolean signedByKey(Map<String, String> q, Set<String> nums) {
		return signed(q, nums, KEYS);
	}

	/** 0 for a live session of that user, 500 for one that expired, 501 for one it doesn't know. */
	static int sessionState(String kuid, String session) {
		long[] s = session == null ? null : SESSIONS.get(session);
		if (s == null || !String.valueOf(s[0]).equals(kuid))
			return 501;
		return s[1] == 1 ? 500 : 0;
	}

	/** Ends a session as time would (expired: 500) or as another sign-in would (forgotten: 501). */
	public static void endSession(String session, boolean expired) {
		if (expired)
			SESSIONS.get(session)[1] = 1;
		else
			SESSIONS.remove(session);
	}

	/** The last code "sent" to this phone number or e-mail address. */
	public static String sentCode(String target) {
		return INBOX.get(target);
	}

	// ---- the service ----

	@Override
	public Resp handle(Req r) {
		Set<String> nums = ConcurrentHashMap.newKeySet();
		Map<String, String> q = params(r, nums);
		String op = r.path.substring(r.path.lastIndexOf('/') + 1);
		if (!OPS.contains(op))
			return null;
		try {
			if (op.equals("get_code.php")) {
				String code = newKey(q, nums);
				return code == null ? err(402, "key invalid") : Resp.json(ok("code", code));
			}
			if (!signedByKey(q, nums))
				return err(402, "key invalid");
			synchronized (USERS) {
				return Resp.json(op(op, q));
			}
		} catch (Refused e) {
			return err(e.code, e.getMessage());
		}
	}

	private static String need(Map<String, String> q, String k) {
		String v = q.get(k);
		if (v == null || v.isEmpty())
			throw new Refused(100, "missing " + k);
		return v;
	}

	/** The user of the request's session. */
	private static User me(Map<String, String> q) {
		int s = sessionState(q.get("kuid"), q.get("session"));
		if (s != 0)
			throw new Refused(s, s == 500 ? "session expired" : "session invalid");
		return USERS.get(Long.parseLong(q.get("kuid")));
	}

	/** The user with this login name, or bound phone number or e-mail. */
	private static User find(String name) {
		for (User u : USERS.values())
			if (name.equals(u.loginname) || u.mobilebind == 1 && name.equals(u.mobile)
					|| u.emailbind == 1 && name.equals(u.email))
				return u;
		return null;
	}

	private static User found(String name) {
		User u = find(name);
		if (u == null)
			throw new Refused(201, "no such user");
		return u;
	}

	private static Map<String, Object> send(String target, String bss) {
		User u = find(target);
		if (bss.equals("101") && u != null)
			throw new Refused(203, "already registered");
		if ((bss.equals("105") || bss.equals("106")) && u == null)
			throw new Refused(201, "no such user");
		if (bss.equals("102") && u != null)
			throw new Refused(205, "bound to another user");
		String code = String.format("%06d", RND.nextInt(1000000));
		CODES.put(bss + "|" + target, code);
		INBOX.put(target, code);
		System.out.println("[stub] code " + code + " sent to " + target + " (business " + bss + ")");
		return ok();
	}

	private static void code(String target, String bss, String code, boolean use) {
		if (code == null || !code.equals(CODES.get(bss + "|" + target)))
			throw new Refused(204, "wrong verification code");
		if (use)
			CODES.remove(bss + "|" + target);
	}

	private static Map<String, Object> login(User u) {
		String session = new BigInteger(128, RND).toString(16);
		SESSIONS.put(session, new long[] { u.kuid, 0 });
		return ok("kuid", u.kuid, "session", session, "loginname", u.loginname, "fastpwd", u.fastpwd, "data", u);
	}

	/** A sign-in without the password hands out a new fast password for the next automatic one. */
	private static Map<String, Object> fastLogin(User u) {
		u.fastpwd = md5(new BigInteger(64, RND).toString());
		return login(u);
	}

	private static User newUser(String loginname) {
		User u = new User();
		u.kuid = ++nextId;
		u.loginname = loginname;
		USERS.put(u.kuid, u);
		return u;
	}

	private static Map<String, Object> op(String op, Map<String, String> q) {
		User u;
		String bss = q.getOrDefault("bussinesscode", "");
		switch (op) {
		case "reg_device.php": {
			String dev = q.getOrDefault("devcode", "");
			Long duid = DEVICES.get(dev);
			if (duid == null)
				DEVICES.put(dev.isEmpty() ? "#" + nextId : dev, duid = ++nextId);
			return ok("duid", duid);
		}
		case "get_svrtime.php":
			return ok("svrtime", System.currentTimeMillis() / 1000);
		case "get_mobile_code.php":
			return send(need(q, "mobile"), bss);
		case "get_email_code.php":
			return send(need(q, "email"), bss);
		case "check_mobile_code.php":
			code(need(q, "mobile"), bss, q.get("code"), false);
			return ok();
		case "check_email_code.php":
			code(need(q, "email"), bss, q.get("code"), false);
			return ok();
		case "register.php": {
			String mobile = need(q, "mobile");
			if (find(mobile) != null)
				throw new Refused(203, "already registered");
			code(mobile, "101", q.get("code"), true);
			u = newUser(mobile);
			u.mobile = mobile;
			u.mobilebind = 1;
			u.pwd = need(q, "pwd");
			return ok("kuid", u.kuid, "loginname", u.loginname);
		}
		case "is_register.php": {
			u = find(need(q, "loginname"));
			return ok("isreg", u == null ? 0 : 1, "kuid", u == null ? 0 : u.kuid, "loginname",
					u == null ? q.get("loginname") : u.loginname);
		}
		case "login.php": {
			// pwdtype 1: the password; any other: the password or the fast password last handed out
			u = found(need(q, "loginname"));
			String pwd = need(q, "pwd");
			if (!pwd.equals(u.pwd) && (!pwd.equals(u.fastpwd) || "1".equals(q.get("pwdtype"))))
				throw new Refused(202, "wrong password");
			return login(u);
		}
		case "fast_login.php": {
			String name = need(q, "loginname");
			u = found(name);
			code(name, "106", q.get("code"), true);
			return fastLogin(u);
		}
		case "third_login.php": {
			String openid = need(q, "type") + ":" + need(q, "openid");
			u = null;
			for (User v : USERS.values())
				if (openid.equals(v.openid))
					u = v;
			if (u == null)
				(u = newUser("third" + openid.replace(':', '_'))).openid = openid;
			return fastLogin(u);
		}
		case "get_qrcode.php": {
			String guid = new BigInteger(96, RND).toString(16);
			QR.put(guid, 0L);
			return ok("guid", guid);
		}
		case "get_qrlogin_status.php": {
			Long k = QR.get(need(q, "guid"));
			if (k == null)
				throw new Refused(302, "unknown QR code");
			if (k == 0)
				throw new Refused(301, "QR code not confirmed yet");
			QR.remove(q.get("guid"));
			return fastLogin(USERS.get(k));
		}
		case "get_users_info.php": {
			List<Map<String, Object>> list = new ArrayList<>();
			for (String id : need(q, "uids").split(","))
				if ((u = USERS.get(Long.parseLong(id.trim()))) != null)
					list.add(map("kuid", u.kuid, "username", u.username, "useralias", u.useralias, "sex", u.sex,
							"photo", u.photo));
			return ok("data", list);
		}
		case "retrieve_pwd_mobile.php":
			u = found(need(q, "loginname"));
			code(u.mobile, bss, q.get("code"), true);
			u.pwd = need(q, "pwd");
			return ok();
		case "retrieve_pwd_email.php":
			u = found(need(q, "loginname"));
			code(u.email, "105", q.get("code"), true);
			u.pwd = need(q, "pwd");
			return ok();
		default:
			return mine(op, q, me(q));
		}
	}

	/** Operations on the session's own account. */
	private static Map<String, Object> mine(String op, Map<String, String> q, User u) {
		switch (op) {
		case "login_out.php":
			SESSIONS.remove(q.get("session"));
			return ok();
		case "get_user_info.php":
			return ok("data", u);
		case "update_user_info.php":
			u.username = q.getOrDefault("username", u.username);
			u.useralias = q.getOrDefault("useralias", u.useralias);
			u.photo = q.getOrDefault("photo", u.photo);
			u.address = q.getOrDefault("address", u.address);
			u.sex = Integer.parseInt(q.getOrDefault("sex", "" + u.sex));
			u.provinceid = Integer.parseInt(q.getOrDefault("provinceid", "" + u.provinceid));
			u.cityid = Integer.parseInt(q.getOrDefault("cityid", "" + u.cityid));
			u.districtid = Integer.parseInt(q.getOrDefault("districtid", "" + u.districtid));
			if (u.mobilebind == 0)
				u.mobile = q.getOrDefault("mobile", u.mobile);
			if (u.emailbind == 0)
				u.email = q.getOrDefault("email", u.email);
			return ok("data", u);
		case "revise_pwd.php":
			if (!u.pwd.equals(q.get("oldpwd")))
				throw new Refused(202, "wrong password");
			u.pwd = need(q, "newpwd");
			return ok();
		case "revise_pwd_fast.php":
			if (u.fastpwd.isEmpty())
				throw new Refused(206, "not a fast login");
			u.pwd = need(q, "newpwd");
			return ok();
		case "bind_mobile.php":
		case "bind_email.php": {
			boolean mob = op.startsWith("bind_m");
			String t = need(q, mob ? "mobile" : "email");
			User other = find(t);
			if (other != null && other != u)
				throw new Refused(205, "bound to another user");
			code(t, "102", q.get("code"), true);
			if (mob) {
				u.mobile = t;
				u.mobilebind = 1;
			} else {
				u.email = t;
				u.emailbind = 1;
			}
			return ok();
		}
		case "unbind_mobile.php":
		case "unbind_email.php": {
			boolean mob = op.startsWith("unbind_m");
			String t = need(q, mob ? "mobile" : "email");
			if (!t.equals(mob ? u.mobile : u.email) || (mob ? u.mobilebind : u.emailbind) != 1)
				throw new Refused(205, "not bound");
			code(t, "104", q.get("code"), true);
			if (mob)
				u.mobilebind = 0;
			else
				u.emailbind = 0;
			return ok();
		}
		case "revise_mobile.php":
		case "revise_email.php": {
			boolean mob = op.startsWith("revise_m");
			String t = need(q, mob ? "mobile" : "email");
			if (!need(q, mob ? "oldmobile" : "oldemail").equals(mob ? u.mobile : u.email) || find(t) != null)
				throw new Refused(205, "not bound or taken");
			code(t, "103", q.get("code"), true);
			if (mob)
				u.mobile = t;
			else
				u.email = t;
			return ok();
		}
		case "login_by_qrcode.php":
			if (!QR.containsKey(need(q, "guid")))
				throw new Refused(302, "unknown QR code");
			QR.put(q.get("guid"), u.kuid);
			return ok();
		default:
			return null;
		}
	}
}
