/*
 * One callback taking the standard request code, result code and result intent.
 */
package com.huawei.hwmclink.jsbridge.view.webview;

import android.content.Intent;

/**
 * Receives the results of the activities a hybrid page starts.
 */
public interface IActivityResult {
    void onResult(int requestCode, int resultCode, Intent data);
}
