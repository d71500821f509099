/*
 * Opens a show's pictures from the hot list and pages through them, checks that a picture loads
 * again after the screen is recreated, and opens a user's page to follow and unfollow them. page
 * finds a pager fragment by the tag FragmentPagerAdapter gives it, and picture reads that page's
 * drawable, which stays null until the picture loads. Follow state is read from the drawable
 * resource of img_state and from the backend's user_follows rows.
 */
package com.sytenia.mobile.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.ImageBlowActivity;
import com.sytenia.mobile.activity.mainFragment.item.FragmentPageHot;
import com.sytenia.mobile.activity.reply.MostlyActivity;
import com.sytenia.mobile.activity.user.AllUserCenterActivity;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytenia.mobile.entity.show.ShareImg;
import com.sytenia.mobile.trip.Gestures;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A show's pictures, paged through; a user's page with their shows, followed and unfollowed. */
public class PicturesAndUserPageTest extends ShowTest {

	/**
	 * Both are set by openHotList and read by the tests after it.
	 */
	private FragmentActivity host;
	private PullToRefreshListView hotList;

	private void openHotList() {
		FragmentPageHot hot = new FragmentPageHot();
		host = host(hot);
		hotList = pull(hot.getView());
		waitFor("the hot shows", () -> rows(hotList) == 5);
	}

	@Test
	public void pageThroughAShowsPictures() {
		openHotList();
		ListView list = hotList.getRefreshableView();
		// The click goes to the inner ListView with the header count as position, so it lands on
		// the first data row.
		list.performItemClick(row(hotList, 0), list.getHeaderViewsCount(), 0);
		MostlyActivity detail = next(host, MostlyActivity.class);
		GridView grid = (GridView) detail.findViewById(R.id.gridView_img);
		assertEquals(2, grid.getCount());
		// Tapping the second of the two pictures opens the picture screen at index 1.
		grid.performItemClick(grid.getChildAt(1), 1, 1);

		ImageBlowActivity pictures = next(detail, ImageBlowActivity.class);
		ViewPager pager = (ViewPager) pictures.findViewById(R.id.pager_imgblow);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// Pictures load asynchronously, so the drawable is waited for rather than read at once.
		waitFor("the second picture", () -> picture(pictures, 1) != null);

		// the titles switch the pager
		ViewGroup tabs = (ViewGroup) ((ViewGroup) pictures.findViewById(R.id.indicator)).getChildAt(0);
		tabs.getChildAt(0).performClick();
		assertEquals(0, pager.getCurrentItem());
		waitFor("the first picture", () -> picture(pictures, 0) != null);
		page(pictures, 0).findViewById(R.id.img_back).performClick();
		assertTrue(pictures.isFinishing());
	}

	@Test
	public void aPictureIsShownAgainWhenTheScreenIsRecreated() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageBlowActivity.class);
		// One ShareImg from JSON, passed as the ArrayList extra listImg that the picture screen
		// reads.
		ShareImg img = new Gson().fromJson("{\"fkid\": 1, \"picture\": \"/img/show1.png\"}", ShareImg.class);
		intent.putExtra("listImg", new ArrayList<ShareImg>(List.of(img)));
		ActivityController<ImageBlowActivity> screen = Robolectric.buildActivity(ImageBlowActivity.class, intent).setup();
		// as the system recreates it (after a rotation, or the process killed): the pages are made anew
		screen.recreate();
		// The recreated page must load its picture again, or its drawable stays null.
		waitFor("the picture", () -> picture(screen.get(), 0) != null);
	}

	@Test
	public void openAUsersPageAndFollowThem() {
		loginAs("13800000001");
		openHotList();
		// the second show is 山行者's, who follows 小思 already
		row(hotList, 1).findViewById(R.id.img_head).performClick();
		AllUserCenterActivity user = next(host, AllUserCenterActivity.class);
		View screen = user.getWindow().getDecorView();
		PullToRefreshListView shows = pull(screen);
		// Four shows on 山行者's page.
		waitFor("the user's shows", () -> rows(shows) == 4);
		assertEquals("山行者", text(screen, R.id.tv_name));
		assertEquals("简介：在路上", text(screen, R.id.tv_induction));
		assertEquals("草原上的星空", text(row(shows, 1), R.id.tv_content));
		// Before following, the icon offers a follow; since 山行者 follows 小思 already, a follow turns
		// it to the mutual icon and a second tap removes the stored row.
		assertEquals(R.drawable.icon_addfollow, icon(screen, R.id.img_state));

		screen.findViewById(R.id.img_state).performClick();
		waitFor("following each other", () -> icon(screen, R.id.img_state) == R.drawable.icon_follow_both);
		assertEquals("U0003", follow("U0001", "U0003").get("toUser").getAsString());

		screen.findViewById(R.id.img_state).performClick();
		waitFor("unfollowed", () -> icon(screen, R.id.img_state) == R.drawable.icon_addfollow);
		assertNull(follow("U0001", "U0003"));
	}

	@Test
	public void aUsersPageWhoseFirstLoadFailedFillsOnAPullUp() {
		loginAs("13800000001");
		// The first request for the user's shows is refused.
		backend.failNext.add("/share/getListByUser");
		AllUserCenterActivity user = Robolectric.buildActivity(AllUserCenterActivity.class,
				new Intent().putExtra("userflag", "U0003")).setup().get();
		waitFor("the refusal", () -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
		View screen = user.getWindow().getDecorView();
		PullToRefreshListView shows = pull(screen);
		// The pull after the refusal loads the first page, four shows, and the name shows too.
		Gestures.pull(shows, false);
		waitFor("the user's shows", () -> rows(shows) == 4);
		assertEquals("山行者", text(screen, R.id.tv_name));
	}

	private static View page(ImageBlowActivity pictures, int index) {
		// The tag joins android:switcher, the pager's id and the page index; a page not made yet
		// has no fragment.
		return pictures.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager_imgblow + ":" + index).getView();
	}

	private static Object picture(ImageBlowActivity pictures, int index) {
		return ((ImageView) page(pictures, index).findViewById(R.id.img_icon)).getDrawable();
	}
}
