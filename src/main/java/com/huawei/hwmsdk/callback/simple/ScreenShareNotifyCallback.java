/*
 * Implements IHwmScreenShareNotifyCallback with both methods empty, so screen-share start and stop
 * are ignored.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmconf.sdk.model.dataconf.entity.ScreenShareStoppedReason;
import com.huawei.hwmsdk.jni.callback.IHwmScreenShareNotifyCallback;

public class ScreenShareNotifyCallback implements IHwmScreenShareNotifyCallback {
    @Override
    public void onScreenShareStarted() {

    }

    /**
     * The ScreenShareStoppedReason is discarded.
     */
    @Override
    public void onScreenShareStopped(ScreenShareStoppedReason screenShareStoppedReason) {

    }
}
