/*
 * Runs the public-service calls against the test server: K-beans a new user earns for reporting
 * and sharing, weather and air quality, driving limits, map version and upgrade check, traffic
 * version and cities, and link shortening. Requests use CldSapKPub.keyCode, fetched in the
 * background, so each test waits for it and clears the log, because several steps are checked by
 * waiting for a log line rather than a callback. Each recorder callback is awaited in the order
 * its call was made.
 */
package com.belbetra.ols.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbetra.apitest.AppDriver;
import com.belbetra.apitest.listener.MyKUpdatelistener;
import com.belbetra.ols.OlsTest;
import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.sap.CldSapKPub;
import com.belbetra.ols.sap.bean.CldSapKPubParm;
import com.belbetra.ols.sap.bean.CldSapKUpdateParm.CldUpgradeInfo;
import com.belbetra.ols.sap.parse.CldKPubParse.ProtWeatherCapacity.ProtWeatherCapacityDeatail;
import com.belbetra.ols.sap.parse.CldKPubParse.ProtWeatherObserve.ProtWeatherDeatail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CldKPubAPITest extends OlsTest {
	private final CldKPubAPI pub = CldKPubAPI.getInstance();

	@Before
	public void pubKey() throws Exception {
		// Clearing the log here means awaitLog can only match lines written by this test.
		AppDriver.waitFor(() -> CldSapKPub.keyCode != null);
		ShadowLog.clear();
	}

	@Test
	public void aUserEarnsBeansForSigningInReportingAndSharing() throws Exception {
		// A newly registered user's login leads to a bean query logged as "0_getKbeans:5".
		login(newUser(), "pw123456");
		awaitLog("0_getKbeans:5");
		CldSapKPubParm.CldMapErrParm err = new CldSapKPubParm.CldMapErrParm();
		err.regioncode = 440300;
		err.x = 410616000;
		err.y = 81144000;
		err.error = "路名有误";
		// A map-error report carries a region code, coordinates and the error text.
		pub.reportMapErr(err, recorder(CldKPubAPI.ICldResultListener.class));
		assertEquals(0, code("onGetResult"));
		// the sizes count bytes: the stand-in refuses a body whose sizes don't add up
		CldSapKPubParm.CldEventReportInfor ev = new CldSapKPubParm.CldEventReportInfor();
		ev.lRegionCode = 440300;
		ev.lRoadUid = 16459957;
		ev.sEventContent = "前方拥堵";
		pub.reportKtmcEvent(ev, recorder(CldKPubAPI.ICldResultListener.class));
		assertEquals(0, code("onGetResult"));
		CldSapKPubParm.CldShareItem item = new CldSapKPubParm.CldShareItem();
		item.name = "家";
		// One common address is shared with the phone number given; 3 is passed as it stands.
		pub.shareKCItem(CldSapKPubParm.CldShareDataType.Cld_Share_Data_ComUsedAddr, 3, "13800000001",
				Arrays.asList(item), recorder(CldKPubAPI.ICldResultListener.class));
		assertEquals(0, code("onGetResult"));
		pub.uploadData();
		awaitLog("0_uploadData");
		// The log is cleared again so the next "0_getKbeans:5" can only come from getUserKbeans.
		ShadowLog.clear();
		pub.getUserKbeans();
		awaitLog("0_getKbeans:5");
	}

	@Test
	public void weatherAndAirQualityOfARegion() throws Exception {
		// The weather of region 440305 comes with that region's name and a temperature of 26.
		pub.observeWeather(440305, recorder(CldKPubAPI.ICldWeatherListener.class));
		ProtWeatherDeatail w = (ProtWeatherDeatail) await("onGetResult")[1];
		assertEquals("南山区", w.regionname);
		assertEquals(26, w.temperature);
		// no air data for the district: the city's, AQI by the largest pollutant index (PM10 52 -> 51)
		pub.getWeatherCapacity(440305, recorder(CldKPubAPI.ICldWeatherCapacityDeatailrListener.class));
		ProtWeatherCapacityDeatail a = (ProtWeatherCapacityDeatail) await("onGetResult")[1];
		assertEquals(440300, a.regioncode);
		assertEquals(51, a.aqi, 0);
		assertEquals("pm10", a.mainpollution);
		assertEquals(2, a.realtimelevel, 0);
	}

	@Test
	public void drivingLimitsOfACityDecodeTheirNonAsciiText() throws Exception {
		// The limits arrive in two callbacks, district 440304 first and 440303 second, and the
		// first text must start with the given non-ASCII words.
		pub.getDistLimitInfo(440300, recorder(CldKPubAPI.ICldLimitInfo.class));
		Object[] r = await("onGetLimitInfo");
		assertEquals(0, r[0]);
		CldSapKPubParm.CldLimitInfo info = (CldSapKPubParm.CldLimitInfo) r[1];
		assertEquals(440304, info.getDistrictid());
		assertTrue(info.getLimitinfo(), info.getLimitinfo().startsWith("深南大道 7:00-9:00,17:30-19:30 今日"));
		assertEquals(440303, ((CldSapKPubParm.CldLimitInfo) await("onGetLimitInfo")[1]).getDistrictid());
	}

	@Test
	public void mapVersionAndUpgradeCheck() throws Exception {
		// The map version is set before the query; the listener logs the version info, which
		// includes the ISBN line awaited below.
		CldOlsEnv.getInstance().setMapver("Ols_Map_7.1");
		CldKUpdateAPI.getInstance().getOnlineMapVersion(new MyKUpdatelistener());
		awaitLog("ISBN 978-7-00-000000-1");
		assertEquals("1", CldKUpdateAPI.getInstance().getMapVerInfo().getT());
		// Product 24852 is checked from version 1 to 3 as a forced upgrade, and the file path
		// carries the product and target version.
		CldKUpdateAPI.getInstance().checkUpgrade(24852, recorder(CldKUpdateAPI.ICldKCheckUpgradeListener.class));
		assertEquals(0, code("onUpgradeCheckResult"));
		CldUpgradeInfo u = CldKUpdateAPI.getInstance().getUpgradeInfo();
		assertEquals(1, u.getCurVersionNum());
		assertEquals(3, u.getUpgradeVersionNum());
		assertEquals(1, u.getForceFlag());
		assertEquals(1, u.getUpgradeFlag());
		assertTrue(u.getFilepath(), u.getFilepath().startsWith("http://pub.example/upgrade/24852/3_"));
	}

	@Test
	public void trafficVersionAndCities() throws Exception {
		// Both results are fetched in the background, so the wait ends only once there are city
		// ids and a non-empty version.
		CldKRtinforAPI.getInstance().checkKrtiVersion();
		CldKRtinforAPI.getInstance().updateCityIds();
		AppDriver.waitFor(() -> CldKRtinforAPI.getInstance().getCityIdsNum() > 0
				&& !CldKRtinforAPI.getInstance().getKrtiVersion().isEmpty());
		assertEquals("2024.06.01", CldKRtinforAPI.getInstance().getKrtiVersion());
		// City ids must come back in the order given.
		assertArrayEquals(new int[] { 4403, 4401, 1100 }, CldKRtinforAPI.getInstance().getCityIds());
	}

	@Test
	public void aLongLinkIsShortenedAndResolved() throws Exception {
		// Shortening and resolving again must give back exactly the long link, query string
		// included.
		String url = "http://www.example/route?from=a&to=b";
		CldKUrlTransAPI.getInstance().long2shortUrl(url, recorder(CldKUrlTransAPI.ICldUrlTransListener.class));
		Object[] r = await("onGetResult");
		assertEquals(0, r[0]);
		CldKUrlTransAPI.getInstance().short2longUrl((String) r[1], recorder(CldKUrlTransAPI.ICldUrlTransListener.class));
		assertEquals(url, await("onGetResult")[1]);
	}
}
