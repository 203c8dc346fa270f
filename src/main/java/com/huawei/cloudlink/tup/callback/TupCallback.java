/*
 * Receives TUP messages as an int command and a string payload.
 */
package com.huawei.cloudlink.tup.callback;

/**
 * TUP消息回调
 */
public interface TupCallback {
    void onCallback(int cmd, String str);
}
