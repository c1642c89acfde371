/*
 * Stores an int, a long and Strings through CldSetting after CldBase.init gets Robolectric's
 * application context, calls CldSetting.init, then checks that each value reads back by type and
 * that removed or unset keys give null or 0.
 */
package com.belbetra.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belbetra.base.CldBase;
import com.belbetra.base.CldBaseParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CldSettingTest {

	@Test
	public void valuesPutAreReadBackByTypeAfterInit() {
		CldBaseParam p = new CldBaseParam();
		p.ctx = RuntimeEnvironment.getApplication();
		CldBase.init(p);
		CldSetting.put("ols_vercode", 7);
		// 1L << 40 is 1,099,511,627,776, above the int range, so storing or reading it through an
		// int would fail the check below.
		CldSetting.put("ols_logo_utc", 1L << 40);
		CldSetting.put("prover", "1.0");
		CldSetting.put("gone", "x");
		CldSetting.remove("gone");
		CldSetting.init();
		// The default 1 differs from the stored 7, so a pass shows the stored value was read
		// rather than the default.
		assertEquals(7, CldSetting.getInt("ols_vercode", 1));
		assertEquals(1L << 40, CldSetting.getLong("ols_logo_utc"));
		assertEquals("1.0", CldSetting.getString("prover"));
		assertNull(CldSetting.getString("gone"));
		assertEquals(0, CldSetting.getInt("regmsg_id"));
	}
}
