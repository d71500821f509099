/*
 * Covers the launch sequence and the local store: the welcome screen chooses the guide or the
 * advert from the stored launch count, the advert moves on to the main tabs on its own timer or at
 * a tap, the main tabs warn on a back press, and the DBProcess user and notify tables keep, update
 * and find rows. Each test starts from AppTest's reset backend and fresh event bus.
 */
package com.sytenia.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.sytenia.mobile.activity.mainFragment.MainTabActivity_New;
import com.sytenia.mobile.activity.welcome.AdvertActivity;
import com.sytenia.mobile.activity.welcome.GuideActivity;
import com.sytenia.mobile.activity.welcome.WelcomeActivity;
import com.sytenia.mobile.db.DBProcess;
import com.sytenia.mobile.entity.NotifyEntity;
import com.sytenia.mobile.entity.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;

/** The start: first launch, later launches, the advert, the main tabs; the local store. */
public class StartTest extends AppTest {

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void firstLaunchOpensGuideAndStoresLaunchCount() {
		// No count is stored yet, so this is a first launch; the guide is started during setup,
		// without any waiting on the looper.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

		next(welcome, GuideActivity.class);
		// After a first launch the welcome screen has written a count of 1, which makes the next
		// launch a later one.
		assertEquals(1, app().getSharedPreferences("count", Context.MODE_PRIVATE).getInt("count", 0));
	}

	@Test
	public void firstLaunchOpensGuideOnACurrentAndroid() {
		// from target 24 on a world-readable preferences file throws
		app().getApplicationInfo().targetSdkVersion = 24;
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

		next(welcome, GuideActivity.class);
		assertEquals(1, app().getSharedPreferences("count", Context.MODE_PRIVATE).getInt("count", 0));
	}

	@Test
	public void laterLaunchGoesThroughAdvertToMainTabsOnItsOwnTiming() {
		// Storing 1 beforehand makes this a later launch.
		app().getSharedPreferences("count", Context.MODE_PRIVATE).edit().putInt("count", 1).commit();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitFor("the advert page", () -> shadowOf(welcome).peekNextStartedActivity() != null);
		// The start of the advert's time on screen, read from the uptime clock that the main
		// looper moves.
		long shown = SystemClock.uptimeMillis();

		// the main looper runs the advert's animation frames, moving the clock as they go
		AdvertActivity advert = next(welcome, AdvertActivity.class);

		next(advert, MainTabActivity_New.class);
		assertTrue(advert.isFinishing());
		long took = SystemClock.uptimeMillis() - shown;
		// The advert must have stayed between 13 and 14 seconds: for example, took = 13200 passes,
		// while 12900 or 14000 fails.
		assertTrue("advert shown for " + took + " ms", took >= 13000 && took < 14000);
	}

	@Test
	public void tappingGoMainOpensMainTabsAtOnce() {
		AdvertActivity advert = Robolectric.buildActivity(AdvertActivity.class).setup().get();

		// A tap skips the timer: the main tabs start and the advert finishes without any looper
		// time passing.
		advert.findViewById(R.id.img_gomain).performClick();

		next(advert, MainTabActivity_New.class);
		assertTrue(advert.isFinishing());
	}

	@Test
	public void backTwiceRuleOnMainTabs() throws InterruptedException {
		MainTabActivity_New main = Robolectric.buildActivity(MainTabActivity_New.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		// The first back press is consumed and only warns.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());

		// a second press later than two seconds (the rule reads the wall clock) only warns again
		ShadowToast.reset();
		Thread.sleep(2100);
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}

	@Test
	public void upDeleteKeepsOnlyTheLastUser() {
		DBProcess<UserInfo> users = DBProcess.getUserProcess(app());
		users.upDelete(user(1, "13800000001"));
		// The second write replaces the first, leaving a single row that holds the later phone.
		users.upDelete(user(2, "13800000002"));

		List<UserInfo> stored = users.select();
		assertEquals(1, stored.size());
		assertEquals("13800000002", stored.get(0).getWu_phone());

		stored.get(0).setWu_nickname("阿途");
		// The nickname set on the selected copy reaches the table only through update.
		users.update(stored.get(0));
		assertEquals("阿途", users.select().get(0).getWu_nickname());

		// clearLoginCache leaves the user table empty.
		DBProcess.clearLoginCache(app());
		assertTrue(users.select().isEmpty());
	}

	@Test
	public void notifyRowsAreFoundByUser() {
		DBProcess<NotifyEntity> notify = DBProcess.getNotifyProcess(app());
		NotifyEntity mine = new NotifyEntity();
		mine.setOnlyflag("U0001");
		// Only lastTime1 is set before insert; lastTime2 arrives later through update on the same
		// object.
		mine.setLastTime1(new Date(1000));
		notify.insert(mine);
		NotifyEntity other = new NotifyEntity();
		other.setOnlyflag("U0002");
		notify.insert(other);

		mine.setLastTime2(new Date(2000));
		notify.update(mine);

		// findById looks rows up by onlyflag, not by a numeric id; a flag with no row gives null.
		NotifyEntity found = notify.findById("U0001");
		assertEquals(new Date(1000), found.getLastTime1());
		assertEquals(new Date(2000), found.getLastTime2());
		// A time that was never set stays null after the round trip.
		assertNull(found.getLastTime3());
		assertNotNull(notify.findById("U0002"));
		assertNull(notify.findById("U0003"));
	}

	/**
	 * Builds a user with only id and phone; every other field stays unset.
	 */
	private static UserInfo user(int id, String phone) {
		UserInfo user = new UserInfo();
		user.setId(id);
		user.setWu_phone(phone);
		return user;
	}
}
