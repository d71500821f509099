/*
 * Runs the online booking form for one product, passed in as the serialized "details" extra. It
 * shows the member-discounted price and a trip-date spinner, collects quantity, contact name, sex,
 * phone and a note, and lets the user tick at most one coupon. onCreate binds the layout, fills
 * the views in setData and requests the coupon list. onEvent then fills the coupon list from that
 * reply, or opens PayActivity when the order reply succeeds. The shared fields num, sale,
 * isSelected, pos and spinnerPos feed changPrice, which redraws every price after each quantity or
 * coupon change, and the submit request, which reads pos and spinnerPos.
 */
package com.sytenia.mobile.activity.product;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.activity.login.LoginActivity;
import com.sytenia.mobile.activity.product.adapter.CouponAdapter;
import com.sytenia.mobile.common.customview.CustomListView;
import com.sytenia.mobile.common.customview.SexDialog;
import com.sytenia.mobile.common.util.JsonTool;
import com.sytenia.mobile.common.util.LogTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.entity.order.CouponUser;
import com.sytenia.mobile.entity.product.TripForm;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.AccountSetReq;
import com.sytenia.mobile.httpclient.request.AddOrderReq;
import com.sytenia.mobile.httpclient.request.GetCouponListReq;
import com.sytenia.mobile.httpclient.response.AddOrderRes;
import com.sytenia.mobile.httpclient.response.ProductDetailRes;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderOnLineActivity extends BaseFragmentActivity {

	TextView tv_title;
	TextView tv_name;
	TextView tv_price;
	TextView tv_sex;
	TextView tv_prive_sale;
	TextView tv_submit;
	TextView tv_num;
	TextView tv_total;
	TextView tv_agio_percentage;
	TextView tv_agio;
	ImageView img_add;
	ImageView img_lose;
	ImageView img_back;
	Spinner Spinner01;
	AutoCompleteTextView act_name;
	AutoCompleteTextView act_phone;
	AutoCompleteTextView act_mark;
	LinearLayout ll_coupon;
	CustomListView listview_coupon;

	ProductDetailRes details;
	List<CouponUser> list;
	/**
	 * Member discount factor parsed from the user's sale string; every price here is multiplied by
	 * it.
	 */
	BigDecimal sale;

	CouponAdapter couponAdapter;

	/**
	 * Order quantity; it starts at 1 and the minus button never takes it below 1.
	 */
	int num = 1;
	private String[] date_list;// 选择服务日期
	private ArrayAdapter<String> adapter;
	/**
	 * Indexes details.getTripList() both for the submitted trip number and for the "date" extra.
	 */
	int spinnerPos = 0;// 选择的服务日期的位置

	/**
	 * Maps coupon index to ticked state, and the same map object is handed to CouponAdapter. Keys
	 * must run from 0 to size-1, because the loops here walk it by index.
	 */
	public Map<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This incoming intent is reused for later navigation, so its extras, including "details",
		// travel on to LoginActivity or PayActivity together with the ones added here.
		intent = getIntent();
		details = (ProductDetailRes) intent.getSerializableExtra("details");
		httpService = new HttpService();
		setContentView(R.layout.activity_orderonline);
		// setData reads the view fields, so it has to run after super.onCreate, not before.
		super.onCreate(savedInstanceState);
		setData();
		// The reply arrives in onEvent under "/coupon/list". Until then list, couponAdapter and
		// the coupon section stay unset.
		httpService.ANDROID_URL_COUPONLIST(this,
				new GetCouponListReq(BaseApplication.getIntance().getUserInfo().getWu_onlyflag(),
						BaseApplication.getIntance().getUserInfo().getMemberid(), true));

	}

	@Override
	protected void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("在线预订");
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_prive_sale = (TextView) findViewById(R.id.tv_prive_sale);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_agio = (TextView) findViewById(R.id.tv_agio);
		tv_total = (TextView) findViewById(R.id.tv_total);
		tv_agio_percentage = (TextView) findViewById(R.id.tv_agio_percentage);
		img_add = (ImageView) findViewById(R.id.img_add);
		img_lose = (ImageView) findViewById(R.id.img_lose);
		img_back = (ImageView) findViewById(R.id.img_back);
		Spinner01 = (Spinner) findViewById(R.id.Spinner01);
		act_name = (AutoCompleteTextView) findViewById(R.id.act_name);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		act_phone = (AutoCompleteTextView) findViewById(R.id.act_phone);
		act_mark = (AutoCompleteTextView) findViewById(R.id.act_mark);
		listview_coupon = (CustomListView) findViewById(R.id.listview_coupon);
		ll_coupon = (LinearLayout) findViewById(R.id.ll_coupon);

		act_name.setFocusable(true);
		act_name.setFocusableInTouchMode(true);
		act_name.requestFocus();
		act_mark.setFocusable(true);
		act_mark.setFocusableInTouchMode(true);
		act_mark.requestFocus();

	}

	private void setData() {
		// A null subtitle is treated as empty, so only the title shows.
		tv_name.setText(details.getTitle() + (details.getSubtitle() != null ? details.getSubtitle() : ""));
		tv_price.setText(details.getPrice());
		sale = new BigDecimal(BaseApplication.getIntance().getUserInfo().getSale());
		// Discounted unit price rounded half-up to a whole number. For example, 99 × 0.85 = 84.15
		// shows as 84.
		tv_agio.setText(
				new BigDecimal(details.getPrice()).multiply(sale).setScale(0, BigDecimal.ROUND_HALF_UP) + "");
		// The original price is struck through and a "折" label is shown only when sale's text is
		// exactly "1" is false. A sale of 0.85 gives 10 × 0.85 = 8.50, shown as "8.50折".
		if (!sale.toString().equals("1")) {
			tv_total.setText(details.getPrice());
			tv_total.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			tv_agio_percentage.setText(new BigDecimal(10).multiply(sale) + "折");
		} else {
			tv_total.setVisibility(View.GONE);
			tv_agio_percentage.setVisibility(View.GONE);
		}
		// With num still 1, this is the same rounded figure as tv_agio, prefixed with the currency
		// sign.
		tv_prive_sale.setText("¥ " + new BigDecimal(details.getPrice()).multiply(new BigDecimal(num).multiply(sale))
				.setScale(0, BigDecimal.ROUND_HALF_UP));

		// Copies the trips in order, so a spinner position is also an index into getTripList().
		date_list = new String[details.getTripList().size()];
		for (int i = 0; i < date_list.length; i++) {
			date_list[i] = details.getTripList().get(i).getTripshow();
		}
		LogTool.E("list", date_list.length + "");
		adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, date_list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner01.setAdapter(adapter);
		Spinner01.setSelection(0);

	}

	@Override
	protected void setListeners() {
		img_add.setOnClickListener(this);
		img_lose.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		img_back.setOnClickListener(this);
		tv_sex.setOnClickListener(this);
		Spinner01.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				spinnerPos = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		listview_coupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The coupon is only accepted if the discounted total before any coupon is larger
				// than its face value, so a ticked coupon can always be unticked. The face value
				// must parse as a whole number.
				if (discountedTotal() > Long.parseLong(list.get(position).getCoupon().getMoney())) {
					CouponAdapter.ViewHolder vHollder = (CouponAdapter.ViewHolder) view.getTag();
					vHollder.cBox.toggle();

					// Keeps the selection exclusive: the clicked index takes the box's new state
					// and every other index is set to false. Clicking a ticked coupon therefore
					// leaves none ticked, and changPrice then finds pos = -1.
					for (int i = 0; i < isSelected.size(); i++) {
						if (i == position) {
							isSelected.put(position, vHollder.cBox.isChecked());
						} else {
							isSelected.put(i, false);
						}
					}
					couponAdapter.notifyDataSetChanged();
					changPrice();
				} else {
					Utils.showTextToast(OrderOnLineActivity.this, "很抱歉,您所选代金卷金额已超过总价");
				}

			}
		});

		act_mark.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				content_temp_mark = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// When the note grows past 50 characters, the character just before the cursor is
				// removed. The text is then written back and the cursor restored.
				// content_temp_mark holds the text captured in onTextChanged.
				content_editStart_mark = act_mark.getSelectionStart();
				content_editEnd_mark = act_mark.getSelectionEnd();
				if (content_temp_mark.length() > 50) { // 判断字符个数不能大于50
					Utils.showTextToast(OrderOnLineActivity.this, "备注最多输入个50汉字");
					s.delete(content_editStart_mark - 1, content_editEnd_mark); // 删除最后输入的字符
					int tempSelection = content_editStart_mark; // 保存光标所在位置
					act_mark.setText(s);
					act_mark.setSelection(tempSelection);
				}
			}
		});

		act_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				content_temp_name = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				content_editStart_name = act_name.getSelectionStart();
				content_editEnd_name = act_name.getSelectionEnd();
				// Same trimming as the note field, with a limit of 8 characters for the contact
				// name.
				if (content_temp_name.length() > 8) { // 判断字符个数不能大于8
					Utils.showTextToast(OrderOnLineActivity.this, "姓名最多输入8个汉字");
					s.delete(content_editStart_name - 1, content_editEnd_name); // 删除最后输入的字符
					int tempSelection = content_editStart_name; // 保存光标所在位置
					act_name.setText(s);
					act_name.setSelection(tempSelection);
				}
			}
		});
	}

	/**
	 * Cursor positions and the latest text for the two length-limited fields, shared between each
	 * watcher's callbacks.
	 */
	private int content_editStart_mark;
	private int content_editEnd_mark;
	private CharSequence content_temp_mark;

	private int content_editStart_name;
	private int content_editEnd_name;
	private CharSequence content_temp_name;

	@Override
	public void onClick(View v) {
		if (intent == null) {
			intent = new Intent();
		}
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.tv_submit:
			// With no logged-in user, the submit button opens the login screen instead of
			// validating anything.
			if (BaseApplication.getIntance().getUserInfo() == null) {
				intent.setClass(OrderOnLineActivity.this, LoginActivity.class);
				startActivity(intent);
			} else {
				// Ignores taps within 1000 ms of the last accepted one. exitTime is reset after
				// every accepted tap, whether or not validation passed.
				if (System.currentTimeMillis() - exitTime > 1000) {
					// Checks run in a fixed order: name, sex, empty phone, phone under 11
					// characters, then a note over 100 characters. Only the first failure is
					// shown.
					if (act_name.getText().toString().trim().equals("")) {
						Utils.showTextToast(OrderOnLineActivity.this, "联系人姓名不能为空");
					} else if (tv_sex.getText().toString().trim().equals("")) {
						Utils.showTextToast(OrderOnLineActivity.this, "请选择性别");
					} else if (act_phone.getText().toString().trim().equals("")) {
						Utils.showTextToast(OrderOnLineActivity.this, getString(R.string.admin_empty));
					} else if (act_phone.getText().toString().trim().length() < 11) {
						Utils.showTextToast(OrderOnLineActivity.this, getString(R.string.admin_format));
					} else if (act_mark.getText().toString().length() > 100) {
						Utils.showTextToast(OrderOnLineActivity.this, "请精简文字，备注信息最多输入100字");
					} else {
						// pos comes from changPrice, where -1 means no coupon; in that case an
						// empty coupon id is sent. The sex label "男" is sent as "1" and anything
						// else as "2".
						if (pos != -1) {
							httpService
									.ANDROID_URL_ORDERADD(
											OrderOnLineActivity.this,
											new AddOrderReq(BaseApplication.getIntance().getUserInfo().getWu_onlyflag(),
													details.getProductno(), details.getTripList().get(spinnerPos).getTripno(),
													num + "", act_name.getText().toString(),
													tv_sex.getText().toString().equals("男") ? "1" : "2",
													act_phone.getText().toString(),
													act_mark.getText().toString(),
													list.get(pos).getId()+""));
						} else {
							httpService
									.ANDROID_URL_ORDERADD(
											OrderOnLineActivity.this,
											new AddOrderReq(BaseApplication.getIntance().getUserInfo().getWu_onlyflag(),
													details.getProductno(), details.getTripList().get(spinnerPos).getTripno(),
													num + "", act_name.getText().toString(),
													tv_sex.getText().toString().equals("男") ? "1" : "2",
													act_phone.getText().toString(),
													act_mark.getText().toString(),""));
						}
					}
					exitTime = System.currentTimeMillis();
				}
			}
			break;
		case R.id.img_lose:
			// At a quantity of 1 the minus tap is ignored, so num stays at least 1.
			if (num != 1) {
				tv_num.setText((--num) + "");
				changPrice();
			}
			break;
		case R.id.img_add:// 数量加法
			tv_num.setText((++num) + "");
			changPrice();
			break;
		case R.id.tv_sex:
			// The dialog is built once and reused. Picking a sex sets the label and also sends it
			// to the account settings request, whose reply is not matched in onEvent.
			if (dialogSex == null) {
				dialogSex = new SexDialog();
				dialogSex.setiSex(new SexDialog.ISex() {
					public void request(String index) {
						if (index.equals("1")) {
							tv_sex.setText("男");
						} else {
							tv_sex.setText("女");
						}
						AccountSetReq accountSetReq = new AccountSetReq();
						accountSetReq.setSex(index);
						accountSetReq.setOnlyflag(BaseApplication.getIntance().getUserInfo().getWu_onlyflag());
						httpService.ANDROID_URL_SET(OrderOnLineActivity.this, accountSetReq);
					}
				});
			}
			dialogSex.show(getSupportFragmentManager(), "dialogSex");
			break;
		default:
			break;
		}
	}

	/**
	 * Index of the ticked coupon in list, or -1 when none is ticked; it is recalculated on every
	 * changPrice call.
	 */
	int pos = -1;
	/**
	 * Face value of the ticked coupon as text, or "0" when none is ticked, so the subtraction
	 * below is always valid.
	 */
	String priceCon;
	private SexDialog dialogSex;

	/** 折后总价（未减代金券），按整数取整 */
	private long discountedTotal() {
		// For example, price 100, num 3 and sale 0.85 give 255.00, rounded to 255.
		return new BigDecimal(details.getPrice()).multiply(new BigDecimal(num).multiply(sale))
				.setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
	}

	/**
	 * Works out the payable amount from the quantity, the member discount and the ticked coupon.
	 * If more than one entry were true, the last index would win. A ticked coupon that is no
	 * longer below the discounted total is unticked.
	 */
	public void changPrice() {
		// Reset first, so that a coupon unticked in the click handler leaves pos at -1.
		pos = -1;
		for (int i = 0; i < isSelected.size(); i++) {
			// This unboxes the map value, so every index below size must hold an entry, as the
			// coupon reply sets up.
			if (isSelected.get(i)) {
				pos = i;
			}
		}

		// 数量减少后代金券金额不小于折后总价时，取消勾选该代金券
		if (pos != -1 && discountedTotal() <= Long.parseLong(list.get(pos).getCoupon().getMoney())) {
			isSelected.put(pos, false);
			couponAdapter.notifyDataSetChanged();
			pos = -1;
			Utils.showTextToast(OrderOnLineActivity.this, "很抱歉,您所选代金卷金额已超过总价");
		}

		if (pos == -1) {
			priceCon = "0";
		} else {
			priceCon = list.get(pos).getCoupon().getMoney();
		}

		// Undiscounted total, price × num. It is still updated when tv_total is hidden because
		// sale is 1.
		tv_total.setText("" + new BigDecimal(details.getPrice()).multiply(new BigDecimal(num)).setScale(0, BigDecimal.ROUND_HALF_UP));
		// The discount is rounded before the coupon is subtracted, e.g. 100 × 2 × 0.9 = 180, and a
		// coupon of 20 gives 160. This text is passed on as "pricesale".
		tv_agio.setText(new BigDecimal(details.getPrice())
						.multiply(new BigDecimal(num).multiply(sale)).setScale(0, BigDecimal.ROUND_HALF_UP)
						.subtract(new BigDecimal(priceCon)) + "");
		// Same figure as tv_agio, with the currency sign.
		tv_prive_sale.setText("¥ " + new BigDecimal(details.getPrice())
				.multiply(new BigDecimal(num).multiply(sale)).setScale(0, BigDecimal.ROUND_HALF_UP)
				.subtract(new BigDecimal(priceCon)));
	}

	@Override
	public void onEvent(XhlResultPack acyMsg) {
		// Replies are told apart by request path; any reply matching neither path is ignored here.
		if (acyMsg.Match(httpService, "/order/add")) {
			if (acyMsg.Success()) {
				Utils.showTextToast(this, "提交成功");
				AddOrderRes addOrderRes = JsonTool.jsonToBean(acyMsg.getSuccessData().toString(), AddOrderRes.class);
				// These extras are added to the reused intent, so PayActivity also receives the
				// original "details" extra.
				intent.putExtra("listcoupon", (Serializable) addOrderRes.getCouponList());
				intent.putExtra("time", addOrderRes.getRemainingtime());
				intent.putExtra("ordernum", addOrderRes.getOrder().getOrdernum());
				// Takes the first banner, so the product needs at least one.
				intent.putExtra("banner", details.getBannerList().get(0));
				intent.putExtra("title",
						details.getTitle() + (details.getSubtitle() == null ? "" : details.getSubtitle()));
				intent.putExtra("date", details.getTripList().get(spinnerPos).getTripshow());
				intent.putExtra("num", num + "");
				// Uses the shown discounted total, which already has the coupon subtracted.
				intent.putExtra("pricesale", tv_agio.getText().toString());
				intent.putExtra("price", details.getPrice());
				intent.setClass(OrderOnLineActivity.this, PayActivity.class);
				startActivity(intent);
				// Finishing means going back from the payment screen does not return to this form.
				OrderOnLineActivity.this.finish();
			} else {
				Utils.showTextToast(this, acyMsg.getMessage());
			}
		} else if (acyMsg.Match(httpService, "/coupon/list")) {
			// The base class handling runs only for the coupon reply.
			super.onEvent(acyMsg);
			if (acyMsg.Success()) {
				JsonArray array = JsonTool.GetJsonArrayByLevel(acyMsg.getSuccessData().toString(), "couponList");
				list = JsonTool.GetEntityS(array, CouponUser.class);
				// Each successful reply rebuilds isSelected with every coupon unticked and gives
				// the new map to a new adapter. A null list hides the coupon section.
				if (list != null) {
					isSelected = new HashMap<Integer, Boolean>();
					for (int i = 0; i < list.size(); i++) {
						isSelected.put(i, false);
					}
					couponAdapter = new CouponAdapter(this, list, isSelected);
					listview_coupon.setAdapter(couponAdapter);
					ll_coupon.setVisibility(View.VISIBLE);
				} else {
					ll_coupon.setVisibility(View.GONE);
				}
			} else {
				Utils.showTextToast(this, acyMsg.getMessage());
			}

		}
	}

}
