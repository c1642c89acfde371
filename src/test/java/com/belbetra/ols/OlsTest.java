/*
 * Base class for tests of the account and message APIs. Before each test it starts StubServer and
 * the base library, sets up the online-service environment once per process, and then installs
 * recording listeners. The once-only guard is CldSapKAccount.keyCode: while it is null,
 * initBaseEnv and updateBaseEnv run, and setup waits until both the account and the message key
 * codes are set. Listener calls go into the static EVENTS list through recorder(), and await()
 * takes them out oldest first, so each recorded call is consumed only once. sentCode, login and
 * newUser chain API calls with awaits and assert a result code of 0 at each step.
 */
package com.belbetra.ols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belbetra.apitest.AppDriver;
import com.belbetra.apitest.config.CldOlsConfig;
import com.belbetra.base.CldBase;
import com.belbetra.base.CldBaseParam;
import com.belbetra.ols.api.CldKAccountAPI;
import com.belbetra.ols.api.CldKAccountAPI.CldBussinessCode;
import com.belbetra.ols.api.CldKMessageAPI;
import com.belbetra.ols.base.CldOlsBase;
import com.belbetra.ols.sap.CldSapKAccount;
import com.belbetra.ols.sap.CldSapKMessage;
import com.belbetra.setting.CldSetting;
import com.belbetra.stubs.AccountStub;
import com.belbetra.stubs.StubServer;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Starts the library as the launcher does, against the stand-in; records what the listeners hear. */
public abstract class OlsTest {
	protected static final String SEED = "13800000000", SEED_PWD = "<password>";
	/**
	 * Shared by every test in the JVM and cleared in startLibrary; each entry is {method name,
	 * argument array}. Its own monitor guards it, since listeners can be called from other
	 * threads.
	 */
	private static final List<Object[]> EVENTS = new ArrayList<>();
	protected final CldKAccountAPI api = CldKAccountAPI.getInstance();

	@Before
	public void startLibrary() throws Exception {
		StubServer.start();
		Application app = RuntimeEnvironment.getApplication();
		CldOlsConfig.mContext = app;
		CldBaseParam p = new CldBaseParam();
		p.ctx = app;
		CldBase.init(p);
		CldSetting.init();
		if (CldSapKAccount.keyCode == null) {
			CldOlsBase.CldOlsBaseParam bp = new CldOlsBase.CldOlsBaseParam();
			bp.isTestVersion = true;
			bp.appPath = app.getFilesDir().getPath();
			CldOlsBase.getInstance().initBaseEnv(bp);
			CldOlsBase.getInstance().updateBaseEnv(new CldOlsBase.CldOlsUpdateParam(), null);
			AppDriver.waitFor(() -> CldSapKAccount.keyCode != null && CldSapKMessage.keyCode != null);
		}
		// a listener can be set once per process, and a class's tests share one (a test may have
		// handed the slot to the app's listener): each test takes it back
		setField(api, "listener", null);
		api.setCldKAccountListener(recorder(CldKAccountAPI.ICldKAccountListener.class));
		setField(CldKMessageAPI.getInstance(), "listener", null);
		CldKMessageAPI.getInstance().setCldKMessageListener(recorder(CldKMessageAPI.ICldKMessageListener.class));
		// Cleared after the recorders are installed, so calls left over from earlier tests cannot
		// be awaited here.
		synchronized (EVENTS) {
			EVENTS.clear();
		}
	}

	protected static void setField(Object o, String name, Object v) throws Exception {
		// getDeclaredField looks only at the runtime class, so the field must be declared in that
		// class itself, not inherited.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, v);
	}

	protected static Object getStatic(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	/** A listener that records each call by method name. */
	protected static <T> T recorder(Class<T> type) {
		// Every call, whatever the method, is recorded under the method's name with its arguments,
		// and null is returned.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (px, m, a) -> {
			record(m.getName(), a);
			return null;
		}));
	}

	protected static void record(String name, Object... args) {
		synchronized (EVENTS) {
			EVENTS.add(new Object[] { name, args });
			// Wakes await() so it rescans at once instead of after its 50 ms wait.
			EVENTS.notifyAll();
		}
	}

	/** The arguments of the next call of this name (main looper idled meanwhile; at most 30 s). */
	protected static Object[] await(String name) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		synchronized (EVENTS) {
			while (System.currentTimeMillis() < end) {
				for (Object[] e : EVENTS)
					if (e[0].equals(name)) {
						// Removing inside the for-each is allowed only because the method returns
						// straight after; the earliest matching call wins.
						EVENTS.remove(e);
						return (Object[]) e[1];
					}
				// wait releases the lock so other threads can record; idling the main looper then
				// runs callbacks posted to the main thread, whose record calls re-enter the same
				// lock.
				EVENTS.wait(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
		// fail throws, so the null return is never reached.
		fail("no " + name);
		return null;
	}

	/** Waits for an "ols" log line that starts with text. */
	protected static void awaitLog(String text) {
		assertTrue("no log " + text, AppDriver.waitFor(() -> ShadowLog.getLogsForTag("ols").stream().anyMatch(l -> l.msg.startsWith(text))));
	}

	protected static int code(String name) throws InterruptedException {
		// A listener's first argument is taken as its result code.
		return (Integer) await(name)[0];
	}

	protected static String freshMobile() {
		// nextInt gives 0 to 89,999,998, so the suffix runs from 10,000,000 to 99,999,998: always
		// eight digits, eleven in all, and 0 gives 13910000000.
		return "139" + (10000000 + new Random().nextInt(89999999));
	}

	/** Asks for a code for this phone number or e-mail address; gives the code "sent". */
	protected String sentCode(String target, CldBussinessCode bc) throws InterruptedException {
		// An @ makes it an e-mail code and anything else a mobile code; either way the listener
		// must report 0 before the code AccountStub holds for the target is read.
		if (target.contains("@")) {
			api.getEmailVeriCode(target, bc);
			assertEquals(0, code("onGetEmailVeriCode"));
		} else {
			api.getMobileVeriCode(target, bc);
			assertEquals(0, code("onGetMobileVeriCode"));
		}
		return AccountStub.sentCode(target);
	}

	protected void login(String name, String pwd) throws InterruptedException {
		api.login(name, pwd);
		assertEquals(0, code("onLoginResult"));
	}

	/** Registers a new user (password pw123456); gives the phone number. */
	protected String newUser() throws InterruptedException {
		String m = freshMobile();
		api.register(m, "pw123456", sentCode(m, CldBussinessCode.REGISTER));
		Object[] r = await("onRegister");
		assertEquals(0, r[0]);
		// The third argument of onRegister must be the number just registered.
		assertEquals(m, r[2]);
		return m;
	}
}
