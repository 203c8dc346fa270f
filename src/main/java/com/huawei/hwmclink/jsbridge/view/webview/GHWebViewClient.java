/*
 * Adapts WebViewClient callbacks to ILoadPage. It turns each request into its URL string and
 * merges network and HTTP errors into one onReceivedError.
 */
package com.huawei.hwmclink.jsbridge.view.webview;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands the WebView's page events on to the page loader.
 */
public class GHWebViewClient extends WebViewClient {
    private ILoadPage loadPage;

    public GHWebViewClient(ILoadPage loadPage) {
        this.loadPage = loadPage;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // When the loader returns null, the WebView fetches the resource normally.
        return loadPage.shouldInterceptRequest(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Always returns true, so the WebView never follows a link on its own; forwardUrl alone
        // decides what happens.
        loadPage.forwardUrl(view, request.getUrl().toString());
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        loadPage.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        loadPage.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // String.valueOf turns a null description into the text "null" instead of failing.
        loadPage.onReceivedError(view, request.getUrl().toString(), error.getErrorCode(),
                String.valueOf(error.getDescription()));
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        // HTTP errors reuse the same callback with the status code, for example 404, where WebView
        // errors pass their negative error codes. Both share the one int parameter.
        loadPage.onReceivedError(view, request.getUrl().toString(), response.getStatusCode(),
                response.getReasonPhrase());
    }
}
