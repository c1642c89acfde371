/*
 * Checks bus and metro queries end to end against the stub server's transit data, with the app
 * launched so the library is running. Screen rows are checked through log lines, and API calls
 * through CompletableFutures completed by their listeners and read with a 30 s limit. The binary
 * record parsers are checked with replies built byte by byte in little-endian order. Tests that
 * change stored versions or the set of unavailable files launch again so the library acts on them.
 * The metro file versions signal that the start-up download has finished.
 */
package com.belbetra.apitest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belbetra.db.utils.CldDbUtils;
import com.belbetra.ols.api.CldKBusSearchAPI;
import com.belbetra.ols.api.CldKSubwayAPI;
import com.belbetra.ols.dal.CldDalKSubway;
import com.belbetra.ols.sap.CldSapKBusSearch;
import com.belbetra.ols.sap.bean.CldSapKRpsParm.CldChangeSegment;
import com.belbetra.ols.sap.bean.CldSapKRpsParm.CldPathInfo;
import com.belbetra.ols.sap.bean.CldSapKRpsParm.CldPtsChangeScheme;
import com.belbetra.ols.sap.bean.CldSapKRpsParm.CldShapeCoords;
import com.belbetra.ols.sap.bean.CldSapKRpsParm.CldStation;
import com.belbetra.ols.sap.parse.CldKRpsParse.CldMetorFileVersion;
import com.belbetra.ols.tools.CldSapReturn;
import com.belbetra.stubs.StubServer;
import com.belbetra.stubs.TransitStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** Bus and metro against the stand-in's network (stubs/data/transit.txt). */
@RunWith(RobolectricTestRunner.class)
public class KMetroTest {

	private Activity main;

	/** Starts the app, whose launcher starts the library, and waits for the metro tables. */
	@Before
	public void start() throws Exception {
		StubServer.start();
		main = AppDriver.launch();
		// the metro files' versions are kept once all four tables are filled
		assertTrue(AppDriver.waitFor(() -> CldDalKSubway.getInstance().getCurFileVer(4, 1) != 0));
	}

	/** A line of the screen's; the library's own (SubWay) name each image as it arrives, before it is stored. */
	private static boolean logged(String text) {
		// Matches by contains, so the expected text may be any part of a message.
		return AppDriver.waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> !l.tag.equals("SubWay") && l.msg.contains(text)));
	}

	private static <T> T get(CompletableFuture<T> f) throws Exception {
		return f.get(30, TimeUnit.SECONDS);
	}

	@Test
	public void everyRowAnswersFromTheNetwork() {
		Activity metro = AppDriver.click(main, "KMetro");
		// Each pair is a row label and a text its answer must log. Rows run in this order, with
		// the log cleared before each one.
		String[][] rows = { { "公交换乘", "size:2" },
				{ "获取地铁文件Url", "errCode=0,urls=[http://subway.example/metro/sw_city.cld]" },
				{ "获取地铁文件版本号", "errCode=0,versions=[20160301, 20160301, 20160301, 20160301, 20160301]" },
				{ "下载地铁图片", "metro_440300_1.png" }, { "获取地铁图片", "metro_440300_0.png" },
				{ "获取站点线路详情", "line size=2" }, { "获取站点详情", "stop=老街地铁站" },
				{ "获取周边Bus站点Svr", "errCode=0,size=2" }, { "获取周边Metro站点Svr", "errCode=0,size=1" },
				{ "获取最近Meto站点API", "errCode=0,stop=stop,x=1040,y=2120" }, { "获取支持城市", "citysize=1" },
				{ "地铁规划", "errCode=0,plan size=1" }, { "获取屏幕一点上的站点", "click size=1" },
				{ "获取线路详情", "errCode=0,size=1" } };
		for (String[] row : rows) {
			ShadowLog.clear();
			AppDriver.click(metro, row[0]);
			assertTrue(row[0] + " should log " + row[1], logged(row[1]));
		}
	}

	private static CldPtsChangeScheme busPlan(int favourite) throws Exception {
		CompletableFuture<List<CldPtsChangeScheme>> f = new CompletableFuture<>();
		CldKBusSearchAPI.CldBusPlanType type = new CldKBusSearchAPI.CldBusPlanType();
		type.planFavorite = favourite;
		CldKBusSearchAPI.getInstance().getBusRoutePlan(new CldShapeCoords(410644828L, 81367081L),
				new CldShapeCoords(411839881L, 81611319L), 440300, type, (err, l) -> f.complete(err == 0 ? l : null));
		return get(f).get(0);
	}

	@Test
	public void busPlanFollowsTheFavourite() throws Exception {
		CldPtsChangeScheme cheapest = busPlan(1), fewest = busPlan(2);
		assertEquals("M101路 → M102路", cheapest.getTitle());
		assertEquals(1, cheapest.getNumOfChange());
		assertEquals(17497303L, cheapest.getListOfCScheme().get(0).getListOfSegPath().get(0).getPathID());
		assertEquals("E11路", fewest.getTitle());
		assertEquals(0, fewest.getNumOfChange());
		assertTrue(fewest.getTotalTime() < cheapest.getTotalTime());
	}

	@Test
	public void otherPathTakesTheAlternativeLine() throws Exception {
		CompletableFuture<List<CldPtsChangeScheme>> plan = new CompletableFuture<>();
		CldKBusSearchAPI.CldBusPlanType type = new CldKBusSearchAPI.CldBusPlanType();
		type.planTool = 2;
		CldKBusSearchAPI.getInstance().getSubwayRoutePlan(17463940, 17463942, 440300, type, (err, l) -> plan.complete(l));
		CldPtsChangeScheme scheme = get(plan).get(0);
		// ride is taken before the swap, and the asserts after getOtherPathPts read these same
		// objects, so the call changes scheme in place.
		CldChangeSegment ride = scheme.getListOfCScheme().get(0);
		assertEquals("老街地铁站", ride.getListOfStation().get(1).getName());
		CompletableFuture<Integer> swapped = new CompletableFuture<>();
		CldKBusSearchAPI.getInstance().getOtherPathPts(440300, 17497295, 17463940, 17463942, scheme,
				(err, s) -> swapped.complete(err));
		assertEquals(0, (int) get(swapped));
		assertEquals(17497295L, ride.getPathID());
		assertEquals("莲花", ride.getListOfStation().get(1).getName());
		assertEquals(17497294L, ride.getListOfSegPath().get(0).getPathID());
		assertEquals("3号线", scheme.getTitle());
		// a server status reaches the listener as it is
		CompletableFuture<Integer> bad = new CompletableFuture<>();
		CldKBusSearchAPI.getInstance().getOtherPathPts(440300, -1, -1, -1, scheme, (err, s) -> bad.complete(err));
		assertEquals(1, (int) get(bad));
	}

	private static int pngs() throws Exception {
		CompletableFuture<Integer> f = new CompletableFuture<>();
		// -1 marks a null list, so a failed init is not mistaken for zero downloads.
		CldKSubwayAPI.getInstance().initMetroMap(440300, (err, l) -> f.complete(l == null ? -1 : l.size()));
		return get(f);
	}

	@Test
	public void metroMapDownloadsOnlyANewerVersion() throws Exception {
		// The first call yields 2 images. With the stored version still equal to the server's
		// 20160301, dropping the PNG table leaves nothing fetched, 0. A stored type-2 version of
		// 20160228 is older, so the next call fetches both again.
		assertEquals(2, pngs());
		CldDbUtils.getDbInstance().dropTable(CldDalKSubway.CldMetroPNGDB.class);
		assertEquals(0, pngs());
		CldMetorFileVersion older = new CldMetorFileVersion();
		older.setId(440300);
		older.setType(2);
		older.setDatetime(20160228);
		CldDalKSubway.getInstance().saveSWVersion(Arrays.asList(older));
		assertEquals(2, pngs());
	}

	/** A restart finds the stored files older than the server's, and one of the four can't be had. */
	@Test
	public void anUpdateReadsTheFilesThatCameThoughOneFailed() {
		// Versions of 20160228 for ids 1 to 4 of type 1 make the next launch treat all four files
		// as out of date.
		for (int id = 1; id <= 4; id++) {
			CldMetorFileVersion older = new CldMetorFileVersion();
			older.setId(id);
			older.setType(1);
			older.setDatetime(20160228);
			CldDalKSubway.getInstance().saveSWVersion(Arrays.asList(older));
		}
		// DOWN is static, so it is cleared in finally; otherwise sw_line.cld would stay
		// unavailable for later tests.
		TransitStub.DOWN.add("sw_line.cld");
		try {
			AppDriver.launch();
			// The version reaching 20160301 while one file is missing shows that the update goes
			// ahead on the files that did arrive.
			assertTrue(AppDriver.waitFor(() -> CldDalKSubway.getInstance().getCurFileVer(4, 1) == 20160301));
		} finally {
			TransitStub.DOWN.clear();
		}
	}

	@Test
	public void recordsReadBack() throws Exception {
		// A 64-byte reply that is only a header: length 64 in the low byte of the little-endian
		// int at offset 4, and 7 at offset 10. The 7 comes back as errCode, with an empty plan
		// list.
		byte[] err = new byte[64];
		System.arraycopy("UMSA".getBytes(), 0, err, 0, 4);
		err[4] = 64;
		err[10] = 7;
		CldSapReturn r = new CldSapReturn();
		assertTrue(CldSapKBusSearch.covertRoutPlan(err, r).isEmpty());
		assertEquals(7, r.errCode);
		CompletableFuture<List<CldStation>> near = new CompletableFuture<>();
		CldKBusSearchAPI.getInstance().getNearStation(440300, new CldShapeCoords(410384159L, 81467625L), 1500, 2,
				(e, l) -> near.complete(l));
		CldStation st = get(near).get(0);
		assertEquals(2, st.getListOfPassPath().size());
		assertEquals("2号线", st.getListOfPassPath().get(1).getPathName());
		assertEquals(3, st.getListOfPassPath().get(1).getNumOfStation());
		CompletableFuture<List<CldPathInfo>> path = new CompletableFuture<>();
		CldKBusSearchAPI.getInstance().getPathInfo(440300, 17497293, 17463857, 17463855, (e, l) -> path.complete(l));
		CldPathInfo p = get(path).get(0);
		assertEquals("华强北", p.getListOfStations().get(0).getName());
		// Compared as an array so that a failure shows both coordinates of the third shape point.
		assertArrayEquals(new long[] { 410292000L, 81450000L },
				new long[] { p.getListOfShapeCoords().get(2).getX(), p.getListOfShapeCoords().get(2).getY() });
	}

	private static ByteBuffer le(int size) {
		// ByteBuffer defaults to big-endian, while the records are little-endian, like
		// CldSerializer's output.
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	@Test
	public void paddedNamesKeepTheRecordsInPlace() {
		// a line reply as the stand-in writes it, but each name padded to 8 bytes past its 6-byte length
		byte[] line = Arrays.copyOf("1号线".getBytes(StandardCharsets.UTF_16LE), 8);
		byte[] stop = Arrays.copyOf("华强北".getBytes(StandardCharsets.UTF_16LE), 8);
		// The station record is 72 bytes, as its first int says: 32 bytes of ints and shorts, the
		// 8-byte stop name at 32, 24 more bytes of ints and shorts, then the 8-byte line name at
		// 64.
		byte[] st = le(72).putInt(72).putInt(410292000).putInt(81450000).putInt(9).putShort((short) 2).putShort((short) 6)
				.putInt(32).putInt(1).putInt(40).put(stop).putInt(32).putInt(5).putInt(24).putShort((short) 6)
				.putShort((short) 600).putShort((short) 2300).putShort((short) 3).putInt(1200).put(line).array();
		// The 128-byte body puts the line name at 40. The ints at 28 and 32 hold 48 and 120,
		// exactly where the station record (40 + 8) and the last two coordinate ints (48 + 72) are
		// placed.
		byte[] body = le(128).putInt(128).putInt(5).putInt(40).put(new byte[] { 6, 2, 5, 2 }).putInt(1200)
				.putShort((short) 600).putShort((short) 2300).putShort((short) 1).putShort((short) 1).putInt(48).putInt(120)
				.putInt(0).put(line).put(st).putInt(410292000).putInt(81450000).array();
		// The reply has a 64-byte header starting with a four-character tag and the total, 220.
		// The block at 64 starts with 156 = 28 + 128, which runs from offset 64 to the body's end
		// at 92 + 128. Three ints follow at 80, then the body at 92.
		byte[] reply = le(92 + 128).put("UMSA".getBytes()).putInt(92 + 128).position(64).putInt(28 + 128).putInt(0)
				.putShort((short) 1).position(80).putInt(0).putInt(128).putInt(128).put(body).array();
		// The names must read back without padding, with the station and coordinates found at
		// their stored offsets.
		CldPathInfo p = CldSapKBusSearch.covertPathInfoList(reply, new CldSapReturn()).get(0);
		assertEquals("1号线", p.getPathName());
		assertEquals("华强北", p.getListOfStations().get(0).getName());
		assertEquals("1号线", p.getListOfStations().get(0).getListOfPassPath().get(0).getPathName());
		assertEquals(81450000L, p.getListOfShapeCoords().get(0).getY());
	}
}
