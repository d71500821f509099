/*
 * Sends free-text feedback, with the user's identifier or an empty string when no user info
 * exists. Submit rejects blank input; otherwise it sends the text tagged "android". On success the
 * field is cleared and a thank-you toast is shown; on failure the server's message is shown.
 */
package com.sytenia.mobile.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.AddFeedBackReq;

public class FeedBackActivity extends BaseFragmentActivity {

    ImageView img_back;
    TextView tv_submit;
    AutoCompleteTextView tv_feedback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        super.onCreate(savedInstanceState);
        httpService = new HttpService();
    }

    @Override
    protected void initView() {
        tv_feedback = (AutoCompleteTextView) findViewById(R.id.tv_feedback);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        img_back = (ImageView) findViewById(R.id.img_back);
    }


    @Override
    protected void setListeners() {
        img_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                super.finish();
                break;
            case R.id.tv_submit:
                // Whitespace-only text counts as empty, but non-blank text is sent untrimmed.
                if (tv_feedback.getText().toString().trim().equals("")) {
                    Utils.showTextToast(this, "反馈内容不能为空");
                } else {
                    // The identifier falls back to an empty string when getUserInfo() returns
                    // null, so feedback can be sent without a signed-in user.
                    httpService.ANDROID_URL_FEEDBACKADD(this, new AddFeedBackReq("android", tv_feedback.getText().toString(), BaseApplication.getIntance().getUserInfo() == null ? "" : BaseApplication.getIntance().getUserInfo().getWu_onlyflag()));

                }
                break;
        }

    }

    @Override
    public void onEvent(XhlResultPack acyMsg) {
        if (acyMsg.Match(httpService, "/feedback/add")) {
            // The response is passed to the base handler before this screen's own handling.
            super.onEvent(acyMsg);
            if (acyMsg.Success()) {
                // Clearing the field on success leaves nothing to submit until new text is typed.
                tv_feedback.setText("");
                Utils.showTextToast(this, "感谢您的意见~");

            } else {
                Utils.showTextToast(this, acyMsg.getMessage());

            }

        }
    }

    @Override
    public void onEvent(String method) {
        // Adds nothing to the base behavior.
        super.onEvent(method);
    }
}
