/*
 * Implements IHwmConfCallNotifyCallback with every method body left empty, so each call
 * notification it receives is accepted and ignored.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.CallType;
import com.huawei.hwmsdk.jni.callback.IHwmConfCallNotifyCallback;
import com.huawei.hwmsdk.model.result.CallEndInfo;
import com.huawei.hwmsdk.model.result.CallInCommingInfo;
import com.huawei.hwmsdk.model.result.CallRecordInfo;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.RefreshViewParamInfo;

/**
 * Public and non-final, so it can be extended and only the needed call events overridden, while
 * the others stay no-ops.
 */
public class ConfCallNotifyCallback implements IHwmConfCallNotifyCallback {
    @Override
    public void onCallConnectedNotify(CallRecordInfo callRecordInfo) {

    }

    @Override
    public void onCallIncommingNotify(CallInCommingInfo callInCommingInfo) {

    }

    /**
     * Ends of calls are ignored here; a subclass that must react when a call ends has to override
     * this.
     */
    @Override
    public void onEndCallNotify(CallEndInfo callEndInfo) {

    }

    @Override
    public void onAcceptCallNotify(int result, String description) {

    }

    @Override
    public void onCallSessionModifyNotify(CallType callType) {

    }

    @Override
    public void onMediaTracelogNotify(String msgData) {

    }

    @Override
    public void onAddVideoNotify(int result, String description) {

    }

    @Override
    public void onDelVideoNotify() {

    }

    @Override
    public void onCallTransToConfNotify(ConfConnectedInfo confConnectedInfo) {

    }

    /**
     * Both msgId and msgData are discarded; an override receives them exactly as the caller passed
     * them.
     */
    @Override
    public void onRingBackNotify(int msgId, String msgData) {

    }

    @Override
    public void onRefreshViewNotify(RefreshViewParamInfo refreshViewParamInfo) {

    }

    @Override
    public void onDecodeSuccessNotify() {

    }

    @Override
    public void onStopCallRingingNotify() {

    }
}
