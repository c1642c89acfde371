/*
 * Launches the app as a user would and checks what the library's start-up leaves behind: key codes
 * for the account and message layers, a positive duid, the server rate taken from the server's
 * config, and a sysmsg broadcast from the service. The result of the wait is not asserted; the
 * assertions after it show which condition did not hold. polled() scans every broadcast
 * Robolectric has recorded for the application.
 */
package com.belbetra.apitest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belbetra.ols.api.CldKAccountAPI;
import com.belbetra.ols.api.CldKConfigAPI;
import com.belbetra.ols.sap.CldSapKAccount;
import com.belbetra.ols.sap.CldSapKMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** In a JVM of its own: the library starts only here. */
@RunWith(RobolectricTestRunner.class)
public class LibraryStartTest {

	/** The launcher starts the library against the stand-in: keys, duid, server config, the service's poll. */
	@Test
	public void launcherStartsTheLibrary() {
		AppDriver.launch();
		AppDriver.waitFor(() -> CldKConfigAPI.getInstance().getSvrRate(0) == 120 && CldKAccountAPI.getInstance().getDuid() != 0 && polled());
		assertTrue(CldSapKAccount.keyCode != null && CldSapKMessage.keyCode != null);
		assertTrue(CldKAccountAPI.getInstance().getDuid() > 0);
		assertEquals(120, CldKConfigAPI.getInstance().getSvrRate(0));
		assertTrue(polled());
	}

	private static boolean polled() {
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if ("com.belbetra.ols.sysmsg".equals(i.getAction()))
				return true;
		return false;
	}
}
