/*
 * Shows the signed-in user's orders in a pull-to-refresh list and opens an order's details when it
 * is tapped. onCreate asks for page 1. A pull down or pull up starts GetDataTask, which waits
 * briefly and then sends a page-1 or next-page request. Replies arrive in onEvent, which either
 * rebuilds the list and adapter or appends to them, advances the page counter, and shows or hides
 * the empty-list text. The gesture handlers, the task and onEvent all share the list, page and
 * pullOrdown fields.
 */
package com.sytenia.mobile.activity.user;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.activity.user.adapter.OrderAdapter;
import com.sytenia.mobile.common.util.JsonTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytenia.mobile.entity.order.OrderDetailView;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.GetOrderListReq;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
public class OrderActivity extends BaseFragmentActivity {


    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    /**
     * Next page to request on a pull up. A page-1 reply sets it to 2 and each appended page adds
     * one, so after pages 1 and 2 have loaded it is 3.
     */
    private int page = 1;
    /**
     * True when the next reply should replace the list, false when it should be appended.
     */
    private boolean pullOrdown = true;

    ImageView img_back;

    TextView tv_default;


    OrderAdapter adapter;

    /**
     * Backs the adapter, which is handed this same list object, so appended items appear after
     * notifyDataSetChanged.
     */
    List<OrderDetailView> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order);
        super.onCreate(savedInstanceState);
        addLoading(this.frame);
        this.httpService = new HttpService();
        // The first load always asks for page 1, and with no signed-in user the session flag is
        // sent as an empty string.
        this.httpService.ANDROID_URL_ORDERLIST(this, new GetOrderListReq(1, BaseApplication.getIntance().getUserInfo() == null ? "" : BaseApplication.getIntance().getUserInfo().getWu_onlyflag()));
    }

    protected void initView() {
        this.pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        this.listView = this.pullToRefreshListView.getRefreshableView();
        // BOTH lets the list be pulled down from the top and up from the bottom, which drives the
        // two listener methods below.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        this.frame = (FrameLayout) findViewById(R.id.frame);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_default = (TextView) findViewById(R.id.tv_default);
    }

    @Override
    protected void setListeners() {
        img_back.setOnClickListener(this);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullOrdown = true;
                new GetDataTask(true).execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullOrdown = false;
                new GetDataTask(false).execute();
            }
        });

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The intent field is reused across taps, and the details extra is overwritten on
                // each tap.
                if (intent == null) {
                    intent = new Intent();
                }
                Bundle bundle = new Bundle();
                // The list view's positions run one ahead of the list indexes, so a tap at
                // position 1 opens list.get(0).
                bundle.putSerializable("details", list.get(position - 1));
                intent.putExtras(bundle);
                intent.setClass(OrderActivity.this, OrderInfoActivity.class);
                startActivity(intent);
            }
        });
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
    public void onEvent(XhlResultPack acyMsg) {
        // Handles only replies to this activity's own order-list requests; any other result passes
        // through untouched.
        if (acyMsg.Match(this.httpService, "/order/list")) {
            super.onEvent(acyMsg);
            if (acyMsg.Success()) {

                // The orders sit under the orderList key of the success payload.
                JsonArray array = JsonTool.GetJsonArrayByLevel(acyMsg.getSuccessData().toString(), "orderList");
                List<OrderDetailView> listTem = JsonTool.GetEntityS(array, OrderDetailView.class);
                if (listTem != null) {
                    // pullOrdown is a single shared flag set by the last gesture, so a reply is
                    // treated as page 1 or as the next page according to the latest pull, not the
                    // request that produced it; while no adapter exists yet it is taken as page 1.
                    if (this.pullOrdown || adapter == null) {
                        list.clear();
                        for (OrderDetailView item : listTem) {
                            list.add(item);
                        }
                        // Each replacing reply builds a new adapter over the same list object.
                        adapter = new OrderAdapter(this, list, R.layout.activity_order_item);
                        listView.setAdapter(adapter);
                        page = 2;

                        // The empty-list text shows only when the replacing reply holds no orders.
                        if (list.size() == 0) {
                            tv_default.setVisibility(View.VISIBLE);
                        } else {
                            tv_default.setVisibility(View.GONE);
                        }
                    } else {
                        // Appending keeps the earlier pages and adds the new items after them in
                        // reply order.
                        for (OrderDetailView item : listTem) {
                            list.add(item);
                        }
                        adapter.notifyDataSetChanged();
                        page++;
                    }
                } else {
                    // When no orders can be parsed, the list is left as it is and only the
                    // empty-list text is updated.
                    if (list.size() == 0) {
                        tv_default.setVisibility(View.VISIBLE);
                    } else {
                        tv_default.setVisibility(View.GONE);
                    }
                }
            } else {
                // On failure the server's message is shown, and neither the list nor page changes.
                Utils.showTextToast(this, acyMsg.getMessage());
            }
            // This runs after every matching reply, success or failure, so the refresh indicator
            // is dismissed either way.
            pullToRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onEvent(String method) {
        if (method.equals("/order/list")) {
            // Re-issues the page-1 request when the "/order/list" event is raised; its reply
            // replaces the list, whatever the last gesture was.
            this.pullOrdown = true;
            this.httpService.ANDROID_URL_ORDERLIST(this, new GetOrderListReq(1, BaseApplication.getIntance().getUserInfo() == null ? "" : BaseApplication.getIntance().getUserInfo().getWu_onlyflag()));
        } else if (method.equals("PAYORDER")) {
            // A payment event puts the list into its refreshing state.
            pullToRefreshListView.setRefreshing(true);
        }
    }

    /**
     * Pauses each gesture-triggered request for 1.5 seconds off the UI thread, then sends it from
     * onPostExecute on the UI thread.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String> {

        /**
         * True for a pull down, which reloads page 1; false for a pull up, which loads the current
         * page value.
         */
        private boolean pullState;

        public GetDataTask(boolean pullState) {
            this.pullState = pullState;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Simulates a background job.
            try {
                // An interruption only ends the pause early; the request is still sent.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {

            if (pullState) {
                httpService.ANDROID_URL_ORDERLIST(OrderActivity.this, new GetOrderListReq(1, BaseApplication.getIntance().getUserInfo() == null ? "" : BaseApplication.getIntance().getUserInfo().getWu_onlyflag()));
            } else {
                // page is read when the pause ends, so this asks for the page after the last one
                // received, for example page 2 after the first load.
                httpService.ANDROID_URL_ORDERLIST(OrderActivity.this, new GetOrderListReq(page, BaseApplication.getIntance().getUserInfo() == null ? "" : BaseApplication.getIntance().getUserInfo().getWu_onlyflag()));
            }

            super.onPostExecute(result);
        }

    }

}
