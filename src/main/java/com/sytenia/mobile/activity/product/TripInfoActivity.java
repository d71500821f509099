/*
 * Shows the detail page of one travel product. onCreate reads the product number from the
 * launching intent, shows a loading view and asks HttpService for the detail. The reply comes back
 * through onEvent(XhlResultPack), which parses it into response and hands it to setData to fill
 * the views. Until that reply arrives response is null, so the order and share paths check it, and
 * the banner and recommendation views are only built inside setData. onClick toggles the
 * collapsible sections and runs the order, dial, share and back actions, all sharing one reused
 * intent field; recommended products reopen this same activity with another product number.
 */
package com.sytenia.mobile.activity.product;

import java.util.Iterator;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.media.UMImage;
import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.activity.login.LoginActivity;
import com.sytenia.mobile.activity.product.adapter.HotAdapter;
import com.sytenia.mobile.common.customview.CustomScrollView;
import com.sytenia.mobile.common.customview.MyGridView;
import com.sytenia.mobile.common.util.ImageLoaderTool;
import com.sytenia.mobile.common.util.JsonTool;
import com.sytenia.mobile.common.util.ShareTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.common.view.viewpagerindicator.PageIndicator;
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.constant.Constant;
import com.sytenia.mobile.entity.product.ProductDaysForm;
import com.sytenia.mobile.entity.share.UMShare;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.ProductDetailReq;
import com.sytenia.mobile.httpclient.response.ProductDetailRes;

public class TripInfoActivity extends BaseFragmentActivity {
	LinearLayout ll_stroke, ll_baseall, ll_introduction, ll_bright, ll_cost,
			ll_prompt, ll_careful, ll_enroll, ll_add, ll_phone;
	ImageView img_introduction, img_bright, img_cost, img_prompt, img_careful,
			img_enroll, img_stroke, img_back, img_share;
	WebView webview_bright, webview_cost, webview_prompt, webview_careful,
			webview_enroll;
	TextView tv_people, tv_name, tv_price, tv_time, tv_together, tv_dimiss,
			tv_nums, tv_order, tv_days, tv_title;
	HotAdapter adapter;
	MyGridView myrGridView;
	CustomScrollView scroll;
	/**
	 * Scratch handle reused for each WebView in turn; its value after setup has no meaning.
	 */
	WebSettings settings;

	/**
	 * Product number from the launching intent's "productno" extra; it is sent with every detail
	 * request, including the one repeated by onEvent(String).
	 */
	String productno;
	/**
	 * Parsed detail reply. It stays null until a successful, parsable reply arrives, and
	 * BannerAdapter and the recommendation click handler read it live each time.
	 */
	ProductDetailRes response;

	private ViewPager pager;
	private PageIndicator indicator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_tripinfo);
		super.onCreate(savedInstanceState);
		httpService = new HttpService();
		// If the extra is absent, getStringExtra returns null and the request carries a null
		// product number.
		productno = getIntent().getStringExtra("productno");
		/***路线详情·****/
		addLoading(frame);
		// Guests send an empty user flag and logged-in users send their wu_onlyflag value; the
		// product number is the same either way.
		httpService
				.ANDROID_URL_PRODUCTDETAIL(
						this,
						new ProductDetailReq(
								BaseApplication.getIntance().getUserInfo() != null ? BaseApplication
										.getIntance().getUserInfo()
										.getWu_onlyflag() : "", productno));
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initView() {
		webview_bright = (WebView) findViewById(R.id.webview_bright);
		webview_cost = (WebView) findViewById(R.id.webview_cost);
		webview_prompt = (WebView) findViewById(R.id.webview_prompt);
		webview_careful = (WebView) findViewById(R.id.webview_careful);
		webview_enroll = (WebView) findViewById(R.id.webview_enroll);

		ll_baseall = (LinearLayout) findViewById(R.id.ll_baseall);
		ll_introduction = (LinearLayout) findViewById(R.id.ll_introduction);
		ll_bright = (LinearLayout) findViewById(R.id.ll_bright);
		ll_cost = (LinearLayout) findViewById(R.id.ll_cost);
		ll_prompt = (LinearLayout) findViewById(R.id.ll_prompt);
		ll_careful = (LinearLayout) findViewById(R.id.ll_careful);
		ll_enroll = (LinearLayout) findViewById(R.id.ll_enroll);
		ll_stroke = (LinearLayout) findViewById(R.id.ll_stroke);

		img_introduction = (ImageView) findViewById(R.id.img_introduction);// 添加箭头
		img_bright = (ImageView) findViewById(R.id.img_bright);
		img_cost = (ImageView) findViewById(R.id.img_cost);
		img_prompt = (ImageView) findViewById(R.id.img_prompt);
		img_careful = (ImageView) findViewById(R.id.img_careful);
		img_enroll = (ImageView) findViewById(R.id.img_enroll);
		img_stroke = (ImageView) findViewById(R.id.img_stroke);

		tv_people = (TextView) findViewById(R.id.tv_people);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_together = (TextView) findViewById(R.id.tv_together);
		tv_nums = (TextView) findViewById(R.id.tv_nums);
		tv_order = (TextView) findViewById(R.id.tv_order);
		tv_dimiss = (TextView) findViewById(R.id.tv_dimiss);
		tv_title = (TextView) findViewById(R.id.tv_title);
		ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
		tv_title.setText("产品介绍");
		tv_days = (TextView) findViewById(R.id.tv_days);

		img_back = (ImageView) findViewById(R.id.img_back);
		img_share = (ImageView) findViewById(R.id.img_share);

		pager = (ViewPager) findViewById(R.id.trip_pager);
		indicator = (PageIndicator) findViewById(R.id.trip_indicator);

		// Each of the five section WebViews gets the smaller text size; settings is just a handle
		// that is overwritten at each step.
		settings = webview_bright.getSettings();
		settings.setTextSize(TextSize.SMALLER);
		settings = webview_cost.getSettings();
		settings.setTextSize(TextSize.SMALLER);
		settings = webview_prompt.getSettings();
		settings.setTextSize(TextSize.SMALLER);
		settings = webview_careful.getSettings();
		settings.setTextSize(TextSize.SMALLER);
		settings = webview_enroll.getSettings();
		settings.setTextSize(TextSize.SMALLER);

		frame = (FrameLayout) findViewById(R.id.frame);
		ll_add = (LinearLayout) findViewById(R.id.ll_add);
		myrGridView = (MyGridView) findViewById(R.id.myrGridView);
		scroll = (CustomScrollView) findViewById(R.id.scroll);
		// Starts the page at the top; setData repeats this once the content has grown.
		scroll.smoothScrollTo(0, 0);
	}

	@Override
	protected void setListeners() {
		ll_introduction.setOnClickListener(this);
		ll_introduction.setOnClickListener(this);
		ll_bright.setOnClickListener(this);
		ll_cost.setOnClickListener(this);
		ll_prompt.setOnClickListener(this);
		ll_careful.setOnClickListener(this);
		ll_enroll.setOnClickListener(this);
		ll_stroke.setOnClickListener(this);
		tv_order.setOnClickListener(this);
		img_back.setOnClickListener(this);
		ll_phone.setOnClickListener(this);
		img_share.setOnClickListener(this);
		// 推荐产品
		myrGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 打开产品介绍界面
				if (intent == null) {
					intent = new Intent();
				}
				// Opens a fresh instance of this activity for the tapped recommendation. position
				// indexes response's recommend list, the same list HotAdapter was built from in
				// setData, so the grid only has items once response is set.
				intent.setClass(
						TripInfoActivity.this,
						TripInfoActivity.class);
				intent.putExtra(
						"productno",
						response.getRecommendList().get(position)
								.getProductno());
				startActivity(intent);
			}
		});
	}

	/**
	 * One drawable slot shared by every day row's click handler; each toggle overwrites it and
	 * only uses it during that toggle.
	 */
	private Drawable drawableLeft;

	@Override
	public void onClick(View v) {
		// A single intent object is reused across clicks, and setClass overwrites its target each
		// time; the dial case replaces the object with a new one.
		if (intent == null) {
			intent = new Intent();
		}
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.tv_order:
			// Guests are sent to login instead of ordering; after login the user must tap order
			// again. Ordering is ignored until the detail has loaded.
			if(BaseApplication.getIntance().getUserInfo()==null){
				intent.setClass(TripInfoActivity.this,LoginActivity.class);
				startActivity(intent);
			}else if(response!=null){
				intent.setClass(TripInfoActivity.this, OrderOnLineActivity.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("details", response);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		// Each section toggle keys off isShown, which is false if the view or any ancestor is
		// hidden, then flips visibility and swaps the arrow: up when open, down when closed.
		case R.id.ll_introduction:
			if (ll_baseall.isShown()) {
				ll_baseall.setVisibility(View.GONE);
				img_introduction.setImageResource(R.drawable.icon_down);
			} else {
				ll_baseall.setVisibility(View.VISIBLE);
				img_introduction.setImageResource(R.drawable.icon_up);
			}
			break;
		// ll_add holds the day rows that setData appends, so this collapses or expands the whole
		// route at once.
		case R.id.ll_stroke:
			if (ll_add.isShown()) {
				img_stroke.setImageResource(R.drawable.icon_down);
				ll_add.setVisibility(View.GONE);
			} else {
				img_stroke.setImageResource(R.drawable.icon_up);
				ll_add.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ll_bright:
			if (webview_bright.isShown()) {
				webview_bright.setVisibility(View.GONE);
				img_bright.setImageResource(R.drawable.icon_down);
			} else {
				webview_bright.setVisibility(View.VISIBLE);
				img_bright.setImageResource(R.drawable.icon_up);
			}
			break;
		case R.id.ll_cost:
			if (webview_cost.isShown()) {
				webview_cost.setVisibility(View.GONE);
				img_cost.setImageResource(R.drawable.icon_down);
			} else {
				webview_cost.setVisibility(View.VISIBLE);
				img_cost.setImageResource(R.drawable.icon_up);
			}
			break;
		case R.id.ll_prompt:
			if (webview_prompt.isShown()) {
				img_prompt.setImageResource(R.drawable.icon_down);
				webview_prompt.setVisibility(View.GONE);
			} else {
				img_prompt.setImageResource(R.drawable.icon_up);
				webview_prompt.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ll_careful:
			if (webview_careful.isShown()) {
				img_careful.setImageResource(R.drawable.icon_down);
				webview_careful.setVisibility(View.GONE);
			} else {
				img_careful.setImageResource(R.drawable.icon_up);
				webview_careful.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ll_enroll:
			if (webview_enroll.isShown()) {
				img_enroll.setImageResource(R.drawable.icon_down);
				webview_enroll.setVisibility(View.GONE);
			} else {
				img_enroll.setImageResource(R.drawable.icon_up);
				webview_enroll.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ll_phone:
			// ACTION_DIAL only opens the dialer with the number filled in, so no call is placed
			// without the user.
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ "4000000000"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.img_share:
			if(response!=null){
				// Resets the app-wide wxPayOrShare flag to 0 before the share starts; the title,
				// text, link and image all come from the loaded detail.
				Constant.wxPayOrShare=0;
				UMShare umShare = new UMShare(response.getShareTitle(),response.getShareContent(),response.getShareUrl(),new UMImage(
						this , response.getShareImg()));
				new ShareTool(this, this, umShare).shareMsg(this);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 装在数据
	 */
	public void setData() {
		// Expects response to be non-null; onEvent only calls this after a parsed reply. Section
		// HTML is loaded with a null base URL, so relative links in it resolve against no site.
		webview_bright.loadDataWithBaseURL(null,
				response.getTravellight(), "text/html", "utf-8",
				null);
		webview_cost.loadDataWithBaseURL(null,
				response.getCostintroduce(),
				"text/html", "utf-8", null);
		// The tips and notes sections are hidden outright when their HTML is null, while
		// highlights, cost and sign-up are loaded whatever they hold.
		if (response.getTraveltips() == null) {
			ll_prompt.setVisibility(View.GONE);
		} else {
			webview_prompt.loadDataWithBaseURL(null,
					response.getTraveltips(), "text/html",
					"utf-8", null);
		}
		if (response.getNotes() == null) {
			ll_careful.setVisibility(View.GONE);
		} else {
			webview_careful.loadDataWithBaseURL(null,
					response.getNotes(), "text/html",
					"utf-8", null);
		}
		webview_enroll.loadDataWithBaseURL(null,
				response.getSignnotes(), "text/html",
				"utf-8", null);
		// A null subtitle adds nothing, so the title shows alone.
		tv_name.setText(response.getTitle()
				+ (response.getSubtitle() == null ? "" : response
						.getSubtitle()));
		tv_people.setText(response.getSalenum() + "  已售");
		// The banner pager is only set up when banners exist; BannerAdapter assumes a
		// non-null banner list.
		if (response.getBannerList() != null) {
			BannerAdapter bannerAdapter = new BannerAdapter(
					getSupportFragmentManager());
			pager.setAdapter(bannerAdapter);
			indicator.setViewPager(pager);
			pager.setOffscreenPageLimit(2);
		}
		// Example: 3 days and 2 nights shows 活动天数：3天2夜, while a null night count gives 活动天数：3天.
		String nights = response.getActivitylongNight();
		tv_time.setText("集合时间：" + response.getRallytime());
		tv_together.setText("集合地点：" + response.getRallyaddr());
		tv_days.setText("活动天数："
				+ response.getActivitylongDay()
				+ "天"
				+ ((nights == null) ? "" : nights + "夜"));
		tv_dimiss.setText("解散地点：" + response.getDismissedaddr());
		tv_nums.setText("成团人数：" + response.getGroupnum());

		// The grid is built from the same recommend list that the item click handler indexes into.
		adapter = new HotAdapter(TripInfoActivity.this,
				response.getRecommendList(),
				R.layout.activity_recommend_item);
		myrGridView.setAdapter(adapter);
		scroll.smoothScrollTo(0, 0);
		// 路线部分
		if (response.getProductDaysList() != null) {
			// Each day becomes one inflated row appended to ll_add. Nothing clears ll_add first,
			// so every call to setData adds a full set of rows; a null day list leaves the route
			// empty.
			Iterator<ProductDaysForm> iterator = response
					.getProductDaysList().iterator();
			while (iterator.hasNext()) {
				final ProductDaysForm item = iterator.next();
				View v = View.inflate(TripInfoActivity.this,
						R.layout.activity_stroke_item, null);
				TextView tv_introduce = (TextView) v
						.findViewById(R.id.tv_introduce);
				TextView tv_stay = (TextView) v.findViewById(R.id.tv_stay);
				TextView tv_day = (TextView) v.findViewById(R.id.tv_day);
				final TextView tv_check = (TextView) v
						.findViewById(R.id.tv_check);
				ImageView img_icon = (ImageView) v
						.findViewById(R.id.img_icon);
				// Final so that this row's own click handler toggles this day's WebView and label,
				// not another row's.
				final WebView webview_introduce = (WebView) v
						.findViewById(R.id.webview_introduce);
				webview_introduce.loadDataWithBaseURL(null,
						item.getIntroduce(), "text/html", "utf-8",
						null);
				settings = webview_introduce.getSettings();
				settings.setTextSize(TextSize.SMALLER);
				tv_introduce.setText(item.getHighlights());
				// Example: daynum 2 with catering "早&nbsp;午" shows "Day2：早  午"; a null catering
				// leaves just "Day2：".
				tv_day.setText("Day"
						+ item.getDaynum()
						+ "："
						+ (item.getCatering() == null ? "" : item
								.getCatering().replace("&nbsp;", "  ")));
				if (item.getStay() == null) {
					tv_stay.setText("住宿：无");
				} else {
					tv_stay.setText("住宿：" + item.getStay());
				}
				// Only the first picture of the day is shown, prefixed with Config.BASE_URL; a
				// day with no picture (null or empty list) hides the image.
				if (item.getPicListStr() != null && item.getPicListStr().size() > 0) {
					ImageLoaderTool.imageLoader.displayImage(Config.BASE_URL+item.getPicListStr()
							.get(0), img_icon, ImageLoaderTool.options);
				} else {
					img_icon.setVisibility(View.GONE);
				}
				ll_add.addView(v);
				// Tapping anywhere on the row flips its detail WebView and swaps the label and
				// left icon between the expand and collapse states.
				v.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (webview_introduce.isShown()) {
							drawableLeft = getResources().getDrawable(
									R.drawable.icon_roll);
							// setCompoundDrawables uses the drawable's existing bounds, so they
							// are set to its minimum width and height before it is attached.
							drawableLeft.setBounds(0, 0,
									drawableLeft.getMinimumWidth(),
									drawableLeft.getMinimumHeight());
							tv_check.setCompoundDrawables(drawableLeft, null,
									null, null);
							webview_introduce.setVisibility(View.GONE);
							tv_check.setText("查看详情");
						} else {
							drawableLeft = getResources().getDrawable(
									R.drawable.icon_rollback);
							drawableLeft.setBounds(0, 0,
									drawableLeft.getMinimumWidth(),
									drawableLeft.getMinimumHeight());
							tv_check.setCompoundDrawables(drawableLeft, null,
									null, null);
							webview_introduce.setVisibility(View.VISIBLE);
							tv_check.setText("收起详情");
						}

					}
				});
			}
		}
		// With an empty trip list the order button is disabled and greyed, so taps on it no longer
		// reach onClick.
		if(response.getTripList().size()==0){
			tv_order.setEnabled(false);
			tv_order.setBackgroundResource(R.color.simple_grey);
		}
	};

	@Override
	public void onEvent(XhlResultPack acyMsg) {
		// Replies are filtered to this activity's httpService and the detail path, and only
		// matching ones are passed on to super.onEvent.
		if (acyMsg.Match(httpService, "/product/productDetail")) {
			super.onEvent(acyMsg);
			if (acyMsg.Success()) {
				// A reply that parses to null leaves response null and the screen unfilled,
				// without any toast.
				response = JsonTool.jsonToBean(acyMsg.getSuccessData()
						.toString(), ProductDetailRes.class);
				if (response != null) {
					setData();
				}
			} else {
				// On failure the server's message is shown and response keeps its previous value.
				Utils.showTextToast(this, acyMsg.getMessage());

			}
		}
	}

	@Override
	public void onEvent(String method) {
		// Called with the detail path, this resends the same request with the current user flag
		// and productno; other paths are ignored.
		if (method.equals("/product/productDetail")) {
			httpService
					.ANDROID_URL_PRODUCTDETAIL(
							this,
							new ProductDetailReq(
									BaseApplication.getIntance().getUserInfo() != null ? BaseApplication
											.getIntance().getUserInfo()
											.getWu_onlyflag() : "", productno));
		}
	}

	/**
	 * Banner pages for the ViewPager, one BannerFragment per entry in response's banner list. It
	 * reads response on every call, so it is only created once that list is known to be non-null.
	 */
	public class BannerAdapter extends FragmentPagerAdapter {
		public BannerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return BannerFragment.newInstance(response.getBannerList().get(
					position));
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Page titles are the banner strings themselves, upper-cased.
			return response.getBannerList().get(position).toUpperCase();
		}

		@Override
		public int getCount() {
			return response.getBannerList().size();
		}
	}

}
