/*
 * Lists the users who followed the current user, fetched from /share/likeMeListNew, with pull-down
 * to reload and pull-up to load more. One ShareListReq is built in onCreate and reused for every
 * request: its lastDate is set once from the notify extra, while id and page are rewritten before
 * each call. Each answer arrives in onEvent(XhlResultPack), where pullOrdown, set just before the
 * request, decides whether the answer replaces or extends the list. page holds the next page to
 * fetch. Pull gestures go through GetDataTask, which waits before sending.
 */
package com.sytenia.mobile.activity.notif;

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
import com.sytenia.mobile.entity.NotifyEntity;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.ShareListReq;
import com.sytenia.mobile.httpclient.response.UserUserView;

import java.util.ArrayList;
import java.util.List;

public class FollowActivity extends BaseFragmentActivity {
	ImageView img_back;
	TextView tv_title;
	TextView tv_default;
	private ListView listView;
	FollowAdapter adapter;
	NotifyEntity notify;
	List<UserUserView> list = new ArrayList<UserUserView>();
	ShareListReq request;
	private PullToRefreshListView pullToRefreshListView;
	private boolean pullOrdown = true;
	private int page;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		intent = getIntent();
		notify =(NotifyEntity)intent.getSerializableExtra("notify");
		setContentView(R.layout.activity_laud);
		super.onCreate(savedInstanceState);
		httpService = new HttpService();
		request = new ShareListReq();
		request.setOnlyflag(BaseApplication.getIntance().getUserInfo().getWu_onlyflag());
		// The first request asks for page 1 with id 0, the same values a pull-down reload sends.
		request.setPage(1);
		request.setId(0);
		if(notify!=null){
			// lastDate comes from the notification that opened this screen, or is null when there
			// is none. Nothing changes it afterwards, so every later request carries it too.
			request.setLastDate(notify.getLastTime2());
		}
		else{
			request.setLastDate(null);
		}
		addLoading(frame);
		httpService.ANDROID_URL_LIKEMELISTNEW(FollowActivity.this, request);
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
		img_back = (ImageView) this.findViewById(R.id.img_back);
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		tv_default = (TextView) this.findViewById(R.id.tv_default);
		tv_title.setText(getString(R.string.follow_new));
		frame=(FrameLayout)this.findViewById(R.id.frame);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		listView = pullToRefreshListView.getRefreshableView();
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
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
	}
	@Override
	public void onEvent(XhlResultPack acyMsg) {
		if (acyMsg.Match(httpService, "/share/likeMeListNew")) {
			super.onEvent(acyMsg);
			if (acyMsg.Success()) {
				List<UserUserView> listTem = JsonTool.jsonToFollow(acyMsg.getSuccessData().toString());
				if (listTem != null) {
					// A null parse result leaves everything as it was. Otherwise a reload, or the
					// first answer when no adapter exists yet, replaces the list and resets page
					// to 2.
					if (pullOrdown || adapter == null) {
						list.clear();
						for(UserUserView item : listTem){
							list.add(item);
						}

						adapter = new FollowAdapter(FollowActivity.this, list, R.layout.follw_listviewitem);
						listView.setAdapter(adapter);
						page = 2;
						// The empty-state text is only updated on a replace, so appending zero
						// items never shows it.
						if(list.size()==0){
							tv_default.setVisibility(View.VISIBLE);
							tv_default.setText("还没有用户关注过您");
						}
						else{
							tv_default.setVisibility(View.GONE);
						}
					
					} else {
						for(UserUserView item : listTem){
							list.add(item);
						}
						adapter.notifyDataSetChanged();
						// Example: after a reload page is 2, so the next pull-up sends page 2 with
						// the last row's id, and page becomes 3 once that page is appended.
						page++;
					}
				}
			} else {
				Utils.showTextToast(FollowActivity.this, acyMsg.getMessage());
			}
		}
		// This runs for every event, matched or not, so a pull spinner is always stopped.
		pullToRefreshListView.onRefreshComplete();
	}
	@Override
	public void onEvent(String method) {
		if(method.equals("/share/likeMeListNew")){
			pullOrdown = true;
			// This string event forces a reload from page 1 with id 0 and keeps the same lastDate.
			request.setPage(1);
			request.setId(0);
			httpService.ANDROID_URL_LIKEMELISTNEW(FollowActivity.this, request);
		}
	}
	private class GetDataTask extends AsyncTask<Void, Void, String> {// Void：输入参数类型；Void：进度类型；String：后台任务最终返回的结果类型
		private boolean pullState;

		public GetDataTask(boolean pullState) {
			this.pullState = pullState;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// The background step only waits 1.5 seconds. The request itself goes out on the
				// main thread, in onPostExecute.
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
				httpService.ANDROID_URL_LIKEMELISTNEW(FollowActivity.this, request);
			}
			else{
				if(list.size()!=0){
					// A pull-up sends the id of the last row shown together with the next page
					// number.
					request.setId(list.get(list.size()-1).getId());
					request.setPage(page);
					httpService.ANDROID_URL_LIKEMELISTNEW(FollowActivity.this, request);
				}
				else{
					// With nothing shown, there is no last id, so id 0 and page 0 are sent.
					// If no answer has come yet, the result becomes the list as a reload's does.
					request.setId(0);
					request.setPage(0);
					httpService.ANDROID_URL_LIKEMELISTNEW(FollowActivity.this, request);
				}
			}
			super.onPostExecute(result);
		}
	}
}
