/*
 * Binds each ProductForm to a list row: CommonAdapter supplies the view holder and calls convert
 * for each item, which fills the introduction and price text and loads the first banner image
 * through the shared image loader.
 */
package com.sytenia.mobile.activity.product.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytenia.mobile.R;
import com.sytenia.mobile.common.adapter.CommonAdapter;
import com.sytenia.mobile.common.adapter.CommonViewHolder;
import com.sytenia.mobile.common.util.ImageLoaderTool;
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.entity.product.ProductForm;

import java.util.List;

public class HotAdapter extends CommonAdapter<ProductForm>
{
	public HotAdapter(Context context, List<ProductForm> mDatas, int itemLayoutId)
	{
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(CommonViewHolder helper, ProductForm item, ViewGroup parent)
	{
		ImageView img_icon=helper.getView(R.id.img_icon);
		// A null subtitle adds nothing, so the row reads as the title alone rather than ending in
		// "null".
		helper.setText(R.id.tv_introduce, item.getTitle()+(item.getSubtitle()==null?"":item.getSubtitle()));
		// Only the first price entry is shown; an empty price list throws here.
		helper.setText(R.id.tv_price, item.getProductPriceList().get(0).getPrice());
		ImageLoaderTool.imageLoader.displayImage(Config.BASE_URL+item.getBannerList().get(0), img_icon, ImageLoaderTool.options);
	}
}
