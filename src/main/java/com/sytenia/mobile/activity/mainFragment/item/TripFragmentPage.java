/*
 * Shows a pull-to-refresh list of products for one label, fetched from /product/listByLabel, with
 * a drop-down popup for picking the label. Every request goes out through httpService, and the
 * answer comes back through onEvent(XhlResultPack), which reads both the product list and the
 * label list (listCode) from the same response. Whether an answer replaces or extends the list
 * depends on pullOrdown, which is set just before each request, and page holds the page a pull-up
 * asks for next. Pull gestures go through GetDataTask, which waits before sending, and a pull
 * disables the label button until a matching response comes back.
 */
package com.sytenia.mobile.activity.mainFragment.item;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragment;
import com.sytenia.mobile.activity.mainFragment.adapter.CodeAdapter;
import com.sytenia.mobile.activity.mainFragment.adapter.TripFragmentAdapter;
import com.sytenia.mobile.activity.product.TripInfoActivity;
import com.sytenia.mobile.common.util.JsonTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.sytenia.mobile.entity.product.Code;
import com.sytenia.mobile.entity.product.ProductAndPriceForm;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.ProductListByLabelReq;

import java.util.ArrayList;
import java.util.List;

public class TripFragmentPage extends BaseFragment {
	private View view;
	private ListView listView;
	private LinearLayout ll_label;
	private TextView tv_label;
	public ImageView img_label;
	private TripFragmentAdapter adapter;
	private CodeAdapter codeAdapter;
	private PullToRefreshListView pullToRefreshListView;
	private List<ProductAndPriceForm> list = new ArrayList<ProductAndPriceForm>();
	private List<Code>listCode;
	/**
	 * page is the next page to ask for on pull-up. It starts at 1, is set to 2 after a first-page
	 * load and goes up by one after each appended page. position is the selected index in
	 * listCode, and -1 means no label was chosen, which sends an empty key.
	 */
	private int page=1,position=-1;
	/**
	 * True means the next response replaces the list, and false means it is appended (while no
	 * adapter exists yet it replaces too). It is set just before each request, so a response is
	 * read in the mode of the most recent request.
	 */
	private boolean pullOrdown = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_trip, null);
		initView();
		setListeners();
		addLoading(frame);
		httpService = new HttpService();
		// The first load asks for page 1 with an empty label key, and the user flag is empty when
		// no user info is stored. pullOrdown starts true, so this answer replaces the list.
		httpService.ANDROID_URL_LISTBYLABEL(getActivity(), new ProductListByLabelReq(BaseApplication.getIntance().getUserInfo()==null?"":BaseApplication.getIntance().getUserInfo().getWu_onlyflag(),"", 1));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initView() {
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
		listView = pullToRefreshListView.getRefreshableView();
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		frame = (FrameLayout) view.findViewById(R.id.frame);
		ll_label =(LinearLayout)view.findViewById(R.id.ll_label);
		img_label=(ImageView)view.findViewById(R.id.img_label);
		tv_label=(TextView)view.findViewById(R.id.tv_label);
	}

	private void setListeners() {
		ll_label.setOnClickListener(this);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The label button is re-enabled only in onEvent on a matching response, so the
				// label can't be changed while a pulled page is pending.
				ll_label.setEnabled(false);
				pullOrdown = true;
				new GetDataTask(true).execute();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				ll_label.setEnabled(false);
				pullOrdown = false;
				new GetDataTask(false).execute();
			}
		});
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(intent == null){
					intent = new Intent();
					}
					intent.setClass(getActivity(),TripInfoActivity.class);
					// The clicked position is one above the list index (row 1 shows list item 0),
					// so one is taken off before the product number is looked up for
					// TripInfoActivity.
					intent.putExtra("productno", list.get(position-1).getProductno());
					startActivity(intent);
			}
			
		});
	}
	@Override
	public void onClick(View v) {
		if(intent == null){
		intent = new Intent();
		}
		switch (v.getId()) {
		case R.id.ll_label:
			// listCode is only set by a successful response, so before then tapping the label does
			// nothing.
			if(listCode!=null){
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_trip, (ViewGroup)v, false);
			ListView listview_code=(ListView)view.findViewById(R.id.listview_code);
			codeAdapter=new CodeAdapter(getActivity(), listCode, R.layout.activity_trip_code_item);
			listview_code.setAdapter(codeAdapter);
			// The popup is as wide as the label bar and drops down just below it. The arrow icon
			// turns 45 degrees while the popup is open and turns back when it is dismissed.
			final PopupWindow popupWindow = new PopupWindow(view,ll_label.getMeasuredWidth(),ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(false);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
	
			int location[] = new int[2];
			v.getLocationOnScreen(location);
	
			popupWindow.showAsDropDown(v);
			ObjectAnimator.ofFloat(img_label,"rotation", 0,45).setDuration(500).start();
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
				public void onDismiss() {
					ObjectAnimator.ofFloat(img_label,"rotation", 45, 0).setDuration(500).start();
					
				}});
			listview_code.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					tv_label.setText(listCode.get(position).getValue());
					// The chosen index is kept so that later pulls send the same key. It indexes
					// listCode, which each successful response replaces.
					TripFragmentPage.this.position=position;
					// Picking a label starts a fresh page-1 request, so its answer must replace
					// the list rather than add to it.
					pullOrdown = true;
					httpService.ANDROID_URL_LISTBYLABEL(getActivity(), new ProductListByLabelReq(BaseApplication.getIntance().getUserInfo()==null?"":BaseApplication.getIntance().getUserInfo().getWu_onlyflag(),listCode.get(position).getKey(), 1));
					popupWindow.dismiss();
				}

			});
			}
			break;

		default:
			break;
		}
	}
	@Override
	public void onEvent(XhlResultPack acyMsg) {
		// Only responses for this fragment's httpService and this path are handled.
		// onRefreshComplete below runs for every event, so a pull spinner always stops.
		if (acyMsg.Match(httpService, "/product/listByLabel")) {
			ll_label.setEnabled(true);
			super.onEvent(acyMsg);
			if (acyMsg.Success()) {
				JsonArray array =  JsonTool.GetJsonArrayByLevel(acyMsg.getSuccessData().toString(), "productList");
				// Both arrays come from the same response, so the label list is refreshed with
				// every product page, not only with the first.
				JsonArray arrayCode =  JsonTool.GetJsonArrayByLevel(acyMsg.getSuccessData().toString(), "codeList");
				List<ProductAndPriceForm> listTem = JsonTool.GetEntityS(array,ProductAndPriceForm.class);
				listCode=JsonTool.GetEntityS(arrayCode,Code.class);
				// A null product list leaves the list, the adapter and page as they were.
				if (listTem != null) {
					if (pullOrdown || adapter == null) {
						list.clear();
						for(ProductAndPriceForm item : listTem){
							list.add(item);
						}
						// A new adapter is built on reload, and also when no load has created one
						// yet (the first load failed), so a pull-up then acts as a first load.
						// Appending only notifies the existing one.
						adapter = new TripFragmentAdapter(getActivity(),list, R.layout.fragment_trip_item);
						listView.setAdapter(adapter);
						page = 2;

					} else {
						for(ProductAndPriceForm item : listTem){
							list.add(item);
						}
						adapter.notifyDataSetChanged();
						// Example: after a first load page is 2, so a pull-up asks for page 2, and
						// once that page is appended page becomes 3.
						page++;
					}
				}
			} else {
				Utils.showTextToast(getActivity(), acyMsg.getMessage());
			}
		}
		pullToRefreshListView.onRefreshComplete();
	}
	@Override
	public void onEvent(String method) {
		// This string event reloads page 1 with an empty label key, and the answer replaces the
		// list.
		if(method.equals("/product/listByLabel")){
			pullOrdown = true;
			httpService.ANDROID_URL_LISTBYLABEL(getActivity(), new ProductListByLabelReq(BaseApplication.getIntance().getUserInfo()==null?"":BaseApplication.getIntance().getUserInfo().getWu_onlyflag(),"", 1));
		}
		else if(method.equals("MENU")){
			// MENU disables the label button and puts the list into its refreshing state.
			ll_label.setEnabled(false);
			pullToRefreshListView.setRefreshing(true);
		}
	}
	private class GetDataTask extends AsyncTask<Void, Void, String> {// Void：输入参数类型；Void：进度类型；String：后台任务最终返回的结果类型
		private boolean pullState;

		public GetDataTask(boolean pullState) {
			this.pullState = pullState;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// The background step only waits 1.5 seconds and returns nothing. The request
				// itself goes out afterwards on the main thread, in onPostExecute.
				Thread.sleep(1500);
			} catch (InterruptedException e) {
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			if (pullState) {
				// A reload always asks for page 1. Both branches send the selected label's key, or
				// an empty key when no label was picked (position -1).
				httpService.ANDROID_URL_LISTBYLABEL(getActivity(), new ProductListByLabelReq(BaseApplication.getIntance().getUserInfo()==null?"":BaseApplication.getIntance().getUserInfo().getWu_onlyflag(),position!=-1?listCode.get(position).getKey():"", 1));
			} else {
				// A pull-up asks for the stored page, which onEvent advances only after a
				// successful append.
				httpService.ANDROID_URL_LISTBYLABEL(getActivity(), new ProductListByLabelReq(BaseApplication.getIntance().getUserInfo()==null?"":BaseApplication.getIntance().getUserInfo().getWu_onlyflag(),position!=-1?listCode.get(position).getKey():"", page));
			}
			super.onPostExecute(result);
		}
	}
}
