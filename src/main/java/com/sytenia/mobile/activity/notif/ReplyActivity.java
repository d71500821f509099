/*
 * Shows the signed-in user's list of comment entries in a pull-to-refresh list, reusing the like
 * list's layout, and opens a tapped entry in MostlyActivity. onCreate fills one ShareListReq with
 * the user flag, page 1, id 0 and a last date from the notify extra when present, then sends it to
 * the comment-list path. That one request object is edited and resent by each later load. Gestures
 * record pullOrdown and start a GetDataTask that waits before sending. onEvent then replaces or
 * extends list and moves page along with it.
 */
package com.sytenia.mobile.activity.notif;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.activity.notif.adapter.ReplyAdapter;
import com.sytenia.mobile.activity.reply.MostlyActivity;
import com.sytenia.mobile.common.util.JsonTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytenia.mobile.entity.NotifyEntity;
import com.sytenia.mobile.entity.show.Share;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.ShareListReq;
import com.sytenia.mobile.httpclient.response.ShareCommentListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论状态的消息列表
 */
public class ReplyActivity extends BaseFragmentActivity {
    ImageView img_back;
    TextView tv_title;
    TextView tv_default;
    ReplyAdapter adapter;
    ShareListReq request;
    NotifyEntity notify;
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    /**
     * Written only in onEvent; read by the item click handler and by the pull-up paging.
     */
    List<ShareCommentListView> list = new ArrayList<ShareCommentListView>();
    /**
     * Records the last gesture: true replaces the list with the next matching response, false
     * appends to it once a list has come. It starts true, so the first load replaces.
     */
    private boolean pullOrdown = true;//true=pull down;false=pull up
    /**
     * Page asked for on the next pull-up: 0 before any list arrives, reset to 2 by each replace,
     * raised by one per append; e.g. two successful pull-ups after the first load ask for pages 2
     * and 3.
     */
    private int page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The launch Intent goes into the inherited intent field; the click handler later adds
        // extras to this same object and starts MostlyActivity with it.
        intent = getIntent();
        notify = (NotifyEntity) intent.getSerializableExtra("notify");
        setContentView(R.layout.activity_laud);
        super.onCreate(savedInstanceState);
        request = new ShareListReq();
        request.setOnlyflag(BaseApplication.getIntance().getUserInfo().getWu_onlyflag());
        request.setPage(1);
        request.setId(0);
        // The last date comes from the notify extra's third time field; with no extra it is sent
        // as null.
        if (notify != null) {
            request.setLastDate(notify.getLastTime3());
        } else {
            request.setLastDate(null);
        }
        addLoading(frame);
        // httpService is created just before its first use in the next call.
        httpService = new HttpService();
        httpService.ANDROID_URL_SHARECOMMENTME(this, request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_default = (TextView) findViewById(R.id.tv_default);
        tv_title.setText(getString(R.string.replystate));
        frame = (FrameLayout) findViewById(R.id.frame);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        listView = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void setListeners() {

        img_back.setOnClickListener(this);

        // The flag is recorded at gesture time, while the request leaves only after GetDataTask's
        // pause, so a newer gesture in between decides whether the answer replaces or appends.
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                pullOrdown = true;
                new GetDataTask(true).execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                pullOrdown = false;
                new GetDataTask(false).execute();
            }
        });

        /**
         * * 配置所有链表点击事件，点击每条item进入相应的详情页
         */
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The launch Intent is reused when present, so its earlier extras, such as notify,
                // travel along with the new Share.
                if (intent == null) {
                    intent = new Intent();
                }
                Share share = new Share();
                // Row positions are treated as starting at 1, so tapping row 1 reads list.get(0);
                // the Share's id is taken from the entry's share id, not from the entry's own id.
                share.setWu_nickname(list.get(position - 1).getAuthorname());
                share.setAddTime(list.get(position - 1).getAddTime());
                share.setPosition(list.get(position - 1).getPosition());
                share.setContent(list.get(position - 1).getContent());
                share.setContent(list.get(position - 1).getContent());
                share.setLike(list.get(position - 1).isLike());
                share.setImages(list.get(position - 1).getImages());
                share.setLikeNum(list.get(position - 1).getLikeNum());
                share.setId(list.get(position - 1).getShareid());
                share.setWu_faces(list.get(position - 1).getAuthorface());

                Bundle bundle = new Bundle();
                bundle.putSerializable("Share", share);
                intent.putExtras(bundle);
                intent.setClass(ReplyActivity.this, MostlyActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onEvent(XhlResultPack acyMsg) {
        // Only answers for this activity's HttpService on the comment-list path are processed;
        // others go straight on to onRefreshComplete.
        if (acyMsg.Match(httpService, "/share/shareCommentMe")) {
            super.onEvent(acyMsg);
            if (acyMsg.Success()) {
                List<ShareCommentListView> listTem = JsonTool.jsonToComment(acyMsg.getSuccessData().toString());
                // When parsing yields null nothing changes: no list edit, no page change, no
                // message.
                if (null != listTem) {
                    if (pullOrdown || adapter == null) {
                        list.clear();
                        for (ShareCommentListView item : listTem)
                            list.add(item);
                        // Every refresh builds a new adapter, and so does a first answer that
                        // comes to a pull-up, so the append branch below always has one.
                        adapter = new ReplyAdapter(ReplyActivity.this, list, R.layout.reply_listviewitem);
                        listView.setAdapter(adapter);
                        // A replace answers a page 1 request, so page 2 comes next; e.g. a
                        // pull-down after loading pages 1 to 3 sets page from 4 back to 2.
                        page = 2;
                        // Only a replace decides the empty-list message; appends leave it as it
                        // was.
                        if (list.size() == 0) {
                            tv_default.setVisibility(View.VISIBLE);
                            tv_default.setText("还没有人为你评论哦~");
                        } else {
                            tv_default.setVisibility(View.GONE);
                        }
                    } else {
                        // New items go after the current ones in server order; a page that comes
                        // twice is added twice.
                        for (ShareCommentListView item : listTem)
                            list.add(item);
                        adapter.notifyDataSetChanged();
                        page++;
                    }
                }

            } else {
                // On failure list and page stay put, so the next pull-up requests the same page.
                Utils.showTextToast(this, acyMsg.getMessage());
            }
        }
        // Outside the Match check, so the pull indicator is stopped for every event, matched or
        // not, whatever the outcome.
        pullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void onEvent(String method) { // 无网络情况重试
        if (method.equals("/share/shareCommentMe")) {
            // Marking a pull-down makes the retried answer replace the list.
            pullOrdown = true;
            request.setPage(1);
            request.setId(0);
            httpService.ANDROID_URL_SHARECOMMENTME(ReplyActivity.this, request);
        }
    }

    /**
     * Waits about 1.5 seconds on a background thread, then issues the request from onPostExecute
     * on the UI thread, where the shared list, page and request are touched.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String> {

        private boolean pullState;

        public GetDataTask(boolean pullState) {
            this.pullState = pullState;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // An interrupt only ends the wait early; the request still goes out.
                Thread.sleep(1500);
            } catch (InterruptedException e) {

            }

            return "";
        }

        /**
         * * 存在两种分页请求，下拉刷新时，请求评论我的list page为1
         */
        @Override
        protected void onPostExecute(String result) {
            // Pull-down goes back to page 1 with id 0, matching the onCreate request.
            if (pullState) {
                request.setPage(1);
                request.setId(0);
                httpService.ANDROID_URL_SHARECOMMENTME(ReplyActivity.this, request);
            } else {
                // Pull-up continues from the last shown entry; e.g. 20 entries ending with id 91
                // and page 3 send id 91 and page 3.
                if (list.size() != 0) {
                    request.setId(list.get(list.size() - 1).getId());
                    request.setPage(page);
                    httpService.ANDROID_URL_SHARECOMMENTME(ReplyActivity.this, request);
                } else {
                    // With an empty list a pull-up sends id 0 and page 0, and its answer replaces
                    // the list since no adapter exists yet.
                    request.setId(0);
                    request.setPage(0);
                    httpService.ANDROID_URL_SHARECOMMENTME(ReplyActivity.this, request);
                }
            }
            super.onPostExecute(result);
        }
    }
}
