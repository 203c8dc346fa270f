/*
 * Binds a GHWebView to its hosting activity. It installs the clients, loads the configured URL,
 * forwards lifecycle events and activity results, and runs script in the page. Construction wires
 * everything, so loadPage must come after it. The WebView clients share one PageLoad, and
 * AutoCallbackEvent shares portMap; AutoCallbackEvent is told of resume, pause, returned results
 * and camera pictures, with resume and pause sent only if the page registered for them. Results
 * from launched activities arrive in onResult, which may finish the activity, rewind history or
 * pass data to the page, and then hands the result to the file chooser.
 */
package com.huawei.hwmclink.jsbridge.control;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.WebBackForwardList;

import com.huawei.hwmclink.core.util.device.PhotoSelector;
import com.huawei.hwmclink.jsbridge.model.GHConfigModel;
import com.huawei.hwmclink.jsbridge.view.GalaxyHybridViewController;
import com.huawei.hwmclink.jsbridge.view.webview.GHWebChromeClient;
import com.huawei.hwmclink.jsbridge.view.webview.GHWebView;
import com.huawei.hwmclink.jsbridge.view.webview.GHWebViewClient;
import com.huawei.hwmclink.jsbridge.view.webview.IActivityResult;
import com.huawei.hwmlogger.HCLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面控制类
 */
public class WebLoaderControl implements IActivityResult, DownloadListener {
    /**
     * LOG TAG
     */
    private static final String TAG = WebLoaderControl.class.getSimpleName();

    /**
     * 小程序加载拉起共享文件requestCode
     */
    public static final int INTENT_REQUEST_CODE = 0x1010;

    /**
     * 小程序中拉起选择相机requestCode
     */
    public static final int CAMERA_REQUEST_CODE = 0x1012;

    //GalaxyHybridViewController
    private GalaxyHybridViewController viewController;

    //保响应js的数据bean 模型
    public GHConfigModel ghConfigModel;

    //保存webView IAPI端口号
    private Map<String, String> portMap = new HashMap<>();

    //网页自动回调事件执行类
    public AutoCallbackEvent autoCallbackEvent;

    //相机相册操作类
    private PhotoSelector photoSelector;

    //网页
    public GHWebView ghWebView;

    //开源webView封装的
    private PageLoad pageLoad;

    //空白页面
    public static final String BLANK = "about:blank";

    //返回到宿主刷新页面
    public static final String BACK_TO_LAUNCHER = "backToLauncher";

    //结束程序
    public static final String FINISH_PROGRAM = "finishProgram";

    //调用移动办公选择页面返回的数据
    public static final String RESULT_DATA = "resultData";

    /**
     * 初始化加载数据
     *
     * @param controller 界面控制器
     * @param hwmConfig 界面配置bean数据
     * @param ghWebView webView
     */
    public WebLoaderControl(GalaxyHybridViewController controller, GHConfigModel hwmConfig, GHWebView ghWebView) {
        this.viewController = controller;
        this.ghConfigModel = hwmConfig;
        this.ghWebView = ghWebView;
        // The same portMap instance is handed over, so this class and AutoCallbackEvent see one
        // map.
        autoCallbackEvent = new AutoCallbackEvent(ghWebView, portMap);
        photoSelector = new PhotoSelector();
        // Runs last because it uses the viewController and ghWebView fields assigned above.
        initWebView();
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        pageLoad = new PageLoad(viewController);
        // The WebView client and chrome client share one PageLoad, which is also where onResult
        // later finds the file chooser.
        ghWebView.setWebViewClient(new GHWebViewClient(pageLoad));
        ghWebView.setWebChromeClient(new GHWebChromeClient(pageLoad));
        // Downloads started by the page go to onDownloadStart below instead of being handled by
        // the WebView.
        ghWebView.setDownloadListener(this);
    }

    /**
     * 加载页面
     */
    public void loadPage() {
        // With no configuration there is nothing to load, so the hosting activity is closed.
        if (ghConfigModel == null) {
            viewController.getCurActivity().finish();
        } else {
            // The URL is decoded before loading; a model whose URL was never set loads
            // about:blank, its default.
            ghWebView.loadUrl(Uri.decode(ghConfigModel.getRequestURL()));
        }
    }

    /**
     * 调用JS方法
     *
     * @param url url
     */
    public void callJsMethod(String url) {
        HCLog.d(TAG, "callJsMethod. url: " + url);
        // Posting queues the call on the view's UI thread, so this method may be called from any
        // thread.
        ghWebView.post(() -> {
            // evaluateJavascript exists from API 19 (KITKAT); older devices pass the string to
            // loadUrl instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ghWebView.evaluateJavascript(url, null);
            } else {
                ghWebView.loadUrl(url);
            }
        });
    }

    /**
     * activity onResume()
     */
    public void onResume() {
        // 通知前端进入页面
        if (autoCallbackEvent.isRegist("OnPageResume")) {
            // Fired only when the page registered OnPageResume, so pages that did not subscribe
            // get no callback.
            autoCallbackEvent.onPageResume();
        }

        // 处理webView resume
        ghWebView.onResume();
    }

    /**
     * activity onPause()
     */
    public void onPause() {
        // 通知前端退出页面
        if (autoCallbackEvent.isRegist("OnPagePause")) {
            autoCallbackEvent.onPagePause();
        }

        ghWebView.onPause();
    }

    /**
     * activity onDestroy()
     */
    public void onDestroy() {
        if (ghWebView != null) {
            // The view is detached from its parent first, so no layout still holds it once it is
            // cleared or destroyed.
            ViewParent parent = ghWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(ghWebView);
            }

            // Passing true also deletes the disk cache files, not only the memory cache.
            ghWebView.clearCache(true);
            ghWebView.clearHistory();

            // With a smart program ID the WebView is only blanked and kept alive; any other page
            // is stopped and fully destroyed, after which ghWebView must not be used.
            if (!TextUtils.isEmpty(viewController.getGHConfigModel().getSmartProgramID())) {
                ghWebView.loadUrl(BLANK);
            } else {
                ghWebView.stopLoading();
                ghWebView.removeAllViews();
                ghWebView.destroy();
                HCLog.i(TAG, "destroy webview");
            }
        }
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // A null intent is only logged; processing continues, and null is still passed to the file
        // chooser.
        if (data == null) {
            HCLog.e(TAG, "result data is null");
        }
        // Only RESULT_OK (-1) builds a payload, and jsonMap starts as {resultCode: -1}.
        if (resultCode == Activity.RESULT_OK) {
            Map<String, Object> jsonMap = new HashMap<>();
            jsonMap.put("resultCode", resultCode);
            if (requestCode == INTENT_REQUEST_CODE) {
                // Returns early only when handleIntentRequestCode reports true, and that skips the
                // file chooser step.
                if (data != null && handleIntentRequestCode(data, jsonMap)) {
                    return;
                }
            } else if (requestCode == CAMERA_REQUEST_CODE) {
                handleCamera(jsonMap);
            } else {
                HCLog.d(TAG, "onResult else");
            }
        }

        // The file chooser receives every result that gets here, whatever its request code or
        // result code.
        if (pageLoad != null && pageLoad.getFileChooser() != null) {
            pageLoad.getFileChooser().onChooseFileResult(requestCode, resultCode, data);
        }
    }

    /**
     * FINISH_PROGRAM and BACK_TO_LAUNCHER drive navigation; any other value, including null, goes
     * to the page through onPageResult. Returns true only when BACK_TO_LAUNCHER arrives while the
     * controller has no config model.
     */
    private boolean handleIntentRequestCode(Intent data, Map<String, Object> jsonMap) {
        String resultData = data.getStringExtra(RESULT_DATA);
        if (!TextUtils.isEmpty(resultData) && resultData.equals(FINISH_PROGRAM)) {
            // 起到webView的program调用activity后的结束返回效果
            Intent intent = new Intent();
            // Relays the same marker to whoever started this activity, then closes the activity.
            intent.putExtra(RESULT_DATA, FINISH_PROGRAM);
            viewController.getCurActivity().setResult(Activity.RESULT_OK, intent);
            viewController.getCurActivity().finish();
        } else if (!TextUtils.isEmpty(resultData) && resultData.equals(BACK_TO_LAUNCHER)) {
            if (viewController.getGHConfigModel() == null) {
                return true;
            }
            HCLog.d(TAG, "viewController.getGHConfigModel().isLauncher() = " + viewController.getGHConfigModel().isLauncher());
            // A launcher page rewinds its own history instead of closing; a non-launcher page
            // relays BACK_TO_LAUNCHER to its caller and closes.
            if (viewController.getGHConfigModel().isLauncher()) {
                HCLog.d(TAG, "ghWebView.canGoBack() = " + ghWebView.canGoBack());
                if (ghWebView.canGoBack()) {
                    WebBackForwardList mWebBackForwardList = ghWebView.copyBackForwardList();
                    int size = mWebBackForwardList.getSize();
                    int currentIndex = mWebBackForwardList.getCurrentIndex();
                    HCLog.d(TAG, "currentIndex = " + currentIndex + ", size = " + size);
                    // Steps back by the current index to history entry 0: with currentIndex 3 it
                    // calls goBackOrForward(-3) and lands on the first page loaded.
                    ghWebView.goBackOrForward(-currentIndex);
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra(RESULT_DATA, BACK_TO_LAUNCHER);
                viewController.getCurActivity().setResult(Activity.RESULT_OK, intent);
                viewController.getCurActivity().finish();
            }
        } else {
            // For example, the page receives {resultCode: -1, resultData: value}.
            jsonMap.put(RESULT_DATA, resultData);
            autoCallbackEvent.onPageResult(jsonMap);
        }
        return false;
    }

    private void handleCamera(Map<String, Object> jsonMap) {
        if (photoSelector != null && jsonMap != null) {
            // The map built in onResult is completed inside the callback once PhotoSelector
            // supplies the picture path, and is then sent to the page.
            photoSelector.handleCamera(picPath -> {
                jsonMap.put(RESULT_DATA, picPath);
                autoCallbackEvent.onChoosePic(jsonMap);
            });
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        // Only the URL is used; the download is handed to whatever app handles ACTION_VIEW, and if
        // there is none it is only logged.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            viewController.getCurActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            HCLog.e(TAG, "no activity to handle download");
        }
    }
}
