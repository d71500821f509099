/*
 * Edits the user's short self-introduction in the same way as the email screen, without a format
 * check. The field is prefilled from the stored user info and focused with the keyboard shown. A
 * text watcher caps input at 15 characters, and submit rejects blank input before sending an
 * account-set request. A successful response updates the in-memory user info and the local
 * database, then closes the screen.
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

public class IntrductionActivity extends BaseFragmentActivity {
    ImageView img_back;
    TextView tv_submit;
    AutoCompleteTextView tv_intrduction;
    /**
     * Set on each change and read by afterTextChanged for the length check.
     */
    private CharSequence content_temp;
    private int content_editStart;
    private int content_editEnd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_intrduction);
        super.onCreate(savedInstanceState);
        httpService = new HttpService();
    }

    @Override
    protected void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_intrduction = (AutoCompleteTextView) findViewById(R.id.tv_intrduction);
        // getUserInfo() is used without a null check, so the screen expects a signed-in user.
        tv_intrduction.setText(BaseApplication.getIntance().getUserInfo().getWu_introduce());
        tv_intrduction.setFocusable(true);
        tv_intrduction.setFocusableInTouchMode(true);
        tv_intrduction.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) tv_intrduction.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus alone does not raise the keyboard, so it is requested explicitly.
        inputManager.showSoftInput(tv_intrduction, 0);    }

    @Override
    protected void setListeners() {
        img_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_intrduction.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                content_temp = s;
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                // The cursor and selection ends are captured before the text is edited.
                content_editStart = tv_intrduction.getSelectionStart();
                content_editEnd = tv_intrduction.getSelectionEnd();
                // The limit counts characters of any kind. For example, a 16th character typed at
                // the end puts the cursor at 16, so index 15 to 16 is removed.
                if (content_temp.length() > 15) {
                    Utils.showTextToast(IntrductionActivity.this, "个人简介最多输入15个汉字");
                    s.delete(content_editStart - 1, content_editEnd);
                    int tempSelection = content_editStart;
                    // Re-setting the text resets the cursor, so the position captured before the
                    // delete is applied again.
                    tv_intrduction.setText(s);
                    tv_intrduction
                            .setSelection(tempSelection);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                super.finish();
                break;
            case R.id.tv_submit:
                // Space-only input is rejected; other input is sent untrimmed.
                if (tv_intrduction.getText().toString().trim().equals("")) {
                    Utils.showTextToast(IntrductionActivity.this, "简介不能为空");
                    break;
                }
                AccountSetReq request = new AccountSetReq();
                request.setIntroduce(tv_intrduction.getText().toString());
                // Only the introduction and the user identifier are set on this request.
                request.setOnlyflag(BaseApplication.getIntance().getUserInfo().getWu_onlyflag());
                httpService.ANDROID_URL_SET(this, request);
                break;
        }

    }

    @Override
    public void onEvent(XhlResultPack acyMsg) {
        if (acyMsg.Match(httpService, "/account/set")) {
            if (acyMsg.Success()) {
                Utils.showTextToast(IntrductionActivity.this, getString(R.string.update_success));

                // The local copy changes only after the server reports success, then is written to
                // the database.
                BaseApplication.getIntance().getUserInfo().setWu_introduce(tv_intrduction.getText().toString());
                DBProcess.getUserProcess(this).update(BaseApplication.getIntance().getUserInfo());
                finish();
            } else {
                Utils.showTextToast(IntrductionActivity.this, acyMsg.getMessage());
            }
        }

    }
}
