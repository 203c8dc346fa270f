/*
 * Implements IHwmDataConfNotifyCallback with empty method bodies, so share-permission, share-user,
 * receiving-state and connection notifications are all ignored.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmconf.sdk.model.dataconf.entity.ShareReceivingState;
import com.huawei.hwmconf.sdk.model.dataconf.entity.ShareUser;
import com.huawei.hwmsdk.jni.callback.IHwmDataConfNotifyCallback;

/**
 * Can be extended so that only the needed data-conference events are overridden, with the rest
 * left as no-ops.
 */
public class DataConfNotifyCallback implements IHwmDataConfNotifyCallback {
    @Override
    public void onCanShareScreenChanged(boolean isCanShare) {

    }

    @Override
    public void onCanDoAnnotationChanged(boolean isCanDrawing) {

    }

    @Override
    public void onShareUserChanged(ShareUser extraShareUser) {

    }

    @Override
    public void onShareReceivingStateChanged(ShareReceivingState state) {

    }

    /**
     * Reconnect, reconnect timeout and disconnect are three separate no-argument events, and each
     * does nothing here.
     */
    @Override
    public void onReconnect() {

    }

    @Override
    public void onReconnectTimeout() {

    }

    @Override
    public void onDisconnect() {

    }
}
