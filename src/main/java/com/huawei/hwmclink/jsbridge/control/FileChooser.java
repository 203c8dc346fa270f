/*
 * Starts the intent that the page's file input describes from the controller's current activity
 * and remembers the WebView's callback. It completes that callback when the matching activity
 * result arrives. The callback is cleared after one delivery, so each launch gets one answer.
 */
package com.huawei.hwmclink.jsbridge.control;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.huawei.hwmclink.jsbridge.view.GalaxyHybridViewController;
import com.huawei.hwmclink.jsbridge.view.webview.IFileChooser;
import com.huawei.hwmlogger.HCLog;

/**
 * Picks the files of a page's file input with the chooser the input asks for, and hands them to
 * the page.
 */
public class FileChooser implements IFileChooser {
    private static final String TAG = FileChooser.class.getSimpleName();

    /**
     * Tags the launch so onChooseFileResult can ignore results meant for other requests.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 0x1011;

    private GalaxyHybridViewController viewController;

    private ValueCallback<Uri[]> filePathCallback;

    FileChooser(GalaxyHybridViewController viewController) {
        this.viewController = viewController;
    }

    @Override
    public boolean showFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        try {
            // If no activity can handle the intent, false is returned and no callback is kept,
            // which tells the WebView the chooser was not shown.
            viewController.getCurActivity().startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            HCLog.e(TAG, "[showFileChooser] " + e.toString());
            return false;
        }
        // Stored only after a successful launch. A second launch before a result replaces the
        // first callback.
        filePathCallback = callback;
        return true;
    }

    @Override
    public void onChooseFileResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || filePathCallback == null) {
            return;
        }
        // parseResult gives null when the result is not OK, which tells the page nothing was
        // chosen. The field is then cleared so a later stray result cannot fire again.
        filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        filePathCallback = null;
    }
}
