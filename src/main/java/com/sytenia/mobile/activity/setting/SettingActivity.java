/*
 * Hosts the settings screen, whose clickable rows all go through one onClick switch: most open
 * another screen, one clears image caches, one logs the user out, and one starts a version check.
 * The version check is asynchronous; its reply comes back through onEvent, which matches it by
 * service and path and then either offers an update dialog or reports the app as current. A single
 * Intent field is created lazily and reused, with its target class reset on each navigation.
 */
package com.sytenia.mobile.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.JPushRegister;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.activity.login.LoginActivity;
import com.sytenia.mobile.activity.user.AboutUsActivity;
import com.sytenia.mobile.activity.user.FeedBackActivity;
import com.sytenia.mobile.activity.user.UpPwdActivity;
import com.sytenia.mobile.activity.user.UserCenterActivity;
import com.sytenia.mobile.common.customview.UpdateDialog;
import com.sytenia.mobile.common.util.ImageLoaderTool;
import com.sytenia.mobile.common.util.JsonTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.db.DBProcess;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.CheckVersionReq;
import com.sytenia.mobile.httpclient.response.CheckVersionRes;

public class SettingActivity extends BaseFragmentActivity {
	ImageView img_back;
	TextView tv_usercenter, tv_pwd, tv_out, tv_feedback, tv_about, tv_update;
	LinearLayout ll_clear;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setting);
		super.onCreate(savedInstanceState);
		httpService = new HttpService();
	}

	@Override
	public void onClick(View v) {
		// The intent is kept between clicks, so each branch sets its own target class before
		// starting an activity.
		if (intent == null) {
			intent = new Intent();
		}
		switch (v.getId()) {

			case R.id.img_back:
				finish();
				break;
			case R.id.tv_usercenter:
				intent.setClass(this, UserCenterActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_pwd:
				intent.setClass(this, UpPwdActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_feedback:
				intent.setClass(this, FeedBackActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_clear:
				// Both caches are cleared on a separate thread so the disk work stays off the UI
				// thread; the toast below is shown at once, without waiting for that thread.
				new Thread() {
					@Override
					public void run() {
						ImageLoaderTool.imageLoader.clearMemoryCache();
						ImageLoaderTool.imageLoader.clearDiscCache();
					}
				}.start();
				Utils.showTextToast(this, "清理成功");
				break;
			case R.id.tv_about:
				intent.setClass(this, AboutUsActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_update:
				httpService.ANDROID_URL_VERSIONCHECK(this, new CheckVersionReq());
				break;
			case R.id.tv_out:
				// Logout drops the in-memory user, calls the application's exit, clears the stored
				// login and re-registers push with an empty value before the login screen is
				// opened.
				BaseApplication.getIntance().setUserInfo(null);
				BaseApplication.getIntance().exit();
				DBProcess.clearLoginCache(this);
				JPushRegister.registerLogin(this, "");
				finish();
				// An activity may still call startActivity after finish, so the login screen is
				// launched while this one closes.
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
				break;

		}
	}

	@Override
	protected void initView() {
		img_back = (ImageView) findViewById(R.id.img_back);
		tv_usercenter = (TextView) findViewById(R.id.tv_usercenter);
		tv_pwd = (TextView) findViewById(R.id.tv_pwd);
		tv_out = (TextView) findViewById(R.id.tv_out);
		tv_feedback = (TextView) findViewById(R.id.tv_feedback);
		tv_about = (TextView) findViewById(R.id.tv_about);
		tv_update = (TextView) findViewById(R.id.tv_update);
		ll_clear = (LinearLayout) findViewById(R.id.ll_clear);
	}

	@Override
	protected void setListeners() {
		img_back.setOnClickListener(this);
		tv_usercenter.setOnClickListener(this);
		tv_pwd.setOnClickListener(this);
		tv_feedback.setOnClickListener(this);
		tv_out.setOnClickListener(this);
		tv_about.setOnClickListener(this);
		tv_update.setOnClickListener(this);
		ll_clear.setOnClickListener(this);
	}

	@Override
	public void onEvent(XhlResultPack acyMsg) {
		if (acyMsg.Match(httpService, "/version/check")) {
			if (acyMsg.Success()) {
				CheckVersionRes response = JsonTool.jsonToBean(acyMsg.getSuccessData().toString(),
						CheckVersionRes.class);
				if (response != null) {
					// Compares the installed version code with the server's version number parsed
					// as an integer; for example, installed 5 against "7" opens the update dialog,
					// while "5" or "4" shows the up-to-date toast.
					if (Utils.GetVersionCode(this) < Integer.parseInt(response
							.getVersion().getVersionNo())) {
						UpdateDialog dialog = new UpdateDialog(this,
								response.getVersion());
						dialog.show(getSupportFragmentManager(), "");
					} else {
						Utils.showTextToast(this, "当前版本为最新版本");
					}

				}
			} else {
				Utils.showTextToast(this, acyMsg.getMessage());
			}
		}
	}
}
