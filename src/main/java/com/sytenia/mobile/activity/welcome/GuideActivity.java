/*
 * First-run guide screen. Its single start button opens the main tab screen and finishes this one,
 * so pressing back from the main screen does not return here.
 */
package com.sytenia.mobile.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.activity.mainFragment.MainTabActivity_New;

/**
 * Description: 首次启动的引导页
 */
public class GuideActivity extends BaseFragmentActivity {
    private Button bt_start;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        bt_start = (Button) findViewById(R.id.bt_start);
    }

    @Override
    protected void setListeners() {
        bt_start.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_start:
                // 进入主页
                intent = new Intent(this, MainTabActivity_New.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
}
