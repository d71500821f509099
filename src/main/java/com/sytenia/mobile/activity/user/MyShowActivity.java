/*
 * Shows the signed-in user's own shares in a pull-to-refresh list from the getList endpoint and
 * opens a share's detail screen when a row is tapped. onCreate requests the first page. Pull
 * gestures run a GetDataTask that builds a fresh request after a delay. onEvent fills or extends
 * list according to pullOrdown. A MENU event disables the list and shows the refresh indicator
 * until the next reply re-enables it.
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

import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.activity.reply.MostlyActivity;
import com.sytenia.mobile.activity.user.adapter.MyPhotoAdapter;
import com.sytenia.mobile.common.util.JsonTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytenia.mobile.entity.show.Share;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.ShareListReq;

import java.util.LinkedList;
import java.util.List;

public class MyShowActivity extends BaseFragmentActivity {

	private MyPhotoAdapter adapter;
	private PullToRefreshListView pullToRefreshListView;
	private ListView listView;
	ImageView img_back;
	TextView tv_default;
	/**
	 * Page to request on pull-up. It is 1 until the first reply, then 2, and it rises by one per
	 * appended page.
	 */
	private int page = 1;
	/**
	 * True makes the next reply replace list; false makes it append.
	 */
	private boolean pullOrdown = true;
	/**
	 * Shared with the adapter, and read by the item click handler to find the tapped share.
	 */
	private LinkedList<Share> list = new LinkedList<Share>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_myshow);
		super.onCreate(savedInstanceState);
		addLoading(frame);
		httpService = new HttpService();
		// The user's onlyflag fills both the second and the fourth argument, with id 0 and page 1.
		httpService.ANDROID_URL_SHARELIST(this, new ShareListReq(0, BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), 1, BaseApplication.getIntance().getUserInfo().getWu_onlyflag()));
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
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView = pullToRefreshListView.getRefreshableView();
		frame = (FrameLayout) findViewById(R.id.frame);
		img_back = (ImageView) findViewById(R.id.img_back);
		tv_default = (TextView) findViewById(R.id.tv_default);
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
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// intent is created once and reused; putExtras overwrites the "Share" entry on
				// each tap.
				if (intent == null) {
					intent = new Intent();
				}
				Bundle bundle = new Bundle();
				// The code treats clicked positions as one ahead of list indices, so the first
				// share is at position 1.
				bundle.putSerializable("Share", list.get(position - 1));
				intent.putExtras(bundle);
				intent.setClass(MyShowActivity.this, MostlyActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onEvent(XhlResultPack acyMsg) {
		// Non-matching events skip this block, but the list is still re-enabled and the refresh
		// stopped below.
		if (acyMsg.Match(httpService, "/share/getList")) {
			super.onEvent(acyMsg);
			if (acyMsg.Success()) {
				List<Share> listTem = JsonTool.jsonToshow(acyMsg.getSuccessData().toString());
				if (listTem != null) {
					// A null adapter forces a rebuild on the first reply. Example: first reply →
					// page 2; the first pull-up appends and leaves page at 3.
					if (pullOrdown || adapter == null) {
						list.clear();
						for (Share item : listTem) {
							list.add(item);
						}
						adapter = new MyPhotoAdapter(this, list);
						listView.setAdapter(adapter);
						page = 2;
						// tv_default shows only when a reload returns no shares.
						if(list.size() == 0){
							tv_default.setVisibility(View.VISIBLE);
						}else{
							tv_default.setVisibility(View.GONE);
						}
					} else {
						for (Share item : listTem) {
							list.add(item);
						}
						adapter.notifyDataSetChanged();
						page +=1;
					}
				}
			}else{
				Utils.showTextToast(this, acyMsg.getMessage());
			}
		}
		// This undoes the disabling done by the MENU event.
		pullToRefreshListView.setEnabled(true);
		pullToRefreshListView.onRefreshComplete();
	}

	@Override
	public void onEvent(String method) {
		if (method.equals("/share/getList")) {
			pullOrdown = true;
			httpService.ANDROID_URL_SHARELIST(this, new ShareListReq(0, BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), 1, BaseApplication.getIntance().getUserInfo().getWu_onlyflag()));
		}else if(method.equals("MENU")){
			// Disables the list and shows the refresh indicator; the next reply handled by onEvent
			// turns both back.
			pullToRefreshListView.setEnabled(false);
			pullToRefreshListView.setRefreshing(true);
		}
	}

	/**
	 * Delays each load 1.5 seconds in the background, then issues a new request from onPostExecute
	 * on the UI thread. An interrupted sleep ends the wait early.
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
				// Pull-down always asks again for id 0, page 1.
				httpService.ANDROID_URL_SHARELIST(MyShowActivity.this, new ShareListReq(0, BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), 1, BaseApplication.getIntance().getUserInfo().getWu_onlyflag()));
			} else {
				// With shares present, the last share's id goes with page. Otherwise id 0 is sent
				// with the current page, which is 1 before any reply.
				if(list.size() != 0){
					httpService.ANDROID_URL_SHARELIST(MyShowActivity.this, new ShareListReq(list.get(list.size()-1).getId(), BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), page, BaseApplication.getIntance().getUserInfo().getWu_onlyflag()));
				}else{
					httpService.ANDROID_URL_SHARELIST(MyShowActivity.this, new ShareListReq(0, BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), page, BaseApplication.getIntance().getUserInfo().getWu_onlyflag()));
				}
			}
			super.onPostExecute(result);
		}
	}

}
