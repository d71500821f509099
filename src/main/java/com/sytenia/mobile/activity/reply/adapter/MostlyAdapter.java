/*
 * Binds each ShareCommentView in the list to one row of the item layout: the sender's name, the
 * comment text, its time, and the sender's avatar, which the shared image loader fetches from the
 * server base URL joined with the avatar path.
 */
package com.sytenia.mobile.activity.reply.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytenia.mobile.R;
import com.sytenia.mobile.common.adapter.CommonAdapter;
import com.sytenia.mobile.common.adapter.CommonViewHolder;
import com.sytenia.mobile.common.util.ImageLoaderTool;
import com.sytenia.mobile.common.view.meg7.widget.CustomShapeImageView;
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.entity.show.ShareCommentView;

import java.util.List;

public class MostlyAdapter extends CommonAdapter<ShareCommentView> {

	public MostlyAdapter(Context context, List<ShareCommentView> list, int itemLayoutId) {
		super(context, list, itemLayoutId);
	}

	@Override
	public void convert(CommonViewHolder helper, ShareCommentView item, ViewGroup parent) {
		TextView tv_content = helper.getView(R.id.tv_content);
		TextView tv_name = helper.getView(R.id.tv_name);
		CustomShapeImageView img_head = helper.getView(R.id.img_head);
		tv_name.setText(item.getFromname());
		// A non-null recipient name marks a reply, so the text is prefixed with a reply marker and
		// that name; otherwise only the content is shown.
		if (item.getToname() != null) {
			tv_content.setText(" 回复 " + item.getToname() + "：" + item.getContent());
		} else {
			tv_content.setText(item.getContent());
		}
		helper.setText(R.id.tv_time, item.getAddTime());
		ImageLoaderTool.imageLoader.displayImage(Config.BASE_URL + item.getFromface(), img_head, ImageLoaderTool.options);

	}

}
