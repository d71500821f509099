/*
 * Base list adapter in which every row uses one layout. getView gets a CommonViewHolder for the
 * row, reusing the recycled view when it can. It then passes the holder and the row's item to the
 * subclass's convert.
 */
package com.sytenia.mobile.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器：每一行用同一个布局，子类只需在 convert 中把数据绑定到 CommonViewHolder 上。
 *
 * @param <T> 列表数据类型
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	/** 数据源，子类可直接增删后调用 notifyDataSetChanged */
	protected List<T> mDatas;
	protected LayoutInflater mInflater;
	/** 每一行的布局 id */
	protected final int mItemLayoutId;

	public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
		this.mContext = context;
		this.mDatas = mDatas;
		this.mInflater = LayoutInflater.from(context);
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		// A null data list counts as empty, so the list asks for no rows.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so a row's id changes when items are inserted or removed before
		// it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonViewHolder helper = CommonViewHolder.get(mContext, convertView, parent,
				mItemLayoutId, position);
		convert(helper, getItem(position), parent);
		return helper.getConvertView();
	}

	/**
	 * 把一行数据绑定到行视图上
	 *
	 * @param helper 当前行的 ViewHolder（getPosition() 为当前行号）
	 * @param item   当前行的数据
	 * @param parent 列表本身
	 */
	public abstract void convert(CommonViewHolder helper, T item, ViewGroup parent);
}
