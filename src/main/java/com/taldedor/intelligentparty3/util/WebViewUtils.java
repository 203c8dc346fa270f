/*
 * Turns on JavaScript and DOM storage for a WebView and builds a javascript: call from a handler
 * name and JSON-encoded arguments. It attaches a client that runs that call after each page
 * finishes loading and sends every navigation to a new activity, then starts loading the url.
 */
package com.taldedor.intelligentparty3.util;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.taldedor.intelligentparty3.base.BaseActivity;

import java.util.List;

public class WebViewUtils {

    /**
     * 加载H5页面，页面加载完成后调用页面的 handlerName(args...)；页面内的链接在 targetActivity 中打开
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void callHandler(WebView webView, String handlerName, String url, List<Object> args,
                                   BaseActivity activity, Class<?> targetActivity) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        StringBuilder call = new StringBuilder("javascript:").append(handlerName).append('(');
        if (args != null) {
            for (int i = 0; i < args.size(); i++) {
                // Each argument is JSON-encoded, so strings arrive quoted and escaped. For
                // example, getToken with the arguments "abc" and 3 becomes
                // javascript:getToken("abc",3).
                call.append(i > 0 ? "," : "").append(new Gson().toJson(args.get(i)));
            }
        }
        String script = call.append(')').toString();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                activity.startActivity(new Intent(activity, targetActivity).putExtra("url", link));
                // Returning true keeps this WebView from following the link; the new activity
                // receives the link as its "url" extra.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String link) {
                // Runs after every finished load in this WebView, not only the first.
                view.evaluateJavascript(script, null);
            }
        });
        webView.loadUrl(url);
    }
}
