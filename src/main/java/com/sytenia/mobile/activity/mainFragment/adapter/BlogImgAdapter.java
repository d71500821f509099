/*
 * Shows local picture files in a picker grid where the user can toggle up to nine of them. A click
 * adds or removes the entity in mSelectedImage, moves numImg with it and reports the new count
 * through CallNum; callers read the picks from getmSelectedImage.
 */
package com.sytenia.mobile.activity.mainFragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytenia.mobile.R;
import com.sytenia.mobile.common.adapter.CommonAdapter;
import com.sytenia.mobile.common.adapter.CommonViewHolder;
import com.sytenia.mobile.common.util.ImageLoaderTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.entity.blog.BlogImgEntity;

import java.util.LinkedList;
import java.util.List;

public class BlogImgAdapter extends CommonAdapter<BlogImgEntity> {

    /**
     * Current picks in click order; membership is tested with contains, so BlogImgEntity equality
     * decides whether a cell counts as picked.
     */
    public List<BlogImgEntity> mSelectedImage = new LinkedList<BlogImgEntity>();
    private CallNum callNum;
    /**
     * Pick count, moved in step with mSelectedImage so the nine-picture limit is checked without
     * scanning the list.
     */
    private int numImg;

    public BlogImgAdapter(Context context, List<BlogImgEntity> mDatas, int itemLayoutId, CallNum callNum) {
        super(context, mDatas, itemLayoutId);
        this.callNum = callNum;
    }


    @Override
    public void convert(CommonViewHolder helper, final BlogImgEntity item, ViewGroup parent) {
        final ImageView mImageView = helper.getView(R.id.id_item_image);
        final ImageView mSelect = helper.getView(R.id.id_item_select);

        ImageLoaderTool.imageLoader.displayImage("file:////" + item.getFilePath(),
                mImageView, ImageLoaderTool.options_sample);
        /**
         * 已经选择过的图片，显示出选择过的效果
         */

        mImageView.setColorFilter(null);
        // Recycled cells may keep a previous item's tint, so the filter is cleared and the marker
        // starts from the entity's own selectState.
        if (mDatas.get(helper.getPosition()).isSelectState()) {
            mSelect.setImageResource(R.drawable.pictures_selected);
        } else {
            mSelect.setImageResource(R.drawable.picture_unselected);
        }

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 已经选择过该图片
                if (mSelectedImage.contains(item)) {
                    mSelectedImage.remove(item);
                    mSelect.setImageResource(R.drawable.picture_unselected);
                    mImageView.setColorFilter(null);
                    numImg--;
                    callNum.callNum(numImg);

                } else {
                    // 未选择该图片
                    if (numImg < 9) {
                        // With eight picks numImg is 8, so the add goes through, the count becomes
                        // 9 and CallNum gets 9; a click on a further unpicked cell only shows the
                        // limit toast.
                        mSelectedImage.add(item);
                        mSelect.setImageResource(R.drawable.pictures_selected);
                        mImageView.setColorFilter(Color.parseColor("#77000000"));
                        numImg++;
                        callNum.callNum(numImg);
                    } else {
                        Utils.showTextToast(mContext, "最多只能选择9张");
                    }

                }

            }
        });

        // Runs after the listener is set so a cell picked in this session keeps its marker and
        // tint when it is rebound, whatever selectState says.
        if (mSelectedImage.contains(item)) {
            mSelect.setImageResource(R.drawable.pictures_selected);
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        }
    }

    public List<BlogImgEntity> getmSelectedImage() {
        return mSelectedImage;
    }

    // 回调已选图片的数量
    public interface CallNum {
        public void callNum(int num);
    }
}
