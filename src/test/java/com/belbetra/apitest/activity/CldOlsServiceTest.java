/*
 * Checks CldOlsService's message poll, with the library started by OlsTest and messages served by
 * MessageStub. Robolectric builds the service and runs onCreate; the tests then call onDestroy and
 * drive recMsg directly, reading the count it returns and the broadcasts it sends. broadcast()
 * returns the newest recorded intent for an action, so after a second poll it yields the new one
 * rather than the first. createService calls uninit on the account API and gives ActivityManager a
 * process list holding only this app; stopService destroys any service a test left running.
 */
package com.belbetra.apitest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.belbetra.ols.OlsTest;
import com.belbetra.ols.dal.CldDalKAccount;
import com.belbetra.ols.sap.bean.CldSapKMParm.CldSysMessage;
import com.belbetra.setting.CldSetting;
import com.belbetra.stubs.MessageStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CldOlsServiceTest extends OlsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private CldOlsService service;

	/** The last broadcast with this action, waited for. */
	private Intent broadcast(String action) throws InterruptedException {
		// Polls wall-clock time for up to 30 s, 50 ms apart, scanning the recorded broadcasts
		// newest first.
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end;) {
			List<Intent> all = shadowOf(app).getBroadcastIntents();
			for (int j = all.size() - 1; j >= 0; j--)
				if (action.equals(all.get(j).getAction()))
					return all.get(j);
			Thread.sleep(50);
		}
		throw new AssertionError("no broadcast " + action);
	}

	@SuppressWarnings("unchecked")
	private List<CldSysMessage> sysMsgs() throws InterruptedException {
		return (List<CldSysMessage>) broadcast("com.belbetra.ols.sysmsg").getSerializableExtra("lstOfSysMsg");
	}

	/** The service's first poll runs at once on its timer; then the timer is stopped. */
	@Before
	public void createService() throws Exception {
		api.uninit();
		ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(app.getPackageName(),
				4242, null);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(p));
	}

	@After
	public void stopService() {
		if (service != null)
			service.onDestroy();
	}

	@Test
	public void pollBroadcastsNewMessagesThenOnlyWhatIsNew() throws Exception {
		// Stores a last message id before the service starts, so the first poll must bring
		// messages above it.
		CldSetting.put("regmsg_id", 5380);
		service = Robolectric.buildService(CldOlsService.class).create().get();
		List<CldSysMessage> first = sysMsgs();
		assertTrue(first.get(0).getMessageId() > 5380);
		service.onDestroy();
		// Right after the first poll nothing new remains, so recMsg returns 0.
		assertEquals(0, service.recMsg());
		long id = MessageStub.post(1, "new", 0);
		// One posted message: recMsg counts 1 and broadcasts it, which broadcast() then finds as
		// the newest.
		assertEquals(1, service.recMsg());
		assertEquals(id, sysMsgs().get(0).getMessageId());
	}

	@Test
	public void invalidSessionIsBroadcastAndNoNetworkGivesMinusOne() throws Exception {
		CldDalKAccount.getInstance().setKuid(10001);
		CldDalKAccount.getInstance().setSession("forgotten");
		service = Robolectric.buildService(CldOlsService.class).create().get();
		Intent i = broadcast("com.belbetra.ols.session.invalid");
		assertEquals(501, i.getIntExtra("errCode", 0));
		assertEquals("forgotten", i.getStringExtra("session"));
		service.onDestroy();
		// With no active network, recMsg must return -1.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(-1, service.recMsg());
	}
}
