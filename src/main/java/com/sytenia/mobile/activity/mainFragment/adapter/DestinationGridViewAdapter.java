/*
 * Binds each Code's value text to the tv_text view of a grid cell; DestinationAdapter creates one
 * of these per destination group to fill that group's nested grid.
 */
package com.sytenia.mobile.activity.mainFragment.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.sytenia.mobile.R;
import com.sytenia.mobile.common.adapter.CommonAdapter;
import com.sytenia.mobile.common.adapter.CommonViewHolder;
import com.sytenia.mobile.entity.product.Code;

import java.util.List;

public class DestinationGridViewAdapter extends CommonAdapter<Code> {
    public DestinationGridViewAdapter(Context context, List<Code> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(CommonViewHolder helper, Code item, ViewGroup parent) {
        helper.setText(R.id.tv_text, item.getValue());
    }
}
