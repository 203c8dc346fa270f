/*
 * WebView subclass whose only addition is a settings method, to be called before a page is loaded.
 */
package com.huawei.hwmclink.jsbridge.view.webview;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The WebView of a hybrid page.
 */
public class GHWebView extends WebView {
    public GHWebView(Context context) {
        super(context);
    }

    /**
     * Pages run script and keep DOM storage; they read no local files.
     */
    public void settingWebView() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Script and DOM storage are enabled, while file access is off, so file URLs are not
        // loaded.
        settings.setAllowFileAccess(false);
    }
}
