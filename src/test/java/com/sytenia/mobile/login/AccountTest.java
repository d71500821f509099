/*
 * Walks the account screens reached from the login page: registering with an SMS code, refusing a
 * phone that is already registered, the terms link, and the forgotten password, which checks a
 * code and then resets. The SMS code is read from the backend's sms rows, and the backend's users
 * rows confirm what the app wrote. The typing, tapping, paging and waiting helpers come from
 * LoginBase.
 */
package com.sytenia.mobile.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.login.ForgetPwdActivity;
import com.sytenia.mobile.activity.login.LoginActivity;
import com.sytenia.mobile.activity.login.RegisterActivity;
import com.sytenia.mobile.activity.login.ResetPwdActivity;
import com.sytenia.mobile.activity.mainFragment.MainTabActivity_New;
import com.sytenia.mobile.activity.webview.WebViewPagerActivity;
import com.sytenia.mobile.config.Config;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Registering and the forgotten password, from the login page's links. */
public class AccountTest extends LoginBase {

	private static RegisterActivity openRegister() {
		LoginActivity login = openLogin();
		// Tab 0 is the password page, which holds the register button.
		tap(page(login, 0), R.id.bt_register);
		return next(login, RegisterActivity.class);
	}

	@Test
	public void registerWithTheSmsCodeCreatesTheUserAndOpensMainTabs() {
		RegisterActivity register = openRegister();
		type(register.getWindow().getDecorView(), R.id.tv_phone, "13900000009");
		// Asks the backend for a code; smsCode then waits until the sms row for this phone has
		// one.
		tap(register.findViewById(R.id.bt_check));
		String code = smsCode("13900000009");
		type(register.getWindow().getDecorView(), R.id.tv_check, code);
		type(register.getWindow().getDecorView(), R.id.tv_pwd, "abc123");
		type(register.getWindow().getDecorView(), R.id.tv_pwd_again, "abc123");
		// The register screen ignores a tap within one second of its exitTime, so the test waits
		// that guard out first.
		waitGuard(register.exitTime);
		tap(register.findViewById(R.id.bt_register));

		waitFor("the main tabs", () -> shadowOf(register).peekNextStartedActivity() != null);
		MainTabActivity_New main = next(register, MainTabActivity_New.class);
		JsonObject row = user("13900000009");
		// The backend row keeps the password exactly as typed.
		assertEquals("abc123", row.get("wu_password").getAsString());
		String flag = BaseApplication.getIntance().getUserInfo().getWu_onlyflag();
		assertEquals(row.get("wu_onlyflag").getAsString(), flag);
		assertNotEquals("U0001", flag);
		// The new user's flag must differ from those of both seeded users, U0001 and U0002.
		assertNotEquals("U0002", flag);
		// The expected name is 用户 followed by the last four digits of the phone 13900000009.
		meAndProfileShow(main, "用户0009");
	}

	@Test
	public void aRegisteredPhoneIsRefused() {
		RegisterActivity register = openRegister();
		type(register.getWindow().getDecorView(), R.id.tv_phone, "13800000001");
		tap(register.findViewById(R.id.bt_check));
		waitToast("该手机号已注册");
		// The refusal comes before any code is made, so the phone has no sms row.
		assertNull(sms("13800000001"));
	}

	@Test
	public void termsLinkOpensTheTermsPageServedByTheBackend() throws Exception {
		RegisterActivity register = openRegister();
		tap(register.findViewById(R.id.ll_secret));

		WebViewPagerActivity web = next(register, WebViewPagerActivity.class);
		assertEquals("服务条款声明", ((TextView) web.findViewById(R.id.tv_name)).getText().toString());
		String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
		// The WebView is shadowed, so the test reads the last URL it was told to load and then
		// fetches that URL itself to see that the backend serves the page.
		assertEquals(Config.BASE_URL + "/wap/appyhxy.html", url);
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("服务条款声明"));
		}
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCodeAndLogsInAfter() {
		LoginActivity login = openLogin();
		tap(page(login, 0), R.id.tv_for_pwd);
		ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
		type(forget.getWindow().getDecorView(), R.id.tv_phone, "13800000001");
		tap(forget.findViewById(R.id.bt_check));
		// Checking the code on this page is what lets the reset page save the new password, as the
		// last test shows.
		type(forget.getWindow().getDecorView(), R.id.tv_check, smsCode("13800000001"));
		tap(forget.findViewById(R.id.bt_enable));

		waitFor("the reset page", () -> shadowOf(forget).peekNextStartedActivity() != null);
		ResetPwdActivity reset = next(forget, ResetPwdActivity.class);
		type(reset.getWindow().getDecorView(), R.id.tv_new_pwd, "newpass");
		type(reset.getWindow().getDecorView(), R.id.tv_again_pwd, "newpass");
		tap(reset.findViewById(R.id.bt_enable));
		waitToast("密码重置成功");

		// A fresh login page with the new password shows that the reset reached the backend.
		LoginActivity again = openLogin();
		type(page(again, 0), R.id.tv_phone, "13800000001");
		type(page(again, 0), R.id.tv_pwd, "newpass");
		tap(page(again, 0), R.id.bt_login);
		waitFor("the main tabs", () -> shadowOf(again).peekNextStartedActivity() != null);
		assertEquals("小思", BaseApplication.getIntance().getUserInfo().getWu_nickname());
	}

	@Test
	public void aWrongCodeOrNoCheckedCodeCannotResetThePassword() {
		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		type(forget.getWindow().getDecorView(), R.id.tv_phone, "13800000001");
		tap(forget.findViewById(R.id.bt_check));
		String code = smsCode("13800000001");
		// Picks a code sure to differ from the real one: 222222 when the real code is 111111, else
		// 111111.
		type(forget.getWindow().getDecorView(), R.id.tv_check, code.equals("111111") ? "222222" : "111111");
		tap(forget.findViewById(R.id.bt_enable));
		waitToast("验证码错误");
		// A wrong code starts no activity.
		assertNull(shadowOf(forget).peekNextStartedActivity());

		// the reset page opened without a checked code
		ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class,
				new Intent().putExtra("phone", "13800000001")).setup().get();
		type(reset.getWindow().getDecorView(), R.id.tv_new_pwd, "newpass");
		type(reset.getWindow().getDecorView(), R.id.tv_again_pwd, "newpass");
		// Opened directly with only the phone extra, the reset page refuses to save.
		tap(reset.findViewById(R.id.bt_enable));
		waitToast("请先验证手机号");
		// The backend still holds the seeded password.
		assertEquals("123456", user("13800000001").get("wu_password").getAsString());
	}
}
