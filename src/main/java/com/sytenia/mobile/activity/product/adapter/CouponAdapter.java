/*
 * Coupon list for the order and payment pages. Each row shows the coupon amount, its validity
 * period and a check box. The check state comes from the isSelected map shared with the page and
 * keyed by row position. The adapter only reads that map, so the page updates it and then
 * refreshes the list.
 */
package com.sytenia.mobile.activity.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sytenia.mobile.R;
import com.sytenia.mobile.entity.order.CouponUser;

import java.util.List;
import java.util.Map;

/**
 * 下单、支付页的优惠券列表：每行一个勾选框，勾选状态取自页面传入的 isSelected（按行号）
 */
public class CouponAdapter extends BaseAdapter {
	private Context context;
	private List<CouponUser> list;
	private Map<Integer, Boolean> isSelected;

	public CouponAdapter(Context context, List<CouponUser> list, Map<Integer, Boolean> isSelected) {
		this.context = context;
		this.list = list;
		this.isSelected = isSelected;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.coupon_select_item, parent, false);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.cBox = (CheckBox) convertView.findViewById(R.id.cBox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CouponUser item = list.get(position);
		holder.tv_price.setText("¥ " + item.getCoupon().getMoney());
		holder.tv_time.setText(item.getStartTime() + "至" + item.getEndTime());
		// Every row position needs an entry in isSelected. A missing key gives null, which throws
		// when unboxed to boolean.
		holder.cBox.setChecked(isSelected.get(position));
		return convertView;
	}

	public class ViewHolder {
		TextView tv_price;
		TextView tv_time;
		/**
		 * Public, unlike the other holder fields, so code outside the adapter can reach a row's
		 * check box through the view's tag.
		 */
		public CheckBox cBox;
	}
}
