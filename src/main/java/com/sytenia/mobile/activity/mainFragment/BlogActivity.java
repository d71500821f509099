/*
 * Builds a post from text, picked images and the current location, and uploads it in two stages.
 * First an addShare request creates the share and returns its id, then one addShareImg request per
 * image carries that id. Images come back from BlogImgActivity, are base64-encoded into listReq on
 * a worker thread, and the Handler toggles the dialog and the send button around that work. Failed
 * image uploads collect in errorList so the next send retries only those, while uploadedCount
 * keeps the running success count across both rounds.
 */
package com.sytenia.mobile.activity.mainFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.BMapLocation;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.activity.mainFragment.adapter.BlogAdapter;
import com.sytenia.mobile.common.customview.MyGridView;
import com.sytenia.mobile.common.util.ImageBitmapT;
import com.sytenia.mobile.common.util.LogTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.common.view.eventBus.EventCache;
import com.sytenia.mobile.entity.blog.BlogImgEntity;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.ShareDelReq;
import com.sytenia.mobile.httpclient.request.ShareImgReq;
import com.sytenia.mobile.httpclient.request.ShareReq;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class BlogActivity extends BaseFragmentActivity {
	TextView img_back, tv_location;
	Button bt_send;
	MyGridView myGridView;
	AutoCompleteTextView ed_content;
	ImageView img_show;
	/**
	 * Picked images come first, followed by one placeholder built with true that always sits last
	 * and opens the picker, so size()-1 is the image count.
	 */
	LinkedList<BlogImgEntity> list = new LinkedList<BlogImgEntity>();
	BlogAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_blog);
		super.onCreate(savedInstanceState);
		httpService = new HttpService();
	}

	@Override
	protected void onDestroy() {
		//delete share
		if(shareId!=0&&errorList!=null){
			// A share that was created but still has failed images awaiting a retry is deleted
			// when the screen closes.
			httpService.ANDROID_URL_DELSHARE(
					this, new ShareDelReq(shareId,BaseApplication.getIntance().getUserInfo().getWu_onlyflag()));
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (intent == null)
			intent = new Intent();
		switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.bt_send:
				if(ed_content.getText().toString().trim().equals("")){
					Utils.showTextToast(this, "请输入要发布内容");
				}else if(list.size()==1){
					Utils.showTextToast(this, "请选择要发布的图片");
				}else if(ed_content.getText().toString().length()>250){
					Utils.showTextToast(this, "请精简文字，描述最多输入249字");
				}else if(!sendState){
					// Reached only while sendState is false. It is set true below and reset only
					// by a failed addShare or addShareImg reply, which blocks a second send while
					// one is in flight.
					Utils.showDialog(getSupportFragmentManager());
					if(errorList!=null){
						// The failed requests are copied out and errorList is nulled before they
						// are resent, so new failures start a fresh errorList instead of changing
						// the list being iterated.
						errorListCop.clear();
						for(ShareImgReq item:errorList){
							errorListCop.add(item);
						}
						errorList=null;
						// send img
						for(ShareImgReq item:errorListCop){
							httpService.ANDROID_URL_ADDSHAREIMG(this,item);
						}
						errorListCop.clear();
					}else{
						// send content
						ShareReq request = null;
						// Without a location fix, the share is sent with an empty address and
						// empty coordinates.
						if(locationP!=null){
							request=new ShareReq(BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), ed_content.getText().toString(), locationP.getAdd(),list.size()-1, locationP.getLon(), locationP.getLat());
						}else{
							request=new ShareReq(BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), ed_content.getText().toString(),"",list.size()-1,"","");
						}
						httpService.ANDROID_URL_ADDSHARE(this,request);
					}
					sendState=true;
				}
				break;
			case R.id.img_show:
				intent.setClass(this,BlogImgActivity.class);
				startActivity(intent);
				break;
			default:

				break;
		}
	}

	@Override
	protected void initView() {
		img_back = (TextView) findViewById(R.id.img_back);
		tv_location = (TextView) findViewById(R.id.tv_location);
		bt_send = (Button) findViewById(R.id.bt_send);
		ed_content=(AutoCompleteTextView) findViewById(R.id.ed_content);
		myGridView = (MyGridView) findViewById(R.id.myGridView);
		list.add(new BlogImgEntity(true));
		adapter=new BlogAdapter(this, list, R.layout.activity_blogitem);
		myGridView.setAdapter(adapter);
		//获取当前位置
		BMapLocation location =new BMapLocation(this);
		location.setLocationCall(new BMapLocation.MapLocationCallBack() {
			@Override
			public void locaiton(BMapLocation.MapLocation location) {
				 if(location!=null){
					locationP=location;
					 tv_location.setText(location.getAdd());
				 }
			}
		});
	}

	@Override
	protected void setListeners() {
		img_back.setOnClickListener(this);
		bt_send.setOnClickListener(this);
		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				if (intent == null)
					intent = new Intent();
				// Only the trailing placeholder opens the picker, with request code 0; taps on
				// picked images do nothing.
				if(position==list.size()-1){
					intent.setClass(BlogActivity.this, BlogImgActivity.class);
					startActivityForResult(intent, 0);
				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
		// BlogImgActivity returns result code 1 with the selection in a serializable "list" extra.
		if(requestCode==0&&resultCode==1){
			List<BlogImgEntity> listBlog=(List<BlogImgEntity>) intent.getSerializableExtra("list");
			//有图片回调
			list.clear();
			list.add(new BlogImgEntity(true));
			// Walks the selection backwards and pushes each item to the front, so the order is
			// kept and the placeholder ends up last: for [A, B], B (position 1) gives [B, +], then
			// A (position 0) gives [A, B, +].
			for(int  i=listBlog.size();i>0;i--){
				BlogImgEntity item=new BlogImgEntity();
				item.setPosition(i-1);//set where
				item.setFilePath(listBlog.get(i-1).getFilePath());
				item.setOnlyflag(BaseApplication.getIntance().getUserInfo().getWu_onlyflag());
				list.addFirst(item);
			}
			adapter=new BlogAdapter(this, list, R.layout.activity_blogitem);
			myGridView.setAdapter(adapter);
			listReq.clear();
			// A new selection drops any pending retry, so the next send creates a new share: the
			// half-sent one is deleted and the upload counter starts again.
			if(shareId!=0&&errorList!=null){
				httpService.ANDROID_URL_DELSHARE(
						this, new ShareDelReq(shareId,BaseApplication.getIntance().getUserInfo().getWu_onlyflag()));
			}
			uploadedCount.clear();
			errorList=null;
			// Message 0 disables send until the worker posts message 1, so a send cannot read a
			// half-built listReq.
			handler.sendEmptyMessage(0);
			Thread th = new Thread(){
				@Override
				public void run() {
					//组成request list
					for(BlogImgEntity item:list){
						if(!item.isLast()){
							ShareImgReq req = new ShareImgReq();
							// Each image is read and encoded off the main thread; sort keeps the
							// image's picked position.
							String base64= ImageBitmapT.bitmapToString(item.getFilePath());
							req.setUserflag(BaseApplication.getIntance().getUserInfo().getWu_onlyflag());
							req.setPicture(base64);
							req.setSort(item.getPosition());
							listReq.add(req);
						}
					}
					//sendMsg
					handler.sendEmptyMessage(1);
				}
			};
			th.start();
		}
	}

	@Override
	public void onEvent(XhlResultPack acyMsg) {
		if (acyMsg.Match(httpService, "/share/addShare")) {
			if (acyMsg.Success()) {
				// The id is kept so that onDestroy or a new selection can delete this share if
				// image uploads fail.
				shareId = Integer.parseInt(acyMsg.getSuccessData()+"");
				try {
					// Seeds the single-slot counter; each addShareImg success takes the value,
					// increments it and puts it back.
					uploadedCount.put(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				for(ShareImgReq item:listReq){
					item.setShareid(Integer.parseInt(acyMsg.getSuccessData()+""));
					httpService.ANDROID_URL_ADDSHAREIMG(this, item);
				}
			}else{
				sendState=false;
				Utils.cancelDialog();
				Utils.showTextToast(this, acyMsg.getMessage());
			}
		}else if(acyMsg.Match(httpService, "/share/addShareImg")){
			if (acyMsg.Success()) {
				if(uploadedCount!=null){
					try {
						int count=uploadedCount.take();
						count++;
						LogTool.E("count", count+"");
						// Counts carry over a retry: with 3 images where 2 succeed and 1 fails,
						// the counter holds 2, and the retried image's success takes it to 3,
						// equal to listReq.size(), which finishes the screen.
						if(count==listReq.size()){
							//success
							uploadedCount.put(0);
							Utils.showTextToast(this,"success");
							finish();
							EventCache.eventOverAll.post("MENU");
						}else{
							uploadedCount.put(count);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}else{
				// The failed request is kept whole, share id included, so a retry resends it as it
				// is.
				ShareImgReq request =(ShareImgReq) acyMsg.getRequestData();
				if(errorList==null){
					errorList=new ArrayList<ShareImgReq>();
				}
				errorList.add(request);
				Utils.cancelDialog();
				sendState=false;
				Utils.showTextToast(this, acyMsg.getMessage());
			}
		}
	}
	//发送状态
	boolean sendState=false;
	//累计请求结果
	private LinkedBlockingQueue<Integer> uploadedCount = new LinkedBlockingQueue<Integer>();
	//分享request list
	List<ShareImgReq> listReq = new ArrayList<ShareImgReq>();
	//上传失败的图片请求
	private List<ShareImgReq> errorList;
	private List<ShareImgReq> errorListCop = new ArrayList<ShareImgReq>();
	private int shareId;
	//定位对象
	BMapLocation.MapLocation locationP;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					//开始发布
					Utils.showDialog(getSupportFragmentManager());
					bt_send.setEnabled(false);
					break;
				case 1:
					//cancel dialog
					Utils.cancelDialog();
					bt_send.setEnabled(true);
					break;
				default:
					break;
			}
		}
	};

}
