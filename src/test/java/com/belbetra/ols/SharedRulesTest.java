/*
 * Checks rules shared across the online-service modules, each in a fresh Robolectric application:
 * how request parameters are signed, how an error reply is logged and what it does to the current
 * session, how parsed replies yield an error code, how raw little-endian bytes and zlib data are
 * read, and that an app update is announced only once. The setup in start runs before every test
 * because the signing, account and settings calls here all rely on the base layer and the settings
 * store being initialised.
 */
package com.belbetra.ols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbetra.base.CldBase;
import com.belbetra.base.CldBaseParam;
import com.belbetra.ols.base.CldOlsBase;
import com.belbetra.ols.base.CldOlsEnv;
import com.belbetra.ols.dal.CldDalKAccount;
import com.belbetra.ols.sap.parse.CldKBaseParse;
import com.belbetra.ols.sap.parse.CldKUpdateParse;
import com.belbetra.ols.tools.CldErrUtil;
import com.belbetra.ols.tools.CldSapParser;
import com.belbetra.ols.tools.CldSapParser.CldDataUtils;
import com.belbetra.ols.tools.CldSapReturn;
import com.belbetra.setting.CldSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

	@Before
	public void start() {
		// The Robolectric application is the context handed to the base layer, and the settings
		// store is initialised only after that.
		CldBaseParam p = new CldBaseParam();
		p.ctx = RuntimeEnvironment.getApplication();
		CldBase.init(p);
		CldSetting.init();
	}

	@Test
	public void signTextHasSortedKeysNoZeroDuidAndTheKeyAppended() {
		// A HashMap keeps no order, yet the expected sign texts list the keys alphabetically
		// (apiver, duid, name, src); with duid 0 the first expected text has only three keys, so a
		// zero duid is left out of what is signed.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("src", 1);
		map.put("duid", 0L);
		map.put("name", "老街");
		map.put("apiver", 1);
		// The URL must start with the address plus "?" and end with "&sign=" and the MD5 of the
		// sorted JSON text with the key "KEY" appended to it.
		String url = CldKBaseParse.getGetParms(map, "http://logo.example/a.php", "KEY").url;
		assertTrue(url, url.startsWith("http://logo.example/a.php?"));
		assertTrue(url, url.endsWith("&sign=" + CldSapParser.MD5("{\"apiver\":1,\"name\":\"老街\",\"src\":1}KEY")));
		// With duid 5 the same map signs with duid between apiver and name, so only a zero duid is
		// dropped; the POST form carries the same kind of sign inside its JSON body.
		map.put("duid", 5L);
		String json = CldKBaseParse.getPostParms(map, "u", "KEY").jsonPost;
		assertTrue(json, json.contains(CldSapParser.MD5("{\"apiver\":1,\"duid\":5,\"name\":\"老街\",\"src\":1}KEY")));
	}

	@Test
	public void handleErrTakesTheRequestsCodeAndLeavesAStaleSessionAlone() {
		// The request object is created while the session is "old" and handled after it became
		// "new"; handleErr must log code 501 and the URL under tag "ols", and must leave the newer
		// session in place.
		CldDalKAccount.getInstance().setSession("old");
		CldSapReturn request = new CldSapReturn();
		CldDalKAccount.getInstance().setSession("new");
		request.errCode = 501;
		request.url = "http://pub.example/x";
		// Clearing the log first means a match below can only come from this handleErr call.
		ShadowLog.clear();
		CldErrUtil.handleErr(request, null);
		assertTrue(ShadowLog.getLogsForTag("ols").stream()
				.anyMatch(l -> l.msg.contains("errCode:501") && l.msg.contains("http://pub.example/x")));
		assertEquals("new", CldDalKAccount.getInstance().getSession());
	}

	@Test
	public void parseObjectReadsEitherCodeAndAClassWithoutOneIsOk() {
		CldSapReturn errRes = new CldSapReturn();
		// A ProtMapVersion leaves errCode at 0, the errorcode 3 of a ProtBaseSpec is copied over,
		// and a null object sets 10004.
		CldSapParser.parseObject(new CldKUpdateParse.ProtMapVersion(), CldKUpdateParse.ProtMapVersion.class, errRes);
		assertEquals(0, errRes.errCode);
		CldKBaseParse.ProtBaseSpec spec = new CldKBaseParse.ProtBaseSpec();
		spec.errorcode = 3;
		CldSapParser.parseObject(spec, CldKBaseParse.ProtBaseSpec.class, errRes);
		assertEquals(3, errRes.errCode);
		CldSapParser.parseObject(null, CldKBaseParse.ProtBase.class, errRes);
		assertEquals(10004, errRes.errCode);
	}

	@Test
	public void dataUtilsReadLittleEndianUnsignedAndInflate() throws Exception {
		// Bytes 1, 2, 3, 4 give 0x04030201, so the lowest byte comes first; four -1 bytes give
		// 4294967295 rather than -1, so the result is unsigned.
		assertEquals(0x04030201L, CldDataUtils.bytes2Long(new byte[] { 1, 2, 3, 4 }));
		assertEquals(4294967295L, CldDataUtils.bytes2Long(new byte[] { -1, -1, -1, -1 }));
		// Bytes 0x34, 0xFF give 0xFF34 (65332), again little-endian and unsigned, and byte2Int
		// turns the byte 200, stored as -56, back into 200.
		assertEquals(0xFF34, CldDataUtils.bytes2Int(new byte[] { 0x34, (byte) 0xFF }));
		assertEquals(200, CldDataUtils.byte2Int((byte) 200));
		// The UTF-16LE bytes end in a NUL character, which must not appear in the decoded string.
		assertEquals("老街", CldDataUtils.bytes2UnicodeString("老街\0".getBytes(StandardCharsets.UTF_16LE)));
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Closing the stream through try-with-resources finishes the zlib data, so bos holds a
		// complete stream before decompress reads it.
		try (DeflaterOutputStream z = new DeflaterOutputStream(bos)) {
			z.write("UMSA".getBytes(StandardCharsets.US_ASCII));
		}
		assertEquals("UMSA", new String(CldSapParser.ZLibUtils.decompress(bos.toByteArray()), StandardCharsets.US_ASCII));
	}

	@Test
	public void anAppUpdateIsReportedOnceNotOnTheNextStart() {
		// With ols_vercode stored as 99, the first initBaseEnv reports an update; the second call,
		// as a later start would, must not, so the count ends at 1.
		CldSetting.put("ols_vercode", 99);
		// A one-element array lets the anonymous listener raise a count that a local variable,
		// which must stay effectively final, could not hold.
		final int[] updates = new int[1];
		CldOlsEnv.ICldOlsVerUpdateListener l = new CldOlsEnv.ICldOlsVerUpdateListener() {
			@Override
			public void onUpdateVer() {
				updates[0]++;
			}
		};
		CldOlsEnv.getInstance().initBaseEnv(new CldOlsBase.CldOlsBaseParam(), l);
		CldOlsEnv.getInstance().initBaseEnv(new CldOlsBase.CldOlsBaseParam(), l);
		assertEquals(1, updates[0]);
	}
}
