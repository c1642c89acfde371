/*
 * Checks start-up through the UI. The launcher lists and opens the KClean screen, and that
 * screen's single button empties the "ols" preferences the library reads through CldSetting. It
 * also checks that typecode.ndz, written by the library after launch, is encoded into typecode.txt
 * as its Base64 text.
 */
package com.belbetra.apitest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.belbetra.apitest.activity.KClean;
import com.belbetra.apitest.olstest.CldOlsApiTest;
import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.setting.CldSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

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
		// commit writes synchronously, under the same preference name "ols" that CldSetting uses,
		// before the app starts.
		ctx.getSharedPreferences("ols", Context.MODE_PRIVATE).edit().putString("k", "v").commit();
		Activity clean = AppDriver.click(AppDriver.launch(), "KClean");
		AppDriver.click(clean, "清空私有存储");
		assertNull(CldSetting.getString("k")); // the library's settings, as it reads them next
		assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void typeCodeFileIsWrittenAsBase64() throws Exception {
		AppDriver.launch();
		File ndz = new File(CldOlsEnv.getInstance().getAppPath(), "typecode.ndz");
		// Waits up to 30 s for the library to write the file.
		AppDriver.waitFor(ndz::exists);
		CldOlsApiTest.encodeBase64File();
		// Whitespace is stripped, so line breaks in the written text cannot break the comparison
		// with the JDK's single-line encoding.
		String txt = new String(Files.readAllBytes(new File(ndz.getParent(), "typecode.txt").toPath())).replaceAll("\\s", "");
		assertEquals(Base64.getEncoder().encodeToString(Files.readAllBytes(ndz.toPath())), txt);
	}
}
