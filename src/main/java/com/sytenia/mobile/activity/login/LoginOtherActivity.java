/*
 * Greets a third-party QQ or WeChat user whose profile arrives in the "userInfo" or "wxUserInfo"
 * extra and shows their avatar and name. The login button forwards the profile to
 * LoginCantactActivity to link an existing account, and the register button forwards it to
 * RegisterActivity. The received intent is kept in the intent field and reused for both targets.
 */
package com.sytenia.mobile.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.common.util.ImageLoaderTool;
import com.sytenia.mobile.common.view.meg7.widget.CustomShapeImageView;
import com.sytenia.mobile.entity.qq.QQUserInfo;
import com.sytenia.mobile.entity.wx.WXUserInfo;

/***
 * 三方登陆
 * 
 */
public class LoginOtherActivity extends BaseFragmentActivity {

	Button bt_login;
	Button bt_register;

	TextView tv_title;
	TextView tv_name;

	ImageView img_back;

	CustomShapeImageView img_head;

	QQUserInfo userInfo;
	WXUserInfo wxUserInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		intent = getIntent();
		userInfo = (QQUserInfo) intent.getSerializableExtra("userInfo");
		wxUserInfo = (WXUserInfo) intent.getSerializableExtra("wxUserInfo");
		setContentView(R.layout.activity_loginother);
		super.onCreate(savedInstanceState);
		// Adds this screen to the application-level list kept by BaseApplication.
		BaseApplication.getIntance().addActivity(this);
		// Runs after super.onCreate because setData writes to views bound in initView.
		setData();
	}

	private void setData() {
		if (userInfo != null) {
			// The QQ avatar is loaded without a null check, unlike the WeChat one below.
			ImageLoaderTool.imageLoader.displayImage(userInfo.getHead(),
					img_head, ImageLoaderTool.options);
			tv_title.setText("亲爱的QQ用户：");
			tv_name.setText(userInfo.getName());
		}
		// If both profiles are present, WeChat's title and name are applied last and win.
		if (wxUserInfo != null) {
			if (wxUserInfo.getHeadimgurl() != null) {
				ImageLoaderTool.imageLoader.displayImage(
						wxUserInfo.getHeadimgurl(), img_head,
						ImageLoaderTool.options);
			}
			tv_title.setText("亲爱的微信用户：");
			tv_name.setText(wxUserInfo.getNickname());
		}
	}

	@Override
	public void onClick(View v) {
		if (intent == null)
			intent = new Intent();
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.bt_login:
			// intent is the received one, so these extras are already in it; putExtras rewrites
			// the same keys before the class is changed.
			if (userInfo != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("userInfo", userInfo);
				intent.putExtras(bundle);
			}
			if (wxUserInfo != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("wxUserInfo", wxUserInfo);
				intent.putExtras(bundle);
			}
			intent.setClass(LoginOtherActivity.this, LoginCantactActivity.class);
			startActivity(intent);
			break;
		case R.id.bt_register:
			// Same forwarding as login, but to RegisterActivity; the reused intent keeps the
			// profile extras either way.
			if (userInfo != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("userInfo", userInfo);
				intent.putExtras(bundle);
			}
			if (wxUserInfo != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("wxUserInfo", wxUserInfo);
				intent.putExtras(bundle);
			}
			intent.setClass(LoginOtherActivity.this, RegisterActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void initView() {
		img_back = (ImageView) findViewById(R.id.img_back);
		img_head = (CustomShapeImageView) findViewById(R.id.img_head);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_name = (TextView) findViewById(R.id.tv_name);
		bt_register = (Button) findViewById(R.id.bt_register);
		bt_login = (Button) findViewById(R.id.bt_login);
	}

	@Override
	protected void setListeners() {
		img_back.setOnClickListener(this);
		bt_register.setOnClickListener(this);
		bt_login.setOnClickListener(this);
	}
}
