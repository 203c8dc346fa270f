/*
 * Joins a conference from a random meeting link, either anonymously or with a logged-in account,
 * through a chain of asynchronous checks in which each step hands off to the next. actionPerformed
 * validates the link fields and the resumed activity; the network check then leads to the audio
 * and camera permission request. Anonymous joins go straight to prepareAndJoin, while logged-in
 * joins first run the model download check and the SIP registration check. prepareAndJoin copies
 * the link fields into the join parameter, clears them, loads cached login settings and calls
 * joinConfByLink. The join result is recorded as a usage event, reported to the optional callback
 * and routed to the conference screen or an error flow.
 */
package com.huawei.cloudlink.openapi.api.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.cloudlink.openapi.api.param.JoinConfParam;
import com.huawei.cloudlink.tup.TupManager;
import com.huawei.clpermission.CLPPermissionGrentListener;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.Login;
import com.huawei.hwmbiz.exception.Error;
import com.huawei.hwmbiz.impl.IAction;
import com.huawei.hwmbiz.login.cache.LoginSettingCache;
import com.huawei.hwmbiz.login.model.LoginSetting;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.presenter.JoinConfHelper;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmconf.presentation.util.PreMeetingCheck;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.common.SdkCallbackWithErrorData;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.ConfJoinByLinkParam;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 无账户外场加入会议
 */
@OpenSdkClass(name = "RandomLinkJoinConfAction")
public class RandomLinkJoinConfAction implements IAction {

    private static final String TAG = "f";

    /**
     * siteUrl, random and idPrefix are reset to empty strings once they are copied into the join
     * parameter or the SIP check fails, so running this instance again fails the empty check in
     * actionPerformed.
     */
    private String siteUrl;

    private String random;

    private String idPrefix;

    /**
     * Selects the anonymous path. It skips the model download and SIP checks, uses the anonymous
     * conference route on success, and sends 6 instead of 3 as the category value in every join
     * usage record.
     */
    private boolean anonymous;

    private JoinConfParam joinParam;

    /**
     * May be null; every use is guarded by a null check, and failures are delivered through
     * HwmContext.runOnMainThread.
     */
    private HwmCancelableCallBack<Void> callback;

    /**
     * 根据随机会议链接加入会议 (登录态下加入和非登录态下加入)
     *
     * @param siteUrl  拼接字段
     * @param idPrefix 会议号前缀
     * @param random   拼接字段
     */
    public RandomLinkJoinConfAction(String siteUrl, String random, String idPrefix,
                                    boolean anonymous, JoinConfParam args, HwmCancelableCallBack<Void> callback) {
        this.siteUrl = siteUrl;
        this.random = random;
        this.idPrefix = idPrefix;
        this.anonymous = anonymous;
        this.joinParam = args;
        this.callback = callback;
    }


    @Override
    public void actionPerformed() {
        // The usage events are recorded before validation, so a call that is rejected for empty
        // link fields is still counted.
        SDK.getUtilsApi().startEvent("ut_index_common_join_conf");
        Foundation.getUTHandle().addUTActionCounter("ut_event_common_random_join_conf", null, joinParam.getConfId());
        /**
         * siteUrl, random 不能为空
         */
        if (TextUtils.isEmpty(siteUrl) || TextUtils.isEmpty(random)) {
            HCLog.e(TAG, " RandomLinkJoinConfAction siteUrl or random is empty");
            if (callback != null) {
                HwmContext.getInstance().runOnMainThread(() -> failArgsErrorOnEmptyUrl());
            }
            return;
        }

        // The network check and the permission request both need the resumed activity; when there
        // is none, the call fails with an argument error and nothing else runs.
        Activity activity = HCActivityManager.getInstance().getResumeActivity();
        if (activity == null) {
            HCLog.e(TAG, " RandomLinkJoinConfAction activity is null ");
            if (callback != null) {
                HwmContext.getInstance().runOnMainThread(() -> failArgsErrorOnNoActivity());
            }
            return;
        }
        HCLog.i(TAG, " RandomLinkJoinConfAction activity: " + activity);
        /**
         * 检查网络（判断是否接收数据）
         */
        PreMeetingCheck.getInstance().checkNetworkTypeV1(activity).observeOn(AndroidSchedulers.mainThread())
                .subscribe(hasNetwork -> {
                    onNetworkChecked(activity, hasNetwork);
                }, throwable -> {
                    logLinkJoinError(throwable);
                    if (callback != null) {
                        HwmContext.getInstance().runOnMainThread(() -> failNetworkDisconnected());
                    }
                });
    }

    private static void logLinkJoinError(Throwable throwable) throws Exception {
        HCLog.e(TAG, "link join conf failed: " + throwable.toString());
    }

    private void onNetworkChecked(Activity activity, Boolean netWorkFlag) throws Exception {
        // A null result is treated the same as no network.
        if (netWorkFlag != null && netWorkFlag) {
            requestAvPermissions(activity);
        } else {
            HCLog.i(TAG, "no network!");
            if (callback != null) {
                HwmContext.getInstance().runOnMainThread(() -> failNetworkDisconnected());
            }
            Foundation.getUTHandle().addUTCommonJoinConf(joinParam.getConfId(), anonymous ? 6 : 3, "", "检查网络连接失败");
        }
    }

    private void failNetworkDisconnected() {
        callback.onFailed(Error.Common_Network_Disconnected.getCode(), Error.Common_Network_Disconnected.getMessage());
    }

    /**
     * 申请权限
     *
     * @param activity
     */
    private void requestAvPermissions(Activity activity) {
        // Asks for audio and camera together. A denial still continues the join when audio
        // permission alone is held: for example, with the camera denied and the microphone
        // granted, onDeny takes the same branch as onGrant.
        PermissionUtil.checkAndRequestPermission(activity, "AUDIO_AND_CAMERA_PERMISSION", false, new CLPPermissionGrentListener() {

            @Override
            public void onGrant() {
                if (anonymous) {
                    prepareAndJoin();
                } else {
                    checkModelDownload();
                }
            }

            @Override
            public void onDeny() {
                if (PermissionUtil.hasPermission("AUDIO_PERMISSION")) {
                    if (anonymous) {
                        prepareAndJoin();
                    } else {
                        checkModelDownload();
                    }
                } else {
                    // The flow is cancelled only when audio permission is missing; the usage
                    // record for the denial is written only if a callback exists.
                    if (callback != null) {
                        HCLog.i(TAG, "user deny permission!");
                        HwmContext.getInstance().runOnMainThread(() -> notifyCancel());
                        Foundation.getUTHandle().addUTCommonJoinConf(joinParam.getConfId(), anonymous ? 6 : 3, "", "权限被用户拒绝");
                    }
                }
            }

            private void notifyCancel() {
                callback.onCancel();
            }
        });
    }

    private void failArgsErrorOnEmptyUrl() {
        callback.onFailed(Error.Common_Api_ArgsError.getCode(), Error.Common_Api_ArgsError.getMessage());
    }

    private void failArgsErrorOnNoActivity() {
        callback.onFailed(Error.Common_Api_ArgsError.getCode(), Error.Common_Api_ArgsError.getMessage());
    }

    /**
     * Uses whichever activity is resumed at this moment, which may differ from the one captured in
     * actionPerformed.
     */
    private void checkModelDownload() {
        PreMeetingCheck.getInstance().checkModelDynamicDownload(HCActivityManager.getInstance().getResumeActivity(),
                result -> onModelDownloaded(result));
    }

    /**
     * Any completion of the model check moves on to SIP registration; the result value is not
     * inspected.
     */
    private void onModelDownloaded(Void result) {
        checkSipRegistration();
    }


    private void checkSipRegistration() {
        // Checks SIP registration against an MCU server type. Success leads to prepareAndJoin;
        // failure reports the returned code with the poor-network join timeout text.
        PreMeetingCheck.getInstance().checkSip(HWMBizSdk.getApplication(), ConfServerType.MCU,
                new HwmCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        prepareAndJoin();
                    }

                    @Override
                    public void onFailed(int returnCode, String description) {
                        if (callback != null) {
                            HwmContext.getInstance().runOnMainThread(() -> reportPoorNetwork(returnCode));
                        }
                        // The link fields are cleared on this failure as well, so this instance
                        // cannot be run again with the same link data.
                        siteUrl = "";
                        random = "";
                        idPrefix = "";
                        Foundation.getUTHandle().addUTCommonJoinConf(joinParam.getConfId(), anonymous ? 6 : 3, "", "检查sip注册失败");
                    }

                    private void reportPoorNetwork(int returnCode) {
                        callback.onFailed(returnCode, Utils.getResContext().getString(R.string.hwmconf_poor_network_join_conf_timeout));
                    }
                });
    }

    /**
     * Builds the link join parameter from the caller's camera, mic and nickname choices plus the
     * server CA settings, then starts an asynchronous settings load; the join request itself is
     * sent in joinByLink.
     */
    private void prepareAndJoin() {
        // set join conf param
        ConfJoinByLinkParam confJoinByLinkParam = new ConfJoinByLinkParam()
                .setIsCamOn(joinParam.isCameraOn())
                .setIsMicOn(joinParam.isMicOn())
                .setNickName(joinParam.getNickname())
                .setCaPath(Login.getServerCaHandle().getCaPath() == null ? "" : Login.getServerCaHandle().getCaPath())
                .setIsVerify(Login.getServerCaHandle().isVerified())
                .setConfServerUrl(siteUrl)
                .setRandom(random);
        // The prefix is optional; when it is empty, no prefix is set on the parameter.
        if (!TextUtils.isEmpty(idPrefix)) {
            confJoinByLinkParam.setConfIdPrefix(idPrefix);
        } else {
            HCLog.i(TAG, "idPrefix is empty!");
        }
        // Cleared only after the values have been copied into confJoinByLinkParam, which keeps its
        // own references to them.
        siteUrl = "";
        random = "";
        idPrefix = "";

        // These initialisation checks run on both the anonymous and the logged-in path before the
        // join request is sent.
        TupManager.getInstance().checkInit();
        HWMBizSdk.getLoginApiV2().init();
        // Waits for cached login settings on the main thread before joining; a load error is
        // reported to the caller as an argument error.
        LoginSettingCache.getInstance(Utils.getApp()).getCacheDataAsyncBlock()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginSetting -> joinByLink(confJoinByLinkParam, loginSetting),
                        throwable -> {
                            logSettingLoadError(throwable);
                            if (callback != null) {
                                HwmContext.getInstance().runOnMainThread(() -> failSettingLoad());
                            }
                        });
    }

    private static void logSettingLoadError(Throwable throwable) throws Exception {
        HCLog.i(TAG, " handleLinkJoinConf error ");
    }

    private void failSettingLoad() {
        callback.onFailed(Error.Common_Api_ArgsError.getCode(), Error.Common_Api_ArgsError.getMessage());
    }

    private void joinByLink(ConfJoinByLinkParam joinConfParam, LoginSetting loginSetting)
            throws Exception {
        HCLog.i(TAG, " handleLinkJoinConf loginSetting ");
        // The server port and address come from the SDK config, the same values LoginAction gives
        // the network layer. SMS verification is requested when the anonymous-join handle requires
        // phone verification.
        joinConfParam.setServerPort(HWMSdk.getSdkConfig().getServerPortIntValue());
        joinConfParam.setServerUrl(HWMSdk.getSdkConfig().getServerAddress());
        joinConfParam.setIsNeedSmsVerify(ConfUI.getAnonymousJoinConfDifferenceHandle().isNeedPhoneVerfication());
        SDK.getConfMgrApi().joinConfByLink(joinConfParam,
                new SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo>() {
                    @Override
                    public void onSuccess(JoinConfResultInfo joinConfResultInfo) {
                        HCLog.i(TAG, " joinConfByLink success");
                        handleJoinSuccess(joinConfResultInfo);
                    }

                    @Override
                    public void onFailed(SDKERR sdkerr, JoinConfFailedInfo joinConfFailedInfo) {
                        HCLog.i(TAG, "link join conf failed: " + sdkerr);
                        handleJoinFailed(sdkerr, joinConfFailedInfo);
                    }
                });
    }

    private void handleJoinSuccess(JoinConfResultInfo joinConfResultInfo) {
        HCLog.i(TAG, " handleLinkJoinConfSuccess ");
        // A null result is recorded with an empty conference ID and the result code "0".
        Foundation.getUTHandle().addUTCommonJoinConf(joinConfResultInfo != null ?
                joinConfResultInfo.getConfId() : "", anonymous ? 6 : 3, "0", "");
        if (callback != null) {
            callback.onSuccess(null);
        }
        // The callback receives success before navigation to the conference screen begins.
        navigateToConf(joinConfResultInfo);
    }

    private void navigateToConf(JoinConfResultInfo joinConfResultInfo) {
        if (anonymous) {
            ConfRouter.actionAnonymousJoinConf(joinConfResultInfo);
        } else {
            ConfRouter.actionJoinConfOneKey(joinConfResultInfo);
        }
    }


    private void handleJoinFailed(SDKERR retCode, JoinConfFailedInfo joinConfFailedInfo) {
        HCLog.i(TAG, " handleLinkJoinConfFailed retCode: " + retCode);
        // The usage record carries the error's numeric value as a string plus its description;
        // null failure info gives an empty conference ID.
        Foundation.getUTHandle().addUTCommonJoinConf(joinConfFailedInfo != null ? joinConfFailedInfo.getConfId() : "", anonymous ? 6 : 3, String.valueOf(retCode.getValue()), retCode.getDescription());
        if (callback != null) {
            HwmContext.getInstance().runOnMainThread(() -> reportSdkError(retCode));
        }
        // After the error code is reported with an empty description, two errors get extra
        // handling: an invalid UUID opens the phone verification route, and an online-conference
        // conflict is passed to JoinConfHelper together with the failure info.
        if (retCode == SDKERR.CMS_AUTH_INVALID_UUID) {
            Router.openUrl("cloudlink://hwmeeting/conf?action=phoneverification");
        } else if (retCode == SDKERR.CMS_ONLINE_CONF_IN_COMMUNAL) {
            JoinConfHelper.joinConfConflict(joinConfFailedInfo);
        }
    }

    private void reportSdkError(SDKERR retCode) {
        callback.onFailed(retCode.getValue(), "");
    }
}
