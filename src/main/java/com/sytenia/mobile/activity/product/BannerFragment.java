/*
 * One page of the product banner carousel: a single image, centre-cropped to fill the page.
 * newInstance stores the relative path in the fragment arguments. onCreateView joins that path to
 * Config.BASE_URL and loads it through the shared ImageLoaderTool.
 */
package com.sytenia.mobile.activity.product;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytenia.mobile.common.util.ImageLoaderTool;
import com.sytenia.mobile.config.Config;

/**
 * 产品详情顶部轮播的一页：一张图片
 */
public class BannerFragment extends Fragment {

	/** banner 图片的相对路径 */
	public static BannerFragment newInstance(String banner) {
		BannerFragment fragment = new BannerFragment();
		Bundle args = new Bundle();
		args.putString("banner", banner);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView img_banner = new ImageView(getActivity());
		img_banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoaderTool.imageLoader.displayImage(Config.BASE_URL + getArguments().getString("banner"), img_banner,
				ImageLoaderTool.options);
		return img_banner;
	}
}
