/*
 * Binds the user's order list, showing each order's 1-based index, title, number, quantity, time,
 * price and a status text mapped from a state code. The delete icon is shown only for state "1",
 * and confirming its dialog sends an order cancel request and records that row's position. The
 * reply comes through the global event bus to onEvent, which on success sets that row to state "2"
 * and redraws, so the row shows as cancelled and hides the icon.
 */
package com.sytenia.mobile.activity.user.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.common.adapter.CommonAdapter;
import com.sytenia.mobile.common.adapter.CommonViewHolder;
import com.sytenia.mobile.common.util.ImageLoaderTool;
import com.sytenia.mobile.common.util.LogTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.common.view.eventBus.EventCache;
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.entity.order.OrderDetailView;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.ChanleOrderReq;

import java.math.BigDecimal;
import java.util.List;

public class OrderAdapter extends CommonAdapter<OrderDetailView> {
	
	private HttpService httpService = new HttpService();
	private Drawable drawableLeft;
	/**
	 * Position of the row whose cancel was last confirmed; onEvent updates this index.
	 */
	private int position;
	public OrderAdapter(Context context, List<OrderDetailView> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		// Registration lets onEvent receive the cancel reply.
		EventCache.eventOverAll.register(this);
	}

	@Override
	public void convert(final CommonViewHolder helper, final OrderDetailView item, ViewGroup parent) {
		ImageView img = helper.getView(R.id.img_ban);
		ImageView img_delete = helper.getView(R.id.img_delete);
		TextView view = helper.getView(R.id.tv_order);
		LogTool.E("position", helper.getPosition()+"");
		// The adapter position is 0-based, so 1 is added for display.
		helper.setText(R.id.tv_index,""+(helper.getPosition()+1));
		helper.setText(R.id.tv_name,"产品："+item.getTitle()+(item.getSubtitle()==null?"":item.getSubtitle()));
		helper.setText(R.id.tv_num,"订单编号："+item.getOrdernum());
		helper.setText(R.id.tv_pnum,"数量："+item.getPnum());
		helper.setText(R.id.tv_time,"下单时间："+item.getAddtime());
		if (item.getCu()!=null) {
			// With a coupon, the total is rounded half-up to a whole number and the coupon money
			// is subtracted; for example, a total of 99.50 becomes 100, and a 10 coupon shows "¥
			// 90". Without a coupon, the raw total text is shown with no prefix.
			helper.setText(R.id.tv_price,"¥ "+new BigDecimal(item.getTotalprice()).setScale(0,BigDecimal.ROUND_HALF_UP).subtract(new BigDecimal(item.getCu().getCoupon().getMoney())));
		}else{
			helper.setText(R.id.tv_price,item.getTotalprice());
		}
		// State codes "1" to "6" each set a status text; only "1" shows the delete icon, and any
		// other code leaves both the text and the icon as they were.
		if (item.getState().equals("1")) {
			helper.setText(R.id.tv_order,"订单状态：待支付");
			img_delete.setVisibility(View.VISIBLE);
		}else if(item.getState().equals("2")){
			helper.setText(R.id.tv_order,"订单状态：取消");
			img_delete.setVisibility(View.GONE);
		}else if(item.getState().equals("3")){
			helper.setText(R.id.tv_order,"订单状态：超期");
			img_delete.setVisibility(View.GONE);
		}else if(item.getState().equals("4")){
			helper.setText(R.id.tv_order,"订单状态：支付中");
			img_delete.setVisibility(View.GONE);
		}else if(item.getState().equals("5")){
			helper.setText(R.id.tv_order,"订单状态：已支付");
			img_delete.setVisibility(View.GONE);
		}else if(item.getState().equals("6")){
			helper.setText(R.id.tv_order,"订单状态：未知");
			img_delete.setVisibility(View.GONE);
		}
		ImageLoaderTool.imageLoader.displayImage(Config.BASE_URL+item.getShowPic(), img, ImageLoaderTool.options);
		img_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage("确认删除此订单吗？");
				builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The position is read when the user confirms, so it is the row's position
						// at that moment.
						position = helper.getPosition();
						httpService.ANDROID_URL_ORDERCHANLE(mContext, new ChanleOrderReq(BaseApplication.getIntance().getUserInfo().getWu_onlyflag(),item.getOrdernum()));
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});
	}
	
	
	
	public void onEvent(XhlResultPack acyMsg) {
		// Only this adapter's own HttpService replies on the cancel path are handled.
		if (acyMsg.Match(httpService,"/order/chanle")) {
			if (acyMsg.Success()) {
				// "2" is the code the binding above shows as cancelled, and it also hides the
				// delete icon.
				mDatas.get(position).setState("2");
				notifyDataSetChanged();
			} else {
				Utils.showTextToast(mContext, acyMsg.getMessage());
			}
		}
	}
}
