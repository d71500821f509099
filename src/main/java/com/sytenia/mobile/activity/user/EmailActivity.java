/*
 * Edits the user's email address. The field is prefilled from the stored user info and focused
 * with the keyboard shown. A text watcher caps input at 30 characters, and content_temp,
 * content_editStart and content_editEnd carry state between its callbacks. Submit checks for blank
 * input and a valid format before sending an account-set request. A successful response writes the
 * new address into the in-memory user info and the local database, then closes the screen.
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

public class EmailActivity extends BaseFragmentActivity {


    ImageView img_back;
    TextView tv_submit;
    AutoCompleteTextView tv_email;
    /**
     * Latest text seen by onTextChanged, read in afterTextChanged for the length check.
     */
    private CharSequence content_temp;
    private int content_editStart;
    private int content_editEnd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_email);
        super.onCreate(savedInstanceState);
        httpService = new HttpService();
    }

    @Override
    protected void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_email = (AutoCompleteTextView) findViewById(R.id.tv_email);
        // getUserInfo() is not null-checked here, so the screen expects a signed-in user.
        tv_email.setText(BaseApplication.getIntance().getUserInfo().getWu_mail());

        //设置进来时自动获取焦点弹出输入键盘
        tv_email.setFocusable(true);
        tv_email.setFocusableInTouchMode(true);
        tv_email.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) tv_email.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // requestFocus alone does not open the keyboard, so showSoftInput asks for it explicitly.
        inputManager.showSoftInput(tv_email, 0);
    }

    @Override
    protected void setListeners() {
        img_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_email.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                content_temp = s;
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                // The cursor and selection ends are captured before the text is edited.
                content_editStart = tv_email.getSelectionStart();
                content_editEnd = tv_email.getSelectionEnd();
                if (content_temp.length() > 30) {
                    Utils.showTextToast(EmailActivity.this, "邮箱最多输入30个汉字");
                    // Removes the character just before the cursor plus any selected range. For
                    // example, typing a 31st character at the end puts the cursor at 31, so index
                    // 30 to 31 is deleted.
                    s.delete(content_editStart - 1, content_editEnd);
                    int tempSelection = content_editStart;
                    // Setting the text again moves the cursor, so the saved position is applied
                    // afterwards.
                    tv_email.setText(s);
                    tv_email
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
                // Blank input, including spaces only, is rejected before the format check.
                if (tv_email.getText().toString().trim().equals("")) {
                    Utils.showTextToast(EmailActivity.this, "邮箱不能为空");
                    break;
                }
                // The format check and the request both use the untrimmed text.
                if (Utils.emailFormat(tv_email.getText().toString())){
                    AccountSetReq request = new AccountSetReq();
                    request.setMail(tv_email.getText().toString());
                    request.setOnlyflag(BaseApplication.getIntance().getUserInfo().getWu_onlyflag());
                    httpService.ANDROID_URL_SET(this, request);
                }else {
                    Utils.showTextToast(EmailActivity.this, "邮箱格式不正确");
                }
                break;
        }
    }

    @Override
    public void onEvent(XhlResultPack acyMsg) {
        if (acyMsg.Match(httpService, "/account/set")) {
            if (acyMsg.Success()) {
                Utils.showTextToast(EmailActivity.this, getString(R.string.update_success));

                // The in-memory user is changed only after the server reports success, then saved
                // to the local database.
                BaseApplication.getIntance().getUserInfo().setWu_mail(tv_email.getText().toString());
                DBProcess.getUserProcess(this).update(BaseApplication.getIntance().getUserInfo());
                finish();
            } else {
                Utils.showTextToast(EmailActivity.this, acyMsg.getMessage());
            }
        }
    }
}
