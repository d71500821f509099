/*
 * Shared helpers for the account-screen tests: building the login page and choosing its tab,
 * typing into and tapping views while running the main looper, reading SMS codes and user rows
 * from the backend's store under its lock, waiting for toasts and the tap guard, and checking what
 * the me tab and the profile screen show. After each test it puts back the static state that these
 * screens change.
 */
package com.sytenia.mobile.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sytenia.mobile.AppTest;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.login.LoginActivity;
import com.sytenia.mobile.activity.mainFragment.MainTabActivity_New;
import com.sytenia.mobile.activity.setting.SettingActivity;
import com.sytenia.mobile.activity.user.UserCenterActivity;
import com.sytenia.mobile.constant.Constant;
import com.sytenia.mobile.controller.RegistTimer;
import com.tencent.mm.sdk.openapi.WXStandIn;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account screens' tests: typing, tapping, the SMS code from the stand-in, static state reset. */
abstract class LoginBase extends AppTest {

	@After
	public void resetStandIns() {
		// The sign-out, the WXStandIn reset, the registration timer and the Constant flags are all
		// static, so without this they would carry into the next test.
		Tencent.signOut();
		WXStandIn.reset();
		RegistTimer.getInstance().cancel();
		Constant.isTiming = false;
		Constant.wxPayOrShare = 0;
	}

	static LoginActivity openLogin() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** The login page at this tab (0 password, 1 quick), chosen by tapping its tab. */
	static View page(LoginActivity login, int tab) {
		// The indicator's first child holds one view per tab; tapping the one at the index
		// switches the pager.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) login.findViewById(R.id.login_indicator)).getChildAt(0);
		tap(tabs.getChildAt(tab));
		// The pager's fragments are tagged android:switcher:<pager id>:<position>, the naming that
		// FragmentPagerAdapter uses.
		Fragment page = login.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.login_pager + ":" + tab);
		return page.getView();
	}

	static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	static void tap(View root, int id) {
		tap(root.findViewById(id));
	}

	static void tap(View view) {
		// Fails the test on a disabled view instead of clicking it.
		assertTrue("tapped a disabled view", view.isEnabled());
		view.performClick();
		// idle runs what the click posted to the main looper; HTTP answers take real time and need
		// waitFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The code the stand-in "sent" to the phone (as its log prints it). */
	static String smsCode(String phone) {
		// Waits until the row exists and also has a code field.
		waitFor("an SMS code for " + phone, () -> sms(phone) != null && sms(phone).has("code"));
		return sms(phone).get("code").getAsString();
	}

	static JsonObject sms(String phone) {
		// Every store lookup here takes the store's monitor.
		synchronized (backend.store) {
			return backend.store.find("sms", "phone", phone);
		}
	}

	static void waitToast(String text) {
		waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Lets the screens' one-second guard against double taps pass. */
	static void waitGuard(long exitTime) {
		// Passes once more than 1000 ms of wall time have gone by since exitTime: with exitTime
		// 5000 it passes at 6001, not at 6000.
		waitFor("the tap guard", () -> System.currentTimeMillis() - exitTime > 1000);
	}

	/** A new user, as the me tab and, through the settings, the profile screen show them. */
	static void meAndProfileShow(MainTabActivity_New main, String name) {
		tap(main.findViewById(R.id.tv_tab_me));
		View me = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView();
		assertEquals(name, ((TextView) me.findViewById(R.id.tv_name)).getText().toString());
		// A new user has an empty introduction, so only the label shows.
		assertEquals("简介：", ((TextView) me.findViewById(R.id.tv_introduce)).getText().toString());
		tap(me, R.id.img_setting);
		SettingActivity settings = next(main, SettingActivity.class);
		tap(settings.findViewById(R.id.tv_usercenter));
		UserCenterActivity center = next(settings, UserCenterActivity.class);
		assertEquals(name, ((TextView) center.findViewById(R.id.tv_nickname)).getText().toString());
		// A new user's profile shows 男 for sex and an empty email.
		assertEquals("男", ((TextView) center.findViewById(R.id.tv_sex)).getText().toString());
		assertEquals("", ((TextView) center.findViewById(R.id.tv_email)).getText().toString());
	}

	static String pushAlias() {
		// The alias the app stored in the jpush preferences, or null when none was set.
		return RuntimeEnvironment.getApplication().getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null);
	}

	/**
	 * Finds the users row by wu_phone, reading under the same monitor as sms.
	 */
	static JsonObject user(String phone) {
		synchronized (backend.store) {
			return backend.store.find("users", "wu_phone", phone);
		}
	}
}
