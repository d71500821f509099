/*
 * Checks QQ and WeChat sign-in from LoginActivity: each test first arranges the sign-in answer
 * with Tencent.signIn or WXStandIn.signIn, then taps the login page's QQ or WeChat entry and
 * follows each started screen with next. An open id already stored on a user row in backend.store
 * leads straight to MainTabActivity_New. An unknown one leads to LoginOtherActivity, which offers
 * to bind it to an existing phone account or to register a new account. Either route ends in the
 * main tabs with the open id written onto the user row.
 */
package com.sytenia.mobile.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.login.LoginActivity;
import com.sytenia.mobile.activity.login.LoginCantactActivity;
import com.sytenia.mobile.activity.login.LoginOtherActivity;
import com.sytenia.mobile.activity.login.RegisterActivity;
import com.sytenia.mobile.activity.mainFragment.MainTabActivity_New;
import com.sytenia.mobile.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXStandIn;
import com.tencent.tauth.Tencent;

import org.junit.Test;

/** QQ and WeChat sign-in through their stand-ins, and binding an open id to an account. */
public class ThirdPartyLoginTest extends LoginBase {

	private static void waitStarted(Activity from, Class<?> expected) {
		// Uses peek rather than get so the same launch stays queued for a later next call on that
		// activity.
		waitFor(expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
		assertEquals(expected.getName(), shadowOf(from).peekNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Opens a fresh login screen and taps the QQ entry on its password page, page 0.
	 */
	private static LoginActivity tapQQ() {
		LoginActivity login = openLogin();
		tap(page(login, 0), R.id.ll_qq);
		return login;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void qqSignInOfABoundOpenIdOpensMainTabs() {
		// The row is changed while holding the store's monitor, which excludes any other code
		// synchronizing on backend.store.
		synchronized (backend.store) {
			user("13800000002").addProperty("wu_qq_openid", "qq-open-2");
		}
		// Must come before tapQQ: the tap starts the QQ flow, which uses this open id, token and
		// nickname.
		Tencent.signIn("qq-open-2", "qq-token", "阿途QQ");
		LoginActivity login = tapQQ();

		waitStarted(login, MainTabActivity_New.class);
		assertEquals("U0002", BaseApplication.getIntance().getUserInfo().getWu_onlyflag());
		assertEquals("U0002", pushAlias());
	}

	@Test
	public void qqSignInOfANewOpenIdBindsAnExistingPhoneAccount() {
		Tencent.signIn("qq-open-9", "qq-token", "QQ新朋友");
		LoginActivity login = tapQQ();
		waitStarted(login, LoginOtherActivity.class);
		LoginOtherActivity other = next(login, LoginOtherActivity.class);
		assertEquals("亲爱的QQ用户：", text(other, R.id.tv_title));
		assertEquals("QQ新朋友", text(other, R.id.tv_name));

		tap(other.findViewById(R.id.bt_login));
		LoginCantactActivity bind = next(other, LoginCantactActivity.class);
		View root = bind.getWindow().getDecorView();
		type(root, R.id.tv_phone, "13800000001");
		type(root, R.id.tv_pwd, "123456");
		// The check code is copied from the text of the bind screen's own bt_check view, so no SMS
		// lookup is needed.
		type(root, R.id.tv_check, text(bind, R.id.bt_check));
		tap(root, R.id.bt_login);
		waitStarted(bind, MainTabActivity_New.class);
		// Binding writes the QQ open id onto the first phone's row.
		assertEquals("qq-open-9", user("13800000001").get("wu_qq_openid").getAsString());

		// the next QQ sign-in goes straight in
		BaseApplication.getIntance().setUserInfo(null);
		LoginActivity again = tapQQ();
		waitStarted(again, MainTabActivity_New.class);
		assertEquals("U0001", BaseApplication.getIntance().getUserInfo().getWu_onlyflag());
	}

	@Test
	public void weChatSignInOfANewOpenIdRegistersANewAccount() {
		// Example: signing in with c1 later shows up as the name 微信用户c1 and as the stored open id
		// wx-c1.
		WXStandIn.signIn("c1");
		LoginActivity login = openLogin();
		tap(page(login, 0), R.id.ll_wechat);
		// The WeChat tap starts WXEntryActivity, which shows the success toast and finishes before
		// the login screen starts LoginOtherActivity.
		WXEntryActivity entry = next(login, WXEntryActivity.class);
		waitToast("授权成功");
		assertTrue(entry.isFinishing());

		waitStarted(login, LoginOtherActivity.class);
		LoginOtherActivity other = next(login, LoginOtherActivity.class);
		assertEquals("亲爱的微信用户：", text(other, R.id.tv_title));
		assertEquals("微信用户c1", text(other, R.id.tv_name));

		tap(other.findViewById(R.id.bt_register));
		RegisterActivity register = next(other, RegisterActivity.class);
		View root = register.getWindow().getDecorView();
		type(root, R.id.tv_phone, "13900000008");
		tap(root, R.id.bt_check);
		type(root, R.id.tv_check, smsCode("13900000008"));
		type(root, R.id.tv_pwd, "abc123");
		type(root, R.id.tv_pwd_again, "abc123");
		// Here waitGuard is given the register screen's own exitTime rather than the current time.
		waitGuard(register.exitTime);
		tap(root, R.id.bt_register);
		waitStarted(register, MainTabActivity_New.class);
		assertEquals("wx-c1", user("13900000008").get("wu_wx_openid").getAsString());
		// Expects the name 用户0008, which matches the last four digits of the registered phone.
		meAndProfileShow(next(register, MainTabActivity_New.class), "用户0008");
	}
}
