/*
 * Lists the signed-in user's fans in a pull-to-refresh list, loaded page by page from the
 * likeMeList endpoint. onCreate sends the first request. Pulling down or up starts a GetDataTask,
 * which waits and then resends the shared request object with new paging values. The reply arrives
 * in onEvent, which replaces or extends list depending on pullOrdown.
 */
package com.sytenia.mobile.activity.user;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.activity.notif.adapter.FollowAdapter;
import com.sytenia.mobile.common.util.JsonTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.ShareListReq;
import com.sytenia.mobile.httpclient.response.UserUserView;

import java.util.ArrayList;
import java.util.List;

public class MyFansActivity extends BaseFragmentActivity {

	ImageView img_back;
	TextView tv_title,tv_default;
	private ListView listView;
	FollowAdapter adapter;
	/**
	 * Backing data for the adapter. Each new FollowAdapter gets this same instance, so appended
	 * fans appear after notifyDataSetChanged.
	 */
	List<UserUserView> list = new ArrayList<UserUserView>();
	private PullToRefreshListView pullToRefreshListView;
	/**
	 * Next page to ask for on pull-up. It is set to 2 after a full reload and raised by one after
	 * each appended page.
	 */
	private int page;
	/**
	 * Set before each request. True makes the next reply replace list; false makes it append.
	 */
	private boolean pullOrdown = true;
	/**
	 * A single request object reused by every load, so each path must set both page and id before
	 * sending.
	 */
	ShareListReq request;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_laud);
		super.onCreate(savedInstanceState);
		httpService = new HttpService();
		// frame is assigned only in initView, so initView must already have run by this point.
		addLoading(frame);
		
		// The first load uses id 0 and page 1, the same values a pull-down sends.
		request = new ShareListReq(0, BaseApplication.getIntance().getUserInfo().getWu_onlyflag(),1);
		httpService.ANDROID_URL_LIKEMELIST(this, request); // 我的粉丝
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
		img_back = (ImageView) findViewById(R.id.img_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_default =(TextView) findViewById(R.id.tv_default);
		tv_title.setText("我的粉丝");
		frame = (FrameLayout) findViewById(R.id.frame);

		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		listView = pullToRefreshListView.getRefreshableView();
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		
	}

	@Override
	protected void setListeners() {
		img_back.setOnClickListener(this);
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
	}

	@Override
	public void onEvent(XhlResultPack acyMsg) {
		// Only this endpoint's replies are handled, but onRefreshComplete below runs for every
		// event.
		if (acyMsg.Match(httpService, "/share/likeMeList")) {
			super.onEvent(acyMsg);
			if (acyMsg.Success()) {
				List<UserUserView> listTem = JsonTool.jsonToFollow(acyMsg.getSuccessData().toString());
				if (listTem != null) {
					// adapter == null forces a replace on the first reply, whatever the last
					// gesture was. Example: the first reply fills list and sets page to 2. A
					// pull-up then requests page 2, and its reply raises page to 3.
					if (pullOrdown || adapter == null) {
						list.clear();
						for (UserUserView item : listTem) {
							list.add(item);
						}
						adapter = new FollowAdapter(this, list, R.layout.follw_listviewitem);
						listView.setAdapter(adapter);
						page = 2;
						if(list.size()==0){
							tv_default.setVisibility(View.VISIBLE);
							tv_default.setText("您还没有任何粉丝哦~");
						}else{
							tv_default.setVisibility(View.GONE);
						}
					} else {
						for (UserUserView item : listTem) {
							list.add(item);
						}
						adapter.notifyDataSetChanged();
						page += 1;
					}
				}
			} else {
				Utils.showTextToast(this, acyMsg.getMessage());
			}
		}
		pullToRefreshListView.onRefreshComplete();
	}
	@Override
	public void onEvent(String method) {
		// A reload requested by method name resets to page 1 and marks the reply as a replace.
		if (method.equals("/share/likeMeList")) {
			pullOrdown = true;
			request.setPage(1);
			request.setId(0);
			httpService.ANDROID_URL_LIKEMELIST(this,request);
		}
	}
	/**
	 * Sleeps 1.5 seconds on a background thread, then sends the request from onPostExecute on the
	 * UI thread. An interrupted sleep only shortens the wait.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String> {
		private boolean pullState;
		public GetDataTask(boolean pullState) {
			this.pullState = pullState;
		}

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
			if (pullState) {
				request.setPage(1);
				request.setId(0);
				httpService.ANDROID_URL_LIKEMELIST(MyFansActivity.this,request);
			} else {
				// With fans loaded, the request carries the last fan's id and the current page.
				// With none, it sends id 0 and page 0.
				if(list.size() != 0){
					request.setId(list.get(list.size() -1).getId());
					request.setPage(page);
					httpService.ANDROID_URL_LIKEMELIST(MyFansActivity.this,request);
				}else{
					request.setId(0);
					request.setPage(0);
					httpService.ANDROID_URL_LIKEMELIST(MyFansActivity.this,request);
				}
			}
			super.onPostExecute(result);
		}
	}

}
