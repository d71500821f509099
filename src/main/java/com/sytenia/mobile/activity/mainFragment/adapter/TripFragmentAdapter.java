/*
 * Binds product records to list rows showing image, label, title, place, price and a "收藏"
 * (collect) toggle. Tapping the toggle opens login when no user is signed in; otherwise it stores
 * the row position and sends an add-collection request through the adapter's own HttpService. The
 * constructor registers the adapter on the global event bus, so onEvent receives the
 * "/product/addCollection" reply, flips the stored record's collection flag and redraws the rows.
 */
package com.sytenia.mobile.activity.mainFragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.login.LoginActivity;
import com.sytenia.mobile.common.adapter.CommonAdapter;
import com.sytenia.mobile.common.adapter.CommonViewHolder;
import com.sytenia.mobile.common.util.ImageLoaderTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.common.view.eventBus.EventCache;
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.entity.product.ProductAndPriceForm;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.CollectionProductReq;

import java.util.List;

public class TripFragmentAdapter extends CommonAdapter<ProductAndPriceForm> {
	/**
	 * Row of the last collect tap; onEvent uses it to find the record to update.
	 */
	private int position;
	/**
	 * Reassigned for every bound row, so it only ever holds the icon of the latest row.
	 */
	private Drawable drawableLeft;
	private HttpService httpService = new HttpService();

	public TripFragmentAdapter(Context context, List<ProductAndPriceForm> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		EventCache.eventOverAll.register(this);
	}

	@Override
	public void convert(final CommonViewHolder helper, final ProductAndPriceForm item, ViewGroup parent) {
		ImageView img = helper.getView(R.id.img_bg);
		ImageLoaderTool.imageLoader.displayImage(Config.BASE_URL + item.getShowPic(), img, ImageLoaderTool.options);
		helper.setText(R.id.tv_classes, item.getLableName());
		helper.setText(R.id.tv_name, item.getTitle() != null ? item.getTitle() : "" + item.getSubtitle() != null ? item.getSubtitle() : "");
		helper.setText(R.id.tv_location, item.getBk1());
		helper.setText(R.id.tv_price, item.getPrice());
		final TextView tv_collection = helper.getView(R.id.tv_collection);

		// "1" means collected and shows the selected icon; any other value shows the plain one.
		if (item.getCollection().equals("1")) {
			drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_collection_sel);
		} else {
			drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_collection);
		}
		// setCompoundDrawables uses the drawable's bounds as given, so they must be set here or
		// the icon would have no size.
		drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
		tv_collection.setCompoundDrawables(drawableLeft, null, null, null);
		tv_collection.setText("收藏");

		tv_collection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no signed-in user the tap only opens LoginActivity and sends no request.
				if (BaseApplication.getIntance().getUserInfo() == null) {
					Intent intent = new Intent();
					intent.setClass(mContext, LoginActivity.class);
					mContext.startActivity(intent);
				} else {
					position = helper.getPosition();
					// The request carries the user's only-flag and the product number.
					httpService.ANDROID_URL_ADDCOLLECTION(
							mContext,
							new CollectionProductReq(BaseApplication.getIntance().getUserInfo() != null ? BaseApplication.getIntance().getUserInfo().getWu_onlyflag()
									: "", item.getProductno()));
				}
			}
		});
	}

	public void onEvent(XhlResultPack acyMsg) {
		if (acyMsg.Match(httpService, "/product/addCollection")) {
			if (acyMsg.Success()) {
				// The local flag is flipped rather than read from the reply: "1" becomes "2", any
				// other value becomes "1", and the redraw then picks the matching icon.
				if (mDatas.get(position).getCollection().equals("1")) {
					mDatas.get(position).setCollection("2");
				} else {
					mDatas.get(position).setCollection("1");
				}
				notifyDataSetChanged();
			} else {
				Utils.showTextToast(mContext, acyMsg.getMessage());
			}
		}
	}
}
