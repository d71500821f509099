/*
 * Shows the signed-in user's profile page: a header with name, points, level, sex icon,
 * introduction and avatar, above a list of four rows that open the coupon, order, collection and
 * show screens. Each onResume checks the application's user info. With a user, it fills the header
 * through setData and asks HttpService for follow and fan counts, which arrive later in onEvent
 * and are written into tv_follow and tv_fans. Without a user, the login_buffer overlay stays
 * visible and its button opens the login screen. The header view is attached in setListeners,
 * before setData first sets an adapter.
 */
package com.sytenia.mobile.activity.mainFragment.item;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragment;
import com.sytenia.mobile.activity.login.LoginActivity;
import com.sytenia.mobile.activity.mainFragment.adapter.MeAdapter;
import com.sytenia.mobile.activity.setting.SettingActivity;
import com.sytenia.mobile.activity.user.CollectionActivity;
import com.sytenia.mobile.activity.user.CouponActivity;
import com.sytenia.mobile.activity.user.MyFansActivity;
import com.sytenia.mobile.activity.user.MyFollowActivity;
import com.sytenia.mobile.activity.user.MyShowActivity;
import com.sytenia.mobile.activity.user.OrderActivity;
import com.sytenia.mobile.common.util.ImageLoaderTool;
import com.sytenia.mobile.common.util.JsonTool;
import com.sytenia.mobile.common.util.LogTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytenia.mobile.common.view.meg7.widget.CustomShapeImageView;
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.response.UserUserRes;

import java.util.ArrayList;
import java.util.List;

public class MeFragmentPage extends BaseFragment {
	// 我的布局
	private View view;
	// 我的setting
	private List<String> list;
	/**
	 * Row labels in display order; a row's index is the case number used by the item click switch,
	 * so reordering them means reordering those cases too.
	 */
	private String[] setting = { "我的代金劵", "我的订单", "我的收藏", "我的晒图" };
	private MeAdapter adapter;
	PullToRefreshListView pullToRefreshListView;
	ListView listView;
	View headView;
	public TextView tv_follow, tv_fans, tv_points, tv_name, tv_level, tv_introduce;
	private ImageView img_setting;
	private ImageView img_head;
	public CustomShapeImageView img_logo;
	private Drawable drawableRight;
	/**
	 * Overlay shown when no user is signed in; onResume toggles it on every return to the page.
	 */
	LinearLayout login_buffer;
	Button bt_login;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.activity_me, null);
		initView();
		setListeners();
		// Created after the views so that onResume, which runs later, can send the counts request
		// through it; onEvent matches replies against this same instance.
		httpService = new HttpService();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		LogTool.E("MeFragmentPage用户状态",
				(BaseApplication.getIntance().getUserInfo() != null ? "不为空"
						: "空"));
		// setData reads the user info without null checks, so it is only called inside this
		// branch.
		if (BaseApplication.getIntance().getUserInfo() != null) {
			setData();
			// The reply is not handled here but in onEvent, keyed on this service and the counts
			// path.
			httpService.ANDROID_URL_USERUSER(getActivity(), BaseApplication
					.getIntance().getUserInfo().getWu_onlyflag());
			if (adapter == null) {
				setData();
			}
			login_buffer.setVisibility(View.GONE);
		} else {
			login_buffer.setVisibility(View.VISIBLE);
		}
	}

	private void initView() {
		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.pullToRefreshListView);
		// The real list inside the pull-to-refresh wrapper; the header and adapter go on it, while
		// item clicks are set on the wrapper.
		listView = pullToRefreshListView.getRefreshableView();
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		login_buffer = (LinearLayout) view.findViewById(R.id.login_buffer);
		bt_login = (Button) view.findViewById(R.id.bt_login);
		headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_me_head, null);
		img_head = (ImageView) headView.findViewById(R.id.img_head);
		img_setting = (ImageView) headView.findViewById(R.id.img_setting);
		tv_follow = (TextView) headView.findViewById(R.id.tv_follow);
		tv_fans = (TextView) headView.findViewById(R.id.tv_fans);
		tv_points = (TextView) headView.findViewById(R.id.tv_points);
		tv_name = (TextView) headView.findViewById(R.id.tv_name);
		tv_level = (TextView) headView.findViewById(R.id.tv_level);
		tv_introduce = (TextView) headView.findViewById(R.id.tv_introduce);
		img_logo = (CustomShapeImageView) headView.findViewById(R.id.img_logo);
	}

	/**
	 * Precondition: BaseApplication holds a user. Each call rebuilds the list from setting and
	 * installs a new MeAdapter, so calling it again replaces the adapter rather than updating it.
	 */
	public void setData() {
		tv_name.setText(BaseApplication.getIntance().getUserInfo()
				.getWu_nickname());
		tv_points.setText("积分：" + BaseApplication.getIntance().getUserInfo()
				.getPoint());
		tv_points.setText("积分：" + BaseApplication.getIntance().getUserInfo()
				.getPoint());
		tv_level.setText("等级：" + BaseApplication.getIntance().getUserInfo()
				.getMemLevel());
		// Sex "1" picks icon_man; any other value picks icon_wom.
		if (BaseApplication.getIntance().getUserInfo().getWu_sex().equals("1")) {
			drawableRight = getResources().getDrawable(R.drawable.icon_man);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size first; with empty bounds the icon would not show.
			drawableRight.setBounds(0, 0,
					drawableRight.getMinimumWidth(),
					drawableRight.getMinimumHeight());
			tv_name.setCompoundDrawables(null, null, drawableRight, null);
		} else {
			drawableRight = getResources().getDrawable(R.drawable.icon_wom);
			drawableRight.setBounds(0, 0,
					drawableRight.getMinimumWidth(),
					drawableRight.getMinimumHeight());
			tv_name.setCompoundDrawables(null, null, drawableRight, null);
		}
		// Only null gets the placeholder text; an empty introduction shows the label alone.
		if (BaseApplication.getIntance().getUserInfo().getWu_introduce() == null) {
			tv_introduce.setText("简介：这个家伙很懒，什么都没有留下。。。");
		} else {
			tv_introduce.setText("简介："
					+ BaseApplication.getIntance().getUserInfo()
							.getWu_introduce());
		}
		// The avatar URL is Config.BASE_URL followed by the user's stored face path, loaded
		// asynchronously with the shared ImageLoaderTool options.
		ImageLoaderTool.imageLoader.displayImage(
				Config.BASE_URL
						+ BaseApplication.getIntance().getUserInfo()
								.getWu_faces(), img_logo,
				ImageLoaderTool.options);
		list = new ArrayList<String>();
		for (int i = 0; i < setting.length; i++) {
			list.add(setting[i]);
		}
		adapter = new MeAdapter(getActivity(), list, R.layout.me_listitem);
		listView.setAdapter(adapter);
	}

	private void setListeners() {
		// Added before any adapter is set, which older ListView versions require; the header then
		// counts among the list positions.
		listView.addHeaderView(headView);
		bt_login.setOnClickListener(this);
		img_setting.setOnClickListener(this);
		tv_fans.setOnClickListener(this);
		tv_follow.setOnClickListener(this);
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (intent == null) {
					intent = new Intent();
				}
				// offset for the list's header rows
				switch (position - 2) {
				// For example, tapping the row labelled setting[0] arrives as position 2, gives
				// case 0 and opens CouponActivity; header positions give negative values and match
				// no case.
				case 0:
					intent.setClass(getActivity(), CouponActivity.class);
					startActivity(intent);
					break;
				case 1:
					intent.setClass(getActivity(), OrderActivity.class);
					startActivity(intent);
					break;
				case 2:
					intent.setClass(getActivity(), CollectionActivity.class);
					startActivity(intent);
					break;
				case 3:
					intent.setClass(getActivity(), MyShowActivity.class);
					startActivity(intent);
					break;

				}
			}
		});
	}

	/**
	 * The intent field is created once and reused, with only its target class changed per click.
	 */
	@Override
	public void onClick(View v) {
		if (intent == null)
			intent = new Intent();
		switch (v.getId()) {
		case R.id.bt_login:
			intent.setClass(getActivity(), LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.img_setting:
			intent.setClass(getActivity(), SettingActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_follow:
			intent.setClass(getActivity(), MyFollowActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_fans:
			intent.setClass(getActivity(), MyFansActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onEvent(XhlResultPack acyMsg) {
		// Only the reply to this fragment's counts request is handled; any other result skips even
		// the base handling.
		if (acyMsg.Match(httpService, "/share/useruserCount")) {
			super.onEvent(acyMsg);
			if (acyMsg.Success()) {
				// The success payload is turned into a string and parsed into UserUserRes; meLike
				// fills the follow count and likeMe the fan count.
				UserUserRes response = JsonTool.jsonToBean(acyMsg
						.getSuccessData().toString(), UserUserRes.class);
				tv_follow.setText("我的关注：" + response.getMeLike());
				tv_fans.setText("我的粉丝：" + response.getLikeMe());
			} else {
				Utils.showTextToast(getActivity(), acyMsg.getMessage());
			}
		}
	}
}
