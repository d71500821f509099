/*
 * Binds a LinkedList of Share posts to feed rows and sends like and follow requests from each
 * row's buttons. getView fills a recycled row through ViewHolder_hot and attaches click handlers.
 * Those handlers record which post or author was acted on (posLuad, followUserflag) before calling
 * HttpService. Results come back through the event bus to onEvent, which edits the matching Share
 * objects in place and calls notifyDataSetChanged so getView redraws them. Image and avatar taps
 * open other activities through one shared Intent, and like or follow taps open the login screen
 * when no user is logged in.
 */
package com.sytenia.mobile.activity.mainFragment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.sytenia.mobile.activity.user.AllUserCenterActivity;
import com.sytenia.mobile.common.customview.MyGridView;
import com.sytenia.mobile.common.util.ImageLoaderTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.common.view.eventBus.EventCache;
import com.sytenia.mobile.common.view.meg7.widget.CustomShapeImageView;
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.entity.show.Share;
import com.sytenia.mobile.entity.show.ShareImg;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.ShareLikeReq;
import com.sytenia.mobile.httpclient.request.UserUserReq;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HotAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Its own HttpService instance; onEvent passes it to Match together with a request path to
	 * pick out the responses this adapter handles.
	 */
	private HttpService httpService = new HttpService();

	/**
	 * Backing data, held by reference; onEvent changes like counts and follow states directly in
	 * these Share objects.
	 */
	private LinkedList<Share> list;

	/**
	 * Time of the last accepted like or follow tap; both buttons share it, so a tap on either
	 * within 1000 ms of the previous accepted one is ignored.
	 */
	private long exitTime;

	/**
	 * Created lazily by the first click handler that needs it, then reused for every activity
	 * launch from this adapter.
	 */
	private Intent intent;

	private Drawable drawableLeft;

	/**
	 * Position of the most recently sent like request; onEvent applies the like response to the
	 * post at this position.
	 */
	private int posLuad;

	public HotAdapter(Context context, LinkedList<Share> list) {
		this.context = context;
		this.list = list;
		// Registering makes the event bus deliver request results to onEvent; without it likes and
		// follows would be sent but never reflected in the list.
		EventCache.eventOverAll.register(this);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they shift when posts are inserted or removed.
		return position;
	}

	/**
	 * Author flag from the last follow tap; onEvent uses it to update every post by that author.
	 */
	private String followUserflag;

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder_hot holder;
		// Child views are looked up only when a new row is inflated; recycled rows reuse the
		// holder stored in their tag.
		if (convertView == null) {
			holder = new ViewHolder_hot();
			convertView = LayoutInflater.from(context).inflate(R.layout.hot_listitem, null);
			holder.img_head = (CustomShapeImageView) convertView.findViewById(R.id.img_head);
			holder.img_only = (ImageView) convertView.findViewById(R.id.img_only);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
			holder.tv_laud = (TextView) convertView.findViewById(R.id.tv_laud);
			holder.img_follow = (ImageView) convertView.findViewById(R.id.img_follow);
			holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
			holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
			holder.img3 = (ImageView) convertView.findViewById(R.id.img3);
			holder.img4 = (ImageView) convertView.findViewById(R.id.img4);
			holder.img5 = (ImageView) convertView.findViewById(R.id.img5);
			holder.img6 = (ImageView) convertView.findViewById(R.id.img6);
			holder.img7 = (ImageView) convertView.findViewById(R.id.img7);
			holder.img8 = (ImageView) convertView.findViewById(R.id.img8);
			holder.img9 = (ImageView) convertView.findViewById(R.id.img9);
			// Order matters: slot j in this list shows image j of the post.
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
		// A null avatar path falls back to a bundled logo; otherwise the path is appended to
		// Config.BASE_URL.
		if (list.get(position).getWu_faces() != null) {
			ImageLoaderTool.imageLoader.displayImage(Config.BASE_URL + list.get(position).getWu_faces(), holder.img_head, ImageLoaderTool.options);
		} else {
			holder.img_head.setImageResource(R.drawable.img_logo_test);
		}
		holder.tv_name.setText(list.get(position).getWu_nickname());
		holder.tv_time.setText(list.get(position).getAddTime());
		// An empty location hides the address line, and a non-empty one must set VISIBLE again
		// because a recycled row may still have it hidden.
		if (list.get(position).getPosition().equals("")) {
			holder.tv_address.setVisibility(View.GONE);
		} else {
			holder.tv_address.setVisibility(View.VISIBLE);
			holder.tv_address.setText(list.get(position).getPosition());
		}
		holder.tv_content.setText(list.get(position).getContent());
		holder.tv_comment.setText(list.get(position).getCommentNum() + "");

		// Liked posts get the selected icon and highlight color, others the normal icon and white
		// text; both branches set icon and color so a recycled row never keeps the previous post's
		// style.
		if (list.get(position).isLike()) {
			drawableLeft = context.getResources().getDrawable(R.drawable.img_laud_sel);// 在java里这样设置Drawable
			// 下面这句必须有，否则不显示
			drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
			holder.tv_laud.setCompoundDrawables(drawableLeft, null, null, null);
			holder.tv_laud.setTextColor(context.getResources().getColor(R.color.hot_luad_color));
		} else {
			drawableLeft = context.getResources().getDrawable(R.drawable.img_laud_nor);// 在java里这样设置Drawable
			// 下面这句必须有，否则不显示
			drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
			holder.tv_laud.setCompoundDrawables(drawableLeft, null, null, null);
			holder.tv_laud.setTextColor(context.getResources().getColor(R.color.white));
		}
		holder.tv_laud.setText(list.get(position).getLikeNum() + "");
		holder.tv_laud.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (intent == null) {
					intent = new Intent();
				}
				// Taps closer than 1000 ms to the last accepted like or follow tap do nothing; for
				// example, a tap at 10.5 s after one accepted at 10.0 s is dropped, while one at
				// 11.1 s goes through.
				if (System.currentTimeMillis() - exitTime > 1000) {
					if (BaseApplication.getIntance().getUserInfo() == null) {
						intent.setClass(context, LoginActivity.class);
						context.startActivity(intent);
					} else {
						// Recorded before sending because onEvent finds the post only through this
						// field; the request sends code 2 when the post is already liked and 1
						// when it isn't.
						posLuad = position;
						if (list.get(position).isLike()) {
							httpService.ANDROID_URL_SETSHARELIKE(context,
									new ShareLikeReq(list.get(position).getId(), BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), 2));
						} else {
							httpService.ANDROID_URL_SETSHARELIKE(context,
									new ShareLikeReq(list.get(position).getId(), BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), 1));
						}
					}
					exitTime = System.currentTimeMillis();
				}
			}
		});
		// The follow icon is hidden on the current user's own shares and shown on every share
		// when no one is logged in.
		if (BaseApplication.getIntance().getUserInfo() != null) {
			if (BaseApplication.getIntance().getUserInfo().getWu_onlyflag().equals(list.get(position).getUserflag())) {
				holder.img_follow.setVisibility(View.GONE);
			} else {
				holder.img_follow.setVisibility(View.VISIBLE);
				if (list.get(position).getUseruser() == 1) {
					// 可关注
					holder.img_follow.setImageResource(R.drawable.icon_addfollow);
				} else if (list.get(position).getUseruser() == 2) {
					// 已关注
					holder.img_follow.setImageResource(R.drawable.icon_follow);
				} else if (list.get(position).getUseruser() == 3) {
					// 双向关注
					holder.img_follow.setImageResource(R.drawable.icon_follow_both);
				}
			}
		} else {
			holder.img_follow.setVisibility(View.VISIBLE);
			if (list.get(position).getUseruser() == 1) {
				// 可关注
				holder.img_follow.setImageResource(R.drawable.icon_addfollow);
			} else if (list.get(position).getUseruser() == 2) {
				// 已关注
				holder.img_follow.setImageResource(R.drawable.icon_follow);
			} else if (list.get(position).getUseruser() == 3) {
				// 双向关注
				holder.img_follow.setImageResource(R.drawable.icon_follow_both);
			}
		}
		holder.img_follow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (intent == null) {
					intent = new Intent();
				}
				if (System.currentTimeMillis() - exitTime > 1000) {
					if (BaseApplication.getIntance().getUserInfo() == null) {
						intent.setClass(context, LoginActivity.class);
						context.startActivity(intent);
					} else {

						// Stored so onEvent can update all posts by this author; follow state 1
						// sends code 1, states 2 and 3 both send code 2, and the new state comes
						// back in the response.
						followUserflag = list.get(position).getUserflag();
						if (list.get(position).getUseruser() == 1) {
							httpService.ANDROID_URL_SETLIKE(context, new UserUserReq(BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), list
									.get(position).getUserflag(), 1));
						} else if (list.get(position).getUseruser() == 2) {
							httpService.ANDROID_URL_SETLIKE(context, new UserUserReq(BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), list
									.get(position).getUserflag(), 2));
						} else if (list.get(position).getUseruser() == 3) {
							httpService.ANDROID_URL_SETLIKE(context, new UserUserReq(BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), list
									.get(position).getUserflag(), 2));
						}
					}
					exitTime = System.currentTimeMillis();
				}
			}
		});
		// Exactly one image uses the single large view; any other count, including zero, goes to
		// the nine-slot grid.
		if (list.get(position).getImages().size() == 1) {
			for (final ImageView imageView : holder.listImgs) {
				imageView.setVisibility(View.GONE);
				holder.img_only.setVisibility(View.VISIBLE);
			}
			ImageLoaderTool.imageLoader.displayImage(Config.BASE_URL + list.get(position).getImages().get(0).getPicture(), holder.img_only,
					ImageLoaderTool.options);
			holder.img_only.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (intent == null) {
						intent = new Intent();
					}
					// The viewer receives the post's whole image list plus the index to open, here
					// 0 for the only image.
					intent.putExtra("listImg", (Serializable) list.get(position).getImages());
					intent.putExtra("position", 0);
					intent.setClass(context, ImageBlowActivity.class);
					context.startActivity(intent);
				}
			});
		} else {
			holder.img_only.setVisibility(View.GONE);
			// Slot j is shown only when the post has an image j, so 4 images fill slots 0 to 3 and
			// hide slots 4 to 8; images past the ninth get no slot.
			for (int j = 0; j < holder.listImgs.size(); j++) {
				// Copied into a final local so each slot's click handler opens the viewer at its
				// own index.
				final int pos = j;
				if (j < list.get(position).getImages().size()) {
					holder.listImgs.get(j).setVisibility(View.VISIBLE);
					ImageLoaderTool.imageLoader.displayImage(Config.BASE_URL + list.get(position).getImages().get(j).getPicture(), holder.listImgs.get(j),
							ImageLoaderTool.options);
					holder.listImgs.get(j).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (intent == null) {
								intent = new Intent();
							}
							intent.putExtra("listImg", (Serializable) list.get(position).getImages());
							intent.putExtra("position", pos);
							intent.setClass(context, ImageBlowActivity.class);
							context.startActivity(intent);
						}
					});

				} else {
					holder.listImgs.get(j).setVisibility(View.GONE);
				}
			}
		}
		holder.img_head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (intent == null) {
					intent = new Intent();
				}
				// A logged-in user tapping their own avatar stays here; any other avatar, or any
				// avatar when nobody is logged in, opens AllUserCenterActivity for that author's
				// flag.
				if (BaseApplication.getIntance().getUserInfo() != null) {
					if (!BaseApplication.getIntance().getUserInfo().getWu_onlyflag().equals(list.get(position).getUserflag())) {
						intent.setClass(context, AllUserCenterActivity.class);
						intent.putExtra("userflag", list.get(position).getUserflag());
						context.startActivity(intent);
					}
				} else {
					intent.setClass(context, AllUserCenterActivity.class);
					intent.putExtra("userflag", list.get(position).getUserflag());
					context.startActivity(intent);
				}

			}
		});
		return convertView;
	}

	/**
	 * Caches a row's child views in the row's tag so recycled rows skip findViewById.
	 */
	public class ViewHolder_hot {
		public CustomShapeImageView img_head;
		public ImageView img_only;
		public TextView tv_name;
		public TextView tv_time;
		public TextView tv_address;
		public TextView tv_content;
		public MyGridView gridView_img;
		public TextView tv_comment;
		public TextView tv_laud;
		public ImageView img_follow;

		private List<ImageView> listImgs;
		public ImageView img1;
		public ImageView img2;
		public ImageView img3;
		public ImageView img4;
		public ImageView img5;
		public ImageView img6;
		public ImageView img7;
		public ImageView img8;
		public ImageView img9;
	}

	/**
	 * Called by the event bus with request results; only results matched to this adapter's
	 * HttpService and one of the two request paths are handled, all others fall through.
	 */
	public void onEvent(XhlResultPack acyMsg) {
		if (acyMsg.Match(httpService, "/share/setLike")) {
			if (acyMsg.Success()) {
				for (Share item : list) {
					// The success data is parsed as the new follow state and written to every post
					// whose author matches followUserflag; for example, three posts by the same
					// author all change icon after one tap.
					if (item.getUserflag().equals(followUserflag)) {
						item.setUseruser(Integer.parseInt(acyMsg.getSuccessData() + ""));
					}
				}
				HotAdapter.this.notifyDataSetChanged();
			} else {
				// 数据获取失败
				Utils.showTextToast(context, acyMsg.getMessage());
			}
		} else if (acyMsg.Match(httpService, "/share/setShareLike")) {
			if (acyMsg.Success()) {
				// Like counts are updated locally from the old state: a post with 5 likes that was
				// not liked becomes 6 and liked, and a second successful tap returns it to 5 and
				// not liked.
				if (list.get(posLuad).isLike()) {
					list.get(posLuad).setLikeNum(list.get(posLuad).getLikeNum() - 1);
				} else {
					list.get(posLuad).setLikeNum(list.get(posLuad).getLikeNum() + 1);
				}
				list.get(posLuad).setLike(!list.get(posLuad).isLike());
				HotAdapter.this.notifyDataSetChanged();
			} else {
				Utils.showTextToast(context, acyMsg.getMessage());
			}
		}
	}
}
