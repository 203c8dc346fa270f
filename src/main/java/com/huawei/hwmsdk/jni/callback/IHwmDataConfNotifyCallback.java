/*
 * Declares data conference callbacks for share permission, receiving state and the sharing user.
 * It also declares three no-argument connection events: disconnect, reconnect and reconnect
 * timeout. It extends IListener, so every implementer is also an IListener.
 */
package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmconf.sdk.common.IListener;
import com.huawei.hwmconf.sdk.model.dataconf.entity.ShareReceivingState;
import com.huawei.hwmconf.sdk.model.dataconf.entity.ShareUser;

public interface IHwmDataConfNotifyCallback extends IListener {
    void onCanShareScreenChanged(boolean canShare);

    void onCanDoAnnotationChanged(boolean canDoAnnotation);

    void onShareReceivingStateChanged(ShareReceivingState state);

    void onShareUserChanged(ShareUser shareUser);

    void onDisconnect();

    void onReconnect();

    void onReconnectTimeout();
}
