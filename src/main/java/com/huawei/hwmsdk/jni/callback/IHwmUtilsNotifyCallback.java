/*
 * Receives each network-detection result already built into a UtilsNetDetectResult object, one
 * object per notification.
 */
package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmsdk.model.result.UtilsNetDetectResult;

/**
 * Listener of the utils module's notifications.
 */
public interface IHwmUtilsNotifyCallback {
    void onNetDetectInfoNotify(UtilsNetDetectResult netDetectResult);
}
