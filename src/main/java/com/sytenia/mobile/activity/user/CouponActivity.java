/*
 * Loads the user's coupon list and shows it in a pull-to-refresh list, with a placeholder when
 * nothing could be parsed. The same request is sent from onCreate, from each refresh through
 * GetDataTask after a short delay, and from onEvent(String), with no paging.
 * onEvent(XhlResultPack) replaces the list and the adapter wholesale on each successful response.
 * When no user info exists, both user identifiers are sent as empty strings.
 */
package com.sytenia.mobile.activity.user;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.activity.user.adapter.CouponAdapter;
import com.sytenia.mobile.common.util.JsonTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytenia.mobile.entity.order.CouponUser;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.GetCouponListReq;

import java.util.List;

public class CouponActivity extends BaseFragmentActivity {


    CouponAdapter adapter;
    ImageView img_back;
    PullToRefreshListView pullToRefreshListView;
    ListView listView;
    /**
     * Replaced by each parsed response and never appended to.
     */
    List<CouponUser> list;
    TextView tv_default;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupon);
        super.onCreate(savedInstanceState);
        super.addLoading(super.frame);
        httpService = new HttpService();
        // Each identifier falls back to an empty string when getUserInfo() returns null, so the
        // request can be built without a signed-in user.
        httpService.ANDROID_URL_COUPONLIST(this, new GetCouponListReq(BaseApplication.getIntance()
                .getUserInfo() == null ? "" : BaseApplication.getIntance().getUserInfo()
                .getWu_onlyflag(), BaseApplication.getIntance().getUserInfo() == null ? ""
                : BaseApplication.getIntance().getUserInfo().getMemberid(), false));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                super.finish();
                break;
        }
    }

    @Override
    protected void initView() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        listView = pullToRefreshListView.getRefreshableView();
        frame = (FrameLayout) findViewById(R.id.frame);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_default = (TextView) findViewById(R.id.tv_default);
    }

    @Override
    protected void setListeners() {
        img_back.setOnClickListener(this);
        // A single-direction refresh listener, so any pull gives the same full reload.
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // 执行下拉刷新
                new GetDataTask().execute();
            }
        });

    }

    @Override
    public void onEvent(XhlResultPack acyMsg) {
        // 优惠券界面
        if (acyMsg.Match(httpService, "/coupon/list")) {
            super.onEvent(acyMsg);
            if (acyMsg.Success()) {
                JsonArray array = JsonTool.GetJsonArrayByLevel(acyMsg.getSuccessData()
                        .toString(), "couponList");
                // A null result means nothing could be parsed.
                list = JsonTool.GetEntityS(array, CouponUser.class);
                if (list != null) {
                    // A new adapter is built for each response, and setting it is what refreshes
                    // the view.
                    adapter = new CouponAdapter(this, list,
                            R.layout.activity_coupon_setting_item);
                    listView.setAdapter(adapter);
                    // A non-null but empty list also hides the placeholder.
                    tv_default.setVisibility(View.GONE);
                } else {
                    tv_default.setVisibility(View.VISIBLE);
                }
            } else {
                Utils.showTextToast(this, acyMsg.getMessage());

            }
            // Only stopped for matching responses; other events leave the refresh indicator as it
            // is.
            pullToRefreshListView.onRefreshComplete();
        }

    }

    @Override
    public void onEvent(String method) {
        // For the coupon path, this resends the same list request that onCreate builds.
        if (method.equals("/coupon/list")) {
            httpService.ANDROID_URL_COUPONLIST(this, new GetCouponListReq(
                    BaseApplication.getIntance().getUserInfo() == null ? "" : BaseApplication
                            .getIntance().getUserInfo().getWu_onlyflag(),
                    BaseApplication.getIntance().getUserInfo() == null ? ""
                            : BaseApplication.getIntance().getUserInfo().getMemberid(), false));
        }
    }

    /**
     * Waits 1.5 seconds on a background thread, then sends the request on the UI thread in
     * onPostExecute.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
            }
            return "";

        }

        @Override
        protected void onPostExecute(String result) {
            httpService.ANDROID_URL_COUPONLIST(CouponActivity.this, new GetCouponListReq(
                    BaseApplication.getIntance().getUserInfo() == null ? "" : BaseApplication
                            .getIntance().getUserInfo().getWu_onlyflag(),
                    BaseApplication.getIntance().getUserInfo() == null ? ""
                            : BaseApplication.getIntance().getUserInfo().getMemberid(), false));
            super.onPostExecute(result);
        }
    }
}
