/*
 * Checks the delivery-monitor grant calls with a freshly registered user. Before each test, the
 * launch's own login and grant list are waited out. The new user then logs in, and the list held
 * by CldKDeliveryApi must be replaced by that user's empty one before the KDeleviry screen opens.
 * The screen test drives rows and dialogs and matches error-level "ols" log lines. The other test
 * calls the API directly, reads each result code through a CompletableFuture, and compares the
 * locally kept list with a fresh one from the server.
 */
package com.belbetra.apitest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;

import com.belbetra.ols.OlsTest;
import com.belbetra.ols.delivery.CldKDeliveryApi;
import com.belbetra.ols.delivery.CldKDeliveryParam.CldAuthTimeOut;
import com.belbetra.ols.delivery.CldKDeliveryParam.CldMonitorAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CompletableFuture;

/** Delivery-monitor grants (KDeleviry) of a user who logs in through the app's listener. */
@RunWith(RobolectricTestRunner.class)
public class KDeleviryTest extends OlsTest {
	private final CldKDeliveryApi delivery = CldKDeliveryApi.getInstance();
	private Activity kd;

	/**
	 * The launcher's timed login (5 s; on a slow machine maybe while it still launches) signs the
	 * seed user in first; then a new user logs in and the launcher's MyKAlistener reads that user's
	 * (empty) grant list in place of the seed user's.
	 */
	@Before
	public void loginAndOpen() throws Exception {
		String m = newUser();
		// Both are set to null before the launch, so the wait below sees a list only once this
		// launch has loaded one, not a list left from an earlier test.
		setField(api, "listener", null);
		setField(delivery, "lstOfAuth", null);
		Activity main = AppDriver.launch();
		assertTrue(AppDriver.waitFor(() -> delivery.getMonitorAuthList() != null));
		List<CldMonitorAuth> seeds = delivery.getMonitorAuthList();
		api.login(m, "pw123456");
		// Compared by reference: any new list object ends the wait, and the size check then shows
		// it belongs to the new user.
		assertTrue(AppDriver.waitFor(() -> delivery.getMonitorAuthList() != seeds));
		assertEquals(0, delivery.getMonitorAuthList().size());
		kd = AppDriver.click(main, "KDeleviry");
	}

	/** The screen logs its answers as errors: the launcher's timed upgrade check logs "0" and "1" too, as info. */
	private void row(String label, String ed1, String ed2, String logged) {
		ShadowLog.clear();
		AppDriver.click(kd, label);
		if (ed1 != null)
			AppDriver.fillDialog(ed1, ed2);
		// An exact message match, waited for up to 30 s.
		assertTrue(label + ": " + logged, AppDriver.waitFor(() -> ShadowLog.getLogsForTag("ols").stream()
				.anyMatch(l -> l.type == Log.ERROR && logged.equals(l.msg))));
	}

	@Test
	public void grantsAreAddedListedChangedAndDeleted() {
		row("新增授权", "13800000001", "courier", "0");
		row("获取授权列表LOC", null, null, "1");
		// The first grant's timeout and id are taken from the freshly read local list, before
		// anything is changed.
		long added = delivery.getMonitorAuthList().get(0).getTimeOut();
		String id = delivery.getMonitorAuthList().get(0).getId();
		row("修改授权时间", id, "", "0");
		row("修改授权备注", id, "gate", "0");
		row("获取授权列表WEB", null, null, "1");
		CldMonitorAuth a = delivery.getMonitorAuthList().get(0);
		assertEquals("13800000001", a.getMobile());
		assertEquals("gate", a.getMark());
		long week = CldAuthTimeOut.valueOf(CldAuthTimeOut.sevenday) - CldAuthTimeOut.valueOf(CldAuthTimeOut.oneday);
		// The grant was added for one day and then changed. Its timeout must now be later by the
		// seven-day value minus the one-day value, within 60 either way.
		assertTrue(Math.abs(a.getTimeOut() - added - week) < 60);
		row("删除授权", id, "", "0");
		row("获取授权列表LOC", null, null, "0");
	}

	private int result(java.util.function.Consumer<CldKDeliveryApi.ICldDeliveryResultListener> call) throws Exception {
		CompletableFuture<Integer> f = new CompletableFuture<>();
		// f::complete serves as the one-method listener, so result returns the first code
		// delivered, or fails after 30 s.
		call.accept(f::complete);
		return KBDTest.get(f);
	}

	@Test
	public void theLocalListKeepsInStepWithTheServer() throws Exception {
		assertEquals(0, result(l -> delivery.addMonitorAuth("13800000002", "a", CldAuthTimeOut.oneday, l)));
		assertEquals(0, result(l -> delivery.addMonitorAuth("13800000003", "b", CldAuthTimeOut.permanent, l)));
		// A malformed number is refused with 1. An empty one gets 10100, the bad-argument code
		// that CldErrUtil.errDeal builds.
		assertEquals(1, result(l -> delivery.addMonitorAuth("12345", "bad", CldAuthTimeOut.oneday, l)));
		assertEquals(10100, result(l -> delivery.addMonitorAuth("", "none", CldAuthTimeOut.oneday, l)));
		String first = delivery.getMonitorAuthList().get(0).getId();
		assertEquals(0, result(l -> delivery.delMonitorAuth(first, l)));
		// Deleting the same id again is refused with 1.
		assertEquals(1, result(l -> delivery.delMonitorAuth(first, l)));
		List<CldMonitorAuth> local = delivery.getMonitorAuthList();
		// Of the two accepted grants, one is left after the delete.
		assertEquals(1, local.size());
		CompletableFuture<List<CldMonitorAuth>> web = new CompletableFuture<>();
		delivery.initMonitorAuthList((code, l) -> web.complete(l));
		List<CldMonitorAuth> server = KBDTest.get(web);
		assertEquals(1, server.size());
		// Id, timeout and grant time must all match, so the local list holds the same values as
		// the server's.
		assertEquals(local.get(0).getId(), server.get(0).getId());
		assertEquals(local.get(0).getTimeOut(), server.get(0).getTimeOut());
		assertEquals(local.get(0).getAuthTime(), server.get(0).getAuthTime());
	}
}
