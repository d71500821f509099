/*
 * Overlay view that shows a loading animation and, after a failure, a retry prompt. It starts in
 * the loading state with the frame animation running. setState switches it to the failure text,
 * stops the animation and hides the spinner, remembering the request name in method. A tap on
 * img_logo while state is 1 restores the loading display and calls loadingDo.soapFail with that
 * name, so the owner can resend the request.
 */
package com.sytenia.mobile.common.customview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytenia.mobile.R;

/**
 * Description:加载界面的提示
 */
public class LoadingPage extends LinearLayout implements View.OnClickListener {
    public LinearLayout ll_bg;
    public TextView tv_loading;
    public ImageView img_loading, img_logo;
    AnimationDrawable animation;
    public String method;
    /**
     * Only the value 1 enables retry on a logo tap. The tap handler resets it to 0, so further
     * taps do nothing until setState is called again.
     */
    public int state;
    // 定义接口变量
    private ILoadingDo loadingDo;
    private Context context;

    public LoadingPage(Context context, ILoadingDo loadingDo) {
        super(context);
        this.context = context;
        this.loadingDo = loadingDo;
        LayoutInflater mInflater = LayoutInflater.from(context);
        View myView = mInflater.inflate(R.layout.activity_loading, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        myView.setLayoutParams(params);
        tv_loading = (TextView) myView.findViewById(R.id.tv_loading);
        img_loading = (ImageView) myView.findViewById(R.id.img_loading);
        img_logo = (ImageView) myView.findViewById(R.id.img_logo);
        // img_loading's background must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        animation = (AnimationDrawable) img_loading.getBackground();
        animation.start();
        img_logo.setOnClickListener(this);
        ll_bg = (LinearLayout) myView.findViewById(R.id.ll_bg);
        // Setting even a null listener makes ll_bg clickable, so taps on the overlay's background
        // are consumed instead of reaching views beneath it.
        ll_bg.setOnClickListener(null);
        addView(myView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_logo:
                if (state == 1) {
                    state = 0;
                    img_loading.setVisibility(View.VISIBLE);
                    img_loading.setBackgroundResource(R.anim.loading_anim1);
                    // The drawable is fetched again because setBackgroundResource replaced the one
                    // that setState stopped.
                    animation = (AnimationDrawable) img_loading.getBackground();
                    animation.start();
                    tv_loading.setText(context.getString(R.string.request_loading));
                    loadingDo.soapFail(method);
                }
                break;
        }
    }

    public ILoadingDo getLoadingDo() {
        return loadingDo;
    }

    public void setLoadingDo(ILoadingDo loadingDo) {
        this.loadingDo = loadingDo;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setState(int state, String method) {
        this.method = method;
        this.state = state;
        tv_loading.setText(context.getString(R.string.request_fial));
        animation.stop();
        img_loading.setVisibility(View.GONE);
    }

    /**
     * 请求失败接口
     */
    public interface ILoadingDo {
        // 暴露出对外操作的方法
        public void soapFail(String method);
    }
}
