/*
 * Displays one zoomable image, loaded from Config.BASE_URL plus a relative path, with a back
 * button that closes the host activity.
 */
package com.sytenia.mobile.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragment;
import com.sytenia.mobile.common.customview.ZoomableImageView;
import com.sytenia.mobile.common.util.ImageLoaderTool;
import com.sytenia.mobile.config.Config;

/**
 * The argument constructor also puts img in the arguments, which the system keeps when it
 * recreates the fragment through the no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class ImageFragment extends BaseFragment {

	String img;

	public ImageFragment() {
	}

	public ImageFragment(String img) {
		this.img = img;
		Bundle args = new Bundle();
		args.putString("img", img);
		setArguments(args);
	}

	View view;

	ImageView img_share, img_back;
	TextView tv_name;

	ZoomableImageView img_icon;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the layout parameters of the inflated root are not taken from
		// container.
		view = inflater.inflate(R.layout.fragment_img, null);
		initView();
		setListeners();
		return view;
	}

	private void initView() {
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		img_icon = (ZoomableImageView) view.findViewById(R.id.img_icon);
		img_share = (ImageView) view.findViewById(R.id.img_share);
		img_back = (ImageView) view.findViewById(R.id.img_back);

		// The path is read back from the arguments rather than from the field, so the image still
		// loads after the system recreates the fragment through the empty constructor and img
		// starts as null.
		img = getArguments().getString("img");
		// The stored value is appended to Config.BASE_URL, so it must be a path relative to that
		// base.
		ImageLoaderTool.imageLoader.displayImage(Config.BASE_URL + img,
				img_icon, ImageLoaderTool.options_normal);
		img_icon.setCallImageState(new ZoomableImageView.ICallImageState() {

			@Override
			public void resetBack() {

			}

			@Override
			public void changBack() {

			}
		});
	}

	private void setListeners() {
		img_share.setOnClickListener(this);
		img_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (intent == null) {
			intent = new Intent();
		}
		// Only the back button has an action; a click on img_share goes to the default branch and
		// does nothing.
		switch (v.getId()) {
		case R.id.img_back:
			// Finishing the activity closes the whole pager, not just this page.
			getActivity().finish();
			break;
		default:
			break;
		}
	}

}
