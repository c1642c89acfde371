/*
 * Drives the KSearch screen under Robolectric and checks the search calls. Each test either clicks
 * a row and waits for expected text in a log tag, or calls CldKPoiSearchAPI directly and waits for
 * the callback's result through an AtomicReference. open() starts StubServer and opens the KSearch
 * screen before every test, so all row clicks act on that one Activity. Some tests install a
 * CldHttpClient response listener to hold or rewrite answers, or turn the API's cache off; they
 * put back a plain listener and the cache before ending, so later tests see normal answers.
 * Several tests read static fields of CldSapKPoiSearch that keep the last valid or last used
 * request.
 */
package com.belbetra.apitest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belbetra.apitest.olstest.CldOlsKSearchTest;
import com.belbetra.apitest.olstest.CldOlsPBTest;
import com.belbetra.apitest.ui.DalInput;
import com.belbetra.net.CldHttpClient;
import com.belbetra.ols.api.CldKPoiSearchAPI;
import com.belbetra.ols.sap.CldSapKPoiSearch;
import com.belbetra.ols.sap.CldSapUtil;
import com.belbetra.ols.sap.bean.CldSapKRpsParm.CldShapeCoords;
import com.belbetra.ols.search.bean.Common;
import com.belbetra.ols.search.bean.Geo;
import com.belbetra.ols.search.bean.Search;
import com.belbetra.ols.tools.CldNetResponeListener;
import com.belbetra.ols.tools.CldOlsInterface;
import com.belbetra.stubs.StubServer;
import com.google.protobuf.ByteString;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The search jobs through the KSearch rows (or the API where a row shows nothing), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class KSearchTest {
	/**
	 * The KSearch screen opened in open(); row() and the click-only tests all act on it.
	 */
	private Activity screen;

	@Before
	public void open() throws Exception {
		StubServer.start();
		screen = AppDriver.click(AppDriver.launch(), "KSearch");
	}

	/** Clicks a row, types the dialog's fields if given, and waits for text in the log of tag. */
	private String row(String label, String tag, String text, String... ed) {
		// Cleared first so that log lines left by earlier rows cannot satisfy the wait below.
		ShadowLog.clear();
		AppDriver.click(screen, label);
		// The dialog is filled only when values are given, and then at least two are needed, since
		// ed[0] and ed[1] are both read; a single value would throw
		// ArrayIndexOutOfBoundsException.
		if (ed.length > 0)
			AppDriver.fillDialog(ed[0], ed[1]);
		StringBuilder log = new StringBuilder();
		// Each poll rebuilds the text from scratch, so no line is appended twice; the returned
		// string is every message of the tag, one per line, as of the poll that found text.
		waitFor(() -> {
			log.setLength(0);
			for (ShadowLog.LogItem l : ShadowLog.getLogsForTag(tag))
				log.append(l.msg).append('\n');
			return log.indexOf(text) >= 0;
		});
		return log.toString();
	}

	private static void waitFor(BooleanSupplier done) {
		// Turns a false from AppDriver.waitFor into a test failure.
		assertTrue(AppDriver.waitFor(done));
	}

	private static <T> T answer(AtomicReference<T> r) {
		// A callback that sets null counts as no answer, so the wait goes on until a non-null
		// result arrives or waitFor fails.
		waitFor(() -> r.get() != null);
		return r.get();
	}

	/** A name as protobuf's toString writes it. */
	private static String pb(String s) {
		StringBuilder sb = new StringBuilder();
		for (byte b : s.getBytes(StandardCharsets.UTF_8))
			sb.append(b < 0 ? String.format("\\%03o", b & 0xff) : String.valueOf((char) b));
		return sb.toString();
	}

	private static Common.KVPair kv(String k, String v) {
		// The value is stored as UTF-8 bytes; menuPairsAllApply reads it back with toStringUtf8.
		return Common.KVPair.newBuilder().setKey(k).setValue(ByteString.copyFromUtf8(v)).build();
	}

	private static CldShapeCoords deg(double x, double y) {
		// Scales degrees by 3,600,000 and rounds to long: 116.43 gives 419,148,000, and a step of
		// 0.03 gives 108,000.
		return new CldShapeCoords(Math.round(x * 3600000), Math.round(y * 3600000));
	}

	@Test
	public void detailKcodeAndCancel() {
		// The row is checked on its own first; the direct API calls below then exercise
		// cancelling.
		row("获取K码对应的位置信息", "search", pb("布吉文化广场"));
		AtomicReference<Search.SearchResult> r = new AtomicReference<>();
		CldKPoiSearchAPI.CldSearchParam p = new CldKPoiSearchAPI.CldSearchParam();
		p.keyword = "P2004";
		// answers wait at the net layer's hook until the cancel is made: a quick one could come first
		CountDownLatch cancelled = new CountDownLatch(1);
		CldHttpClient.setReponseListener(new CldNetResponeListener() {
			@Override
			public void onResponse(String url, byte[] body) {
				try {
					// Holds the network thread for at most 30 s, until the cancel below has been
					// made.
					cancelled.await(30, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
			}
		});
		CldKPoiSearchAPI.getInstance().getPoiDetail(p, (code, res) -> r.set(res));
		CldOlsInterface.getInstance().cancel(20008);
		cancelled.countDown();
		// A plain listener holds nothing, so the second request is answered normally.
		CldHttpClient.setReponseListener(new CldNetResponeListener());
		AppDriver.idle(1000);
		// One second of idling gives a held answer time to arrive; r still being null shows the
		// cancelled request reached no callback.
		assertNull(r.get());
		// Same param, not cancelled: this time the callback must fill r.
		CldKPoiSearchAPI.getInstance().getPoiDetail(p, (code, res) -> r.set(res));
		assertEquals("布吉国际大酒店", answer(r).getPois(0).getName());
	}

	@Test
	public void keywordMenuAndPaging() {
		// The two trailing values fill the keyword dialog before the wait for a place name in the
		// cldpoi log.
		row("关键字搜索", "cldpoi", "poiName:川渝老火锅", "美食", "440300");
		String menu = row("关键字美食获取分类火锅项", "ols_fm", "川菜");
		// The two menu items must appear on consecutive log lines, in this order.
		assertTrue(menu.contains("火锅\n川菜"));
		AppDriver.click(screen, "关键字选中分类火锅项进行搜索");
		// The wait ends once this static field, set by the search code, holds the category picked
		// by the click.
		waitFor(() -> CldSapKPoiSearch.lastVaildKeyWordSearchParm != null
				&& "火锅".equals(CldSapKPoiSearch.lastVaildKeyWordSearchParm.getCategory()));
		// the second page (from 10) of the hotpot places answers with some, so it becomes the valid one
		AppDriver.click(screen, "关键字中间城市翻页");
		waitFor(() -> CldSapKPoiSearch.lastVaildKeyWordSearchParm.getStart() == 10);
	}

	@Test
	public void nearWithPriceItem() {
		row("周边酒店获取分类", "ols_fm", "200元以下");
		AppDriver.click(screen, "周边选中分类价钱项进行搜索");
		// Picking the price item must leave exactly one field filter on the near request while its
		// category is kept.
		waitFor(() -> CldSapKPoiSearch.lastVaildNearSearchParm != null
				&& CldSapKPoiSearch.lastVaildNearSearchParm.getFieldFiltersCount() == 1
				&& "快捷酒店".equals(CldSapKPoiSearch.lastVaildNearSearchParm.getCategory()));
	}

	@Test
	public void lineKeepsToItsBuffer() {
		// Two empty values fill the line-search dialog.
		String log = row("沿途搜索", "search", pb("博罗服务区餐厅"), "", "");
		assertTrue(log.contains(pb("博罗服务区加油站")));
		// The first place must be in the answer and the second must not.
		assertFalse(log.contains(pb("罗浮山客栈")));
	}

	@Test
	public void areaWithCategory() {
		AtomicReference<Search.SearchResult> r = new AtomicReference<>();
		CldKPoiSearchAPI.CldSearchParam p = new CldKPoiSearchAPI.CldSearchParam();
		// Four corners of a square 0.04 degrees wide, given in order round its edge.
		p.lstOfPoint = Arrays.asList(deg(116.43, 39.90), deg(116.47, 39.90), deg(116.47, 39.94), deg(116.43, 39.94));
		// The first entry is empty; shapesAreSentAsDeltas shows that with such a list the second
		// entry becomes the request's category.
		p.lstOfCategory = Arrays.asList("", "火锅");
		CldKPoiSearchAPI.getInstance().searchArea(p, (code, res) -> r.set(res));
		List<String> names = new ArrayList<>();
		answer(r).getPoisList().forEach(s -> names.add(s.getName()));
		// These two names, in this order, must make up the whole answer.
		assertEquals(Arrays.asList("老北京铜锅涮肉(朝阳店)", "京味火锅"), names);
	}

	@Test
	public void recommendNearest() {
		DalInput.getInstance().setStrEd("酒店", "");
		String log = row("获取推荐POI", "search", pb("宝安机场酒店"));
		// Compares first positions in the log: the first name must be listed before the second.
		assertTrue(log.indexOf(pb("宝安机场酒店")) < log.indexOf(pb("布吉快捷酒店")));
	}

	@Test
	public void busStopsAndLine() {
		AtomicReference<Search.SearchResult> stops = new AtomicReference<>(), line = new AtomicReference<>();
		CldKPoiSearchAPI.CldSearchParam p = new CldKPoiSearchAPI.CldSearchParam();
		p.keyword = "布吉";
		p.city = "440300";
		p.center = deg(114.12, 22.60);
		CldKPoiSearchAPI.getInstance().searchBusInfor(p, (code, res) -> stops.set(res));
		assertEquals("布吉地铁站", answer(stops).getPois(0).getName());
		// p is reused, so the line-detail request keeps the city and center set above; only the
		// keyword changes.
		p.keyword = "BL001";
		CldKPoiSearchAPI.getInstance().getBusLineDetail(p, (code, res) -> line.set(res));
		assertEquals("布吉地铁站—布吉客运站—水径", answer(line).getPois(0).getAddress());
	}

	@Test
	public void suggest() {
		// Passes once the name shows in the search log; row fails the test on timeout.
		row("搜索提示(suggest)", "search", pb("美林农家院"));
	}

	@Test
	public void hotWordsStoredAndRead() {
		AppDriver.click(screen, "获取附近热词(hot_query)");
		// The words fetched by the first click are stored later than the click returns, so each
		// poll clears the log and reads the local words again until the expected one is logged.
		waitFor(() -> {
			ShadowLog.clear();
			AppDriver.click(screen, "获取本地热词");
			return ShadowLog.getLogsForTag("ols").stream().anyMatch(l -> l.msg.equals("川渝老火锅"));
		});
	}

	@Test
	public void rgeoPointAndBounds() {
		String log = row("获取地图一点的POI(rgeo)", "search", pb("龙岗区"));
		assertTrue(log.contains(pb("铜锅涮肉馆")));
		ShadowLog.clear();
		// b -> b passes the bounds through unchanged.
		new CldOlsKSearchTest().searchCityByBounds("三亚", b -> b);
		// Exactly two pb lines must equal the city name; more or fewer keeps the wait going.
		waitFor(() -> ShadowLog.getLogsForTag("pb").stream().filter(l -> l.msg.equals("三亚市")).count() == 2);
	}

	@Test
	public void geocode() {
		AtomicReference<Geo.GeoResult> r = new AtomicReference<>();
		CldKPoiSearchAPI.CldGeoParam p = new CldKPoiSearchAPI.CldGeoParam();
		p.address = "示例市示例区示例路示例大厦";
		CldKPoiSearchAPI.getInstance().geocode(p, (code, res) -> r.set(res));
		assertTrue(answer(r).getResults(0).getAddress().endsWith("示例大厦"));
	}

	@Test
	public void geocodeRowWithoutNetworkDoesNotCrash() {
		List<Throwable> crashes = new CopyOnWriteArrayList<>();
		Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		// Exceptions thrown on any thread without a handler of its own are collected instead of
		// ending the run; the list is a CopyOnWriteArrayList because they can arrive from other
		// threads.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
		String port = System.getProperty("http.proxyPort");
		// nothing listens on port 1: the request fails as with no network (and no cached answer)
		System.setProperty("http.proxyPort", "1");
		// With the cache off the request cannot be answered from earlier results; both settings
		// are put back in finally, even when the row times out.
		CldKPoiSearchAPI.getInstance().setUseCach(false);
		try {
			// The wait ends when CldHttpClient logs the geo URL, that is, once the request has
			// been attempted.
			row("地理编码", "CldHttpClient", "search.example/geo");
		} finally {
			System.setProperty("http.proxyPort", port);
			CldKPoiSearchAPI.getInstance().setUseCach(true);
		}
		// Idling before the old handler is restored lets a late failure from the failed request
		// still be caught.
		AppDriver.idle(1000);
		Thread.setDefaultUncaughtExceptionHandler(old);
		// A CopyOnWriteArrayList equals an ArrayList with the same elements, so this passes only
		// when nothing was caught and otherwise prints what was.
		assertEquals(new ArrayList<Throwable>(), crashes);
	}

	@Test
	public void menuPairsAllApply() {
		Search.SearchParam.Builder b = Search.SearchParam.newBuilder();
		// First pass with false: the filter, category, range and sort pairs must all land in the
		// builder.
		CldSapKPoiSearch.addMenuParm(Arrays.asList(kv("filter", "k:price,v:0-200"), kv("category", "火锅"),
				kv("range", "500"), kv("sort", "type:SORT_BY_DISTANCE,field:price,ascending:true")), b, false);
		assertEquals("price", b.getFieldFilters(0).getKey());
		assertEquals("火锅", b.getCategory());
		assertEquals(500, b.getRange());
		assertEquals(Common.SortType.SORT_BY_DISTANCE, b.getSortRule().getType());
		assertTrue(b.getSortRule().getAscending());
		// Second pass with true on the same builder: the new filter replaces the value at index 0,
		// keyword is set, and range must read 0 although no range pair was given.
		CldSapKPoiSearch.addMenuParm(Arrays.asList(kv("filter", "k:price,v:200-400"), kv("keyword", "涮肉")), b, true);
		assertEquals("200-400", b.getFieldFilters(0).getValue().toStringUtf8());
		assertEquals("涮肉", b.getKeyword());
		assertEquals(0, b.getRange());
		// An empty filter value must leave no field filters, while category is still replaced.
		CldSapKPoiSearch.addMenuParm(Arrays.asList(kv("filter", ""), kv("category", "川菜")), b, false);
		assertEquals(0, b.getFieldFiltersCount());
		assertEquals("川菜", b.getCategory());
	}

	@Test
	public void emptyFirstAnswerRetriesWithAutoExpand() {
		// Cleared so the assertion below sees only the requests this test makes.
		CldSapKPoiSearch.lastUseNearSearchParm = null;
		AtomicReference<Search.SearchResult> r = new AtomicReference<>();
		CldKPoiSearchAPI.CldSearchParam p = new CldKPoiSearchAPI.CldSearchParam();
		p.keyword = "酒店";
		p.center = deg(113.62, 21.88);
		p.range = 1000;
		p.lstOfKV = Arrays.asList(kv("filter", "k:price,v:0-200"));
		CldKPoiSearchAPI.getInstance().searchNear(p, (code, res) -> r.set(res));
		assertEquals(3, answer(r).getPoisCount());
		// The last request sent must carry range 0 rather than the 1000 given, so the three
		// results come from a later request than the first.
		assertEquals(0, CldSapKPoiSearch.lastUseNearSearchParm.getRange());
	}

	@Test
	public void shapesAreSentAsDeltas() throws Exception {
		List<CldShapeCoords> pts = Arrays.asList(deg(114.10, 22.58), deg(114.13, 22.58), deg(114.13, 22.62), deg(114.10, 22.61));
		// Parses the encoded body of each request back into a SearchParam to check what it
		// carries.
		Search.SearchParam area = Search.SearchParam.parseFrom(CldSapKPoiSearch.searchArea("", pts.get(0), pts, 0, 10,
				Arrays.asList("", "美食"), Search.DetailLevel.DETAIL_BRIEF, Common.SortType.SORT_BY_DEFAULT,
				Search.SearchFrom.FROM_UNKNOWN).bytePost);
		Search.SearchParam line = Search.SearchParam.parseFrom(CldSapKPoiSearch.searchLine("", null, pts.get(0), pts, 80, 0,
				10, Search.DetailLevel.DETAIL_BRIEF, Common.SortType.SORT_BY_DEFAULT, Search.SearchFrom.FROM_UNKNOWN,
				Common.QueryDirection.DIR_ALL, null).bytePost);
		assertEquals("美食", area.getCategory());
		for (Common.GeoShape s : Arrays.asList(area.getShape(), line.getShape())) {
			// Each shape holds a base point and n-1 differences; adding them in turn must give
			// every point again: from 114.10 to 114.13 the first x step is 108,000 and the first y
			// step is 0.
			long x = s.getBase().getX(), y = s.getBase().getY();
			assertEquals(pts.size() - 1, s.getXDiffCount());
			for (int i = 1; i < pts.size(); i++) {
				x += s.getXDiff(i - 1);
				y += s.getYDiff(i - 1);
				assertEquals(pts.get(i).getX(), x);
				assertEquals(pts.get(i).getY(), y);
			}
		}
	}

	@Test
	public void badArgumentsAnswer10100() {
		List<Integer> codes = new ArrayList<>();
		CldKPoiSearchAPI.CldRGeoParam one = new CldKPoiSearchAPI.CldRGeoParam();
		one.lstOfPoint.add(deg(114.1, 22.6));
		CldKPoiSearchAPI.getInstance().getRgeoInfoByBounds(one, (code, res) -> codes.add(code));
		CldKPoiSearchAPI.getInstance().getNearHotQuery(new CldKPoiSearchAPI.CldHotQueryParam(), (code, res) -> codes.add(code));
		// codes is a plain list asserted at once, so both callbacks must run inside the calls: one
		// point is given for bounds, and the hot-query param has nothing set.
		assertEquals(Arrays.asList(10100, 10100), codes);
		assertNull(CldOlsPBTest.pbTestRead());
	}

	@Test
	public void unreadableAnswersReport10004() {
		// the search server's answers arrive as bytes that are no protobuf message
		CldHttpClient.setReponseListener(new CldNetResponeListener() {
			@Override
			public void onResponse(String url, byte[] body) {
				// Bodies from the search server are overwritten in place with '<' bytes, so the
				// same array then fails to parse; answers from other hosts pass untouched.
				if (url.startsWith(CldSapUtil.getNaviSvrSearch()))
					Arrays.fill(body, (byte) '<');
			}
		});
		CldKPoiSearchAPI api = CldKPoiSearchAPI.getInstance();
		// Cache off so that every call parses a fresh, overwritten answer.
		api.setUseCach(false);
		// Callbacks can come from other threads, hence the thread-safe list and the wait for all
		// five.
		List<Integer> codes = new CopyOnWriteArrayList<>();
		try {
			CldKPoiSearchAPI.CldSearchParam p = new CldKPoiSearchAPI.CldSearchParam();
			p.keyword = "火锅";
			p.city = "440300";
			p.center = deg(114.12, 22.60);
			api.searchByKeyword(p, (code, res) -> codes.add(code));
			api.searchNear(p, (code, res) -> codes.add(code));
			api.getPoiDetail(p, (code, res) -> codes.add(code));
			CldKPoiSearchAPI.CldGeoParam g = new CldKPoiSearchAPI.CldGeoParam();
			g.address = "示例市示例区示例路示例大厦";
			api.geocode(g, (code, res) -> codes.add(code));
			CldKPoiSearchAPI.CldRGeoParam r = new CldKPoiSearchAPI.CldRGeoParam();
			r.lstOfPoint.add(p.center);
			api.getSinglePointAddress(r, (code, res) -> codes.add(code));
			waitFor(() -> codes.size() == 5);
		} finally {
			api.setUseCach(true);
			CldHttpClient.setReponseListener(new CldNetResponeListener());
		}
		// All five calls, each of a different kind, must report 10004.
		assertEquals(Arrays.asList(10004, 10004, 10004, 10004, 10004), codes);
	}

	@Test
	public void pbRoundTrip() {
		ShadowLog.clear();
		CldOlsPBTest.testCommonMessage();
		// testCommonMessage logs to the pb tag; this line holds the error code and description it
		// reads back.
		assertTrue(ShadowLog.getLogsForTag("pb").stream().anyMatch(l -> l.msg.equals("errcode2:errcode=101desc=已注册用户")));
	}
}
