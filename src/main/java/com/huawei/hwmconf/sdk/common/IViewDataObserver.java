/*
 * Observers register and unregister their listener services and receive each change as a message
 * id with its data.
 */
package com.huawei.hwmconf.sdk.common;

/**
 * Receives the changes that ConfMsgHandler delivers for the message ids it registered for.
 */
public interface IViewDataObserver {
    void viewDataChanged(int msgID, Object object);

    void registerListenerService();

    void unRegisterListenService();
}
