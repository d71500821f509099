/*
 * Shows the signed-in user's collected products in a pull-to-refresh list with paging, and opens a
 * product's detail screen on tap. onCreate sends the first-page request. Pull-down and pull-up
 * each start a GetDataTask that waits briefly and then requests either page 1 or the page held in
 * page. Responses arrive in onEvent, which either replaces the list and rebuilds the adapter or
 * appends to it, and the shared fields page and pullOrdown decide which. page is only advanced by
 * responses, so it names the next page to ask for.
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
import com.sytenia.mobile.activity.mainFragment.adapter.TripFragmentAdapter;
import com.sytenia.mobile.activity.product.TripInfoActivity;
import com.sytenia.mobile.common.util.JsonTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytenia.mobile.entity.product.ProductAndPriceForm;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.GetCollectionListReq;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseFragmentActivity {

    private ImageView img_back;
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    TextView tv_default;
    /**
     * Next page number to request on pull-up. It is reset to 2 after each replacing load and
     * incremented after each appended page.
     */
    private int page = 1;
    /**
     * True when the next response should replace the list (pull-down or reload), false when it
     * should be appended (pull-up). It is set before the request is sent.
     */
    private boolean pullOrdown = true;//是否下拉

    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, so an adapter
     * built over it sees later appends.
     */
    private List<ProductAndPriceForm> list = new ArrayList<ProductAndPriceForm>();
    private TripFragmentAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collection);
        super.onCreate(savedInstanceState);
        super.addLoading(super.frame);
        httpService = new HttpService();
        // The first load asks for page 1. pullOrdown starts true, so the response replaces the
        // empty list.
        httpService.ANDROID_URL_COLLECTIONLIST(this, new GetCollectionListReq(BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), 1));
    }

    @Override
    protected void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        frame = (FrameLayout) findViewById(R.id.frame);
        tv_default = (TextView) findViewById(R.id.tv_default);

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // The pull-to-refresh widget wraps a plain ListView, and the adapter is set on that inner
        // view.
        listView = pullToRefreshListView.getRefreshableView();

    }

    @Override
    protected void setListeners() {
        img_back.setOnClickListener(this);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                pullOrdown = true;
                // Pull-down: the task will request page 1, and the response replaces the list.
                new GetDataTask(true).execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                pullOrdown = false;
                // Pull-up: the task will request the page held in page, and the response is
                // appended.
                new GetDataTask(false).execute();
            }
        });
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One Intent is created lazily and reused for every click; its extra is
                // overwritten each time.
                if (intent == null) {
                    intent = new Intent();
                }
                intent.setClass(CollectionActivity.this, TripInfoActivity.class);
                // The click position is one ahead of the list index, so position 1 selects
                // list.get(0).
                intent.putExtra("productno", list.get(position - 1).getProductno());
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
        // Only responses to this screen's collection request are handled here; all events still
        // reach onRefreshComplete below.
        if (acyMsg.Match(httpService, "/product/collectionList")) {
            super.onEvent(acyMsg);
            if (acyMsg.Success()) {
                JsonArray array = JsonTool.GetJsonArrayByLevel(acyMsg.getSuccessData().toString(), "productList");
                // listTem is null when nothing could be parsed; an empty result is still a
                // non-null list.
                List<ProductAndPriceForm> listTem = JsonTool.GetEntityS(array, ProductAndPriceForm.class);
                if (listTem != null) {
                    // A fresh adapter is also built when none exists yet, even after a pull-up, so
                    // the first data always goes through the replacing branch.
                    if (pullOrdown || adapter == null) {
                        list.clear();
                        for (ProductAndPriceForm item : listTem) {
                            list.add(item);
                        }
                        adapter = new TripFragmentAdapter(this, list, R.layout.fragment_trip_item);
                        listView.setAdapter(adapter);
                        // After page 1 is shown, the next pull-up asks for page 2.
                        page = 2;
                        // An empty first page shows the placeholder text instead of a blank list.
                        if (list.size()==0) {
                        	tv_default.setVisibility(View.VISIBLE);
						}else {
							tv_default.setVisibility(View.GONE);
						}
                    } else {
                        // Appending: for example, with page at 2 when this response arrives, these
                        // items are added and page becomes 3.
                        for (ProductAndPriceForm item : listTem) {
                            list.add(item);
                        }
                        adapter.notifyDataSetChanged();
                        page++;
                    }
                } else {
                	// With nothing parsed, the list is left as it is, and the placeholder follows
                	// whatever is already shown.
                	if (list.size()==0) {
                    	tv_default.setVisibility(View.VISIBLE);
					}else {
						tv_default.setVisibility(View.GONE);
					}
                }
            } else {
                Utils.showTextToast(this, acyMsg.getMessage());

            }
        }
        // Called for every event, matched or not, so the refresh indicator stops even after a
        // failed request.
        pullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void onEvent(String method) {
        // For the collection path, this reloads page 1 and marks the result as a replacement.
        if (method.equals("/product/collectionList")) {
            pullOrdown = true;
            httpService.ANDROID_URL_COLLECTIONLIST(this, new GetCollectionListReq(BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), 1));
        }
    }

    /**
     * Delays the request by 1.5 seconds off the UI thread, then sends it from onPostExecute on the
     * UI thread.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String> {

        private boolean pullState;//判断是下拉还是上拉；true 下拉刷新，false 上拉刷新

        /**
         * @param pullState true 下拉刷新，false 上拉刷新
         */
        public GetDataTask(boolean pullState) {
            this.pullState = pullState;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // An interrupted sleep just ends the delay early.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
            }
            return "";

        }

        @Override
        protected void onPostExecute(String result) {
            if (pullState) {
                httpService.ANDROID_URL_COLLECTIONLIST(CollectionActivity.this, new GetCollectionListReq(BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), 1));
            } else {
                // page is read when the task finishes, not when it starts.
                httpService.ANDROID_URL_COLLECTIONLIST(CollectionActivity.this, new GetCollectionListReq(BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), page));
            }
            super.onPostExecute(result);
        }
    }


}
