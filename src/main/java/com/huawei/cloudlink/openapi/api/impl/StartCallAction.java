/*
 * Starts a one-to-one audio or video call for an open-API caller and reports the outcome through a
 * cancelable callback. actionPerformed refuses when a conference or call is already active.
 * Otherwise it chains a network check, a microphone or camera permission check and a SIP check,
 * and each of these can cancel or fail the request. Once all three pass, the callee is resolved by
 * a corporate contact lookup using the third account id, the number or the account, and the result
 * is stored as the call record model in ConfUIConfig. doStartCall then reads that shared record's
 * name, stores the peer info and asks the call SDK to dial.
 */
package com.huawei.cloudlink.openapi.api.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.cloudlink.openapi.api.param.CallParam;
import com.huawei.clpermission.CLPPermissionGrentListener;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.contact.api.impl.CorporateContactInfoImpl;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.impl.IAction;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.model.CallRecordModel;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.MediaUtil;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmconf.presentation.util.PreMeetingCheck;
import com.huawei.hwmconf.sdk.model.call.entity.PeerInfo;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.CallType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.CallBasicMemberInfo;
import com.huawei.hwmsdk.model.result.StartCallInfo;
import com.huawei.hwmsdk.model.result.StartCallResult;

import io.reactivex.android.schedulers.AndroidSchedulers;

@OpenSdkClass(name = "StartCallAction")
public class StartCallAction implements IAction {
    static final String TAG = "g";
    /**
     * Request data, read at the permission step and again when choosing the callee lookup.
     */
    CallParam callParam;
    /**
     * Receives onSuccess, onFailed or onCancel from the different steps; only the early
     * in-conference check in actionPerformed guards it against null.
     */
    HwmCancelableCallBack<Void> callback;

    public StartCallAction(CallParam callParam, HwmCancelableCallBack<Void> callback) {
        this.callParam = callParam;
        this.callback = callback;
    }

    /**
     * Resolves the callee through the contact tied to callParam's third account id. The peer
     * number is replaced by the contact's bound number, while the call record keeps the supplied
     * number and the third account id.
     */
    private void startCallByThirdAccountId(final String number, final String nickName,
                                           final String calleeUuId, final PeerInfo peerInfo,
                                           final boolean isVideo) {
        CorporateContactInfoImpl.getInstance(HWMBizSdk.getApplication()).queryUserDetailByThirdAccount(callParam.getThirdAccountId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(corporateContactInfoModel -> {
                    if (corporateContactInfoModel == null) {
                        return;
                    }
                    peerInfo.setPeerNumber(corporateContactInfoModel.getBindNum());

                    // Record name precedence is the supplied nickname, then the contact's name,
                    // then the number itself; for example, an empty nickname and an unnamed
                    // contact with number 1001 give a record named 1001.
                    if (TextUtils.isEmpty(nickName)) {
                        if (!TextUtils.isEmpty(corporateContactInfoModel.getName())) {
                            ConfUIConfig.getInstance().setCallRecordModel(new CallRecordModel(corporateContactInfoModel.getName(), number, callParam.getThirdAccountId()));
                        } else {
                            ConfUIConfig.getInstance().setCallRecordModel(new CallRecordModel(number, number, callParam.getThirdAccountId()));
                        }
                    } else {
                        ConfUIConfig.getInstance().setCallRecordModel(new CallRecordModel(nickName, number, callParam.getThirdAccountId()));
                    }
                    // Copies the supplied callee uuid into the looked-up contact only when that
                    // contact has no account of its own.
                    if (StringUtil.isNotEmpty(calleeUuId) && StringUtil.isEmpty(corporateContactInfoModel.getAccount())) {
                        corporateContactInfoModel.setAccount(calleeUuId);
                    }
                    startCallOnMainThread(peerInfo, isVideo);
                }, throwable -> onStartCallByThirdAccountFailed(throwable));
    }

    /**
     * Each contact-lookup error and an empty account are reported as Contact_CONTACT_NotExisted on
     * the main thread, whatever the underlying throwable was.
     */
    private void failOnMainThread() {
        HwmContext.getInstance().runOnMainThread(() -> onContactNotExisted());
    }

    private void onContactNotExisted() {
        callback.onFailed(com.huawei.hwmbiz.exception.Error.Contact_CONTACT_NotExisted.getCode(),
                com.huawei.hwmbiz.exception.Error.Contact_CONTACT_NotExisted.getMessage());
    }

    /**
     * The three lookup error handlers differ only in their log text, and each ends in the same
     * not-existing failure.
     */
    private void onStartCallByThirdAccountFailed(Throwable throwable) throws Exception {
        HCLog.e(TAG, "handleStartCallByThirdAccountId throwable" + throwable.toString());
        failOnMainThread();
    }

    private void onStartCallByNumFailed(Throwable throwable) throws Exception {
        HCLog.e(TAG, "handleStartCallByNum throwable" + throwable.toString());
        failOnMainThread();
    }

    private void onStartCallByAccountFailed(Throwable throwable) throws Exception {
        HCLog.e(TAG, "handleStartCallByAccount throwable" + throwable.toString());
        failOnMainThread();
    }

    private void startCallOnMainThread(final PeerInfo peerInfo, final boolean isVideo) {
        HwmContext.getInstance().runOnMainThread(() -> doStartCall(peerInfo, isVideo));
    }

    /**
     * Runs only after the SDK reports success, so the ring and the call screen start only for an
     * accepted call.
     */
    private static void handleStartCallSuccess(boolean isVideo, String name) {
        HCLog.i(TAG, " handleStartCallSuccess ");
        MediaUtil.getInstance().playResponseRing(0, "conf_ring.wav");
        ConfRouter.actionStartCall(isVideo, name);
    }

    /**
     * Only logs the error; actionPerformed cancels the callback itself after calling this.
     */
    private static void onStartCallFailed(Throwable throwable) throws Exception {
        HCLog.e(TAG, "start call failed: " + throwable.toString());
    }

    /**
     * Unlike the other lookups, a missing contact does not stop this path: the call goes ahead
     * with the supplied number, which stays as the peer number.
     */
    private void startCallByNumber(final String number, final String name,
                                   final String calleeUuid, final PeerInfo peerInfo,
                                   final boolean isVideo) {
        CorporateContactInfoImpl.getInstance(HWMBizSdk.getApplication()).queryUserDetailByNumber(number)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(corporateContactInfoModel -> {
                    if (TextUtils.isEmpty(name)) {
                        if (corporateContactInfoModel != null && !TextUtils.isEmpty(corporateContactInfoModel.getName())) {
                            ConfUIConfig.getInstance().setCallRecordModel(new CallRecordModel(corporateContactInfoModel.getName(), number));
                        } else {
                            ConfUIConfig.getInstance().setCallRecordModel(new CallRecordModel(number, number));
                        }
                    } else {
                        ConfUIConfig.getInstance().setCallRecordModel(new CallRecordModel(name, number));
                    }
                    if (StringUtil.isNotEmpty(calleeUuid) && corporateContactInfoModel != null && StringUtil.isEmpty(corporateContactInfoModel.getAccount())) {
                        corporateContactInfoModel.setAccount(calleeUuid);
                    }
                    startCallOnMainThread(peerInfo, isVideo);
                }, throwable -> onStartCallByNumFailed(throwable));
    }

    /**
     * An empty account fails as a contact that does not exist.
     */
    private void startCallByAccount(String account, String name, final PeerInfo peerInfo,
                                    final boolean isVideo) {
        if (TextUtils.isEmpty(account)) {
            failOnMainThread();
            return;
        }
        CorporateContactInfoImpl.getInstance(HWMBizSdk.getApplication()).queryUserDetailByAccount(account)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(corporateContactInfoModel -> {
                    if (corporateContactInfoModel == null) {
                        return;
                    }
                    // The contact's bound number becomes both the dialed number and the record
                    // number, because this path is reached only when the request carried no
                    // number.
                    String peerNum = corporateContactInfoModel.getBindNum();
                    peerInfo.setPeerNumber(peerNum);

                    // Uses the same name precedence as the other lookups, but falls back to the
                    // bound number when both the nickname and the contact name are empty.
                    if (TextUtils.isEmpty(name)) {
                        if (!TextUtils.isEmpty(corporateContactInfoModel.getName())) {
                            ConfUIConfig.getInstance().setCallRecordModel(new CallRecordModel(corporateContactInfoModel.getName(), peerNum));
                        } else {
                            ConfUIConfig.getInstance().setCallRecordModel(new CallRecordModel(peerNum, peerNum));
                        }
                    } else {
                        ConfUIConfig.getInstance().setCallRecordModel(new CallRecordModel(name, peerNum));
                    }
                    startCallOnMainThread(peerInfo, isVideo);
                }, throwable -> onStartCallByAccountFailed(throwable));
    }

    private void doStartCall(final PeerInfo peerInfo, final boolean isVideo) {
        // Read before dialing so that the success handler uses the name chosen by the lookup step.
        // Each lookup sets the call record model before it calls startCallOnMainThread.
        String name = ConfUIConfig.getInstance().getCallRecordModel().getName();
        CallBasicMemberInfo basicMemberInfo = new CallBasicMemberInfo();
        // The SDK callee gets the peer's own name, which is the nickname and may be empty, not the
        // record name. Its number may already have been replaced by the lookup.
        basicMemberInfo.setName(peerInfo.getPeerName());
        basicMemberInfo.setNumber(peerInfo.getPeerNumber());
        StartCallInfo startCallInfo = new StartCallInfo();
        startCallInfo.setCallType(isVideo ? CallType.IP_VIDEO : CallType.IP_AUDIO);
        startCallInfo.setCalleeInfo(basicMemberInfo);
        // Camera and microphone start on whatever isVideo is; only the call type separates audio
        // from video.
        startCallInfo.setIsCamOn(true);
        startCallInfo.setIsMicOn(true);

        // Stored in the shared ConfUIConfig before dialing, so it is already set when the SDK
        // callbacks run.
        ConfUIConfig.getInstance().setPeerInfo(peerInfo);
        SDK.getCallApi().startCall(startCallInfo, new SdkCallback<StartCallResult>() {
            @Override
            public void onSuccess(StartCallResult startCallResult) {
                // Success is reported to the caller before the ring and routing start.
                callback.onSuccess(null);
                handleStartCallSuccess(isVideo, name);
            }

            @Override
            public void onFailed(SDKERR sdkerr) {
                // SDK errors pass through with their own code and description, unlike lookup
                // errors.
                callback.onFailed(sdkerr.getValue(), sdkerr.getDescription());
            }
        });
    }

    /**
     * Video calls need audio and camera permission, and audio calls need audio only. When that
     * permission is missing, it is requested against the current activity with request code 0.
     */
    private void preCheck() {
        HCLog.i(TAG, " preCheck ");
        String permissionName = callParam.isVideo() ? "AUDIO_AND_CAMERA_PERMISSION" : "AUDIO_PERMISSION";
        if (!PermissionUtil.hasPermission(permissionName)) {
            permissionName = callParam.isVideo() ? "AUDIO_AND_CAMERA_PERMISSION" : "AUDIO_PERMISSION";
            PermissionUtil.requestPermission(HCActivityManager.getInstance().getCurrentActivity(), permissionName, 0, new CLPPermissionGrentListener() {
                private final String permissionName = callParam.isVideo() ? "AUDIO_AND_CAMERA_PERMISSION" : "AUDIO_PERMISSION";

                @Override
                public void onDeny() {
                    HCLog.w(TAG, "deny permission: " + permissionName);
                    // A denial cancels the request rather than failing it.
                    HwmContext.getInstance().runOnMainThread(() -> callback.onCancel());
                }
                @Override
                public void onGrant() {
                    HCLog.i(TAG, " checkSip ");
                    startCallAfterSipCheck();
                }
            });

        } else {
            startCallAfterSipCheck();
        }
    }


    @Override
    public void actionPerformed() {

        // Refuses at once with code -1 when a conference or call is already active, before any
        // asynchronous work starts.
        if (SDK.getConfMgrApi().isInConf() || SDK.getCallApi().isInCall()) {
            if (callback != null) {
                callback.onFailed(-1, "conf or call has existed");
            }
            HCLog.i(TAG, "StartCallAction startCall failed since conf or call has existed");
            return;
        }
        Activity currentActivity = HCActivityManager.getInstance().getCurrentActivity();
        // The network check result drives onNetworkChecked on the main thread; an error there is
        // logged and treated as a cancel.
        PreMeetingCheck.getInstance().checkNetworkTypeV1(currentActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNetworkChecked, throwable -> {
                    onStartCallFailed(throwable);
                    callback.onCancel();
                });
    }

    private void onNetworkChecked(Boolean success) throws Exception {
        // A null or false result cancels the request instead of failing it.
        if (success != null && success) {
            preCheck();
        } else {
            HCLog.i(TAG, "start call canceled.");
            callback.onCancel();
        }
    }


    private void  startCallAfterSipCheck() {
        // When the SIP check succeeds, the flow goes on to callee resolution. When it fails, its
        // code and description are forwarded to the caller on the main thread.
        PreMeetingCheck.getInstance().checkSip(HWMBizSdk.getApplication(), new HwmCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                startCallByParam(callParam, callback);
            }

            @Override
            public void onFailed(int retCode, String desc) {
                HwmContext.getInstance().runOnMainThread(() -> reportFailed(retCode, desc));
            }

            private void reportFailed(int retCode, String desc) {
                callback.onFailed(retCode, desc);
            }
        });
    }


    // Picks the lookup by third account id, then by number, then by account
    private void startCallByParam(CallParam callParam,final HwmCallback<Void> callback) {
        String number = callParam.getNumber();
        String calleeUuid = callParam.getCalleeUuid();
        String account = callParam.getAccount();
        String name = callParam.getNickName();
        boolean isVideo = callParam.isVideo();

        // peerInfo starts from the request's name and number; the third-account and account
        // lookups later overwrite its number with the contact's bound number.
        PeerInfo peerInfo = new PeerInfo();
        peerInfo.setPeerName(name);
        peerInfo.setPeerNumber(number);
        peerInfo.setPeerThirdAccountId(callParam.getThirdAccountId());

        // For example, a request with both a third account id and number 1001 takes the
        // third-account lookup, and 1001 is still kept as the record number.
        if (!TextUtils.isEmpty(callParam.getThirdAccountId())) {
            startCallByThirdAccountId(number, name, calleeUuid, peerInfo, isVideo);
        } else if (!TextUtils.isEmpty(number)) {
            startCallByNumber(number, name, calleeUuid, peerInfo, isVideo);
        } else {
            startCallByAccount(account, name, peerInfo, isVideo);
        }
    }
}
