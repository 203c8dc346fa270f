/*
 * Implements IHwmUtilsNotifyCallback with an empty method, so net-detect results are ignored.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.jni.callback.IHwmUtilsNotifyCallback;
import com.huawei.hwmsdk.model.result.UtilsNetDetectResult;

public class UtilsNotifyCallback implements IHwmUtilsNotifyCallback {
    /**
     * The UtilsNetDetectResult is dropped; an override receives it as passed.
     */
    @Override
    public void onNetDetectInfoNotify(UtilsNetDetectResult netDetectResult) {

    }

}
