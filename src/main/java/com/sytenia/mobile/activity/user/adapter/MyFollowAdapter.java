/*
 * Binds a list of user-to-user relation rows, showing either the "from" or the "to" user's face,
 * name and description, plus a relation icon chosen by the row's flag. Tapping the icon sends a
 * setLike request through this adapter's own HttpService and records the tapped row's position.
 * The reply arrives later through the global event bus in onEvent, which writes the returned flag
 * into that row and redraws the list. Tapping the face opens AllUserCenterActivity for the row's
 * to-user unless that user is the one signed in.
 */
package com.sytenia.mobile.activity.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.user.AllUserCenterActivity;
import com.sytenia.mobile.common.adapter.CommonAdapter;
import com.sytenia.mobile.common.adapter.CommonViewHolder;
import com.sytenia.mobile.common.util.ImageLoaderTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.common.view.eventBus.EventCache;
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.UserUserReq;
import com.sytenia.mobile.httpclient.response.UserUserView;

import java.util.List;

public class MyFollowAdapter extends CommonAdapter<UserUserView>{
	
	/**
	 * Adapter position of the row whose icon was tapped last; onEvent applies the reply to this
	 * index, so one value is shared by every row and each tap overwrites it.
	 */
	int position;
	HttpService httpService = new HttpService();
	private Intent intent;
	public MyFollowAdapter( 	Context context, List<UserUserView> mDatas, int itemLayoutId){
		super( context, mDatas, itemLayoutId);
		// Registration is what lets onEvent receive XhlResultPack results from the event bus.
		EventCache.eventOverAll.register(this);
	}

	@Override
	public void convert(final CommonViewHolder helper, final UserUserView item, ViewGroup parent) {
		ImageView img_head = helper.getView(R.id.img_head);
		ImageView img_add = helper.getView(R.id.img_add);
		
		// A null to-name selects the from-side fields; any non-null to-name, even an empty one,
		// selects the to-side fields.
		if(item.getToname() ==null){
			ImageLoaderTool.imageLoader.displayImage(Config.BASE_URL+item.getFromface(), img_head, ImageLoaderTool.optionsRound);
			helper.setText(R.id.tv_name,item.getFromname());
			// With a null description the text view is not set, so it keeps whatever text it
			// already had.
			if (item.getFromdesc()!=null) {
				helper.setText(R.id.tv_instrduce, item.getFromdesc());
			}
			
		}else{
			ImageLoaderTool.imageLoader.displayImage(Config.BASE_URL+item.getToface(), img_head, ImageLoaderTool.optionsRound);
			helper.setText(R.id.tv_name,item.getToname());
			if (item.getTodesc()!=null) {
				helper.setText(R.id.tv_instrduce, item.getTodesc());
			}
		}
		
		// Flag 1 shows the add-follow icon, 2 the follow icon, and any other value the
		// mutual-follow icon.
		if(item.getFlag() == 1){
			img_add.setImageResource(R.drawable.icon_addfollow);
		}else if(item.getFlag() == 2){
			img_add.setImageResource(R.drawable.icon_follow);
		}else{
			img_add.setImageResource(R.drawable.icon_follow_both);
		}
		img_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				position = helper.getPosition();
				// Flag 1 sends 1 and every other flag sends 2, so both the "2" and the mutual
				// state send the same value.
				if(item.getFlag()==1){
					httpService.ANDROID_URL_SETLIKE(mContext,new UserUserReq(item.getFromUser(),item.getToUser(),1));
				}else{
					httpService.ANDROID_URL_SETLIKE(mContext,new UserUserReq(item.getFromUser(),item.getToUser(),2));
				}
			}
		});
		img_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One Intent is created lazily and reused for every tap; each tap overwrites its
				// class and its "userflag" extra.
				if(intent==null){
					intent = new Intent();
				}
				if(BaseApplication.getIntance().getUserInfo()!=null){
					if (!(BaseApplication.getIntance().getUserInfo().getWu_onlyflag().equals(item.getToUser()))) {
						intent.setClass(mContext, AllUserCenterActivity.class);
						intent.putExtra("userflag",item.getToUser());
						mContext.startActivity(intent);
					}
				}else{
					intent.setClass(mContext, AllUserCenterActivity.class);
					intent.putExtra("userflag",item.getToUser());
					mContext.startActivity(intent);
				}
				
			}
		});
		
	}
	
	public void onEvent(XhlResultPack acyMsg) {
		// Only replies to this adapter's own HttpService on the setLike path are handled, so other
		// adapters' replies on the same bus are ignored.
		if (acyMsg.Match(httpService, "/share/setLike")) {
			if (acyMsg.Success()) {
				// The success data is turned into a string and parsed as an int; for example a
				// reply of 2 sets flag 2, and the redraw shows the follow icon.
				mDatas.get(position).setFlag(Integer.parseInt((acyMsg.getSuccessData()+"")));
				notifyDataSetChanged();
			}else{
				Utils.showTextToast(mContext, acyMsg.getMessage());
			}
		}
	}
}
