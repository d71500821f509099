/*
 * Shows a paged, pull-to-refresh list of the current user's tailored plans, with a placeholder
 * text when a fresh load is empty. Tapping a row opens the plan's web page. onCreate requests page
 * 1. Pull gestures set pullOrdown and start a GetDataTask that waits and then sends the request.
 * onEvent(XhlResultPack) parses the reply and either rebuilds the adapter or appends to the shared
 * list, advancing page. onEvent(String) requests page 1 again.
 */
package com.sytenia.mobile.activity.mainFragment;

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
import com.sytenia.mobile.activity.mainFragment.adapter.PersonalTailorInfoAdapter;
import com.sytenia.mobile.activity.webview.WebViewPagerActivity;
import com.sytenia.mobile.common.util.JsonTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.SrdzListReq;
import com.sytenia.mobile.httpclient.response.SrdzListRes;

import java.util.ArrayList;
import java.util.List;

public class PersonalTailorInfoActivity extends BaseFragmentActivity {
	ImageView img_back;
	TextView tv_title, tv_default;
	private PullToRefreshListView pullToRefreshListView;
	private ListView listView;
	private boolean pullOrdown = true;
	/**
	 * The next page to ask for on pull-up. It starts at 1, becomes 2 after a fresh load and grows
	 * by one with each appended page.
	 */
	private int page = 1;
	List<SrdzListRes> list = new ArrayList<SrdzListRes>();
	PersonalTailorInfoAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_personaltailorinfo);
		super.onCreate(savedInstanceState);
		addLoading(frame);
		httpService = new HttpService();
		// An empty string is sent as the user flag when no user is logged in.
		httpService.ANDROID_URL_SRDZLIST(PersonalTailorInfoActivity.this,
				new SrdzListReq(BaseApplication.getIntance().getUserInfo() == null ? ""
						: BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), 1));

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
		tv_default = (TextView) findViewById(R.id.tv_default);
		tv_title.setText("私人订制方案");
		frame = (FrameLayout) findViewById(R.id.frame);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		listView = pullToRefreshListView.getRefreshableView();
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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions are one ahead of list indices. A plan whose view has no weburl shows a
				// toast instead of opening. Otherwise the page URL is Config.BASE_URL followed by
				// the relative weburl.
				if (list.get(position-1).getView().getWeburl()!=null) {
					if (intent == null) {
						intent = new Intent();
					}
					intent.setClass(PersonalTailorInfoActivity.this,
							WebViewPagerActivity.class);
					intent.putExtra("title", "专属方案");
					intent.putExtra("webViewUrl",
							Config.BASE_URL+list.get( position-1).getView().getWeburl());
					startActivity(intent);
				}else {
					Utils.showTextToast(PersonalTailorInfoActivity.this, "方案还未生成");
				}
			}
		});
	}

	@Override
	public void onEvent(XhlResultPack acyMsg) {
		// The refresh indicator is stopped only inside this match, so an event for another request
		// leaves it running.
		if (acyMsg.Match(httpService, "/srdz/getList")) {
			super.onEvent(acyMsg);
			if (acyMsg.Success()) {
				// The whole success payload is parsed into SrdzListRes items. A null result
				// changes neither list, adapter nor page.
				List<SrdzListRes> listTem =  JsonTool.jsonToTailor(acyMsg.getSuccessData().toString());
				if (listTem != null) {
					if (pullOrdown || adapter == null) {
						list.clear();
						for (SrdzListRes item : listTem) {
							list.add(item);
						}
						// Each replace builds a new adapter over the same list object, while
						// appends only notify the existing adapter. With no adapter yet, a pull-up
						// also replaces.
						adapter=new PersonalTailorInfoAdapter(PersonalTailorInfoActivity.this, list, R.layout.activity_personaltailorinfo_item);
						listView.setAdapter(adapter);
						page = 2;
						// The placeholder is updated only on a replace; appends leave its
						// visibility as it is.
						if (list.size()==0) {
							tv_default.setVisibility(View.VISIBLE);
						}else {
							tv_default.setVisibility(View.GONE);
						}
					} else {
						for (SrdzListRes item : listTem) {
							list.add(item);
						}
						adapter.notifyDataSetChanged();
						page++;
					}
				}
			} else {
				Utils.showTextToast(this,acyMsg.getMessage());
			}
			pullToRefreshListView.onRefreshComplete();
		}
	}

	@Override
	public void onEvent(String method) {
		if (method.equals("/srdz/getList")) {
			// Forces a replace, so the page-1 reply clears the list rather than being appended to
			// it.
			pullOrdown = true;
			httpService.ANDROID_URL_SRDZLIST(this,
					new SrdzListReq(BaseApplication.getIntance().getUserInfo() == null ? ""
							: BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), 1));
		}
	}
	/**
	 * Sleeps 1.5 seconds on a background thread, then sends the list request on the main thread:
	 * page 1 for pull-down, or the current page for pull-up.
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
				httpService.ANDROID_URL_SRDZLIST(PersonalTailorInfoActivity.this,
						new SrdzListReq(BaseApplication.getIntance().getUserInfo() == null ? ""
								: BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), 1));
			} else {
				// page is read when the task finishes, not when the gesture started. For example,
				// after a fresh load it is 2.
				httpService.ANDROID_URL_SRDZLIST(PersonalTailorInfoActivity.this,
						new SrdzListReq(BaseApplication.getIntance().getUserInfo() == null ? ""
								: BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), page));
			}
			super.onPostExecute(result);
		}
	}
}
