/*
 * Lets a user who forgot the password request an SMS code for a phone number, then submit the
 * phone and code and, on success, open ResetPwdActivity with that phone number. onClick validates
 * input and sends requests through httpService. Replies come back in onEvent(XhlResultPack),
 * matched by request path. Countdown ticks come in through onEvent(Integer) and pass via handler
 * to handleMessage, which locks or unlocks the code button. exitTime throttles code requests, and
 * intent is created lazily in onClick and reused when a reply arrives.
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
import android.widget.TextView;

import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.constant.Constant;
import com.sytenia.mobile.controller.RegistTimer;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.FindPwdReq;

/***
 * 忘记密码
 * 
 */
public class ForgetPwdActivity extends BaseFragmentActivity {

	private TextView tv_title;
	private ImageView img_back;
	Button bt_enable;
	Button bt_check;
	AutoCompleteTextView tv_check;
	AutoCompleteTextView tv_phone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_forgetpwd);
		super.onCreate(savedInstanceState);
		httpService = new HttpService();
		// When the shared Constant.isTiming flag is set on entry, the code button starts disabled,
		// so reopening this screen cannot skip a countdown already running; bt_check must already
		// be bound by this point.
		if (Constant.isTiming) {
			this.bt_check.setBackgroundResource(R.color.tv_color_hint);
			this.bt_check.setEnabled(false);
		}
	}

	@Override
	protected void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.forget_password));
		img_back = (ImageView) findViewById(R.id.img_back);

		bt_enable = (Button) findViewById(R.id.bt_enable);
		bt_check = (Button) findViewById(R.id.bt_check);

		tv_check = (AutoCompleteTextView) findViewById(R.id.tv_check);
		tv_phone = (AutoCompleteTextView) findViewById(R.id.tv_phone);
	}

	@Override
	protected void setListeners() {
		img_back.setOnClickListener(this);

		bt_enable.setOnClickListener(this);
		bt_check.setOnClickListener(this);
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
			// Taps less than one second apart are rejected, e.g. taps at 5000 ms and 5600 ms give
			// 600, not over 1000, so the checking toast appears.
			if (System.currentTimeMillis() - exitTime > 1000) {
				if (tv_phone.getText().toString().trim().equals("")) {
					Utils.showTextToast(ForgetPwdActivity.this,
							getString(R.string.admin_empty));
				} else if (tv_phone.getText().toString().trim().length() < 11) {
					Utils.showTextToast(ForgetPwdActivity.this,
							getString(R.string.admin_format));
				} else {
					Utils.showDialog(getSupportFragmentManager());
					httpService.ANDROID_URL_SENDFINDPWD(ForgetPwdActivity.this,
							tv_phone.getText().toString().trim());
					// The countdown starts as soon as the request is dispatched, not when the
					// reply arrives, so it runs even if sending fails.
					RegistTimer.getInstance().getCheck();
				}
				// exitTime is updated after invalid input too, so any tap within a second of the
				// last accepted one is throttled.
				exitTime = System.currentTimeMillis();
			} else {
				Utils.showTextToast(ForgetPwdActivity.this,
						getString(R.string.checking));
			}
			break;
		case R.id.bt_enable:
			if (tv_phone.getText().toString().trim().equals("")) {
				Utils.showTextToast(ForgetPwdActivity.this,
						getString(R.string.admin_empty));
			} else if (tv_phone.getText().toString().trim().length() < 11) {
				Utils.showTextToast(ForgetPwdActivity.this,
						getString(R.string.admin_format));
			} else if (tv_check.getText().toString().trim().equals("")) {
				Utils.showTextToast(ForgetPwdActivity.this,
						getString(R.string.check_empty));
			} else {
				Utils.showDialog(getSupportFragmentManager());
				// Phone and code are sent trimmed, matching the checks above.
				httpService.ANDROID_URL_FINDPWD(ForgetPwdActivity.this,
						new FindPwdReq(tv_phone.getText().toString().trim(),
								tv_check.getText().toString().trim(),
								1));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onEvent(XhlResultPack acyMsg) {
		// Both branches close the dialog that onClick opened before sending the request.
		if (acyMsg.Match(httpService, "/sendSms/sendFindPWD")) {
			Utils.cancelDialog();
			if (acyMsg.Success()) {
				Utils.showTextToast(ForgetPwdActivity.this,
						getString(R.string.Issued));
			} else {
				Utils.showTextToast(ForgetPwdActivity.this,
						acyMsg.getMessage());
			}
		} else if (acyMsg.Match(httpService, "/account/findPWD")) {
			Utils.cancelDialog();
			if (acyMsg.Success()) {
				// intent is non-null here because onClick, the only place requests are sent,
				// creates it if missing.
				intent.setClass(ForgetPwdActivity.this, ResetPwdActivity.class);
				intent.putExtra("phone", tv_phone.getText().toString().trim());
				startActivity(intent);
			} else {
				Utils.showTextToast(ForgetPwdActivity.this,
						acyMsg.getMessage());
			}
		}
	}

	@Override
	public void onEvent(Integer timer) {
		// The seconds value travels as msg.what, so the button is updated on the handler's thread
		// rather than the event's.
		handler.sendEmptyMessage(timer);
	}

	/**
	 * A Handler built with no Looper binds to the thread constructing the activity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// For example, msg.what of 42 shows "42s后重新获取" and keeps the button disabled; 0 or
			// below restores the label and re-enables it.
			if (msg.what > 0) {
				bt_check.setBackgroundResource(R.color.tv_color_hint);
				bt_check.setEnabled(false);
				bt_check.setText(msg.what + "s后重新获取");
			} else {
				bt_check.setText("获取验证码");
				bt_check.setBackgroundResource(R.color.title_color);
				bt_check.setEnabled(true);
			}
		}
	};

}
