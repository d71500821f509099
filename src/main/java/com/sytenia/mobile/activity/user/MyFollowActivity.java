/*
 * Lists the accounts the signed-in user follows, using a pull-to-refresh list fed page by page
 * from the myLikeList endpoint. The first request goes out from onCreate. Each pull gesture runs a
 * GetDataTask that resends the one shared request with new paging values after a delay. onEvent
 * parses the reply and either rebuilds list or appends to it, as pullOrdown decides.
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
import com.sytenia.mobile.activity.user.adapter.MyFollowAdapter;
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

public class MyFollowActivity extends BaseFragmentActivity {

	ImageView img_back;
	TextView tv_title,tv_default;
	private ListView listView;
	MyFollowAdapter adapter;
	/**
	 * Shared by every MyFollowAdapter created here, so appending to it and calling
	 * notifyDataSetChanged updates the rows.
	 */
	List<UserUserView> list = new ArrayList<UserUserView>();
	private PullToRefreshListView pullToRefreshListView;
	/**
	 * Page number for the next pull-up. It becomes 2 after a reload and grows by one per appended
	 * page.
	 */
	private int page;
	/**
	 * Chooses how the next reply is applied: true replaces list, false appends.
	 */
	private boolean pullOrdown = true;
	/**
	 * Reused for every load; page and id are overwritten before each send.
	 */
	ShareListReq request;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_laud);
		super.onCreate(savedInstanceState);
		httpService = new HttpService();
		// This relies on initView having set frame before this line.
		addLoading(frame);
		
		request = new ShareListReq(0, BaseApplication.getIntance().getUserInfo().getWu_onlyflag(),1);
		httpService.ANDROID_URL_MYLIKELIST(this, request); // 我的关注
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
		tv_title.setText("我的关注");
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
		// Replies for other endpoints skip this block, yet the refresh indicator is still stopped
		// below.
		if (acyMsg.Match(httpService, "/share/myLikeList")) {
			super.onEvent(acyMsg);
			if (acyMsg.Success()) {
				List<UserUserView> listTem = JsonTool.jsonToFollow(acyMsg.getSuccessData().toString());
				// A null parse result changes nothing on screen apart from ending the refresh.
				if (listTem != null) {
					// The first reply always rebuilds, because adapter is still null. Example:
					// after the first load page is 2; two pull-ups request pages 2 and 3 and leave
					// page at 4.
					if (pullOrdown || adapter == null) {
						list.clear();
						for (UserUserView item : listTem) {
							list.add(item);
						}
						adapter = new MyFollowAdapter(this, list, R.layout.follw_listviewitem);
						listView.setAdapter(adapter);
						page = 2;
						if(list.size()==0){
							tv_default.setVisibility(View.VISIBLE);
							tv_default.setText("您还没有关注任何人哦~");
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
			}else{
				Utils.showTextToast(this, acyMsg.getMessage());
			}
		}
		pullToRefreshListView.onRefreshComplete();
	}
	@Override
	public void onEvent(String method) {
		// Reloading by method name starts again from page 1 and marks the reply as a replace.
		if (method.equals("/share/myLikeList")) {
			pullOrdown = true;
			request.setPage(1);
			request.setId(0);
			httpService.ANDROID_URL_MYLIKELIST(this,request);
		}
	}
	/**
	 * Waits 1.5 seconds off the UI thread, then sends the request in onPostExecute, which runs on
	 * the UI thread. Interruption is swallowed.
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
				httpService.ANDROID_URL_MYLIKELIST(MyFollowActivity.this,request);
			} else {
				// Pull-up passes the last followed account's id together with page. An empty list
				// sends id 0 and page 0.
				if(list.size() != 0){
					request.setId(list.get(list.size() -1).getId());
					request.setPage(page);
					httpService.ANDROID_URL_MYLIKELIST(MyFollowActivity.this,request);
				}else{
					request.setId(0);
					request.setPage(0);
					httpService.ANDROID_URL_MYLIKELIST(MyFollowActivity.this,request);
				}
			}
			super.onPostExecute(result);
		}
	}

}
