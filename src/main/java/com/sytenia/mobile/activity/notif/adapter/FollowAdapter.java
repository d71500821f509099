/*
 * Binds follow-notification rows, each showing the other user's avatar, name, intro and a
 * follow-state icon chosen from the item's flag. Tapping the icon records the row position and
 * sends a setLike request through this adapter's HttpService. The result comes back later as an
 * XhlResultPack posted on the event bus the constructor subscribes to. onEvent then writes the
 * returned flag into the item at the recorded position and redraws the list. Tapping the avatar
 * opens that user's center page unless it is the logged-in user.
 */
package com.sytenia.mobile.activity.notif.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.user.AllUserCenterActivity;
import com.sytenia.mobile.common.adapter.CommonAdapter;
import com.sytenia.mobile.common.adapter.CommonViewHolder;
import com.sytenia.mobile.common.util.ImageLoaderTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.common.view.eventBus.EventCache;
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.UserUserReq;
import com.sytenia.mobile.httpclient.response.UserUserView;

import java.util.List;

public class FollowAdapter extends CommonAdapter<UserUserView> {

	/**
	 * One instance per adapter; onEvent passes it to Match along with the path to pick out setLike
	 * results.
	 */
	HttpService httpService = new HttpService();
	private Intent intent;
	/**
	 * Row index written by the follow-icon click and read by onEvent once the result arrives, so
	 * it must be set before the request is sent.
	 */
	int position;

	public FollowAdapter(Context context, List<UserUserView> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		// Without this registration onEvent never receives posted results, and follow taps would
		// never update the icons.
		EventCache.eventOverAll.register(this);// 注册接受订阅者
	}

	@Override
	public void convert(final CommonViewHolder helper, final UserUserView item,
			ViewGroup parent) {
		ImageView img_head = helper.getView(R.id.img_head);
		final ImageView img_add = helper.getView(R.id.img_add);
		ImageLoaderTool.imageLoader.displayImage(Config.BASE_URL
				+ item.getFromface(), img_head, ImageLoaderTool.optionsRound);
		helper.setText(R.id.tv_name, item.getFromname());

		// Views are recycled, so a null intro clears the previous row's text.
		if (item.getFromdesc() != null) {
			helper.setText(R.id.tv_instrduce, item.getFromdesc());
		} else {
			helper.setText(R.id.tv_instrduce, "");
		}
		// The flag picks the drawable: 1 gives icon_addfollow, 2 gives icon_follow, and any other
		// value gives icon_follow_both.
		if (item.getFlag() == 1) {
			img_add.setImageResource(R.drawable.icon_addfollow);
		} else if (item.getFlag() == 2) {
			img_add.setImageResource(R.drawable.icon_follow);
		} else {
			img_add.setImageResource(R.drawable.icon_follow_both);
		}

		img_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				position = helper.getPosition();
				// A flag of 1 sends request type 1 and every other flag sends 2, with toUser and
				// fromUser as the first two arguments.
				if (item.getFlag() == 1) {
					httpService.ANDROID_URL_SETLIKE(mContext,
							new UserUserReq(item.getToUser(), item
									.getFromUser(), 1));
				} else {
					httpService.ANDROID_URL_SETLIKE(mContext,
							new UserUserReq(item.getToUser(), item
									.getFromUser(), 2));
				}

			}
		});
		img_head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Created once and reused for later avatar taps; each tap overwrites the
				// "userflag" extra before starting the activity.
				if (intent == null) {
					intent = new Intent();
				}
				// When logged in, tapping one's own avatar does nothing; with no user info the
				// profile always opens.
				if (BaseApplication.getIntance().getUserInfo() != null) {
					if (!BaseApplication.getIntance().getUserInfo()
							.getWu_onlyflag().equals(item.getFromUser())) {
						intent.setClass(mContext, AllUserCenterActivity.class);
						intent.putExtra("userflag", item.getFromUser());
						mContext.startActivity(intent);
					}
				} else {
					intent.setClass(mContext, AllUserCenterActivity.class);
					intent.putExtra("userflag", item.getFromUser());
					mContext.startActivity(intent);
				}

			}
		});
	}

	public void onEvent(XhlResultPack acyMsg) {
		if (acyMsg.Match(httpService, "/share/setLike")) {
			if (acyMsg.Success()) {
				// The success data is turned into a string and parsed, so "2" becomes flag 2 and
				// the redraw shows icon_follow; a non-numeric value throws NumberFormatException.
				mDatas.get(position).setFlag(
						Integer.parseInt("" + acyMsg.getSuccessData()));
				this.notifyDataSetChanged();
				this.notifyDataSetChanged();
			} else {
				// On failure the server message is shown as a toast and the item's flag stays as
				// it was.
				Utils.showTextToast(mContext, acyMsg.getMessage());
			}

		}
	}
}
