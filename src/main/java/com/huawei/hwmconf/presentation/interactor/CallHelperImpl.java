/*
 * Drives the in-call screen for one-to-one audio and video calls: it turns SDK call and conference
 * notifications, EventBus events and ConfMsgHandler data keys into visibility, orientation and
 * audio-route changes on an InMeetingView. Incoming calls pass from incomingCallInitData through a
 * network check, permission handling and optional auto-accept into acceptCall and doAcceptCall.
 * Outgoing and click-to-dial calls are set up by startCallInitData and startCTDCallInitData, and
 * handleCallConnected builds the connected layout. A one-second scheduled task refreshes the
 * elapsed-time label until the call becomes a conference or the helper is destroyed. addListener
 * must run before notifications can arrive, and removeListener undoes it. Switching between audio
 * and video shares a ConfUIConfig flag and a timestamp to block overlapping requests.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;

import com.huawei.clpermission.CLEasyPermission;
import com.huawei.clpermission.CLPPermissionGrentListener;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.eventbus.CallReachableEvent;
import com.huawei.hwmconf.presentation.eventbus.LocalViewState;
import com.huawei.hwmconf.presentation.eventbus.NsdkEvent;
import com.huawei.hwmconf.presentation.eventbus.PermissionCancel;
import com.huawei.hwmconf.presentation.mapper.CallInfoMapper;
import com.huawei.hwmconf.presentation.model.CallInfoModel;
import com.huawei.hwmconf.presentation.util.ForegroundServiceUtil;
import com.huawei.hwmconf.presentation.util.MediaUtil;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmconf.presentation.util.PreMeetingCheck;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.presentation.view.fragment.BaseFragment;
import com.huawei.hwmconf.sdk.common.IViewDataObserver;
import com.huawei.hwmconf.sdk.model.call.entity.CallInfo;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmconf.sdk.util.BaseDateUtil;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.eventbus.ApplicationState;
import com.huawei.hwmfoundation.utils.AntiHijackingUtil;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.ConfCallNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.CallType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.VideoWndDisplayMode;
import com.huawei.hwmsdk.model.result.AcceptCallInfo;
import com.huawei.hwmsdk.model.result.AcceptCallResultInfo;
import com.huawei.hwmsdk.model.result.CallEndInfo;
import com.huawei.hwmsdk.model.result.CallRecordInfo;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.SwitchCallTypeParamInfo;
import com.huawei.hwmsdk.model.result.SwitchCallTypeResultInfo;
import com.huawei.hwrouter.audiorouter.HWAudioManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CallHelper for the UI layer and IViewDataObserver so ConfMsgHandler can push data
 * keys to viewDataChanged. One instance serves one InMeetingView from construction until destroy.
 */
public class CallHelperImpl implements CallHelper, IViewDataObserver {
    private static final String TAG = CallHelperImpl.class.getSimpleName();

    /**
     * The screen being driven. It is set in the constructor and cleared in destroy, which is why
     * most handlers check it for null before touching the UI.
     */
    private InMeetingView mInMeetingView;

    /**
     * Single-thread scheduler for the elapsed-time ticker. It is null when no ticker is running;
     * stopCallTimer shuts it down and nulls it so that startTimer can build a fresh one, because a
     * shut-down executor rejects new tasks.
     */
    private ScheduledExecutorService service;

    /**
     * Holds the call name and connected flag that are passed to InMeetingView.updateCallInfo for
     * video calls. destroy sets it to null.
     */
    private CallInfoModel callInfoModel = new CallInfoModel();

    /**
     * Wall-clock time in milliseconds of the last accepted switch-to-video request. switchToVideo
     * ignores taps within 2000 ms of it, and a failed switch resets it to 0 so the next tap is not
     * held back.
     */
    private long lastTransToVideoMs = 0;

    /**
     * Set by exit when the screen is closed so that the call can continue in a floating window.
     * destroy reads it, shows the window and clears it.
     */
    private boolean isNeedCreateFloat = false;

    /**
     * Taken from the incoming-call intent extra "is_auto_answer". When true, handleAutoAccept
     * accepts at once without asking the private config API.
     */
    private boolean mAutoAccept = false;

    public CallHelperImpl(InMeetingView meetingView) {
        this.mInMeetingView = meetingView;
    }

    /**
     * Reuses the existing executor if there is one and schedules a task that fires at once and
     * then every second. Each tick posts to ConfMsgHandler's global handler, so the label is
     * updated on that handler's thread and not on the scheduler thread.
     */
    private void startTimer() {
        if (null == service) {
            service = Executors.newScheduledThreadPool(1);
        }

        service.scheduleAtFixedRate(() -> ConfMsgHandler.getInstance().getGlobalHandler().post(() -> {
            // A tick does nothing once the view is gone or the SDK reports no active call, so a
            // late tick after the call has ended cannot write into a stale screen.
            if (mInMeetingView == null || SDK.getCallApi().getCallInfo() == null || !SDK.getCallApi().isInCall()) {
                return;
            }
            // Elapsed time is the current time in whole seconds minus the SDK start time, which is
            // treated as seconds. For example, a current time of 10,125,000 ms gives 10,125 s;
            // with a start time of 10,000 s the label shows 125 seconds in BaseDateUtil's format.
            long totalSeconds = System.currentTimeMillis() / 1000 - SDK.getCallApi().getCallInfo().getStartTime();
            mInMeetingView.setAudioCallDesc(BaseDateUtil.formatTimeFString(totalSeconds));
        }), 0, 1, TimeUnit.SECONDS);
    }

    /**
     * Routes SDK call notifications into this helper: connected builds the in-call UI, a session
     * change (audio to video or back) rebuilds the layout, and a transfer to a conference relabels
     * the toolbar.
     */
    private ConfCallNotifyCallback mConfCallNotifyCallback = new ConfCallNotifyCallback() {

        @Override
        public void onCallConnectedNotify(CallRecordInfo callRecordInfo) {
            CallHelperImpl.this.handleCallConnected();
        }

        @Override
        public void onCallSessionModifyNotify(CallType callType) {
            CallHelperImpl.this.handleCallSessionModify(callType);
        }

        @Override
        public void onCallTransToConfNotify(ConfConnectedInfo confConnectedInfo) {
            CallHelperImpl.this.handleCallTransToConfNotify();
        }
    };

    /**
     * When the call is upgraded to a conference the call timer is no longer needed, so it is
     * stopped here.
     */
    private ConfMgrNotifyCallback mConfMgrNotifyCallback = new ConfMgrNotifyCallback() {
        @Override
        public void onConfConnectedNotify(ConfConnectedInfo ConfConnectedInfo) {
            CallHelperImpl.this.stopCallTimer();
        }
    };

    /**
     * shutdown stops future runs of the periodic task; nulling the field lets the next startTimer
     * create a new executor.
     */
    private void stopCallTimer() {
        if (null != service) {
            service.shutdown();
            service = null;
        }
    }

    /**
     * Builds the connected-call UI. It stops the ringing player, marks the model as connected,
     * sets the title, starts the timer and then lays out either the video or the audio page.
     * returnCallInitData also calls it when the screen is reopened during a call.
     */
    private void handleCallConnected() {
        MediaUtil.getInstance().stopPlayer();
        if (mInMeetingView == null) {
            return;
        }
        callInfoModel.setCallConnected(true);
        updateCallInfo();
        startTimer();
        // The audio route is read once and reused below, both to decide on proximity monitoring
        // and to set the speaker button.
        AudioRouteType audioRouteType = SDK.getDeviceMgrApi().getAudioRoute();
        if (SDK.getCallApi().isVideoCall()) {
            // Posts data key 400012 to ConfMsgHandler observers before the remote window is bound.
            ConfMsgHandler.getInstance().noticeDataChange(400012, null);
            updateRemoteCallView();
            mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            mInMeetingView.setConfToolbarEnable(true);
            mInMeetingView.setToolbarVisibility(View.VISIBLE);
            mInMeetingView.enableOrientationListener(true);
            mInMeetingView.updateCameraBtn(SDK.getDeviceMgrApi().getCameraState());
            // With low video bandwidth configured, the camera button is shown but disabled.
            if (ConfUIConfig.getInstance().isLowVideoBw()) {
                mInMeetingView.setCameraBtnEnable(false);
            } else {
                mInMeetingView.setCameraBtnEnable(true);

            }
            mInMeetingView.setSpeakerBtnVisibility(View.GONE, View.VISIBLE);
        } else {
            // Audio page: phones are locked to portrait, while tablets follow the sensor, and the
            // orientation listener is turned off.
            mInMeetingView.reloadAudioCallPageMenu();
            mInMeetingView.setExitBtnVisibility(View.VISIBLE);
            mInMeetingView.setMicBtnEnable(true);
            if (LayoutUtil.isTablet(Utils.getApp())) {
                mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            mInMeetingView.enableOrientationListener(false);
            mInMeetingView.setAudioCallDesc(R.string.hwmconf_in_calling_fixed);
            mInMeetingView.setAudioCallPageVisibility(View.VISIBLE);
            mInMeetingView.setToolbarVisibility(View.GONE);
            // An encrypted audio call hides the switch-to-video and participant buttons and shows
            // the encryption banner. A plain call shows them and clears the banner with an empty
            // string.
            if (ConfUIConfig.getInstance().isEncryptCall()) {
                mInMeetingView.setTransVideoBtnVisibility(View.GONE);
                mInMeetingView.setParticipantBtnVisibility(View.GONE, false);
                mInMeetingView.showEncryptCallInfo(Utils.getResContext()
                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_audio_encryption_connected));
            } else {
                mInMeetingView.setTransVideoBtnVisibility(View.VISIBLE);
                mInMeetingView.setInviteBtnVisibility(View.VISIBLE);
                mInMeetingView.setParticipantBtnVisibility(View.VISIBLE, false);
                mInMeetingView.showEncryptCallInfo("");
            }
            // Proximity monitoring is only set up when audio is not on the loudspeaker, i.e. when
            // the phone may be held to the ear.
            if (audioRouteType != AudioRouteType.AUDIO_ROUTE_SPEAK) {
                mInMeetingView.configProximityMonitoring();
            }
        }
        mInMeetingView.setShareBtnVisibility(View.GONE);
        // The mic button is passed the negation of the device mic state.
        mInMeetingView.updateMicBtn(!SDK.getDeviceMgrApi().getMicState());
        mInMeetingView.updateSpeakerBtn(audioRouteType);

        // Click-to-dial calls also hide the CTD-specific menu once connected.
        if (SDK.getCallApi().isCTDCall()) {
            mInMeetingView.hideCTDMenu();
        }
    }

    /**
     * Video calls store the peer name in callInfoModel and push the whole model; audio calls only
     * set the audio page title. Both paths read the name from ConfUIConfig's call record model and
     * expect it to be present.
     */
    private void updateCallInfo() {
        if (SDK.getCallApi().isVideoCall()) {
            callInfoModel.setCallName(ConfUIConfig.getInstance().getCallRecordModel().getName());
            mInMeetingView.updateCallInfo(callInfoModel);
        } else {
            mInMeetingView.setAudioCallTitle(ConfUIConfig.getInstance().getCallRecordModel().getName());
        }
    }

    /**
     * Binds the SDK's remote-call render index to video window 0 in auto-adapt mode.
     */
    private void updateRemoteCallView() {
        int index = RenderManager.getIns().getRemoteCallIndex();
        RenderManager.getIns().updateVideoWindow(0, index,
                VideoWndDisplayMode.VIDEO_WND_DISPLAY_AUTO_ADAPT);
    }

    /**
     * After the call becomes a conference, the participant button image and text and the leave
     * button text switch to their conference forms before the view is told to change its UI.
     */
    private void handleCallTransToConfNotify() {
        HCLog.i(TAG, " handleCallTransToConfNotify ");
        if (mInMeetingView != null) {
            mInMeetingView.setParticipantBtnImg(R.drawable.hwmconf_toolbar_btn_participant);
            mInMeetingView.setParticipantBtnText(Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_participant_str));
            mInMeetingView.setLeaveBtnText(Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_topbar_btn_leave));
            mInMeetingView.transCallToConfUI();
        }
    }

    @Override
    public void handleCallEnded(CallEndInfo callEndInfo) {
        HCLog.i(TAG, " handleCallEnded ");
        ConfUIConfig.getInstance().setEncryptCall(false);
        if (mInMeetingView != null) {
            mInMeetingView.showEncryptCallInfo("");
            // A missing end info, or an end that was not caused by a busy peer, leaves the screen
            // without a toast.
            if (callEndInfo == null || !callEndInfo.getIsPeerEndBusy()) {
                ConfUI.getInstance().getConfDifferenceHandle().goRouteAfterCallEnded(mInMeetingView, 0);
            } else {
                String toastStr;
                // The toast text is chosen by the SDK reason code: 603 decline shows the
                // callee-busy string, 486 busy-here shows the callee-talking string, and any other
                // code shows the callee-not-online string. The toast lasts 3000 ms.
                if (callEndInfo.getErrorCode() == SDKERR.SDK_CALL_REASON_CODE_603_DECLINE) {
                    toastStr = Utils.getResContext()
                            .getString(com.huawei.cloudlink.permission.R.string.hwmconf_callee_busy);
                } else if (callEndInfo.getErrorCode() == SDKERR.SDK_CALL_REASON_CODE_486_BUSYHERE) {
                    toastStr = Utils.getResContext()
                            .getString(com.huawei.cloudlink.permission.R.string.hwmconf_callee_talking);
                } else {
                    toastStr = Utils.getResContext()
                            .getString(com.huawei.cloudlink.permission.R.string.hwmconf_callee_not_online);
                }
                ToastBuilder.getInstance().setmContextReference(Utils.getApp()).setmText(toastStr).setmDuration(3000)
                        .showToast();
                ConfUI.getInstance().getConfDifferenceHandle().goRouteAfterCallEnded(mInMeetingView, 0);
            }

        }
    }

    /**
     * Runs when the SDK reports that the media type changed. IP_VIDEO builds the video layout; any
     * other type builds the audio layout. The timer is restarted in both cases.
     */
    private void handleCallSessionModify(CallType callType) {
        HCLog.i(TAG, " handleCallSessionModify callType: " + callType);
        if (mInMeetingView == null) {
            return;
        }
        updateCallInfo();
        startTimer();
        if (callType == CallType.IP_VIDEO) {
            mInMeetingView.reloadToolbarMenu();
            ConfMsgHandler.getInstance().noticeDataChange(400012, null);
            mInMeetingView.setSpeakerBtnVisibility(View.GONE, View.VISIBLE);
            mInMeetingView.setToolbarVisibility(View.VISIBLE);
            mInMeetingView.setConfToolbarEnable(true);
            mInMeetingView.switchOnlyLargeVideo();
            mInMeetingView.setAudioCallPageVisibility(View.GONE);
            mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            mInMeetingView.enableOrientationListener(true);
            // In video the phone is not held to the ear, so proximity monitoring is removed.
            mInMeetingView.unRegisterProximityMonitoring();
        } else {
            mInMeetingView.setPopupDialogHidden();
            mInMeetingView.reloadAudioCallPageMenu();
            if (LayoutUtil.isTablet(Utils.getApp())) {
                mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            mInMeetingView.enableOrientationListener(false);
            mInMeetingView.setToolbarVisibility(View.GONE);
            mInMeetingView.setAudioCallPageVisibility(View.VISIBLE);
            mInMeetingView.setTransVideoBtnVisibility(View.VISIBLE);
            mInMeetingView.setInviteBtnVisibility(View.VISIBLE);
            // Leaving video: any open popup is hidden and the video page is cleared before the
            // audio page is shown.
            mInMeetingView.clearVideoPage();

            // The route is read once here; the speaker and mic buttons at the end read the route
            // again, after any changeSpeaker call has been made.
            boolean isSpeaker = SDK.getDeviceMgrApi().getAudioRoute() == AudioRouteType.AUDIO_ROUTE_SPEAK;
            if (!isSpeaker) {
                mInMeetingView.configProximityMonitoring();
            }
            // If the call has dropped to audio while audio still goes to the loudspeaker,
            // changeSpeaker is called on the view.
            if (!SDK.getCallApi().isVideoCall() && isSpeaker) {
                mInMeetingView.changeSpeaker();
            }
        }
        mInMeetingView.setShareBtnVisibility(View.GONE);
        mInMeetingView.updateMicBtn(!SDK.getDeviceMgrApi().getMicState());
        mInMeetingView.updateSpeakerBtn(SDK.getDeviceMgrApi().getAudioRoute());
    }

    @Override
    public void addListener() {
        HCLog.i(TAG, " addListener " + this);
        SDK.getCallApi().addCallNotifyCallback(mConfCallNotifyCallback);
        SDK.getConfMgrApi().addConfMgrNotifyCallback(mConfMgrNotifyCallback);
        registerListenerService();
        EventBus.getDefault().register(this);
    }

    @Override
    public void removeListener() {
        HCLog.i(TAG, " removeListener " + this);
        SDK.getCallApi().removeCallNotifyCallback(mConfCallNotifyCallback);
        SDK.getConfMgrApi().removeConfMgrNotifyCallback(mConfMgrNotifyCallback);
        unRegisterListenService();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void acceptCall(boolean isVideo) {
        HCLog.i(TAG, " acceptCall isVideo: " + isVideo);
        if (!SDK.getCallApi().isInCall()) {
            HCLog.e(TAG, " acceptCall call is not exist ");
            ConfUI.getInstance().getConfDifferenceHandle().goRouteAfterCallEnded(mInMeetingView, 0);
            return;
        }
        String permission = "AUDIO_AND_CAMERA_PERMISSION";
        if (!isVideo) {
            permission = "AUDIO_PERMISSION";
        }
        if (mInMeetingView != null) {
            PermissionUtil.checkAndRequestPermission(mInMeetingView.getActivity(), permission, false,
                    new CLPPermissionGrentListener() {
                        @Override
                        public void onGrant() {
                            doAcceptCall(isVideo);
                        }

                        @Override
                        public void onDeny() {
                            boolean isNotHint = CLEasyPermission.shouldShowRationalDialog(mInMeetingView.getActivity(),
                                    Manifest.permission.RECORD_AUDIO);
                            boolean hasPermission = PermissionUtil.hasPermission("AUDIO_PERMISSION");
                            if (isNotHint || hasPermission) {
                                if (!hasPermission) {
                                    rejectCall();
                                    HCLog.i(TAG, "reject mic permission");
                                } else {
                                    doAcceptCall(isVideo);
                                }

                            } else {
                                HCLog.i(TAG, "mic permission not notify");
                            }
                        }
                    });

        } else {
            HCLog.e(TAG, " acceptCall mInMeetingView is null ");
        }
    }

    /**
     * Accepts with camera and mic on, and with video as asked. The ringing player is stopped right
     * after the request is issued, without waiting for the SDK result.
     */
    public void doAcceptCall(boolean isVideo) {
        AcceptCallInfo acceptCallInfo = new AcceptCallInfo().setIsCamOn(true)
                .setIsMicOn(true)
                .setIsVideo(isVideo);
        SDK.getCallApi().acceptCall(acceptCallInfo, new SdkCallback<AcceptCallResultInfo>() {
            @Override
            public void onSuccess(AcceptCallResultInfo result) {
                HCLog.i(TAG, " acceptCall Success ");
                if (null != mInMeetingView) {
                    mInMeetingView.setIncomingPageVisibility(View.GONE);
                    boolean isSpeaker;
                    boolean isSwitch;
                    // isSpeaker means audio currently goes to the loudspeaker; isSwitch means a
                    // Bluetooth or wired headset is connected.
                    if (SDK.getDeviceMgrApi().getAudioRoute() == AudioRouteType.AUDIO_ROUTE_SPEAK) {
                        isSpeaker = true;
                    } else {
                        isSpeaker = false;
                    }
                    if (HWAudioManager.getInstance().isBluetoothHeadSetConnected()
                            || HWAudioManager.getInstance().isWireHeadSetConnected()) {
                        isSwitch = true;
                    } else {
                        isSwitch = false;
                    }
                    if (isVideo) {
                        mInMeetingView.setSpeakerBtnVisibility(View.GONE, View.VISIBLE);
                        mInMeetingView.switchOnlyLargeVideo();
                        mInMeetingView.setToolbarVisibility(View.VISIBLE);
                        mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        mInMeetingView.setConfToolbarEnable(false);
                        mInMeetingView.enableOrientationListener(true);
                        HCLog.i(TAG, "is video call, isSpeaker:" + isSpeaker);
                        // For video the loudspeaker is kept unless a headset is connected, in
                        // which case the route is changed away from the speaker.
                        if (isSwitch && isSpeaker) {
                            SDK.getDeviceMgrApi().changeAudioRouter();
                            HCLog.i(TAG, "is video call need switch");
                        }
                    } else {
                        mInMeetingView.reloadAudioCallPageMenu();
                        if (LayoutUtil.isTablet(Utils.getApp())) {
                            mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        } else {
                            mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        mInMeetingView.enableOrientationListener(false);
                        mInMeetingView.setAudioCallPageVisibility(View.VISIBLE);
                        mInMeetingView.setToolbarVisibility(View.GONE);
                        if (ConfUIConfig.getInstance().getCallRecordModel() != null) {
                            mInMeetingView.setAudioCallTitle(
                                    ConfUIConfig.getInstance().getCallRecordModel().getName());
                        }
                        HCLog.i(TAG, "is audio call, isSpeaker:" + isSpeaker);
                        // For audio on the loudspeaker, phones always change route, while tablets
                        // change only with a headset. For example, a tablet on the speaker with no
                        // headset stays on the speaker.
                        if (isSpeaker) {
                            // 平板未插任何耳机不需要切换至听筒
                            if (!LayoutUtil.isTablet(Utils.getApp()) || isSwitch) {
                                SDK.getDeviceMgrApi().changeAudioRouter();
                                HCLog.i(TAG, "is audio call need switch to handset");
                            }
                        }
                    }

                    // The speaker button is refreshed after any route change above so that it
                    // shows the resulting route.
                    mInMeetingView.updateSpeakerBtn(SDK.getDeviceMgrApi().getAudioRoute());
                    mInMeetingView.setShareBtnVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(SDKERR errorCode) {
            }
        });
        MediaUtil.getInstance().stopPlayer();
    }

    @Override
    public void rejectCall() {
        HCLog.i(TAG, " rejectCall ");
        if (!SDK.getCallApi().isInCall()) {
            ConfUI.getInstance().getConfDifferenceHandle().goRouteAfterCallEnded(mInMeetingView, 0);
            return;
        }
        SDK.getCallApi().endCall(new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                HCLog.i(TAG, "rejectCall onSuccess");
            }

            @Override
            public void onFailed(SDKERR errorCode) {
                HCLog.i(TAG, "rejectCall onFailed:" + errorCode);
            }
        });
        if (null != mInMeetingView) {
            ConfUI.getInstance().getConfDifferenceHandle().goRouteAfterCallEnded(mInMeetingView, 0);
        }
        MediaUtil.getInstance().stopPlayer();
        // The call record is read from the SDK after the end request was issued and is marked with
        // miss reason 1, not successful and call state 2 before it is handed to afterCallEnded.
        CallInfo callInfo = CallInfoMapper.transCallRecordInfoToCallInfo(SDK.getCallApi().getCallInfo());
        callInfo.setMissReason(1);
        callInfo.setCallSuccess(false);
        callInfo.setCallState(2);
        ConfUI.getInstance().getInMeetingDifferenceHandle().afterCallEnded(callInfo);
    }

    @Override
    public void endCall() {
        if (mInMeetingView == null) {
            HCLog.e(TAG, " onClickLeaveCall mInMeetingView is null ");
            return;
        }
        ConfUIConfig.getInstance().setEncryptCall(false);
        ConfUIConfig.getInstance().setCanAddVideoRequest(true);
        MediaUtil.getInstance().stopPlayer();
        SDK.getCallApi().endCall(new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                HCLog.i(TAG, "endCall onSuccess");
            }

            @Override
            public void onFailed(SDKERR errorCode) {
                HCLog.i(TAG, "endCall onFailed: " + errorCode);
            }
        });

        // The record passed to afterCallEnded gets call state 2 but, unlike rejectCall, no miss
        // reason or success flag.
        CallInfo callInfo = CallInfoMapper.transCallRecordInfoToCallInfo(SDK.getCallApi().getCallInfo());
        callInfo.setCallState(2);
        ConfUI.getInstance().getInMeetingDifferenceHandle().afterCallEnded(callInfo);
        // The foreground service is stopped and the current-call flag is cleared before the screen
        // routes away.
        ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);

        ConfUI.getInstance().getInMeetingDifferenceHandle().setCurrentCallState(false);
        if (null != mInMeetingView) {
            ConfUI.getInstance().getConfDifferenceHandle().goRouteAfterCallEnded(mInMeetingView, 0);
        }
    }

    /**
     * Moves the renderer's hidden local SurfaceView into the view's container, removing the old
     * one first. When isAdd is false only the checks run and nothing is changed.
     */
    private void handleRefreshLocalView(boolean isAdd) {
        HCLog.i(TAG, " call handleRefreshLocalView isAdd: " + isAdd);
        if (mInMeetingView == null) {
            HCLog.e(TAG, " mInMeetingView or mInMeetingHelper is null ");
            return;
        }

        SurfaceView localHideVV = RenderManager.getIns().getLocalHideView();
        if (localHideVV == null) {
            HCLog.e(TAG, " localHideVV is null ");
            return;
        }
        if (isAdd) {
            mInMeetingView.removeLocalVideoHideView();
            LayoutUtil.addViewToContain(localHideVV, mInMeetingView.getLocalVideoHideView());
        }
    }

    /**
     * Rebinds the remote render index to window 0, but only while a call is active. It is reached
     * through data key 400005.
     */
    private void handleRefreshRemoteView() {
        HCLog.i(TAG, " call handleRefreshRemoteView ");
        if (SDK.getCallApi().isInCall()) {
            int index = RenderManager.getIns().getRemoteCallIndex();
            RenderManager.getIns().updateVideoWindow(0, index,
                    VideoWndDisplayMode.VIDEO_WND_DISPLAY_AUTO_ADAPT);
        }
    }

    @Override
    public void switchToVideo() {
        if ((System.currentTimeMillis() - lastTransToVideoMs <= 2 * 1000)
                || !ConfUIConfig.getInstance().isCanAddVideoRequest()) {
            return;
        }
        // The network check result is observed on the main thread so that the handler can touch
        // the UI and permissions.
        PreMeetingCheck.getInstance().checkNetworkTypeV1(mInMeetingView.getActivity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleSwitchToVideo(result),
                        throwable -> HCLog.e(TAG, throwable.toString()));
    }

    /**
     * Acts only when the network check returned true. It closes the request flag and stamps the
     * time before asking for the camera, so a second tap during the permission prompt is rejected.
     */
    private void handleSwitchToVideo(Boolean result) {
        if (result) {
            ConfUIConfig.getInstance().setCanAddVideoRequest(false);
            lastTransToVideoMs = System.currentTimeMillis();
            PermissionUtil.checkAndRequestPermission(
                    mInMeetingView.getActivity(), "CAMERA_PERMISSION",
                    new CLPPermissionGrentListener() {
                        @Override
                        public void onGrant() {
                            // The switch keeps the current camera and mic states.
                            SwitchCallTypeParamInfo switchCallTypeParamInfo
                                    = new SwitchCallTypeParamInfo()
                                    .setIsCamOn(SDK.getDeviceMgrApi().getCameraState())
                                    .setIsMicOn(SDK.getDeviceMgrApi().getMicState());
                            SDK.getCallApi().switchCallType(switchCallTypeParamInfo,
                                    new SdkCallback<SwitchCallTypeResultInfo>() {
                                        @Override
                                        public void onSuccess(SwitchCallTypeResultInfo result) {
                                            CallHelperImpl.this.switchCallTypeSuccess();
                                        }
                                        @Override
                                        public void onFailed(SDKERR errorCode) {
                                            CallHelperImpl.this.switchCallTypeFailed(errorCode);
                                        }
                                    });
                        }

                        @Override
                        public void onDeny() {
                            // On camera denial the flag is reopened but the timestamp stays, so
                            // the 2000 ms wait still applies.
                            ConfUIConfig.getInstance().setCanAddVideoRequest(true);
                        }
                    });
        }
    }

    /**
     * Reopens video requests once the SDK accepted the switch.
     */
    private void switchCallTypeSuccess() {
        HCLog.i(TAG, " switchCallTypeSuccess ");
        ConfUIConfig.getInstance().setCanAddVideoRequest(true);
    }

    /**
     * Reopens requests, resets the timestamp to 0 so that a retry is not held back, and shows a
     * centred 2000 ms toast if the view is still there.
     */
    private void switchCallTypeFailed(SDKERR errorCode) {
        HCLog.i(TAG, " switchCallTypeFailed retCode: " + errorCode);
        ConfUIConfig.getInstance().setCanAddVideoRequest(true);
        lastTransToVideoMs = 0;
        if (mInMeetingView != null) {
            mInMeetingView.showToast(Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_switch_to_video_rejected_tip), 2000,
                    Gravity.CENTER);
        }
    }

    @Override
    public void switchToAudio() {
        PreMeetingCheck.getInstance().checkNetworkTypeV1(mInMeetingView.getActivity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleSwitchToAudio(result),
                        throwable -> HCLog.e(TAG, throwable.toString()));
    }

    /**
     * The camera is reported as on only when camera permission is granted and the device camera is
     * on; otherwise false is sent. The same success and failure handlers as for video are used.
     */
    private void handleSwitchToAudio(Boolean result) {
        if (result) {
            boolean isAutoOpenCamera = false;
            if (PermissionUtil.hasPermission("CAMERA_PERMISSION")) {
                isAutoOpenCamera = SDK.getDeviceMgrApi().getCameraState();
            }

            SwitchCallTypeParamInfo switchCallTypeParamInfo = new SwitchCallTypeParamInfo().setIsCamOn(isAutoOpenCamera)
                    .setIsMicOn(SDK.getDeviceMgrApi().getMicState());
            SDK.getCallApi().switchCallType(switchCallTypeParamInfo,
                    new SdkCallback<SwitchCallTypeResultInfo>() {
                        @Override
                        public void onSuccess(SwitchCallTypeResultInfo result) {
                            switchCallTypeSuccess();
                        }

                        @Override
                        public void onFailed(SDKERR errorCode) {
                            switchCallTypeFailed(errorCode);
                        }
                    });
        }
    }

    @Override
    public void showFloatWindow() {
    }

    @Override
    public void incomingCallInitData(Intent intent) {
        ForegroundServiceUtil.stopForegroundService(Utils.getApp(), true);
        if (mInMeetingView == null) {
            return;
        }
        // A call that ended before the page opened sends the user away and silences the ringing.
        if (!SDK.getCallApi().isInCall()) {
            ConfUI.getInstance().getConfDifferenceHandle().goRouteAfterCallEnded(mInMeetingView, 0);
            MediaUtil.getInstance().stopPlayer();
            return;
        }
        if (intent == null) {
            return;
        }
        // Extras default to a video call, an empty caller name and no auto-answer when they are
        // missing.
        boolean isVideo = intent.getBooleanExtra("isVideo", true);
        String name = intent.getStringExtra("subject");
        if (name == null) {
            name = "";
        }

        mAutoAccept = intent.getBooleanExtra("is_auto_answer", false);

        mInMeetingView.setIncomingPageVisibility(View.VISIBLE);
        mInMeetingView.setToolbarVisibility(View.GONE);
        String desc = Utils.getResContext().getString(isVideo
                ? com.huawei.cloudlink.permission.R.string.hwmconf_incoming_video_call_desc
                : com.huawei.cloudlink.permission.R.string.hwmconf_incoming_audio_call_desc);

        mInMeetingView.setIncomingPage(name, desc, isVideo, true, false);

        // After the page is shown a network check runs: a false result rejects the call, and a
        // true result moves on to the permission step.
        PreMeetingCheck.getInstance().checkNetworkTypeV1(mInMeetingView.getActivity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (!result) {
                        rejectCall();
                    } else {
                        handleRequirePermissions(isVideo);
                    }
                }, throwable -> HCLog.e(TAG, throwable.toString()));
    }

    /**
     * When AntiHijackingUtil.isReflectScreen returns false, the call goes straight to the
     * auto-accept step. Otherwise no auto-accept happens here; instead, if a needed permission is
     * missing, a dialog explains it.
     */
    private void handleRequirePermissions(boolean isVideo) {
        if (mInMeetingView == null) {
            HCLog.e(TAG, "request permission meetingview is null");
            return;
        }

        if (!AntiHijackingUtil.isReflectScreen(Utils.getApp())) {
            handleAutoAccept(isVideo);
            return;
        }
        Activity activity = mInMeetingView.getActivity();
        if (activity == null || activity.isDestroyed()) {
            HCLog.e(TAG, "request permission activity not running");
            return;
        }

        String message = "";
        // Microphone is checked first; the camera is checked only for video calls. If both are
        // already granted, no message is built and the method returns without accepting.
        if (!PermissionUtil.hasPermission("AUDIO_PERMISSION")) {
            message = Utils.getResContext().getString(R.string.hwmconf_permission_call_audio);
        } else if (isVideo && !PermissionUtil.hasPermission("CAMERA_PERMISSION")) {
            message = Utils.getResContext().getString(R.string.hwmconf_permission_call_camera);
        } else {
            HCLog.d(TAG, "request permission running else");
        }

        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Cancel rejects the call; confirm opens the app's system details page so the user can
        // grant the permission.
        ConfUI.getInstance().getiBaseDailogHandle().twoButtonAlertDialog(null, message,
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_cancel_text),
                (dialog, buttonType, which) -> {
                    dialog.dismiss();
                    rejectCall();
                }, Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_confirm),
                (dialog, buttonType, which) -> {
                            dialog.dismiss();
                            DeviceUtil.showInstalledAppDetails(activity, activity.getPackageName());
                        },
                activity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscriberPermissionCancel(PermissionCancel permissionCancel) {
        if (SDK.getCallApi().isInCall() && !SDK.getCallApi().isCallConnected()) {
            boolean isCancel = permissionCancel.isCancelPermission();
            if (isCancel) {
                rejectCall();
            }
        }
    }

    /**
     * The intent flag accepts at once via the global handler. Otherwise the private config is
     * queried asynchronously and, if it says true, acceptCall runs after 500 ms. In both cases
     * acceptCall still runs the permission flow.
     */
    private void handleAutoAccept(boolean isVideo) {
        if (mAutoAccept) {
            ConfMsgHandler.getInstance().getGlobalHandler().post(() -> acceptCall(isVideo));
        } else {
            HWMBizSdk.getPrivateConfigApi().isAutoAccept()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result) {
                            ConfMsgHandler.getInstance().getGlobalHandler().postDelayed(()
                                    -> acceptCall(isVideo), 500);
                        }
                    }, throwable -> HCLog.e(TAG, throwable.toString()));
        }
    }

    @Override
    public void returnCallInitData(Intent intent) {
        if (mInMeetingView != null && SDK.getCallApi().isVideoCall()) {
            SurfaceView localHideVV = RenderManager.getIns().getLocalHideView();
            if (localHideVV != null) {
                mInMeetingView.removeLocalVideoHideView();
                LayoutUtil.addViewToContain(localHideVV, mInMeetingView.getLocalVideoHideView());
            }
            mInMeetingView.switchOnlyLargeVideo();
        }
        handleCallConnected();
    }

    @Override
    public void exit() {
        if (!SDK.getCallApi().isCallConnected()) {
            HCLog.e(TAG, " exit call is not connected ");
            return;
        }

        if (mInMeetingView == null) {
            HCLog.e(TAG, " exit mInMeetingView is null ");
            return;
        }
        if (!FloatWindowsManager.getInstance().checkPermission(Utils.getApp())) {
            if (mInMeetingView != null) {
                mInMeetingView.showBaseDialog(Utils.getResContext()
                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_apply_folat_win_permission_tip),
                        Utils.getResContext()
                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str),
                        (dialog, which, v) -> {
                            FloatWindowsManager.getInstance().applyPermission(mInMeetingView.getActivity(), Constants.REQUEST_FLOAT_WINDOW_VIDEO);
                            dialog.dismiss();
                        });
            }
            return;
        }

        // The flag makes destroy show the floating window after the screen finishes.
        isNeedCreateFloat = true;
        mInMeetingView.finishOrGoHome();
    }

    @Override
    public void onBackPressed() {
        if (!SDK.getCallApi().isCallConnected()) {
            return;
        }

        exit();
    }

    @Override
    public void startCallInitData(Intent intent) {
        if (mInMeetingView == null) {
            return;
        }
        if (intent == null) {
            return;
        }
        boolean isVideo = intent.getBooleanExtra("isVideo", true);
        String name = intent.getStringExtra("subject");
        if (name == null) {
            return;
        }
        // The model is marked as not connected so that the view shows the pre-connect state.
        callInfoModel.setCallConnected(false);
        if (isVideo) {
            mInMeetingView.setSpeakerBtnVisibility(View.GONE, View.VISIBLE);
            callInfoModel.setCallName(name);
            mInMeetingView.updateCallInfo(callInfoModel);
            mInMeetingView.switchOnlyLargeVideo();
            mInMeetingView.setConfToolbarEnable(false);
            mInMeetingView.setSpeakerBtnEnable(true);
        } else {
            mInMeetingView.setExitBtnVisibility(View.GONE);
            mInMeetingView.setAudioCallTitle(name);
            mInMeetingView.setToolbarVisibility(View.GONE);
            mInMeetingView.setAudioCallDesc(R.string.hwmconf_ctd_calling);
            mInMeetingView.setAudioCallPageVisibility(View.VISIBLE);
            // Before the audio call connects, the exit button and participant button are hidden
            // and the mic button is disabled; handleCallConnected turns them back on.
            mInMeetingView.setMicBtnEnable(false);
            mInMeetingView.setParticipantBtnVisibility(View.GONE, false);
            if (ConfUIConfig.getInstance().isEncryptCall()) {
                mInMeetingView.showEncryptCallInfo(Utils.getResContext()
                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_audio_encryption_calling));
            } else {
                mInMeetingView.showEncryptCallInfo("");
            }
            // On tablets the view's changeSpeaker is called for outgoing audio calls.
            if (LayoutUtil.isTablet(Utils.getApp())) {
                mInMeetingView.changeSpeaker();
            }
        }

        mInMeetingView.setShareBtnVisibility(View.GONE);
    }

    @Override
    public void startCTDCallInitData(Intent intent) {
        if (intent == null) {
            return;
        }
        if (mInMeetingView == null) {
            return;
        }
        String subject = intent.getStringExtra("subject");
        if (subject != null) {
            mInMeetingView.setAudioCallTitle(subject);
            mInMeetingView.setAudioCallTitle(subject);
        }

        mInMeetingView.setAudioCallPageVisibility(View.VISIBLE);
        mInMeetingView.setQosVisibility(View.GONE);
        mInMeetingView.setQosImgVisibility(View.GONE);
        mInMeetingView.setAudioCallDescVisibility(View.VISIBLE);
        mInMeetingView.setAudioCallDesc(com.huawei.cloudlink.permission.R.string.hwmconf_ctd_calling);
        mInMeetingView.setConfAudioCallToolBarVisibility(View.GONE);
        mInMeetingView.setConfHangUpBtnVisibility(View.GONE);
        mInMeetingView.setConfCtdHintVisibility(View.VISIBLE);
        String number = intent.getStringExtra("ctdNumber");
        if (number != null) {
            mInMeetingView.setConfCtdNumberHint(number);
        }

        mInMeetingView.setShareBtnVisibility(View.GONE);
        mInMeetingView.setConfToolbarEnable(false);
        mInMeetingView.setTransVideoBtnVisibility(View.GONE);
        mInMeetingView.setExitBtnVisibility(View.GONE);
        // After 3000 ms the view is told to end the CTD page if it still exists. new Handler()
        // binds to the calling thread's Looper, so this must be called on a thread that has one,
        // such as the main thread.
        new Handler().postDelayed(() -> {
            if (mInMeetingView != null) {
                mInMeetingView.endCtd();
            }
        }, 3000L);
    }

    @Override
    public void registerListenerService() {
        HCLog.i(TAG, " registerListenerService " + this);
        ConfMsgHandler.getInstance().registerObserver(400005, this);
        ConfMsgHandler.getInstance().registerObserver(400004, this);
    }

    @Override
    public void unRegisterListenService() {
        HCLog.i(TAG, " unRegisterListenService " + this);
        ConfMsgHandler.getInstance().unregisterDataChangeListenerObj(this);
    }

    @Override
    public void destroy() {
        stopCallTimer();

        if (isNeedCreateFloat) {
            FloatWindowsManager.getInstance().showFloatWindow();
            isNeedCreateFloat = false;
        } else {
            HCLog.i(TAG, "not NeedCreateFloat");
        }

        mInMeetingView = null;
        callInfoModel = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeApplicationState(ApplicationState state) {
        if (!SDK.getCallApi().isCallConnected()) {
            return;
        }

        HCLog.i(TAG, " subscribeApplicationState " + state.getState());
        if (state.getState() == ApplicationState.State.BACKGROUND) {
            handleEnterBackground();
        } else {
            handleEnterForeground();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subscribeLocalVideoState(LocalViewState event) {
        HCLog.i(TAG, " subscribeLocalVideoState isAdd: " + event.isAdd());
        handleRefreshLocalView(event.isAdd());
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscriberNsdkEvent(NsdkEvent event) {
        if (event.getEncrypVoipState() == 0) {
            ConfUIConfig.getInstance().setEncryptCall(true);
            if (mInMeetingView != null) {
                mInMeetingView.showEncryptCallInfo(Utils.getResContext()
                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_audio_encryption_connected));
                mInMeetingView.setParticipantBtnVisibility(View.GONE, false);
                mInMeetingView.setTransVideoBtnVisibility(View.GONE);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subscriberCallReachableEvent(CallReachableEvent callReachableEvent) {
        if (!callReachableEvent.isReachable()) {
            ConfMsgHandler.getInstance().getGlobalHandler().postDelayed(() -> {
                if (SDK.getCallApi().isVideoCall()) {
                    ToastBuilder.getInstance().setmContextReference(Utils.getApp())
                            .setmText(Utils.getResContext()
                                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_call_unreachable))
                            .setmDuration(3000)
                            .showToast();
                } else {
                    if (mInMeetingView != null) {
                        mInMeetingView.setAudioCallDescVisibility(View.VISIBLE);
                        mInMeetingView.setAudioCallDesc(
                                com.huawei.cloudlink.permission.R.string.hwmconf_call_unreachable);
                    }
                }
            }, 1000);
            ConfMsgHandler.getInstance().getGlobalHandler().postDelayed(() -> {
                if (SDK.getCallApi().isInCall()) {
                    endCall();
                }
            }, 4000);
        }

        EventBus.getDefault().removeStickyEvent(callReachableEvent);
    }

    /**
     * Set when the app went to the background with overlay permission granted, and consumed by
     * handleEnterForeground so that the view is restored only once.
     */
    private boolean isNeedRestoreView = false;

    /**
     * Without overlay permission nothing is done and no restore is scheduled. With it, the local
     * hidden view is re-attached for background rendering.
     */
    private void handleEnterBackground() {
        HCLog.i(TAG, " handleEnterBackground ");
        if (!FloatWindowsManager.getInstance().checkPermission(Utils.getApp())) {
            return;
        }
        isNeedRestoreView = true;
        handleRefreshLocalView(true);
    }

    /**
     * Restores the video layout only for a video call that went to the background with the restore
     * flag set. The flag is cleared before the fragment lookup, so a missing fragment also drops
     * the restore.
     */
    private void handleEnterForeground() {
        HCLog.i(TAG, " handleEnterForeground ");
        if (!SDK.getCallApi().isVideoCall()) {
            return;
        }
        if (mInMeetingView == null) {
            return;
        }
        if (!isNeedRestoreView) {
            return;
        }
        isNeedRestoreView = false;
        BaseFragment curFragment = mInMeetingView.getCurrentFragment();
        if (curFragment == null) {
            Log.e(TAG, " handleEnterForeground curFragment is null ");
            return;
        }

        // Rendering is switched off with controlRender(1, false) while the fragment restores its
        // views and the local view is re-attached, then switched back on.
        RenderManager.getIns().controlRender(1, false);
        curFragment.restoreView();
        handleRefreshLocalView(true);
        RenderManager.getIns().controlRender(1, true);
    }

    @Override
    public void viewDataChanged(int indKey, Object obj) {
        if (indKey == 400005) {
            handleRefreshRemoteView();
        } else {
            HCLog.e(TAG, "viewDataChanged, may miss handle this msg, indKey is " + indKey);
        }
    }
}
