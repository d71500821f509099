/*
 * Lets the user edit their nickname and save it through the account set endpoint. initView
 * pre-fills the field from the cached user info and opens the keyboard. A text watcher keeps the
 * entry to at most 10 characters. On a successful reply, the new name is written to the in-memory
 * user info and to the local database, and the screen closes.
 */
package com.sytenia.mobile.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.db.DBProcess;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.AccountSetReq;

public class NickNameActivity extends BaseFragmentActivity {

	ImageView img_back;
	TextView tv_submit;
	AutoCompleteTextView tv_nickname;
	/**
	 * Latest full text, stored by onTextChanged for the length check in afterTextChanged.
	 */
	private CharSequence content_temp;
	private int content_editStart;
	private int content_editEnd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_nickname);
		super.onCreate(savedInstanceState);
		httpService = new HttpService();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.tv_submit:
			// Whitespace-only input is rejected, but a valid name is sent untrimmed.
			if(tv_nickname.getText().toString().trim().equals("")){
				Utils.showTextToast(this, "昵称不能为空");
			}else{
				AccountSetReq request = new AccountSetReq();
				request.setNickname(tv_nickname.getText().toString());
				request.setOnlyflag(BaseApplication.getIntance().getUserInfo().getWu_onlyflag());
				httpService.ANDROID_URL_SET(this,request);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		img_back = (ImageView) findViewById(R.id.img_back);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_nickname = (AutoCompleteTextView) findViewById(R.id.tv_nickname);
		tv_nickname.setText(BaseApplication.getIntance().getUserInfo().getWu_nickname());
		tv_nickname.setFocusable(true); 
		tv_nickname.setFocusableInTouchMode(true); 
		tv_nickname.requestFocus(); 
		// Requests focus first so the soft keyboard opens on this field.
		InputMethodManager inputManager = (InputMethodManager) tv_nickname.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
		inputManager.showSoftInput(tv_nickname, 0); 
	}

	@Override
	protected void setListeners() {
		img_back.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		tv_nickname.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				content_temp = s;
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				content_editStart = tv_nickname.getSelectionStart();
				content_editEnd = tv_nickname.getSelectionEnd();
				// Length is measured in chars. When an 11th char is typed with the cursor at 11,
				// delete(10, 11) removes the char just before the cursor, bringing the text back
				// to 10. The watcher runs again with length 10, so no second deletion happens.
				if (content_temp.length() > 10) {

					Utils.showTextToast(NickNameActivity.this, "昵称最多输入10个汉字");
					s.delete(content_editStart - 1, content_editEnd);
					int tempSelection = content_editStart;
					tv_nickname.setText(s);
					// setText moves the cursor, so it is put back. s.delete above ran this watcher
					// again, which stored the cursor after the deletion in content_editStart, so this
					// is within the new text.
					tv_nickname.setSelection(tempSelection);
				}
			}
		});
	}

	@Override
	public void onEvent(XhlResultPack acyMsg) {
		// No loading handling here; only this endpoint's reply is acted on.
		if (acyMsg.Match(httpService, "/account/set")) {
			if (acyMsg.Success()) {
				Utils.showTextToast(this, getString(R.string.update_success));
				// The saved name is read from the field when the reply arrives.
				BaseApplication.getIntance().getUserInfo().setWu_nickname(tv_nickname.getText().toString());
				// Persists the updated user info locally so the new nickname is stored beyond this
				// session.
				DBProcess.getUserProcess(this).update(BaseApplication.getIntance().getUserInfo());
				finish();
			} else {
				Utils.showTextToast(this, acyMsg.getMessage());
			}
		} 
	}
}
