/*
 * Runs the app under Robolectric and works it through its views. launch starts the stub server,
 * the launcher activity and any service it asked for. rows and click find list rows by label and
 * follow any activity a click starts, and fillDialog answers the latest input dialog. Every click
 * or dialog press is followed by idling the main looper, so posted work has run before the caller
 * looks. idle and waitFor advance that looper in real time, so answers from the net layer's own
 * threads get delivered.
 */
package com.belbetra.apitest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belbetra.apitest.activity.CldOlsService;
import com.belbetra.apitest.activity.MainActivity;
import com.belbetra.apitest.ui.InputView;
import com.belbetra.stubs.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app as a user would: starts the launcher, opens screens, clicks rows, fills dialogs. */
public final class AppDriver {

	/**
	 * Starts the stand-in server and the launcher, then, as Android would, lists the app's process
	 * and starts the service it started.
	 */
	public static Activity launch() {
		try {
			StubServer.start();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Registers one running process, pid 4242, under the app's package name, as the platform
		// would list it.
		shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(
				List.of(new ActivityManager.RunningAppProcessInfo(a.getPackageName(), 4242, null)));
		// Robolectric records startService instead of running it. The service is built here only
		// if the launcher asked for one, and create runs its onCreate.
		Intent svc = shadowOf(a.getApplication()).getNextStartedService();
		if (svc != null)
			Robolectric.buildService(CldOlsService.class, svc).create();
		return a;
	}

	public static ListView list(Activity a) {
		// Null on a screen without a ListView.
		return find(a.getWindow().getDecorView(), ListView.class);
	}

	/** The rows' labels; a screen without a list (KClean) has its one button. */
	public static List<String> rows(Activity a) {
		List<String> out = new ArrayList<>();
		if (list(a) == null) {
			// The first Button found depth first in the view tree.
			out.add(find(a.getWindow().getDecorView(), Button.class).getText().toString());
			return out;
		}
		ListAdapter ad = list(a).getAdapter();
		// Labels are read from views that the adapter builds anew for each index.
		for (int i = 0; i < ad.getCount(); i++)
			out.add(row(a, i).getText().toString());
		return out;
	}

	private static Button row(Activity a, int i) {
		ListView lv = list(a);
		if (lv == null)
			return find(a.getWindow().getDecorView(), Button.class);
		// getView with no recycled view builds a fresh row, and clicking it runs whatever listener
		// the adapter set. The cast needs every row to be a Button.
		return (Button) lv.getAdapter().getView(i, null, lv);
	}

	/** Clicks the row with this label; a row that opens a screen gives that screen, else null. */
	public static Activity click(Activity a, String label) {
		// indexOf takes the first row with this exact label, so of two equal labels the first is
		// always the one clicked.
		int i = rows(a).indexOf(label);
		if (i < 0)
			throw new IllegalArgumentException("no row " + label + " in " + rows(a));
		row(a, i).performClick();
		// Runs what the click posted to the main thread before looking for a started activity.
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity consumes the intent, so a later click does not see it again.
		Intent next = shadowOf(a).getNextStartedActivity();
		if (next == null)
			return null;
		try {
			// setup runs create, start and resume on the named class with the same intent, so its
			// extras reach the new screen.
			return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Types two values into the open input dialog and presses OK. */
	public static void fillDialog(String ed1, String ed2) {
		// Needs an open dialog that holds an InputView; otherwise a null lookup makes this throw
		// NullPointerException.
		Dialog d = ShadowDialog.getLatestDialog();
		InputView v = find(d.getWindow().getDecorView(), InputView.class);
		v.ed1.setText(ed1);
		v.ed2.setText(ed2);
		v.btnOk.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main looper run while the net layer's threads answer. */
	public static void idle(long millis) {
		// Each round advances the looper clock 100 ms and sleeps 100 ms of real time, so
		// idle(1000) makes about ten rounds and lets posted delays up to that time come due.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				// An interrupt ends the wait early, with no error.
				return;
			}
		}
	}

	/**
	 * Idles (as above) until done holds, for at most 30 s, so that a slow machine has time; tells
	 * whether it held. A fast one waits no longer than it takes.
	 */
	public static boolean waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		// done is checked first, so a condition that already holds returns at once without idling.
		// Because the deadline is checked only after each round, the real limit is a little over
		// 30 s.
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				return false;
			idle(100);
		}
		return true;
	}

	static <T extends View> T find(View v, Class<T> cls) {
		// Depth first, pre-order: v itself, then each child subtree in order. The first match
		// wins, and the result is null when nothing matches.
		if (cls.isInstance(v))
			return cls.cast(v);
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				T t = find(g.getChildAt(i), cls);
				if (t != null)
					return t;
			}
		}
		return null;
	}
}
