/*
 * Forwards title, progress and file-chooser events from the WebView to an ILoadPage, adding the
 * view's current URL to the title.
 */
package com.huawei.hwmclink.jsbridge.view.webview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands the page's title, progress and file inputs on to the page loader.
 */
public class GHWebChromeClient extends WebChromeClient {
    private ILoadPage loadPage;

    public GHWebChromeClient(ILoadPage loadPage) {
        this.loadPage = loadPage;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        loadPage.onReceivedTitle(title, view.getUrl());
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        loadPage.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        // The chooser's boolean goes back to the WebView unchanged. getFileChooser must return a
        // non-null chooser here.
        return loadPage.getFileChooser().showFileChooser(filePathCallback, fileChooserParams);
    }
}
