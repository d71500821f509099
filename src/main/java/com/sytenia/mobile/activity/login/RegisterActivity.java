/*
 * Drives phone-number registration: the user requests an SMS code, then submits phone, code and a
 * password entered twice, optionally tied to a QQ or WeChat identity carried in the launch intent.
 * Clicks are checked locally and turned into HttpService calls. Server replies come back through
 * onEvent(XhlResultPack), matched by request path. Countdown values arrive as onEvent(Integer) and
 * are handed to the Handler that redraws the code button. The shared intent field starts as the
 * launch intent, so its extras travel to every activity started from here.
 */
package com.sytenia.mobile.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.activity.mainFragment.MainTabActivity_New;
import com.sytenia.mobile.activity.webview.WebViewPagerActivity;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.constant.Constant;
import com.sytenia.mobile.controller.RegistTimer;
import com.sytenia.mobile.entity.qq.QQUserInfo;
import com.sytenia.mobile.entity.wx.WXUserInfo;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.AccountRegistReq;

public class RegisterActivity extends BaseFragmentActivity{

	private ImageView img_back;
	Button bt_check,bt_register;
	AutoCompleteTextView tv_phone,tv_pwd,tv_check,tv_pwd_again;
	private TextView tv_secret;
	/**
	 * 注册协议
	 */
	private LinearLayout ll_secret;
	private TextView tv_title;
	/**
	 * QQ or WeChat profile read from the launch extras "userInfo" and "wxUserInfo"; when one is
	 * set, registration also sends that account's openid.
	 */
	QQUserInfo userInfo;
	WXUserInfo wxUserInfo;
	/**
	 * msg.what carries the seconds left: a positive value greys out and disables the code button
	 * with a countdown label, e.g. 42 shows "42s后重新获取"; zero or below restores the label and
	 * re-enables the button.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what>0){
				bt_check.setBackgroundResource(R.color.tv_color_hint);
				bt_check.setEnabled(false);
				bt_check.setText(msg.what+"s后重新获取");
			}else{
				bt_check.setText("获取验证码");

				bt_check.setBackgroundResource(R.color.title_color);
				bt_check.setEnabled(true);
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Keeps the launch intent in the shared field, so later startActivity calls forward its
		// extras, including these profiles.
		intent=getIntent();
		userInfo = (QQUserInfo) intent.getSerializableExtra("userInfo");
		wxUserInfo = (WXUserInfo) intent.getSerializableExtra("wxUserInfo");
		setContentView(R.layout.activity_register);
		super.onCreate(savedInstanceState);
		httpService=new HttpService();
		// When a countdown is already running (Constant.isTiming), the button opens disabled
		// rather than waiting for the next timer tick to grey it.
		if(Constant.isTiming){
			bt_check.setBackgroundResource(R.color.tv_color_hint);
			bt_check.setEnabled(false);
		}
	}

	@Override
	protected void initView() {
		tv_title=	(TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.reg_titlename));
		tv_secret=(TextView) findViewById(R.id.tv_secret);
		tv_check=(AutoCompleteTextView) findViewById(R.id.tv_check);
		tv_pwd=(AutoCompleteTextView) findViewById(R.id.tv_pwd);
		tv_pwd_again=(AutoCompleteTextView) findViewById(R.id.tv_pwd_again);
		img_back=(ImageView) findViewById(R.id.img_back);
		tv_phone=(AutoCompleteTextView) findViewById(R.id.tv_phone);
		bt_check=(Button) findViewById(R.id.bt_check);
		bt_register=(Button) findViewById(R.id.bt_register);
		ll_secret=(LinearLayout) findViewById(R.id.ll_secret);
	}

	@Override
	protected void setListeners() {
		img_back.setOnClickListener(this);
		bt_check.setOnClickListener(this);
		bt_register.setOnClickListener(this);
		ll_secret.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(intent==null){
			intent=new Intent();
		}
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.bt_check:
			// Clicks within 1000 ms of the last accepted one are refused: with exitTime at 5000, a
			// click at 5600 gives 600, which is not above 1000, so only the "checking" toast
			// shows. exitTime is reset after validation even when the input is rejected.
			if(System.currentTimeMillis() - exitTime > 1000){

				if(tv_phone.getText().toString().trim().equals("")){
					Utils.showTextToast(this, getString(R.string.admin_empty));
				}else if(tv_phone.getText().toString().trim().length() < 11){
					Utils.showTextToast(this, getString(R.string.admin_format));
				}else{
					// The progress dialog opened here is closed in onEvent when the
					// /sendSms/sendRegist reply arrives.
					Utils.showDialog(getSupportFragmentManager());
					httpService.ANDROID_URL_SENDREGIST(this, tv_phone.getText().toString().trim());
					RegistTimer.getInstance().getCheck();
				}
				exitTime = System.currentTimeMillis();
			}else{
				Utils.showTextToast(this, getString(R.string.checking));
			}
			break;
		case R.id.bt_register:
			if(System.currentTimeMillis() - exitTime > 1000){
				if(tv_phone.getText().toString().trim().equals("")){
					Utils.showTextToast(this, getString(R.string.admin_empty));
				}else if(tv_phone.getText().toString().trim().length() < 11){
					Utils.showTextToast(this, getString(R.string.admin_format));
				}else if(tv_check.getText().toString().trim().equals("")){
					Utils.showTextToast(this, getString(R.string.check_empty));
				}else if(tv_pwd.getText().toString().trim().equals("")){
					Utils.showTextToast(this, getString(R.string.pwd_empty));
				}else if(!tv_pwd.getText().toString().trim().equals(tv_pwd_again.getText().toString().trim())){
					Utils.showTextToast(this, getString(R.string.pwd_error));
				}else{
					Utils.showDialog(getSupportFragmentManager());
					// A QQ profile takes precedence over a WeChat one. The last argument (1 or 2)
					// marks which openid is sent, and without either profile the four-field plain
					// request is used.
					if(userInfo!=null){
						httpService.ANDROID_URL_REGIST(this,new AccountRegistReq(tv_phone.getText().toString(),tv_check.getText().toString(),tv_pwd.getText().toString(),tv_pwd_again.getText().toString(),userInfo.getOpenId(),1));	
					}else if(wxUserInfo!=null){
						httpService.ANDROID_URL_REGIST(this,new AccountRegistReq(tv_phone.getText().toString(),tv_check.getText().toString(),tv_pwd.getText().toString(),tv_pwd_again.getText().toString(),wxUserInfo.getOpenid(),2));	
					}else{
						httpService.ANDROID_URL_REGIST(this,new AccountRegistReq(tv_phone.getText().toString(),tv_check.getText().toString(),tv_pwd.getText().toString(),tv_pwd_again.getText().toString()));
					}
				}
				exitTime = System.currentTimeMillis();
			}else{
				Utils.showTextToast(this, getString(R.string.checking));
			}

			break;
		case R.id.ll_secret:
			// Opens the terms page on the shared intent, so the launch extras go along too.
			intent.putExtra("webViewUrl", Config.BASE_URL + "/wap/appyhxy.html");
			intent.putExtra("title", "服务条款声明");
			intent.setClass(this, WebViewPagerActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onEvent(XhlResultPack acyMsg) {
		if(acyMsg.Match(httpService, "/sendSms/sendRegist")){
			Utils.cancelDialog();
			if(acyMsg.Success()){
				Utils.showTextToast(this, getString(R.string.Issued));
			}else{
				Utils.showTextToast(this, acyMsg.getMessage());
			}
		}else if(acyMsg.Match(httpService, "/account/regist")){
			Utils.cancelDialog();
			if(acyMsg.Success()){
				// On success the screen moves to the main tabs only if the application already
				// holds user info; otherwise the dialog closes and nothing else happens.
				if(BaseApplication.getIntance().getUserInfo() != null){

					intent.setClass(this, MainTabActivity_New.class);
					startActivity(intent);
					finish();
				}
			}else{
				Utils.showTextToast(this, acyMsg.getMessage());
			}
		}
	}

	@Override
	public void onEvent(Integer timer) {
		// Each Integer event is forwarded as msg.what, so the button label is changed on the
		// Handler's thread.
		handler.sendEmptyMessage(timer);
	}
}
