/*
 * Binds comment and reply notification rows, showing the commenter's avatar, name, time, the
 * shared post's content, the reply text, a red marker for new items, and a reply button. The reply
 * button passes the whole item to ReplyUserActivity. The avatar opens AllUserCenterActivity in the
 * same way as the other notification adapters. Both click handlers share one Intent field.
 */
package com.sytenia.mobile.activity.notif.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.notif.ReplyUserActivity;
import com.sytenia.mobile.activity.user.AllUserCenterActivity;
import com.sytenia.mobile.common.adapter.CommonAdapter;
import com.sytenia.mobile.common.adapter.CommonViewHolder;
import com.sytenia.mobile.common.util.ImageLoaderTool;
import com.sytenia.mobile.common.util.LogTool;
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.httpclient.response.ShareCommentListView;

import java.util.List;

public class ReplyAdapter extends CommonAdapter<ShareCommentListView> {

	/**
	 * Shared by the reply and avatar handlers; since the same Intent is reused, extras put by one
	 * handler stay on it when the other starts an activity.
	 */
	protected Intent intent;

	public ReplyAdapter(Context context, List<ShareCommentListView> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(CommonViewHolder helper,
			final ShareCommentListView item, ViewGroup parent) {
		ImageView img_head = helper.getView(R.id.img_head);
		Button bt_reply = helper.getView(R.id.bt_reply);
		ImageView img_red = helper.getView(R.id.img_red);

		ImageLoaderTool.imageLoader.displayImage(Config.BASE_URL
				+ item.getFromface(), img_head, ImageLoaderTool.optionsRound);
		helper.setText(R.id.tv_name, item.getFromname());
		helper.setText(R.id.tv_time, item.getAddTime());
		helper.setText(R.id.tv_content, item.getShareContent());

		TextView tv_user = helper.getView(R.id.tv_user);
		TextView tv_replyContent = (TextView) helper
				.getView(R.id.tv_replyContent);

		// A null toUser shows only the content. Otherwise the logged-in user's nickname is
		// prefixed, so nickname "nick" and content "hi" give tv_user "@nick" and reply text "：hi".
		if (item.getToUser() == null) {
			tv_user.setVisibility(View.GONE);
			tv_replyContent.setText(item.getContent());
		} else {
			tv_user.setVisibility(View.VISIBLE);
			tv_user.setText("@"
					+ BaseApplication.getIntance().getUserInfo()
							.getWu_nickname());
			tv_replyContent.setText("：" + item.getContent());
		}

		// Hides reply on the current user's own comments, again assuming a logged-in user; shown
		// on the others, as a recycled row may come hidden.
		if (BaseApplication.getIntance().getUserInfo().getWu_onlyflag()
				.equals(item.getFromUser())) {
			bt_reply.setVisibility(View.GONE);
		} else {
			bt_reply.setVisibility(View.VISIBLE);
		}
		bt_reply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (intent == null) {
					intent = new Intent();
				}
				Bundle bundle = new Bundle();
				// The whole item travels as a Serializable extra under the key
				// "ShareCommentListView", which putSerializable requires the type to implement.
				bundle.putSerializable("ShareCommentListView", item);
				intent.putExtras(bundle);
				intent.setClass(mContext, ReplyUserActivity.class);
				mContext.startActivity(intent);
			}
		});
// Logs each row's isNew value as the row is bound.
LogTool.E("最新状态", item.isNew()+"");
		// Visibility is set in both branches because recycled row views keep the previous item's
		// marker state.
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
				// A logged-in user's own avatar opens nothing, while with no user info the profile
				// always opens.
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

}
