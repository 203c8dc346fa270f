/*
 * Handles the SDK's call notifications for calls outside conferences: incoming calls, connection,
 * call end, audio/video switches, stopping the ringtone, media trace logs and transfer into a
 * conference. One lazily created instance hands itself to the call API when it is constructed, so
 * getInstance must run once before any notification can arrive. An incoming call is either ended
 * at once, or passes through a chain: look up the caller by number, resolve a display name and
 * avatar, ring unless auto-answering, then open the incoming-call screen. A request to add video
 * either shows an accept/reject dialog or triggers the audio float window prompt, and the answer
 * goes back through acceptTransferVideo. Shared state (incoming flag, peer info, call record
 * model, add-video dialog) lives in the ConfUIConfig singleton.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.huawei.cloudlink.permission.R;
import com.huawei.clpermission.CLPPermissionGrentListener;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.mapper.CallInfoMapper;
import com.huawei.hwmconf.presentation.model.CallRecordModel;
import com.huawei.hwmconf.presentation.model.HWMIncomingAnswerType;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.ForegroundServiceUtil;
import com.huawei.hwmconf.presentation.util.MediaUtil;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmconf.presentation.util.SensorTracker;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.activity.BlackActivity;
import com.huawei.hwmconf.presentation.view.activity.InMeetingBaseActivity;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.sdk.model.call.entity.CallInfo;
import com.huawei.hwmconf.sdk.model.call.entity.PeerInfo;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.AntiHijackingUtil;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.rom.MiuiUtils;
import com.huawei.hwmfoundation.utils.rom.RomUtils;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.ConfCallNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.CallType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.AcceptTransferVideoInfo;
import com.huawei.hwmsdk.model.result.AcceptTransferVideoResultInfo;
import com.huawei.hwmsdk.model.result.CallEndInfo;
import com.huawei.hwmsdk.model.result.CallInCommingInfo;
import com.huawei.hwmsdk.model.result.CallRecordInfo;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Arrays;
import java.util.List;

public class CallObserverV2 extends ConfCallNotifyCallback {
    private static final String TAG = CallObserverV2.class.getSimpleName();

    /**
     * Holder idiom: INSTANCE is built only when getInstance first touches this nested class, and
     * the JVM runs that initializer just once.
     */
    private static class SingletonHolder {
        private static final CallObserverV2 INSTANCE = new CallObserverV2();
    }

    public static CallObserverV2 getInstance() {
        return CallObserverV2.SingletonHolder.INSTANCE;
    }

    /**
     * Private, so the only instance is the holder's; creating it is what registers it with the
     * call API.
     */
    private CallObserverV2() {
        init();
    }

    private void init() {
        HCLog.i(TAG, " init " + this);
        SDK.getCallApi().addCallNotifyCallback(this);
    }

    @Override
    public void onCallConnectedNotify(CallRecordInfo recordInfo) {
        // Once connected, the pending incoming-call state is dropped, the call is marked current
        // and the foreground service is started for the call's duration.
        ConfUIConfig.getInstance().clearIncomingCall();
        ConfUI.getInstance().getInMeetingDifferenceHandle().setCurrentCallState(true);
        ForegroundServiceUtil.startForegroundService(Utils.getApp());
    }

    @Override
    public void onCallIncommingNotify(CallInCommingInfo callInCommingInfo) {
        HWMIncomingAnswerType answerType = ConfUI.getInComingHandle().answerTypeOnCallIncoming();
        // A call is refused when the policy says auto-decline or when a conference is already
        // running; endCall is what rejects it, and both results are only logged.
        if (HWMIncomingAnswerType.HWM_IMCOMING_AUTO_DECLINE == answerType ||
                SDK.getConfMgrApi().isInConf()) {
            HCLog.i(TAG, "receive call in conf and InComingType is " + answerType.name());
            SDK.getCallApi().endCall(new SdkCallback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    HCLog.i(TAG, " onCallIncoming. rejectCall onSuccess ");
                }

                @Override
                public void onFailed(SDKERR sdkerr) {
                    HCLog.i(TAG, " onCallIncoming. rejectCall onFailed ");
                }
            });
        } else {
            // Seeds the shared PeerInfo with the raw display name and number; initIncomingCall
            // later adds account fields to this same object when a corporate contact matches.
            ConfUIConfig.getInstance().setCallIncoming(true);
            PeerInfo peerInfo = new PeerInfo();
            peerInfo.setPeerName(callInCommingInfo.getDisplayName());
            peerInfo.setPeerNumber(callInCommingInfo.getTelephoneNum());
            ConfUIConfig.getInstance().setPeerInfo(peerInfo);
            // Computed before the async chain so the subscriber lambda can capture it.
            boolean isAutoAnswer = answerType == HWMIncomingAnswerType.HWM_INCOMING_AUTO_ANSWER;
            // Lookup result is moved to the main thread, turned into a caller name by
            // initIncomingCall, and on lookup error the chain falls back to the same step with no
            // contact. The fallback Observable is built here, but Observable.create does no work
            // until it is subscribed, so it only runs after an error.
            ConfUI.getInstance().getInMeetingDifferenceHandle().queryUserDetailByNumber(callInCommingInfo.getTelephoneNum())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(model -> initIncomingCall(model, callInCommingInfo))
                    .onErrorResumeNext(initIncomingCall(null, callInCommingInfo))
                    .subscribe(callerName -> {
                        // Ringing is skipped only when auto-answering and some activity is
                        // resumed; the incoming screen is shown in every case.
                        if (isAutoAnswer && HCActivityManager.getInstance().getResumeActivity() != null) {
                            HCLog.i(TAG, " do not ring since  isAutoAnswer is true");
                        } else {
                            ringIncomingCall();
                        }
                        showIncomingCall(callerName, callInCommingInfo, isAutoAnswer);
                    }, e -> HCLog.e(TAG, " queryUserDetailByNumber error "));
        }
    }

    @Override
    public void onMediaTracelogNotify(String log) {
        // Empty logs are ignored; otherwise upload happens only when the configured value is 1,
        // and the log is split on newlines into one list entry per line, with the work started on
        // the sub-thread scheduler.
        if (!TextUtils.isEmpty(log)) {
            HCLog.i(TAG, "onMediaTraceLogNotify start");
            HWMBizSdk.getUsgConfigApi().getMediaTraceLogUpload()
                    .filter(integer -> {
                        if (integer == 1) {
                            return true;
                        } else {
                            HCLog.i(TAG, "onMediaTraceLogNotify set no upload");
                            return false;
                        }
                    })
                    .flatMap(integer -> {
                        List<String> list = Arrays.asList(log.split("\n"));
                        return HWMBizSdk.getFeedbackApi().uploadMediaTraceLog(list);
                    })
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .subscribe(
                            result -> {
                                HCLog.i(TAG, "onMediaTraceLogNotify result=" + result);
                            },
                            e -> HCLog.e(TAG, e.toString())
                    );
        }
    }

    @Override
    public void onEndCallNotify(CallEndInfo callEndInfo) {
        handleCallEnded(callEndInfo);
    }

    @Override
    public void onAddVideoNotify(int result, String reason) {
        // In audio float window mode the float window prompt is used with argument 1 instead of
        // the dialog.
        if (FloatWindowsManager.getInstance().isAudioFloatMode()) {
            FloatWindowsManager.getInstance().openOrCloseFloatingWindowPrompt(1);
        } else {
            handleAddVideoRequest();
        }
    }

    @Override
    public void onCallSessionModifyNotify(CallType callType) {
        // Switching to audio while the video float window is up swaps it for an audio float window
        // carrying the elapsed time. The subtraction treats getStartTime as seconds: at 5,000,000
        // ms now and a start of 4,940, callDuration is 5,000 - 4,940 = 60.
        if (callType == CallType.IP_AUDIO && FloatWindowsManager.getInstance().isVideoFloatMode() ) {
            FloatWindowsManager.getInstance().removeVideoFloatWindow(Utils.getApp());
            long milliseconds = System.currentTimeMillis();
            long callDuration = milliseconds / 1000L - SDK.getCallApi().getCallInfo().getStartTime();

            FloatWindowsManager.getInstance().createAudioFloatWindow(Utils.getApp(), callDuration);
            // The in-meeting screen is closed because the float window now stands for the call.
            if (HCActivityManager.getInstance().getCurActivity() instanceof InMeetingView) {
                ((InMeetingView) HCActivityManager.getInstance().getCurActivity()).justFinish();
            }
        }
        // Runs for every session change, not only the audio switch above.
        ForegroundServiceUtil.restartForegroundService(Utils.getApp());
    }

    @Override
    public void onStopCallRingingNotify() {
        // 停止来电铃声
        MediaUtil.getInstance().stopPlayer();
    }

    @Override
    public void onDelVideoNotify() {
        // Passes 0, the value the accept and reject paths also use, then dismisses any add-video
        // dialog stored by handleAddVideoRequest.
        if (FloatWindowsManager.getInstance().isAudioFloatMode()) {
            FloatWindowsManager.getInstance().openOrCloseFloatingWindowPrompt(0);
        }
        ConfUIConfig.getInstance().dismissAddVideoRequestDialog();
    }

    /**
     * A BlackActivity on top is finished and the whole method retried 1000 ms later on the global
     * handler, repeating while that activity type stays current. Over an in-meeting screen a
     * reject/accept dialog is shown and stored so onDelVideoNotify can dismiss it; anywhere else
     * the request is dropped.
     */
    public static void handleAddVideoRequest() {
        HCLog.i(TAG, "requestAudioToVideo ");
        Activity curActivity = HCActivityManager.getInstance().getCurActivity();
        if (curActivity instanceof BlackActivity) {
            curActivity.finish();
            HCLog.i(TAG, "requestAudioToVideo activity instanceof BlackActivity finish");
            ConfMsgHandler.getInstance().getGlobalHandler().postDelayed(() -> {
                HCLog.i(TAG, "recall requestAudioToVideo ");
                handleAddVideoRequest();
            }, 1000L);
        } else if (curActivity instanceof InMeetingBaseActivity) {
            Dialog dialog = ConfUI.getInstance().getiBaseDailogHandle().twoButtonAlertDialog(null,
                    Utils.getResContext().getString(R.string.hwmconf_switch_to_video_tips),
                    Utils.getResContext().getString(R.string.hwmconf_reject),
                    (alertDialog, button, which) -> handleRejectVideoRequest(alertDialog),
                    Utils.getResContext().getString(R.string.hwmconf_accept),
                    (alertDialog, button, which) -> handleAcceptVideoRequest(alertDialog),
                    curActivity);
            ConfUIConfig.getInstance().setAddVideoRequestDialog(dialog);
        } else {
            HCLog.i(TAG, "skip requestAudioToVideo not in InMeetingBaseActivity");
        }
    }

    /**
     * Sends the refusal, then updates the float prompt and closes the dialog.
     */
    private static void handleRejectVideoRequest(Dialog dialog) {
        doRejectVideoRequest();
        FloatWindowsManager.getInstance().openOrCloseFloatingWindowPrompt(0);
        dialog.dismiss();

    }

    /**
     * Reports the camera as on only when camera permission is held and the device camera state is
     * on; the mic state is passed as is. Both results of the call are ignored.
     */
    private static void doRejectVideoRequest() {
        boolean isCamOn = PermissionUtil.hasPermission("CAMERA_PERMISSION")
                && SDK.getDeviceMgrApi().getCameraState();
        AcceptTransferVideoInfo info = new AcceptTransferVideoInfo()
                .setIsAccept(false)
                .setIsCamOn(isCamOn)
                .setIsMicOn(SDK.getDeviceMgrApi().getMicState());
        SDK.getCallApi().acceptTransferVideo(info, new SdkCallback<AcceptTransferVideoResultInfo>() {
            @Override
            public void onSuccess(AcceptTransferVideoResultInfo acceptTransferVideoResultInfo) {
                // 不处理
            }

            @Override
            public void onFailed(SDKERR sdkerr) {
                // 不处理
            }
        });
    }

    /**
     * Without camera permission the answer is deferred to the permission callback; the prompt
     * update and dialog dismissal still happen at once, whatever the permission outcome.
     */
    private static void handleAcceptVideoRequest(Dialog dialog) {
        if (!PermissionUtil.hasPermission("CAMERA_PERMISSION")) {
            handleRequestPermission("CAMERA_PERMISSION");
        } else {
            doAcceptVideoRequest();
        }
        FloatWindowsManager.getInstance().openOrCloseFloatingWindowPrompt(0);
        dialog.dismiss();
    }

    /**
     * Asks from the current activity with request code 0; granting sends an accept, denying sends
     * a refusal, so the SDK gets exactly one answer either way.
     */
    private static void handleRequestPermission(String permission) {
        PermissionUtil.requestPermission(HCActivityManager.getInstance().getCurActivity(), permission,
                0, true, new CLPPermissionGrentListener() {
                    @Override
                    public void onGrant() {
                        doAcceptVideoRequest();
                    }

                    @Override
                    public void onDeny() {
                        doRejectVideoRequest();
                    }
                });
    }

    /**
     * Callers reach this only with camera permission held. On success the sensor tracker is
     * unregistered for the current activity; failures are ignored.
     */
    private static void doAcceptVideoRequest() {
        AcceptTransferVideoInfo info = new AcceptTransferVideoInfo().setIsAccept(true)
                .setIsCamOn(SDK.getDeviceMgrApi().getCameraState())
                .setIsMicOn(SDK.getDeviceMgrApi().getMicState());
        SDK.getCallApi().acceptTransferVideo(info, new SdkCallback<AcceptTransferVideoResultInfo>() {
            @Override
            public void onSuccess(AcceptTransferVideoResultInfo acceptTransferVideoResultInfo) {
                SensorTracker.getInstance().unRegisterSensor(HCActivityManager.getInstance().getCurActivity());
            }

            @Override
            public void onFailed(SDKERR sdkerr) {
                // no process
            }
        });
    }

    /**
     * Tears down in order: foreground service, float windows, ringtone, then state. The encryption
     * flag is read from the SDK's call info and the call end info is mapped and handed to
     * afterCallEnded before clearConfUIResource runs last, so those steps still see the stored UI
     * state.
     */
    private void handleCallEnded(CallEndInfo callEndInfo) {
        HCLog.i(TAG, " onCallEnded ");
        ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);
        FloatWindowsManager.getInstance().removeAllFloatWindow(Utils.getApp());
        // 停止铃声
        MediaUtil.getInstance().stopPlayer();
        ConfUIConfig.getInstance().setEncryptCall(SDK.getCallApi().getCallInfo().getIsEncrypted());
        ConfUI.getInstance().getInMeetingDifferenceHandle().setCurrentCallState(false);
        CallInfo callInfo = CallInfoMapper.transCallEndInfoToCallInfo(callEndInfo);
        ConfUI.getInstance().getInMeetingDifferenceHandle().afterCallEnded(callInfo);
        ConfUIConfig.getInstance().clearConfUIResource();
    }

    /**
     * Wraps initIncomingCallerName. With no contact or a contact without an account, the name is
     * emitted as is. Otherwise the shared PeerInfo gets the contact's account fields and the
     * avatar is downloaded; its path goes on the call record model set by initIncomingCallerName,
     * which must therefore run first. The name is emitted whether the download succeeds or fails.
     */
    private Observable<String> initIncomingCall(CorporateContactInfoModel corporateContactInfoModel, CallInCommingInfo callInCommingInfo) {
        return Observable.create(emitter -> initIncomingCallerName(corporateContactInfoModel, callInCommingInfo)
                .subscribe(callerName -> {
                    if (corporateContactInfoModel == null ||
                            !StringUtil.isNotEmpty(corporateContactInfoModel.getAccount())) {
                        emitter.onNext(callerName);
                    } else {
                        PeerInfo peerInfo = ConfUIConfig.getInstance().getPeerInfo();
                        if (peerInfo != null) {
                            peerInfo.setPeerAccount(corporateContactInfoModel.getShowAccount());
                            peerInfo.setPeerUuid(corporateContactInfoModel.getAccount());
                            peerInfo.setPeerThirdAccountId(corporateContactInfoModel.getThirdAccountId());
                        }
                        initHeadPortrait(corporateContactInfoModel.getAccount())
                                .subscribe(path -> {
                                    ConfUIConfig.getInstance().getCallRecordModel().setAvatarPath(path);
                                    emitter.onNext(callerName);
                                }, e -> emitter.onNext(callerName));
                    }
                }, e -> HCLog.e(TAG, e.toString())));
    }

    /**
     * Emits the downloaded avatar's path, or an empty string when the download errors.
     */
    private Observable<String> initHeadPortrait(String uuid) {
        return Observable.create(emitter ->
                HWMBizSdk.getHeadPortraitInfoApi().downloadHeadPortrait(uuid)
                        .subscribe(headPortraitInfoModel -> emitter.onNext(headPortraitInfoModel.getPath()),
                                e -> emitter.onNext(""))
        );
    }

    /**
     * Name precedence: the contact's name when the contact has an account, else the SDK display
     * name, else the phone number. Example: no contact, display name empty, number "1234" gives
     * "1234". A matching contact also triggers beforeIncomingCall with a video flag, and a fresh
     * CallRecordModel is stored with the chosen name and number.
     */
    private Observable<String> initIncomingCallerName(CorporateContactInfoModel corporateContactInfoModel, CallInCommingInfo callInCommingInfo) {
        return Observable.create(emitter -> {
            String callerName = callInCommingInfo.getDisplayName();
            if (corporateContactInfoModel != null && !TextUtils.isEmpty(corporateContactInfoModel.getAccount())) {
                HCLog.i(TAG, " accept corporateContactInfoModel " + corporateContactInfoModel.toString());
                callerName = corporateContactInfoModel.getName();
                ConfUI.getInstance().getInMeetingDifferenceHandle()
                        .beforeIncomingCall(corporateContactInfoModel.getAccount(),
                                callInCommingInfo.getCallType() == CallType.IP_VIDEO);
            }
            if (TextUtils.isEmpty(callerName)) {
                callerName = callInCommingInfo.getTelephoneNum();
            }
            ConfUIConfig.getInstance().setCallRecordModel(
                    new CallRecordModel(callerName, callInCommingInfo.getTelephoneNum()));
            emitter.onNext(callerName);
        });
    }

    /**
     * Reads the ring setting, then the vibration setting, and only then plays with both; an error
     * in either read is logged and nothing plays.
     */
    private void ringIncomingCall() {
        HWMBizSdk.getPrivateConfigApi().isCallCommingRing()
                .subscribe(isRing -> HWMBizSdk.getPrivateConfigApi().isOpenShock()
                        .subscribe(isShock -> MediaUtil.getInstance().playCallRingNoticeBySystemAndAppSetting(isRing, isShock),
                                e -> HCLog.e(TAG, e.toString())), e -> HCLog.e(TAG, e.toString()));
    }

    /**
     * When isReflectScreen is true, which the log treats as screen off, auto-answer is turned off.
     * The incoming info is stored, and any resumed in-meeting activity is finished before the
     * incoming screen opens.
     */
    private void showIncomingCall(String callerName, CallInCommingInfo callInCommingInfo, boolean isAutoAnswer) {
        if (AntiHijackingUtil.isReflectScreen(Utils.getApp())) {
            HCLog.i(TAG, "IncomingCall set isAutoAnswer false since screen off");
            isAutoAnswer = false;
        }
        ConfUIConfig.getInstance().setInComingCallModel(callInCommingInfo);
        Activity activity = HCActivityManager.getInstance().getResumeActivity();
        if (activity instanceof InMeetingBaseActivity) {
            activity.finish();
        }
        // In the foreground the incoming screen opens directly.
        if (ConfUIConfig.getInstance().isForeground()) {
            ConfRouter.actionNewIncomingCall(callerName,
                    callInCommingInfo.getCallType() == CallType.IP_VIDEO,
                    isAutoAnswer);
            HCLog.i(TAG, "showIncomingCall, isForeground");
        } else {
            // 切到后台情况
            ForegroundServiceUtil.startForegroundService(Utils.getApp());
            // In the background the screen is opened only when isReflectScreen is true or call
            // notifications are not enabled; otherwise nothing is opened here beyond starting the
            // foreground service.
            boolean isScreenOff = AntiHijackingUtil.isReflectScreen(Utils.getApp());
            boolean isHaveCallPer = ForegroundServiceUtil.callNotificationEnable();
            HCLog.i(TAG, "showIncomingCall, isHaveCallPer: " + isHaveCallPer + ", screenOff: " + isScreenOff);
            // 拉起界面
            if (isScreenOff || !isHaveCallPer) {
                boolean isFloat = MiuiUtils.checkFloatWindowPermission(Utils.getApp());
                // On MIUI, when float window permission is granted but background pop-up
                // permission is not, the task is moved to the front before opening the screen.
                if (RomUtils.checkIsMiuiRom() && isFloat
                        && !MiuiUtils.checkBackgroundPopUpWinPermission(Utils.getApp())) {
                    HCLog.i(TAG, "showIncomingCall, checkIsMiuiRom BackgroundPopUp permission not granted");
                    DeviceUtil.moveTaskToFront(Utils.getApp());
                }
                ConfRouter.actionNewIncomingCall(callerName,
                        callInCommingInfo.getCallType() == CallType.IP_VIDEO,
                        isAutoAnswer);
            }
        }
    }

    @Override
    public void onCallTransToConfNotify(ConfConnectedInfo confConnectedInfo) {
        handleCallTransToConfNotify();
    }

    /**
     * Restarts the foreground service once the call has become a conference.
     */
    private void handleCallTransToConfNotify() {
        ForegroundServiceUtil.restartForegroundService(Utils.getApp());
    }
}
