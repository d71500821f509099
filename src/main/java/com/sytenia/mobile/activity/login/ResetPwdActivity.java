/*
 * Sets a new password for the phone number passed in the "phone" extra. Once the two entries are
 * checked to match, a FindPwdReq goes out through HttpService. The /account/findPWD reply, picked
 * out in onEvent, closes the dialog and either confirms and clears the fields or shows the server
 * message.
 */
package com.sytenia.mobile.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.FindPwdReq;

public class ResetPwdActivity extends BaseFragmentActivity{

	AutoCompleteTextView tv_new_pwd,tv_again_pwd;
	Button bt_enable;
	String phone;
	ImageView img_back;
	TextView tv_title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_resetpwd);
		super.onCreate(savedInstanceState);
		phone=getIntent().getStringExtra("phone");
		httpService=new HttpService();
	}

	@Override
	protected void initView() {
		img_back=(ImageView) findViewById(R.id.img_back);
		tv_title=(TextView) findViewById(R.id.tv_title);
		bt_enable=(Button) findViewById(R.id.bt_enable);
		tv_title.setText(getString(R.string.reset_pwd));

		tv_new_pwd=(AutoCompleteTextView) findViewById(R.id.tv_new_pwd);
		tv_again_pwd=(AutoCompleteTextView) findViewById(R.id.tv_again_pwd);

	}

	@Override
	protected void setListeners() {
		img_back.setOnClickListener(this);
		bt_enable.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.bt_enable:
			// Checks use trimmed text, so a password of only spaces counts as empty, yet the
			// request sends the untrimmed text.
			if(tv_new_pwd.getText().toString().trim().equals("")){
				Utils.showTextToast(this, getString(R.string.pwd_empty));
			}else if(!tv_new_pwd.getText().toString().trim().equals(tv_again_pwd.getText().toString().trim())){
				Utils.showTextToast(this, getString(R.string.pwd_error));
			}else{
				// The dialog opened here stays until the matching reply reaches onEvent.
				Utils.showDialog(getSupportFragmentManager());
				httpService.ANDROID_URL_FINDPWD(this, new FindPwdReq(phone,tv_new_pwd.getText().toString(),tv_new_pwd.getText().toString(),2));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onEvent(XhlResultPack acyMsg) {
		if(acyMsg.Match(httpService, "/account/findPWD")){
			Utils.cancelDialog();
			// On success the screen stays open with both fields emptied rather than closing.
			if(acyMsg.Success()){
				Utils.showTextToast(this, getString(R.string.pwd_success));
				tv_new_pwd.setText("");
				tv_again_pwd.setText("");
			}else{
				Utils.showTextToast(this, acyMsg.getMessage());
			}
		}
	}
}
