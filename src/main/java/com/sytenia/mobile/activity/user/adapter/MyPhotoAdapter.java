/*
 * Backs the list of the signed-in user's shares, binding each row's time, text, comment count,
 * address, like state and up to nine pictures through a cached ViewHolder_hot. The like button,
 * after a one-second debounce, either opens the login screen or sends a like or unlike request.
 * The delete button sends a delete request after a confirm dialog. Each request stores its row
 * index in a field (posLuad or posDel), and onEvent applies the server's reply to that index
 * before redrawing. Tapping a picture opens ImageBlowActivity with the share's full image list and
 * the tapped index.
 */
package com.sytenia.mobile.activity.user.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.ImageBlowActivity;
import com.sytenia.mobile.activity.login.LoginActivity;
import com.sytenia.mobile.common.util.ImageLoaderTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.common.view.eventBus.EventCache;
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.entity.show.Share;
import com.sytenia.mobile.entity.show.ShareImg;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.ShareDelReq;
import com.sytenia.mobile.httpclient.request.ShareLikeReq;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MyPhotoAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Held by reference, so the removal in onEvent also changes the list the caller passed in.
	 */
	private LinkedList<Share> list;
	private Drawable drawableLeft;
	private Intent intent;
	/**
	 * Time of the last accepted like tap, in milliseconds; the like listener compares against it.
	 */
	private long exitTime;
	/**
	 * Index of the row whose like request is pending; onEvent flips that row's like state.
	 */
	private int posLuad;
	private int posFollow;
	/**
	 * Index of the row confirmed for deletion; onEvent removes that entry on success.
	 */
	private int posDel;
	private HttpService httpService = new HttpService();

	public MyPhotoAdapter(Context context, LinkedList<Share> list) {
		super();
		this.context = context;
		this.list = list;
		// Registration lets onEvent receive XhlResultPack replies from the event bus.
		EventCache.eventOverAll.register(this);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position,  View convertView, ViewGroup parent) {
		final ViewHolder_hot holder;
		// A new row is inflated and its views are cached once in the holder set as the tag; a
		// recycled row reuses the holder and skips the findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder_hot();
			convertView = LayoutInflater.from(context).inflate(R.layout.myphoto_listitem,null);
			holder.img_only = (ImageView) convertView.findViewById(R.id.img_only);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
			holder.tv_laud = (TextView) convertView.findViewById(R.id.tv_laud);
			holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
			holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
			holder.img3 = (ImageView) convertView.findViewById(R.id.img3);
			holder.img4 = (ImageView) convertView.findViewById(R.id.img4);
			holder.img5 = (ImageView) convertView.findViewById(R.id.img5);
			holder.img6 = (ImageView) convertView.findViewById(R.id.img6);
			holder.img7 = (ImageView) convertView.findViewById(R.id.img7);
			holder.img8 = (ImageView) convertView.findViewById(R.id.img8);
			holder.img9 = (ImageView) convertView.findViewById(R.id.img9);
			holder.img_del = (ImageView) convertView.findViewById(R.id.img_del);
			
			// The nine grid views are kept in order, so slot i shows image i in the loop further
			// down.
			holder.listImgs = new ArrayList<ImageView>();
			holder.listImgs.add(holder.img1);
			holder.listImgs.add(holder.img2);
			holder.listImgs.add(holder.img3);
			holder.listImgs.add(holder.img4);
			holder.listImgs.add(holder.img5);
			holder.listImgs.add(holder.img6);
			holder.listImgs.add(holder.img7);
			holder.listImgs.add(holder.img8);
			holder.listImgs.add(holder.img9);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder_hot) convertView.getTag();
		}
		holder.tv_time.setText(list.get(position).getAddTime());
		holder.tv_content.setText(list.get(position).getContent());
		holder.tv_comment.setText(list.get(position).getCommentNum()+"");
		// An empty position string hides the address row; any other value shows it.
		if(list.get(position).getPosition().equals("")){
			holder.tv_address.setVisibility(View.GONE);
		}else{
			holder.tv_address.setVisibility(View.VISIBLE);
			holder.tv_address.setText(list.get(position).getPosition());
		}
		if (list.get(position).isLike()) {
				drawableLeft = context.getResources().getDrawable(R.drawable.img_laud_sel);
				// setCompoundDrawables draws nothing without bounds, so each drawable is first
				// sized to its minimum width and height.
				drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
				holder.tv_laud.setCompoundDrawables(drawableLeft, null, null, null);
				holder.tv_laud.setTextColor(context.getResources().getColor(R.color.hot_luad_color));
			}else{
				drawableLeft = context.getResources().getDrawable(R.drawable.img_laud_nor);
				drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
				holder.tv_laud.setCompoundDrawables(drawableLeft, null, null, null);
				holder.tv_laud.setTextColor(context.getResources().getColor(R.color.white));
			}
		holder.tv_laud.setText(list.get(position).getLikeNum()+"");
		holder.tv_laud.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(intent==null){
					intent = new Intent();
				}
				// ignore repeated taps within one second
				if (System.currentTimeMillis() - exitTime > 1000) {
					// Without a signed-in user the tap opens LoginActivity; exitTime is still
					// updated, so this also starts a one-second debounce.
					if (BaseApplication.getIntance().getUserInfo()==null) {
						intent.setClass(context, LoginActivity.class);
						context.startActivity(intent);
					}else{
						// The row index is stored before the request so that onEvent knows which
						// row to change.
						posLuad = position;
						// A liked share sends 2 to unlike, and an unliked share sends 1 to like.
						if(list.get(position).isLike()){
							httpService.ANDROID_URL_SETSHARELIKE(context,new ShareLikeReq(list.get(position).getId(),BaseApplication.getIntance().getUserInfo().getWu_onlyflag(),2));
						}else{
							httpService.ANDROID_URL_SETSHARELIKE(context,new ShareLikeReq(list.get(position).getId(),BaseApplication.getIntance().getUserInfo().getWu_onlyflag(),1));
						}
					}
					exitTime = System.currentTimeMillis();
				}
			}
		});
		// Exactly one picture uses the large img_only view and hides all nine grid slots.
		if(list.get(position).getImages().size()==1){
			for(ImageView item  : holder.listImgs){
				item.setVisibility(View.GONE);
				holder.img_only.setVisibility(View.VISIBLE);
			}
			ImageLoaderTool.imageLoader.displayImage(Config.BASE_URL+list.get(position).getImages().get(0).getPicture(), holder.img_only, ImageLoaderTool.options);
			holder.img_only.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(intent==null){
						intent = new Intent();
					}
					// The whole image list goes with the intent, and index 0 is passed because
					// there is only one picture.
					intent.putExtra("listImg", (Serializable)list.get(position).getImages());
					intent.putExtra("position", 0);
					intent.setClass(context, ImageBlowActivity.class);
					context.startActivity(intent);
				}
			});
		}else{
			holder.img_only.setVisibility(View.GONE);
			// Slot i is shown only when i is below the image count; for example, 4 images fill
			// slots 0–3 and hide 4–8, 0 images hide every slot and img_only, and any images past
			// the ninth are not shown.
			for(int i=0;i<holder.listImgs.size();i++){
				// A final copy of the index is needed so each listener opens the viewer at its own
				// picture.
				final int pos = i;
				if(i<list.get(position).getImages().size()){
					holder.listImgs.get(i).setVisibility(View.VISIBLE);
					ImageLoaderTool.imageLoader.displayImage(Config.BASE_URL+list.get(position).getImages().get(i).getPicture(), holder.listImgs.get(i), ImageLoaderTool.options);
					holder.listImgs.get(i).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(intent==null){
								intent = new Intent();
							}
							intent.putExtra("listImg", (Serializable)list.get(position).getImages());
							intent.putExtra("position", pos);
							intent.setClass(context, ImageBlowActivity.class);
							context.startActivity(intent);
						}
					});
				}else{
					holder.listImgs.get(i).setVisibility(View.GONE);
				}
			}
		}
		holder.img_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("确认删除吗？");
				builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The index is taken when the user confirms, not when the dialog opens.
						posDel = position;
						httpService.ANDROID_URL_DELSHARE(context, new ShareDelReq(list.get(position).getId(),BaseApplication.getIntance().getUserInfo().getWu_onlyflag()));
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
		
		return convertView;
	}
	
	/**
	 * Holds the row's view references so a recycled row can be rebound without new lookups.
	 */
	public class ViewHolder_hot{
		public ImageView img_only,img1,img2,img3,img4,img5,img6,img7,img8,img9,img_del;
		public TextView tv_address,tv_content,tv_time,tv_comment,tv_laud;
		private List<ImageView> listImgs;
	}
	
	/**
	 * Replies are routed by request path, and each branch touches only the row index its request
	 * stored.
	 */
	public void onEvent(XhlResultPack acyMsg) {
		if (acyMsg.Match(httpService, "/share/setLike")) {
			if (acyMsg.Success()) {
				list.get(posFollow).setUseruser(Integer.parseInt((acyMsg.getSuccessData()+"")));
				notifyDataSetChanged();
			}else{
				Utils.showTextToast(context, acyMsg.getMessage());
			}
		}else if (acyMsg.Match(httpService,"/share/setShareLike")) {
			if (acyMsg.Success()) {
				// The count is changed from the old like state before that state is flipped; for
				// example, liked with 5 likes becomes unliked with 4.
				if(list.get(posLuad).isLike()){
					list.get(posLuad).setLikeNum(list.get(posLuad).getLikeNum()-1);
				}else{
					list.get(posLuad).setLikeNum(list.get(posLuad).getLikeNum()+1);
				}
				list.get(posLuad).setLike(!(list.get(posLuad).isLike()));
				notifyDataSetChanged();
			} else {
				Utils.showTextToast(context, acyMsg.getMessage());
			}
		}else if (acyMsg.Match(httpService,"/share/delShare")) {
			if (acyMsg.Success()) {
				Utils.showTextToast(context, "删除成功");
				// remove(int) deletes by index, so the entry at posDel when the reply arrives is
				// the one removed.
				list.remove(posDel);
				notifyDataSetChanged();
			} else {
				Utils.showTextToast(context, acyMsg.getMessage());
			}
		}
	}
}
