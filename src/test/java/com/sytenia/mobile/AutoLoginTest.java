/*
 * Checks that WelcomeActivity, given a user stored in the local database, logs that user in
 * against the test backend and then starts the next screen whether the login succeeds or not. Each
 * test stores a user through upDelete, builds the activity, and waits on the main looper until a
 * next activity has been started.
 */
package com.sytenia.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.sytenia.mobile.activity.welcome.AdvertActivity;
import com.sytenia.mobile.activity.welcome.GuideActivity;
import com.sytenia.mobile.activity.welcome.WelcomeActivity;
import com.sytenia.mobile.db.DBProcess;
import com.sytenia.mobile.entity.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** WelcomeActivity logs in the stored user at start, then moves on to the advert either way. */
public class AutoLoginTest extends AppTest {

	private WelcomeActivity launchWithStoredUser(String phone, String password) {
		Context app = RuntimeEnvironment.getApplication();
		// A launch count of 1 marks a later launch, so the welcome screen heads for the advert and
		// not the guide.
		app.getSharedPreferences("count", Context.MODE_PRIVATE).edit().putInt("count", 1).commit();
		UserInfo stored = new UserInfo();
		stored.setId(1);
		stored.setWu_phone(phone);
		stored.setWu_password(password);
		// upDelete replaces whatever user was stored; StartTest shows that only the last user
		// written is kept.
		DBProcess.getUserProcess(app).upDelete(stored);
		return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
	}

	@Test
	public void storedUserIsLoggedInBeforeTheAdvert() {
		WelcomeActivity welcome = launchWithStoredUser("13800000001", "123456");

		// The login answer takes real time, so waitFor keeps running the looper; peek leaves the
		// started intent in place for next to take.
		waitFor("the advert page", () -> shadowOf(welcome).peekNextStartedActivity() != null);
		next(welcome, AdvertActivity.class);
		UserInfo user = BaseApplication.getIntance().getUserInfo();
		assertEquals("小思", user.getWu_nickname());
		assertEquals("U0001", user.getWu_onlyflag());
		// The onlyflag from the login answer is also stored as the push alias in the jpush
		// preferences.
		assertEquals("U0001", RuntimeEnvironment.getApplication().getSharedPreferences("jpush", Context.MODE_PRIVATE)
				.getString("alias", null));
		// stored again, with the password that logged in
		UserInfo stored = DBProcess.getUserProcess(welcome).select().get(0);
		assertEquals("小思", stored.getWu_nickname());
		assertEquals("123456", stored.getWu_password());
	}

	@Test
	public void storedUserMovesOnOnACurrentAndroid() {
		Context app = RuntimeEnvironment.getApplication();
		// from target 24 on a world-readable preferences file throws (here first opened by the app)
		app.getApplicationInfo().targetSdkVersion = 24;
		UserInfo stored = new UserInfo();
		stored.setId(1);
		stored.setWu_phone("13800000001");
		stored.setWu_password("123456");
		DBProcess.getUserProcess(app).upDelete(stored);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

		waitFor("the guide", () -> shadowOf(welcome).peekNextStartedActivity() != null);
		next(welcome, GuideActivity.class);
	}

	@Test
	public void wrongStoredPasswordStillMovesOn() {
		WelcomeActivity welcome = launchWithStoredUser("13800000001", "wrong");

		waitFor("the advert page", () -> shadowOf(welcome).peekNextStartedActivity() != null);
		next(welcome, AdvertActivity.class);
		// the server logged nobody in: the user restored from the store is left as it was
		assertNull(BaseApplication.getIntance().getUserInfo().getWu_nickname());
		assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("jpush", Context.MODE_PRIVATE)
				.getString("alias", null));
	}
}
