/*
 * Renders a feed of shared posts with author, time, optional place, text, comment and like counts
 * and up to nine pictures, and turns taps into navigation or like requests. getView binds rows
 * through the ViewHolder_hot tag; the like button sends a ShareLikeReq through httpService and
 * records the row in posLuad. The constructor registers the adapter on EventCache.eventOverAll, so
 * results come back to onEvent, which updates the matching Share in list and calls
 * notifyDataSetChanged to redraw. The Intent, drawableLeft and the click throttle time are fields
 * shared by all rows.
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
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.ShareLikeReq;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FollowAdapter extends BaseAdapter {

    private Context context;
    private LinkedList<Share> list;
    private HttpService httpService = new HttpService();
    private int posFollow;
    /**
     * Row of the last like request; onEvent applies the setShareLike result to this row, so a
     * reply only reaches the row clicked most recently.
     */
    private int posLuad;
    /**
     * Time of the last accepted like click, shared by all rows so one throttle window covers the
     * whole list.
     */
    private long exitTime;

    private Drawable drawableLeft;
    /**
     * One Intent reused by every click handler in the adapter, created lazily on the first click.
     */
    private Intent intent;

    public FollowAdapter(Context context, LinkedList<Share> list) {
        this.context = context;
        this.list = list;
        // This registration routes HTTP results to onEvent; without it like taps would send
        // requests but never update the rows.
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
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder_hot viewHolder;
        // Views are inflated and looked up only when no recycled row is given; the holder is
        // stored as the tag and read back on reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder_hot();
            // Inflated without a parent, so the root layout attributes of hot_listitem are not
            // applied against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.hot_listitem, null);
            viewHolder.img_head = (CustomShapeImageView) convertView.findViewById(R.id.img_head);
            viewHolder.img_only = (ImageView) convertView.findViewById(R.id.img_only);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
            viewHolder.tv_laud = (TextView) convertView.findViewById(R.id.tv_laud);
            viewHolder.img_follow = (ImageView) convertView.findViewById(R.id.img_follow);
            viewHolder.img1 = (ImageView) convertView.findViewById(R.id.img1);
            viewHolder.img2 = (ImageView) convertView.findViewById(R.id.img2);
            viewHolder.img3 = (ImageView) convertView.findViewById(R.id.img3);
            viewHolder.img4 = (ImageView) convertView.findViewById(R.id.img4);
            viewHolder.img5 = (ImageView) convertView.findViewById(R.id.img5);
            viewHolder.img6 = (ImageView) convertView.findViewById(R.id.img6);
            viewHolder.img7 = (ImageView) convertView.findViewById(R.id.img7);
            viewHolder.img8 = (ImageView) convertView.findViewById(R.id.img8);
            viewHolder.img9 = (ImageView) convertView.findViewById(R.id.img9);
            // The nine slots are kept in display order so index i of this list shows picture i of
            // the post.
            viewHolder.listImgs = new ArrayList<>();
            viewHolder.listImgs.add(viewHolder.img1);
            viewHolder.listImgs.add(viewHolder.img2);
            viewHolder.listImgs.add(viewHolder.img3);
            viewHolder.listImgs.add(viewHolder.img4);
            viewHolder.listImgs.add(viewHolder.img5);
            viewHolder.listImgs.add(viewHolder.img6);
            viewHolder.listImgs.add(viewHolder.img7);
            viewHolder.listImgs.add(viewHolder.img8);
            viewHolder.listImgs.add(viewHolder.img9);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder_hot) convertView.getTag();
        }
        // A null face path falls back to the bundled logo; otherwise the path is appended to
        // Config.BASE_URL and loaded into the avatar.
        if (list.get(position).getWu_faces() != null) {
            ImageLoaderTool.imageLoader.displayImage(Config.BASE_URL + list.get(position).getWu_faces(), viewHolder.img_head, ImageLoaderTool.options);
        } else {
            viewHolder.img_head.setImageResource(R.drawable.img_logo_test);
        }
        viewHolder.tv_name.setText(list.get(position).getWu_nickname());
        viewHolder.tv_time.setText(list.get(position).getAddTime());
        //判断是否有位置，如果有就显示，无就隐藏
        if (list.get(position).getPosition().equals("")) {
            // An empty place string hides the address view; the other branch sets it back to
            // VISIBLE because rows are recycled.
            viewHolder.tv_address.setVisibility(View.GONE);
        } else {
            viewHolder.tv_address.setVisibility(View.VISIBLE);
            viewHolder.tv_address.setText(list.get(position).getPosition());
        }
        viewHolder.tv_content.setText(list.get(position).getContent());
        // Appending an empty string turns the count into text, so setText does not treat the int
        // as a resource id.
        viewHolder.tv_comment.setText(list.get(position).getCommentNum() + "");

        if (list.get(position).isLike()) {
            drawableLeft = context.getResources().getDrawable(R.drawable.img_laud_sel);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size first.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            viewHolder.tv_laud.setCompoundDrawables(drawableLeft, null, null, null);
            viewHolder.tv_laud.setTextColor(context.getResources().getColor(R.color.hot_luad_color));
        } else {
            drawableLeft = context.getResources().getDrawable(R.drawable.img_laud_nor);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            viewHolder.tv_laud.setCompoundDrawables(drawableLeft, null, null, null);
            viewHolder.tv_laud.setTextColor(context.getResources().getColor(R.color.white));
        }
        viewHolder.tv_laud.setText(list.get(position).getLikeNum() + "");
        viewHolder.tv_laud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (intent == null) {
                    intent = new Intent();
                }
                //判断用户是否点击太快
                if ((System.currentTimeMillis() - exitTime) > 1000) {
                    //判断用户是否登录
                    if (BaseApplication.getIntance().getUserInfo() == null) {
                        // Users who are not logged in go to LoginActivity instead of sending a
                        // request.
                        intent.setClass(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else {
                        posLuad = position;
                        // The request carries 2 when the post is already liked and 1 otherwise;
                        // the local flag and count change only once onEvent gets a successful
                        // reply.
                        if (list.get(position).isLike()) {
                            httpService.ANDROID_URL_SETSHARELIKE(context, new ShareLikeReq(list.get(position).getId(), BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), 2));
                        } else {
                            httpService.ANDROID_URL_SETSHARELIKE(context, new ShareLikeReq(list.get(position).getId(), BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), 1));
                        }

                    }

                    // exitTime moves only when a click is accepted: with an accepted click at 5000
                    // ms, a click at 5600 ms is dropped and one at 6001 ms goes through, even on a
                    // different row.
                    exitTime = System.currentTimeMillis();
                }
            }
        });

        viewHolder.img_follow.setVisibility(View.GONE);

        //当图片张数是一张的时候
        if (list.get(position).getImages().size() == 1) {
            // With exactly one picture, all nine grid slots are hidden and img_only shows it,
            // opening the viewer at index 0 on tap.
            for (ImageView item : viewHolder.listImgs) {
                item.setVisibility(View.GONE);
                viewHolder.img_only.setVisibility(View.VISIBLE);
            }

            ImageLoaderTool.imageLoader.displayImage(Config.BASE_URL + list.get(position).getImages().get(0).getPicture(), viewHolder.img_only, ImageLoaderTool.options);
            viewHolder.img_only.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (intent == null) {
                        intent = new Intent();
                    }
                    // The full picture list goes along with the start index in position.
                    intent.putExtra("listImg", (Serializable) list.get(position).getImages());
                    intent.putExtra("position", 0);
                    intent.setClass(context, ImageBlowActivity.class);
                    context.startActivity(intent);
                }
            });
        } else {
            viewHolder.img_only.setVisibility(View.GONE);
            // Otherwise slot i shows picture i while i is below the picture count and is hidden
            // beyond it: three pictures fill slots 0 to 2 and hide 3 to 8, zero pictures hide all
            // nine, and pictures past the ninth are never shown.
            for (int i = 0; i < viewHolder.listImgs.size(); i++) {
                // The anonymous listener needs a final copy of i, which gives each slot its own
                // start index.
                final int pos = i;
                if (i < list.get(position).getImages().size()) {
                    viewHolder.listImgs.get(i).setVisibility(View.VISIBLE);
                    ImageLoaderTool.imageLoader.displayImage(Config.BASE_URL + list.get(position).getImages().get(i).getPicture(), viewHolder.listImgs.get(i), ImageLoaderTool.options);
                    viewHolder.listImgs.get(i).setOnClickListener(new View.OnClickListener() {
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
                    viewHolder.listImgs.get(i).setVisibility(View.GONE);
                }

            }
        }
        viewHolder.img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (intent == null) {
                    intent = new Intent();
                }
                // A logged-in user tapping their own avatar stays put; anyone else's avatar, or
                // any avatar for a guest, opens AllUserCenterActivity with the poster's userflag.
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
     * Called through the event bus with HTTP results; only results that Match this adapter's
     * httpService and the given path are handled, and failures just show the server message as a
     * toast.
     */
    public void onEvent(XhlResultPack acyMsg) {
        if (acyMsg.Match(httpService, "/share/setLike")) {
            if (acyMsg.Success()) {
                // The success data is turned into its string form and parsed as an int, so a
                // non-numeric value throws NumberFormatException.
                list.get(posFollow).setUseruser(Integer.parseInt(acyMsg.getSuccessData() + ""));
                notifyDataSetChanged();
            } else {
                Utils.showTextToast(context, acyMsg.getMessage());
            }
        } else if (acyMsg.Match(httpService, "/share/setShareLike")) {
            if (acyMsg.Success()) {
                // The count is adjusted against the old flag before the flag flips: a liked post
                // with 12 likes drops to 11 and becomes unliked.
                if (list.get(posLuad).isLike()) {
                    list.get(posLuad).setLikeNum(list.get(posLuad).getLikeNum() - 1);
                } else {
                    list.get(posLuad).setLikeNum(list.get(posLuad).getLikeNum() + 1);
                }
                list.get(posLuad).setLike(!list.get(posLuad).isLike());
                notifyDataSetChanged();
            } else {
                Utils.showTextToast(context, acyMsg.getMessage());
            }
        }
    }


    /**
     * Holds one row's views; built once per inflated row and kept as its tag.
     */
    public class ViewHolder_hot {
        public CustomShapeImageView img_head;
        public TextView tv_name, tv_time, tv_address, tv_content, tv_laud, tv_comment;
        public MyGridView gridView_img;
        public ImageView img_follow, img_only, img1, img2, img3, img4, img5, img6, img7, img8, img9;

        private List<ImageView> listImgs;
    }
}
