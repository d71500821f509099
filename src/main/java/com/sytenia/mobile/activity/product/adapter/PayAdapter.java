/*
 * Grid of payment methods. Each cell shows one icon from imgs and a check box whose state is read
 * from the isSelected map shared with the payment page and keyed by cell position. The map is only
 * read here, so the page changes it and then refreshes the grid.
 */
package com.sytenia.mobile.activity.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.sytenia.mobile.R;

import java.util.Map;

/**
 * 支付方式：每格一个支付图标和勾选框，勾选状态取自支付页的 isSelectedPay（按位置）
 */
public class PayAdapter extends BaseAdapter {
	private Context context;
	private int[] imgs;
	private Map<Integer, Boolean> isSelected;

	public PayAdapter(Context context, int[] imgs, Map<Integer, Boolean> isSelected) {
		this.context = context;
		this.imgs = imgs;
		this.isSelected = isSelected;
	}

	@Override
	public int getCount() {
		return imgs.length;
	}

	@Override
	public Object getItem(int position) {
		return imgs[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.pay_gridview_item, parent, false);
			holder.img_pay = (ImageView) convertView.findViewById(R.id.img_pay);
			holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.img_pay.setImageResource(imgs[position]);
		// Needs a Boolean entry for every position from 0 to imgs.length - 1. A missing entry
		// unboxes null and throws.
		holder.cb_select.setChecked(isSelected.get(position));
		return convertView;
	}

	public class ViewHolder {
		ImageView img_pay;
		public CheckBox cb_select;
	}
}
