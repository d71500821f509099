/*
 * Shows an order's details with a countdown, lets the user pick a coupon and one of two payment
 * channels, and runs the chosen payment. Intent extras fill the fields in onCreate. setData binds
 * them to the views and builds the selection maps shared with the two adapters. The pay button
 * sends an order request, and replies come back through the onEvent overloads, which either launch
 * the WeChat client via AppWXPay or run the Alipay PayTask on a worker thread whose result returns
 * through mHandler. A confirmed payment relabels the button, and onDestroy posts a PAYORDER event
 * when it sees that label.
 */
package com.sytenia.mobile.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.Result;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.AppWXPay;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.activity.product.adapter.CouponAdapter;
import com.sytenia.mobile.activity.product.adapter.PayAdapter;
import com.sytenia.mobile.common.customview.CustomListView;
import com.sytenia.mobile.common.customview.MyGridView;
import com.sytenia.mobile.common.util.ImageLoaderTool;
import com.sytenia.mobile.common.util.JsonTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.common.view.eventBus.EventCache;
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.constant.Constant;
import com.sytenia.mobile.entity.order.CouponUser;
import com.sytenia.mobile.entity.pay.WXPay;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.http.WXPayHttpService;
import com.sytenia.mobile.httpclient.request.ScanPayReqData;
import com.sytenia.mobile.httpclient.request.ZfbPayOrderReq;
import com.sytenia.mobile.httpclient.request.ZfbPayResultReq;
import com.sytenia.mobile.httpclient.response.AppRes;
import com.sytenia.mobile.httpclient.response.ZfbPayOrderRes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayActivity extends BaseFragmentActivity {

	Button bt_pay;
	CustomListView listview_coupon;
	MyGridView gridview_coupon;

	TextView tv_name;
	TextView tv_price;
	TextView tv_productno;
	TextView tv_date;
	TextView tv_num;
	TextView tv_price_total;
	TextView tv_time;
	ImageView img_back;
	ImageView img_icon;
	LinearLayout ll_coupon;

	CouponAdapter couponAdapter;
	PayAdapter payAdapter;

	List<CouponUser> couponList;
	Long time;
	String ordernum;
	String banner;
	String title;
	String pricesale;
	String price;
	String date;
	String num;

	/**
	 * These map list positions to checked state; the same map instances are passed to
	 * CouponAdapter and PayAdapter, so both sides read and write one shared state.
	 */
	public Map<Integer, Boolean> isSelected;
	public Map<Integer, Boolean> isSelectedPay;
	/**
	 * Icons for the payment grid; index 0 is the WeChat entry and index 1 the Alipay entry,
	 * matching the two branches in onClick.
	 */
	int[] imgs = { R.drawable.icon_pay_weixin, R.drawable.icon_pay_zhifu };

	/**
	 * Message codes for mHandler; SDK_PAY_FLAG carries the Alipay result string back from the
	 * payment thread.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * Created during activity construction on the main thread, so messages sent from the Alipay
	 * worker thread are handled where views and toasts can be used.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG:
				new Result((String) msg.obj);
				// Picks the last coupon index whose flag is true; with three coupons all flagged,
				// pos ends at 2. Without coupons isSelected is null and pos stays -1.
				int pos = -1;
				if (isSelected != null) {
					for (int i = 0; i < isSelected.size(); i++) {
						if (isSelected.get(i)) {
							pos = i;
						}
					}
				}

				// Reports the raw Alipay result string to the server with the chosen coupon id, or
				// a null coupon when pos is -1; the reply arrives as /zfb/zfbPayResult in onEvent.
				if (pos != -1) {
					httpService.ANDROID_URL_ZFBPAYRESULT(
							PayActivity.this,
							new ZfbPayResultReq(
									BaseApplication.getIntance().getUserInfo()
											.getWu_onlyflag(), ordernum,
									couponList.get(pos).getId().toString(),
									(String) msg.obj));
				} else {
					httpService.ANDROID_URL_ZFBPAYRESULT(
							PayActivity.this,
							new ZfbPayResultReq(
									BaseApplication.getIntance().getUserInfo()
											.getWu_onlyflag(), ordernum, null,
									(String) msg.obj));
				}
				break;
			case SDK_CHECK_FLAG: {
				Toast.makeText(PayActivity.this, "检查结果为：" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};
	/**
	 * Started in setData and cancelled in onDestroy.
	 */
	CountDownTimer mTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// All order data is read before the layout and base setup so that setData has it to show.
		intent = getIntent();
		couponList = (List<CouponUser>) intent.getSerializableExtra("listcoupon");
		// Remaining validity in milliseconds; a missing extra gives 0, so the countdown finishes
		// almost at once.
		time = intent.getLongExtra("time", 0);
		ordernum = intent.getStringExtra("ordernum");
		banner = intent.getStringExtra("banner");
		title = intent.getStringExtra("title");
		pricesale = intent.getStringExtra("pricesale");
		price = intent.getStringExtra("price");
		date = intent.getStringExtra("date");
		num = intent.getStringExtra("num");

		this.setContentView(R.layout.activity_pay);
		super.onCreate(savedInstanceState);
		// setData reads the view fields that initView assigns, so it must not run before they are
		// bound; the HTTP services are only needed once the user taps pay or an event arrives.
		setData();
		wxHttpService = new WXPayHttpService();
		httpService = new HttpService();
	}

	@Override
	protected void initView() {
		listview_coupon = (CustomListView) findViewById(R.id.listview_coupon);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_productno = (TextView) findViewById(R.id.tv_productno);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_price_total = (TextView) findViewById(R.id.tv_price_total);
		tv_time = (TextView) findViewById(R.id.tv_time);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_icon = (ImageView) findViewById(R.id.img_icon);
		gridview_coupon = (MyGridView) findViewById(R.id.gridview_coupon);
		bt_pay = (Button) findViewById(R.id.bt_pay);

		ll_coupon = (LinearLayout) findViewById(R.id.ll_coupon);

	}

	private void setData() {

		tv_name.setText(title);
		tv_price.setText(price);
		tv_productno.setText("订单编码：" + ordernum);
		tv_date.setText("出行日期：" + date);
		tv_num.setText("出行人数：" + num);
		tv_price_total.setText("¥ " + pricesale);

		ImageLoaderTool.imageLoader.displayImage(Config.BASE_URL + banner,
				img_icon, ImageLoaderTool.options);

		// 判断是否有优惠券
		if (couponList == null || couponList.size() == 0) {
			// With no coupons the section is hidden and isSelected stays null, which is what makes
			// the coupon index searches yield -1.
			ll_coupon.setVisibility(View.GONE);
		} else {
			// Every coupon starts flagged, so with no changes the index search picks the last
			// coupon.
			isSelected = new HashMap<Integer, Boolean>();
			for (int i = 0; i < couponList.size(); i++) {
				isSelected.put(i, true);
			}
			couponAdapter = new CouponAdapter(this, couponList, isSelected);
			listview_coupon.setAdapter(couponAdapter);
		}

		// One payment channel is selected at a time; WeChat at index 0 starts selected.
		isSelectedPay = new HashMap<Integer, Boolean>();
		for (int i = 0; i < 2; i++) {
			if (i == 0) {
				isSelectedPay.put(i, true);
			} else {
				isSelectedPay.put(i, false);
			}
		}
		payAdapter = new PayAdapter(this, imgs, isSelectedPay);
		gridview_coupon.setAdapter(payAdapter);

		// Ticks every 1000 ms; onTick turns the remaining milliseconds into whole seconds, so
		// 90500 ms passes 90 to Utils.convert.
		mTimer = new CountDownTimer(time, 1000) {// 根据参数创建倒计时的实例对象

					@Override
					public void onTick(long millisUntilFinished) {
						tv_time.setText("剩余时间："
								+ Utils.convert((int) (millisUntilFinished / 1000)));
					}

					@Override
					public void onFinish() {
						tv_time.setText("订单已失效");
					}
				};
		mTimer.start();
	}

	@Override
	protected void setListeners() {
		img_back.setOnClickListener(this);
		bt_pay.setOnClickListener(this);
		listview_coupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}

		});

		gridview_coupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Toggles the tapped row's checkbox at once. The loop then makes the tapped
				// position the only true entry, e.g. tapping 1 gives {0:false, 1:true}.
				// notifyDataSetChanged then redraws all rows from the map.
				PayAdapter.ViewHolder vHollder = (PayAdapter.ViewHolder) view
						.getTag();
				vHollder.cb_select.toggle();
				for (int i = 0; i < isSelectedPay.size(); i++) {
					if (i == position) {
						isSelectedPay.put(position, true);
					} else {
						isSelectedPay.put(i, false);
					}
				}
				payAdapter.notifyDataSetChanged();
			}

		});

	}

	@Override
	public void onClick(View v) {
		if (intent == null)
			intent = new Intent();
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.bt_pay:
			// Same last-true coupon search as in mHandler; -1 means no coupon id is sent.
			int pos = -1;
			if (isSelected != null) {
				for (int i = 0; i < isSelected.size(); i++) {
					if (isSelected.get(i)) {
						pos = i;
					}
				}
			}

			// The button stays disabled while a payment is in flight; every failure branch below
			// and in onEvent re-enables it, and the success path leaves it disabled.
			bt_pay.setEnabled(false);
			Utils.showDialog(getSupportFragmentManager());
			// Runs the branch of the selected channel: index 0 goes through WeChat, index 1
			// through Alipay.
			for (int i = 0; i < isSelectedPay.size(); i++) {
				if (isSelectedPay.get(i)) {
					if (i == 0) {
						boolean isPaySupported = false;
						IWXAPI msgApi = WXAPIFactory.createWXAPI(this,
								Config.APP_id);
						// Only clients whose reported API level is at or above this threshold are
						// treated as able to pay.
						if (msgApi.getWXAppSupportAPI() >= 0x22000001) {
							isPaySupported = true;
						} else {
							isPaySupported = false;
						}

						if (!msgApi.isWXAppInstalled()) {
							Utils.showTextToast(this, "您的手机未安装微信，请安装后尝试支付");
							Utils.cancelDialog();
							bt_pay.setEnabled(true);
						} else if (isPaySupported) {
							Constant.wxPayOrShare = 1;

							if (pos != -1) {
								// The reply comes back as /AppPayServlet in
								// onEvent(XhlResultPack).
								wxHttpService.sendOrder(this, new ScanPayReqData(
										Config.APP_id, ordernum, couponList.get(
												pos).getId().toString(), ""));
							} else {
								wxHttpService.sendOrder(this, new ScanPayReqData(
										Config.APP_id, ordernum, null, ""));
							}
						} else {
							Utils.showTextToast(this, "您的手机微信版本过低，请尝试其他支付方式");
							Utils.cancelDialog();
							bt_pay.setEnabled(true);
						}
					} else {

						if (pos != -1) {
							// The reply comes back as /zfb/zfbPayOrder, which starts the Alipay
							// client.
							httpService.ANDROID_URL_ZFBPAYORDER(
									this,
									new ZfbPayOrderReq(
											BaseApplication.getIntance()
													.getUserInfo()
													.getWu_onlyflag(),
											ordernum, couponList.get(pos)
													.getId().toString()));
						} else {
							httpService.ANDROID_URL_ZFBPAYORDER(
									this,
									new ZfbPayOrderReq(
											BaseApplication.getIntance()
													.getUserInfo()
													.getWu_onlyflag(),
											ordernum, null));
						}
					}
				}
			}

			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mTimer.cancel();

		// The button label is the only record of a confirmed payment, so PAYORDER is posted just
		// when a success branch in onEvent relabeled it.
		if (bt_pay.getText().toString().equals("已支付")) {
			EventCache.eventOverAll.post("PAYORDER");
		}
	}

	/**
	 * 微信支付
	 */
	AppRes response;

	/**
	 * Dispatches each server reply by service and path. The WeChat flow runs /AppPayServlet, then
	 * onEvent(WXPay), then /SearchServlet. The Alipay flow runs /zfb/zfbPayOrder, then mHandler,
	 * then /zfb/zfbPayResult.
	 */
	public void onEvent(XhlResultPack acyMsg) {

		if (acyMsg.Match(wxHttpService, "/AppPayServlet")) {
			Utils.cancelDialog();
			if (acyMsg.Success()) {
				// Kept in the field because onEvent(WXPay) later needs its order key for the
				// status query.
				response = (AppRes) acyMsg.getSuccessData();

				// Only the code 0000 launches the WeChat client; any other code shows the server's
				// message and re-enables the button.
				if (response.getErr_code().equals("0000")) {
					new AppWXPay(this, response);
				} else {
					bt_pay.setEnabled(true);
					Utils.showTextToast(this, response.getErr_msg());
				}

			} else {
				bt_pay.setEnabled(true);
				Utils.showTextToast(this, acyMsg.getMessage());
			}

		} else if (acyMsg.Match(wxHttpService, "/SearchServlet")) {
			// Success confirms the WeChat payment: the button is relabeled and greyed, which
			// onDestroy checks.
			if (acyMsg.Success()) {
				Utils.showTextToast(this, "支付成功");
				bt_pay.setText("已支付");
				bt_pay.setBackgroundResource(R.color.grey);
			} else {
				bt_pay.setEnabled(true);
				Utils.showTextToast(this, acyMsg.getMessage());
			}
		} else if (acyMsg.Match(httpService, "/zfb/zfbPayOrder")) {
			Utils.cancelDialog();
			if (acyMsg.Success()) {
				final ZfbPayOrderRes response = (ZfbPayOrderRes) JsonTool
						.jsonToBean(acyMsg.getSuccessData().toString(),
								ZfbPayOrderRes.class);
				if (response != null) {
					// Joins the pieces into the string passed to PayTask; for order info k=v, sign
					// S and type T this gives k=v&sign="S"&T.
					final String payInfo = response.getOrderInfo() + "&sign=\""
							+ response.getSign() + "\"&"
							+ response.getSignType();

					// PayTask.pay blocks while the Alipay client runs, so it runs on a new thread
					// and posts its result to mHandler.
					Runnable payRunnable = new Runnable() {
						@Override
						public void run() {
							// 构造PayTask 对象
							PayTask alipay = new PayTask(PayActivity.this);
							// 调用支付接口，获取支付结果
							String result = alipay.pay(payInfo, true);

							Message msg = new Message();
							msg.what = SDK_PAY_FLAG;
							msg.obj = result;
							mHandler.sendMessage(msg);
						}
					};

					// 必须异步调用
					Thread payThread = new Thread(payRunnable);
					payThread.start();
				} else {
					bt_pay.setEnabled(true);
					Utils.showTextToast(PayActivity.this,
							"订单信息异常");
				}
			} else {
				bt_pay.setEnabled(true);
				Utils.showTextToast(PayActivity.this,
						acyMsg.getMessage());
			}
		} else if (acyMsg.Match(httpService, "/zfb/zfbPayResult")) {
			// Same confirmation handling as /SearchServlet, for the Alipay flow.
			if (acyMsg.Success()) {
				Utils.showTextToast(this, "支付成功");
				bt_pay.setText("已支付");
				bt_pay.setBackgroundResource(R.color.grey);
			} else {
				bt_pay.setEnabled(true);
				Utils.showTextToast(PayActivity.this, acyMsg.getMessage());
			}
		}

	}

	/**
	 * Runs after the WeChat client returns. Error code 0 queries the payment status with the order
	 * key from the stored AppPayServlet response, so that reply must already have arrived. Any
	 * other code closes the dialog and restores the button.
	 */
	public void onEvent(WXPay pay) {
		if (pay.getErrorCode() == 0) {
			wxHttpService.ANDROID_SEARCH(this, response.getOrderKey());
		} else {
			Utils.cancelDialog();
			bt_pay.setEnabled(true);
		}
	}

}
