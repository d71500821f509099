/*
 * Shows a paged, pull-to-refresh list of products for the destination code passed in the launching
 * intent, and opens a product detail screen when a row is tapped. onCreate requests page 1. Pull
 * gestures set pullOrdown and start a GetDataTask, which waits and then requests page 1 or the
 * current page. Each response arrives in onEvent(XhlResultPack), which replaces or extends the
 * shared list according to pullOrdown and then stops the refresh indicator. onEvent(String)
 * requests page 1 again for this endpoint.
 */
package com.sytenia.mobile.activity.mainFragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.activity.mainFragment.adapter.TripFragmentAdapter;
import com.sytenia.mobile.activity.product.TripInfoActivity;
import com.sytenia.mobile.common.util.JsonTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytenia.mobile.entity.product.Code;
import com.sytenia.mobile.entity.product.ProductAndPriceForm;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.DestinationsProductReq;

import java.util.ArrayList;
import java.util.List;

public class DestinationInfoActivity extends BaseFragmentActivity {
	ImageView img_back;
	TextView tv_title;
	private PullToRefreshListView pullToRefreshListView;
	private ListView listView;
	/**
	 * Set by the pull gesture or the retry before the request goes out and read when the response
	 * arrives: true replaces the list, false appends to it (or replaces it while no adapter exists
	 * yet).
	 */
	private boolean pullOrdown = true;
	/**
	 * The next page to ask for on pull-up. It starts at 1, a fresh load sets it to 2 and each
	 * append adds one, so loads of page 1 then page 2 leave it at 3.
	 */
	private int page = 1;
	private String type;
	private Code code;
	private List<ProductAndPriceForm> list = new ArrayList<ProductAndPriceForm>();
	private TripFragmentAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// code must be set before initView runs, because initView reads its value for the title. A
		// missing "Code" extra leaves it null, and the getKey call below then throws.
		type = getIntent().getStringExtra("type");
		code = (Code) getIntent().getSerializableExtra("Code");
		setContentView(R.layout.activity_destinationifo);
		super.onCreate(savedInstanceState);
		addLoading(frame);
		httpService = new HttpService();
		// When no user is logged in, getUserInfo returns null and an empty string is sent as the
		// user flag. The first request always asks for page 1.
		httpService
				.ANDROID_URL_DESTINATIONSPRODUCT(
						this,
						new DestinationsProductReq(BaseApplication
								.getIntance().getUserInfo() == null ? ""
								: BaseApplication.getIntance().getUserInfo()
										.getWu_onlyflag(), code.getKey(), 1, type));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		listView = pullToRefreshListView.getRefreshableView();
		img_back = (ImageView) findViewById(R.id.img_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(code.getValue());
		frame = (FrameLayout) findViewById(R.id.frame);
	}

	@Override
	protected void setListeners() {
		img_back.setOnClickListener(this);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				pullOrdown = true;
				new GetDataTask(true).execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				pullOrdown = false;
				new GetDataTask(false).execute();
			}
		});
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The intent field is created on the first tap and reused for later taps.
				if (intent == null) {
					intent = new Intent();
				}
				intent.setClass(DestinationInfoActivity.this,
						TripInfoActivity.class);
				// Listener positions are one ahead of list indices, so position 3 reads list entry
				// 2.
				intent.putExtra("productno",
						list.get(position - 1).getProductno());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onEvent(XhlResultPack acyMsg) {
		// Responses to other requests skip this block and go straight to onRefreshComplete, so the
		// indicator stops whichever request finished.
		if (acyMsg.Match(httpService, "/product/destinationsProduct")) {
			super.onEvent(acyMsg);
			if (acyMsg.Success()) {
				// The productList array in the success payload is mapped to ProductAndPriceForm
				// objects. A null result leaves list, adapter and page unchanged.
				JsonArray array = JsonTool.GetJsonArrayByLevel(acyMsg
						.getSuccessData().toString(), "productList");
				List<ProductAndPriceForm> listTem = JsonTool.GetEntityS(array,
						ProductAndPriceForm.class);
				if (listTem != null) {
					if (pullOrdown || adapter == null) {
						list.clear();
						for (ProductAndPriceForm item : listTem) {
							list.add(item);
						}
						// A fresh adapter is built on every replace, and appends only notify it.
						// With no adapter yet (the first load failed) a pull-up replaces too.
						adapter = new TripFragmentAdapter(
								DestinationInfoActivity.this, list,
								R.layout.fragment_trip_item);
						listView.setAdapter(adapter);
						// After a replace, the next pull-up asks for page 2.
						page = 2;
					} else {
						for (ProductAndPriceForm item : listTem) {
							list.add(item);
						}
						adapter.notifyDataSetChanged();
						page++;
					}
				}
			} else {
				Utils.showTextToast(this, acyMsg.getMessage());
			}
		}
		// Runs for every event, whether it matched or not and whether it succeeded or failed, so a
		// failed request still ends the pull animation.
		pullToRefreshListView.onRefreshComplete();
	}

	@Override
	public void onEvent(String method) {
		// pullOrdown is set to true so that the page-1 response replaces the list rather than
		// being appended to it.
		if (method.equals("/product/destinationsProduct")) {
			pullOrdown = true;
			httpService
					.ANDROID_URL_DESTINATIONSPRODUCT(
							DestinationInfoActivity.this,
							new DestinationsProductReq(BaseApplication
									.getIntance().getUserInfo() == null ? ""
									: BaseApplication.getIntance()
											.getUserInfo().getWu_onlyflag(),
									code.getKey(), 1, type));
		}
	}

	/**
	 * Delays each pull request by sleeping 1.5 seconds off the main thread, then sends the request
	 * from onPostExecute on the main thread. pullState true asks for page 1, and false asks for
	 * whatever page holds when the task finishes.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String> {
		private boolean pullState;

		public GetDataTask(boolean pullState) {
			this.pullState = pullState;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// An interrupt only ends the wait early; the request is still sent afterwards.
				Thread.sleep(1500);
			} catch (InterruptedException e) {
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			if (pullState) {
						httpService
								.ANDROID_URL_DESTINATIONSPRODUCT(
										DestinationInfoActivity.this,
										new DestinationsProductReq(
												BaseApplication.getIntance()
														.getUserInfo() == null ? ""
														: BaseApplication
																.getIntance()
																.getUserInfo()
																.getWu_onlyflag(), code.getKey(), 1,
																type
																));
			} else {
						httpService
								.ANDROID_URL_DESTINATIONSPRODUCT(
										DestinationInfoActivity.this,
										new DestinationsProductReq(
												BaseApplication.getIntance()
														.getUserInfo() == null ? ""
														: BaseApplication
																.getIntance()
																.getUserInfo()
																.getWu_onlyflag(), code.getKey(),
																page, type));
			}
			super.onPostExecute(result);
		}
	}
}
