/*
 * Fills the label of each list cell with the value text of one Code entry; the list and item
 * layout are passed straight to CommonAdapter.
 */
package com.sytenia.mobile.activity.mainFragment.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.sytenia.mobile.R;
import com.sytenia.mobile.common.adapter.CommonAdapter;
import com.sytenia.mobile.common.adapter.CommonViewHolder;
import com.sytenia.mobile.entity.product.Code;

import java.util.List;

public class CodeAdapter extends CommonAdapter<Code> {
    public CodeAdapter(Context context, List<Code> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(CommonViewHolder helper, Code item, ViewGroup parent) {
        helper.setText(R.id.tv_code_label, item.getValue());
    }

}
