/*
 * Turns JSON login notifications into typed values and passes them to every listener in the list
 * given at construction. Each method works in two phases. First, under the object's lock, it
 * parses the string, either mapping a nested object through GsonUtil into a model class or reading
 * plain fields, and records whether parsing threw. Then it posts a lambda through runOnMainThread
 * that logs and stops on a parse error, or on a missing nested object where one is required.
 * Otherwise the lambda calls the same-named method on each listener in list order. Only the login
 * state change also updates ConfChatHelper before listeners run.
 */
package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.common.ConfChatHelper;
import com.huawei.hwmsdk.enums.KickoutReason;
import com.huawei.hwmsdk.enums.PushUserMessageType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.callback.IHwmLoginNotifyCallback;
import com.huawei.hwmsdk.model.param.CorpConfigParam;
import com.huawei.hwmsdk.model.result.LoginStateInfo;
import com.huawei.hwmsdk.model.result.LoginStateInfoExt;
import com.huawei.hwmsdk.model.result.UserVmrConfigInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录通知监听接口回调接口
 *
 */

public class ILoginNotifyCallback extends BaseCallback {
    /**
     * Held by reference, not copied, so additions or removals made by the list's owner are seen by
     * later dispatches. It is iterated inside the posted lambdas, not under this object's lock.
     */
    List<IHwmLoginNotifyCallback> callbacks;

    public ILoginNotifyCallback(List<IHwmLoginNotifyCallback> callbacks) {
        super("IHwmLoginNotifyCallback");
        this.callbacks = callbacks;
    }

    /**
     * Expects an object with a nested "loginStateInfo" object. If that key is absent or not an
     * object, param stays null and the dispatch logs and returns without touching ConfChatHelper
     * or any listener.
     */
    public synchronized void onLoginStateInfoChanged(String result) {
        LoginStateInfo param = null;
        boolean hasJsonException = false;
        try {
            JSONObject context = new JSONObject(result);
            if (context.optJSONObject("loginStateInfo") != null) {
                param = GsonUtil.fromJson(context.optJSONObject("loginStateInfo").toString(), LoginStateInfo.class);
            }
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
            hasJsonException = true;
        }

        // Captured locals must be effectively final for the lambda. These copies carry the parse
        // outcome into the posted task, which may run after this method has returned and released
        // its lock.
        final LoginStateInfo finalParam = param;
        final boolean finalHasJsonException = hasJsonException;

        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalParam == null) {
                HCLog.e("SDK", "loginStateInfo is null ");
                return;
            }

            // ConfChatHelper receives the new state before any listener is called.
            ConfChatHelper.login(finalParam);

            for (IHwmLoginNotifyCallback cb : callbacks) {
                cb.onLoginStateInfoChanged(finalParam);
            }
        });
    }

    /**
     * Unlike the state notifications, there is no null guard here. A missing "reason" reads as 0
     * through optInt before KickoutReason.enumOf maps it, and a missing "reasonDesc" becomes an
     * empty string. So listeners are called unless the string itself fails to parse.
     */
    public synchronized void onKickoutNotify(String result) {
        KickoutReason reason = null;
        String reasonDesc = null;
        boolean hasJsonException = false;
        try {
            JSONObject context = new JSONObject(result);
            reason = KickoutReason.enumOf(context.optInt("reason"));
            reasonDesc = context.optString("reasonDesc");
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
            hasJsonException = true;
        }

        final KickoutReason finalReason = reason;
        final String finalReasonDesc = reasonDesc;
        final boolean finalHasJsonException = hasJsonException;

        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmLoginNotifyCallback cb : callbacks) {
                cb.onKickoutNotify(finalReason, finalReasonDesc);
            }
        });
    }

    /**
     * Same flow as onLoginStateInfoChanged, but it reads the nested "loginStatusInfo" object into
     * LoginStateInfoExt and does not update ConfChatHelper.
     */
    public synchronized void onLoginStatusInfoNotify(String result) {
        LoginStateInfoExt param = null;
        boolean hasJsonException = false;
        try {
            JSONObject context = new JSONObject(result);
            if (context.optJSONObject("loginStatusInfo") != null) {
                param = GsonUtil.fromJson(context.optJSONObject("loginStatusInfo").toString(), LoginStateInfoExt.class);
            }
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
            hasJsonException = true;
        }

        final LoginStateInfoExt finalParam = param;
        final boolean finalHasJsonException = hasJsonException;

        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalParam == null) {
                HCLog.e("SDK", "loginStatusInfo is null ");
                return;
            }

            for (IHwmLoginNotifyCallback cb : callbacks) {
                cb.onLoginStatusInfoNotify(finalParam);
            }
        });
    }

    /**
     * Passes "config" to listeners as a raw string without further parsing. If the value is a
     * nested object, optString returns its JSON text. If the key is missing, optString returns an
     * empty string, so listeners cannot tell absent from empty.
     */
    public synchronized void onConfigInfoChanged(String result) {
        String param = null;
        boolean hasJsonException = false;
        try {
            JSONObject context = new JSONObject(result);
            param = context.optString("config");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }

        final String finalParam = param;
        final boolean finalHasJsonException = hasJsonException;

        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmLoginNotifyCallback cb : callbacks) {
                cb.onConfigInfoChanged(finalParam);
            }
        });
    }

    /**
     * Reads the same "config" key as onConfigInfoChanged but requires a nested object,
     * deserialized into CorpConfigParam. A plain string value there makes optJSONObject return
     * null, so the dispatch logs "config is null" and calls no listener.
     */
    public synchronized void onCorpConfigInfoChanged(String result) {
        CorpConfigParam param = null;
        boolean hasJsonException = false;
        try {
            JSONObject context = new JSONObject(result);
            if (context.optJSONObject("config") != null) {
                param = GsonUtil
                        .fromJson(context.optJSONObject("config").toString(), CorpConfigParam.class);
            }
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
            hasJsonException = true;
        }

        final CorpConfigParam finalParam = param;
        final boolean finalHasJsonException = hasJsonException;

        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalParam == null) {
                HCLog.e("SDK", "config is null ");
                return;
            }

            for (IHwmLoginNotifyCallback cb : callbacks) {
                cb.onCorpConfigInfoChanged(finalParam);
            }
        });
    }

    /**
     * Both fields are read with optInt, so a missing "result" or "pushUserMessageType" becomes 0
     * before enumOf maps it. The enum values go to listeners without a null check.
     */
    public synchronized void onPushUserMessageNotify(String result) {
        SDKERR sdkerr = null;
        PushUserMessageType pushUserMessageType = null;
        boolean hasJsonException = false;
        try {
            JSONObject context = new JSONObject(result);
            sdkerr = SDKERR.enumOf(context.optInt("result"));
            pushUserMessageType = PushUserMessageType.enumOf(context.optInt("pushUserMessageType"));
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
            hasJsonException = true;
        }

        final SDKERR finalSdkerr = sdkerr;
        final PushUserMessageType finalPushUserMessageType = pushUserMessageType;
        final boolean finalHasJsonException = hasJsonException;

        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmLoginNotifyCallback cb : callbacks) {
                cb.onPushUserMessageNotify(finalSdkerr, finalPushUserMessageType);
            }
        });
    }

    /**
     * Pairs the numeric "result" code, mapped through SDKERR.enumOf, with the "reasonDesc" text.
     * onKickoutNotify reads the same "reasonDesc" key.
     */
    public synchronized void onLoginErrorNotify(String result) {
        SDKERR sdkerr = null;
        String reason = null;
        boolean hasJsonException = false;
        try {
            JSONObject context = new JSONObject(result);
            sdkerr = SDKERR.enumOf(context.optInt("result"));
            reason = context.optString("reasonDesc");
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
            hasJsonException = true;
        }

        final SDKERR finalSdkerr = sdkerr;
        final String finalReason = reason;
        final boolean finalHasJsonException = hasJsonException;

        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            for (IHwmLoginNotifyCallback cb : callbacks) {
                cb.onLoginErrorNotify(finalSdkerr, finalReason);
            }
        });
    }

    /**
     * optBoolean gives false for a missing key, so an object without "supportWaitingRoom" is
     * reported to listeners as false.
     */
    public synchronized void onSupportWaitingRoomChanged(String result) {
        boolean param = false;
        boolean hasJsonException = false;
        try {
            JSONObject context = new JSONObject(result);
            param = context.optBoolean("supportWaitingRoom");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }

        final boolean finalParam = param;
        final boolean finalHasJsonException = hasJsonException;

        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }

            for (IHwmLoginNotifyCallback cb : callbacks) {
                cb.onSupportWaitingRoomChanged(finalParam);
            }
        });
    }

    public synchronized void onUserVmrConfigInfoChanged(String result) {
        UserVmrConfigInfo param = null;
        boolean hasJsonException = false;
        try {
            JSONObject context = new JSONObject(result);
            // The nested "vmrConfigInfo" object is converted through its JSON text by GsonUtil
            // into UserVmrConfigInfo. When it is absent, the dispatch logs and skips all
            // listeners.
            if (context.optJSONObject("vmrConfigInfo") != null) {
                param = GsonUtil.fromJson(context.optJSONObject("vmrConfigInfo").toString(),
                        UserVmrConfigInfo.class);
            }
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
            hasJsonException = true;
        }

        final UserVmrConfigInfo finalParam = param;
        final boolean finalHasJsonException = hasJsonException;

        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalParam == null) {
                HCLog.e("SDK", "vmrConfigInfo is null ");
                return;
            }

            for (IHwmLoginNotifyCallback cb : callbacks) {
                cb.onUserVmrConfigInfoChanged(finalParam);
            }
        });
    }
}
