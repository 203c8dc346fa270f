/*
 * Raw callback that ConfInstance implements; it turns these arguments into a ConfMsg and a
 * payload.
 */
package com.huawei.media.data;

/**
 * Receives the raw messages of one data conference.
 */
public interface IConfCallback {
    void confMsgNotify(int msgType, int msgSubType, long param, String strParam, byte[] data);
}
