/*
 * Binds blog image entities to grid cells: an entity flagged as last becomes the add-picture tile,
 * and every other entity has its file path loaded into the same image view.
 */
package com.sytenia.mobile.activity.mainFragment.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytenia.mobile.R;
import com.sytenia.mobile.common.adapter.CommonAdapter;
import com.sytenia.mobile.common.adapter.CommonViewHolder;
import com.sytenia.mobile.entity.blog.BlogImgEntity;

import java.util.List;

public class BlogAdapter extends CommonAdapter<BlogImgEntity> {

    public BlogAdapter(Context context, List<BlogImgEntity> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(CommonViewHolder helper, final BlogImgEntity item, ViewGroup parent) {
        ImageView img_icon;
        img_icon = helper.getView(R.id.img_icon);
        // The last flag marks the trailing placeholder tile, so it gets a fixed drawable instead
        // of a path load.
        if (item.isLast()) {
            img_icon.setImageResource(R.drawable.icon_addshow);
        } else {
            helper.setImageByUrlId(R.id.img_icon, item.getFilePath());
        }
    }
}
