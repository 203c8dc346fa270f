/*
 * Binds one port to a web view and delivers JSON results to the page by evaluating a script call.
 * applyNativeError wraps a url and description into such a result.
 */
package com.huawei.hwmclink.jsbridge.bridge;

import com.huawei.hwmclink.jsbridge.view.webview.GHWebView;
import com.huawei.hwmlogger.HCLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the page on one of its ports: calls window.notifyJsCallback(port, result) in the page.
 */
public class Callback {
    private static final String TAG = Callback.class.getSimpleName();

    private String port;

    private GHWebView webView;

    public Callback(String port, GHWebView webView) {
        this.port = port;
        this.webView = webView;
    }

    /**
     * Tells the page that a URL failed to load.
     */
    public void applyNativeError(String url, String description) {
        try {
            // If building the JSON object fails, the error is only logged and the page receives
            // nothing.
            apply(new JSONObject().put("url", url).put("description", description));
        } catch (JSONException e) {
            HCLog.e(TAG, "[applyNativeError] " + e.toString());
        }
    }

    public void apply(JSONObject result) {
        // JSONObject.quote makes the port a quoted, escaped JS string literal, and the
        // JSONObject's text is already a valid JS object. Port p1 with {} gives
        // notifyJsCallback("p1",{}). The null callback ignores the script's return value.
        webView.evaluateJavascript("javascript:window.notifyJsCallback(" + JSONObject.quote(port) + "," + result
                + ");", null);
    }
}
