/*
 * Drives the account API against the test server through the helpers of OlsTest: each step calls
 * the API, then waits for the named callback and checks its error code, 0 for success, or other
 * arguments it was passed. Callbacks are awaited in the order the calls were made, so the steps of
 * one test depend on each other; a later login, for example, only succeeds if the password change
 * before it took effect. The tests cover registration, verification codes, each kind of login,
 * expired and invalid sessions, QR login and its polling thread, passwords, binding phone and
 * email, user info, and the timed tasks of the demo handler.
 */
package com.belbetra.ols.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import com.belbetra.apitest.AppDriver;
import com.belbetra.apitest.olstest.CldOlsKATest;
import com.belbetra.ols.OlsTest;
import com.belbetra.ols.api.CldKAccountAPI.CldBussinessCode;
import com.belbetra.ols.api.CldKAccountAPI.CldLoginType;
import com.belbetra.ols.api.CldKAccountAPI.CldThirdLoginType;
import com.belbetra.ols.dal.CldDalKAccount;
import com.belbetra.ols.sap.bean.CldSapKAParm.CldUserInfo;
import com.belbetra.ols.tools.CldSapParser;
import com.belbetra.stubs.AccountStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CldKAccountAPITest extends OlsTest {

	@Test
	public void registersWithACodeAndBySmsAndChecksNames() throws Exception {
		// The mobile from newUser is reported registered as the callback's second argument, while
		// an unused freshMobile is not.
		String m = newUser();
		api.isRegisterUser(m, recorder(CldKAccountAPI.ICldIsRegListener.class));
		assertEquals(true, await("onResult")[1]);
		api.isRegisterUser(freshMobile(), recorder(CldKAccountAPI.ICldIsRegListener.class));
		assertEquals(false, await("onResult")[1]);
		String m2 = freshMobile();
		// registerBySms takes no mobile: it registers the one whose REGISTER code was just
		// checked, which the callback returns as its third argument.
		api.checkMobileVeriCode(m2, sentCode(m2, CldBussinessCode.REGISTER), CldBussinessCode.REGISTER);
		assertEquals(0, code("onCheckMobileVeriCode"));
		api.registerBySms("pw123456");
		Object[] r = await("onRegBySms");
		assertEquals(0, r[0]);
		assertEquals(m2, r[2]);
	}

	@Test
	public void codesAreCheckedAndAWrongCodeIsRefused() throws Exception {
		String e = "u" + freshMobile() + "@mail.example";
		String c = sentCode(e, CldBussinessCode.BIND_EMAIL);
		// Appending a digit makes the code wrong, which is answered with 204; the code as sent
		// then passes with 0.
		api.checkEmailVeriCode(e, c + "9", CldBussinessCode.BIND_EMAIL);
		assertEquals(204, code("onCheckEmailVeriCode"));
		api.checkEmailVeriCode(e, c, CldBussinessCode.BIND_EMAIL);
		assertEquals(0, code("onCheckEmailVeriCode"));
		api.checkMobileVeriCode(SEED, sentCode(SEED, CldBussinessCode.FAST_LOGIN), CldBussinessCode.FAST_LOGIN);
		assertEquals(0, code("onCheckMobileVeriCode"));
	}

	@Test
	public void logsInAutomaticallyFastThirdPartyAndOut() throws Exception {
		// A wrong password is refused with 202.
		api.login(SEED, "wrong");
		assertEquals(202, code("onLoginResult"));
		// a 32-character password is taken as already hashed
		login(SEED, CldSapParser.MD5(SEED_PWD));
		assertTrue(api.isLogined());
		// Automatic login reports twice, state 1 and then state 2, in that order.
		api.startAutoLogin();
		assertEquals(1, await("onAutoLoginResult")[0]);
		assertEquals(2, await("onAutoLoginResult")[0]);
		api.loginOut();
		assertEquals(0, code("onLoginOutResult"));
		assertFalse(api.isLogined());
		// A login by SMS code reports FASTLOGIN and login type 2; the third-party login after it
		// reports type 3.
		api.fastLogin(SEED, sentCode(SEED, CldBussinessCode.FAST_LOGIN));
		assertEquals(CldLoginType.FASTLOGIN, await("onLoginResult")[1]);
		assertEquals(2, api.getLoginType());
		api.thirdLogin("qq-" + freshMobile(), CldThirdLoginType.QQLOGIN);
		assertEquals(0, code("onLoginResult"));
		assertEquals(3, api.getLoginType());
	}

	@Test
	public void anExpiredSessionLogsInAgainAndAnInvalidOneLogsOut() throws Exception {
		login(SEED, SEED_PWD);
		// the login's own K-beans request goes out with this session: were it answered 500 too, a
		// second re-login would follow and make the 501 below answer a session no longer current
		awaitLog("0_getKbeans");
		// endSession with true ends the session as expired: the next call gets 500, a re-login
		// follows under a new session, and the user stays logged in.
		String s = api.getSession();
		AccountStub.endSession(s, true);
		api.getUserInfo();
		assertEquals(500, code("onGetUserInfoResult"));
		awaitLog("0_sessionRelogin");
		assertNotEquals(s, api.getSession());
		assertTrue(api.isLogined());
		// With false the session is invalid instead: the call gets 501, onInValidSession follows,
		// and the user is logged out with kuid 0.
		AccountStub.endSession(api.getSession(), false);
		api.getUserInfo();
		assertEquals(501, code("onGetUserInfoResult"));
		await("onInValidSession");
		assertFalse(api.isLogined());
		assertEquals(0, api.getKuid());
	}

	@Test
	public void logsInByAQrCodeAnotherClientApproves() throws Exception {
		// After uninit this client holds no account, and the QR value it gets carries the guid
		// after "p=".
		api.uninit();
		api.getQRcode(0);
		assertEquals(0, code("onGetQRcodeResult"));
		String guid = CldDalKAccount.getInstance().getGuid();
		assertTrue(api.getQRcodeValue().startsWith("cldqr://f=l&p=" + guid + "&"));
		// the approving client: logged in
		login(SEED, SEED_PWD);
		// The logged-in client approves the guid, which is all the two clients share.
		api.loginByQRcode(guid, recorder(CldKAccountAPI.IQRLoginResultListener.class));
		assertEquals(0, code("onLoginByQRcodeResult"));
		// uninit turns this back into the client without an account; its status query finds the
		// approval and logs it in as kuid 10001, the account that approved.
		api.uninit();
		api.getLoginStatusByQRcode(guid);
		assertEquals(0, code("onGetQRLoginStatusResult"));
		assertTrue(api.isLogined());
		assertEquals(10001, api.getKuid());
	}

	/** Whether this thread runs one of CldKAccountAPI's tasks now (waiting in it, if waiting). */
	private static boolean inAccountTask(Thread t, boolean waiting) {
		// A thread counts when any frame belongs to a nested or anonymous class of CldKAccountAPI,
		// whose names follow the class name and "$"; with waiting it also needs a frame of a
		// method named sleep.
		StackTraceElement[] st = t.getStackTrace();
		return Arrays.stream(st).anyMatch(f -> f.getClassName().startsWith(CldKAccountAPI.class.getName() + "$"))
				&& (!waiting || Arrays.stream(st).anyMatch(f -> f.getMethodName().equals("sleep")));
	}

	@Test
	public void anInterruptedQrStatusPollStops() throws Exception {
		api.uninit();
		api.getQRcode(0);
		assertEquals(0, code("onGetQRcodeResult"));
		api.getLoginStatusByQRcode(CldDalKAccount.getInstance().getGuid());
		// 301 means no approval yet, so the status is polled again on a thread of the account API.
		assertEquals(301, code("onGetQRLoginStatusResult"));
		// the polling thread, waiting for its next query
		Thread[] poller = new Thread[1];
		// The one-element array lets the lambda hand out the thread it found; waitFor retries
		// until an account-task thread is sleeping between queries.
		assertTrue(AppDriver.waitFor(() -> (poller[0] = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> inAccountTask(t, true)).findFirst().orElse(null)) != null));
		// The test passes only once the interrupted thread runs no account-task frame at all, so
		// the poll must stop rather than query again.
		poller[0].interrupt();
		assertTrue(AppDriver.waitFor(() -> !inAccountTask(poller[0], false)));
	}

	@Test
	public void passwordsAreRetrievedAndRevised() throws Exception {
		// Each login after a change uses the newest password, which proves the change took effect;
		// the email is bound before retrievePwdByEmail, whose code goes to that email.
		String m = newUser(), e = "u" + m + "@mail.example";
		login(m, "pw123456");
		api.revisePwd("wrong", "pw2");
		assertEquals(202, code("onRevisePwd"));
		api.revisePwd("pw123456", "pw2");
		assertEquals(0, code("onRevisePwd"));
		api.retrievePwdByMobile(m, "pw3", sentCode(m, CldBussinessCode.RESET_PWD), CldBussinessCode.RESET_PWD);
		assertEquals(0, code("onRetrievePwdByMobile"));
		login(m, "pw3");
		api.bindEmail(e, sentCode(e, CldBussinessCode.BIND_EMAIL));
		assertEquals(0, code("onBindEmail"));
		api.retrievePwdByEmail(m, "pw4", sentCode(e, CldBussinessCode.RESET_PWD));
		assertEquals(0, code("onRetrievePwdByEmail"));
		login(m, "pw4");
		api.fastLogin(m, sentCode(m, CldBussinessCode.FAST_LOGIN));
		assertEquals(0, code("onLoginResult"));
		// After a fast login the password is set without giving the old one, and the login with
		// pw5 confirms it.
		api.revisePwdByFastPwd("pw5");
		assertEquals(0, code("onRevisePwdByFastLogin"));
		login(m, "pw5");
	}

	@Test
	public void phoneAndEmailAreBoundChangedAndUnbound() throws Exception {
		// A third-party login gives an account with no mobile or email bound yet.
		api.thirdLogin("wx-" + freshMobile(), CldThirdLoginType.WEIXLOGIN);
		assertEquals(0, code("onLoginResult"));
		String m = freshMobile(), m2 = freshMobile(), e = "a" + m + "@mail.example", e2 = "b" + m + "@mail.example";
		api.bindMobile(m, sentCode(m, CldBussinessCode.BIND_MOBILE));
		assertEquals(0, code("onBindMobile"));
		api.getVerCodeToReviseMobile(m2, m);
		assertEquals(0, code("onGetMobileVeriCode"));
		// The code for changing the mobile goes to the new number m2 and is read back through
		// AccountStub.sentCode.
		api.reviseMobile(m2, m, AccountStub.sentCode(m2));
		assertEquals(0, code("onUpdateMobile"));
		api.bindEmail(e, sentCode(e, CldBussinessCode.BIND_EMAIL));
		assertEquals(0, code("onBindEmail"));
		api.reviseEmail(e2, e, sentCode(e2, CldBussinessCode.MODIFY_EMAIL));
		assertEquals(0, code("onUpdateEmail"));
		api.getUserInfo();
		assertEquals(0, code("onGetUserInfoResult"));
		assertEquals(m2, api.getBindMobile());
		assertEquals(e2, api.getBindEmail());
		api.unbindMobile(m2, sentCode(m2, CldBussinessCode.UNBIND_MOBILE));
		assertEquals(0, code("onUnbindMobile"));
		api.unbindEmail(e2, sentCode(e2, CldBussinessCode.UNBIND_EMAIL));
		assertEquals(0, code("onUnbindEmail"));
		api.getUserInfo();
		assertEquals(0, code("onGetUserInfoResult"));
		// After both are unbound each getter gives an empty string, so their concatenation is "".
		assertEquals("", api.getBindMobile() + api.getBindEmail());
	}

	@Test
	public void userInfoIsReadByKuidsAndUpdated() throws Exception {
		String other = newUser();
		login(SEED, SEED_PWD);
		String name = "n" + other;
		// The user name is built from a registered mobile so that it is new; the sex 2 must be
		// read back after getUserInfo.
		api.updateUserInfo(name, "alias", null, null, 2, new byte[] { 1, 2 }, -1, -1, -1, null);
		assertEquals(0, code("onUpdateUserInfo"));
		api.getUserInfo();
		assertEquals(0, code("onGetUserInfoResult"));
		assertEquals(name, api.getUserName());
		assertEquals(2, api.getUserInfoDetail().getSex());
		assertEquals(440300, api.getUserInfoDetail().getCityId());
		// kuid 10001 is the account just updated, so its name is the one set above.
		api.getUserInfoByKuid(10001, recorder(CldKAccountAPI.ICldGetUIListener.class));
		assertEquals(name, ((CldUserInfo) await("onGetUserInfo")[1]).getUserName());
		api.isRegisterUser(other, recorder(CldKAccountAPI.ICldIsRegListener.class));
		// The third argument of isRegisterUser's callback is the kuid, and asking for two kuids
		// gives a map with two entries.
		long kuid = (Long) await("onResult")[2];
		api.getUserInfosByKuids(recorder(CldKAccountAPI.ICldGetUIsListener.class), 10001, kuid);
		assertEquals(2, ((Map<?, ?>) await("onGetUserInfos")[1]).size());
	}

	@Test
	public void timedAccountTaskRuns() throws Exception {
		// The static handler of the demo test class is read by reflection; message 1 makes it log
		// in, message 2 starts its user info, QR code and user-info update calls, checked in that
		// order.
		Handler h = (Handler) getStatic(CldOlsKATest.class, "mHandler");
		h.sendEmptyMessage(1);
		assertEquals(0, code("onLoginResult"));
		h.sendEmptyMessage(2);
		assertEquals(0, code("onGetUserInfoResult"));
		assertEquals(0, code("onGetQRcodeResult"));
		assertEquals(0, code("onUpdateUserInfo"));
	}
}
