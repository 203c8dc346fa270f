/*
 * Opens the page named by the "url" extra in the layout's WebView and calls the page's getToken
 * function once it loads, passing the user's token as the only argument. Links tapped inside the
 * page open a new instance of this same activity.
 */
package com.taldedor.intelligentparty3.main.activity;

import android.webkit.WebView;

import com.taldedor.intelligentparty3.R;
import com.taldedor.intelligentparty3.base.BaseActivity;
import com.taldedor.intelligentparty3.base.BaseJsInteration;
import com.taldedor.intelligentparty3.helper.UserHelper;
import com.taldedor.intelligentparty3.util.WebViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开H5页面（地址在 intent 的 "url" 中），页面可通过 window.android 调用原生方法
 */
public class WebViewActivity extends BaseActivity {
    protected WebView webView;

    @Override
    public int getLayout() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        initTitleBar("");
        webView = findViewById(R.id.webview);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // The order of this list becomes the argument order in the JavaScript call that
        // WebViewUtils builds.
        List<Object> args = new ArrayList<>();
        args.add(UserHelper.getToken());
        WebViewUtils.callHandler(webView, "getToken", getIntent().getStringExtra("url"), args, this, WebViewActivity.class);
        webView.addJavascriptInterface(new BaseJsInteration(this, webView), "android");
    }
}
