/*
 * Shows one order passed in from the order list and, once the server's detail reply has arrived,
 * lets the user go on to payment. onCreate takes the order from the incoming intent and requests
 * its detail by order number. initView fills the labels from that order and locks the pay button
 * for some states. onEvent stores the reply in response, and the pay click builds the payment
 * screen's extras from both response and the passed order.
 */
package com.sytenia.mobile.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.activity.product.PayActivity;
import com.sytenia.mobile.common.util.JsonTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.entity.order.OrderDetailView;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.GetOrderDetailReq;
import com.sytenia.mobile.httpclient.response.GetOrderDetailRes;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 订单详情
 */
public class OrderInfoActivity extends BaseFragmentActivity {
	OrderDetailView details;
	/**
	 * Stays null until a detail reply succeeds, and the pay click does nothing before then.
	 */
	GetOrderDetailRes response;//要预定的产品信息
	
	ImageView img_back;
	private TextView tv_name;
	private TextView tv_time;
	private TextView tv_one_price;
	private TextView tv_num;
	private TextView tv_price;
	private TextView tv_tel_name;
	private TextView tv_phone;
	TextView tv_pay;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// details must be set before initView runs, because both initView and the detail request
		// below read it without a null check.
		intent = getIntent();
		details = (OrderDetailView) intent.getSerializableExtra("details");
		setContentView(R.layout.activity_orderinfo);
		super.onCreate(savedInstanceState);
		addLoading(this.frame);
		this.httpService = new HttpService();
		// The session flag and the member id fall back to "" when there is no user.
		this.httpService.ANDROID_URL_ORDERDETAIL(this, new GetOrderDetailReq(BaseApplication.getIntance().getUserInfo()==null?"":BaseApplication.getIntance().getUserInfo().getWu_onlyflag(),details.getOrdernum(),BaseApplication.getIntance().getUserInfo()==null?"":BaseApplication.getIntance().getUserInfo().getMemberid()));
	}
	
	protected void initView() {
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_one_price = (TextView) findViewById(R.id.tv_one_price);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_tel_name = (TextView) findViewById(R.id.tv_tel_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_pay = (TextView) findViewById(R.id.tv_pay);
		this.frame = (FrameLayout) findViewById(R.id.frame);
		img_back = (ImageView) findViewById(R.id.img_back);
		
		tv_name.setText(details.getTitle());
		tv_time.setText(details.getDeparturetime());
		tv_one_price.setText("¥ "+details.getPrice());
		tv_num.setText(details.getPnum());
		if(details.getCu() != null){
			// With a coupon, the total is rounded half-up to whole units and the coupon money is
			// then subtracted. For example, a total of 199.5 with a coupon of 20 gives 200 − 20 =
			// 180, shown as ¥ 180.
			tv_price.setText("¥ "+new BigDecimal(details.getTotalprice()).setScale(0, BigDecimal.ROUND_HALF_UP).subtract(new BigDecimal(details.getCu().getCoupon().getMoney())));
		}else{
			tv_price.setText("¥ "+details.getTotalprice());
		}
		
		tv_tel_name.setText(details.getContact());
		tv_phone.setText(details.getPhone());
		// States 4, 5 and 2 each grey out and disable the pay button with a matching label; any
		// other state leaves the button as the layout defines it.
		if (details.getState().equals("4")) {// 支付中
			tv_pay.setText("支付中");
			tv_pay.setBackgroundResource(R.color.grey);
			tv_pay.setEnabled(false);
		}else if (details.getState().equals("5")) {// 已支付
			tv_pay.setText("已支付");
			tv_pay.setBackgroundResource(R.color.grey);
			tv_pay.setEnabled(false);
		}else if (details.getState().equals("2")) {// 已取消
			tv_pay.setText("订单已取消");
			tv_pay.setBackgroundResource(R.color.grey);
			tv_pay.setEnabled(false);
		}
	}

	@Override
	protected void setListeners() {
		img_back.setOnClickListener(this);
		tv_pay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// intent already holds the incoming intent from onCreate, so the payment extras are added
		// alongside the existing details extra.
		if (intent == null) {
			intent = new Intent();
		}
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.tv_pay:
			// order detail not loaded yet
			if (response == null) {
				break;
			}
			intent.putExtra("listcoupon", (Serializable)response.getCouponList());
			intent.putExtra("time", response.getRemainingtime());
			intent.putExtra("ordernum", response.getOrderDetail().getOrdernum());
			intent.putExtra("banner", response.getOrderDetail().getShowPic());
			// A null subtitle adds nothing to the title.
			intent.putExtra("title", details.getTitle()+(details.getSubtitle() == null?"":details.getSubtitle()));
			intent.putExtra("date", response.getOrderDetail().getDeparturetime());
			intent.putExtra("num", response.getOrderDetail().getPnum());
			intent.putExtra("price", response.getOrderDetail().getPrice());
			if(details.getCu() != null){
				// This is the same coupon-adjusted amount as the price label, so the payment
				// screen receives the figure shown here.
				intent.putExtra("pricesale", ""+new BigDecimal(details.getTotalprice()).setScale(0, BigDecimal.ROUND_HALF_UP).subtract(new BigDecimal(details.getCu().getCoupon().getMoney())));
			}else{
				intent.putExtra("pricesale", details.getTotalprice());
			}
			intent.setClass(this, PayActivity.class);
			startActivity(intent);
			// This screen closes as soon as the payment screen is started.
			finish();
			break;
		}
	}

	@Override
	public void onEvent(XhlResultPack acyMsg) {
		if (acyMsg.Match(this.httpService, "/order/detail")) {
			super.onEvent(acyMsg);
			if (acyMsg.Success()) {
				// On failure response keeps its earlier value, so paying stays blocked until a
				// reply succeeds.
				response = JsonTool.jsonToBean(acyMsg.getSuccessData().toString(),GetOrderDetailRes.class);
			}else{
				Utils.showTextToast(this, acyMsg.getMessage());
			}
		}
	}

	@Override
	public void onEvent(String method) {
		if (method.equals("/order/detail")) {
			// Sends the detail request again with the same order number and user fields as
			// onCreate.
			this.httpService.ANDROID_URL_ORDERDETAIL(this, new GetOrderDetailReq(BaseApplication.getIntance().getUserInfo()==null?"":BaseApplication.getIntance().getUserInfo().getWu_onlyflag(),details.getOrdernum(),BaseApplication.getIntance().getUserInfo()==null?"":BaseApplication.getIntance().getUserInfo().getMemberid()));
		}
	}
}
