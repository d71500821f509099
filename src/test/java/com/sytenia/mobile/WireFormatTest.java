/*
 * Drives the app's login call against the test backend and checks the result pack that the event
 * bus delivers for a success, a server-side error and a stopped server, then gives
 * BaseService.outEncrpty two hand-built answers that differ only in their sign. login registers
 * this test on the bus, starts the call and waits until onEvent has kept a matching pack.
 */
package com.sytenia.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sytenia.mobile.common.view.eventBus.EventCache;
import com.sytenia.mobile.httpclient.Enums;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.base.BaseService;
import com.sytenia.mobile.httpclient.base.ResponeBase;
import com.sytenia.mobile.common.util.JsonTool;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.AccountLoginReq;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** How answers reach the screens: success, a server error, an unreachable server, a bad sign. */
public class WireFormatTest extends AppTest {

	private final HttpService service = new HttpService();

	/**
	 * Set by onEvent and polled by waitFor in login; it stays null until this call's answer
	 * arrives.
	 */
	public XhlResultPack result;

	public void onEvent(XhlResultPack pack) {
		// only this call's answer (an earlier test's late answer may pass by too)
		if (pack.Match(service, "/account/login")) {
			result = pack;
		}
	}

	private XhlResultPack login(String phone, String pwd) {
		EventCache.eventOverAll.register(this);
		service.ANDROID_URL_Login(RuntimeEnvironment.getApplication(), new AccountLoginReq(phone, pwd));
		waitFor("the answer", () -> result != null);
		return result;
	}

	@Test
	public void successCarriesTheData() {
		XhlResultPack pack = login("13800000002", "123456");

		assertEquals(Enums.ResultType.SUCCESS, pack.getResultType());
		assertEquals("阿途", JsonTool.GetStringByLevel(pack.getSuccessData().toString(), "wu_nickname"));
	}

	@Test
	public void serverErrorReachesTheScreenWithItsMessage() {
		XhlResultPack pack = login("13800000002", "654321");

		assertEquals(Enums.ResultType.SERVERERROR, pack.getResultType());
		assertEquals("手机号或密码错误", pack.getMessage());
	}

	@Test
	public void unreachableServerIsHttpFail() {
		backend.stop();
		// Clearing the static field makes AppTest start a new backend before the next test.
		backend = null;

		XhlResultPack pack = login("13800000002", "123456");

		assertEquals(Enums.ResultType.HTTPFAIL, pack.getResultType());
	}

	@Test
	public void answerWithAWrongSignIsRefused() {
		BaseService service = new BaseService();
		// The %s slot takes the SignMsg; everything else is the same in both answers, so only the
		// sign decides the outcome.
		String answer = "{\"RespInfo\":{\"ResultCode\":\"0000\",\"ResultMsg\":\"成功\"},"
				+ "\"RespData\":{\"Data\":\"{\\\"a\\\":1}\"},\"Sign\":{\"SignMsg\":\"%s\"}}";
		ResponeBase good = JsonTool.jsonToBean(String.format(answer, "u2y1xo30ZSlByvZSo2by2A=="), ResponeBase.class);
		ResponeBase bad = JsonTool.jsonToBean(String.format(answer, "AAAA"), ResponeBase.class);

		assertEquals("{\"a\":1}", service.outEncrpty(good, null, "/x"));
		// When the sign does not fit the data, outEncrpty gives null in place of the data string.
		assertNull(service.outEncrpty(bad, null, "/x"));
	}
}
