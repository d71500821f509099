/*
 * Shows a pull-to-refresh list of shares loaded from "/share/getList" and opens a share's detail
 * screen when it is tapped. onCreateView sends the first request with id 0, the user's flag (an
 * empty string when no user is logged in) and page 1. A pull in either direction starts a
 * GetDataTask, which waits 1.5 seconds off the UI thread and then sends the matching request. The
 * reply arrives in onEvent(XhlResultPack), where the shared pullOrdown flag decides whether the
 * reply replaces the list or is appended to it, and page tracks the page to ask for next.
 */
package com.sytenia.mobile.activity.mainFragment.item;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragment;
import com.sytenia.mobile.activity.mainFragment.adapter.HotAdapter;
import com.sytenia.mobile.activity.reply.MostlyActivity;
import com.sytenia.mobile.common.util.ImageLoaderTool;
import com.sytenia.mobile.common.util.JsonTool;
import com.sytenia.mobile.common.util.LogTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytenia.mobile.entity.show.Share;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.ShareListReq;

import java.util.LinkedList;
import java.util.List;

/**
 * 发现 - -底部切换的第一个Fragment 热游
 *
 */
public class FragmentPageHot extends BaseFragment {

    private View view;
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    private HotAdapter adapter;
    /**
     * Rows shown by the list; it is cleared and refilled in place rather than replaced, and the
     * item click reads shares from it by position.
     */
    private LinkedList<Share> list = new LinkedList<Share>();
    /**
     * True means the next list reply replaces the rows, false means it is appended; it starts true
     * so the first load in onCreateView replaces.
     */
    private boolean pullOrdown = true;
    /**
     * Page number sent on the next pull-up: set to 2 after a replace and raised by one after each
     * append, e.g. load page 1 → 2, pull-up sends 2 → 3.
     */
    private int page = 1;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogTool.E("最新页面", "页面创建");
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_1, null);
        initView();
        setListeners();
        // frame is assigned in initView, which is why initView runs before this.
        addLoading(frame); // 加载动画
        httpService = new HttpService();
        // Same request a pull-down sends, so the first load and a refresh both fill the list from
        // the top.
        httpService.ANDROID_URL_SHARELIST(getActivity(), new ShareListReq(0, BaseApplication.getIntance()
                .getUserInfo() == null ? "" : BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), 1));
        return view;
    }

    /**
     * 组件初始化
     */
    private void initView() {
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
        // BOTH turns on the pull-down and pull-up gestures that drive the two refresh callbacks
        // below.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullToRefreshListView.getRefreshableView();
        frame = (FrameLayout) view.findViewById(R.id.frame);
        // Pauses Universal Image Loader's image loading while the list scrolls and while it
        // flings, and resumes it when scrolling stops.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderTool.imageLoader, true, true));
    }

    /**
     * 控件监听
     */
    private void setListeners() {
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                pullOrdown = true;
                // pullOrdown is set before the task starts so that onEvent replaces the list when
                // this reply comes back.
                new GetDataTask(true).execute();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉刷新
                pullOrdown = false;
                // Clearing pullOrdown makes onEvent append the reply to the rows instead of
                // replacing them.
                new GetDataTask(false).execute();
            }

        });
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The intent is kept and reused across clicks, so the "Share" extra is overwritten
                // each time.
                if (intent == null)
                    intent = new Intent();
                Bundle bundle = new Bundle();
                // The ListView counts a header row ahead of the first share, so position 1 maps to
                // list index 0.
                bundle.putSerializable("Share", list.get(position - 1));
                intent.putExtras(bundle);
                intent.setClass(getActivity(), MostlyActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 刷新的异步任务
     *
     */
    private class GetDataTask extends AsyncTask<Void, Void, String> {

        /**
         * True for pull-down (reload the first page), false for pull-up (load the next page).
         */
        private boolean pullState; // 上拉状态还是下拉状态

        public GetDataTask(boolean pullState) {
            this.pullState = pullState;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Simulates a background job.
            try {
                // Delays the request by 1.5 seconds; an interrupt is ignored and the request is
                // still sent.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the UI thread, so the request is built and sent from there
            // after the delay.
            if (pullState) {
                httpService.ANDROID_URL_SHARELIST(getActivity(), new ShareListReq(0, BaseApplication.getIntance()
                        .getUserInfo() == null ? "" : BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), 1));
            } else {
                if (list.size() != 0) {
                    // Pages onward from the last loaded share, e.g. last share id 57 with page 3
                    // sends (57, flag, 3); an empty list falls back to id 0 with the same page.
                    httpService.ANDROID_URL_SHARELIST(getActivity(), new ShareListReq(list.get(list.size() - 1)
                            .getId(), BaseApplication.getIntance().getUserInfo() == null ? "" : BaseApplication
                            .getIntance().getUserInfo().getWu_onlyflag(), page));
                } else {
                    httpService.ANDROID_URL_SHARELIST(getActivity(), new ShareListReq(0, BaseApplication.getIntance()
                            .getUserInfo() == null ? "" : BaseApplication.getIntance().getUserInfo().getWu_onlyflag(),
                            page));
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * 监听点击事件
     */
    @Override
    public void onClick(View v) {
        if (intent == null)
            intent = new Intent();
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onEvent(XhlResultPack acyMsg) {
        // Only replies to this fragment's own list request are parsed; every other event skips to
        // the refresh reset at the end.
        if (acyMsg.Match(httpService, "/share/getList")) {
            LogTool.E("回调数据", "回调成功");
            super.onEvent(acyMsg);
            if (acyMsg.Success()) {
                List<Share> listTem = JsonTool.jsonToshow(acyMsg.getSuccessData().toString());
                if (listTem != null) {
                    // A pull-up that arrives before any adapter exists is also treated as a
                    // replace, so the adapter is built the first time.
                    if (pullOrdown || adapter == null) {// 下拉刷新（上拉时还没有列表也一样）
                        list.clear();
                        for (Share item : listTem) {
                            list.add(item);
                        }
                        adapter = new HotAdapter(getActivity(), list);
                        listView.setAdapter(adapter);
                        // Page 1 was just loaded, so the next pull-up asks for page 2.
                        page = 2;
                    } else {

                        for (Share item : listTem) {
                            list.add(item);
                        }
                        adapter.notifyDataSetChanged();
                        page++;
                    }
                }
            } else {
                Utils.showTextToast(getActivity(), acyMsg.getMessage());
            }
        }
        // Runs for every XhlResultPack, matched or not, successful or not; it re-enables the list
        // disabled by "MENU" and ends the refresh indicator.
        pullToRefreshListView.setEnabled(true);
        pullToRefreshListView.onRefreshComplete();
    }

    public void onEvent(String method) {

        // Forces a reload from page 1 and sets pullOrdown so the reply replaces the current rows.
        if (method.equals("/share/getList")) {
            pullOrdown = true;
            httpService.ANDROID_URL_SHARELIST(getActivity(), new ShareListReq(0, BaseApplication.getIntance()
                    .getUserInfo() == null ? "" : BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), 1));

        } else if (method.equals("MENU")) {
            // The list stays disabled until the next XhlResultPack reaches onEvent.
            pullToRefreshListView.setEnabled(false);
            pullToRefreshListView.setRefreshing(true);
        }

    }

    /**
     * Copies the like count and liked flag onto each loaded share whose id matches, then redraws
     * the rows.
     */
    public void onEvent(Share share) {
        for (Share item : list) {
            if (item.getId() == share.getId()) {
                item.setLikeNum(share.getLikeNum());
                item.setLike(share.isLike());
            }
        }
        adapter.notifyDataSetChanged();
    }

}
