/*
 * Converts JSON notification strings about conference state into typed objects and hands them to
 * every registered listener on the main thread, after running side effects on the shared audio
 * route, rendering, data-conference and chat helpers. Most methods parse their input on the
 * calling thread while holding this object's monitor, copy the parsed values and a parse-failure
 * flag into final locals, and then post a lambda. That lambda runs its helper side effects first,
 * returns early if parsing threw or a required object is absent, and otherwise loops over the
 * listener list. The monitor covers only the parsing and posting, not the posted lambda.
 */
package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.AudioRouteHelper;
import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.common.ConfChatHelper;
import com.huawei.hwmsdk.common.DataConfHelper;
import com.huawei.hwmsdk.common.RenderHelper;
import com.huawei.hwmsdk.enums.LeaveConfMode;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.callback.IHwmConfMgrNotifyCallback;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.huawei.hwmsdk.model.result.ConfIncommingInfo;
import com.huawei.hwmsdk.model.result.ConfListInfo;
import com.huawei.hwmsdk.model.result.JoinShareConfParamInfo;
import com.huawei.hwmsdk.model.result.UploadKeyLogInfo;
import com.huawei.hwmsdk.model.result.WaitingRoomInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Use to distribute the results of ConfMgr callback methods.
 */
public class IConfMgrNotifyCallback extends BaseCallback {
    /**
     * Listener list handed in by the constructor and kept as the same reference, so listeners the
     * owner adds or removes later are seen by each later dispatch; each posted lambda iterates it
     * on the main thread.
     */
    List<IHwmConfMgrNotifyCallback> callbacks;

    /**
     * The constructor.
     * @param listener The list saving callbacks.
     */
    public IConfMgrNotifyCallback(List<IHwmConfMgrNotifyCallback> listener) {
        super("IHwmConfMgrNotifyCallback");
        callbacks = listener;
    }

    /**
     * Confference connect notify.
     */
    public synchronized void onConfConnectedNotify(String data) {
        // Stays null when the key is missing or its value is not a JSON object, because
        // optJSONObject returns null in both cases; the posted lambda then logs and skips the
        // listeners.
        ConfConnectedInfo confConnectedInfo = null;
        boolean hasJsonException = false;
        try {
            // Malformed JSON text throws JSONException here, which sets the failure flag instead
            // of propagating, so the caller never sees a parse error.
            JSONObject dataObject = new JSONObject(data);
            // The key must match the sender's spelling exactly, including the doubled letters; any
            // other spelling leaves the info null and no listener is called.
            if (dataObject.optJSONObject("confConncectedInfo") != null) {
                // The nested object is serialized back to a string so Gson can bind it to the
                // model class.
                confConnectedInfo = GsonUtil.fromJson(dataObject.optJSONObject("confConncectedInfo").toString(),
                        ConfConnectedInfo.class);
            }

        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }

        // The lambda can capture only effectively final locals, so the parsed result and the flag
        // are copied into finals before posting.
        final ConfConnectedInfo infoFinal = confConnectedInfo;
        final boolean hasJsonExceptionFinal = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            // 将声音路由切换到听筒
            AudioRouteHelper.setInCall();
            // The audio route switch above runs before this check, so a malformed payload still
            // moves audio to the in-call route even though listeners hear nothing.
            if (hasJsonExceptionFinal) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (infoFinal == null) {
                HCLog.e("SDK", "confConncectedInfo is null ");
                return;
            }
            for (IHwmConfMgrNotifyCallback callback : callbacks) {
                callback.onConfConnectedNotify(infoFinal);
            }
        });
    }

    /**
     * Parses the shared-conference join parameters and, on the main thread, starts the
     * data-conference join before telling listeners.
     */
    public synchronized void onJoinShareConfParamNotify(String data) {
        JoinShareConfParamInfo joinShareConfparamInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject dataObject = new JSONObject(data);
            if (dataObject.optJSONObject("joinShareConfParamInfo") != null) {
                joinShareConfparamInfo = GsonUtil.fromJson(
                        dataObject.optJSONObject("joinShareConfParamInfo").toString(),
                        JoinShareConfParamInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }

        // Captured for the lambda; null here means the key was absent or not an object.
        final JoinShareConfParamInfo infoFinal = joinShareConfparamInfo;
        final boolean hasJsonExceptionFinal = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (hasJsonExceptionFinal) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (infoFinal == null) {
                HCLog.e("SDK", "joinShareConfParamInfo is null ");
                return;
            }
            // The data conference is joined only when parsing succeeded and the info is present,
            // and before any listener runs, so listeners see the join already requested; this is
            // the only joinDataConf call in this file.
            DataConfHelper.joinDataConf(infoFinal);
            for (IHwmConfMgrNotifyCallback callback : callbacks) {
                callback.onJoinShareConfParamNotify(infoFinal);
            }
        });
    }

    /**
     * Confference ended notify.
     */
    public synchronized void onConfEndedNotify(String data) {
        // Declared outside the try because they are read after it; if parsing throws they stay
        // null, but the lambda returns before using them.
        SDKERR sdkerr = null;
        String reasonDesc = null;
        ConfEndInfo confEndInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject dataObject = new JSONObject(data);
            // optInt returns 0 when "result" is missing or not numeric, so an absent result is
            // passed to SDKERR.enumOf as 0.
            sdkerr = SDKERR.enumOf(dataObject.optInt("result"));
            // optString returns an empty string, not null, when the key is missing, so on a
            // successful parse listeners get "" rather than null.
            reasonDesc = dataObject.optString("reasonDesc");
            if (dataObject.optJSONObject("confEndInfo") == null) {
                confEndInfo = null;
            } else {
                confEndInfo = GsonUtil.fromJson(dataObject.optJSONObject("confEndInfo").toString(),
                        ConfEndInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }

        final ConfEndInfo infoFinal = confEndInfo;
        final SDKERR sdkerrFinal = sdkerr;
        final String descFinal = reasonDesc;
        final boolean hasJsonExceptionFinal = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            // Teardown of the data conference, the renderer and the audio route happens before
            // either check, so even a malformed or incomplete end notice releases these resources.
            DataConfHelper.leaveDataConf();
            RenderHelper.unInit();
            // 会议结束后，将声音路由切换到扬声器
            AudioRouteHelper.setOutCall();
            if (hasJsonExceptionFinal) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            // A missing confEndInfo suppresses the listener call even though the result code and
            // reason were parsed; listeners are told only when all three are available.
            if (infoFinal == null) {
                HCLog.e("SDK", "confEndInfo is null ");
                return;
            }
            for (IHwmConfMgrNotifyCallback callback : callbacks) {
                callback.onConfEndedNotify(sdkerrFinal, descFinal, infoFinal);
            }
        });
    }

    /**
     * Confference incomming notify.
     */
    public synchronized void onConfIncommingNotify(String data) {
        // Parses the incoming-conference invitation; unlike the teardown paths, rendering is set
        // up only after both checks pass.
        ConfIncommingInfo incommingInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject dataObject = new JSONObject(data);
            if (dataObject.optJSONObject("confIncommingInfo") != null) {
                incommingInfo = GsonUtil.fromJson(dataObject.optJSONObject("confIncommingInfo").toString(),
                        ConfIncommingInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }

        final ConfIncommingInfo infoFinal = incommingInfo;
        final boolean hasJsonExceptionFinal = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (hasJsonExceptionFinal) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (infoFinal == null) {
                HCLog.e("SDK", "confIncommingInfo is null ");
                return;
            }
            // The renderer is initialized from the invitation before listeners run, so a listener
            // that accepts the call finds rendering ready.
            RenderHelper.init(infoFinal);
            for (IHwmConfMgrNotifyCallback callback : callbacks) {
                callback.onConfIncommingNotify(infoFinal);
            }
        });
    }

    /**
     * Confference IncommingErrorNotify notify.
     */
    public synchronized void onConfIncommingErrorNotify(String data) {
        // Carries only a result code and a reason; there is no nested object, so no null check
        // follows in the lambda.
        SDKERR sdkerr = null;
        String reasonDesc = null;
        boolean hasJsonException = false;
        try {
            JSONObject dataObject = new JSONObject(data);
            // Same defaults as the end notice: a missing "result" becomes enumOf(0) and a missing
            // "reasonDesc" becomes "".
            sdkerr = SDKERR.enumOf(dataObject.optInt("result"));
            reasonDesc = dataObject.optString("reasonDesc");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }

        final SDKERR sdkerrFinal = sdkerr;
        final String descFinal = reasonDesc;
        final boolean hasJsonExceptionFinal = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (hasJsonExceptionFinal) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            // Listeners are called whenever parsing succeeded, even when both fields were absent
            // from the payload.
            for (IHwmConfMgrNotifyCallback callback : callbacks) {
                callback.onConfIncommingErrorNotify(sdkerrFinal, descFinal);
            }
        });
    }

    /**
     * Confference list changed notify.
     */
    public synchronized void onConfListInfoChanged(String data) {
        ConfListInfo confListParamInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject dataObject = new JSONObject(data);
            // Reads the nested object under "confListParam"; the model type ConfListInfo is bound
            // from it unchanged.
            if (dataObject.optJSONObject("confListParam") != null) {
                confListParamInfo = GsonUtil.fromJson(dataObject.optJSONObject("confListParam").toString(),
                        ConfListInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }

        final ConfListInfo infoFinal = confListParamInfo;
        final boolean hasJsonExceptionFinal = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (hasJsonExceptionFinal) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (infoFinal == null) {
                HCLog.e("SDK", "confListParam is null ");
                return;
            }
            for (IHwmConfMgrNotifyCallback callback : callbacks) {
                callback.onConfListInfoChanged(infoFinal);
            }
        });
    }

    /**
     * The anonymous login is suspended.
     * @param data The anonymous login information.
     */
    public synchronized void onAnonyJoinConfLogoutNotify(String data) {
        SDKERR sdkerr = null;
        String reasonDesc = null;
        boolean hasJsonException = false;
        try {
            JSONObject dataObject = new JSONObject(data);
            // Parsed the same way as the other result-and-reason notices, with the same defaults
            // for missing keys.
            sdkerr = SDKERR.enumOf(dataObject.optInt("result"));
            reasonDesc = dataObject.optString("reasonDesc");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }

        final SDKERR sdkerrFinal = sdkerr;
        final String descFinal = reasonDesc;
        final boolean hasJsonExceptionFinal = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            // Chat logout runs before the failure check, so it happens even when the payload
            // cannot be parsed.
            ConfChatHelper.logout();
            if (hasJsonExceptionFinal) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfMgrNotifyCallback callback : callbacks) {
                callback.onAnonyJoinConfLogoutNotify(sdkerrFinal, descFinal);
            }
        });
    }

    /**
     * conference no stream notify.
     * @param data Conference no stream data.
     */
    public synchronized void onConfNoStreamNotify(String data) {
        int seconds = 0;
        boolean hasJsonException = false;
        try {
            JSONObject dataObject = new JSONObject(data);
            // optInt yields 0 for a missing or non-numeric "noStreamSeconds", and listeners then
            // receive 0.
            seconds = dataObject.optInt("noStreamSeconds");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }

        final int secondsFinal = seconds;
        final boolean hasJsonExceptionFinal = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (hasJsonExceptionFinal) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfMgrNotifyCallback callback : callbacks) {
                callback.onConfNoStreamNotify(secondsFinal);
            }
        });
    }

    /**
     * Start re-joining a conference.
     * @param data Re-join conference data.
     */
    public synchronized void onStartReJoinConfNotify(String data) {
        // Stays null only when parsing throws; otherwise it is whatever LeaveConfMode.enumOf
        // returns for the reason code, which is 0 when the key is missing.
        LeaveConfMode leaveConfMode = null;
        boolean hasJsonException = false;
        try {
            JSONObject dataObject = new JSONObject(data);
            leaveConfMode = LeaveConfMode.enumOf(dataObject.optInt("reJoinConfReason"));
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }

        final boolean hasJsonExceptionFinal = hasJsonException;
        final LeaveConfMode leaveConfModeFinal = leaveConfMode;
        HwmContext.getInstance().runOnMainThread(() -> {
            // Starting a rejoin leaves the data conference before the check; the matching success
            // notice below does not rejoin it, because joining happens only through
            // onJoinShareConfParamNotify.
            DataConfHelper.leaveDataConf();
            if (hasJsonExceptionFinal) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfMgrNotifyCallback callback : callbacks) {
                callback.onStartReJoinConfNotify(leaveConfModeFinal);
            }
        });
    }

    /**
     * re-joined the conference successfully.
     * @param data Re-join conference data.
     */
    public synchronized void onReJoinConfSuccessNotify(String data) {
        LeaveConfMode leaveConfMode = null;
        boolean hasJsonException = false;
        try {
            JSONObject dataObject = new JSONObject(data);
            // Same reason-code parsing as the start notice, so both notices pass listeners a
            // LeaveConfMode built by the same rule.
            leaveConfMode = LeaveConfMode.enumOf(dataObject.optInt("reJoinConfReason"));
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }

        final boolean hasJsonExceptionFinal = hasJsonException;
        final LeaveConfMode leaveConfModeFinal = leaveConfMode;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (hasJsonExceptionFinal) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfMgrNotifyCallback callback : callbacks) {
                callback.onReJoinConfSuccessNotify(leaveConfModeFinal);
            }
        });
    }

    /**
     * No stream received, leave the conference.
     */
    public synchronized void onNoStreamLeaveConfNotify() {
        // Takes no payload, so nothing can fail to parse; it tears down the data conference and
        // renderer but, unlike onConfEndedNotify, leaves the audio route unchanged.
        HwmContext.getInstance().runOnMainThread(() -> {
            DataConfHelper.leaveDataConf();
            RenderHelper.unInit();
            boolean hasJsonException = false;
            if (hasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfMgrNotifyCallback callback : callbacks) {
                callback.onNoStreamLeaveConfNotify();
            }
        });
    }

    /**
     * get waiting room inforation.
     * @param data Waiting room information.
     */
    public synchronized void onWaitingRoomInfoNotify(String data) {
        // Parses the waiting-room details from the nested "waitRoomInfo" object with the same null
        // and parse-failure handling as the other object notices.
        WaitingRoomInfo waitRoomInfo = null;
        boolean hasJsonException = false;
        try {
            JSONObject dataObject = new JSONObject(data);
            if (dataObject.optJSONObject("waitRoomInfo") != null) {
                waitRoomInfo = GsonUtil.fromJson(dataObject.optJSONObject("waitRoomInfo").toString(),
                        WaitingRoomInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final WaitingRoomInfo infoFinal = waitRoomInfo;
        final boolean hasJsonExceptionFinal = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (hasJsonExceptionFinal) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (infoFinal == null) {
                HCLog.e("SDK", "waitRoomInfo is null ");
                return;
            }
            for (IHwmConfMgrNotifyCallback callback : callbacks) {
                callback.onWaitingRoomInfoNotify(infoFinal);
            }
        });
    }

    /**
     * Whether in waiting room.
     * @param data Whether waiting room.
     */
    public synchronized void onIsEnterWaitingRoomNotify(String data) {
        boolean isEnterWaitingRoom = false;
        boolean hasJsonException = false;
        try {
            JSONObject dataObject = new JSONObject(data);
            // optBoolean yields false when the key is missing or not a boolean, so an incomplete
            // payload reads as not entering the waiting room.
            isEnterWaitingRoom = dataObject.optBoolean("isEnterWaitingRoom");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean isEnterWaitingRoomFinal = isEnterWaitingRoom;
        final boolean hasJsonExceptionFinal = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            // Uses the overload that takes the raw payload string rather than the no-argument form
            // used elsewhere, and it runs before the failure check, so it sees the original text
            // even when parsing failed.
            DataConfHelper.leaveDataConf(data);
            if (hasJsonExceptionFinal) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmConfMgrNotifyCallback callback : callbacks) {
                callback.onIsEnterWaitingRoomNotify(isEnterWaitingRoomFinal);
            }
        });
    }

    /**
     * Receive callback notification of key logs.
     * @param data Key log information.
     */
    public synchronized void onUploadKeyLogNotify(String data) {
        UploadKeyLogInfo info = null;
        boolean hasJsonException = false;
        try {
            JSONObject dataObject = new JSONObject(data);
            if (dataObject.optJSONObject("keyLogInfo") != null) {
                // Key-log details are forwarded only when the "keyLogInfo" object is present and
                // parsing did not throw.
                info = GsonUtil.fromJson(dataObject.optJSONObject("keyLogInfo").toString(), UploadKeyLogInfo.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final UploadKeyLogInfo infoFinal = info;
        final boolean hasJsonExceptionFinal = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (hasJsonExceptionFinal) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (infoFinal == null) {
                HCLog.e("SDK", "keyLogInfo is null ");
                return;
            }
            for (IHwmConfMgrNotifyCallback callback : callbacks) {
                callback.onUploadKeyLogNotify(infoFinal);
            }
        });
    }
}
