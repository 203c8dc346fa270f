/*
 * Turns JSON call notifications into typed values and passes them to every registered
 * IHwmConfCallNotifyCallback on the main thread. Each method parses its payload on the calling
 * thread with org.json, using GsonUtil to turn nested objects into model classes. It then posts
 * one task through HwmContext.runOnMainThread. That task applies any rendering or audio-route side
 * effect, stops if parsing failed or a required object is missing, and otherwise calls each
 * listener in list order. The methods are synchronized on this instance, which serializes parsing
 * but not the posted tasks.
 */
package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.AudioRouteHelper;
import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.common.RenderHelper;
import com.huawei.hwmsdk.enums.CallType;
import com.huawei.hwmsdk.jni.callback.IHwmConfCallNotifyCallback;
import com.huawei.hwmsdk.model.result.CallEndInfo;
import com.huawei.hwmsdk.model.result.CallInCommingInfo;
import com.huawei.hwmsdk.model.result.CallRecordInfo;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.RefreshViewParamInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BaseCallback receives the name "IHwmConfCallNotifyCallback". Each public method takes one raw
 * notification and forwards it to the listener method of the same name.
 */
public class IConfCallNotifyCallback extends BaseCallback {
    /**
     * Listeners are called in iteration order. The constructor stores the list reference it was
     * given, so changes to that list are seen by any posted task that runs afterwards.
     */
    List<IHwmConfCallNotifyCallback> callbacks;

    public IConfCallNotifyCallback(List<IHwmConfCallNotifyCallback> callbacks) {
        super("IHwmConfCallNotifyCallback");
        this.callbacks = callbacks;
    }

    /**
     * optInt and optString return 0 and an empty string for an absent key, so only malformed JSON
     * stops delivery. For example, {"result":5} reaches listeners as (5, "").
     */
    public synchronized void onRingBackNotify(String jsonStr) {

        int result = 0;
        String reasonDesc = null;
        boolean hasJsonException = false;

        try {
            JSONObject ringBackData = new JSONObject(jsonStr);
            result = ringBackData.optInt("result");
            reasonDesc = ringBackData.optString("reasonDesc");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }

        // The lambda can only capture effectively final locals, and the originals are reassigned
        // inside the try block, so they are copied here first.
        boolean finalHasJsonException = hasJsonException;
        int finalResult = result;
        String finalReasonDesc = reasonDesc;
        HwmContext.getInstance().runOnMainThread(() -> {

            // After a parse failure the error is logged twice, once with the exception and once
            // here on the main thread, and no listener is called.
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfCallNotifyCallback cb : callbacks){
                cb.onRingBackNotify(finalResult, finalReasonDesc);
            }
        });
    }

    /**
     * Requires a nested "callRecordInfo" object, which Gson converts to CallEndInfo. A payload
     * without it still parses but leaves the value null, and the null check below then skips the
     * listeners.
     */
    public synchronized void onEndCallNotify(String jsonStr) {

        CallEndInfo callRecordInfo = null;
        boolean hasJsonException = false;

        try {
            JSONObject callEndInfo = new JSONObject(jsonStr);
            if (callEndInfo.optJSONObject( "callRecordInfo") != null) {
                callRecordInfo = GsonUtil.fromJson(callEndInfo.optJSONObject( "callRecordInfo").toString(), CallEndInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }

        CallEndInfo finalCallRecordInfo = callRecordInfo;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {

            // Render and audio teardown run before the validity checks. The call's view and route
            // are therefore released even when the payload is malformed or has no record. Only
            // listener delivery depends on the payload.
            RenderHelper.unInit();
            AudioRouteHelper.setOutCall();
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            if (finalCallRecordInfo == null) {
                HCLog.e("SDK", "callRecordInfo is null ");
                return;
            }

            for (IHwmConfCallNotifyCallback cb : callbacks){
                cb.onEndCallNotify(finalCallRecordInfo);
            }
        });
    }

    /**
     * There is no payload to parse, so the flag stays false and every listener is called when the
     * task runs.
     */
    public synchronized void onStopCallRingingNotify() {


        boolean hasJsonException = false;

        HwmContext.getInstance().runOnMainThread(() -> {

            if (hasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfCallNotifyCallback cb : callbacks){
                cb.onStopCallRingingNotify();
            }
        });
    }

    /**
     * Requires a nested "callBasicInfo" object, which is converted to CallInCommingInfo. Without
     * it, only the log below happens.
     */
    public synchronized void onCallIncommingNotify(String jsonStr) {

        CallInCommingInfo callBasicInfo = null;
        boolean hasJsonException = false;

        try {
            JSONObject callIncomingInfo = new JSONObject(jsonStr);
            if (callIncomingInfo.optJSONObject( "callBasicInfo") != null) {
                callBasicInfo = GsonUtil.fromJson(callIncomingInfo.optJSONObject( "callBasicInfo").toString(), CallInCommingInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }

        CallInCommingInfo finalCallBasicInfo = callBasicInfo;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {

            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            if (finalCallBasicInfo == null) {
                HCLog.e("SDK", "callBasicInfo is null ");
                return;
            }

            // Rendering is initialised from the incoming call data before any listener is called.
            // It is skipped when the payload is malformed or missing the object.
            RenderHelper.init(finalCallBasicInfo);

            for (IHwmConfCallNotifyCallback cb : callbacks){
                cb.onCallIncommingNotify(finalCallBasicInfo);
            }
        });
    }

    /**
     * Reads "callType" as an int, which is 0 when the key is absent, and maps it through
     * CallType.enumOf. There is no null check on the result, so listeners receive whatever enumOf
     * returns.
     */
    public synchronized void onCallSessionModifyNotify(String jsonStr) {

        CallType callModifyType = null;
        boolean hasJsonException = false;

        try {
            JSONObject callModifyInfo = new JSONObject(jsonStr);
            callModifyType = CallType.enumOf(callModifyInfo.optInt("callType"));
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }

        CallType finalCallModifyType = callModifyType;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {

            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfCallNotifyCallback cb : callbacks){
                cb.onCallSessionModifyNotify(finalCallModifyType);
            }
        });
    }

    public synchronized void onCallConnectedNotify(String jsonStr) {


        CallRecordInfo callConnectInfo = null;
        boolean hasJsonException = false;

        try {
            JSONObject paramData = new JSONObject(jsonStr);
            if (paramData.optJSONObject( "callConnectInfo") != null) {
                callConnectInfo = GsonUtil.fromJson(paramData.optJSONObject( "callConnectInfo").toString(), CallRecordInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }

        CallRecordInfo finalCallConnectInfo = callConnectInfo;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {

            // In-call audio mode is set before the checks, so it applies even to a malformed
            // payload. The route reset below needs the parsed CallRecordInfo and runs before any
            // listener is called.
            AudioRouteHelper.setInCall();
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            if (finalCallConnectInfo == null){
                HCLog.e("SDK", "callConnectInfo is null ");
                return;
            }

            AudioRouteHelper.resetAudioRoute(finalCallConnectInfo);

            for (IHwmConfCallNotifyCallback cb : callbacks){
                cb.onCallConnectedNotify(finalCallConnectInfo);
            }
        });
    }

    public synchronized void onAcceptCallNotify(String jsonStr) {


        int result = 0;
        String reasonDesc = null;
        boolean hasJsonException = false;

        try {
            JSONObject paramData = new JSONObject(jsonStr);
            result = paramData.optInt("result");
            reasonDesc = paramData.optString("reasonDesc");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }

        int finalResult = result;
        String finalReasonDesc = reasonDesc;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {

            // As in onCallConnectedNotify, in-call audio mode is set whether or not parsing
            // succeeds. Listeners get result and reasonDesc with the same defaults of 0 and an
            // empty string as onRingBackNotify.
            AudioRouteHelper.setInCall();
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfCallNotifyCallback cb : callbacks) {
                cb.onAcceptCallNotify(finalResult, finalReasonDesc);
            }
        });
    }


    /**
     * Forwards "logPath", or an empty string when the key is absent. Nothing here checks the path.
     */
    public synchronized void onMediaTracelogNotify(String jsonStr) {


        String logPath = null;
        boolean hasJsonException = false;

        try {
            JSONObject paramData = new JSONObject(jsonStr);
            logPath = paramData.optString("logPath");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }

        String finalLogPath = logPath;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {

            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfCallNotifyCallback cb : callbacks){
                cb.onMediaTracelogNotify(finalLogPath);
            }
        });
    }

    /**
     * Requires a nested "confInfo" object, which is converted to ConfConnectedInfo. Listeners are
     * skipped when it is missing.
     */
    public synchronized void onCallTransToConfNotify(String jsonStr) {


        ConfConnectedInfo confInfo = null;
        boolean hasJsonException = false;

        try {
            JSONObject paramData = new JSONObject(jsonStr);
            if (paramData.optJSONObject( "confInfo") != null) {
                confInfo = GsonUtil.fromJson(paramData.optJSONObject( "confInfo").toString(), ConfConnectedInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }

        ConfConnectedInfo finalConfInfo = confInfo;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {

            if (finalHasJsonException){
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalConfInfo == null){
                HCLog.e("SDK", "confInfo is null ");
                return;
            }

            for (IHwmConfCallNotifyCallback cb : callbacks){
                cb.onCallTransToConfNotify(finalConfInfo);
            }
        });
    }

    /**
     * There is no payload, so every listener is called once the posted task runs.
     */
    public synchronized void onDelVideoNotify() {
        boolean hasJsonException = false;

        HwmContext.getInstance().runOnMainThread(() -> {

            if (hasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfCallNotifyCallback cb : callbacks){
                cb.onDelVideoNotify();
            }
        });
    }

    public synchronized void onDecodeSuccessNotify() {

        boolean hasJsonException = false;

        HwmContext.getInstance().runOnMainThread(() -> {
            // The remote video refresh comes first, so it has already run before any listener is
            // called.
            RenderHelper.refreshRemoteVideo();
            if (hasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfCallNotifyCallback cb : callbacks){
                cb.onDecodeSuccessNotify();
            }
        });
    }

    /**
     * Requires a nested "refreshViewInfo" object, which is converted to RefreshViewParamInfo.
     * Listeners are skipped without it, and no render helper is called on this path.
     */
    public synchronized void onRefreshViewNotify(String jsonStr) {

        RefreshViewParamInfo refreshViewParamInfo = null;
        boolean hasJsonException = false;

        try {
            JSONObject paramData = new JSONObject(jsonStr);
            if (paramData.optJSONObject( "refreshViewInfo") != null) {
                refreshViewParamInfo = GsonUtil.fromJson(paramData.optJSONObject( "refreshViewInfo").toString(), RefreshViewParamInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }

        RefreshViewParamInfo finalRefreshViewParamInfo = refreshViewParamInfo;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            if (finalRefreshViewParamInfo == null) {
                HCLog.e("SDK", "refreshViewInfo is null ");
                return;
            }
            for (IHwmConfCallNotifyCallback cb : callbacks) {
                cb.onRefreshViewNotify(finalRefreshViewParamInfo);
            }
        });
    }

    /**
     * Handles result and reasonDesc the same way as onRingBackNotify, with no audio or render side
     * effect.
     */
    public synchronized void onAddVideoNotify(String jsonStr) {


        int result = 0;
        String reasonDesc = null;
        boolean hasJsonException = false;

        try {
            JSONObject paramData = new JSONObject(jsonStr);
            result = paramData.optInt("result");
            reasonDesc = paramData.optString("reasonDesc");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }

        int finalResult = result;
        String finalReasonDesc = reasonDesc;
        boolean finalHasJsonException = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {

            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmConfCallNotifyCallback cb : callbacks){
                cb.onAddVideoNotify(finalResult, finalReasonDesc);
            }
        });
    }
}
