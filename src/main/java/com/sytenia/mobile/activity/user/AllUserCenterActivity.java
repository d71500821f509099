/*
 * Shows one user's profile header above a pull-to-refresh list of that user's shares, with the
 * user chosen by the userflag extra. Each list load goes through the http service and returns
 * through onEvent, which fills the header, then replaces or appends to the list depending on
 * pullOrdown, and tracks the next page. The follow icon sends a request whose reply carries the
 * new relationship state, stored in response and redrawn by checkFollowState.
 */
package com.sytenia.mobile.activity.user;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.sytenia.mobile.activity.user.adapter.AllUserAdapter;
import com.sytenia.mobile.common.util.ImageLoaderTool;
import com.sytenia.mobile.common.util.JsonTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.entity.show.Share;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.ShareListReq;
import com.sytenia.mobile.httpclient.request.UserUserReq;
import com.sytenia.mobile.httpclient.response.ShareListRes;

import java.util.LinkedList;

/**
 * 用户中心
 */
public class AllUserCenterActivity extends BaseFragmentActivity {
	ImageView img_bcak, img_logo, img_sex, img_state;
	private PullToRefreshListView pullToRefreshListView;
	private ListView listView;
	private LinkedList<Share> list = new LinkedList<Share>();
	private AllUserAdapter adapter;
	private View headerView;
	private int page = 1;
	private boolean pullOrdown = true;
	TextView tv_name, tv_induction;
	String userflag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		intent=getIntent();
		// userflag names the profile being viewed; the current user's own flag, or an empty string
		// when nobody is logged in, is sent alongside it in every list request.
		userflag=intent.getStringExtra("userflag");
		setContentView(R.layout.activity_alluser);
		super.onCreate(savedInstanceState);
		httpService = new HttpService();
		httpService.ANDROID_URL_LISTBYUSER(
				this,
				new ShareListReq(0, BaseApplication.getIntance().getUserInfo() != null ? BaseApplication.getIntance()
						.getUserInfo().getWu_onlyflag() : "", 1, userflag));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_bcak:
				finish();
				break;
			case R.id.img_state:
				// Taps before the first list reply arrives are ignored because response is still
				// null; when no user is logged in setData hides this icon, so the user info read
				// below is present.
				if (response != null) {
					if (response.getUseruser() == 1) {
						// State 1 sends value 1, while states 2 and 3 send value 2; for 2 and 3
						// the icon is set now, and checkFollowState redraws it from the state
						// returned in the reply.
						httpService.ANDROID_URL_SETLIKE(this,
								new UserUserReq(BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), userflag,
										1));
					} else if (response.getUseruser() == 2) {
						httpService.ANDROID_URL_SETLIKE(this,
								new UserUserReq(BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), userflag,
										2));
						img_state.setImageResource(R.drawable.icon_follow);
					} else if (response.getUseruser() == 3) {
						httpService.ANDROID_URL_SETLIKE(this,
								new UserUserReq(BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), userflag,
										2));
						img_state.setImageResource(R.drawable.icon_follow_both);
					}
				}
				break;
		}
	}

	@Override
	protected void initView() {
		img_bcak = (ImageView) findViewById(R.id.img_bcak);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView = pullToRefreshListView.getRefreshableView();
		frame = (FrameLayout) findViewById(R.id.frame);

		// The header is inflated against listView for its layout parameters but not attached;
		// setListeners adds it as a list header.
		headerView = LayoutInflater.from(this).inflate(R.layout.activity_centerhead, listView, false);
		tv_name = (TextView) headerView.findViewById(R.id.tv_name);
		tv_induction = (TextView) headerView.findViewById(R.id.tv_induction);
		img_sex = (ImageView) headerView.findViewById(R.id.img_sex);
		img_logo = (ImageView) headerView.findViewById(R.id.img_logo);
		img_state = (ImageView) headerView.findViewById(R.id.img_state);
	}

	ShareListRes response;

	private void setData() {
		if (response != null) {
			tv_name.setText(response.getUsername());
			tv_induction.setText("简介：" + response.getUserdesc());
			ImageLoaderTool.imageLoader.displayImage(Config.BASE_URL + response.getUserface(), img_logo,
					ImageLoaderTool.options);
			// Only the string "1" shows the male icon; any other value shows the female icon.
			if (response.getUsersex().equals("1")) {
				img_sex.setImageResource(R.drawable.icon_man);
			} else {
				img_sex.setImageResource(R.drawable.icon_wom);
			}
			if (BaseApplication.getIntance().getUserInfo() == null) {
				img_state.setVisibility(View.GONE);
			} else {
				checkFollowState();
			}
		}
	}

	public void checkFollowState() {

		// Maps the relationship state 1, 2 or 3 to its icon; any other value leaves the current
		// icon unchanged.
		if (response.getUseruser() == 1) {
			img_state.setImageResource(R.drawable.icon_addfollow);
		} else if (response.getUseruser() == 2) {
			img_state.setImageResource(R.drawable.icon_follow);
		} else if (response.getUseruser() == 3) {
			img_state.setImageResource(R.drawable.icon_follow_both);
		}
	}

	@Override
	protected void setListeners() {
		img_bcak.setOnClickListener(this);
		listView.addHeaderView(headerView);
		img_state.setOnClickListener(this);
		headerView.setOnClickListener(null);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// pullOrdown tells onEvent whether the reply replaces the list (pull down) or is
				// appended to it (pull up).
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
				if (intent == null) {
					intent = new Intent();
				}
				Bundle bundle = new Bundle();
				// list begins with a blank placeholder Share at index 0, and the position is
				// shifted by two before indexing it; the share is given the profile's avatar and
				// name before being passed to MostlyActivity.
				Share share = list.get(position - 2);
				share.setWu_faces(response.getUserface());
				share.setWu_nickname(response.getUsername());
				bundle.putSerializable("Share", share);
				intent.putExtras(bundle);
				intent.setClass(AllUserCenterActivity.this, MostlyActivity.class);
				startActivity(intent);
			}
		});

	}

	@Override
	public void onEvent(XhlResultPack acyMsg) {
		if (acyMsg.Match(httpService, "/share/getListByUser")) {
			// The base handler is called only for list replies, not for follow replies.
			super.onEvent(acyMsg);
			if (acyMsg.Success()) {
				response = JsonTool
						.jsonToBean(acyMsg.getSuccessData().toString(), ShareListRes.class);
				setData();
				if (response != null) {
					// The first reply always replaces, since adapter is still null. On replace, a
					// blank Share goes at index 0 ahead of the received shares and page becomes 2;
					// each append increments page, so later pull-ups ask for page 2, then 3.
					if (pullOrdown || adapter == null) {
						list.clear();
						list.add(new Share());
						for (Share item : response.getShares()) {
							list.add(item);
						}
						adapter = new AllUserAdapter(this, list);
						listView.setAdapter(adapter);
						page = 2;
					} else {
						for (Share item : response.getShares()) {
							list.add(item);
						}
						adapter.notifyDataSetChanged();
						page++;
					}
				}
			} else {
				Utils.showTextToast(this, acyMsg.getMessage());
			}
		} else if (acyMsg.Match(httpService, "/share/setLike")) {
			if (acyMsg.Success()) {
				// The follow reply's data is the new relationship state; its text form is parsed
				// as an integer, stored in response and redrawn.
				response.setUseruser(Integer.parseInt(acyMsg.getSuccessData() + ""));
				checkFollowState();
			} else {
				Utils.showTextToast(this, acyMsg.getMessage());
			}
		}
		// Runs for every event, matched or not, so the pull gesture is re-enabled and any refresh
		// indicator is stopped.
		pullToRefreshListView.setEnabled(true);
		pullToRefreshListView.onRefreshComplete();
	}

	@Override
	public void onEvent(String method) {
		if (method.equals("/share/getListByUser")) {
			// An event naming the list path reloads the first page and replaces the list; "MENU"
			// disables pulling and shows the refreshing indicator until the next reply event
			// re-enables it.
			pullOrdown = true;
			httpService.ANDROID_URL_LISTBYUSER(
					this,
					new ShareListReq(0, BaseApplication.getIntance().getUserInfo() != null ? BaseApplication
							.getIntance().getUserInfo().getWu_onlyflag() : "", 1, userflag));
		} else if (method.equals("MENU")) {
			pullToRefreshListView.setEnabled(false);
			pullToRefreshListView.setRefreshing(true);
		}
	}

	/**
	 * Delays a list request by 1.5 seconds: doInBackground sleeps off the UI thread, then
	 * onPostExecute, on the UI thread, sends either a first-page request or a next-page request.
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
				httpService.ANDROID_URL_LISTBYUSER(
						AllUserCenterActivity.this,
						new ShareListReq(0, BaseApplication.getIntance().getUserInfo() != null ? BaseApplication
								.getIntance().getUserInfo().getWu_onlyflag() : "", 1, userflag));
			} else {
				// Pull-up requests send the id of the last item in list together with the current
				// page; with an empty list they send id 0 instead.
				if (list.size() != 0) {
					httpService.ANDROID_URL_LISTBYUSER(
							AllUserCenterActivity.this,
							new ShareListReq(list.get(list.size() - 1).getId(),
									BaseApplication.getIntance().getUserInfo() != null ? BaseApplication.getIntance()
											.getUserInfo().getWu_onlyflag() : "", page, userflag));
				} else {
					httpService.ANDROID_URL_LISTBYUSER(
							AllUserCenterActivity.this,
							new ShareListReq(0, BaseApplication.getIntance().getUserInfo() != null ? BaseApplication
									.getIntance().getUserInfo().getWu_onlyflag() : "", page, userflag));
				}
			}
			super.onPostExecute(result);
		}
	}
}
