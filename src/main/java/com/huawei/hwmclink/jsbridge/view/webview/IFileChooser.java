/*
 * Two-step contract. showFileChooser launches the picker, keeps the callback and reports whether
 * it launched; onChooseFileResult later completes that callback from the activity result.
 */
package com.huawei.hwmclink.jsbridge.view.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Lets a page's file input pick files through another activity.
 */
public interface IFileChooser {
    boolean showFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params);

    void onChooseFileResult(int requestCode, int resultCode, Intent data);
}
