/*
 * Binds like-notification rows, loading the avatar from Config.BASE_URL plus the item's face path
 * and filling name, time and content. A red marker appears only for items flagged new. Tapping the
 * avatar opens AllUserCenterActivity with the liker's userflag, unless that flag equals the
 * logged-in user's own. The Intent is kept in a field and reused across taps.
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
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.httpclient.response.ShareLikeView;

import java.util.List;

public class LaudAdapter extends CommonAdapter<ShareLikeView> {

	private Intent intent;

	public LaudAdapter(Context context, List<ShareLikeView> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(CommonViewHolder helper, final ShareLikeView item,
			ViewGroup parent) {
		ImageView img_head = helper.getView(R.id.img_head);
		ImageView img_red = helper.getView(R.id.img_red);

		ImageLoaderTool.imageLoader.displayImage(Config.BASE_URL
				+ item.getUserface(), img_head, ImageLoaderTool.optionsRound);
		helper.setText(R.id.tv_name, item.getUsername());
		helper.setText(R.id.tv_time, item.getAddTime());
		helper.setText(R.id.tv_content, item.getContent());
		// Both branches set visibility because a recycled row view keeps the marker state of
		// whatever item it showed before.
		if (item.isNew()) {
			img_red.setVisibility(View.VISIBLE);
		} else {
			img_red.setVisibility(View.GONE);
		}
		img_head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (intent == null) {
					intent = new Intent();
				}
				// With no user info there is nothing to compare against, so the profile is opened
				// for any avatar.
				if (BaseApplication.getIntance().getUserInfo() != null) {
					if (!BaseApplication.getIntance().getUserInfo()
							.getWu_onlyflag().equals(item.getUserflag())) {
						intent.setClass(mContext, AllUserCenterActivity.class);
						intent.putExtra("userflag", item.getUserflag());
						mContext.startActivity(intent);
					}
				} else {
					intent.setClass(mContext, AllUserCenterActivity.class);
					intent.putExtra("userflag", item.getUserflag());
					mContext.startActivity(intent);
				}

			}
		});

	}

}
