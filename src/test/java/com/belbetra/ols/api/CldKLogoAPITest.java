/*
 * Exercises the logo, tips, campaign and feedback calls against the test server for app type 1.
 * Before each test the app path and protocol version are written to the settings. fillCache starts
 * without a cache: the first logo request answers an empty path at once, the logo and tips then
 * download in the background, and the tests wait on the settings and on the logo's database row to
 * know when that is done. Campaigns are fetched the same way, by clearing a private field of the
 * config layer and waiting for it to be filled again.
 */
package com.belbetra.ols.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbetra.apitest.AppDriver;
import com.belbetra.db.sqlite.Selector;
import com.belbetra.db.utils.CldDbUtils;
import com.belbetra.db.utils.DbException;
import com.belbetra.ols.OlsTest;
import com.belbetra.ols.api.CldKFeedBackAPI.CldFeedBackParam;
import com.belbetra.ols.api.CldKLogoAPI.ICldLogoPathListener;
import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.bll.CldBllKLogo;
import com.belbetra.ols.bll.CldBllKLogo.CldLogoVerDB;
import com.belbetra.ols.bll.CldBllKLogo.CldWebActivity;
import com.belbetra.ols.dal.CldDalKConfig;
import com.belbetra.setting.CldSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Logo and tips, campaigns and feedback against the stand-in (app type 1: logo 3, tips 2, 3 tips). */
@RunWith(RobolectricTestRunner.class)
public class CldKLogoAPITest extends OlsTest {
	private final CldKLogoAPI logo = CldKLogoAPI.getInstance();
	/**
	 * One recorder serves every logo request, so results are awaited in the order the requests
	 * were made.
	 */
	private final ICldLogoPathListener l = recorder(ICldLogoPathListener.class);

	@Before
	public void paths() {
		// Downloads are placed under the Robolectric application's files directory.
		CldSetting.put("ols_appPath", RuntimeEnvironment.getApplication().getFilesDir().getPath());
		CldSetting.put("prover", CldOlsEnv.getInstance().getProver());
	}

	/**
	 * A wait that runs out fails the test rather than letting it go on.
	 */
	private static void waitFor(BooleanSupplier done) {
		assertTrue(AppDriver.waitFor(done));
	}

	/** The logo's row: what its download stores last, after its version and time-out. */
	private static boolean logoStored() {
		// A DbException counts as not stored yet, so the poll simply tries again.
		try {
			return !CldDbUtils.getDbInstance().findAll(Selector.from(CldLogoVerDB.class).where("id", "=", 1)).isEmpty();
		} catch (DbException e) {
			return false;
		}
	}

	/** Nothing cached: an empty answer at once, then the logo and tips from the stand-in. */
	private void fillCache() throws Exception {
		// With nothing cached after uninit, the request answers an empty path first and downloads
		// afterwards.
		logo.uninit();
		logo.getLogoUrl(1280, 720, l);
		assertEquals("", await("onGetResult")[0]);
		await("onDownLoadTipesSuccess");
		// Version 3 alone is not enough: the row with id 1 is written last, so waiting for both
		// means the whole download is done.
		waitFor(() -> CldSetting.getLong("ols_logo_ver") == 3 && logoStored());
	}

	@Test
	public void logoAndTipsComeFromTheCacheAfterTheDownload() throws Exception {
		fillCache();
		logo.getLogoUrl(1280, 720, l);
		Object[] r = await("onGetResult");
		assertTrue(new File((String) r[0]).length() > 0);
		assertEquals(3, ((List<?>) r[1]).size());
		assertEquals(2, CldSetting.getLong("ols_tips_ver"));
	}

	@Test
	public void anExpiredLogoIsHiddenAndAnOlderOneFetchedAgain() throws Exception {
		fillCache();
		// expired, and older than the server's: hidden, then fetched again with the new time-out (never)
		CldSetting.put("ols_logo_utc", System.currentTimeMillis() / 1000 - 10);
		CldSetting.put("ols_logo_ver", 2L);
		logo.getLogoUrl(1280, 720, l);
		Object[] r = await("onGetResult");
		assertEquals("", r[0]);
		assertEquals(3, ((List<?>) r[1]).size());
		waitFor(() -> CldSetting.getLong("ols_logo_ver") == 3 && CldSetting.getLong("ols_logo_utc") == 0);
	}

	private void fetchCampaigns() throws Exception {
		// Setting actConfig to null by reflection lets the wait below tell a fresh result from an
		// earlier one.
		setField(CldDalKConfig.getInstance(), "actConfig", null);
		CldBllKLogo.getInstance().getActivityLst();
		waitFor(() -> {
			try {
				return getField(CldDalKConfig.getInstance(), "actConfig") != null;
			} catch (Exception e) {
				return false;
			}
		});
	}

	private static Object getField(Object o, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, not at its superclasses.
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void campaignsAreStoredAndARefusalKeepsThem() throws Exception {
		fetchCampaigns();
		List<CldWebActivity> valid = logo.getValidActLst();
		assertEquals(1, valid.size());
		assertEquals("Spring drive", valid.get(0).getTitle());
		// The stand-in refuses an unknown app type; the stored campaigns stay
		CldOlsEnv.getInstance().setApptype(9);
		try {
			fetchCampaigns();
		} finally {
			CldOlsEnv.getInstance().setApptype(1);
		}
		assertEquals("Spring drive", logo.getValidActLst().get(0).getTitle());
	}

	@Test
	public void feedbackIsSentOrRefused() throws Exception {
		CldFeedBackParam p = new CldFeedBackParam();
		p.type = 2;
		p.description = "no left turn here";
		// Road ids are passed as strings, one of them "0".
		p.roadid = Arrays.asList("12", "0", "34");
		CldKFeedBackAPI.ICldFeedBackListener fl = recorder(CldKFeedBackAPI.ICldFeedBackListener.class);
		CldKFeedBackAPI.getInstance().userFeedBack(p, fl);
		assertEquals(0, code("onFeedBackResult"));
		// The same parameters with an empty description are refused with 10100.
		p.description = "";
		CldKFeedBackAPI.getInstance().userFeedBack(p, fl);
		assertEquals(10100, code("onFeedBackResult"));
	}
}
