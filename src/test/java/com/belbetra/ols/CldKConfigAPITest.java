/*
 * Checks CldKConfigAPI's answers before and after a config update from StubServer, and the
 * download of the type-code file. start() prepares the base library, settings and a fresh
 * temporary appPath for each test, and downloads land under that path. The listener counts
 * onUpdateConfig calls in heard, a one-element array so the anonymous class can change it; the
 * count shows whether an update was applied. updateCofig is asserted right after it is called, so
 * the tests need it to finish its request before it returns.
 */
package com.belbetra.ols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belbetra.apitest.AppDriver;
import com.belbetra.base.CldBase;
import com.belbetra.base.CldBaseParam;
import com.belbetra.ols.api.CldKConfigAPI;
import com.belbetra.ols.api.CldKConfigAPI.ConfigDomainType;
import com.belbetra.ols.api.CldKConfigAPI.ConfigSwitchType;
import com.belbetra.ols.api.CldKConfigAPI.ConfigWebUrlType;
import com.belbetra.ols.base.CldOlsBase;
import com.belbetra.ols.bll.CldBllKConfig;
import com.belbetra.ols.dal.CldDalKConfig;
import com.belbetra.setting.CldSetting;
import com.belbetra.stubs.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.InflaterInputStream;

@RunWith(RobolectricTestRunner.class)
public class CldKConfigAPITest {
	private final CldKConfigAPI api = CldKConfigAPI.getInstance();
	private File appPath;
	/**
	 * One slot, raised by onUpdateConfig; 0 means no update was applied.
	 */
	private final int[] heard = new int[1];
	private final CldOlsBase.ICldOlsBaseInitListener listener = new CldOlsBase.ICldOlsBaseInitListener() {
		@Override
		public void onInitDuid() {
		}

		@Override
		public void onUpdateConfig() {
			heard[0]++;
		}
	};

	@Before
	public void start() throws Exception {
		StubServer.start();
		CldBaseParam p = new CldBaseParam();
		p.ctx = RuntimeEnvironment.getApplication();
		CldBase.init(p);
		CldSetting.init();
		appPath = Files.createTempDirectory("ols").toFile();
		CldOlsBase.CldOlsBaseParam parm = new CldOlsBase.CldOlsBaseParam();
		parm.appPath = appPath.getPath();
		CldOlsBase.getInstance().initBaseEnv(parm);
	}

	@Test
	public void configAnswersFromDefaultsThenFromTheServersConfig() {
		// Values before any update come from the defaults.
		assertEquals("http://search.example/", api.getSvrDomain(ConfigDomainType.NAVI_SVR_KSEARCH));
		assertEquals(0, api.getSvrSwitch(ConfigSwitchType.CONFIG_SWITCH_GROUPBUY));
		assertEquals(60, api.getSvrRate(0));
		assertTrue(api.isPhoneNum("13800000000"));
		assertFalse(api.isPhoneNum("12000000000"));
		assertFalse(api.isInWhiteList(10001));
		assertTrue(api.getBlueToothConfigLst(1).isEmpty());
		assertTrue(api.isEmail("a.b@c.com"));
		assertFalse(api.isEmail("a.b@"));

		// One applied update: heard becomes 1, and the switches, URLs, rate, white list, colour
		// list and phone rule all change.
		CldBllKConfig.getInstance().updateCofig(listener);
		assertEquals(1, heard[0]);
		assertEquals(1, api.getSvrSwitch(ConfigSwitchType.CONFIG_SWITCH_GROUPBUY));
		assertEquals(1, api.getSvrSwitch(ConfigSwitchType.CONFIG_SWITCH_ORDERHOTEL));
		assertEquals("http://web.example/teambuy.html", api.getWebUrl(ConfigWebUrlType.CONFIG_URL_TEAMBUY));
		assertEquals(120, api.getSvrRate(0));
		assertTrue(api.isInWhiteList(10001));
		assertFalse(api.isInWhiteList(10002)); // listed for app type 5 only
		assertEquals("#0000FF", api.getBlueToothConfigLst(1).get(1).color);
		assertTrue(api.isPhoneNum("12000000000"));
		// The search domain is the same after the update.
		assertEquals("http://search.example/", api.getSvrDomain(ConfigDomainType.NAVI_SVR_KSEARCH));

		// kept: the next start answers from it
		api.initDefConfig();
		// initDefConfig reads the stored config again, and the updated rate survives.
		assertEquals(120, api.getSvrRate(0));

		ShadowLog.clear();
		api.writeSvrAdress();
		// writeSvrAdress logs domains to ols as id:url lines; this one must be among them.
		assertTrue(ShadowLog.getLogsForTag("ols").stream()
				.anyMatch(l -> l.msg.equals("25:http://team.example/")));
	}

	@Test
	public void typeCodeFileIsSavedUnderTheAppPath() throws Exception {
		File f = new File(appPath, "typecode.ndz");
		CldBllKConfig.getInstance().downLoadTypeCodeFile();
		AppDriver.waitFor(f::exists);
		// The file is zlib-compressed; inflated, it must equal StubServer's typecode.txt exactly.
		byte[] text = new InflaterInputStream(new ByteArrayInputStream(Files.readAllBytes(f.toPath())))
				.readAllBytes();
		assertEquals(new String(StubServer.data("typecode.txt"), "UTF-8"), new String(text, "UTF-8"));
	}

	@Test
	public void aPubServerThatIsNotThereLeavesTheConfigAndWritesNoTypeCodeFile() throws Exception {
		// A stored config whose type-1 item with id 0 sets the NAVI_SVR_PUB domain, as the
		// assertion below shows; initDefConfig loads it.
		CldDalKConfig.getInstance().setConfig(
				"{\"errcode\":0,\"data\":[{\"type\":1,\"items\":[{\"id\":0,\"value\":\"http://gone.example/\"}]}]}");
		api.initDefConfig();
		CldBllKConfig.getInstance().updateCofig(listener); // the stand-in answers 404: nothing is applied
		assertEquals(0, heard[0]);
		assertEquals("http://gone.example/", api.getSvrDomain(ConfigDomainType.NAVI_SVR_PUB));
		assertEquals(0, api.getSvrSwitch(ConfigSwitchType.CONFIG_SWITCH_GROUPBUY));
		ShadowLog.clear();
		CldBllKConfig.getInstance().downLoadTypeCodeFile();
		// Waits for a log line starting with typecode, then requires some ols line to mention HTTP
		// 404.
		AppDriver.waitFor(() -> ShadowLog.getLogsForTag("ols").stream().anyMatch(l -> l.msg.startsWith("typecode ")));
		assertTrue(ShadowLog.getLogsForTag("ols").stream().anyMatch(l -> l.msg.contains("HTTP 404")));
		// The failed download must leave no file at all under appPath.
		assertEquals(0, appPath.list().length);
	}
}
