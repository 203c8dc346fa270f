/*
 * Turns conference-control notifications that arrive as JSON strings into typed values and passes
 * each one to every IHwmConfCtrlNotifyCallback in the list given to the constructor. Each method
 * parses its payload while holding the instance lock, copies the results into final locals, and
 * hands a lambda to HwmContext.runOnMainThread, which does the dispatch. If parsing fails, or a
 * required nested object is missing, the problem is only logged and no listener is called. The
 * listener list is read when each lambda runs, not when the notification arrives.
 */
package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.callback.IHwmConfCtrlNotifyCallback;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;
import com.huawei.hwmsdk.model.result.SwitchRoleInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IConfCtrlNotifyCallback extends BaseCallback {
    /**
     * The caller's list is kept by reference and iterated inside each dispatched lambda. Changes
     * made to it before a lambda runs are seen by that lambda, and a change made during iteration
     * may break the loop, depending on the list type.
     */
    List<IHwmConfCtrlNotifyCallback> callbacks;

    public IConfCtrlNotifyCallback(List<IHwmConfCtrlNotifyCallback> callbacks) {
        super("IHwmConfCtrlNotifyCallback");
        this.callbacks = callbacks;
    }

    /**
     * Expects a nested object under "switchRoleInfo". {"switchRoleInfo":{...}} dispatches a
     * SwitchRoleInfo built by GsonUtil. {} or {"switchRoleInfo":5} leaves it null, so the lambda
     * logs and notifies nobody.
     */
    public synchronized void onSwitchRoleNotify(String switchJson) {
        boolean hasJsonException = false;
        SwitchRoleInfo switchRoleInfo = null;
        try {
            JSONObject jsonObj = new JSONObject(switchJson);
            if (jsonObj.optJSONObject("switchRoleInfo") != null) {
                // The nested object is turned back into text because GsonUtil.fromJson is given a
                // string here, not a JSONObject.
                switchRoleInfo = GsonUtil.fromJson(jsonObj.optJSONObject("switchRoleInfo").toString(),
                        SwitchRoleInfo.class);
            }
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
            hasJsonException = true;
        }
        // These copies are needed because a lambda can capture only effectively final locals, and
        // both variables are reassigned above.
        final SwitchRoleInfo switchRoleInfoFinal = switchRoleInfo;
        final boolean jsonErrorFinal = hasJsonException;
        HwmContext
                .getInstance()
                .runOnMainThread(
                        () -> {
                            // This is checked before the null test, because a parse failure also
                            // leaves switchRoleInfo null and should be logged as a parse error.
                            if (jsonErrorFinal) {
                                HCLog.e("SDK", "hasJsonException");
                                return;
                            }
                            if (switchRoleInfoFinal == null) {
                                HCLog.e("SDK", "switchRoleInfo is null ");
                                return;
                            }
                            for (IHwmConfCtrlNotifyCallback listener : callbacks) {
                                listener.onSwitchRoleNotify(switchRoleInfoFinal);
                            }
                        });
    }

    /**
     * optInt returns 0 when "userId" is absent or not numeric, so {} still notifies every listener
     * with 0. Only text that is not a JSON object stops dispatch.
     */
    public synchronized void onBigVideoUserIdChanged(String bigUserIdJson) {
        boolean hasJsonException = false;
        int userId = 0;
        try {
            JSONObject jsonObj = new JSONObject(bigUserIdJson);
            userId = jsonObj.optInt("userId");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean jsonErrorFinal = hasJsonException;
        final int userIdFinal = userId;
        HwmContext
                .getInstance()
                .runOnMainThread(
                        () -> {
                            if (jsonErrorFinal) {
                                HCLog.e("SDK", "hasJsonException");
                                return;
                            }
                            for (IHwmConfCtrlNotifyCallback listener : callbacks) {
                                listener.onBigVideoUserIdChanged(userIdFinal);
                            }
                        });
    }

    /**
     * optBoolean falls back to false, so a payload without "isShare" reports false instead of
     * being treated as an error.
     */
    public synchronized void onInviteShareNotify(String inviteShareJson) {
        boolean hasJsonException = false;
        boolean isShare = false;
        try {
            JSONObject jsonObj = new JSONObject(inviteShareJson);
            isShare = jsonObj.optBoolean("isShare");
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        final boolean jsonErrorFinal = hasJsonException;
        final boolean isShareFinal = isShare;
        HwmContext
                .getInstance()
                .runOnMainThread(
                        () -> {
                            if (jsonErrorFinal) {
                                HCLog.e("SDK", "hasJsonException");
                                return;
                            }
                            for (IHwmConfCtrlNotifyCallback listener : callbacks) {
                                listener.onInviteShareNotify(isShareFinal);
                            }
                        });
    }

    /**
     * {"userId":7} gives userId 7 and passes SDKERR.enumOf(0) for the missing "result". result
     * stays null only when parsing fails, and that path never reaches the listeners.
     */
    public synchronized void onAnswerShareNotify(String answerShareJson) {
        boolean hasJsonException = false;
        int userId = 0;
        SDKERR result = null;
        try {
            JSONObject jsonObj = new JSONObject(answerShareJson);
            userId = jsonObj.optInt("userId");
            result = SDKERR.enumOf(jsonObj.optInt("result"));
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
            hasJsonException = true;
        }
        final boolean jsonErrorFinal = hasJsonException;
        final int userIdFinal = userId;
        final SDKERR resultFinal = result;
        HwmContext
                .getInstance()
                .runOnMainThread(
                        () -> {
                            if (jsonErrorFinal) {
                                HCLog.e("SDK", "hasJsonException");
                                return;
                            }
                            for (IHwmConfCtrlNotifyCallback listener : callbacks) {
                                listener.onAnswerShareNotify(userIdFinal, resultFinal);
                            }
                        });
    }

    /**
     * The key read is "showAttendeeInfo", although the result type is ShowAudienceSizeInfo. The
     * log in the lambda names the key. As with role switching, a missing or non-object member
     * means no dispatch.
     */
    public synchronized void onAudienceInfoSizeChanged(String json) {
        boolean hasJsonException = false;
        ShowAudienceSizeInfo sizeInfo = null;
        try {
            JSONObject jsonObj = new JSONObject(json);
            if (jsonObj.optJSONObject("showAttendeeInfo") != null) {
                sizeInfo =
                        GsonUtil.fromJson(
                                jsonObj.optJSONObject("showAttendeeInfo").toString(),
                                ShowAudienceSizeInfo.class);
            }
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
            hasJsonException = true;
        }
        final ShowAudienceSizeInfo sizeInfoFinal = sizeInfo;
        final boolean jsonErrorFinal = hasJsonException;
        HwmContext
                .getInstance()
                .runOnMainThread(
                        () -> {
                            if (jsonErrorFinal) {
                                HCLog.e("SDK", "hasJsonException");
                                return;
                            }
                            if (sizeInfoFinal == null) {
                                HCLog.e("SDK", "showAttendeeInfo is null ");
                                return;
                            }
                            for (IHwmConfCtrlNotifyCallback listener : callbacks) {
                                listener.onAudienceInfoSizeChanged(sizeInfoFinal);
                            }
                        });
    }
}
