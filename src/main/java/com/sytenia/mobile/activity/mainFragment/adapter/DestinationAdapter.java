/*
 * Lists destination groups, each a title over a nested grid of Code entries. For every group
 * convert builds a DestinationGridViewAdapter over the group's code list. A tap on a grid cell
 * opens either trip details or destination details, depending on that entry's bk2 value.
 */
package com.sytenia.mobile.activity.mainFragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.mainFragment.DestinationInfoActivity;
import com.sytenia.mobile.activity.product.TripInfoActivity;
import com.sytenia.mobile.common.adapter.CommonAdapter;
import com.sytenia.mobile.common.adapter.CommonViewHolder;
import com.sytenia.mobile.common.customview.MyGridView;
import com.sytenia.mobile.entity.product.CodeForm;

import java.util.List;

public class DestinationAdapter extends CommonAdapter<CodeForm> {

    /**
     * Created on the first tap and reused for every later tap from any row.
     */
    private Intent intent;

    public DestinationAdapter(Context context, List<CodeForm> mDatas, int itemLayoutId) {

        super(context, mDatas, itemLayoutId);

    }

    @Override
    public void convert(CommonViewHolder helper, final CodeForm item, ViewGroup parent) {
        helper.setText(R.id.tv_title, item.getName());
        MyGridView gridView = helper.getView(R.id.myrGridView);
        // A fresh grid adapter and click listener are made on each bind, so a recycled row shows,
        // and reacts for, the group now at its position.
        DestinationGridViewAdapter adapter = new DestinationGridViewAdapter(mContext, item
                .getCodeList(), R.layout.destination_new_gridview_item);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (intent == null) {
                    intent = new Intent();
                }

                // Only a bk2 of exactly "1" sends the entry's key as productno to
                // TripInfoActivity; any other value passes the whole Code plus the group's type to
                // DestinationInfoActivity.
                if (item.getCodeList().get(position).getBk2().equals("1")) {
                    intent.setClass(mContext, TripInfoActivity.class);
                    intent.putExtra("productno", item.getCodeList().get(position).getKey());
                } else {
                    intent.setClass(mContext, DestinationInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Code", item.getCodeList().get(position));
                    intent.putExtra("type", item.getType());
                    intent.putExtras(bundle);
                }
                mContext.startActivity(intent);

            }
        });

    }
}
