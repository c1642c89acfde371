/*
 * Stores subway stops and file versions through the database layer in a fresh Robolectric
 * application, then reads them back. Each save of stops replaces everything stored before, and
 * getCurFileDBCount reports the counts, with the stops at index 3; a version saved again under the
 * same id and type replaces the earlier one.
 */
package com.belbetra.ols.dal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbetra.base.CldBase;
import com.belbetra.base.CldBaseParam;
import com.belbetra.ols.sap.parse.CldKRpsParse.CldMetorFileVersion;
import com.belbetra.ols.sap.parse.CldKRpsParse.ProtSwStop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The subway tables, stored through the database layer. */
@RunWith(RobolectricTestRunner.class)
public class CldDalKSubwayTest {
	private final CldDalKSubway dal = CldDalKSubway.getInstance();

	@Before
	public void init() {
		CldBaseParam p = new CldBaseParam();
		p.ctx = RuntimeEnvironment.getApplication();
		CldBase.init(p);
	}

	private static ProtSwStop stop(int uid, String name, int distId) {
		// Only the uid, name and region are set, the fields the lookups below use.
		ProtSwStop s = new ProtSwStop();
		s.setSsUid(uid);
		s.setStrCname(name);
		s.setSsCityid(distId);
		return s;
	}

	@Test
	public void savedStopsAreFoundByNameAndRegionAndASecondSaveReplacesThem() {
		// Before any save all four counts are 0.
		assertArrayEquals(new long[4], dal.getCurFileDBCount());
		// Two stops share a name in different regions, so a lookup by name and region 440300 gives
		// only uid 1, while all three are counted.
		dal.saveSWStop(Arrays.asList(stop(1, "福田", 440300), stop(2, "罗湖", 440300), stop(3, "福田", 110000)));
		List<ProtSwStop> found = dal.getStopInfo("福田", 440300);
		assertEquals(1, found.size());
		assertEquals(1, found.get(0).getSsUid());
		assertEquals(3, dal.getCurFileDBCount()[3]);

		// The second save replaces the first, leaving one stop; a name with single and double
		// quotes must be stored and found again as it stands.
		dal.saveSWStop(Arrays.asList(stop(4, "O'Hare \"T\"", 440300)));
		assertEquals(1, dal.getCurFileDBCount()[3]);
		assertTrue(dal.getStopInfo("福田", 440300).isEmpty());
		assertEquals(4, dal.getStopInfo("O'Hare \"T\"", 440300).get(0).getSsUid());
	}

	@Test
	public void aVersionSavedAgainWithTheSameIdReplacesTheOlderOne() {
		CldMetorFileVersion v = new CldMetorFileVersion();
		v.setId(2);
		v.setType(1);
		v.setDatetime(100);
		dal.saveSWVersion(Arrays.asList(v));
		// The same object is saved again with time 200, which replaces 100; type 2 was never saved
		// under id 2, so its version reads 0.
		v.setDatetime(200);
		dal.saveSWVersion(Arrays.asList(v));
		assertEquals(200, dal.getCurFileVer(2, 1));
		assertEquals(0, dal.getCurFileVer(2, 2));
	}
}
