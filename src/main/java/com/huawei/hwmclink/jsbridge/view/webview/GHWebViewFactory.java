/*
 * Static cache keyed by program id. It creates a GHWebView on the application context on the first
 * request and returns the same view afterwards.
 */
package com.huawei.hwmclink.jsbridge.view.webview;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * One WebView for each smart program, kept while the application runs, so a program opened again
 * finds its WebView.
 */
public class GHWebViewFactory {
    private static Map<String, GHWebView> webViews = new HashMap<>();

    /**
     * synchronized so two callers asking for the same id cannot both create a view. The
     * application context lets a view outlive any one activity.
     */
    public static synchronized GHWebView getWebViewInstance(Application application, String smartProgramID) {
        GHWebView webView = webViews.get(smartProgramID);
        if (webView == null) {
            webView = new GHWebView(application);
            webViews.put(smartProgramID, webView);
        }
        return webView;
    }
}
