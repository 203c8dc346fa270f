/*
 * Receives login-layer notifications from the SDK and turns them into app state. Config JSON goes
 * to UsgConfigImpl. Corporate config becomes sticky EventBus states and, when a biz notification
 * handler is set, direct callbacks. Kickouts stop the foreground service and post kickout and
 * SIP-down states. Push user messages become EnterprisePushMessageState events for the subscriber
 * that shows the dialog. Sticky posts let subscribers that register later still get the latest
 * value.
 */
package com.huawei.cloudlink.callbacks;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.eventbus.AiMinutesState;
import com.huawei.hwmbiz.eventbus.ConfigChangeState;
import com.huawei.hwmbiz.eventbus.EnterprisePushMessageState;
import com.huawei.hwmbiz.eventbus.KickOutState;
import com.huawei.hwmbiz.eventbus.RecordPermissionState;
import com.huawei.hwmbiz.eventbus.SipState;
import com.huawei.hwmbiz.eventbus.SmsPermissionState;
import com.huawei.hwmbiz.login.LoginCallbackWrapper;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmbiz.setting.api.impl.UsgConfigImpl;
import com.huawei.hwmconf.presentation.util.ForegroundServiceUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.callback.simple.LoginNotifyCallback;
import com.huawei.hwmsdk.enums.KickoutReason;
import com.huawei.hwmsdk.enums.PushUserMessageType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.CorpConfigParam;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginNotifyHandler extends LoginNotifyCallback {
    private final static String TAG = "i";

    private Application application;

    public LoginNotifyHandler(Application application) {
        this.application = application;
    }

    /**
     * Null or empty config is ignored. Invalid JSON is logged and dropped before any processing,
     * and asynchronous failures of dealWithUsgConfig go to logConfigError instead.
     */
    @Override
    public void onConfigInfoChanged(String config) {
        HCLog.i(TAG, " onConfigInfoChanged config: " + config);
        try {
            if (!TextUtils.isEmpty(config)) {
                JSONObject configObj = new JSONObject(config);
                UsgConfigImpl.getInstance(application)
                        .dealWithUsgConfig(configObj)
                        .subscribe(LoginNotifyHandler::onUsgConfigDealt, LoginNotifyHandler::logConfigError);
            }
        } catch (JSONException e) {
            HCLog.e(TAG, "onConfigChange error= " + e);
        }
    }

    private static void logConfigError(Throwable throwable) throws Exception {
        HCLog.e(TAG, "onConfigChange error=" + throwable.toString());
    }

    /**
     * The Boolean result is not checked: any emission posts a new sticky ConfigChangeState, which
     * replaces the previous one for subscribers that register later.
     */
    private static void onUsgConfigDealt(Boolean result) throws Exception {
        EventBus.getDefault().postSticky(new ConfigChangeState());
        HCLog.i(TAG, "dealWithUsgConfig success.");
    }

    /**
     * Record, SMS and AI-minutes flags are always posted as sticky events. The direct handler
     * callbacks happen only when the handler exists. The PSTN number is only logged, formatted
     * through StringUtil.formatString.
     */
    @Override
    public void onCorpConfigInfoChanged(CorpConfigParam corpConfigParam) {
        if (corpConfigParam == null) {
            HCLog.e(TAG, " onCorpConfigInfoChanged var1 is null.");
            return;
        }

        HCLog.i(TAG, " onCorpConfigInfoChanged getHasRecordPerm: " + corpConfigParam.getHasRecordPerm());
        EventBus.getDefault().postSticky(new RecordPermissionState(corpConfigParam.getHasRecordPerm()));

        if (HWMBizSdk.getBizSdkConfig().getBizNotificationHandler() != null) {
            HWMBizSdk.getBizSdkConfig().getBizNotificationHandler()
                    .onRecordPermissionChanged(corpConfigParam.getHasRecordPerm());
            HWMBizSdk.getBizSdkConfig().getBizNotificationHandler()
                    .onBookConfSmsPermissionChanged(corpConfigParam.getIsSMSEnable());
        }

        HCLog.i(TAG, " onCorpConfigInfoChanged getM_isSendSMS: " + corpConfigParam.getIsSMSEnable());
        EventBus.getDefault().postSticky(new SmsPermissionState(corpConfigParam.getIsSMSEnable()));

        HCLog.i(TAG, " onCorpConfigInfoChanged " + corpConfigParam.getEnableAiConfRecord());
        EventBus.getDefault().postSticky(new AiMinutesState(corpConfigParam.getEnableAiConfRecord()));
        HCLog.i(TAG, " onCorpConfigInfoChanged pstnNumber: " + StringUtil.formatString(corpConfigParam.getPstnNumber()));
    }

    /**
     * Stops the foreground service first, then posts KickOutState and SipState(false). Both are
     * sticky, so the kickout subscriber in EventbusHandle gets the event even if it registers
     * afterwards.
     */
    @Override
    public void onKickoutNotify(KickoutReason reason, String reasonDesc) {
        HCLog.i(TAG, "onKickout reason: " + reason + " reasonDesc: " + reasonDesc);
        ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);
        EventBus.getDefault().postSticky(new KickOutState("onKickOut"));
        EventBus.getDefault().postSticky(new SipState(false));
    }

    @Override
    public void onLoginErrorNotify(SDKERR result, String msg) {
        HCLog.i(TAG, " onLoginErrorNotify result: " + result);
        LoginCallbackWrapper.handleLoginFailed(result);
    }

    /**
     * A push message becomes an EnterprisePushMessageState only when account info is cached and
     * the result is SDKERR_SUCCESS. It is posted non-sticky, so only subscribers already
     * registered receive it. The register-corp flag is read into the event before it is reset
     * below.
     */
    @Override
    public void onPushUserMessageNotify(SDKERR result, PushUserMessageType pushUserMessageType) {
        HCLog.i(TAG, " onPushUserMessage: " + result + " pushUserMessageType: " + pushUserMessageType);
        if (LoginStatusCache.hasAccountInfo() && result == SDKERR.SDKERR_SUCCESS) {
            EventBus.getDefault().post(
                    new EnterprisePushMessageState(LoginStatusCache.isRegisterCorp(), pushUserMessageType));
        } else {
            HCLog.i(TAG, "log out");
        }
        // Clears the register-corp flag after a join message even when no event was posted.
        // EventbusHandle skips the join dialog text only while this flag is true, so later join
        // messages do show it.
        if (pushUserMessageType == PushUserMessageType.USER_JOIN_THE_CORP && LoginStatusCache.isRegisterCorp()) {
            LoginStatusCache.setRegisterCorp(false);
        }
    }
}
