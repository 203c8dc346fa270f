/*
 * Joins a meeting by numeric ID and reports one outcome to the caller's cancelable callback.
 * actionPerformed checks the ID, runs a network check, then checks microphone (and camera)
 * permission. Once permission allows it, checkSipAndJoin joins anonymously when there is neither a
 * login nor cached account info; otherwise it runs a SIP check and then joins by ID. The anonymous
 * path may first resolve a nickname, then saves it, reads login settings, sets the server address
 * and TLS mode, and asks the SDK to join. The constructor registers on the default EventBus so a
 * PermissionCancel event can end the attempt, and the permission handlers unregister once they
 * proceed or cancel.
 */
package com.huawei.cloudlink.openapi.api.impl;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.cloudlink.openapi.api.param.JoinConfParam;
import com.huawei.cloudlink.openapi.api.param.PasswordJoinConfParam;
import com.huawei.cloudlink.permission.R;
import com.huawei.clpermission.CLEasyPermission;
import com.huawei.clpermission.CLPPermissionGrentListener;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.Login;
import com.huawei.hwmbiz.impl.IAction;
import com.huawei.hwmbiz.login.cache.LoginSettingCache;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmbiz.login.model.LoginSetting;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.eventbus.PermissionCancel;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.CheckNickNameUtil;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmconf.presentation.util.PreMeetingCheck;
import com.huawei.hwmconf.sdk.dao.impl.ConfSysDaoImpl;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.common.SdkCallbackWithErrorData;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.VerifyMode;
import com.huawei.hwmsdk.model.param.AnonymousJoinConfParam;
import com.huawei.hwmsdk.model.param.JoinConfByIdParam;
import com.huawei.hwmsdk.model.param.VerifyParam;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;
import com.huawei.hwmsdk.model.result.ServerInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@OpenSdkClass(name = "JoinConfAction")
public class JoinConfAction implements IAction {
    private static final String TAG = "c";
    /**
     * Holds the conference ID, password, camera and microphone flags, and nickname. applyNickname
     * may overwrite the nickname with a resolved value.
     */
    private PasswordJoinConfParam joinParam;
    /**
     * May be null, and most notifications test for it. The network-check handlers, reportFailed
     * and the microphone-denied branch call it directly, so those paths expect a non-null
     * callback.
     */
    private HwmCancelableCallBack<Void> callback;
    /**
     * Result handler for the SDK's join by ID. Its codes are translated before they reach the
     * caller.
     */
    private SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo> joinByIdCallback = new SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo>() {
        @Override
        public void onFailed(SDKERR retCode, JoinConfFailedInfo joinConfFailedInfo) {
            HCLog.i(TAG, " enterConfById onFailed retCode: " + retCode);

            // A needed password becomes either a prompt or a wrong-password failure, depending on
            // whether one was supplied. Not-found and auth-failed both become the
            // wrong-ID-or-password failure. Both branches return early, so the caller never also
            // gets the raw code.
            switch (retCode) {
                case CMS_CONF_AUTHEN_NEED_PASSWORD: {
                    JoinConfAction.this.notifyNeedPassword();
                    return;
                }
                case CMS_CONF_DATA_NOT_FOUND:
                case CMS_CONF_NOT_FOUND_OR_AUTH_FAILED: {
                    JoinConfAction.this.notifyJoinConfPwdError();
                    return;
                }
                default: {
                    break;
                }
            }

            // Any other code is passed through as its numeric value with an empty reason.
            if (JoinConfAction.this.callback != null) {
                JoinConfAction.this.callback.onFailed(retCode.getValue(), "");
            }
        }

        @Override
        public void onSuccess(JoinConfResultInfo joinConfResultInfo) {
            HCLog.i(TAG, " enterConfById onSuccess  ");
            // The meeting screen is routed to only when a callback exists, and only after the
            // caller has been told of success.
            if (JoinConfAction.this.callback != null) {
                JoinConfAction.this.callback.onSuccess(null);
                ConfRouter.actionJoinConfById(joinConfResultInfo);
            }
        }
    };
    /**
     * Final handler for the anonymous join. joinAnonymouslyWithSettings forwards the SDK result
     * here, and handleAnonymousJoinFailed maps failures.
     */
    private HwmCallback<JoinConfResultInfo> anonymousJoinCallback = new HwmCallback<JoinConfResultInfo>() {
        @Override
        public void onFailed(int retCode, String failedReason) {
            JoinConfAction.this.handleAnonymousJoinFailed(retCode, failedReason);
        }

        @Override
        public void onSuccess(JoinConfResultInfo result) {
            HCLog.i(TAG, " anonymousJoinConf onSuccess ");
            if (JoinConfAction.this.callback != null) {
                JoinConfAction.this.callback.onSuccess(null);
                ConfRouter.actionAnonymousJoinConf(result);
            }
        }
    };

    /**
     * The parameter must be a PasswordJoinConfParam or the cast throws. It must be non-null
     * because toString is called on it. The EventBus registration made here lets
     * subscriberPermissionCancel receive events until one of the permission paths unregisters.
     */
    public JoinConfAction(JoinConfParam param, HwmCancelableCallBack<Void> joinConfCallback) {
        super();
        this.joinParam = ((PasswordJoinConfParam)param);
        this.callback = joinConfCallback;
        HCLog.i(TAG, "on init with param : " + param.toString());
        EventBus.getDefault().register(this);
    }

    /**
     * 处理会议ID或入会密码错误
     */
    private void notifyJoinConfPwdError() {
        HCLog.i(TAG, " handleJoinConfPwdErrorNotify ");
        if (callback != null) {
            // Always reports CMS_CONF_NOT_FOUND_OR_AUTH_FAILED, whichever condition led here. That
            // includes a non-numeric ID rejected before any SDK call.
            callback.onFailed(SDKERR.CMS_CONF_NOT_FOUND_OR_AUTH_FAILED.getValue(), "会议ID或密码错误");
        }
    }

    @Override
    public void actionPerformed() {
        HCLog.i(TAG, " userClick enter conf "
                + "by id confId: " + StringUtil.formatString(joinParam.getConfId()));

        // The ID must contain digits only. Anything else fails as a wrong ID.
        if (!StringUtil.onlyContainNum(joinParam.getConfId())) {
            HCLog.i(TAG, "confId contain other character");
            notifyJoinConfPwdError();
            return;
        }

        // The check runs against the current activity and is observed on the main thread. A true
        // result goes on to the permission check, while false, null or an error cancels the
        // attempt.
        PreMeetingCheck.getInstance().checkNetworkTypeV1(HCActivityManager.getInstance().getCurrentActivity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> this.onCheckResult(result), error -> this.onCheckError(error));
    }

    /**
     * Runs on the main thread for any PermissionCancel event, whatever its isCancelPermission
     * value. The caller is told of cancellation, and the action stops listening.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscriberPermissionCancel(PermissionCancel permissionCancel) {
        HCLog.i(TAG, "subscriberPermissionCancel ：" + permissionCancel.isCancelPermission());
        if (callback != null) {
            callback.onCancel();
        }
        EventBus.getDefault().unregister(this);
    }

    private void reportFailed(int code, String failedReason) {
        // No null test here; the only caller, reportFailedOnMainThread, tests before posting.
        callback.onFailed(code, failedReason);
    }

    private static void logAnonymousEnterError(Throwable throwable) throws Exception {
        HCLog.i(TAG, " doEnterAnonymousConf error " + throwable.toString());
    }

    /**
     * Asks for audio plus camera unless the caller turned the camera off; a null joinParam keeps
     * the wider request. If permission is already held, it joins at once. Otherwise it requests
     * permission through the current activity and continues in the listener.
     */
    private void checkAudioPermission(final boolean isNeedPhoneVerification) {
        String permissions = "AUDIO_AND_CAMERA_PERMISSION";
        if (joinParam != null && !joinParam.isCameraOn()) {
            permissions = "AUDIO_PERMISSION";
        }
        if (PermissionUtil.hasPermission(permissions)) {
            checkSipAndJoin(isNeedPhoneVerification);
            EventBus.getDefault().unregister(this);
        } else {
            final Activity activity = HCActivityManager.getInstance().getCurrentActivity();
            PermissionUtil.requestPermission(activity, permissions,
                    0,
                    false, new CLPPermissionGrentListener() {
                        @Override
                        public void onGrant() {
                            checkSipAndJoin(isNeedPhoneVerification);
                            // Inside the listener, "this" is the listener and not the action, so
                            // the action is named explicitly to remove the registration made in
                            // the constructor.
                            EventBus.getDefault().unregister(JoinConfAction.this);
                        }

                        @Override
                        public void onDeny() {
                            // Denial handling hinges on the microphone alone. If audio is still
                            // held (for example only the camera was refused), the join goes ahead
                            // and joinConfById2 turns the camera off because camera permission is
                            // missing. If audio is missing, the attempt is cancelled.
                            HCLog.w(TAG, "deny permission: AUDIO_AND_CAMERA_PERMISSION");
                            boolean shouldShowRationalDialog = CLEasyPermission.shouldShowRationalDialog(activity, "android.permission.RECORD_AUDIO");
                            boolean hasAudioPermission = PermissionUtil.hasPermission("AUDIO_PERMISSION");
                            // With no rationale to show and no audio permission, it returns
                            // silently. No callback is made and the EventBus registration stays in
                            // place.
                            if (!shouldShowRationalDialog && !hasAudioPermission) {
                                HCLog.i(TAG, "mic cam permission not notify");
                                return;
                            }

                            if (hasAudioPermission) {
                                checkSipAndJoin(isNeedPhoneVerification);
                            } else {
                                callback.onCancel();
                                HCLog.i(TAG, "reject mic permission");
                            }

                            EventBus.getDefault().unregister(JoinConfAction.this);
                        }
                    });
        }
    }

    private static void logError(Throwable throwable) throws Exception {
        HCLog.e(TAG, throwable.toString());
    }

    /**
     * 处理需要输入入会密码通知
     */
    private void notifyNeedPassword() {
        HCLog.i(TAG, " handleJoinConfNeedPwdNotify ");
        // An empty password gets the fixed code 35 with a prompt to enter a password. A supplied
        // password means it was wrong, so the not-found-or-auth-failed code is used.
        if (TextUtils.isEmpty(joinParam.getPassword())) {
            if (callback != null) {
                callback.onFailed(35,
                        "请输入密码");
            }
        } else {
            if (callback != null) {
                callback.onFailed(SDKERR.CMS_CONF_NOT_FOUND_OR_AUTH_FAILED.getValue(),
                        "会议id或者密码错误");
            }
        }
    }

    /**
     * Builds the join-by-ID request from joinParam. The camera is requested only when the caller
     * asked for it and camera permission is held, so a refused camera does not block the join. The
     * result goes to joinByIdCallback.
     */
    private void joinConfById2() {
        HCLog.i(TAG, "enter joinConfById " + StringUtil.formatConfId(joinParam.getConfId()));
        JoinConfByIdParam param = new JoinConfByIdParam()
                .setConfId(joinParam.getConfId())
                .setConfPassword(joinParam.getPassword())
                .setIsCamOn(joinParam.isCameraOn() && PermissionUtil.hasCamPermission())
                .setIsMicOn(joinParam.isMicOn())
                .setNickname(joinParam.getNickname());
        SDK.getConfMgrApi().joinConfById(param, joinByIdCallback);
    }

    /**
     * An invalid UUID closes the current activity and opens the phone-verification route without
     * calling back. A needed password gets a fixed resource message. Any other code uses
     * ErrorMessageFactory's text, falling back to the generic join-failure tip when that text is
     * empty.
     */
    private void handleAnonymousJoinFailed(int retCode, String failedReason) {
        HCLog.i(TAG, " handleAnonymousJoinConfFailed retCode: " + retCode + ", desc:" + failedReason);
        if (retCode == SDKERR.CMS_AUTH_INVALID_UUID.getValue()) {
            HCActivityManager.getInstance().getCurrentActivity().finish();
            Router.openUrl("cloudlink://hwmeeting/conf?action=phoneverification");
            return;
        }

        if (retCode == SDKERR.CMS_CONF_AUTHEN_NEED_PASSWORD.getValue()) {
            if (callback != null) {
                callback.onFailed(SDKERR.CMS_CONF_AUTHEN_NEED_PASSWORD.getValue(), Utils.getResContext().getString(R.string.hwmconf_id_psd_not_exist));
            }
            return;
        }

        String errorMsg = ErrorMessageFactory.create(Utils.getApp(), retCode);
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = Utils.getResContext().getString(R.string.hwmconf_join_fail_tip);
        }

        if (callback != null) {
            callback.onFailed(retCode, errorMsg);
        }
    }

    /**
     * An empty nickname sets isNeedPhoneVerification to true; that flag is only used by the SIP
     * check in checkSipAndJoin.
     */
    private void onCheckResult(Boolean checkResult) throws Exception {
        if (checkResult != null && checkResult.booleanValue()) {
            String nickName = joinParam.getNickname();
            checkAudioPermission(StringUtil.isEmpty(nickName));
        } else {
            callback.onCancel();
        }
    }

    private void onCheckError(Throwable throwable) throws Exception {
        callback.onCancel();
        HCLog.e(TAG, "join conf failed: " + throwable.toString());
    }

    /**
     * Joins anonymously only when both tests fail. For example, a logged-out user with cached
     * account info still takes the SIP-check path. SIP-check failures are posted to the main
     * thread before reaching the caller, while success goes straight to the join by ID.
     */
    private void checkSipAndJoin(final boolean isNeedPhoneVerification) {
        if (!LoginStatusCache.isLogin() && !LoginStatusCache.hasAccountInfo()) {
            joinAnonymously();
        } else {
            PreMeetingCheck.getInstance().checkSip(
                    HWMBizSdk.getApplication(),
                    ConfServerType.MCU,
                    isNeedPhoneVerification,
                    new HwmCallback<Integer>() {
                        @Override
                        public void onSuccess(Integer response) {
                            joinConfById2();
                        }

                        @Override
                        public void onFailed(int retCode, String desc) {
                            HCLog.i(TAG, " checkSip onFailed retCode: " + retCode + ", desc: " + desc);

                            reportFailedOnMainThread(retCode, desc);
                        }
                    });
        }
    }

    private void reportFailedOnMainThread(final int retCode, final String desc) {
        if (callback != null) {
            HwmContext.getInstance().runOnMainThread(() -> reportFailed(retCode, desc));
        }
    }

    private void joinAnonymously() {
        HCLog.i(TAG, " anonymousJoinConf id: " + joinParam.getConfId());
        final AnonymousJoinConfParam anonymousJoinConfParam = new AnonymousJoinConfParam();
        anonymousJoinConfParam.setNickname(joinParam.getNickname());
        // SMS verification comes from the ConfUI handler, not from the isNeedPhoneVerification
        // value that checkSipAndJoin received.
        anonymousJoinConfParam.setIsNeedSmsVerify(ConfUI.getAnonymousJoinConfDifferenceHandle().isNeedPhoneVerfication());
        anonymousJoinConfParam.setConfId(joinParam.getConfId());
        anonymousJoinConfParam.setConfPassword(joinParam.getPassword());
        anonymousJoinConfParam.setIsCamOn(joinParam.isCameraOn());
        anonymousJoinConfParam.setIsMicOn(joinParam.isMicOn());

        HWMBizSdk.getLoginApiV2().init();

        // This local shadows the callback field; it is the anonymous result handler, not the
        // caller's callback.
        final HwmCallback<JoinConfResultInfo> callback = anonymousJoinCallback;
        // With no nickname, the cached nickname is read first. If that read fails, the error is
        // logged and the caller is told the join was cancelled.
        if (StringUtil.isEmpty(joinParam.getNickname())) {
            //如果昵称为空，读取昵称缓存
            ConfSysDaoImpl.getInstance(Utils.getApp()).getNickName()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(nickName ->
                            applyNickname(anonymousJoinConfParam, nickName), error -> onNickNameError(error));
        } else {
            //如果昵称不为空，直接进入会议
            saveNickNameAndJoin(anonymousJoinConfParam, callback);
        }
    }

    /**
     * Nickname fallback order: the cached value, then CheckNickNameUtil's default, then the device
     * model. The chosen name is written to both the SDK parameter and joinParam.
     */
    private void applyNickname(final AnonymousJoinConfParam anonymousJoinConfParam, String nickName) throws Exception {
        boolean isNickNameEmpty = TextUtils.isEmpty(nickName);
        if (isNickNameEmpty) {
            //如果昵称为空，则使用手机信息作为昵称
            nickName = CheckNickNameUtil.getDefaultNickName();
            if (TextUtils.isEmpty(nickName)) {
                nickName = Build.MODEL;
            }
        }

        anonymousJoinConfParam.setNickname(nickName);
        joinParam.setNickname(nickName);

        saveNickNameAndJoin(anonymousJoinConfParam, anonymousJoinCallback);
    }

    /**
     * The save is started without waiting on it; its result or error is only logged. The join
     * proceeds once login settings are read, on the main thread. An error reading the settings is
     * only logged, so the caller gets no callback in that case.
     */
    private void saveNickNameAndJoin(final AnonymousJoinConfParam anonymousJoinConfParam, final HwmCallback<JoinConfResultInfo> callback) {
        //保存昵称到设置并入会
        ConfSysDaoImpl.getInstance(Utils.getApp()).saveNickName(anonymousJoinConfParam.getNickname())
                .subscribe(result -> logNickNameSaved(result), error -> logError(error));
        LoginSettingCache.getInstance(Utils.getApp()).getCacheDataAsyncBlock().observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginSetting -> joinAnonymouslyWithSettings(anonymousJoinConfParam, callback, loginSetting), error -> logAnonymousEnterError(error));
    }

    /**
     * Points the SDK at the configured server address and port before joining. Server-certificate
     * verification is used only when the CA handle reports verified; a null CA path is sent as an
     * empty string. Failures reach handleAnonymousJoinFailed with the code and an empty reason.
     */
    private void joinAnonymouslyWithSettings(AnonymousJoinConfParam anonymousJoinConfParam, final HwmCallback callback, LoginSetting loginSetting) throws Exception {
        ServerInfo data = new ServerInfo();
        data.setServerAddr(HWMSdk.getSdkConfig().getServerAddress());
        data.setServerPort(HWMSdk.getSdkConfig().getServerPortIntValue());
        SDK.getNetworkApi().setServerAddress(data);

        VerifyParam verifyParam = new VerifyParam();
        verifyParam.setVerifyMode(Login.getServerCaHandle().isVerified() ? VerifyMode.VERIFY_MODE_SERVER : VerifyMode.VERIFY_MODE_NONE);
        verifyParam.setCertPath(Login.getServerCaHandle().getCaPath() == null ? "" : Login.getServerCaHandle().getCaPath());
        SDK.getNetworkApi().setTlsVerify(verifyParam);

        SDK.getConfMgrApi().joinConfAnonymously(anonymousJoinConfParam,
                new SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo>() {
                    @Override
                    public void onFailed(SDKERR sdkerr, JoinConfFailedInfo joinConfFailedInfo) {
                        HCLog.i(TAG, " anonymousEnterConfWithConfId failed");
                        callback.onFailed(sdkerr.getValue(), "");
                    }

                    @Override
                    public void onSuccess(JoinConfResultInfo data) {
                        HCLog.i(TAG, " anonymousEnterConfWithConfId success");
                        callback.onSuccess(data);
                    }
                });
    }

    private static void logNickNameError(Throwable throwable) throws Exception {
        HCLog.e(TAG, throwable.toString());
    }

    /**
     * A failed read of the cached nickname ends the attempt as a cancellation rather than a
     * failure.
     */
    private void onNickNameError(Throwable throwable) throws Exception {
        logNickNameError(throwable);
        if (callback != null) {
            callback.onCancel();
        }
    }

    private static void logNickNameSaved(Boolean result) throws Exception {
        HCLog.i(TAG, "saveNickName");
    }
}
