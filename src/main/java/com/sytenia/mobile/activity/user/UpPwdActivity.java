/*
 * Lets the user change their password. The confirm button checks the three fields in order and, if
 * all checks pass, sends the old, new and repeated passwords together with the session flag. The
 * reply comes back to onEvent, which clears the fields on success or shows the server's message on
 * failure.
 */
package com.sytenia.mobile.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;

import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.ChangePWDReq;

/**
 *修改密码
 */
public class UpPwdActivity extends BaseFragmentActivity {
	
	ImageView img_back;
	Button bt_enable;
	AutoCompleteTextView tv_old_pwd;
	AutoCompleteTextView tv_new_pwd;
	AutoCompleteTextView tv_again_pwd;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_uppwd);
		super.onCreate(savedInstanceState);
		this.httpService = new HttpService();
	}
	
	protected void initView() {
		tv_old_pwd = (AutoCompleteTextView) findViewById(R.id.tv_old_pwd);
		tv_new_pwd = (AutoCompleteTextView) findViewById(R.id.tv_new_pwd);
		tv_again_pwd = (AutoCompleteTextView) findViewById(R.id.tv_again_pwd);
		bt_enable = (Button) findViewById(R.id.bt_enable);
		img_back = (ImageView) findViewById(R.id.img_back);
	}

	@Override
	protected void setListeners() {
		bt_enable.setOnClickListener(this);
		img_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.bt_enable:
			// Each field is tested for emptiness after trimming, so a field holding only spaces
			// counts as empty, and only the first failing check is reported.
			if (tv_old_pwd.getText().toString().trim().equals("")) {
				Utils.showTextToast(this, "旧密码不能为空");
			} else if (tv_new_pwd.getText().toString().trim().equals("")) {
				Utils.showTextToast(this, "新密码不能为空");
			} else if (tv_again_pwd.getText().toString().trim().equals("")) {
				Utils.showTextToast(this, "请再次输入新密码");
			} else if (!tv_new_pwd.getText().toString().equals(tv_again_pwd.getText().toString())) {
				Utils.showTextToast(this, "俩次密码输入不一致");
			}else{
				// With no signed-in user the session flag is sent as an empty string.
				httpService.ANDROID_URL_CHANGPWD(this, new ChangePWDReq(tv_old_pwd.getText().toString(), tv_new_pwd.getText().toString(),  tv_again_pwd.getText().toString(),BaseApplication.getIntance().getUserInfo()==null?"":BaseApplication.getIntance().getUserInfo().getWu_onlyflag()));
			}
			break;
		}
	}
	@Override
	public void onEvent(XhlResultPack acyMsg) {
		if (acyMsg.Match(this.httpService,"/account/changPWD")) {
			super.onEvent(acyMsg);
			if (acyMsg.Success()) {
				// The fields are cleared only on success; on failure the entered text stays so it
				// can be corrected.
				tv_old_pwd.setText("");
				tv_new_pwd.setText("");
				tv_again_pwd.setText("");
				Utils.showTextToast(this, "修改成功");
			}else{
				Utils.showTextToast(this, acyMsg.getMessage());
			}
		}
	}
}
