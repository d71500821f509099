/*
 * Fragment that shows a pull-to-refresh list of shares fetched by the getLikeShare request, with a
 * login prompt while no user is signed in. Pulling down or up starts GetDataTask, which waits 1.5
 * seconds in the background and then sends the request on the main thread: pull-down asks from id
 * 0 and page 1, pull-up from the last item's id and the current page. Replies reach
 * onEvent(XhlResultPack), which replaces the list and builds a new adapter, or appends and
 * advances the page, depending on the pullOrdown flag set before the request. The string events
 * "/share/getLikeShare" and "MENU" each trigger a fresh first-page load.
 */
package com.sytenia.mobile.activity.mainFragment.item;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragment;
import com.sytenia.mobile.activity.login.LoginActivity;
import com.sytenia.mobile.activity.mainFragment.adapter.FollowAdapter;
import com.sytenia.mobile.activity.reply.MostlyActivity;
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
 * ListView 下拉刷新碎片
 * 
 */
public class FragmentPageFollow extends BaseFragment {

	private ListView listView;
	private PullToRefreshListView pullToRefreshListView;
	/**
	 * Passed to FollowAdapter and appended to in place, so notifyDataSetChanged shows the new
	 * rows.
	 */
	private LinkedList<Share> list = new LinkedList<Share>();
	private FollowAdapter adapter;
	private View view;
	/**
	 * Next page to request: set to 2 after each refresh and raised by one after each append, e.g.
	 * refresh then two pull-ups leaves 4.
	 */
	private int page = 1;
	/**
	 * True means the next reply replaces the list; it is set just before each request is sent.
	 */
	private boolean pullOrdown = true;
	Button bt_login;
	LinearLayout login_buffer;
	TextView tv_default;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_2, null);
		initView();
		setListeners();
		// Created before the first request so that Match in onEvent compares replies with this
		// same instance.
		httpService = new HttpService();
		// The first load happens only when a user is signed in; pullOrdown starts true, so its
		// reply replaces the list.
		if (BaseApplication.getIntance().getUserInfo() != null)
			httpService
					.ANDROID_URL_GETLIKESHARE(
							getActivity(),
							new ShareListReq(0,
									BaseApplication.getIntance().getUserInfo() == null ? "" : BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), 1));
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-checked on every resume, so signing in elsewhere hides the prompt on return.
		if (BaseApplication.getIntance().getUserInfo() != null) {
			login_buffer.setVisibility(View.GONE);
		} else {
			login_buffer.setVisibility(View.VISIBLE);
		}
	}

	private void initView() {
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
		// BOTH enables pull-down refresh and pull-up loading.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView = pullToRefreshListView.getRefreshableView();

		bt_login = (Button) view.findViewById(R.id.bt_login);
		login_buffer = (LinearLayout) view.findViewById(R.id.login_buffer);
		tv_default = (TextView) view.findViewById(R.id.tv_default);
	}

	private void setListeners() {
		bt_login.setOnClickListener(this);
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
		// 给listView item 设置点击事件
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// One Intent is reused across taps; the "Share" extra is overwritten each time.
				if (intent == null) {
					intent = new Intent();
				}
				Bundle bd = new Bundle();
				// The refreshable list counts a header row before the data, so tapped position 1
				// maps to list.get(0).
				bd.putSerializable("Share", list.get(position - 1));

				intent.putExtras(bd);
				intent.setClass(getActivity(), MostlyActivity.class);
				startActivity(intent);
			}

		});
	}

	/**
	 * doInBackground only waits; the request itself is sent from onPostExecute on the main thread.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String> {

		private boolean pullState;

		public GetDataTask(boolean pullState) {
			this.pullState = pullState;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// An interruption is ignored; the task still returns and the request is still
				// sent.
				Thread.sleep(1500);
			} catch (InterruptedException e) {
			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			if (this.pullState) {
				httpService
						.ANDROID_URL_GETLIKESHARE(
								getActivity(),
								new ShareListReq(0,
										BaseApplication.getIntance().getUserInfo() == null ? "" : BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), 1));
			} else {
				// A pull-up on a non-empty list passes the last item's id with the page; an empty
				// list falls back to id 0.
				if (list.size() != 0) {
					httpService
							.ANDROID_URL_GETLIKESHARE(
									getActivity(),
									new ShareListReq(list.get(list.size() - 1).getId(), BaseApplication.getIntance().getUserInfo() == null ? "" : BaseApplication
											.getIntance().getUserInfo().getWu_onlyflag(), page));

				} else {
					httpService.ANDROID_URL_GETLIKESHARE(
							getActivity(),
							new ShareListReq(0, BaseApplication.getIntance().getUserInfo() == null ? "" : BaseApplication.getIntance().getUserInfo().getWu_onlyflag(),
									page));
				}
			}
			super.onPostExecute(result);
		}
	}

	@Override
	public void onClick(View v) {
		if (intent == null) {
			intent = new Intent();
		}
		switch (v.getId()) {
		case R.id.bt_login:
			intent.setClass(getActivity(), LoginActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onEvent(XhlResultPack acyMsg) {
		// super.onEvent runs only for replies that match this fragment's request.
		if (acyMsg.Match(httpService, "/share/getLikeShare")) {
			super.onEvent(acyMsg);
			if (acyMsg.Success()) {
				// A null parse result leaves the list and page unchanged; only the refresh
				// indicator below is reset.
				List<Share> listTem = JsonTool.jsonToshow(acyMsg.getSuccessData().toString());
				LogTool.E("list size ", (listTem == null ? 0 : listTem.size()) + "");
				if (listTem != null) {

					// A refresh builds a new adapter, and the empty-state text is updated only on
					// this path; a first answer that comes to a pull-up takes it too.
					if (pullOrdown || adapter == null) {
						list.clear();
						for (Share item : listTem) {
							list.add(item);
						}
						adapter = new FollowAdapter(getActivity(), list);
						listView.setAdapter(adapter);
						page = 2;
						if (list.size() == 0) {
							tv_default.setVisibility(View.VISIBLE);
						} else {
							tv_default.setVisibility(View.GONE);
						}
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
		// These two lines run for every XhlResultPack received, matched or not, ending any refresh
		// animation in progress.
		pullToRefreshListView.setEnabled(true);
		pullToRefreshListView.onRefreshComplete();
	}

	@Override
	public void onEvent(String method) {
		// Both event strings cause the same first-page request, with pullOrdown set so the reply
		// replaces the list.
		if (method.equals("/share/getLikeShare")) {
			pullOrdown = true;
			httpService
					.ANDROID_URL_GETLIKESHARE(
							getActivity(),
							new ShareListReq(0,
									BaseApplication.getIntance().getUserInfo() == null ? "" : BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), 1));
		} else if (method.equals("MENU")) {
			pullOrdown = true;
			httpService
					.ANDROID_URL_GETLIKESHARE(
							getActivity(),
							new ShareListReq(0,
									BaseApplication.getIntance().getUserInfo() == null ? "" : BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), 1));
		}
	}

}
