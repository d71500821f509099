/*
 * Adapter for a list of plain strings that writes each string into the tv_item text view of the
 * row layout it is given. CommonAdapter creates and reuses the rows.
 */
package com.sytenia.mobile.activity.mainFragment.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.sytenia.mobile.R;
import com.sytenia.mobile.common.adapter.CommonAdapter;
import com.sytenia.mobile.common.adapter.CommonViewHolder;

import java.util.List;

/**
 * 我的：菜单列表，每行一个名称
 */
public class MeAdapter extends CommonAdapter<String> {
	public MeAdapter(Context context, List<String> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(CommonViewHolder helper, String item, ViewGroup parent) {
		helper.setText(R.id.tv_item, item);
	}

}
