/*
 * Links a QQ or WeChat profile, received as the "userInfo" or "wxUserInfo" extra, to an existing
 * account by phone and password. The "verification code" is local: bt_check shows a random string
 * from Utils.getRandomPwd, and the user must retype it into tv_check, with no server check. A
 * valid submit sends a login request carrying the profile's open id. The reply in onEvent opens
 * MainTabActivity_New, finishes this screen and posts "MENU" on EventCache.eventOverAll. The
 * received intent is kept in the intent field and reused for navigation, so its extras travel on
 * to the next screens.
 */
package com.sytenia.mobile.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.activity.mainFragment.MainTabActivity_New;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.common.view.eventBus.EventCache;
import com.sytenia.mobile.entity.qq.QQUserInfo;
import com.sytenia.mobile.entity.wx.WXUserInfo;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.AccountLoginReq;

/***
 * 激活、关联登陆
 * 
 */
public class LoginCantactActivity extends BaseFragmentActivity {

	Button bt_login;
	Button bt_check;

	AutoCompleteTextView tv_pwd;
	AutoCompleteTextView tv_check;
	AutoCompleteTextView tv_phone;

	TextView tv_for_pwd;

	ImageView img_back;

	QQUserInfo userInfo;
	WXUserInfo wxUserInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate; because intent is already non-null, onClick never
		// replaces it.
		intent = getIntent();
		userInfo = (QQUserInfo) intent.getSerializableExtra("userInfo");
		wxUserInfo = (WXUserInfo) intent.getSerializableExtra("wxUserInfo");
		setContentView(R.layout.activity_logincantact);
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, relying on bt_check being bound by then.
		bt_check.setText(Utils.getRandomPwd());
		httpService = new HttpService();
	}

	@Override
	public void onClick(View v) {
		if (intent == null)
			intent = new Intent();
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.bt_check:
			// Tapping the code button simply shows a new random code.
			bt_check.setText(Utils.getRandomPwd());
			break;
		case R.id.bt_login:
			if (System.currentTimeMillis() - exitTime > 1000) {
				if (tv_phone.getText().toString().trim().equals("")) {
					Utils.showTextToast(LoginCantactActivity.this,
							getString(R.string.admin_empty));
				} else if (tv_phone.getText().toString().trim().length() < 11) {
					Utils.showTextToast(LoginCantactActivity.this,
							getString(R.string.admin_format));
				} else if (tv_pwd.getText().toString().trim().equals("")) {
					Utils.showTextToast(LoginCantactActivity.this,
							getString(R.string.pwd_empty));
				} else if (!bt_check.getText().toString()
						.equals(tv_check.getText().toString())) {
					Utils.showTextToast(LoginCantactActivity.this, "验证码不正确");
				} else {
					Utils.showDialog(getSupportFragmentManager());
					// Each profile is checked on its own: the WeChat branch sends getOpenid with a
					// last argument of 2, the QQ branch getOpenId with 1.
					if (wxUserInfo != null) {
						httpService.ANDROID_URL_Login(
								LoginCantactActivity.this,
								new AccountLoginReq(tv_phone.getText()
										.toString(), tv_pwd.getText()
										.toString().trim(), wxUserInfo
										.getOpenid(), 2));
					}
					if (userInfo != null) {
						httpService.ANDROID_URL_Login(
								LoginCantactActivity.this,
								new AccountLoginReq(tv_phone.getText()
										.toString(), tv_pwd.getText()
										.toString().trim(), userInfo
										.getOpenId(), 1));
					}
					// A fresh code after each submit means the typed code cannot be reused for
					// another attempt.
					bt_check.setText(Utils.getRandomPwd());
				}
				// exitTime is set after invalid input too, so any tap within a second of the
				// previous one is throttled.
				exitTime = System.currentTimeMillis();
			} else {
				Utils.showTextToast(LoginCantactActivity.this,
						getString(R.string.checking));
			}
			break;
		case R.id.tv_for_pwd:
			// The reused intent still carries the profile extras into ForgetPwdActivity.
			intent.setClass(LoginCantactActivity.this,
					ForgetPwdActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void initView() {
		tv_phone = (AutoCompleteTextView) findViewById(R.id.tv_phone);
		tv_pwd = (AutoCompleteTextView) findViewById(R.id.tv_pwd);
		tv_check = (AutoCompleteTextView) findViewById(R.id.tv_check);
		bt_check = (Button) findViewById(R.id.bt_check);
		bt_login = (Button) findViewById(R.id.bt_login);
		img_back = (ImageView) findViewById(R.id.img_back);
		tv_for_pwd = (TextView) findViewById(R.id.tv_for_pwd);
	}

	@Override
	protected void setListeners() {
		bt_check.setOnClickListener(this);
		bt_login.setOnClickListener(this);
		img_back.setOnClickListener(this);
		tv_for_pwd.setOnClickListener(this);
	}

	@Override
	public void onEvent(XhlResultPack acyMsg) {
		// Only the login reply is handled; the dialog opened in onClick is closed before the
		// result is checked.
		if (acyMsg.Match(httpService, "/account/login")) {
			Utils.cancelDialog();
			if (acyMsg.Success()) {
				intent.setClass(LoginCantactActivity.this,
						MainTabActivity_New.class);
				startActivity(intent);
				// The screen finishes before "MENU" is posted, so the back stack skips this
				// screen.
				finish();
				EventCache.eventOverAll.post("MENU");
			} else {
				Utils.showTextToast(LoginCantactActivity.this,
						acyMsg.getMessage());
			}
		}
	}

}
