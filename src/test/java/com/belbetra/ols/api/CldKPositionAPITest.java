/*
 * Finds fellow users inside a view box and along a road through the position API. Its requests are
 * signed with CldSapKPosition.keyCode, which is fetched in the background, so each test first
 * waits for a key; a key that was never issued is refused with 402 and makes a new one be fetched.
 */
package com.belbetra.ols.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belbetra.apitest.AppDriver;
import com.belbetra.ols.OlsTest;
import com.belbetra.ols.sap.CldSapKPosition;
import com.belbetra.ols.sap.bean.CldSapKPParm.CldKFellow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CldKPositionAPITest extends OlsTest {
	private final CldKPositionAPI pos = CldKPositionAPI.getInstance();

	@Before
	public void positionKey() throws Exception {
		// The wait's result is not asserted, so a test still goes on if no key arrives in time.
		AppDriver.waitFor(() -> CldSapKPosition.keyCode != null);
	}

	/** The view box of KBD's first row and CldOlsKPosTest. */
	private Object[] view() throws InterruptedException {
		// The box and its other arguments match the first row of KBD and CldOlsKPosTest, which the
		// counts and names below depend on.
		pos.getViewKFellows(410371528, 80603948, 411261421, 82064567, 152874, 0,
				recorder(CldKPositionAPI.ICldViewKFellowListener.class));
		return await("onGetViewKFellowsResult");
	}

	@SuppressWarnings("unchecked")
	@Test
	public void findsFellowsInAViewBoxAndAlongARoad() throws Exception {
		Object[] r = view();
		assertEquals(0, r[0]);
		List<CldKFellow> in = (List<CldKFellow>) r[1];
		assertEquals(3, in.size());
		assertEquals("小林", in.get(0).getKuName());
		assertEquals("匿名", in.get(1).getKuName());
		assertEquals(200, in.get(2).getSpeed());
		pos.getRoadKFellows(1, "16459957", recorder(CldKPositionAPI.ICldRoadKFellowListener.class));
		r = await("onGetRoadKFellowsResult");
		assertEquals(0, r[0]);
		List<CldKFellow> road = (List<CldKFellow>) r[1];
		assertEquals(2, road.size());
		assertEquals("老周", road.get(1).getKuName());
		assertEquals(16459957, road.get(1).getRoaduid());
	}

	@Test
	public void aWrongSignIsRefusedWith402AndANewKeyIsFetched() throws Exception {
		// A Base64 value that was never issued signs the request: 402 with a null list, then a
		// different key appears and the same view succeeds.
		String wrong = Base64.getEncoder().encodeToString("not-issued".getBytes());
		CldSapKPosition.keyCode = wrong;
		Object[] r = view();
		assertEquals(402, r[0]);
		assertNull(r[1]);
		AppDriver.waitFor(() -> CldSapKPosition.keyCode != null && !wrong.equals(CldSapKPosition.keyCode));
		assertEquals(0, view()[0]);
	}
}
