/*
 * Contract the web view clients call into. It covers the page lifecycle, errors, request
 * interception and link forwarding, plus access to the controller, the file chooser, visited URLs
 * and a has-config flag read through hasConfig and written through setHasConfig.
 */
package com.huawei.hwmclink.jsbridge.view.webview;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.huawei.hwmclink.jsbridge.view.GalaxyHybridViewController;

import java.util.List;

/**
 * What the WebView's clients hand on about the loading of a page.
 */
public interface ILoadPage {
    GalaxyHybridViewController getViewController();

    IFileChooser getFileChooser();

    boolean isLoadImage(String url);

    WebResourceResponse shouldInterceptRequest(WebView view, String url);

    void onPageFinished(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onReceivedTitle(String title, String url);

    void onProgressChanged(WebView view, int newProgress);

    void forwardUrl(WebView view, String url);

    void onReceivedError(WebView view, String url, int errorCode, String description);

    List<String> getHistoryUrl();

    boolean hasConfig();

    void setHasConfig(boolean hasConfig);
}
