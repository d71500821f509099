/*
 * Drives LoginActivity under Robolectric on its two pages, page 0 for phone and password and page
 * 1 for phone plus SMS code, by typing into fields and tapping buttons. Each test then checks what
 * the outcome leaves behind: the application's user, the push alias, strings posted on the event
 * bus, toasts and the next started activity. A success is recognized by waitMainTabs, which needs
 * the login screen to have started MainTabActivity_New and to be finishing. A refusal is
 * recognized by its toast with no user set.
 */
package com.sytenia.mobile.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;

import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.login.LoginActivity;
import com.sytenia.mobile.activity.mainFragment.MainTabActivity_New;
import com.sytenia.mobile.common.view.eventBus.EventCache;
import com.sytenia.mobile.constant.Constant;
import com.sytenia.mobile.entity.UserInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** LoginActivity: its password page and its quick (SMS code) page. */
public class LoginTest extends LoginBase {

	/** Collects the strings posted on the app's event bus. */
	public static class Posts {
		/**
		 * Every string passed to onEvent is appended here, duplicates included; the password test
		 * reads it only after the login has finished.
		 */
		final List<String> seen = new ArrayList<String>();

		public void onEvent(String s) {
			seen.add(s);
		}
	}

	private static void waitMainTabs(LoginActivity login) {
		// Peeking leaves the queued launch in place, so the get on the next line can consume it
		// and check its class.
		waitFor("the main tabs", () -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(MainTabActivity_New.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// The login screen must also close itself, not just start the main tabs.
		assertTrue(login.isFinishing());
	}

	@Test
	public void passwordLoginStoresUserSetsPushAliasAndOpensMainTabs() {
		Posts posts = new Posts();
		// Registered before the login starts, so no string posted during the login is missed.
		EventCache.eventOverAll.register(posts);
		LoginActivity login = openLogin();
		View page = page(login, 0);
		type(page, R.id.tv_phone, "13800000001");
		type(page, R.id.tv_pwd, "123456");
		tap(page, R.id.bt_login);

		waitMainTabs(login);
		UserInfo user = BaseApplication.getIntance().getUserInfo();
		assertEquals("小思", user.getWu_nickname());
		// The alias is checked by value: U0001 for the first phone's account.
		assertEquals("U0001", pushAlias());
		assertTrue(posts.seen.contains("MENU"));
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		LoginActivity login = openLogin();
		View page = page(login, 0);
		type(page, R.id.tv_phone, "13800000001");
		type(page, R.id.tv_pwd, "654321");
		tap(page, R.id.bt_login);

		// Only the toast shows the refusal: no user is stored and no screen is started.
		waitToast("手机号或密码错误");
		assertNull(BaseApplication.getIntance().getUserInfo());
		assertNull(shadowOf(login).peekNextStartedActivity());
	}

	@Test
	public void emptyOrShortPhoneAndEmptyPasswordAreRefusedOnTheScreen() {
		LoginActivity login = openLogin();
		View page = page(login, 0);
		// With both fields empty the phone check fires first, so the checks run as phone presence,
		// then phone format, then password.
		tap(page, R.id.bt_login);
		waitToast("手机号不能为空");

		// Seven digits are no longer empty but fail the format check.
		type(page, R.id.tv_phone, "1380000");
		// The first tap needs no waitGuard call; each later tap on the same page is preceded by
		// one, given the current time.
		waitGuard(System.currentTimeMillis());
		tap(page, R.id.bt_login);
		waitToast("手机号格式不正确");

		type(page, R.id.tv_phone, "13800000001");
		waitGuard(System.currentTimeMillis());
		tap(page, R.id.bt_login);
		waitToast("密码不能为空");
		assertNull(BaseApplication.getIntance().getUserInfo());
	}

	@Test
	public void quickLoginWithTheSmsCode() {
		LoginActivity login = openLogin();
		View page = page(login, 1);
		type(page, R.id.tv_phone, "13800000002");
		// Tapping bt_check requests the code, and smsCode then reads the code issued for this
		// phone.
		tap(page, R.id.bt_check);
		String code = smsCode("13800000002");
		waitToast("验证码已发送");
		Button check = (Button) page.findViewById(R.id.bt_check);
		// While the countdown runs, the button's text ends in the seconds-left suffix, the button
		// is disabled and the shared Constant.isTiming flag is set.
		waitFor("the countdown", () -> check.getText().toString().endsWith("s后重新获取"));
		assertFalse(check.isEnabled());
		assertTrue(Constant.isTiming);

		type(page, R.id.tv_check, code);
		waitGuard(System.currentTimeMillis());
		tap(page, R.id.bt_login);

		waitMainTabs(login);
		assertEquals("阿途", BaseApplication.getIntance().getUserInfo().getWu_nickname());
		assertEquals("U0002", pushAlias());
	}

	@Test
	public void quickLoginWithAWrongCodeIsRefused() {
		LoginActivity login = openLogin();
		View page = page(login, 1);
		type(page, R.id.tv_phone, "13800000002");
		tap(page, R.id.bt_check);
		String code = smsCode("13800000002");
		// Picks a six-digit code that surely differs from the issued one: if the issued code is
		// 111111 it types 222222, otherwise 111111.
		type(page, R.id.tv_check, code.equals("111111") ? "222222" : "111111");
		waitGuard(System.currentTimeMillis());
		tap(page, R.id.bt_login);

		waitToast("验证码错误");
		assertNull(BaseApplication.getIntance().getUserInfo());
	}
}
