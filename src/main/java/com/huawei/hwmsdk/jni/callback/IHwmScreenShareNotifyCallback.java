/*
 * Declares start and stop callbacks for screen sharing, extending IListener; only the stop
 * callback carries data, a ScreenShareStoppedReason.
 */
package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmconf.sdk.common.IListener;
import com.huawei.hwmconf.sdk.model.dataconf.entity.ScreenShareStoppedReason;

public interface IHwmScreenShareNotifyCallback extends IListener {

    void onScreenShareStarted();

    void onScreenShareStopped(ScreenShareStoppedReason reason);
}
