/*
 * Shows the title, then loads the page named by the intent's "url" extra into the layout's
 * WebView. There are no listeners.
 */
package com.taldedor.intelligentparty3.main.activity;

import android.webkit.WebView;

import com.taldedor.intelligentparty3.R;
import com.taldedor.intelligentparty3.base.BaseActivity;

/**
 * 隐私政策（地址在 intent 的 "url" 中）
 */
public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        initTitleBar("隐私政策");
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        WebView webView = findViewById(R.id.webview);
        // Runs in initData, after initView has set the title, so the page loads once the screen is
        // set up.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
