/*
 * Decides where the app goes after the welcome screen. When the local user table holds a saved
 * account, the first row's phone and password go into a login request, and routing waits for the
 * matching result event; otherwise routing happens directly. Routing reads a launch counter from
 * the "count" preferences. At 0 it stores 1 and opens GuideActivity; otherwise it opens
 * AdvertActivity after about one second. The guide therefore appears only while the stored count
 * is still 0.
 */
package com.sytenia.mobile.activity.welcome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.common.util.LogTool;
import com.sytenia.mobile.common.view.eventBus.EventCache;
import com.sytenia.mobile.db.DBProcess;
import com.sytenia.mobile.entity.UserInfo;
import com.sytenia.mobile.httpclient.Enums;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.AccountLoginReq;

import java.util.List;

/**
 * Description:欢迎页，进行自动登录的操作
 */
public class WelcomeActivity extends BaseFragmentActivity {
    // 判断是否为第一次启动
    private SharedPreferences preferences;
    private XhlResultPack result;
    /**
     * Created on the main thread, so handleMessage runs there and can start AdvertActivity; the
     * sleeping thread below only triggers it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            intent.setClass(WelcomeActivity.this, AdvertActivity.class);
            startActivity(intent);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_welcome);
        super.onCreate(savedInstanceState);
        httpService = new HttpService();
        List<UserInfo> list = DBProcess.getUserProcess(this).select();
        if (list != null && list.size() != 0) {
            LogTool.E("长度", list.size() + "");
            // Only the first saved user is used when several rows exist.
            httpService.ANDROID_URL_Login(this, new AccountLoginReq(list.get(0).getWu_phone(), list.get(0).getWu_password()));
        } else {
            // 获取程序启动次数，初始值为0
            preferences = this.getSharedPreferences("count", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            int count = preferences.getInt("count", 0);
            LogTool.E("次数", count + "");
            intent = new Intent();
            // 判断程序与第几次运行，如果是第一次运行则跳转到引导界面，否则跳转到广告页
            if (count == 0) {
                count++;
                editor.putInt("count", count);
                // 存入数据
                editor.commit();
                intent.setClass(this, GuideActivity.class);
                startActivity(intent);
                finish();
            } else {
                // Waits about one second off the main thread before the handler opens
                // AdvertActivity. An interrupt skips the message and leaves this screen in place.
                Thread th = new Thread() {
                    @Override
                    public void run() {
                        try {
                            sleep(1000);
                            handler.sendEmptyMessage(0);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };
                th.start();
            }
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onEvent(String methodName) {
        // A "111" event posts the result field to EventCache.eventOverAll with its type set to
        // SUCCESS.
        if (methodName.equals("111")) {
            result.setResultType(Enums.ResultType.SUCCESS);
            EventCache.eventOverAll.post(result);
        }
    }

    @Override
    public void onEvent(XhlResultPack acyMsg) {
        // Only login results that Match this activity's httpService lead to routing, and the
        // routing runs whatever the result type.
        if (acyMsg.Match(httpService, "/account/login")) {
            if (intent == null) {
                intent = new Intent();
            }
            // Delays routing by 1000 ms on the looper of the thread that delivered this event. The
            // counter check then mirrors the no-account path, except that a non-first launch opens
            // AdvertActivity without a further wait.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // 获取程序启动次数，初始值为0
                    preferences = getSharedPreferences("count", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    int count = preferences.getInt("count", 0);
                    LogTool.E("次数", count + "");
                    intent = new Intent();
                    // 判断程序与第几次运行，如果是第一次运行则跳转到引导界面，否则跳转到广告页
                    if (count == 0) {
                        count++;
                        editor.putInt("count", count);
                        // 存入数据
                        editor.commit();
                        intent.setClass(WelcomeActivity.this, GuideActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        intent.setClass(WelcomeActivity.this, AdvertActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }, 1000);
        }
    }
}
