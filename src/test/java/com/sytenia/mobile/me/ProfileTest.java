/*
 * Logs in with the first phone account before every test, opens UserCenterActivity and edits the
 * profile through the screens it starts. Nickname, email and introduction each have their own
 * editor, sex is chosen in a dialog, and the head picture goes through gallery or camera and then
 * a crop. Each save is checked in three places: the users row of backend.store found by flag
 * U0001, the application's user object and the local user table read through DBProcess. The center
 * field is set in openUserCenter and used by edit, so edit and save work only after that setup.
 */
package com.sytenia.mobile.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sytenia.mobile.AppTest;
import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.user.EmailActivity;
import com.sytenia.mobile.activity.user.IntrductionActivity;
import com.sytenia.mobile.activity.user.NickNameActivity;
import com.sytenia.mobile.activity.user.UserCenterActivity;
import com.sytenia.mobile.common.util.ImageTool;
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.db.DBProcess;
import com.sytenia.mobile.entity.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

/** The user center: each field edited on its own screen, saved on the server and in the stored user. */
public class ProfileTest extends AppTest {

	/**
	 * Rebuilt for each test by openUserCenter.
	 */
	private UserCenterActivity center;

	@Before
	public void openUserCenter() {
		loginAs("13800000001");
		center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static JsonObject row() {
		// Finds the server-side row by its unique flag rather than by phone, so it reflects
		// changes to any field.
		return backend.store.find("users", "wu_onlyflag", "U0001");
	}

	/** Opens the field's screen from the user center, types the value and saves it. */
	private <T extends Activity> T edit(int field, Class<T> screen, int input, String value) {
		// Clicks the field's row, takes the editor that the click started, types and submits; the
		// editor is returned without waiting, so callers can check a refusal toast or wait for it
		// to finish.
		center.findViewById(field).performClick();
		T editor = next(center, screen);
		((TextView) editor.findViewById(input)).setText(value);
		editor.findViewById(R.id.tv_submit).performClick();
		return editor;
	}

	private void save(int field, Class<? extends Activity> screen, int input, String value) {
		Activity editor = edit(field, screen, input, value);
		// A save counts as done once the editor finishes itself; the success toast must then be
		// the latest toast.
		waitFor("saved " + value, editor::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachFieldIsSavedAndKeptAfterARestart() {
		save(R.id.tv_nickname, NickNameActivity.class, R.id.tv_nickname, "小思思");
		save(R.id.tv_email, EmailActivity.class, R.id.tv_email, "si@example.cn");
		save(R.id.tv_intruduction, IntrductionActivity.class, R.id.tv_intrduction, "看山看海");
		// Sex has no editor screen: a dialog opens, and its tv_man choice saves the value 1
		// straight away.
		center.findViewById(R.id.tv_sex).performClick();
		waitFor("the sex dialog", () -> ShadowDialog.getLatestDialog() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_man).performClick();
		// Both the server row and the application's user must read 1 before the test moves on.
		waitFor("sex saved", () -> "1".equals(row().get("wu_sex").getAsString())
				&& "1".equals(BaseApplication.getIntance().getUserInfo().getWu_sex()));

		assertEquals("小思思", row().get("wu_nickname").getAsString());
		assertEquals("si@example.cn", row().get("wu_mail").getAsString());
		assertEquals("看山看海", row().get("wu_introduce").getAsString());
		// a restart: the user is read back from the local store
		BaseApplication.getIntance().setUserInfo(null);
		UserCenterActivity again = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		assertEquals("小思思", text(again, R.id.tv_nickname));
		assertEquals("男", text(again, R.id.tv_sex));
		assertEquals("si@example.cn", text(again, R.id.tv_email));
		assertEquals("看山看海", text(again, R.id.tv_intruduction));
	}

	@Test
	public void galleryPictureIsCroppedUploadedAndServed() throws Exception {
		// Gallery path: the dialog's tv_photo starts an ACTION_PICK for a result, and answering it
		// with a content Uri leads to a CROP request asking for an output 100 pixels wide.
		center.findViewById(R.id.ll_head).performClick();
		waitFor("the picture dialog", () -> ShadowDialog.getLatestDialog() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(center).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(center).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		ShadowActivity.IntentForResult crop = shadowOf(center).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(100, crop.intent.getIntExtra("outputX", 0));
		Bitmap cropped = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.RED);
		// The crop's answer carries the 100 by 100 red bitmap in the data extra.
		shadowOf(center).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

		// Waits until the picture path differs from the seeded /img/face1.png; the new path has
		// the form /img/faces/U0001_ followed by a name ending in .jpg.
		waitFor("the picture saved", () -> !"/img/face1.png".equals(BaseApplication.getIntance().getUserInfo().getWu_faces()));
		String path = BaseApplication.getIntance().getUserInfo().getWu_faces();
		assertTrue(path, path.startsWith("/img/faces/U0001_") && path.endsWith(".jpg"));
		assertEquals(path, row().get("wu_faces").getAsString());
		assertEquals(path, DBProcess.getUserProcess(center).select().get(0).getWu_faces());
		// the stand-in serves the uploaded picture at that path
		byte[] served;
		// The picture is fetched by appending its path to Config.BASE_URL. Its bytes must equal
		// the bitmap's ImageTool.bitmaptoString form, decoded from Base64.
		try (InputStream in = new URL(Config.BASE_URL + path).openStream()) {
			served = in.readAllBytes();
		}
		assertArrayEquals(Base64.decode(ImageTool.bitmaptoString(cropped), Base64.DEFAULT), served);
	}

	@Test
	public void cameraPictureGoesToTheCropFromItsFile() {
		center.findViewById(R.id.ll_head).performClick();
		waitFor("the picture dialog", () -> ShadowDialog.getLatestDialog() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_cramer).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(center).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri file = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

		// The camera returns no data Intent, and the crop is then fed the file Uri that the
		// capture request named in EXTRA_OUTPUT.
		shadowOf(center).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals(file, shadowOf(center).getNextStartedActivityForResult().intent.getData());
	}

	@Test
	public void emptyAndBadlyFormedValuesAreRefused() {
		// Index i across cases, screens and classes describes one attempt: the expected toast and
		// typed value, the field row and input id, and the editor class. Values made only of
		// spaces are refused like empty ones, and si@example is refused for its format.
		String[][] cases = { { "昵称不能为空", " " }, { "邮箱不能为空", "" }, { "邮箱格式不正确", "si@example" },
				{ "简介不能为空", "  " } };
		int[][] screens = { { R.id.tv_nickname, R.id.tv_nickname }, { R.id.tv_email, R.id.tv_email },
				{ R.id.tv_email, R.id.tv_email }, { R.id.tv_intruduction, R.id.tv_intrduction } };
		Class<?>[] classes = { NickNameActivity.class, EmailActivity.class, EmailActivity.class,
				IntrductionActivity.class };
		for (int i = 0; i < cases.length; i++) {
			// The unchecked cast lets each Class<?> entry pass to edit as Class<Activity>.
			@SuppressWarnings("unchecked")
			Activity editor = edit(screens[i][0], (Class<Activity>) classes[i], screens[i][1], cases[i][1]);
			// Refusals are read right after the click, without waiting, and the editor must stay
			// open.
			assertEquals(cases[i][0], ShadowToast.getTextOfLatestToast());
			assertFalse(editor.isFinishing());
		}
		// Nothing reached either store: the local user keeps the seeded nickname and the server
		// row keeps the seeded mail.
		UserInfo stored = DBProcess.getUserProcess(center).select().get(0);
		assertEquals("小思", stored.getWu_nickname());
		assertEquals("xiaosi@example.com", row().get("wu_mail").getAsString());
	}
}
