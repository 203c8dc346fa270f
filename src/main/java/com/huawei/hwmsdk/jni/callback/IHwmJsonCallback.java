/*
 * One call per message, carrying the message's id and its payload as text.
 */
package com.huawei.hwmsdk.jni.callback;

/**
 * Listener of the engine's JSON messages (the TUP channel).
 */
public interface IHwmJsonCallback {
    void notifyMsgFunPtr(int msgId, String notifyData);
}
