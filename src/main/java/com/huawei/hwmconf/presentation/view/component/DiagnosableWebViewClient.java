/*
 * A WebViewClient that logs page starts, page finishes, HTTP errors, load errors and SSL errors
 * with their URL and request or response details, and then leaves each event to the default
 * WebViewClient handling. Only page completion is passed on to the optional Listener, and that
 * happens after the default handling has run. The two private helpers turn a request or a response
 * into a log fragment and return an empty string for null, so a missing argument never breaks the
 * log line.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

/**
 * 可诊断的展示H5网页的webViewClient
 *
 */
public class DiagnosableWebViewClient extends WebViewClient {
    private static final String TAG = "DiagnosableWebViewClient";

    private Listener mListener;

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * 页面请求开始时调用
     *
     * @param view view
     * @param url url
     * @param favicon favicon
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        HCLog.i(TAG, "onPageStarted " + " url: " + StringUtil.formatString(url));
        super.onPageStarted(view, url, favicon);
    }

    /**
     * 页面请求成功后调用
     *
     * @param view view
     * @param url url
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        HCLog.i(TAG, "onPageFinished " + " url: " + StringUtil.formatString(url));
        super.onPageFinished(view, url);

        // The listener is optional, and the event is passed on only after super.onPageFinished has
        // returned.
        if (mListener != null) {
            mListener.onPageFinished(view, url);
        }
    }

    /**
     * 网页请求时出现HttpError(Http响应码 >= 400)
     *
     * @param view view
     * @param request request
     * @param errorResponse errorResponse
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Either argument may be null; each helper then contributes "" to the log line.
        HCLog.i(TAG, "onReceivedHttpError " + printWebResourceRequest(request) + printWebResourceResponse(errorResponse));
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        HCLog.i(TAG, "onReceivedError " + " errorCode: " + errorCode + " description: " +
                description + " failingUrl: " + failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * 网页请求时出现SSL错误，记录后交由默认处理
     *
     * @param view view
     * @param handler handler
     * @param error error
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // A null error is logged as an empty string.
        HCLog.i(TAG, "onReceivedSslError  " + (error != null ? error.toString() : ""));

        // With no handler, the method returns without calling super, so the default handling,
        // which cancels the load through the handler, is not reached.
        if (handler == null) {
            HCLog.i(TAG, "SslErrorHandler is null");
            return;
        }
        super.onReceivedSslError(view, handler, error);
    }

    private String printWebResourceRequest(WebResourceRequest request) {
        if (request == null) {
            return "";
        }
        // The log line includes the request headers as well as the URL, frame flag, gesture flag
        // and method.
        return " WebResourceRequest uri: " + request.getUrl()
                + " isForMainFrame: " + request.isForMainFrame()
                + " hasGesture: " + request.hasGesture()
                + " method: " + request.getMethod()
                + " headers: " + request.getRequestHeaders();
    }

    private String printWebResourceResponse(WebResourceResponse response) {
        if (response == null) {
            return "";
        }
        return " WebResourceResponse statusCode: " + response.getStatusCode()
                + " reasonPhrase: " + response.getReasonPhrase()
                + " responseHeaders: " + response.getResponseHeaders();
    }

    /**
     * Notified once per onPageFinished callback, on whatever thread the WebView delivers it.
     */
    public interface Listener {

        void onPageFinished(WebView view, String url);
    }
}
