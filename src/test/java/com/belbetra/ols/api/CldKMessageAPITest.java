/*
 * Runs the message API against the test server while logged out, as each test starts with uninit.
 * It covers the latest message of each type, newer and older history inside an id and time window
 * with paging, area eggs and the point-in-area check, and the timed tasks of the demo handler. The
 * ids helper turns a callback's message list into ids in list order, so the assertions check
 * ordering too.
 */
package com.belbetra.ols.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import com.belbetra.apitest.olstest.CldOlsKMTest;
import com.belbetra.ols.OlsTest;
import com.belbetra.ols.sap.bean.CldSapKMParm.CldSysMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CldKMessageAPITest extends OlsTest {
	private final CldKMessageAPI msg = CldKMessageAPI.getInstance();

	@Before
	public void loggedOut() {
		api.uninit();
	}

	@SuppressWarnings("unchecked")
	private static List<Long> ids(Object list) {
		List<Long> ids = new ArrayList<>();
		for (CldSysMessage m : (List<CldSysMessage>) list)
			ids.add(m.getMessageId());
		return ids;
	}

	@Test
	public void latestMessageOfEachTypeAsked() throws Exception {
		// Types 1, 2 and 11 are asked for; no type may come back twice, since add returns false on
		// a repeat, only 1 and 2 come back at all, and the count in the second argument is at
		// least 4.
		msg.recLastestMsgHistory("1,2,11");
		Object[] r = await("onRecLastestMsgHistoryResult");
		assertEquals(0, r[0]);
		Set<Integer> types = new HashSet<>();
		for (CldSysMessage m : (List<CldSysMessage>) r[2])
			assertTrue(types.add(m.getMsgType()));
		assertEquals(Set.of(1, 2), types);
		assertTrue((Integer) r[1] >= 4);
		assertTrue(ids(r[2]).contains(5388L));
	}

	@Test
	public void historyKeepsToTheTypesAndTheWindow() throws Exception {
		// Newer than id 5380 gives ascending ids 5382 and 5388 first; with start 1 and count 1
		// only 5388 is left, so the second and third arguments page through the result.
		msg.recNewMsgHistory("1,2,4", 0, 10, 5380, 1415239181);
		Object[] r = await("onRecNewMsgHistoryResult");
		assertEquals(0, r[0]);
		assertEquals(List.of(5382L, 5388L), ids(r[1]).subList(0, 2));
		msg.recNewMsgHistory("1,2,4", 1, 1, 5380, 1415239181);
		assertEquals(List.of(5388L), ids(await("onRecNewMsgHistoryResult")[1]));
		// Older history runs in descending order, 5374 then 5372, and a different type list and
		// window give the same two.
		msg.recOldMsgHistory("1,2,3,4", 0, 10, 5380, 1415239181);
		assertEquals(List.of(5374L, 5372L), ids(await("onRecOldMsgHistoryResult")[1]));
		msg.recOldMsgHistory("1,2", 0, 10, 5390, 1415235181);
		assertEquals(List.of(5374L, 5372L), ids(await("onRecOldMsgHistoryResult")[1]));
	}

	@Test
	public void areaEggsAreReceivedAndDropped() throws Exception {
		// Eggs 820000 and 820001 come back; a point inside their area is reported in it and
		// another outside.
		msg.recEggsMsg(40010, 820000, 820003, recorder(CldKMessageAPI.IRecEggMsg.class));
		Object[] r = await("onRecEggsMsg");
		assertEquals(0, r[0]);
		assertEquals(List.of(820000L, 820001L), ids(r[1]));
		assertTrue(msg.isInEggsArea(410500000, 81100000));
		assertFalse(msg.isInEggsArea(410500000, 81800000));
		// dropAreaEggs(false) leaves the area as it is, while true removes it, so the same point
		// is then outside.
		msg.dropAreaEggs(false);
		assertTrue(msg.isInEggsArea(410500000, 81100000));
		msg.dropAreaEggs(true);
		assertFalse(msg.isInEggsArea(410500000, 81100000));
	}

	@Test
	public void timedMessageTasksRun() throws Exception {
		Handler h = (Handler) getStatic(CldOlsKMTest.class, "mHandler");
		// Messages 1 to 4 start the demo handler's timed message tasks, whose three results are
		// checked in order.
		for (int i = 1; i <= 4; i++)
			h.sendEmptyMessage(i);
		assertEquals(0, code("onRecLastestMsgHistoryResult"));
		assertEquals(0, code("onRecNewMsgHistoryResult"));
		assertEquals(0, code("onRecOldMsgHistoryResult"));
	}
}
