/*
 * Empty implementation of IHwmJsonCallback.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.jni.callback.IHwmJsonCallback;

/**
 * The msgId and notifyData passed in are discarded.
 */
public class JsonCallback implements IHwmJsonCallback {
    @Override
    public void notifyMsgFunPtr(int msgId, String notifyData) {

    }
}
