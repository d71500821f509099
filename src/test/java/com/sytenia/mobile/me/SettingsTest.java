/*
 * Logs in with the first phone account and opens SettingActivity before every test, then works
 * each settings entry through the screens, dialogs and toasts it starts. Password changes and
 * feedback are checked against the tables of backend.store. The version check is checked against
 * its versions table and a packaged resource. Log out is checked against the application's user,
 * the local user table and the jpush preferences. Screen-side refusals are read from the latest
 * toast right after a click, while server replies are waited for.
 */
package com.sytenia.mobile.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sytenia.mobile.AppTest;
import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.login.LoginActivity;
import com.sytenia.mobile.activity.setting.SettingActivity;
import com.sytenia.mobile.activity.user.AboutUsActivity;
import com.sytenia.mobile.activity.user.FeedBackActivity;
import com.sytenia.mobile.activity.user.UpPwdActivity;
import com.sytenia.mobile.db.DBProcess;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.AccountLoginReq;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** Settings: password, feedback, about, version check and download, cache, log out. */
public class SettingsTest extends AppTest {

	private SettingActivity settings;

	@Before
	public void openSettings() {
		loginAs("13800000001");
		settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	/**
	 * Opens a fresh UpPwdActivity from settings on each call, fills the three fields and submits;
	 * the screen is returned so callers can read its fields afterwards.
	 */
	private UpPwdActivity changePassword(String old, String newPwd, String again) {
		settings.findViewById(R.id.tv_pwd).performClick();
		UpPwdActivity screen = next(settings, UpPwdActivity.class);
		((TextView) screen.findViewById(R.id.tv_old_pwd)).setText(old);
		((TextView) screen.findViewById(R.id.tv_new_pwd)).setText(newPwd);
		((TextView) screen.findViewById(R.id.tv_again_pwd)).setText(again);
		screen.findViewById(R.id.bt_enable).performClick();
		return screen;
	}

	private static String password() {
		// Reads the U0001 row's stored password directly from backend.store.
		return backend.store.find("users", "wu_onlyflag", "U0001").get("wu_password").getAsString();
	}

	@Test
	public void changedPasswordLogsIn() {
		UpPwdActivity screen = changePassword("123456", "654321", "654321");
		waitFor("the change", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// A successful change empties the old-password field.
		assertEquals("", ((TextView) screen.findViewById(R.id.tv_old_pwd)).getText().toString());

		// Clearing the user and then logging in through HttpService with the new password shows
		// that the change reached the server.
		BaseApplication.getIntance().setUserInfo(null);
		new HttpService().ANDROID_URL_Login(settings, new AccountLoginReq("13800000001", "654321"));
		waitFor("login with the new password", () -> BaseApplication.getIntance().getUserInfo() != null);
		assertEquals("小思", BaseApplication.getIntance().getUserInfo().getWu_nickname());
	}

	@Test
	public void emptyMismatchedAndWrongOldPasswordsAreRefused() {
		// One refusal per call, in the screen's order: empty old password, blank new password (a
		// single space counts as blank), missing repeat, then mismatch. Each is shown at once, so
		// no wait is needed.
		changePassword("", "654321", "654321");
		assertEquals("旧密码不能为空", ShadowToast.getTextOfLatestToast());
		changePassword("123456", " ", "");
		assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
		changePassword("123456", "654321", "");
		assertEquals("请再次输入新密码", ShadowToast.getTextOfLatestToast());
		changePassword("123456", "654321", "654320");
		assertEquals("俩次密码输入不一致", ShadowToast.getTextOfLatestToast());
		// A wrong old password passes the screen checks and is refused by the server, so this
		// toast is waited for; the field keeps what was typed and the stored password stays
		// 123456.
		UpPwdActivity screen = changePassword("111111", "654321", "654321");
		waitFor("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("111111", ((TextView) screen.findViewById(R.id.tv_old_pwd)).getText().toString());
		assertEquals("123456", password());
	}

	@Test
	public void feedbackIsKeptAndEmptyIsRefused() {
		settings.findViewById(R.id.tv_feedback).performClick();
		FeedBackActivity screen = next(settings, FeedBackActivity.class);
		TextView content = (TextView) screen.findViewById(R.id.tv_feedback);
		// A value made only of spaces counts as empty feedback.
		content.setText("  ");
		screen.findViewById(R.id.tv_submit).performClick();
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());

		content.setText("希望多一些海岛线路");
		screen.findViewById(R.id.tv_submit).performClick();
		waitFor("the thanks", () -> "感谢您的意见~".equals(ShadowToast.getTextOfLatestToast()));
		// On success the input is cleared, and exactly one feedback row holds the text, the user's
		// flag and the android platform.
		assertEquals("", content.getText().toString());
		assertEquals(1, backend.store.table("feedback").size());
		JsonObject kept = backend.store.table("feedback").get(0);
		assertEquals("希望多一些海岛线路", kept.get("content").getAsString());
		assertEquals("U0001", kept.get("userflag").getAsString());
		assertEquals("android", kept.get("platform").getAsString());
	}

	@Test
	public void aboutShowsTheVersionAndCacheIsCleared() {
		settings.findViewById(R.id.tv_about).performClick();
		AboutUsActivity about = next(settings, AboutUsActivity.class);
		assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

		settings.findViewById(R.id.ll_clear).performClick();
		// Cache clearing answers at once with its toast.
		assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newerVersionIsFoundAndDownloaded() throws Exception {
		settings.findViewById(R.id.tv_update).performClick();
		waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
		Dialog update = ShadowDialog.getLatestDialog();
		// The versions table offers 1.1, so the dialog names that version.
		assertEquals("发现新版本 1.1", ((TextView) update.findViewById(R.id.tv_title)).getText().toString());
		update.findViewById(R.id.tv_update).performClick();

		// The download ends in an ACTION_VIEW intent for the package file. Its bytes must match
		// the /download/sytenia_1.1.apk test resource, and the dialog is dismissed afterwards.
		waitFor("the download", () -> shadowOf(settings).peekNextStartedActivity() != null);
		Intent install = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		try (InputStream served = getClass().getResourceAsStream("/download/sytenia_1.1.apk")) {
			assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theUpdateDialogOutlivesARotation() {
		// Builds its own controller rather than using the settings field, because recreate needs
		// the controller.
		ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
		screen.get().findViewById(R.id.tv_update).performClick();
		waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
		// After the rebuild, idling the main looper runs the queued work. The latest dialog still
		// carries the title, and its button starts the download from the new instance,
		// screen.get().
		screen.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog update = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本 1.1", ((TextView) update.findViewById(R.id.tv_title)).getText().toString());
		update.findViewById(R.id.tv_update).performClick();
		waitFor("the download", () -> shadowOf(screen.get()).peekNextStartedActivity() != null);
	}

	@Test
	public void sameVersionIsUpToDate() {
		// With versionNo set to 1 no newer version is found, so only the up-to-date toast shows
		// and no dialog is created.
		backend.store.table("versions").get(0).addProperty("versionNo", "1");
		settings.findViewById(R.id.tv_update).performClick();
		waitFor("the answer", () -> "当前版本为最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void logOutClearsTheStoredUser() {
		// Log out acts at once: the user is cleared, the local user table is emptied, the alias in
		// the jpush preferences is blanked, settings finishes and LoginActivity starts.
		settings.findViewById(R.id.tv_out).performClick();

		assertNull(BaseApplication.getIntance().getUserInfo());
		assertTrue(DBProcess.getUserProcess(settings).select().isEmpty());
		assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
		assertTrue(settings.isFinishing());
		next(settings, LoginActivity.class);
	}
}
