/*
 * Shows each ShareImg of a post as one item, loading the picture path appended to Config.BASE_URL
 * into the item's img_icon view. convert fills one item's view through the CommonViewHolder it is
 * given, using the item layout passed to the constructor.
 */
package com.sytenia.mobile.activity.mainFragment.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytenia.mobile.R;
import com.sytenia.mobile.common.adapter.CommonAdapter;
import com.sytenia.mobile.common.adapter.CommonViewHolder;
import com.sytenia.mobile.common.util.ImageLoaderTool;
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.entity.show.ShareImg;

import java.util.List;

public class HotImageAdapter extends CommonAdapter<ShareImg>{

	public HotImageAdapter(Context context, List<ShareImg> listImg,
			int itemLayoutId) {
		super(context, listImg, itemLayoutId);
	}

	@Override
	public void convert(CommonViewHolder helper, ShareImg item,ViewGroup parent) {
		ImageView img_icon = helper.getView(R.id.img_icon);
		ImageLoaderTool.imageLoader.displayImage(Config.BASE_URL + item.getPicture(),
				img_icon, ImageLoaderTool.options);
	}
	
}
