/*
 * Hosts the personal tailor fragment, delivers a push message through JPushInterface and checks
 * the red badge and the count kept under the key "push" in the "push" preferences. The second test
 * sets the target SDK to 24 before hosting, so the count must be kept in private preferences, and
 * a tap on the feature row sets it back to 0.
 */
package com.sytenia.mobile.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.mainFragment.item.PersonalTailorFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** A push message lights the personal tailor badge and is counted until read. */
public class PushTest extends NewsTest {

	@Test
	public void aPushLightsTheTailorBadge() {
		PersonalTailorFragment tailor = new PersonalTailorFragment();
		host(tailor);
		View badge = tailor.getView().findViewById(R.id.img_red);
		// Hidden until a message arrives.
		assertEquals(View.GONE, badge.getVisibility());

		Context app = RuntimeEnvironment.getApplication();
		JPushInterface.deliverMessage(app, "您的私人定制有新的回复");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals(1, app.getSharedPreferences("push", Context.MODE_PRIVATE).getInt("push", 0));
	}

	@Test
	public void aPushIsCountedAndReadOnACurrentAndroid() {
		Context app = RuntimeEnvironment.getApplication();
		// from target 24 on a world-readable preferences file throws
		app.getApplicationInfo().targetSdkVersion = 24;
		PersonalTailorFragment tailor = new PersonalTailorFragment();
		host(tailor);

		JPushInterface.deliverMessage(app, "您的私人定制有新的回复");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, app.getSharedPreferences("push", Context.MODE_PRIVATE).getInt("push", 0));
		tailor.getView().findViewById(R.id.rl_feature).performClick();
		assertEquals(0, app.getSharedPreferences("push", Context.MODE_PRIVATE).getInt("push", 0));
	}
}
