/*
 * A sample screen that only inflates activity_sample; click handling and the base class's view and
 * listener hooks are left empty.
 */
package com.sytenia.mobile.sample;

import android.os.Bundle;
import android.view.View;

import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;

/**
 * @desc 简单测试Activity
 */
public class TestActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Empty, so no views from the layout are looked up.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void setListeners() {

    }

}
