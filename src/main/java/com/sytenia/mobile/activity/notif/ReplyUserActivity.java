/*
 * Lets the user write a reply to the comment entry passed in as the "ShareCommentListView" extra
 * and send it to the set-comment path; the screen closes once the server accepts it.
 */
package com.sytenia.mobile.activity.notif;

import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.ShareCommentoOReq;
import com.sytenia.mobile.httpclient.response.ShareCommentListView;

public class ReplyUserActivity extends BaseFragmentActivity {
    Button bt_send;
    TextView img_back;
    AutoCompleteTextView ed_content;
    ShareCommentListView share;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The entry supplies the share id and the target user for every send, so this activity
        // expects that extra at launch.
        share = (ShareCommentListView) getIntent().getSerializableExtra("ShareCommentListView");
        setContentView(R.layout.activity_replyuser);
        super.onCreate(savedInstanceState);
        httpService=new HttpService();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.bt_send:
                // Blank or whitespace-only text is refused with a toast; otherwise the untrimmed
                // text is sent with the entry's share id, its from user and the signed-in user's
                // flag, and each tap sends a new request.
                if(ed_content.getText().toString().trim().equals("")) Utils.showTextToast(ReplyUserActivity.this,"评论内容不能为空");
                else httpService.ANDROID_URL_SETCOMMENT(this, new ShareCommentoOReq(share.getShareid(),share.getFromUser(),BaseApplication.getIntance().getUserInfo().getWu_onlyflag(),ed_content.getText().toString()));
                break;
        }
    }

    @Override
    protected void initView() {
        bt_send = (Button) findViewById(R.id.bt_send);
        img_back = (TextView) findViewById(R.id.img_back);
        ed_content = (AutoCompleteTextView) findViewById(R.id.ed_content);
    }

    @Override
    protected void setListeners() {
        bt_send.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    @Override
    public void onEvent(XhlResultPack acyMsg) {
        // Only answers for this activity's HttpService on the set-comment path are handled; a
        // failure shows the server message and keeps the typed text.
        if (acyMsg.Match(httpService, "/share/setComment")) {
            super.onEvent(acyMsg);
            if (acyMsg.Success()) {
                Utils.showTextToast(this, "评论成功");
                ed_content.setText("");
               // After a success the box is cleared and the activity closes.
               finish();
            }else{
                Utils.showTextToast(ReplyUserActivity.this, acyMsg.getMessage());
            }
        }
    }
}
