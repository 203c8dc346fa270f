/*
 * Declares the data conference hooks of the meeting screen: listener and service registration in
 * pairs, view data keyed by indKey, and two event bus subscriptions about sharing and leaving
 * while receiving.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.eventbus.DataShareState;
import com.huawei.hwmconf.presentation.eventbus.DataconfLeaveWhenRecvingEvent;

// The data conference functions the meeting screens use (implemented by DataConfHelperImpl).
public interface DataConfHelper {
    void destroy();

    void registerListenerService();

    void unRegisterListenService();

    void viewDataChanged(int indKey, Object data);

    void subscribeDataShareState(DataShareState state);

    void subscribeDataconfLeaveWhenRecvingEvent(DataconfLeaveWhenRecvingEvent event);

    void addListener();

    void removeListener();
}
