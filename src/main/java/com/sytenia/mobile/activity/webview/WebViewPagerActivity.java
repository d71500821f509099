/*
 * Shows a web page inside the app, taking the address and header title from the launching intent's
 * "webViewUrl" and "title" extras. initWebView configures the WebView, starts the load and shows a
 * WebViewProgressDialog. MyWebChromeClient then reports progress, which goes through the handler
 * to update the dialog text until the page reaches 100 and the dialog is dismissed. Links open
 * inside the same WebView, and Back walks its history before closing the screen.
 */
package com.sytenia.mobile.activity.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.common.customview.WebViewProgressDialog;
import com.sytenia.mobile.common.util.LogTool;

/**
 * Description: 详情入口
 */
@SuppressLint("NewApi")
public class WebViewPagerActivity extends BaseFragmentActivity {
    WebView webView;
    private WebSettings webSettings;
    private MyWebChromeClient client;
    private String webViewUrl;
    private String title;
    TextView tv_name;
    ImageView img_back;
    WebViewProgressDialog dialog;
    /**
     * Created on the thread that builds the activity, so handleMessage runs there and can touch
     * the dialog. msg.what carries the percentage, so a message with what = 45 shows the loading
     * text followed by "45%".
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            dialog.setMessage("正在加载 " + msg.what + "%");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        intent = getIntent();
        webViewUrl = intent.getStringExtra("webViewUrl");
        title = intent.getStringExtra("title");
        LogTool.E("webViewUrl", webViewUrl);
        setContentView(R.layout.activity_webview);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(title);
        img_back = (ImageView) findViewById(R.id.img_back);
        webView = (WebView) findViewById(R.id.webView);
        initWebView();
    }

    @Override
    protected void setListeners() {
        img_back.setOnClickListener(this);
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    public void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);// 表示支持js
        webView.requestFocus();//获取焦点
        // 在当前WebView打开新的网页
        webView.setWebViewClient(new WebViewClient() {
            // Loading the clicked address here and returning true keeps navigation inside this
            // WebView instead of handing the link to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Records the address of the last page that finished loading, so after redirects
                // or link clicks webViewUrl no longer holds the starting address.
                webViewUrl = url;
            }
        });
        client = new MyWebChromeClient();
        webView.setWebChromeClient(client);
        webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);// 支持viewport
        webSettings.setBuiltInZoomControls(true);// 设置支持缩放
        webSettings.setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        webView.loadUrl(webViewUrl);
        dialog = new WebViewProgressDialog();
        dialog.show(getSupportFragmentManager(), "webViewdialog");
    }

    /**
     * 接口点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Back steps through the WebView history first; Back with no history left closes the
     * activity. Other keys go to the default handling.
     */
    public boolean onKeyDown(int keyCoded, KeyEvent event) {
        if (keyCoded == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
        } else if (keyCoded == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            return super.onKeyDown(keyCoded, event);
        }
        // Returning true marks Back as consumed, so the default handling does not also act on it.
        return true;
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                dialog.dismiss();
            } else {
                // Progress below 100 reaches the dialog through the handler rather than directly,
                // with the value carried in the message's what field.
                handler.sendMessage(handler.obtainMessage(newProgress));
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
