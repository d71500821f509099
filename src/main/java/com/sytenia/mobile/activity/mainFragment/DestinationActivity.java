/*
 * Shows a list of destinations fetched with a getSearch request. The request is sent on creation,
 * after each pull-to-refresh and whenever a "/code/getSearch" string event arrives. The reply
 * arrives in onEvent(XhlResultPack), where the "searchList" array is parsed into CodeForm items
 * and a new adapter is set.
 */
package com.sytenia.mobile.activity.mainFragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.activity.mainFragment.adapter.DestinationAdapter;
import com.sytenia.mobile.common.util.JsonTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytenia.mobile.entity.product.CodeForm;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.GetSearchReq;

import java.util.List;

/**
 * 目的地列表
 */

public class DestinationActivity extends BaseFragmentActivity{

    private PullToRefreshListView pullToRefreshListView;
    private ImageView img_back;
    private ListView listView;
    private DestinationAdapter adapter;
    private List<CodeForm> list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_destination);
        super.onCreate(savedInstanceState);
        // frame is assigned in initView, so initView must already have run for the loading view to
        // attach here.
        addLoading(frame);
        httpService = new HttpService();
        httpService.ANDROID_URL_GETSEARCH(this, new GetSearchReq());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

            default:

                break;
        }
    }

    @Override
    protected void initView() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        listView = pullToRefreshListView.getRefreshableView();
        frame = (FrameLayout) findViewById(R.id.frame);
        img_back = (ImageView) findViewById(R.id.img_back);

    }

    /**
     * 设置数据适配器
     */
    private void setData() {
        adapter = new DestinationAdapter(this, list, R.layout.destination_new_item);
        listView.setAdapter(adapter);
    }

    @Override
    protected void setListeners() {
        img_back.setOnClickListener(this);
        //拉动刷新的事件监听
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                new GetDataTask().execute();
            }
        });

    }

    @Override
    public void onEvent(XhlResultPack acyMsg) {
        // Non-matching replies skip this block but still reach the onRefreshComplete call after
        // it, so any reply event stops the pull-to-refresh spinner.
        if (acyMsg.Match(httpService, "/code/getSearch")) {
            // Passed to the base class only for this request's reply, before parsing.
            super.onEvent(acyMsg);
            if (acyMsg.Success()) {
                // Takes the array stored under "searchList" in the success data; a null parse
                // result leaves the current adapter in place.
                JsonArray array = JsonTool.GetJsonArrayByLevel(
                        acyMsg.getSuccessData().toString(), "searchList");
                list = JsonTool.GetEntityS(array, CodeForm.class);
                if (list != null) {
                    setData();
                }

            } else {
                Utils.showTextToast(this, acyMsg.getMessage());
            }
        }
        //设置刷新完成标识事件
        pullToRefreshListView.onRefreshComplete();
    }

    private class GetDataTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            try {
                // Holds the refresh for 1.5 seconds off the main thread; an interrupt only ends
                // the wait early.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread, so the new request is sent from there once
            // the delay ends.
            httpService.ANDROID_URL_GETSEARCH(DestinationActivity.this, new GetSearchReq());
            super.onPostExecute(result);
        }
    }

    @Override
    public void onEvent(String method) {
        // Any other method string is ignored.
        if (method.equals("/code/getSearch")) {
            httpService.ANDROID_URL_GETSEARCH(this, new GetSearchReq());
        }
    }

}
