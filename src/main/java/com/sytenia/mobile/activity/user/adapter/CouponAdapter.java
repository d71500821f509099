/*
 * Binds each CouponUser to a coupon row: the amount with a ¥ prefix, the validity period as two
 * yyyy-MM-dd dates joined by 至, and background colours chosen by state.
 */
package com.sytenia.mobile.activity.user.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytenia.mobile.R;
import com.sytenia.mobile.common.adapter.CommonAdapter;
import com.sytenia.mobile.common.adapter.CommonViewHolder;
import com.sytenia.mobile.entity.order.CouponUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/***
 * 优惠券适配器
 * 
 */
public class  CouponAdapter extends CommonAdapter<CouponUser> {
   
    /**
     * Parsing and then formatting with this one pattern keeps only the leading date part of each
     * time string, because parse stops at the end of the pattern and ignores any trailing time.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    
    public CouponAdapter(Context context, List<CouponUser> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(CommonViewHolder helper, CouponUser item,ViewGroup parent) {
        RelativeLayout ll_price = helper.getView(R.id.ll_price);
        TextView tv_lang = helper.getView(R.id.tv_lang);
        helper.setText(R.id.tv_price, "¥ "+item.getCoupon().getMoney());
        try {
            // If either time fails to parse, the stack trace is printed and tv_time is not set for
            // this item.
            helper.setText(R.id.tv_time, sdf.format(sdf.parse(item.getStartTime()))+"至"+sdf.format(sdf.parse(item.getEndTime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // State "1" gets coupon_able and bg_repeat; any other state gets coupon_enable and
        // bg_repeatdust. getState() must not be null.
        if(item.getState().equals("1")){
            ll_price.setBackgroundResource(R.color.coupon_able);
            tv_lang.setBackgroundResource(R.drawable.bg_repeat);
        }else{
            ll_price.setBackgroundResource(R.color.coupon_enable);
            tv_lang.setBackgroundResource(R.drawable.bg_repeatdust);
        }
    }


}
