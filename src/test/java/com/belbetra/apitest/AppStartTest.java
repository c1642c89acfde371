package com.belbetra.apitest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.belbetra.apitest.activity.KClean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherOpensAScreen() {
		Activity main = AppDriver.launch();
		assertTrue(AppDriver.rows(main).contains("KClean"));
		Activity screen = AppDriver.click(main, "KClean");
		assertTrue(screen instanceof KClean);
	}

	@Test
	public void kcleanClearsPrivateSettings() {
		Context ctx = RuntimeEnvironment.getApplication();
		ctx.getSharedPreferences("ols", Context.MODE_PRIVATE).edit().putString("k", "v").commit();
		Activity clean = AppDriver.click(AppDriver.launch(), "KClean");
		AppDriver.click(clean, "清空私有存储");
		SharedPreferences sp = ctx.getSharedPreferences("ols", Context.MODE_PRIVATE);
		assertNull(sp.getString("k", null));
		assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
	}
}
