package com.sytenia.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sytenia.backend.Backend;
import com.sytenia.mobile.common.view.eventBus.EventCache;
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.entity.UserInfo;
import com.sytenia.mobile.httpclient.XhlAsycnHttpHandler;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.AccountLoginReq;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: the backend stand-in runs on the port that Config.BASE_URL names and
 * is back to its seeded data before each test; the app's event bus is fresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static Backend backend;

	@Before
	public void startBackend() throws Exception {
		// The backend is static and shared by all tests. A test that stops it sets it to null, so
		// the next test starts a new one.
		if (backend == null) {
			backend = Backend.start(URI.create(Config.BASE_URL).getPort());
		}
		// Clear stored data and queued failures before every test, so one test's writes or
		// failNext entries cannot reach the next.
		backend.store.reset();
		backend.failNext.clear();
		// A fresh bus drops subscribers that earlier tests registered.
		EventCache.eventOverAll = new EventBus();
	}

	/** Lets the app's calls still in flight answer within this test, not in the next one. */
	@After
	public void finishCalls() throws Exception {
		// pending is private and static, so it is read by reflection. Renaming that field breaks
		// every test here.
		Field pending = XhlAsycnHttpHandler.class.getDeclaredField("pending");
		pending.setAccessible(true);
		waitFor("the calls in flight", () -> {
			try {
				return ((Set<?>) pending.get(null)).isEmpty();
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/**
	 * Runs the main looper, its clock moving with the real time that HTTP answers take, until the
	 * condition holds.
	 */
	protected static void waitFor(String what, BooleanSupplier condition) {
		// Gives up after 30 seconds of wall time.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			// The looper clock moves 20 ms and due work runs; the real sleep gives HTTP threads
			// time to answer.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Logs in through the app's own login call (seeded users' password is 123456). */
	protected static UserInfo loginAs(String phone) {
		// Clear the user first, or a user left from an earlier login would satisfy the wait at
		// once.
		BaseApplication.getIntance().setUserInfo(null);
		new HttpService().ANDROID_URL_Login(RuntimeEnvironment.getApplication(), new AccountLoginReq(phone, "123456"));
		waitFor("login of " + phone, () -> BaseApplication.getIntance().getUserInfo() != null);
		return BaseApplication.getIntance().getUserInfo();
	}

	/** The activity that the given one started last, created and resumed. */
	protected static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started by " + from, intent != null);
		assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
		// setup creates, starts and resumes the activity with the intent that started it, so its
		// extras arrive.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}
}
