/*
 * Declares the methods an implementer supplies to learn about call events. Each returns nothing
 * and carries only the event's data: an int result with text, a single info object, a CallType, or
 * nothing. The interface sets no order in which the methods run.
 */
package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmsdk.enums.CallType;
import com.huawei.hwmsdk.model.result.CallEndInfo;
import com.huawei.hwmsdk.model.result.CallInCommingInfo;
import com.huawei.hwmsdk.model.result.CallRecordInfo;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.RefreshViewParamInfo;

public interface IHwmConfCallNotifyCallback {
        /**
         * Uses the same int result and text pair as the ring-back and add-video methods; the code
         * values are not defined here.
         */
        void onAcceptCallNotify(int result, String description);

        void onRingBackNotify(int result, String description);

        void onCallConnectedNotify(CallRecordInfo callRecordInfo);

        void onDecodeSuccessNotify();

        void onDelVideoNotify();

        /**
         * The peer asks to add video: the notify's result and its reason text.
         */
        void onAddVideoNotify(int result, String description);

        void onMediaTracelogNotify(String info);

        void onStopCallRingingNotify();

        void onEndCallNotify(CallEndInfo callEndInfo);

        void onCallIncommingNotify(CallInCommingInfo callInCommingInfo);

        /**
         * Passes only the new CallType, not the previous one.
         */
        void onCallSessionModifyNotify(CallType callType);

        void onCallTransToConfNotify(ConfConnectedInfo confConnectedInfo);

        void onRefreshViewNotify(RefreshViewParamInfo params);
}
