package com.sytenia.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.sytenia.backend.Backend;
import com.sytenia.mobile.activity.mainFragment.MainTabActivity_New;
import com.sytenia.mobile.activity.welcome.GuideActivity;
import com.sytenia.mobile.activity.welcome.WelcomeActivity;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.db.DBProcess;
import com.sytenia.mobile.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;

/**
 * The start (README): the host's part of running the app. It starts the backend stand-in on
 * this machine, launches WelcomeActivity from the launcher twice (a first launch, then a later
 * one), lets the app's own handlers, timers and animations move it on, and prints each screen
 * reached with a screenshot under target/screens. The guide waits for a tap: it taps its button.
 * With -Dlogin=phone:password it stores that user first, as an earlier login would have.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	private int shots;

	@Test
	public void start() throws Exception {
		// The backend listens on Config.BASE_URL's port, so the app's own URLs reach it unchanged.
		Backend.start(URI.create(Config.BASE_URL).getPort());
		String login = System.getProperty("login", "");
		// Without a colon the property is ignored. The password is cut at a second colon:
		// "13800000001:ab:cd" stores "ab".
		if (login.contains(":")) {
			UserInfo user = new UserInfo();
			user.setId(0);
			user.setWu_phone(login.split(":")[0]);
			user.setWu_password(login.split(":")[1]);
			DBProcess.getUserProcess(RuntimeEnvironment.getApplication()).upDelete(user);
		}
		// The first launch stores the launch count, so the second takes the later-launch route
		// through the advert.
		for (int launch = 1; launch <= 2; launch++) {
			System.out.println("== launch " + launch);
			run(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
		}
	}

	/** Follows the screens that the app opens, until the main tabs. */
	private void run(Intent intent) throws Exception {
		Activity activity = show(intent);
		// At most 400 steps of 100 ms looper time, about 40 seconds on the app's clock.
		for (int step = 0; step < 400 && !(activity instanceof MainTabActivity_New); step++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// The short real sleep lets HTTP answers arrive between looper steps.
			Thread.sleep(20);
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next == null && activity instanceof GuideActivity) {
				// the guide waits for a tap
				screenshot(activity);
				// The click starts the next screen at once, so it is read right after.
				activity.findViewById(R.id.bt_start).performClick();
				next = shadowOf(activity).getNextStartedActivity();
			} else if (next != null) {
				screenshot(activity);
			}
			if (next != null) {
				activity = show(next);
			}
		}
		// the trip list comes with the stand-in's answer, which takes real time
		ListView trips = ((PullToRefreshListView) activity.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		AppTest.waitFor("the trip list", () -> trips.getAdapter() != null);
		screenshot(activity);
	}

	private Activity show(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		System.out.println("screen: " + cls.getSimpleName()
				+ (BaseApplication.getIntance().getUserInfo() == null ? "" : " (logged in as "
						+ BaseApplication.getIntance().getUserInfo().getWu_phone() + ")"));
		return activity;
	}

	private void screenshot(Activity activity) throws Exception {
		// Run pending layout and drawing first, so the picture matches the current state.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// The counter runs across both launches and keeps files in visiting order. With two saved,
		// the next is "03-AdvertActivity.png".
		File file = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  saved " + file);
	}
}
