/*
 * Plays the launch animation on the background image and then opens MainTabActivity_New. Three
 * animations are chained through their end listeners: a 1 s fade-in, a 6 s fade-in with scaling
 * and a 6 s fade-out. Without a tap, the main screen therefore opens about 13 s after onCreate
 * starts the first animation. Tapping img_gomain opens the main screen at once and finishes this
 * activity.
 */
package com.sytenia.mobile.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.activity.mainFragment.MainTabActivity_New;

/**
 * Description: 启动页动画
 */
public class AdvertActivity extends BaseFragmentActivity {
    private ImageView img_bg, img_gomain;
    private Animation mFadeIn, mFadeInScale, mFadeOut;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_advert);
        super.onCreate(savedInstanceState);
        // img_bg and mFadeIn must already be loaded by initView, and the end listeners attached by
        // setListeners, or the chain cannot run past this first animation.
        img_bg.startAnimation(mFadeIn);
    }

    @Override
    public void onClick(View v) {
        // Reuses the intent field when one exists and creates it only the first time it is needed.
        if (intent == null) {
            intent = new Intent();
        }
        switch (v.getId()) {
            case R.id.img_gomain:
                // 跳转至主页
                intent.setClass(AdvertActivity.this, MainTabActivity_New.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        img_bg = (ImageView) findViewById(R.id.img_bg);
        img_gomain = (ImageView) findViewById(R.id.img_gomain);
        // 初始化透明度渐变动画
        mFadeIn = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in);
        // Durations set here replace whatever the animation resources declare, which fixes the
        // three steps at 1 s, 6 s and 6 s.
        mFadeIn.setDuration(1000);
        // 初始化透明度渐变带缩放效果动画
        mFadeInScale = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in_scale);
        mFadeInScale.setDuration(6000);
        // 初始化透明度消失动画
        mFadeOut = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_out);
        mFadeOut.setDuration(6000);
    }

    @Override
    protected void setListeners() {
        img_gomain.setOnClickListener(this);
        mFadeIn.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                img_bg.startAnimation(mFadeInScale);
            }
        });
        mFadeInScale.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                img_bg.startAnimation(mFadeOut);
            }
        });
        mFadeOut.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            // This is the last link of the chain. Finishing after startActivity removes this
            // screen from the back stack, so Back from the main screen does not return here.
            public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent();
                intent.setClass(AdvertActivity.this, MainTabActivity_New.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
