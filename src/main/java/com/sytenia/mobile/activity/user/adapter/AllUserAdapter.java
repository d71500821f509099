/*
 * List adapter for shares. Each row shows the time, an optional location, the text, the comment
 * count, a like count with a liked or unliked icon, and either one large image or a grid of up to
 * nine thumbnails. Row 0 never shows share content; in a one-element list that row shows a default
 * layout instead. Tapping the like count sends a ShareLikeReq through the adapter's own
 * httpService and remembers the row in posLuad. The reply reaches onEvent through the
 * EventCache.eventOverAll registration made in the constructor, and onEvent flips the like state
 * and count, then refreshes the list. Tapping an image opens ImageBlowActivity with the share's
 * image list and the tapped index.
 */
package com.sytenia.mobile.activity.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.sytenia.mobile.httpclient.request.ShareLikeReq;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AllUserAdapter extends BaseAdapter {
    /**
     * Rows read this list directly, and onEvent changes its elements in place before calling
     * notifyDataSetChanged.
     */
    private LinkedList<Share> list;
    private Context context;
    private Drawable drawableLeft;
    /**
     * One Intent is shared by every click in every row. It keeps extras such as listImg and
     * position from earlier clicks, and each click overwrites the extras it needs.
     */
    private Intent intent;
    /**
     * Time of the last accepted like tap, shared by all rows, so two like taps within 1000 ms
     * anywhere in the list count as one.
     */
    private long exitTime;
    private int posFollow;
    /**
     * Row whose like request is in flight. It is set just before sending and read in onEvent when
     * the reply arrives, so a second accepted tap before that reply replaces it.
     */
    private int posLuad;
    /**
     * onEvent passes this instance to Match to pick out replies to requests this adapter sent.
     */
    private HttpService httpService = new HttpService();
    public AllUserAdapter(Context context, LinkedList<Share> list) {
        super();
        this.context = context;
        this.list = list;
        // This registration is what routes XhlResultPack replies to onEvent.
        EventCache.eventOverAll.register(this);
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int pos) {

        return list.get(pos);
    }

    @Override
    public long getItemId(int pos) {

        // Ids are simply positions.
        return pos;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder_hot viewHodler = null;
        // Views are inflated and looked up once per recycled row, kept in a ViewHolder_hot tag and
        // reused. The nine grid images go into listImgs in order, so slot i shows image i of a
        // share.
        if (convertView == null) {
            viewHodler = new ViewHolder_hot();
            convertView = LayoutInflater.from(context).inflate(R.layout.alluser_listitem, null);
            viewHodler.img_only = (ImageView) convertView.findViewById(R.id.img_only);
            viewHodler.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHodler.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            viewHodler.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHodler.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
            viewHodler.tv_laud = (TextView) convertView.findViewById(R.id.tv_laud);
            viewHodler.ll_bg =  (LinearLayout) convertView.findViewById(R.id.ll_bg);
            viewHodler.ll_default =  (LinearLayout) convertView.findViewById(R.id.ll_default);
            viewHodler.img1 =  (ImageView) convertView.findViewById(R.id.img1);
            viewHodler.img2 =  (ImageView) convertView.findViewById(R.id.img2);
            viewHodler.img3 =  (ImageView) convertView.findViewById(R.id.img3);
            viewHodler.img4 =  (ImageView) convertView.findViewById(R.id.img4);
            viewHodler.img5 =  (ImageView) convertView.findViewById(R.id.img5);
            viewHodler.img6 =  (ImageView) convertView.findViewById(R.id.img6);
            viewHodler.img7 =  (ImageView) convertView.findViewById(R.id.img7);
            viewHodler.img8 =  (ImageView) convertView.findViewById(R.id.img8);
            viewHodler.img9 =  (ImageView) convertView.findViewById(R.id.img9);
            viewHodler.listImgs = new ArrayList<ImageView>();
            viewHodler.listImgs.add(viewHodler.img1);
            viewHodler.listImgs.add(viewHodler.img2);
            viewHodler.listImgs.add(viewHodler.img3);
            viewHodler.listImgs.add(viewHodler.img4);
            viewHodler.listImgs.add(viewHodler.img5);
            viewHodler.listImgs.add(viewHodler.img6);
            viewHodler.listImgs.add(viewHodler.img7);
            viewHodler.listImgs.add(viewHodler.img8);
            viewHodler.listImgs.add(viewHodler.img9);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHolder_hot) convertView.getTag();
        }
        // Row 0 never shows content. With two or more items, every later row shows its share in
        // ll_bg: with three items, rows 1 and 2 show shares while row 0 hides both layouts.
        if (list.size() > 1&&position!=0) {
            viewHodler.ll_bg.setVisibility(View.VISIBLE);
            viewHodler.ll_default.setVisibility(View.GONE);
            viewHodler.tv_time.setText(list.get(position).getAddTime());
            // An empty position string hides the address line; getPosition() must not be null
            // here.
            if (list.get(position).getPosition().equals(""))
                viewHodler.tv_address.setVisibility(View.GONE);
            else {
                viewHodler.tv_address.setVisibility(View.VISIBLE);
                viewHodler.tv_address.setText(list.get(position).getPosition());
            }
            viewHodler.tv_content.setText(list.get(position).getContent());
            viewHodler.tv_comment.setText(list.get(position).getCommentNum() + "");
            // Liked rows get the selected icon and hot_luad_color text; others get the normal icon
            // and white text. setBounds is needed because setCompoundDrawables draws nothing for a
            // drawable without bounds.
            if (list.get(position).isLike()) {
                drawableLeft = context.getResources().getDrawable(R.drawable.img_laud_sel);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
                        drawableLeft.getMinimumHeight());
                viewHodler.tv_laud.setCompoundDrawables(drawableLeft, null,
                        null, null);
                viewHodler.tv_laud
                        .setTextColor(context.getResources().getColor(R.color.hot_luad_color));
            } else {
                drawableLeft = context.getResources().getDrawable(R.drawable.img_laud_nor);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
                        drawableLeft.getMinimumHeight());
                viewHodler.tv_laud.setCompoundDrawables(drawableLeft, null,
                        null, null);
                viewHodler.tv_laud.setTextColor(context.getResources().getColor(R.color.white));
            }
            viewHodler.tv_laud.setText(list.get(position).getLikeNum() + "");
            // A new listener is attached on each bind, so a recycled row always acts on the
            // position it currently shows.
            viewHodler.tv_laud.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (intent == null) {
                        intent = new Intent();
                    }
                    if (System.currentTimeMillis() - exitTime > 1000) {
                        // With no logged-in user, the tap opens LoginActivity and sends nothing.
                        if (BaseApplication.getIntance().getUserInfo() == null) {
                            intent.setClass(context, LoginActivity.class);
                            context.startActivity(intent);
                        } else {
                            posLuad = position;
                            // The last ShareLikeReq argument is 2 when the share is already liked
                            // and 1 otherwise. The local like state changes only after a
                            // successful reply.
                            if (list.get(position).isLike()) {
                                httpService
                                        .ANDROID_URL_SETSHARELIKE(
                                                context,
                                                new ShareLikeReq(list.get(position)
                                                        .getId(), BaseApplication
                                                        .getIntance().getUserInfo()
                                                        .getWu_onlyflag(), 2));
                            } else {
                                httpService
                                        .ANDROID_URL_SETSHARELIKE(
                                                context,
                                                new ShareLikeReq(list.get(position)
                                                        .getId(), BaseApplication
                                                        .getIntance().getUserInfo()
                                                        .getWu_onlyflag(), 1));
                            }
                        }

                        // The timer is reset after every accepted tap, including one that only
                        // opened the login screen.
                        exitTime = System.currentTimeMillis();
                    }
                }
            });
            // Exactly one image uses the large img_only view. Any other count, including zero,
            // uses the grid: it shows the first min(count, 9) slots and hides the rest, so four
            // images show img1 to img4 and hide img5 to img9.
            if (list.get(position).getImages().size() == 1) {
                for(ImageView img:viewHodler.listImgs){
                    img.setVisibility(View.GONE);
                    viewHodler.img_only.setVisibility(View.VISIBLE);
                }
                ImageLoaderTool.imageLoader.displayImage(Config.BASE_URL
                        + list.get(position).getImages().get(0).getPicture(),
                        viewHodler.img_only, ImageLoaderTool.options);
                viewHodler.img_only.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        if(intent==null){
                            intent = new Intent();
                        }
                        // The whole image list and index 0 are passed, so the viewer opens on the
                        // single image; the list must be Serializable for this cast.
                        intent.putExtra("listImg", (Serializable)list.get(position).getImages());
                        intent.putExtra("position", 0);
                        intent.setClass(context, ImageBlowActivity.class);
                        context.startActivity(intent);
                        
                    }
                });
            }else{
                viewHodler.img_only.setVisibility(View.GONE);
                for(int i=0;i<viewHodler.listImgs.size();i++){
                    // pos captures the loop index for the listener, so the viewer opens on the
                    // tapped thumbnail.
                    final int pos = i;
                    if(i<list.get(position).getImages().size()){
                        viewHodler.listImgs.get(i).setVisibility(View.VISIBLE);
                        ImageLoaderTool.imageLoader.displayImage(Config.BASE_URL
                                + list.get(position).getImages().get(i).getPicture(),
                                viewHodler.listImgs.get(i), ImageLoaderTool.options);
                        viewHodler.listImgs.get(i).setOnClickListener(new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                if(intent==null){
                                    intent = new Intent();
                                }
                                intent.putExtra("listImg",(Serializable) list.get(position).getImages());
                                intent.putExtra("position", pos);
                                intent.setClass(context, ImageBlowActivity.class);
                                context.startActivity(intent);
                                
                            }
                        });
                    }else{
                        viewHodler.listImgs.get(i).setVisibility(View.GONE);
                    }
                        
                }
            }
            
        } else if (list.size() == 1){
            // A one-element list shows only the default layout on its single row.
            viewHodler.ll_bg.setVisibility(View.GONE);
            viewHodler.ll_default.setVisibility(View.VISIBLE);
        }else {
            // The remaining case is row 0 of a longer list, where both layouts are hidden.
            viewHodler.ll_default.setVisibility(View.GONE);
            viewHodler.ll_bg.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Per-row view cache stored in the row's tag; listImgs holds img1 to img9 in order for
     * index-based access.
     */
    public class ViewHolder_hot {
        public ImageView img_only;
        public TextView tv_time;
        public TextView tv_address;
        public TextView tv_content;
        public TextView tv_comment;
        public TextView tv_laud;
        public ImageView img1;
        public ImageView img2;
        public ImageView img3;
        public ImageView img4;
        public ImageView img5;
        
        public ImageView img6;
        public ImageView img7;
        public ImageView img8;
        public ImageView img9;
        private List<ImageView> listImgs;
        private LinearLayout ll_bg ;
        private LinearLayout ll_default ;
    }
    /**
     * For /share/setLike, the success data is parsed as an int and stored on the element at
     * posFollow. Integer.parseInt throws NumberFormatException if that text is not an integer.
     */
    public void onEvent(XhlResultPack acyMsg) {
        if (acyMsg.Match(httpService, "/share/setLike")) {
            if (acyMsg.Success()) {
                list.get(posFollow).setUseruser(
                        Integer.parseInt(acyMsg.getSuccessData() + ""));
                notifyDataSetChanged();
            } else {
                Utils.showTextToast(context, acyMsg.getMessage());
            }
        } else if (acyMsg.Match(httpService, "/share/setShareLike")) {
            if (acyMsg.Success()) {
                // The count moves against the state held before the toggle: a liked share loses
                // one and an unliked share gains one, and only then is the flag inverted. A liked
                // share at 5 becomes unliked at 4. The count must change before setLike, because
                // it reads isLike.
                if (list.get(posLuad)
                        .isLike())
                    list.get(posLuad)
                            .setLikeNum(
                                    list.get(posLuad).getLikeNum()-1);
                else
                    list.get(posLuad)
                            .setLikeNum(list.get(posLuad).getLikeNum()+1);

                list.get(posLuad).setLike(
                        !list.get(posLuad).isLike());
                notifyDataSetChanged();
            } else {
                // On failure the server message is shown and the like state and count are left
                // unchanged.
                Utils.showTextToast(context, acyMsg.getMessage());
            }
        } 
    }
}
