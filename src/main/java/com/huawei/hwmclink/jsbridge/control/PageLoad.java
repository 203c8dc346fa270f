/*
 * Drives a WebView's loading indicator and navigation for a GalaxyHybridViewController.
 * onPageStarted records the URL, starts a timeout timer and shows loading. onPageFinished or
 * onReceivedError cancels that timer and hides loading; if neither arrives within TIME_OUT, the
 * timer hides loading itself. The single timer field is shared state, so it is cancelled before
 * each re-arm. forwardUrl handles close and success marker URLs by going back, and loads other
 * http(s) URLs with geolocation and content access turned off.
 */
package com.huawei.hwmclink.jsbridge.control;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.huawei.hwmclink.eventbus.RegisterAccountState;
import com.huawei.hwmclink.jsbridge.bridge.Callback;
import com.huawei.hwmclink.jsbridge.view.GalaxyHybridViewController;
import com.huawei.hwmclink.jsbridge.view.webview.IFileChooser;
import com.huawei.hwmclink.jsbridge.view.webview.ILoadPage;
import com.huawei.hwmlogger.HCLog;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 界面页面监听
 */
public class PageLoad implements ILoadPage {
    private static final String TAG = PageLoad.class.getSimpleName();
    /**
     * Milliseconds after a page start before the loading indicator is hidden even without a finish
     * or error callback.
     */
    private static final int TIME_OUT = 10000;

    /**
     * Lowercase suffixes, compared against the lowercased URL in isLoadImage.
     */
    private String[] imgeSuffix = {".bmp", ".dib", ".gif", ".jfif", ".jpe", ".jpeg", ".jpg", ".png", ".tif",
        ".tiff"};
    private GalaxyHybridViewController viewController;
    private IFileChooser fileChooser;
    private Timer timer;
    /**
     * Visited URLs in start order; addHistoryUrl collapses consecutive duplicates.
     */
    private List<String> historyUrl = new ArrayList<>();
    private boolean isConfig = false;

    PageLoad(GalaxyHybridViewController viewController) {
        this.viewController = viewController;
        fileChooser = new FileChooser(viewController);
    }

    @Override
    public GalaxyHybridViewController getViewController() {
        return viewController;
    }

    @Override
    public IFileChooser getFileChooser() {
        return fileChooser;
    }

    @Override
    public boolean isLoadImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (String end : imgeSuffix) {
            if (url.toLowerCase(Locale.getDefault()).endsWith(end)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (isLoadImage(url) && url.startsWith("http://localhost/")) {
            try (PipedOutputStream output = new PipedOutputStream();
                    PipedInputStream input = new PipedInputStream(output)) {
                return new WebResourceResponse("image/png", "UTF-8", input);
            } catch (Exception e) {
                HCLog.e(TAG, "[shouldInterceptRequest]: " + e.toString());
            }
        }
        return null;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        HCLog.i(TAG, "onPageFinished");
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        cancelTimeKeeper();
        if (viewController != null) {
            viewController.hideLoading();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        HCLog.i(TAG, "onPageStarted");
        // A blank page starts no history entry, no timer and no loading indicator.
        if ("about:blank".equals(url)) {
            return;
        }
        addHistoryUrl(url);
        setTimeKeeper(view);
        if (viewController != null) {
            viewController.showLoading();
        }
    }

    @Override
    public void onReceivedTitle(String title, String url) {
        HCLog.i(TAG, "[onReceivedTitle]: should set title");
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void forwardUrl(WebView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return ;
        }
        // Going back ends handling only when a controller exists; with a null controller, the URL
        // falls through to the later checks.
        if (url.contains("inappbrowserref_close_url")) {
            if (viewController != null) {
                viewController.getCurActivity().onBackPressed();
                return;
            }
        }

        if (url.contains("inappbrowserref_success_url")) {
            if (viewController != null) {
                viewController.getCurActivity().onBackPressed();
                // Posted after going back, so subscribers learn of the registration result once
                // the page is closing.
                EventBus.getDefault().post(new RegisterAccountState("success"));
                return;
            }
        }

        // The prefix covers both http and https; any other scheme is ignored.
        if (url.startsWith("http")) {
            view.getSettings().setGeolocationEnabled(false);
            view.getSettings().setAllowContentAccess(false);
            view.loadUrl(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, String url, int errorCode, String description) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A missing favicon is not treated as a page failure, so loading stays visible and no
        // error is reported.
        if (url.endsWith("favicon.ico") && errorCode == 404) {
            return;
        }
        if (viewController == null) {
            return;
        }
        viewController.hideLoading();
        // The numeric error code is passed as a string together with the failing URL and
        // description.
        new Callback(String.valueOf(errorCode), viewController.getGHWebView()).applyNativeError(url, description);

        // The configured request URL matches with or without a trailing slash, so both X and X +
        // "/" count.
        if (url.equals(viewController.getGHConfigModel().getRequestURL())
                || url.equals(viewController.getGHConfigModel().getRequestURL() + "/")) {
            HCLog.e(TAG, "[onReceivedError]: STATUS_PAGE_ERROR");
        }
        cancelTimeKeeper();
    }

    @Override
    public List<String> getHistoryUrl() {
        return historyUrl;
    }

    @Override
    public boolean hasConfig() {
        return isConfig;
    }

    @Override
    public void setHasConfig(boolean hasConfig) {
        isConfig = hasConfig;
    }

    private void addHistoryUrl(String url) {
        // Compares only with the last entry: A, A keeps one entry, but A, B, A keeps all three.
        if (!historyUrl.isEmpty() && historyUrl.get(historyUrl.size() - 1).equals(url)) {
            return;
        }
        historyUrl.add(url);
    }

    private void setTimeKeeper(View view) {
        // Cancelling first ensures that only one timeout is pending per page start.
        cancelTimeKeeper();
        if (timer == null) {
            timer = new Timer();
        }
        // The 1 ms period would repeat, but the task cancels and clears the timer on its first
        // run, so it fires once. view.post moves hideLoading onto the view's UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                timer.purge();
                timer = null;
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        viewController.hideLoading();
                    }
                });
            }
        }, TIME_OUT, 1);
    }

    /**
     * Does nothing when no timer is pending.
     */
    private void cancelTimeKeeper(){
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }


}
