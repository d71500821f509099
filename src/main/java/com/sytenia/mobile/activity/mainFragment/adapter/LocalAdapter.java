/*
 * Fills one item per Code: the image at Config.BASE_URL plus getBk1 is loaded with the rounded
 * display options as a background, then darkened, and getValue and getBk3 fill the two text views.
 * convert works on the view held by the CommonViewHolder it receives.
 */
package com.sytenia.mobile.activity.mainFragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytenia.mobile.R;
import com.sytenia.mobile.common.adapter.CommonAdapter;
import com.sytenia.mobile.common.adapter.CommonViewHolder;
import com.sytenia.mobile.common.util.ImageLoaderTool;
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.entity.product.Code;

import java.util.List;

public class LocalAdapter extends CommonAdapter<Code> {

	public LocalAdapter(Context context, List<Code> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(CommonViewHolder helper, Code item, ViewGroup parent) {
		ImageView img = helper.getView(R.id.img_bg);
		ImageLoaderTool.imageLoader.displayImage(Config.BASE_URL
				+ item.getBk1(), img, ImageLoaderTool.optionsRound);
		// A semi-transparent black color filter darkens the background image so the two text lines
		// drawn over it stay readable.
		img.setColorFilter(Color.parseColor("#90000000"));
		helper.setText(R.id.tv_des, item.getValue());
		helper.setText(R.id.tv_eng, item.getBk3());
	}

}
