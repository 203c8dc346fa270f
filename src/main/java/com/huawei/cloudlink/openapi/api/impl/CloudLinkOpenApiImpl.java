/*
 * Implements the open SDK API by checking preconditions and then handing the work to action
 * objects or SDK calls. The checks cover login state, argument lengths, conference state and host
 * role. Caller callbacks are wrapped so failure codes pass through
 * UiSdkErrorMessageTransformConstants.switchSdkErrorCode, and the login wrapper also clears cached
 * account info on failure. Logout, leave and end results are posted to a main-looper handler.
 * Leaving or ending a conference always tears down the conference UI on the main thread, whether
 * the SDK call succeeds or fails.
 */
package com.huawei.cloudlink.openapi.api.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.cloudlink.openapi.api.ICloudLinkOpenApi;
import com.huawei.cloudlink.openapi.api.param.CLMResult;
import com.huawei.cloudlink.openapi.api.param.CallParam;
import com.huawei.cloudlink.openapi.api.param.CreateConfParam;
import com.huawei.cloudlink.openapi.api.param.JoinConfParam;
import com.huawei.cloudlink.openapi.api.param.LoginParam;
import com.huawei.cloudlink.openapi.api.param.PasswordJoinConfParam;
import com.huawei.cloudlink.openapi.api.param.RandomJoinConfParam;
import com.huawei.cloudlink.openapi.model.HWMUserState;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.UiSdkErrorMessageTransformConstants;
import com.huawei.hwmbiz.eventbus.LoginResult;
import com.huawei.hwmbiz.exception.Error;
import com.huawei.hwmbiz.login.api.AppIdAuthParam;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.util.ForegroundServiceUtil;
import com.huawei.hwmconf.presentation.view.activity.InMeetingBaseActivity;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.LeaveConfMode;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwrouter.audiorouter.HWAudioManager;

@OpenSdkClass(name = "CloudLinkOpenApiImpl")
public class CloudLinkOpenApiImpl implements ICloudLinkOpenApi {
    private static final String TAG = "CloudLinkOpenApiImpl";

    /**
     * Passed to LoginAction for account login; the other operations here do not use it.
     */
    Application application;

    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * This single Application constructor is the signature ApiFactory2.createApi looks up with
     * getDeclaredConstructor(Application.class).
     */
    public CloudLinkOpenApiImpl(Application application) {
        this.application = application;
    }

    @Override
    public void changeInComingNotice(boolean isCallComingVibrate, boolean isCallComingRing, final HwmCallback<Boolean> callBack) {
        // A null callback only logs. Without cached account info, the call fails with -1 and no
        // setting is written.
        if (null == callBack) {
            HCLog.e(TAG, "changeInComingNotice callback is null");
            return;
        }
        if (!LoginStatusCache.hasAccountInfo()) {
            callBack.onFailed(-1, "Not login.");
            return;
        }

        // A false result from the private config API is reported as failure -1 with an empty
        // description, and an error as -1 with the throwable's text.
        HWMBizSdk.getPrivateConfigApi().setCallComingVibrateAndRing(isCallComingVibrate, isCallComingRing)
                .subscribe(result -> notifyInComingNoticeSuccess(callBack, result),
                        error -> notifyInComingNoticeFailure(callBack, error));
    }

    @Override
    public void login(LoginParam param, HwmCallback<LoginResult> callBack) {
        // callBack must be non-null here. An existing cached account makes login fail with code 12
        // before any login is attempted.
        if (LoginStatusCache.hasAccountInfo()) {
            callBack.onFailed(12, "已登录");
            return;
        }
        new LoginAction(application, param, new LoginCallbackWrapper(callBack)).actionPerformed();
    }

    @Override
    public void loginByAppId(AppIdAuthParam params, HwmCallback<LoginResult> callBack) {
        // The checks run in a fixed order: appid presence and length (at most 64), then parameter
        // lengths, then the already-logged-in check. The first failing check decides the reported
        // error.
        if (null == Foundation.getAppid() || Foundation.getAppid().length() > 64) {
            callBack.onFailed(Error.Common_Api_ArgsError.getCode(), "appid长度不合法");
            return;
        }

        String errorTip = validateAppidAuthParam(params);
        if (!TextUtils.isEmpty(errorTip)) {
            callBack.onFailed(Error.Common_Api_ArgsError.getCode(), errorTip);
            return;
        }
        if (LoginStatusCache.hasAccountInfo()) {
            callBack.onFailed(12, "已登录");
            return;
        }

        // The wrapper translates failure codes and clears cached account info on failure before
        // the caller sees it.
        new AppIdLoginAction(params, new LoginCallbackWrapper(callBack)).actionPerformed();
    }

    /**
     * 验证appid登录参数
     */
    private String validateAppidAuthParam(AppIdAuthParam param) {
        // Returns the first failing check's message, or an empty string when all pass. thirdUserId
        // must be 1 to 64 characters and nonce 32 to 64 characters. The optional userName,
        // userEmail and userPhone may be null, or at most 64, 255 and 32 characters. Example: a
        // 31-character nonce returns the nonce message.
        if (null == param) {
            return Error.Common_Api_ArgsError.getMessage();
        }

        if (StringUtil.isEmpty(param.getThirdUserId()) || param.getThirdUserId().length() > 64) {
            return "userId长度不合法";
        }

        if (null == param.getNonce() || param.getNonce().length() < 32 || param.getNonce().length() > 64) {
            return "nonce长度不合法";
        }

        if (null != param.getUserName() && param.getUserName().length() > 64) {
            return "userName长度不合法";
        }

        if (null != param.getUserEmail() && param.getUserEmail().length() > 255) {
            return "userEmail长度不合法";
        }

        if (null != param.getUserPhone() && param.getUserPhone().length() > 32) {
            return "userPhone长度不合法";
        }
        return "";
    }

    @Override
    public void loginBySSO(String userName, String token, HwmCallback<CLMResult> callBack) {

    }

    @Override
    public void logout(HwmCallback<Void> callBack) {
        // Without account info, the not-logged-in error is posted rather than called directly, so
        // it still reaches the callback on the main thread.
        if (!LoginStatusCache.hasAccountInfo()) {
            mainHandler.post(() -> notifyNotLoggedIn(callBack));
        } else {
            HWMBizSdk.getLoginApiV2().logout(new SdkCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    // Cached account info is cleared before success is posted, so hasAccountInfo
                    // is already false when the caller is notified.
                    LoginStatusCache.setLoginAccountInfo(null);
                    mainHandler.post(() -> notifySuccess(callBack));
                }

                @Override
                public void onFailed(SDKERR sdkerr) {
                    // The raw SDKERR value is reported here, without the switchSdkErrorCode
                    // translation the wrappers apply.
                    mainHandler.post(() -> notifyFailure(callBack, sdkerr));
                }
            });
        }
    }

    private static void notifyInComingNoticeSuccess(HwmCallback<Boolean> callBack, Boolean isSaved) throws Exception {
        if (isSaved) {
            callBack.onSuccess(true);
        } else {
            callBack.onFailed(-1, "");
        }
    }

    private static void notifyInComingNoticeFailure(HwmCallback<Boolean> callBack, Throwable throwable) throws Exception {
        callBack.onFailed(-1, throwable.toString());
    }

    private static void notifySuccess(HwmCallback<Void> callBack) {
        callBack.onSuccess(null);
    }

    private static void notifyFailure(HwmCallback<Void> callBack, SDKERR sdkerr) {
        callBack.onFailed(sdkerr.getValue(), sdkerr.getDescription());
    }

    private static void notifyNotLoggedIn(HwmCallback<Void> callBack) {
        callBack.onFailed(Error.Logout_ERR_HasNotLogin.getCode(), Error.Logout_ERR_HasNotLogin.getMessage());
    }

    @Override
    public void createConf(CreateConfParam param, HwmCancelableCallBack<ConfInfo> callBack) {
        // Success and cancel pass straight through the wrapper; only failure codes are translated.
        CreateConfAction action = new CreateConfAction(param, new CancelableCallbackWrapper<>(callBack));
        action.actionPerformed();
    }

    @Override
    public void joinConf(JoinConfParam param, HwmCancelableCallBack<Void> back) {
        // The param's runtime type picks the action. Any other type, including null, is only
        // logged and the callback is never called.
        if (param instanceof RandomJoinConfParam) {
            LinkJoinConfAction action = new LinkJoinConfAction(param, new CancelableCallbackWrapper<>(back));
            action.actionPerformed();
        } else if (param instanceof PasswordJoinConfParam) {
            JoinConfAction action = new JoinConfAction(param, new CancelableCallbackWrapper<>(back));
            action.actionPerformed();
        } else {
            HCLog.i(TAG, "JoinConfParam is illegal!");
        }
    }

    @Override
    public void startCall(CallParam param, HwmCancelableCallBack<Void> back) {
        StartCallAction action = new StartCallAction(param, new CancelableCallbackWrapper<>(back));
        action.actionPerformed();
    }

    @Override
    public void leaveConf(HwmCallback<Integer> callBack) {
        // Here callBack may be null: it is checked on every path before use.
        if (!SDK.getConfMgrApi().isInConf()) {
            HCLog.i(TAG, "leaveConf error : Conference not exist");
            if (callBack != null) {
                callBack.onFailed(-1, "Conference not exist");
            }
            return;
        }
        // The SDK leave call is made from the main thread.
        mainHandler.post(() -> leaveConfWithCallback(callBack));
    }

    private void leaveConfWithCallback(HwmCallback<Integer> callBack) {
        SDK.getConfCtrlApi().leaveConfEx(LeaveConfMode.MODE_NORMAL, new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Cleanup runs on both success and failure, so the conference UI is torn down even
                // when leaving reports an error.
                onLeaveOrEndConf();
                if (callBack != null) {
                    callBack.onSuccess(0);
                }
            }

            @Override
            public void onFailed(SDKERR sdkerr) {
                onLeaveOrEndConf();
                if (callBack != null) {
                    int errorCode = UiSdkErrorMessageTransformConstants.switchSdkErrorCode(sdkerr.getValue());
                    callBack.onFailed(errorCode, sdkerr.getDescription());
                }
            }
        });
    }

    @Override
    public void endConf(HwmCallback<Integer> callBack) {
        // Ending needs an active conference and the host role. On these early failures callBack is
        // called without a null check, while the later SDK callbacks do check it.
        if (!SDK.getConfMgrApi().isInConf()) {
            HCLog.i(TAG, "endConf error : Conference not exist");
            callBack.onFailed(-1, "Conference not exist");
            return;
        }
        if (SDK.getConfStateApi().getSelfRole() != ConfRole.ROLE_HOST) {
            HCLog.i(TAG, "endConf error : no permission to end conf");
            callBack.onFailed(-1, "no permission to end conf");
            return;
        }
        mainHandler.post(() -> endConfWithCallback(callBack));
    }

    private void endConfWithCallback(HwmCallback<Integer> callBack) {
        SDK.getConfCtrlApi().endConf(new SdkCallback<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                onLeaveOrEndConf();
                if (callBack != null) {
                    callBack.onSuccess(0);
                }
            }

            @Override
            public void onFailed(SDKERR sdkerr) {
                onLeaveOrEndConf();
                if (callBack != null) {
                    int errorCode = UiSdkErrorMessageTransformConstants.switchSdkErrorCode(sdkerr.getValue());
                    callBack.onFailed(errorCode, sdkerr.getDescription());
                }
            }
        });
    }

    /**
     * Posted so the UI teardown runs on the main thread whatever thread the SDK callback arrives
     * on.
     */
    private void onLeaveOrEndConf() {
        mainHandler.post(() -> cleanupConfUi());
    }

    private void cleanupConfUi() {
        // Clears the conference UI resources, stops the foreground service, marks the audio route
        // as not in a call, and finally closes the meeting screen.
        ConfUIConfig.getInstance().clearConfUIResource();
        //关闭前台服务
        ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);
        HWAudioManager.getInstance().setInCall(false);
        finishConfUI();
    }

    private void finishConfUI() {
        Activity myTopActivity = HCActivityManager.getInstance().getCurActivity();
        // Only a current activity that is an InMeetingBaseActivity is finished; any other screen,
        // or none, is left as is.
        if (null != myTopActivity && myTopActivity instanceof InMeetingBaseActivity) {
            myTopActivity.finish();
        } else {
            HCLog.i(TAG, "no need to finish ui since activity is " + myTopActivity);
        }
    }

    @Override
    public HWMUserState getHWMUserState() {
        HWMUserState hwmUserState = HWMUserState.HWM_STATE_IDLE;
        boolean inCall = SDK.getCallApi().isInCall();
        boolean inConf = SDK.getConfMgrApi().isInConf();
        // A call takes precedence: if the SDK reports both a call and a conference, the state is
        // IN_CALL; with neither it stays IDLE.
        if (inCall) {
            hwmUserState = HWMUserState.HWM_STATE_IN_CALL;
        } else if (inConf) {
            hwmUserState = HWMUserState.HWM_STATE_IN_CONF;
        }
        HCLog.i(TAG, "getHWMUserState state: " + hwmUserState.getDescription());
        return hwmUserState;
    }

    /**
     * With a null delegate, both methods do nothing, including clearing the cache. The no-argument
     * constructor produces exactly that.
     */
    private static class LoginCallbackWrapper implements HwmCallback<LoginResult> {
        HwmCallback<LoginResult> callback;

        public LoginCallbackWrapper(HwmCallback<LoginResult> callback) {
            this.callback = callback;
        }

        public LoginCallbackWrapper() {
        }

        @Override
        public void onSuccess(LoginResult loginResult) {
            if (callback != null) {
                callback.onSuccess(loginResult);
            }
        }

        @Override
        public void onFailed(int retCode, String desc) {
            if (callback != null) {
                //登录失败时，缓存账号信息置空
                LoginStatusCache.setLoginAccountInfo(null);
                retCode = UiSdkErrorMessageTransformConstants.switchSdkErrorCode(retCode);
                callback.onFailed(retCode, desc);
            }
        }
    }


    /**
     * Adapts cancelable callbacks by translating only failure codes. The delegate is used without
     * a null check, so it must be non-null.
     */
    private static class CancelableCallbackWrapper<T> implements HwmCancelableCallBack<T> {
        HwmCancelableCallBack<T> delegate;

        public CancelableCallbackWrapper(HwmCancelableCallBack<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onCancel() {
            delegate.onCancel();
        }

        @Override
        public void onFailed(int retCode, String desc) {
            retCode = UiSdkErrorMessageTransformConstants.switchSdkErrorCode(retCode);
            delegate.onFailed(retCode, desc);
        }

        @Override
        public void onSuccess(T t) {
            delegate.onSuccess(t);
        }
    }
}
