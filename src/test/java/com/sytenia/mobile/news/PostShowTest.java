/*
 * Walks through posting a show: pictures are picked from device images that a small
 * ContentProvider keeps in an in-memory SQLite table, text is sent, and the backend store is
 * checked for the show and its pictures. devicePictures runs before each test, writing three
 * single-colour PNGs and registering them, and pick drives the add tile, the picker screen and the
 * result back to the posting screen in that order. Tests cover a show with a place and two
 * pictures, refusal of blank text or no picture, a picture that fails to upload, and finishing the
 * picker with no storage mounted.
 */
package com.sytenia.mobile.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.mainFragment.BlogActivity;
import com.sytenia.mobile.activity.mainFragment.BlogImgActivity;
import com.sytenia.mobile.activity.mainFragment.MainTabActivity_New;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytenia.mobile.config.Config;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Posting a show: pictures picked from the device's images, the place, the upload. */
public class PostShowTest extends NewsTest {

	/** MediaStore's images on the device, kept as its provider keeps them. */
	public static class Images extends ContentProvider {
		/**
		 * Created with a null path, so the table lives in memory only.
		 */
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			// Only the columns the test writes; a query projecting any other column is rejected by
			// SQLite.
			db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, date_modified INTEGER)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// The uri is not looked at: every query reads the one table, with the caller's
			// projection, selection and sort passed on to SQLite.
			return db.query("images", projection, selection, args, null, null, sort);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Answers with the given uri plus the row id SQLite assigned.
			return ContentUris.withAppendedId(uri, db.insert("images", null, values));
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The device holds three pictures: red, blue, green. */
	@Before
	public void devicePictures() throws Exception {
		// Registered under MediaStore's authority, so image queries made through the content
		// resolver reach this provider.
		Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
		// Storage must read as mounted for the pictures to be listed;
		// finishWithNoPictureOnTheDeviceIsRefused unmounts it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		int[] colors = { Color.RED, Color.BLUE, Color.GREEN };
		for (int i = 0; i < colors.length; i++) {
			// 64 by 48 pixels in one flat colour, so any pixel of an uploaded copy tells which
			// picture it was.
			Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(colors[i]);
			// Files 0.png to 2.png, in the order red, blue, green, under the app's external files
			// folder.
			File file = new File(app().getExternalFilesDir(null), i + ".png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			// Registered in the same order, so red is the first image row and green the third.
			onDevice(file);
		}
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private static void onDevice(File file) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getPath());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		// DATE_MODIFIED is in seconds, hence the file's milliseconds divided by 1000.
		values.put(MediaStore.Images.Media.DATE_MODIFIED, file.lastModified() / 1000);
		app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/** Opens the picker from the add tile, picks the pictures at these places, comes back ready to send. */
	private static void pick(BlogActivity blog, int... places) {
		GridView grid = (GridView) blog.findViewById(R.id.myGridView);
		// The add tile is the grid's last item, so its position is the count minus one; with
		// nothing picked yet that is position 0.
		int tile = grid.getCount() - 1;
		grid.performItemClick(grid.getChildAt(tile), tile, 0);
		// The picker is started for a result; the recorded intent is used both to build the picker
		// and to route its result back.
		ShadowActivity.IntentForResult opened = shadowOf(blog).getNextStartedActivityForResult();
		BlogImgActivity picker = Robolectric.buildActivity(BlogImgActivity.class, opened.intent).setup().get();
		GridView images = (GridView) picker.findViewById(R.id.gridView);
		// Waits until every image has a laid-out child, since the clicks below go through
		// getChildAt and a missing child would be null.
		waitFor("the device's pictures", () -> images.getAdapter() != null && images.getChildCount() == images.getCount());
		for (int place : places) {
			images.getChildAt(place).findViewById(R.id.id_item_image).performClick();
		}
		// The picker's counter shows how many were picked, for example "2" for places 0 and 2.
		assertEquals(places.length + "", ((TextView) picker.findViewById(R.id.tv_num)).getText().toString());
		picker.findViewById(R.id.tv_finish).performClick();
		// Robolectric does not pass one built activity's result to another, so the picker's result
		// code and data are handed to the posting screen here.
		shadowOf(blog).receiveResult(opened.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// the pictures are turned into upload strings while the send button waits
		shadowOf(Looper.getMainLooper()).idle();
		waitFor("the pictures ready", () -> blog.findViewById(R.id.bt_send).isEnabled());
		// The grid holds the picked pictures plus the add tile: two picks give 3 items.
		assertEquals(places.length + 1, grid.getCount());
	}

	private static void send(BlogActivity blog, String text) {
		((TextView) blog.findViewById(R.id.ed_content)).setText(text);
		blog.findViewById(R.id.bt_send).performClick();
	}

	@Test
	public void postAShowWithTwoPicturesAndSeeItListed() throws Exception {
		// Fine location is granted and a GPS fix set, so the show is stored with this longitude
		// and latitude.
		shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(30.25);
		here.setLongitude(120.17);
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		loginAs("13800000001");
		MainTabActivity_New main = openTab(R.id.tv_tab_show);
		PullToRefreshListView hot = pull(showPage(main, 0));
		// The hot list is loaded first, 5 rows, so its reload after posting shows up in the first
		// row.
		waitFor("the hot shows", () -> rows(hot) == 5);
		main.findViewById(R.id.img_send).performClick();
		BlogActivity blog = next(main, BlogActivity.class);
		pick(blog, 0, 2);
		send(blog, "西湖边散步");
		waitFor("posted", blog::isFinishing);

		// the hot list reloads ("MENU") with the new show and its two pictures first
		waitFor("the new show listed", () -> text(row(hot, 0), R.id.tv_content).equals("西湖边散步"));
		View first = row(hot, 0);
		// Two pictures: the second image slot is shown and the third hidden.
		assertEquals(View.VISIBLE, first.findViewById(R.id.img2).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.img3).getVisibility());
		// the place: Robolectric's location service has the spot, its geocoder no address
		JsonObject share = backend.store.find("shares", "content", "西湖边散步");
		// Compared as strings, exactly as set on the location.
		assertEquals("120.17", share.get("lon").getAsString());
		assertEquals("30.25", share.get("lat").getAsString());
		JsonArray imgs = backend.store.where("share_imgs", "fkid", share.get("id").getAsString());
		// The colours expected for places 0 and 2, in pick order.
		int[] colors = { Color.RED, Color.GREEN };
		assertEquals(2, imgs.size());
		for (int i = 0; i < 2; i++) {
			byte[] served;
			// Each stored picture path is fetched under the base URL, so the bytes checked are the
			// ones the backend serves.
			try (InputStream in = new URL(Config.BASE_URL + imgs.get(i).getAsJsonObject().get("picture").getAsString()).openStream()) {
				served = in.readAllBytes();
			}
			Bitmap picture = BitmapFactory.decodeByteArray(served, 0, served.length);
			// The width stays at 64, so the picture was sent unscaled.
			assertEquals(64, picture.getWidth());
			// in the order picked (a JPEG: compared by the high bit of each channel)
			assertEquals(colors[i] & 0xFF808080, picture.getPixel(32, 24) & 0xFF808080);
		}
	}

	@Test
	public void emptyTextOrNoPictureIsRefused() {
		loginAs("13800000001");
		BlogActivity blog = Robolectric.buildActivity(BlogActivity.class).setup().get();
		// Blank text is refused first; with text but no picture the picture message follows.
		send(blog, "  ");
		assertEquals("请输入要发布内容", ShadowToast.getTextOfLatestToast());
		send(blog, "没有图片");
		assertEquals("请选择要发布的图片", ShadowToast.getTextOfLatestToast());
		// After the looper runs, the shares table still holds only its seven seed rows.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(7, backend.store.table("shares").size());
	}

	/** A broken file among the device's pictures (the fourth), which a phone's decoder can't read. */
	private static void brokenPicture() throws Exception {
		// Robolectric is told to reject data it can't decode, so the text file fails as on a phone
		// instead of decoding to a blank bitmap.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		File broken = new File(app().getExternalFilesDir(null), "broken.png");
		// Added after the three pictures, so it is listed fourth, at place 3.
		Files.write(broken.toPath(), "not a picture".getBytes());
		onDevice(broken);
	}

	@Test
	public void aFailedPictureIsSentAgainAndTheShowRemovedOnLeaving() throws Exception {
		brokenPicture();
		loginAs("13800000001");
		ActivityController<BlogActivity> screen = Robolectric.buildActivity(BlogActivity.class).setup();
		BlogActivity blog = screen.get();
		// Place 1, blue, uploads; place 3, the broken file, is refused.
		pick(blog, 1, 3);
		send(blog, "半张图");
		waitFor("the refused picture", () -> "图片有误，上传失败".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject share = backend.store.find("shares", "content", "半张图");
		String id = share.get("id").getAsString();
		// The show row exists before its pictures, and the good picture is kept under its id.
		waitFor("the other picture kept", () -> count("share_imgs", "fkid", id) == 1);

		// sending again resends only the failed picture, for the same show
		int toasts = ShadowToast.shownToastCount();
		blog.findViewById(R.id.bt_send).performClick();
		waitFor("refused again", () -> ShadowToast.shownToastCount() > toasts);
		assertEquals("图片有误，上传失败", ShadowToast.getTextOfLatestToast());
		// Still one show and one picture: the resend reuses the show's id and only the broken
		// picture is tried again.
		assertEquals(1, count("shares", "content", "半张图"));
		assertEquals(1, count("share_imgs", "fkid", id));

		// leaving the screen removes the half-sent show
		screen.pause().stop().destroy();
		waitFor("the show removed", () -> count("shares", "id", id) == 0);
		assertEquals(0, count("share_imgs", "fkid", id));
	}

	@Test
	public void otherPicturesAfterAFailedOneMakeANewShowAndRemoveTheHalfSentOne() throws Exception {
		brokenPicture();
		loginAs("13800000001");
		BlogActivity blog = Robolectric.buildActivity(BlogActivity.class).setup().get();
		pick(blog, 1, 3);
		send(blog, "半张图");
		waitFor("the refused picture", () -> "图片有误，上传失败".equals(ShadowToast.getTextOfLatestToast()));
		String old = backend.store.find("shares", "content", "半张图").get("id").getAsString();
		waitFor("the other picture kept", () -> count("share_imgs", "fkid", old) == 1);

		// Picking anew, red and green, for the second send.
		pick(blog, 0, 2);
		send(blog, "两张图");
		waitFor("posted", blog::isFinishing);
		String id = backend.store.find("shares", "content", "两张图").get("id").getAsString();
		// the screen closes once both pictures of the new show are kept
		assertEquals(2, count("share_imgs", "fkid", id));
		// The old show's removal ends after the screen finishes, so it is waited for.
		waitFor("the half-sent show removed", () -> count("shares", "id", old) == 0);
	}

	@Test
	public void finishWithNoPictureOnTheDeviceIsRefused() {
		// With storage unmounted the picker lists no images, so finishing has nothing picked.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		BlogImgActivity picker = Robolectric.buildActivity(BlogImgActivity.class).setup().get();
		picker.findViewById(R.id.tv_finish).performClick();
		assertEquals("您还没有选择要发布的图片", ShadowToast.getTextOfLatestToast());
	}
}
