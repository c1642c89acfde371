/*
 * Runs the app on the host for hand checks. It prints the stub server's port and the launcher's
 * rows. When system properties ask, it also prints the rows of one screen and the latest toast
 * after a row is clicked and its dialog filled. Robolectric's log goes to standard output, so the
 * app's own log lines appear as well.
 */
package com.belbetra.apitest;

import android.app.Activity;

import com.belbetra.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app on the host: the stand-in server, then the launcher under Robolectric, and prints
 * its rows. Asked by system properties, opens one screen (-Dscreen=) once the library has started,
 * clicks one row (-Drow=),
 * types the dialog's two fields (-Ded1=, -Ded2=) and presses OK, then idles (-Didle= seconds, 8).
 */
@RunWith(RobolectricTestRunner.class)
public class AppMain {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		// start returns the port it listens on.
		System.out.println("stand-in server on port " + StubServer.start());
		Activity a = AppDriver.launch();
		System.out.println("launcher rows: " + AppDriver.rows(a));
		String screen = System.getProperty("screen");
		if (screen != null && !screen.isEmpty()) {
			// the library starts and the timed login runs (5 s) before the screen opens
			AppDriver.idle(7000);
			a = AppDriver.click(a, screen);
			System.out.println(screen + " rows: " + AppDriver.rows(a));
			String row = System.getProperty("row");
			if (row != null && !row.isEmpty()) {
				AppDriver.click(a, row);
				if (System.getProperty("ed1") != null)
					AppDriver.fillDialog(System.getProperty("ed1"), System.getProperty("ed2", ""));
				if (ShadowToast.getTextOfLatestToast() != null)
					System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
		}
		// -Didle is in seconds; the default 8 keeps the app running 8000 ms before the test ends.
		AppDriver.idle(1000L * Integer.getInteger("idle", 8));
	}
}
