/*
 * Checks the KBD screen and CldKBDevelopAPI calls against the stub server's data. Row tests clear
 * the log, click a row and wait for each expected message under its tag. API tests pass a listener
 * that completes a CompletableFuture, read with a 30 s limit. The hotel tests check paging against
 * the full list, and check that a stay whose end is not after its start returns code 2 with no
 * items.
 */
package com.belbetra.apitest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belbetra.ols.api.CldKBDevelopAPI;
import com.belbetra.ols.sap.bean.CldSapKBDParm.CldNearBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** Group-buys, coupons, hotels and houses (KBD) against the stand-in's data around 440300. */
@RunWith(RobolectricTestRunner.class)
public class KBDTest {
	private final CldKBDevelopAPI bd = CldKBDevelopAPI.getInstance();
	private Activity kbd;

	@Before
	public void open() {
		kbd = AppDriver.click(AppDriver.launch(), "KBD");
	}

	/** Clicks the row; each text must then be logged under the tag, as the whole message. */
	private void row(String label, String tag, String... texts) {
		// Clearing first means only messages logged after this click can match.
		ShadowLog.clear();
		AppDriver.click(kbd, label);
		for (String t : texts)
			assertTrue(label + ": " + t, logged(tag, t));
	}

	static boolean logged(String tag, String text) {
		// Uses exact equality, not contains, so "0" does not match "0_errCode". Each text waits up
		// to 30 s.
		return AppDriver.waitFor(() -> ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> text.equals(l.msg)));
	}

	static <T> T get(CompletableFuture<T> f) throws Exception {
		// A listener that never answers fails the test after 30 s instead of hanging it.
		return f.get(30, TimeUnit.SECONDS);
	}

	@Test
	public void countsAndOffersNearThePoint() {
		// 9 group-buys and 7 coupons: slot 0 group-buys, slot 1 coupons (S1)
		row("获取团购优惠数量", "COO", "9,7");
		row("获取周边团购", "ols", "0_getGroupCouponList");
		row("获取周边优惠", "ols", "0_errCode", "7_size");
		row("获取优惠详情", "ols", "0", "20 off 100");
		row("poigroup", "bug", "0");
	}

	@Test
	public void hotelsTheirSourcesAndRooms() {
		row("获取周边酒店", "ols", "0", "10");
		row("获取数据源", "ols", "6", "SiteA", "350.0", "7", "SiteB", "365.0");
		row("获取房间信息", "ols", "3", "SiteA", "http://bd.example/book?h=-3007802&r=60&in=20150324&out=20150325");
	}

	@Test
	public void restaurantHotelAndHouseDetails() {
		row("TestCater", "ols", "0_getPoiDetail_cater");
		row("TestHotel", "ols", "0_getPoiDetail_hotel");
		row("testHouse", "ols", "0_getHouseDetail");
	}

	@Test
	public void aPoisCouponsAndAGroupBuysDetail() throws Exception {
		CompletableFuture<List<?>> coupons = new CompletableFuture<>();
		bd.getPoiCoupons("2319138", (code, l) -> coupons.complete(l));
		assertEquals(1, get(coupons).size());
		CompletableFuture<String> title = new CompletableFuture<>();
		// Code 0 and the title "Set meal 0" join into the expected string.
		bd.getGroupDetails("002101131000", (code, g) -> title.complete(code + " " + g.getTitle()));
		assertEquals("0 Set meal 0", get(title));
		// a coupon is no group-buy
		CompletableFuture<Object> none = new CompletableFuture<>();
		// The future gets g when the code is 1 and the code otherwise, so assertNull holds only
		// for code 1 with a null detail.
		bd.getGroupDetails("0021011301201", (code, g) -> none.complete(code == 1 ? g : code));
		assertNull(get(none));
	}

	private List<CldNearBean> hotels(int s, int p) throws Exception {
		CompletableFuture<List<CldNearBean>> f = new CompletableFuture<>();
		// s is a 1-based start and p a page size. Start 61 with size 10 returns all's items 60 to
		// 69, and start 80 is past the 75 hotels, giving none.
		bd.getHotelList(440300, 410816500, 81362400, s, p, 0, (code, total, l) -> {
			// If total differs, the assertion throws inside the listener before f completes, and
			// get then fails on its timeout.
			assertEquals(75, total);
			f.complete(l);
		});
		return get(f);
	}

	@Test
	public void hotelPagesFollowTheDistanceOrder() throws Exception {
		List<CldNearBean> all = hotels(1, 100), page = hotels(61, 10);
		assertEquals(75, all.size());
		for (int i = 1; i < all.size(); i++)
			assertTrue(all.get(i - 1).distance <= all.get(i).distance);
		assertEquals(10, page.size());
		assertEquals(all.get(60).uid, page.get(0).uid);
		assertEquals(all.get(69).uid, page.get(9).uid);
		assertEquals(0, hotels(80, 10).size());
	}

	@Test
	public void aStayMustEndAfterItStarts() throws Exception {
		CompletableFuture<String> two = new CompletableFuture<>(), none = new CompletableFuture<>(),
				rooms = new CompletableFuture<>();
		bd.getRateSourceList("-3007802", "20150324", "20150326", (code, l) -> two.complete(code + " " + l.get(0).getPrice()));
		assertEquals("0 700.0", get(two));
		bd.getRateSourceList("-3007802", "20150325", "20150325", (code, l) -> none.complete(code + " " + l.size()));
		// A stay that ends on its start day gives code 2 with an empty list; the reversed dates
		// below give the same for room plans.
		assertEquals("2 0", get(none));
		bd.getRatePlan("-3007802", "20150326", "20150324", "6", (code, l) -> rooms.complete(code + " " + l.size()));
		assertEquals("2 0", get(rooms));
	}
}
