/*
 * Drives the in-meeting screen by turning conference SDK notifications, EventBus events and user
 * actions into InMeetingView updates and SDK requests such as accept, reject, leave, end, mute,
 * hands-up, recording and watch. addListener registers three SDK callback objects, a
 * ConfMsgHandler observer and EventBus, and removeListener undoes each of them; the callbacks
 * forward to handle* methods that read live state from the SDK. An *InitData method sets up the
 * view for how the screen was opened, and handleConfConnected completes it after connection.
 * Role-specific work goes to ConfRoleStrategyFactory's strategy. destroy() stops timers, may show
 * a float window and nulls the view, so asynchronous paths null-check it.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;

import com.huawei.clpermission.CLEasyPermission;
import com.huawei.clpermission.CLPPermissionGrentListener;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialog;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.adapter.VideoPageAdapter;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.constant.LanguageManager;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.eventbus.DataShareState;
import com.huawei.hwmconf.presentation.eventbus.GoRouteOtherActivityNotify;
import com.huawei.hwmconf.presentation.eventbus.JoinConfFailedState;
import com.huawei.hwmconf.presentation.eventbus.LeaveOrEndConfActivelyState;
import com.huawei.hwmconf.presentation.eventbus.PermissionCancel;
import com.huawei.hwmconf.presentation.hicar.HiCarInMeetingActivity;
import com.huawei.hwmconf.presentation.model.LanguageModel;
import com.huawei.hwmconf.presentation.model.WatchInfoModel;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.ForegroundServiceUtil;
import com.huawei.hwmconf.presentation.util.MediaUtil;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmconf.presentation.util.PreMeetingCheck;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.activity.ParticipantActivity;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.presentation.view.fragment.DataFragment;
import com.huawei.hwmconf.presentation.view.fragment.LargeVideoFragment;
import com.huawei.hwmconf.presentation.view.fragment.WaitingRoomFragment;
import com.huawei.hwmconf.sdk.common.IViewDataObserver;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfType;
import com.huawei.hwmconf.sdk.model.conf.entity.GeneralWatchItemParamEx;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.eventbus.ApplicationState;
import com.huawei.hwmfoundation.utils.AntiHijackingUtil;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.ConfCtrlNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.AudienceLayoutType;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.CloudRecordState;
import com.huawei.hwmsdk.enums.CloudRecordType;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.ConfSupportLanguageType;
import com.huawei.hwmsdk.enums.DeviceOrient;
import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.enums.GeneralWatchType;
import com.huawei.hwmsdk.enums.LeaveConfMode;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.SwitchRoleStatusType;
import com.huawei.hwmsdk.model.param.AcceptConfParam;
import com.huawei.hwmsdk.model.result.AcceptConfResultInfo;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.BroadcastInfo;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.huawei.hwmsdk.model.result.ConfHandupInfo;
import com.huawei.hwmsdk.model.result.ConfSpeaker;
import com.huawei.hwmsdk.model.result.InterpreInfo;
import com.huawei.hwmsdk.model.result.LocalRecordInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.RollCallInfo;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;
import com.huawei.hwmsdk.model.result.SpeakerList;
import com.huawei.hwmsdk.model.result.SwitchRoleInfo;
import com.huawei.hwmsdk.model.result.UploadKeyLogInfo;
import com.huawei.hwmsdk.model.result.WaitingRoomInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ConfHelper for calls coming from the view and IViewDataObserver for data pushed
 * through ConfMsgHandler under key 400011, the only key registered in registerListenerService.
 */
public class ConfHelperImpl implements ConfHelper, IViewDataObserver {
    static final String TAG = ConfHelperImpl.class.getSimpleName();
    /**
     * Media type assumed when the screen was set up. Each *InitData method except
     * anonymousJoinConfInitData stores its video flag here, and handleConfConnected compares it
     * with the connected meeting's media type to decide whether the toolbar menu must be rebuilt.
     * Defaults to true, matching the video default used for missing intent extras.
     */
    boolean mIsVideoConf = true;
    /**
     * Set by handleEnterBackground only when no screen share runs and float-window permission
     * exists. handleEnterForeground consumes it once, so the video view is rebuilt after one
     * background trip and not on every foreground event.
     */
    private boolean isNeedRestoreView = false;
    /**
     * Set by exit() when it leaves through finishOrGoHome. destroy() reads it to decide whether to
     * show the float window, and clears it once the window is shown or once the delayed check
     * gives up.
     */
    private boolean isNeedCreateFloat = false;
    /**
     * Counts ticks of the ten-tick polling in destroy(). It is reset to 0 before each polling run
     * so that the tenth tick ends the wait.
     */
    private int floatCheckCount = 0;
    /**
     * True while the last role-switch status received was SWITCH_ROLE_START. The 2-second
     * TimerTask reads it to see whether the switch has finished by then.
     */
    private boolean mIsSwitchStart = false;
    /**
     * True between startTimer and cancelTimer. While it is set, handleSwitchRoleNotify leaves the
     * result toast to the TimerTask instead of showing it at once, and returnConfInitData skips
     * replaying a pending switch status.
     */
    private boolean mIsStartTimer = false;
    /**
     * Single-thread scheduler for the audio-conference duration ticker. startConfTimer creates it
     * lazily and stopConfTimer shuts it down and drops it, so a later start builds a new one.
     */
    private ScheduledExecutorService service;
    /**
     * Chosen in handleSwitchRoleNotify from the pending ConfUIConfig switch statuses; it stays
     * empty when none matched, and an empty text means no immediate toast.
     */
    private String mSwitchToast = ""; // 保存结束语
    /**
     * Handle of the incoming conference, read from the confHandle extra in incomingConfInitData (0
     * when absent) and passed to the SDK by rejectConf and doAcceptConf.
     */
    private int mConfHandle;
    /**
     * Set from the is_auto_answer extra; when true, handleAutoAccept accepts at once without
     * asking the private config.
     */
    private boolean mAutoAccept = false;
    /**
     * java.util.Timer behind the role-switch overlay. startTimer always cancels the previous one
     * first, so at most one pending task exists.
     */
    private Timer mTimer;
    /**
     * Owns waiting-room list handling. It is built once in the constructor with the same view and
     * receives waiting-list changes and count refreshes from this class.
     */
    private final WaitingRoomHelperImpl waitingRoomHelper;
    /**
     * Decides how the leave/end prompt is shown; fixed in the constructor and used by
     * leaveOrEndConf(LeaveConfMode).
     */
    private ConfHelperStrategy confHelperStrategy;
    /**
     * Conference-manager notifications. Registered in addListener and removed in removeListener,
     * so these methods only run between those two calls.
     */
    private ConfMgrNotifyCallback mConfMgrNotifyCallback = new ConfMgrNotifyCallback() {
        @Override
        public void onConfConnectedNotify(ConfConnectedInfo confConnectedInfo) {
            // The call-transfer flag is passed on so handleConfConnected can rebuild the toolbar
            // when a call has been turned into a conference.
            handleConfConnected(confConnectedInfo.getIsCallTransConf());
        }

        @Override
        public void onAnonyJoinConfLogoutNotify(SDKERR retCode, String logoutReason) {
            handleAnonymousJoinConfLogoutNotify();
        }

        @Override
        public void onStartReJoinConfNotify(LeaveConfMode leaveConfMode) {
            // A null mode is only logged. Otherwise its integer value reaches handleRecallNotify,
            // where the value 0 additionally shows the recall tip.
            HCLog.i(TAG, "onStartReJoinConfNotify LeaveConfMode : " + leaveConfMode);
            if (leaveConfMode != null) {
                handleRecallNotify(leaveConfMode.getValue());
            }
        }


        @Override
        public void onWaitingRoomInfoNotify(WaitingRoomInfo waitingRoomInfo) {
            if (mInMeetingView != null) {
                mInMeetingView.updateWaitingRoomInfo(waitingRoomInfo);
            }
        }

        @Override
        public void onIsEnterWaitingRoomNotify(boolean isEnterWaitingRoom) {
            HCLog.i(TAG, "onIsEnterWaitingRoomNotify isEnterWaitingRoom : " + isEnterWaitingRoom);
            if (mInMeetingView != null) {
                // Entering the waiting room switches to the waiting-room page, resets the pager to
                // page 0, hides the normal toolbar, clears the bottom tip at INIT_POP_LEVEL and
                // hides QoS. Leaving only swaps the toolbars back.
                if (isEnterWaitingRoom) {
                    mInMeetingView.switchOnlyAttendeeWaitingRoom(); // 表示用户自己进入了等候室
                    mInMeetingView.refreshPageIndex(0);
                    mInMeetingView.switchAttendeeWaitingRoomToolbar(true);
                    mInMeetingView.setToolbarVisibility(View.GONE);
                    mInMeetingView.setBottomTipsParams("", Constants.ConfBottomTipLevel.INIT_POP_LEVEL);
                    mInMeetingView.setQosVisibility(View.GONE);
                } else {
                    mInMeetingView.switchAttendeeWaitingRoomToolbar(false);
                    mInMeetingView.setToolbarVisibility(View.VISIBLE);
                }

            }
        }

        //会中获取日志
        @Override
        public void onUploadKeyLogNotify(UploadKeyLogInfo keyLogInfo) {
            // Both names are needed by submitConfKeyLog; a null info or an empty folder or file
            // name stops here with an error log and nothing is uploaded.
            if (keyLogInfo == null || TextUtils.isEmpty(keyLogInfo.getFolderName()) || TextUtils.isEmpty(keyLogInfo.getFileName())) {
                HCLog.e(TAG, "keyLogInfo or fileName or folderName  is null");
                return;
            }

            // The upload runs on the foundation's sub-thread scheduler. Its result and any error
            // are only logged, so the meeting UI is not affected either way.
            HWMBizSdk.getFeedbackApi().submitConfKeyLog(keyLogInfo.getFileName(), keyLogInfo.getFolderName())
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule()).subscribe(fileFolder1 -> {
                HCLog.i(TAG, "[submitConfKeyLog]: " + fileFolder1);
            }, throwable -> {
                HCLog.e(TAG, "[submitConfKeyLog]: " + throwable.toString());
            });

        }
    };


    /**
     * Control notifications for role switching and audience size; null payloads are ignored before
     * reaching the handlers.
     */
    private ConfCtrlNotifyCallback mConfCtrlNotifyCallback = new ConfCtrlNotifyCallback() {

        // 角色变更通知
        @Override
        public void onSwitchRoleNotify(SwitchRoleInfo switchRoleInfo) {
            if (switchRoleInfo != null) {
                handleSwitchRoleNotify(switchRoleInfo.getStatus());
            }
        }

        @Override
        public void onAudienceInfoSizeChanged(ShowAudienceSizeInfo info) {
            if (info != null) {
                handleAudienceInfoSizeChanged(info);
            }
        }
    };
    InMeetingView mInMeetingView;
    /**
     * Conference-state notifications. Most forward to a handle* method or to the current role
     * strategy, passing mInMeetingView as it is at that moment.
     */
    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {

        @Override
        public void onSpeakerListChanged(SpeakerList speakerList) {
            handleSpeakersListNotify(speakerList);
        }

        // 本端举手状态通知
        @Override
        public void onSelfHandupChanged(boolean isSelfHandup) {
            handleSelfHandsStatusChanged(isSelfHandup);
        }

        // 本端静音状态通知
        @Override
        public void onSelfIsMutedChanged(boolean isSelfMuted) {
            handleSelfMuteChanged(isSelfMuted);
        }

        // 本端角色变更通知
        @Override
        public void onSelfRoleChanged(ConfRole confRole) {
            // Both handlers run for every role change: the first refreshes hands-up tips, the
            // chairman flag and the share button, the second rebuilds the toolbar for webinars
            // only.
            handleSelfRoleChanged(confRole);
            handleConfRoleChanged(confRole);
        }

        // 会议是否禁止聊天变更
        @Override
        public void onConfIsForbiddenChatChanged(boolean isForbiddenChat) {
            HCLog.i(TAG, "onConfIsForbiddenChatChanged: " + isForbiddenChat);
            if (mInMeetingView != null) {
                mInMeetingView.updateChatMenuStatus(isForbiddenChat);
            }
        }

        // 本端是否允许发言变更
        @Override
        public void onSelfAllowSpeakChanged(boolean isSelfAllowSpeak) {
            ConfRoleStrategyFactory.getStrategy().handleSelfSpeakStateChanged(mInMeetingView, isSelfAllowSpeak);
        }

        //会议锁定变更
        @Override
        public void onConfIsLockedChanged(boolean isLocked) {
            handleConfLockStateChanged(isLocked);
        }

        // 共享锁定变更
        @Override
        public void onConfIsShareLockedChanged(boolean isShareLocked) {
            handleShareLockStateChanged(isShareLocked);
        }

        // 举手信息变更
        @Override
        public void onConfHandpupInfoChanged(ConfHandupInfo confHandupInfo) {
            handleHandsUpChanged(confHandupInfo);
        }

        //会议暂停开启状态变更
        @Override
        public void onConfIsPausedChanged(boolean isPaused) {
            ConfRoleStrategyFactory.getStrategy().handleWebinarStateChanged(mInMeetingView, isPaused);
        }

        // 听众视频布局变化
        @Override
        public void onConfAudienceVideoLayoutChanged(AudienceLayoutType audienceLayoutType) {
            ConfRoleStrategyFactory.getStrategy().handleLayoutTypeChanged(mInMeetingView, audienceLayoutType);
        }

        // 交传语言改变通知(本端接收语言有变更的时候是有回调的)
        @Override
        public void onSelfInterpreChanged(InterpreInfo interpreInfo) {
            // The interpretation badge is refreshed only while simultaneous interpretation is open
            // and the info is non-null; otherwise the callback changes nothing.
            if (SDK.getConfStateApi().getConfIsSimuInterpretOpened() && interpreInfo != null) {
                HCLog.i(TAG, "onSelfListenChannelChanged: " + interpreInfo.getListenChannel());
                processInterpretBar();
            }
        }

        @Override
        public void onConfLocalRecordChanged(LocalRecordInfo localRecordInfo) {
            // Both recording callbacks only redraw the recording indicator; the new state itself
            // is just logged.
            HCLog.i(TAG, " onConfLocalRecordChanged LocalRecordState: " + localRecordInfo.getLocalRecordState());
            if (mInMeetingView != null) {
                mInMeetingView.setRecordingView();
            }
        }

        @Override
        public void onConfCloudRecordChanged(CloudRecordInfo cloudRecordInfo) {
            HCLog.i(TAG, " onConfCloudRecordChanged CloudRecordState: " + cloudRecordInfo.getCloudRecordState());
            if (mInMeetingView != null) {
                mInMeetingView.setRecordingView();
            }
        }

        //会议是否允许观众加入变更
        @Override
        public void onConfIsAllowAudienceJoinChanged(boolean isAllowAudienceJoin) {
            ConfRoleStrategyFactory.getStrategy().handleAllowAudienceJoinStateChanged(mInMeetingView, isAllowAudienceJoin);
        }

        //会议广播信息改变通知
        @Override
        public void onConfBroadcastInfoChanged(BroadcastInfo broadcastInfo) {
            if (broadcastInfo != null) {
                handleBroadcastChangeNotify(broadcastInfo.getIsBroadcasting(), broadcastInfo.getBroadcastedUserId(),
                        broadcastInfo.getBroadcastedName(), broadcastInfo.getWatchUserId());
            }
        }

        //会议点名信息改变通知
        @Override
        public void onConfRollCallInfoChanged(RollCallInfo rollCallInfo) {
            if (rollCallInfo != null) {
                handleRollCallChangeNotify(rollCallInfo.getIsRollCalling(), rollCallInfo.getRollCalledUserId(),
                        rollCallInfo.getRollCalledName(), rollCallInfo.getWatchUserId());
            }
        }

        // 同声传译开启状态变更
        @Override
        public void onConfIsSimuInterpretOpenedChanged(boolean isSimuInterpretOpened) {
            HCLog.i(TAG, "onConfIsSimuInterpretOpenedChanged: " + isSimuInterpretOpened);
            handleLanguageInterpretationStatusChanged(isSimuInterpretOpened);
        }

        // 会议信息更新
        @Override
        public void onMeetingInfoChanged(MeetingInfo meetingInfo) {
            // Chat availability depends on the meeting's IM group id, so it is re-evaluated before
            // the new meeting details are pushed to the view.
            initChatBtn();
            handleConfDetailNotify(meetingInfo);
        }

        // 与会者列表变化
        @Override
        public void onVideoAttendeeListChanged(AttendeeList attendeeList) {
            processOnlineAttendee(attendeeList);
        }

        @Override
        public void onSelfIsInviteShareChanged(boolean isInviteShare) {
            // While this client is sharing its screen, the share-lock display is left untouched.
            if (!SDK.getScreenShareApi().isScreenSharing()) {
                HCLog.i(TAG, "onSelfInviteShareStateChanged refresh shareLockStatus, isInviteShare: "
                        + isInviteShare);
                boolean isShareLocked = SDK.getConfStateApi().getConfIsShareLocked();
                // An invitation overrides the conference share lock. Example: locked true and
                // invited true gives false, so the share button is unlocked for the invited
                // attendee; not invited keeps the conference lock.
                isShareLocked = isShareLocked && !isInviteShare;
                if (mInMeetingView != null) {
                    mInMeetingView.setShareLockStatus(isShareLocked);
                }
            }
        }

        @Override
        public void onWaitingListChanged(AttendeeList attendeeList) {
            // Waiting-list changes are handled entirely by WaitingRoomHelperImpl.
            waitingRoomHelper.handleWaitingListChanged(attendeeList);
        }

    };

    /**
     * Builds the waiting-room helper and picks the leave strategy: a HiCarInMeetingActivity view
     * gets HiCarConfHelperStrategy, every other view gets the inline popup strategy below.
     */
    public ConfHelperImpl(InMeetingView inMeetingView) {
        mInMeetingView = inMeetingView;
        waitingRoomHelper = new WaitingRoomHelperImpl(inMeetingView);
        if (mInMeetingView instanceof HiCarInMeetingActivity) {
            confHelperStrategy = new HiCarConfHelperStrategy();
        } else {
            //默认离开会议策略
            confHelperStrategy = (leaveConfMode, view, confHelper) -> {
                // Item 0 is always Leave. A host also gets item 1, End, coloured red, and the host
                // title. The click handler maps position 0 to leaveConf with the requested mode
                // and any other position to endConf, so only a host can reach endConf from this
                // popup.
                String title = Utils.getResContext().getString(R.string.hwmconf_pop_title_leave_conf_other);
                List<PopWindowItem> listOption = new ArrayList<PopWindowItem>();
                listOption.add(new PopWindowItem(Utils.getApp(), Utils.getResContext().getString(R.string.hwmconf_pop_item_leave_conf)));
                boolean isHost = false;
                ConfRole confRole = SDK.getConfStateApi().getSelfRole();
                if (confRole == ConfRole.ROLE_HOST) {
                    isHost = true;
                    title = Utils.getResContext().getString(R.string.hwmconf_pop_title_leave_conf_chairman);
                    listOption.add(new PopWindowItem(Utils.getApp(), Utils.getResContext().getString(R.string.hwmconf_pop_item_end_conf)));
                    listOption.get(1).setTextColor(R.color.hwmconf_popupwindow_item_text_red);
                }
                mInMeetingView.showLeavePopupWindow(listOption, title, isHost, (popWindowItem, position) -> {
                    if (position == 0) {
                        leaveConf(leaveConfMode);
                    } else {
                        endConf();
                    }
                });
            };
        }
    }

    /**
     * Opening interpretation turns on the red dot and shows the bubble only the first time,
     * guarded by the reminded flag in ConfUIConfig. Closing it clears the dot and hides the
     * interpreting tip and any bubble. Nothing happens without a view.
     */
    private void handleLanguageInterpretationStatusChanged(boolean status) {
        if (mInMeetingView != null) {
            if (status) {
                ConfUIConfig.getInstance().setShowInterpretRedDot(true);
                if (!ConfUIConfig.getInstance().isLanguageInterpretationReminded()) {
                    ConfUIConfig.getInstance().setLanguageInterpretationReminded(true);
                    mInMeetingView.showBubbleTips(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_simultaneous_interpretation_in_multiple_language));
                }
            } else {
                ConfUIConfig.getInstance().setShowInterpretRedDot(false);
                mInMeetingView.setInterpretingTipVisibility(View.GONE);
                mInMeetingView.hideBubbleTips();
            }
        }
    }

    /**
     * The channel defaults to ORIGIN when the SDK has no interpretation info, and ORIGIN hides the
     * badge. For another channel the badge is shown only if LanguageManager knows the code; custom
     * languages add their abbreviation text, built-in ones pass null and show only the image.
     */
    private void processInterpretBar() {
        ConfSupportLanguageType type = ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN;
        InterpreInfo interpreInfo = SDK.getConfStateApi().getSelfInterpre();
        if (interpreInfo != null) {
            type = interpreInfo.getListenChannel();
        }
        HCLog.i(TAG, "self listen channel: " + type);
        if (type != ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN) {
            LanguageModel languageModel = LanguageManager.findLanguageByCode(type);
            if (languageModel != null) {
                boolean isCustom = languageModel.isCustom();
                mInMeetingView.setInterpretingTip(isCustom ? languageModel.getAbbreviation() : null, languageModel.getInMeetingImageId());
                mInMeetingView.setInterpretingTipVisibility(View.VISIBLE);
            }
        } else {
            mInMeetingView.setInterpretingTipVisibility(View.GONE);
        }
    }

    /**
     * 共享锁定状态发生变化
     */
    private void handleShareLockStateChanged(boolean isShareLocked) {
        HCLog.i(TAG, " handleShareLockStateChanged isLock: " + isShareLocked);
        if (mInMeetingView != null) {
            mInMeetingView.setShareLockStatus(isShareLocked);
            // Unlocking re-enables the share button and restores its sharing state, but only when
            // the data conference reports that screen sharing is possible; locking only changes
            // the lock display.
            if (!isShareLocked && SDK.getDataConfApi().canShareScreen()) {
                mInMeetingView.updateShareBtn(SDK.getScreenShareApi().isScreenSharing());
                mInMeetingView.setShareBtnEnable(true);
            }
        }
    }

    /**
     * 会议锁定状态发生变化
     */
    private void handleConfLockStateChanged(boolean isLocked) {
        HCLog.i(TAG, " handleConfLockStateChanged " + isLocked);
        if (mInMeetingView != null) {
            mInMeetingView.updateLockImageVisibility(isLocked ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 匿名加入通用模式下被踢通知
     */
    private void handleAnonymousJoinConfLogoutNotify() {
        HCLog.i(TAG, " handleAnonymousJoinConfLogoutNotify ");
    }

    /**
     * 开始重新入会通知
     */
    private void handleRecallNotify(int resultCode) {
        // Any rejoin disables the toolbar and the share button, which handleConfConnected and
        // initShareBtn later turn back on; the recall tip text appears only for mode value 0.
        HCLog.i(TAG, " handleRecallNotify  type: " + resultCode);
        if (mInMeetingView != null) {
            mInMeetingView.setConfToolbarEnable(false);
            mInMeetingView.updateShareBtn(false);
            mInMeetingView.setShareBtnEnable(false);
        }
        if (mInMeetingView != null && resultCode == 0) {
            mInMeetingView.setBottomTipsParams(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_start_recall),
                    Constants.ConfBottomTipLevel.RECALL_LEVEL);
        }
    }

    /**
     * 本端举手状态发生变化
     */
    private void handleSelfHandsStatusChanged(boolean isSelfHandup) {
        HCLog.i(TAG, " handleSelfHandsStatusChanged " + isSelfHandup);
        if (mInMeetingView != null) {
            mInMeetingView.updateHandsBtn(isSelfHandup);
        }
    }

    /**
     * 广播操作通知
     */
    private void handleBroadcastChangeNotify(boolean isBroadcast, int broadcastUserId, String broadcastName, int watchUserId) {
        HCLog.i(TAG, " handleBroadcastChangeNotify isBroadcast: " + isBroadcast + " broadcastUserId: " + broadcastUserId
                + " broadcastName: " + StringUtil.formatName(broadcastName) + " watchUserId: " + watchUserId);
        if (mInMeetingView == null) {
            HCLog.e(TAG, " handleBroadcastChangeNotify mInMeetingView is null ");
            return;
        }
        // Decides whether the broadcast target is this client by comparing its SDK user id with
        // broadcastUserId; without self info it is treated as someone else.
        boolean isSelfBroadcast = false;
        SelfConstantInfo selfConstantInfo = SDK.getConfStateApi().getSelfConstantInfo();
        if (selfConstantInfo != null && selfConstantInfo.getUserId() == broadcastUserId) {
            isSelfBroadcast = true;
        }

        //更新小窗口
        if (SDK.getConfStateApi().getSelfRole() != ConfRole.ROLE_AUDIENCE) {
            // Audience members get no bottom tip. Other roles see the broadcast name or the cancel
            // text, capped at getMaxWidthOfBottomTips().
            if (isBroadcast) {
                mInMeetingView.setBottomTipsParams(broadcastName, Constants.ConfBottomTipLevel.BROADCAST_TIPS_LEVEL,
                        getMaxWidthOfBottomTips());
            } else {
                mInMeetingView.setBottomTipsParams(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_broadcast_cancel_tips),
                        Constants.ConfBottomTipLevel.BROADCAST_CANCEL_TIPS_LEVEL, getMaxWidthOfBottomTips());
            }
        }

        // When this client is the one being broadcast and watchUserId is 0, the role strategy is
        // not told; in every other case it adjusts the video layout for the broadcast change.
        if (isSelfBroadcast && watchUserId == 0) {
            HCLog.i(TAG, " The user is broadcast and the current view is viewed. ");
            return;
        }

        ConfRoleStrategyFactory.getStrategy().handleBroadcastChanged(mInMeetingView, isBroadcast);

    }

    /**
     * 点名操作通知
     */
    private void handleRollCallChangeNotify(boolean isRollCalling, int rollCalledUserId, String rollCalledName, int watchUserId) {
        HCLog.i(TAG, " handleRollCallChangeNotify isRollCalling: " + isRollCalling + " rollCalledUserId: "
                + rollCalledUserId + " rollCalledName: " + StringUtil.formatName(rollCalledName) + " watchUserId: " + watchUserId);
        if (mInMeetingView == null) {
            HCLog.e(TAG, " handleRollCallChangeNotify mInMeetingView is null ");
            return;
        }
        // Same self check as for broadcasts, made against the roll-called user id.
        boolean isSelfRollCalled = false;
        SelfConstantInfo selfConstantInfo = SDK.getConfStateApi().getSelfConstantInfo();
        if (selfConstantInfo != null && selfConstantInfo.getUserId() == rollCalledUserId) {
            isSelfRollCalled = true;
        }
        //更新小窗口
        if (SDK.getConfStateApi().getSelfRole() != ConfRole.ROLE_AUDIENCE) {
            // Non-audience roles only: the roll-called user gets a 3-second centred toast,
            // everyone else a bottom tip naming that user; ending a roll call shows the cancel
            // tip.
            if (isRollCalling) {
                if (isSelfRollCalled) {
                    mInMeetingView.showToast(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_call_inform), 3000, Gravity.CENTER);
                } else {
                    mInMeetingView.setBottomTipsParams(String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_call_by_host),
                            StringUtil.formatContent(rollCalledName)), Constants.ConfBottomTipLevel.ROLL_CALL_TIPS_LEAVE,
                            getMaxWidthOfBottomTips());
                }
            } else {
                mInMeetingView.setBottomTipsParams(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_call_cancel),
                        Constants.ConfBottomTipLevel.ROLL_CALL_CANCEL_TIPS_LEAVE, getMaxWidthOfBottomTips());
            }
        }

        // As with broadcasts, a self roll call with watchUserId 0 returns before the strategy
        // updates the video.
        if (isSelfRollCalled && watchUserId == 0) {
            HCLog.i(TAG, " The user is roll called and the current view is viewed. ");
            return;
        }
        ConfRoleStrategyFactory.getStrategy().handleRollCallChanged(mInMeetingView, isRollCalling);
    }

    /**
     * 会议详情改变
     */
    private void handleConfDetailNotify(MeetingInfo meetingInfo) {
        HCLog.i(TAG, " handleConfDetailNotify ");
        if (mInMeetingView != null) {
            // Details are always forwarded to the view; audio conferences also retitle the audio
            // page with the subject.
            mInMeetingView.updateConfInfo(meetingInfo);

            if (meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_AUDIO) {
                mInMeetingView.setAudioConfTitle(meetingInfo.getConfSubject());
            }
        }
    }

    /**
     * 与会者列表变化
     */
    private void processOnlineAttendee(AttendeeList attendeeList) {
        // The role strategy updates the attendee views first. Then, if a recall was pending, the
        // stream scan restarts on the current pager page and the flag is cleared, so later list
        // changes do not rescan.
        ConfRoleStrategyFactory.getStrategy().processOnlineAttendee(mInMeetingView, attendeeList);

        // 是否在Recall中，根据设置不同，重新拉流
        if (ConfUIConfig.getInstance().isRecall() && mInMeetingView != null) {
            HCLog.i(TAG, " processOnlineAttendee now is Recall ");
            mInMeetingView.startMultiStreamScanRequest(mInMeetingView.getViewPageCurrentItem());
            ConfUIConfig.getInstance().setRecall(false);
        }
    }

    /**
     * Width left for bottom tips is the screen's short edge minus 236 dp. Example: a 1080 px short
     * edge at density 3 leaves 1080 - 708 = 372 px. Used by speaker, broadcast, roll-call and
     * single-hand-up tips.
     */
    private int getMaxWidthOfBottomTips() {
        int width = LayoutUtil.getScreenShortEdge(Utils.getResContext()) - DensityUtil.dp2px(236.0F);
        return width;
    }

    /**
     * Ticks updateConfDuration once a second, starting immediately. The executor thread only posts
     * to ConfMsgHandler's global handler, so the view update itself runs on that handler's thread.
     * An existing executor is reused.
     */
    private void startConfTimer() {
        if (service == null) {
            service = Executors.newScheduledThreadPool(1);
        }
        service.scheduleAtFixedRate(() -> ConfMsgHandler.getInstance().getGlobalHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mInMeetingView != null) {
                    mInMeetingView.updateConfDuration();
                }
            }
        })
                , 0, 1, TimeUnit.SECONDS);
    }

    /**
     * shutdown stops further ticks, and nulling the field lets startConfTimer build a fresh
     * executor later; nothing happens when no timer exists.
     */
    private void stopConfTimer() {
        if (service != null) {
            service.shutdown();
            service = null;
        }
    }

    /**
     * 会议连接成功通知
     */
    private void handleConfConnected(boolean isCallTransConf) {
        HCLog.i(TAG, " handleConfConnected isTransferToConf: " + isCallTransConf);
        if (mInMeetingView == null) {
            return;
        }

        // The connected meeting's media type decides video versus audio, and a missing MeetingInfo
        // keeps the video default. Example: a screen set up for video (mIsVideoConf true) that
        // connects as audio gives isVideoConf false, so the menu is rebuilt and speaker and mic
        // buttons refreshed.
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        boolean isVideoConf = true; //视频会议标识(默认是视频会议，后续会根据会议信息进行修改)
        if (meetingInfo != null && meetingInfo.getMediaType() != ConfMediaType.CONF_MEDIA_VIDEO) {
            isVideoConf = false;
        }
        AudioRouteType audioRouteType = SDK.getDeviceMgrApi().getAudioRoute();
        // A call converted to a conference forces the rebuild even when the media type matches
        // what was assumed.
        if (isCallTransConf || mIsVideoConf != isVideoConf) {
            mInMeetingView.reloadToolbarMenu();
            mInMeetingView.updateSpeakerBtn(audioRouteType);
            mInMeetingView.updateMicBtn(!SDK.getDeviceMgrApi().getMicState());
        }

        mInMeetingView.updateConfInfo(meetingInfo);
        initSpeakerBtn();
        initCameraBtn();
        initShareBtn();
        // The toolbar, disabled during setup or a rejoin, is enabled here for both media types.
        mInMeetingView.setConfToolbarEnable(true);
        if (isVideoConf) {
            // A client still showing the waiting-room page is switched to the video layout now
            // that it is connected.
            if (mInMeetingView.getCurrentFragment() instanceof WaitingRoomFragment) {
                ConfRoleStrategyFactory.getStrategy().switchVideoView(mInMeetingView);
            }
            mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            mInMeetingView.enableOrientationListener(true);
        } else if (!mInMeetingView.getActivity().isFinishing() && !mInMeetingView.getActivity().isDestroyed()) {
            startConfTimer();
            mInMeetingView.setTransVideoBtnVisibility(View.GONE);
            if (meetingInfo != null) {
                mInMeetingView.setAudioConfTitle(meetingInfo.getConfSubject());
            }

            //平板随传感器旋转，手机为竖屏
            if (LayoutUtil.isTablet(Utils.getApp())) {
                mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            if (audioRouteType != AudioRouteType.AUDIO_ROUTE_SPEAK) {
                mInMeetingView.configProximityMonitoring();
            }

            mInMeetingView.enableOrientationListener(false);
            mInMeetingView.setAudioConfPageVisibility(View.VISIBLE);
            mInMeetingView.setAudioCallPageVisibility(View.GONE);
            mInMeetingView.setToolbarVisibility(View.VISIBLE);
            mInMeetingView.clearVideoPage();
        }
        // Sets an empty text at RECALL_LEVEL, the level handleRecallNotify uses for the recall
        // tip.
        mInMeetingView.setBottomTipsParams("", Constants.ConfBottomTipLevel.RECALL_LEVEL);
    }

    /**
     * 本端静音状态发生变化
     */
    private void handleSelfMuteChanged(boolean isSelfMuted) {
        HCLog.i(TAG, " handleSelfMuteChanged isMute: " + isSelfMuted);
        if (mInMeetingView != null) {
            mInMeetingView.updateMicBtn(isSelfMuted);
        }
    }

    /**
     * 当前发言人变化
     */
    private void handleSpeakersListNotify(SpeakerList speakerList) {
        // A null list is treated as no speakers, which gives an empty speaker tip.
        if (speakerList != null) {
            setSpeakerBottomTips(speakerList.getSpeakers());
        } else {
            setSpeakerBottomTips(Collections.emptyList());
        }
    }

    /**
     * 举手列表改变
     */
    private void handleHandsUpChanged(ConfHandupInfo confHandupInfo) {
        // Only hosts and co-hosts see hands-up tips; any other role returns without touching the
        // view.
        ConfRole confRole = SDK.getConfStateApi().getSelfRole();
        if (!(confRole == ConfRole.ROLE_COHOST || confRole == ConfRole.ROLE_HOST)) {
            return;
        }
        setHandsUpBottomTips(confHandupInfo);
    }

    /**
     * 设置举手底部提示
     */
    private void setHandsUpBottomTips(ConfHandupInfo confHandupInfo) {
        // A count of 0, or null info, clears the tip. A count of 1 shows the raiser's name capped
        // at the tip width. More than 1 shows the count formatted into hwmconf_hand_up_tips_two,
        // e.g. 3 raised hands format 3, and passes -2 instead of the computed width.
        int num = 0;
        if (confHandupInfo != null) {
            num = confHandupInfo.getHandupCount();
        }
        if (num == 0) {
            if (mInMeetingView != null) {
                mInMeetingView.setBottomTipsParams("", Constants.ConfBottomTipLevel.HAND_UP_LEVEL);
            }
            return;
        }

        String handUpName = confHandupInfo.getHandupName();
        HCLog.i(TAG, " setHandsUpBottomTips num: " + num + " name: " + StringUtil.formatName(handUpName));

        if (mInMeetingView != null) {
            String name = "";
            if (num > 0) {
                if (num > 1) {
                    name = String.format(Locale.ROOT,
                            Utils.getResContext().getString(R.string.hwmconf_hand_up_tips_two), num);
                } else {
                    name = handUpName;
                }
            }
            mInMeetingView.setBottomTipsParams(name, Constants.ConfBottomTipLevel.HAND_UP_LEVEL, num > 1 ? -2 : getMaxWidthOfBottomTips());
        }
    }

    /**
     * 角色切换状态通知
     */
    private void handleSwitchRoleNotify(SwitchRoleStatusType switchRoleStatusType) {
        if (mInMeetingView == null) {
            HCLog.e(TAG, " handleSwitchRoleNotify mInMeetingView is null ");
            return;
        }

        // The result text comes from the pending statuses in ConfUIConfig, checked in this order:
        // audience switch ended, attendee switch ended, audience timeout, attendee timeout;
        // nothing pending gives an empty text. The notify's own status only decides start versus
        // not started.
        if (SwitchRoleStatusType.SWITCH_ROLE_END == ConfUIConfig.getInstance().getSwitchAudienceStatus()) {
            mSwitchToast = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_degrade_attendee_self);
        } else if (SwitchRoleStatusType.SWITCH_ROLE_END == ConfUIConfig.getInstance().getSwitchAttendeeStatus()) {
            mSwitchToast = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_upgrade_panelist_self);
        } else if (SwitchRoleStatusType.SWITCH_ROLE_TIMEOUT == ConfUIConfig.getInstance().getSwitchAudienceStatus()) {
            mSwitchToast = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_system_exception_set_attendee_failed);
        } else if (SwitchRoleStatusType.SWITCH_ROLE_TIMEOUT == ConfUIConfig.getInstance().getSwitchAttendeeStatus()) {
            mSwitchToast = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_system_exception_set_panelist_failed);
        } else {
            mSwitchToast = "";
        }
        // START shows the overlay and restarts the 2-second timer. Other statuses toast at once
        // only if no timer runs and there is text. Example: START at 0 s, END at 0.5 s, the
        // TimerTask at 2 s hides the overlay and toasts; END at 3 s finds the timer gone and
        // toasts immediately.
        mIsSwitchStart = switchRoleStatusType == SwitchRoleStatusType.SWITCH_ROLE_START;
        if (mIsSwitchStart) {
            startTimer();
            mInMeetingView.setSwitchRoleOverlayViewVisibility(View.VISIBLE);
        } else if (!mIsStartTimer && !TextUtils.isEmpty(mSwitchToast)) {
            mInMeetingView.setSwitchRoleOverlayViewVisibility(View.GONE);
            mInMeetingView.showToast(mSwitchToast, 3000, Gravity.CENTER);
        }
        // Both pending statuses are reset to SWITCH_ROLE_BUTT after every notify, so the same
        // result text is not chosen again and returnConfInitData finds nothing to replay.
        ConfUIConfig.getInstance().setSwitchAttendeeStatus(SwitchRoleStatusType.SWITCH_ROLE_BUTT);
        ConfUIConfig.getInstance().setSwitchAudienceStatus(SwitchRoleStatusType.SWITCH_ROLE_BUTT);
    }

    /**
     * 会中观众信息改变
     */
    private void handleAudienceInfoSizeChanged(ShowAudienceSizeInfo info) {
        if (mInMeetingView != null) {
            ConfRoleStrategyFactory.getStrategy().updateBeforeConfAudienceSize(mInMeetingView, info);
        }
    }

    /**
     * 角色改变后刷新网络研讨会界面
     */
    private void handleConfRoleChanged(ConfRole confRole) {
        if (mInMeetingView == null) {
            HCLog.e(TAG, " handleConfRoleChanged mInMeetingView is null ");
            return;
        }
        HCLog.i(TAG, " handleConfRoleChanged confRole: " + confRole);
        // Only webinars rebuild here: the mic shows muted if the conference is muted or the mic is
        // off, then camera, audience-join, share and chat buttons are re-initialised. Meeting info
        // is pushed only if this client can switch to audience, the view re-initialised only if
        // ConfUIConfig asks, and audience size refreshed last.
        if (ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR) {
            mInMeetingView.reloadToolbarMenu();
            mInMeetingView.updateMicBtn(ConfUIConfig.getInstance().isConfMuted() || !SDK.getDeviceMgrApi().getMicState());
            initCameraBtn();
            initAudienceJoinBtn();
            initShareBtn();
            initChatBtn();
            if (SDK.getConfStateApi().getSelfCanSwitchToAudience()) {
                mInMeetingView.updateConfInfo(SDK.getConfStateApi().getMeetingInfo());
            }
            if (ConfUIConfig.getInstance().isNeedSwitchView()) {
                ConfRoleStrategyFactory.getStrategy().initView(mInMeetingView, false);
            }
            ShowAudienceSizeInfo info = SDK.getConfCtrlApi().getAudienceSizeInfo();
            ConfRoleStrategyFactory.getStrategy().updateBeforeConfAudienceSize(mInMeetingView, info);
        }
    }

    /**
     * 本端角色改变
     */
    private void handleSelfRoleChanged(ConfRole selfRole) {
        if (mInMeetingView == null) {
            return;
        }
        HCLog.i(TAG, " handleSelfRoleChanged confRole: " + selfRole);

        // Hosts and co-hosts get the current hands-up tip recomputed from the SDK; any other role
        // has the hands-up tip cleared.
        if (selfRole == ConfRole.ROLE_HOST || selfRole == ConfRole.ROLE_COHOST) {
            handleHandsUpChanged(SDK.getConfStateApi().getConfHandpupInfo());
        } else {
            mInMeetingView.setBottomTipsParams("", Constants.ConfBottomTipLevel.HAND_UP_LEVEL);
        }

        if (selfRole != ConfRole.ROLE_HOST) {
            // isChairMan still holds the previous role here because setChairMan runs after this
            // block. So the toast appears only when a former host loses host rights while sharing
            // is locked, and its text depends on whether invite-share is supported.
            if (ConfUIConfig.getInstance().isChairMan() && ConfUIConfig.getInstance().isShareLocked()) {
                String unAllowShareTxt;
                if (SDK.getConfStateApi().getConfSupportInviteShare()) {
                    unAllowShareTxt = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_unallow_share_success);
                } else {
                    unAllowShareTxt = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_unallow_share_success_nosupprot_inviteshare);
                }

                mInMeetingView.showToast(unAllowShareTxt,
                        2000, Gravity.CENTER);
            }
        }


        // Records the new role for the next change, then refreshes the recording and
        // interpretation tips and the share button.
        ConfUIConfig.getInstance().setChairMan(selfRole == ConfRole.ROLE_HOST);
        initTipsLayout();
        initShareBtn();
    }

    @Override
    public void addListener() {
        // Registers the three SDK callbacks, the ConfMsgHandler observer and this object on
        // EventBus. EventBus rejects registering the same subscriber twice, so each addListener
        // must be matched by removeListener before it is called again.
        HCLog.i(TAG, " addListener " + this);
        SDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
        SDK.getConfMgrApi().addConfMgrNotifyCallback(mConfMgrNotifyCallback);
        SDK.getConfCtrlApi().addConfCtrlNotifyCallback(mConfCtrlNotifyCallback);
        registerListenerService();

        EventBus.getDefault().register(this);
    }

    @Override
    public void removeListener() {
        // Undoes each registration made by addListener; afterwards no SDK, ConfMsgHandler or
        // EventBus events reach this object.
        HCLog.i(TAG, " removeListener " + this);
        SDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        SDK.getConfMgrApi().removeConfMgrNotifyCallback(mConfMgrNotifyCallback);
        SDK.getConfCtrlApi().removeConfCtrlNotifyCallback(mConfCtrlNotifyCallback);
        unRegisterListenService();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void rejectConf() {
        // The SDK result is only logged; the screen is finished and the player stopped right away
        // without waiting for it.
        SDK.getConfMgrApi().rejectConf(mConfHandle, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR error) {
                HCLog.i(TAG, " rejectConf onFailed retCode: " + error);
            }

            @Override
            public void onSuccess(Void result) {
                HCLog.i(TAG, " rejectConf onSuccess ");
            }
        });
        if (mInMeetingView != null) {
            mInMeetingView.justFinish();
        }

        MediaUtil.getInstance().stopPlayer();
    }

    @Override
    public void acceptConf(boolean isVideo) {
        // Audio permission is requested before accepting. On grant the call is accepted. On deny
        // it is still accepted if the permission turns out to be held; otherwise the invitation is
        // rejected only while the activity lives and the rationale dialog applies, and the denial
        // is recorded in UT statistics either way.
        if (mInMeetingView != null) {
            // 接听会议前申请录音权限
            PermissionUtil.checkAndRequestPermission(mInMeetingView.getActivity(),
                    "AUDIO_PERMISSION", false, new CLPPermissionGrentListener() {
                @Override
                public void onGrant() {
                    doAcceptConf(isVideo);
                }

                @Override
                public void onDeny() {
                    if (PermissionUtil.hasPermission("AUDIO_PERMISSION")) {
                        doAcceptConf(isVideo);
                    } else {
                        if (mInMeetingView != null
                                && !mInMeetingView.getActivity().isDestroyed() && CLEasyPermission.shouldShowRationalDialog(
                                mInMeetingView.getActivity(), Manifest.permission.RECORD_AUDIO)) {
                            rejectConf();
                        }
                        Foundation.getUTHandle().addUTCommonJoinConf("", 4,
                                "", "权限被用户拒绝");
                    }
                }
            });
        } else {
            HCLog.e(TAG, " acceptConf mInMeetingView is null ");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscriberPermissionCancel(PermissionCancel event) {
        // A permission cancel rejects only an invitation that exists but is not yet connected; a
        // false cancel flag, or an event after connection, is ignored.
        if (SDK.getConfMgrApi().isInConf() && !SDK.getConfStateApi().getConfIsConnected() && event.isCancelPermission()) {
            rejectConf();
        }
    }

    private void doAcceptConf(boolean isVideo) {
        // Zips the stored camera and mic preferences, so the combiner runs once both emit and
        // issues the accept request from inside it. A device strategy registered on ConfUI
        // overrides both values, and the camera is turned on only if camera permission is also
        // held: preference on without permission gives isCamOn false.
        Observable.zip(HWMBizSdk.getConfSysDaoApi().isTurnOnCamera(), HWMBizSdk.getConfSysDaoApi().isTurnOnMic(),
                (isCameraOn, isMicOn) -> {
                    if (ConfUI.getDeviceStrategyWhenConfAccept() != null) {
                        isCameraOn = ConfUI.getDeviceStrategyWhenConfAccept().isTurnOnCameraWhenConfAccept();
                        isMicOn = ConfUI.getDeviceStrategyWhenConfAccept().isTurnOnMicWhenConfAccept();
                    }
                    Boolean defaultCameraOn = isCameraOn && PermissionUtil.hasCamPermission(); // 有摄像头权限才能打开摄像头
                    AcceptConfParam confParam = new AcceptConfParam()
                            .setConfHandle(mConfHandle)
                            .setIsCamOn(defaultCameraOn)
                            .setIsMicOn(isMicOn)
                            .setIsVideo(isVideo);
                    SDK.getConfMgrApi().acceptConf(confParam, new SdkCallback<AcceptConfResultInfo>() {
                        @Override
                        public void onFailed(SDKERR error) {
                            HCLog.i(TAG, " acceptConf onFailed retCode: " + error);
                            // Each SDK outcome is also passed, together with isVideo, to a further
                            // callback object built with this helper; on success an audio accept
                            // additionally hides the switch-to-video button.
                            new ConfHelperImpl$7(ConfHelperImpl.this, isVideo).onFailed(error);
                        }

                        @Override
                        public void onSuccess(AcceptConfResultInfo result) {
                            HCLog.i(TAG, " acceptConf onSuccess ");
                            new ConfHelperImpl$7(ConfHelperImpl.this, isVideo).onSuccess(result);
                            if (!isVideo) {
                                if (mInMeetingView != null) {
                                    mInMeetingView.setTransVideoBtnVisibility(View.GONE);
                                }
                            }
                        }
                    });
                    // The player is stopped as soon as the request is sent, before the SDK
                    // answers; the combiner's true result is only logged.
                    MediaUtil.getInstance().stopPlayer();
                    return true;
                }).subscribe(result -> {
            HCLog.i(TAG, "doAcceptConf");
        }, throwable -> {
            HCLog.e(TAG, throwable.toString());
        });

    }

    /**
     * The private overload hands the prompt to confHelperStrategy together with the mode, the view
     * and this helper.
     */
    private void leaveOrEndConf(LeaveConfMode leaveConfMode) {
        if (mInMeetingView == null) {
            HCLog.e(TAG, " leaveOrEndConf mInMeetingView is null ");
            return;
        }
        confHelperStrategy.showWhenLeaveConf(leaveConfMode, mInMeetingView, this);
    }

    @Override
    public void leaveOrEndConf() {
        // Leaving needs an SDK conference or the audience waiting state computed by
        // isInWaitingRoom; otherwise the call only logs.
        if (!SDK.getConfMgrApi().isInConf() && !isInWaitingRoom()) {
            HCLog.i(TAG, "failed to leave, not in conf.");
            return;
        }
        leaveOrEndConf(LeaveConfMode.MODE_NORMAL);
    }

    /**
     * 离开会议
     */
    void leaveConf(LeaveConfMode leaveConfMode) {
        HCLog.i(TAG, " leaveConf ");
        // Both SDK outcomes end the same way: stop the foreground service, route away, clear
        // ConfUI resources and notify the CLM handler with 0. They differ only in the route
        // message, null on failure and the exit text on success. The leave event is posted without
        // waiting.
        SDK.getConfCtrlApi().leaveConfEx(leaveConfMode, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR error) {
                HCLog.i(TAG, " leaveConf on failed retCode: " + error);
                ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);
                goRouteOtherActivity(0, null);
                ConfUIConfig.getInstance().clearConfUIResource();
                if (HWMBizSdk.getBizSdkConfig() != null && HWMBizSdk.getBizSdkConfig().getClmNotifyHandler() != null) {
                    HWMBizSdk.getBizSdkConfig().getClmNotifyHandler().onLeaveConf(0);
                }
            }

            @Override
            public void onSuccess(Void aVoid) {
                HCLog.i(TAG, " leaveConf onSuccess joinConfType: " + ConfRouter.getJoinConfType());
                ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);
                goRouteOtherActivity(0,
                        Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_exit));
                ConfUIConfig.getInstance().clearConfUIResource();
                if (HWMBizSdk.getBizSdkConfig() != null && HWMBizSdk.getBizSdkConfig().getClmNotifyHandler() != null) {
                    HWMBizSdk.getBizSdkConfig().getClmNotifyHandler().onLeaveConf(0);
                }
            }
        });

        // 发出离开会议事件
        EventBus.getDefault().post(new LeaveOrEndConfActivelyState());
    }

    private void endConf() {
        HCLog.i(TAG, " endConf ");
        // A timeout keeps the user in the meeting with a retry toast; any other failure routes out
        // without a message. Success stops the foreground service, routes out with the ended text
        // and clears resources. The LeaveOrEndConfActivelyState event is posted as soon as the
        // request is sent.
        SDK.getConfCtrlApi().endConf(new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR error) {
                if (error == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    String err = String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_operation_time_out_try_again),
                            Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_exit));
                    mInMeetingView.showToast(err, 2000, Gravity.CENTER);
                } else {
                    ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);
                    goRouteOtherActivity(0, null);
                    ConfUIConfig.getInstance().clearConfUIResource();
                }
            }

            @Override
            public void onSuccess(Void aVoid) {
                ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);
                Observable.fromCallable(() -> {
                            return true;
                        }).subscribeOn(Schedulers.computation())
                        .subscribe(result -> HCLog.i(TAG, "setInCall: " + result), throwable -> HCLog.e(TAG, throwable.toString()));
                goRouteOtherActivity(0,
                        Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_is_ended));
                ConfUIConfig.getInstance().clearConfUIResource();
            }
        });
        // 发出离开会议事件
        EventBus.getDefault().post(new LeaveOrEndConfActivelyState());
    }

    private void goRouteOtherActivity(int resultCode, String message) {
        // Routing is delegated to the handle registered on ConfUI; with none registered the call
        // does nothing.
        if (ConfUI.getConfDifferenceHandle() != null) {
            ConfUI.getConfDifferenceHandle().goRouteAfterConfEndedOrLeaveConf(mInMeetingView, resultCode, message);
        }
    }

    /**
     * 来会议邀请时初始化
     */
    @Override
    public void incomingConfInitData(Intent intent) {
        // The UT event and the foreground-service stop run even without a view. A missing
        // conference finishes the screen and stops the player before the intent is read at all.
        SDK.getUtilsApi().startEvent("ut_index_common_join_conf");
        ForegroundServiceUtil.stopForegroundService(Utils.getApp(), true);
        if (mInMeetingView == null) {
            return;
        }

        if (!SDK.getConfMgrApi().isInConf()) {
            mInMeetingView.justFinish();
            MediaUtil.getInstance().stopPlayer();
            return;
        }

        if (null == intent) {
            return;
        }
        // Missing extras default to video, non-RTC, handle 0, empty subject and no auto-answer.
        // The video flag is also kept in mIsVideoConf for the later media-type comparison.
        boolean isVideo = intent.getBooleanExtra("isVideo", true);
        boolean isRtcConf = intent.getBooleanExtra("isRtcConf", false);
        mIsVideoConf = isVideo;
        String subject = intent.getStringExtra("subject");
        mConfHandle = intent.getIntExtra("confHandle", 0);

        if (subject == null) {
            subject = "";
        }
        mAutoAccept = intent.getBooleanExtra("is_auto_answer", false);
        mInMeetingView.setIncomingPageVisibility(View.VISIBLE);
        mInMeetingView.setToolbarVisibility(View.GONE);
        String desc = Utils.getResContext().getString(isVideo ? com.huawei.cloudlink.permission.R.string.hwmconf_incoming_video_conf_desc : com.huawei.cloudlink.permission.R.string.hwmconf_incoming_audio_conf_desc);
        mInMeetingView.setIncomingPage(subject, desc, isVideo, false, isRtcConf);

        // The network check result is observed on the main thread: failure rejects the invitation
        // and records it in UT statistics, success continues to the permission step.
        PreMeetingCheck.getInstance().checkNetworkTypeV1(mInMeetingView.getActivity()).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            if (!aBoolean) {
                rejectConf();
                Foundation.getUTHandle().addUTCommonJoinConf("", 4,
                        "", "检查网络连接失败");
            } else {
                handleRequirePermissions(isVideo);
            }
        }, throwable -> HCLog.e(TAG, throwable.toString()));
    }

    private void handleRequirePermissions(boolean isVideo) {
        if (mInMeetingView != null) {
            // With isReflectScreen true, a missing audio/phone-state permission (plus camera for
            // video) shows a dialog whose cancel rejects the invitation and whose other button
            // opens the app settings; this branch does not go on to handleAutoAccept. With it
            // false, auto-accept is tried directly.
            if (AntiHijackingUtil.isReflectScreen(Utils.getApp())) {
                Activity activity = mInMeetingView.getActivity();
                // A missing or destroyed activity cannot host the dialog, so the request is
                // dropped with an error log.
                if (activity == null || activity.isDestroyed()) {
                    HCLog.e(TAG, "request permission activity not running");
                    return;
                }

                String perm = isVideo ? "AUDIO_CAMERA_PHONE_STATE_PERMISSION" : "AUDIO_PHONE_STATE_PERMISSION";
                if (!PermissionUtil.hasPermission(perm)) {
                    ConfUI.getInstance().getiBaseDailogHandle().twoButtonAlertDialog(null,
                            Utils.getResContext().getString(isVideo ? com.huawei.cloudlink.permission.R.string.hwmconf_permission_call_camera
                                    : com.huawei.cloudlink.permission.R.string.hwmconf_permission_call_audio),
                            Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_cancel_text), (dialog, button, which) -> {
                                dialog.dismiss();
                                rejectConf();
                            }, Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_permission_go_setting2), (dialog, button, which) -> {
                                dialog.dismiss();
                                DeviceUtil.showInstalledAppDetails(activity, activity.getPackageName());
                            }, activity);

                    return;
                }
            } else {
                handleAutoAccept(isVideo);
            }
        } else {
            HCLog.e(TAG, "request permission meetingview is null");
        }

    }

    private void handleAutoAccept(boolean isVideo) {
        // With the auto-answer extra the accept is posted to the global handler at once. Otherwise
        // the private config is asked, and a true answer accepts after 500 ms; a false answer
        // leaves the incoming page for the user.
        if (mAutoAccept) {
            ConfMsgHandler.getInstance().getGlobalHandler().post(() -> acceptConf(isVideo));
        } else {
            HWMBizSdk.getPrivateConfigApi().isAutoAccept()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(accept -> {
                        if (accept) {
                            ConfMsgHandler.getInstance().getGlobalHandler().postDelayed(() -> acceptConf(isVideo), 500);
                        }
                    }, throwable -> {
                        HCLog.e(TAG, throwable.toString());
                    });
        }
    }

    @Override
    public void joinConfInitData(Intent intent) {
        if (mInMeetingView == null) {
            HCLog.e(TAG, " joinConfInitData mInMeetingView is null ");
            return;
        }

        // These defaults apply when the intent is null: video, camera and mic on, empty subject.
        // updateMicBtn takes a muted flag, as handleSelfMuteChanged shows, hence !isOpenMic below.
        String subject = "";
        boolean isVideo = true;
        boolean isOpenCamera = true;
        boolean isOpenMic = true;
        if (intent != null) {
            subject = intent.getStringExtra("subject");
            isVideo = intent.getBooleanExtra("isVideo", true);
            isOpenCamera = intent.getBooleanExtra("isOpenCamera", true);
            isOpenMic = intent.getBooleanExtra("isOpenMic", true);
        }
        mIsVideoConf = isVideo;
        mInMeetingView.updateMicBtn(!isOpenMic);
        mInMeetingView.updateConfInfo(SDK.getConfStateApi().getMeetingInfo());
        // The toolbar stays disabled until handleConfConnected enables it; initWaitingRoomView may
        // enable it earlier for the audience waiting state.
        mInMeetingView.setConfToolbarEnable(false);
        initChatBtn();
        initAudienceJoinBtn();
        initWaitingRoomView();
        waitingRoomHelper.updateWaitingCountView();

        if (isVideo) {
            ConfRoleStrategyFactory.getStrategy().switchVideoView(mInMeetingView);
            mInMeetingView.updateCameraBtn(isOpenCamera);
        } else {
            // An empty subject keeps the existing audio title. Phones lock portrait while tablets
            // follow the sensor, and the orientation listener is turned off before the audio page
            // is shown.
            if (!TextUtils.isEmpty(subject)) {
                mInMeetingView.setAudioConfTitle(subject);
            }
            //平板随传感器旋转，手机为竖屏
            if (LayoutUtil.isTablet(Utils.getApp())) {
                mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            mInMeetingView.enableOrientationListener(false);
            mInMeetingView.setAudioConfPageVisibility(View.VISIBLE);
        }
        mInMeetingView.setToolbarVisibility(View.VISIBLE);
    }

    @Override
    public void returnConfInitData(Intent intent) {
        HCLog.i(TAG, " returnConfInitData ");
        if (mInMeetingView == null) {
            return;
        }

        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        mInMeetingView.updateConfInfo(meetingInfo);
        //视频会议标识(默认是视频会议，后续会根据会议信息进行修改)
        boolean isVideoConf = meetingInfo == null || meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
        // A missing MeetingInfo counts as video, as in initCameraBtn and initSpeakerBtn. The
        // result is stored for handleConfConnected and selects handleVideoConf or handleOtherConf.
        mIsVideoConf = isVideoConf;
        if (isVideoConf) {
            handleVideoConf(intent, meetingInfo);
        } else {
            handleOtherConf(meetingInfo);
        }

        // Bottom tips are rebuilt from current SDK state after the media-specific page is set up.
        initBottomTips();
        mInMeetingView.setToolbarVisibility(View.VISIBLE);

        // The mic shows muted if either the whole conference is muted or the device mic is off.
        mInMeetingView.updateMicBtn(ConfUIConfig.getInstance().isConfMuted() || !SDK.getDeviceMgrApi().getMicState());
        AudioRouteType audioRouteType = SDK.getDeviceMgrApi().getAudioRoute();
        mInMeetingView.updateSpeakerBtn(audioRouteType);

        initExitBtn();
        initSpeakerBtn();
        initCameraBtn();
        initShareBtn();
        initChatBtn();
        initAudienceJoinBtn();
        initWaitingRoomView();
        initTipsLayout();
        waitingRoomHelper.updateWaitingCountView();
        mInMeetingView.updateHandsBtn(SDK.getConfStateApi().getSelfHandup());

        List<AttendeeInfo> waitingList = SDK.getConfStateApi().getWaitingList();
        // The waiting dialog is replayed once from the SDK's current waiting list when
        // ConfUIConfig asks for it, and the flag is then cleared.
        if (ConfUIConfig.getInstance().isNeedShowWaitingDialog() && waitingList != null) {
            HCLog.i(TAG, "returnConfInitData show waiting dialog");
            AttendeeList attendeeList = new AttendeeList().setAttendeeInfos(waitingList).setAttendeeSize(waitingList.size());
            waitingRoomHelper.handleWaitingListChanged(attendeeList);
            ConfUIConfig.getInstance().setNeedShowWaitingDialog(false);
        }

        // The webinar viewing tip appears only for the four join actions listed; other ways of
        // opening the screen skip it.
        if (intent.getAction().equals(ConfRouter.ACTION_JOIN_BY_VMR)
                || intent.getAction().equals(ConfRouter.ACTION_JOIN_BY_ID)
                || intent.getAction().equals(ConfRouter.ACTION_JOIN_CONF_ONE_KEY)
                || intent.getAction().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)) {
            showAllowAudienceJoinTip();
        }
        // 进入会议时若有未处理的角色切换状态，补充处理（听众状态优先）
        if (!mIsSwitchStart && !mIsStartTimer) {
            // A switch status recorded while this screen was not listening is replayed through
            // handleSwitchRoleNotify, the audience status first; it is skipped while a switch is
            // in progress or its timer runs.
            if (ConfUIConfig.getInstance().getSwitchAudienceStatus() != SwitchRoleStatusType.SWITCH_ROLE_BUTT) {
                handleSwitchRoleNotify(ConfUIConfig.getInstance().getSwitchAudienceStatus());
            } else if (ConfUIConfig.getInstance().getSwitchAttendeeStatus() != SwitchRoleStatusType.SWITCH_ROLE_BUTT) {
                handleSwitchRoleNotify(ConfUIConfig.getInstance().getSwitchAttendeeStatus());
            }
        }
    }

    private void initBottomTips() {
        if (mInMeetingView == null) {
            HCLog.e(TAG, " initBottomTips mInMeetingView is null ");
            return;
        }
        //初始化Handup人员信息（只有主持人和联席主持人才有举手提示）
        ConfRole confRole = SDK.getConfStateApi().getSelfRole();
        // Hands-up tips are restored only for hosts and co-hosts, while the speaker tip is
        // restored for every role.
        if (confRole == ConfRole.ROLE_HOST || confRole == ConfRole.ROLE_COHOST) {
            setHandsUpBottomTips(SDK.getConfStateApi().getConfHandpupInfo());
        }
        //初始化发言人信息
        setSpeakerBottomTips(SDK.getConfStateApi().getSpeakerList());
    }

    private void setSpeakerBottomTips(List<ConfSpeaker> speakers) {
        String attendeeName = "";
        // Only the first speaker's name is shown. An empty or null list gives an empty text, and
        // so does another participant's active share, which hides the speaker tip.
        if (speakers != null && !speakers.isEmpty()) {
            attendeeName = speakers.get(0).getName();
        }
        if (SDK.getDataConfApi().getShareReceivingState().isOtherSharing()) {
            attendeeName = "";
        }
        if (mInMeetingView != null) {
            mInMeetingView.setBottomTipsParams(attendeeName, 1,
                    getMaxWidthOfBottomTips());
        }
    }

    /**
     * 开启听众刚进入头部提示
     */
    private void showAllowAudienceJoinTip() {
        boolean isWebinar = ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR;
        boolean isEnableAudience = SDK.getConfStateApi().getConfIsAllowAudienceJoin();
        boolean isPause = SDK.getConfStateApi().getConfIsPaused();
        boolean isInWaitingRoom = SDK.getConfStateApi().getConfIsEnterWaitingRoom();
        // Only webinar attendees outside the waiting state get the 5-second toast: the
        // viewing-started text when audience join is allowed and not paused, otherwise the
        // unable-to-view text.
        if (isWebinar && SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_ATTENDEE && !isInWaitingRoom) {
            String message;
            if (isEnableAudience && !isPause) {
                message = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_attendee_view_start);
            } else {
                message = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_attendee_unable_view);
            }
            ToastBuilder.getInstance().setmContextReference(Utils.getApp()).setmText(message)
                    .setmDuration(5000).setmGravity(Gravity.CENTER)
                    .showToast();
        }
    }

    private void initTipsLayout() {
        if (mInMeetingView != null) {
            // Refreshes the recording indicator and the interpretation badge, hiding the badge
            // when interpretation is closed.
            mInMeetingView.setRecordingView();
            if (SDK.getConfStateApi().getConfIsSimuInterpretOpened()) {
                processInterpretBar();
            } else {
                mInMeetingView.setInterpretingTipVisibility(View.GONE);
            }
        }
    }

    private void handleOtherConf(MeetingInfo meetingInfo) {
        if (mInMeetingView != null) {
            if (meetingInfo != null) {
                mInMeetingView.setAudioConfTitle(meetingInfo.getConfSubject());
            }

            mInMeetingView.enableOrientationListener(false);
            // In an audio conference where someone else is sharing, the shared-data page with
            // sensor rotation and an enabled toolbar replaces the audio page; in both cases the
            // duration timer starts.
            boolean isOtherSharing = SDK.getDataConfApi().getShareReceivingState().isOtherSharing();
            if (isOtherSharing) {
                mInMeetingView.setAudioConfPageVisibility(View.GONE); //隐藏语音会议界面
                mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR); //屏幕随传感器旋转
                mInMeetingView.switchViewPage(VideoPageAdapter.SWITCH_ONLY_DATACONF); //设置共享界面
                mInMeetingView.setConfToolbarEnable(true);
            } else {
                mInMeetingView.setAudioConfPageVisibility(View.VISIBLE);
                //平板随传感器旋转，手机为竖屏
                if (LayoutUtil.isTablet(Utils.getApp())) {
                    mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else {
                    mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
            startConfTimer();
        }
    }

    private void handleVideoConf(Intent intent, MeetingInfo meetingInfo) {
        if (mInMeetingView == null) {
            HCLog.e(TAG, " handleVideoConf mInMeetingView is null ");
            return;
        }

        // isWatch comes from the intent, false without one, and tells the role strategy how to
        // build the initial video view.
        boolean isWatch = false;
        if (intent != null) {
            isWatch = intent.getBooleanExtra("isWatch", false);
        }
        ConfRoleStrategyFactory.getStrategy().initView(mInMeetingView, isWatch);
        mInMeetingView.updateConfInfo(meetingInfo);
        mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        mInMeetingView.enableOrientationListener(true);
        mInMeetingView.setConfToolbarEnable(true);

    }

    @Override
    public void floatWindowReturnConf() {
        if (mInMeetingView == null) {
            HCLog.e(TAG, "mInMeetingView is null");
            return;
        }

        // In magic-window mode the camera orientation follows the display rotation. Only 90° and
        // 270° are handled, mapped to landscape and reverse landscape; destroy() resets it to
        // portrait.
        if (LayoutUtil.isUseMagicWindow(Utils.getApp())) {

            int rotation = LayoutUtil.getCurrDispalyRotation(mInMeetingView.getActivity());
            if (rotation == Surface.ROTATION_90) {
                SDK.getDeviceMgrApi().modifyCameraOrient(DeviceOrient.DEVICE_ORIENT_SCREEN_LANDSCAPE);
            } else if (rotation == Surface.ROTATION_270) {
                SDK.getDeviceMgrApi().modifyCameraOrient(DeviceOrient.DEVICE_ORIENT_SCREEN_REVERSE_LANDSCAPE);
            } else {
                HCLog.i(TAG, "floatWindowReturnConf run else");
            }
        }
    }

    /**
     * 设置退出会议按钮的显示
     */
    private void initExitBtn() {
        HCLog.i(TAG, " initExitBtn ");
        if (mInMeetingView != null) {
            // Anonymous joins hide the exit button; every other join type shows it.
            if (ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)) {
                mInMeetingView.setExitBtnVisibility(View.GONE);
            } else {
                mInMeetingView.setExitBtnVisibility(View.VISIBLE);
            }
        }
    }

    private void initCameraBtn() {
        HCLog.i(TAG, " initCameraBtn ");
        if (mInMeetingView != null) {
            MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
            // The camera button is hidden in audio conferences; in video conferences it mirrors
            // the device camera state and is disabled under low video bandwidth.
            boolean isVideoConf = meetingInfo == null || meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
            if (isVideoConf) {
                mInMeetingView.setCameraBtnVisibility(View.VISIBLE);
                mInMeetingView.updateCameraBtn(SDK.getDeviceMgrApi().getCameraState());
                if (ConfUIConfig.getInstance().isLowVideoBw()) {
                    mInMeetingView.setCameraBtnEnable(false);
                } else {
                    mInMeetingView.setCameraBtnEnable(true);
                }
            } else {
                mInMeetingView.setCameraBtnVisibility(View.GONE);
            }
        }
    }

    private void initSpeakerBtn() {
        HCLog.i(TAG, " initSpeakerBtn ");
        if (mInMeetingView != null) {
            MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
            boolean isVideoConf = meetingInfo == null || meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
            if (isVideoConf) {
                // The two visibility values are swapped between media types: video passes GONE,
                // VISIBLE and audio VISIBLE, GONE, the same pair startConfInitData sets for audio.
                mInMeetingView.setSpeakerBtnVisibility(View.GONE, View.VISIBLE);
            } else {
                mInMeetingView.setSpeakerBtnVisibility(View.VISIBLE, View.GONE);
            }
        }
    }

    /**
     * 开始会议
     */
    @Override
    public void startConfInitData(Intent intent) {
        if (mInMeetingView == null) {
            return;
        }

        // Without a conference the screen is routed away with result -1 before any view setup.
        if (!SDK.getConfMgrApi().isInConf()) {
            goRouteOtherActivity(-1, null);
            HCLog.i(TAG, "leave InMeetingActivity for no conf exist");
            return;
        }
        waitingRoomHelper.updateWaitingCountView();

        String subject = "";
        boolean isVideo = true;
        boolean isOpenCamera = true;
        boolean isOpenMic = true;
        if (intent != null) {
            isVideo = intent.getBooleanExtra("isVideo", true);
            isOpenCamera = intent.getBooleanExtra("isOpenCamera", true);
            isOpenMic = intent.getBooleanExtra("isOpenMic", true);
            subject = intent.getStringExtra("subject");
        }

        mIsVideoConf = isVideo;
        mInMeetingView.setConfToolbarEnable(false);
        mInMeetingView.updateMicBtn(!isOpenMic);
        mInMeetingView.updateConfInfo(SDK.getConfStateApi().getMeetingInfo());
        if (isVideo) {
            ConfRoleStrategyFactory.getStrategy().switchVideoView(mInMeetingView);
            mInMeetingView.updateCameraBtn(isOpenCamera);
        } else {
            // Any non-null subject, even an empty one, becomes the audio title.
            if (subject != null) {
                mInMeetingView.setAudioConfTitle(subject);
            }
            //平板随传感器旋转，手机为竖屏
            if (LayoutUtil.isTablet(Utils.getApp())) {
                mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            mInMeetingView.enableOrientationListener(false);
            mInMeetingView.setAudioConfPageVisibility(View.VISIBLE);
            mInMeetingView.setSpeakerBtnVisibility(View.VISIBLE, View.GONE);
        }
        mInMeetingView.setToolbarVisibility(View.VISIBLE);
    }

    @Override
    public void anonymousJoinConfInitData(Intent intent) {
        // Anonymous joins always use the video layout, keep the toolbar disabled and hide the exit
        // button; mic and camera buttons follow the extras, defaulting to on.
        if (null == intent) {
            return;
        }
        boolean isOpenMic = intent.getBooleanExtra("isOpenMic", true);
        boolean isOpenCamera = intent.getBooleanExtra("isOpenCamera", true);

        if (mInMeetingView != null) {
            mInMeetingView.updateConfInfo(SDK.getConfStateApi().getMeetingInfo());
            mInMeetingView.updateMicBtn(!isOpenMic);
            mInMeetingView.updateCameraBtn(isOpenCamera);
            mInMeetingView.setToolbarVisibility(View.VISIBLE);
            ConfRoleStrategyFactory.getStrategy().switchVideoView(mInMeetingView);
            mInMeetingView.setConfToolbarEnable(false);
            mInMeetingView.setExitBtnVisibility(View.GONE);
            initChatBtn();
            initAudienceJoinBtn();
            initWaitingRoomView();
        }
    }

    private void initWaitingRoomView() {
        // In the audience waiting state the toolbar is enabled early with sensor rotation, and the
        // hands-up and mic buttons reflect the SDK's self state.
        if (isInWaitingRoom()) {
            if (mInMeetingView != null) {
                mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                mInMeetingView.enableOrientationListener(true);
                mInMeetingView.setConfToolbarEnable(true);
                mInMeetingView.updateHandsBtn(SDK.getConfStateApi().getSelfHandup());
                mInMeetingView.updateMicBtn(SDK.getConfStateApi().getSelfIsMuted());
            }
        }
    }

    @Override
    public void muteSelf(boolean isMute) {
        // Mutes or unmutes this client by its SDK user id, falling back to 0 when self info is
        // missing.
        int userId = (SDK.getConfStateApi().getSelfConstantInfo() != null) ? SDK.getConfStateApi().getSelfConstantInfo().getUserId() : 0;
        handleMuteAttendee(userId, isMute);
    }

    @Override
    public void exit() {
        if (mInMeetingView == null) {
            HCLog.i(TAG, " exit mInMeetingView is null ");
            return;
        }

        // Exit needs a connected conference or the audience waiting state; otherwise it returns
        // without any prompt.
        if (!SDK.getConfStateApi().getConfIsConnected() && !isInWaitingRoom()) {
            HCLog.i(TAG, " conf is not connected ");
            return;
        }

        // Without float-window permission, exit() asks for it with REQUEST_FLOAT_WINDOW_VIDEO
        // instead of leaving. With it, it marks a float window for destroy() to create.
        if (!FloatWindowsManager.getInstance().checkPermission(Utils.getApp())) {
            mInMeetingView.showBaseDialog(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_apply_folat_win_permission_tip),
                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str), (dialog, button, which) -> {
                        FloatWindowsManager.getInstance().applyPermission(mInMeetingView.getActivity(),
                                Constants.REQUEST_FLOAT_WINDOW_VIDEO);
                        dialog.dismiss();
                    });
        } else {
            isNeedCreateFloat = true;
            mInMeetingView.finishOrGoHome();
        }
    }

    private boolean isInWaitingRoom() {
        boolean isEnableAudience = SDK.getConfStateApi().getConfIsAllowAudienceJoin();
        boolean isPause = SDK.getConfStateApi().getConfIsPaused();
        // Waiting state means this client is an audience member and viewing is unavailable,
        // because audience join is off or the conference is paused. Example: audience, join
        // allowed, paused gives true; a non-audience role always gives false.
        return ConfUIConfig.getInstance().isAudience() && (!isEnableAudience || isPause);
    }

    @Override
    public void onBackPressed() {
        HCLog.i(TAG, " onBackPressed ");
        // Unlike exit(), back is ignored whenever the conference is not connected, even in the
        // waiting state, because this check comes first.
        if (!SDK.getConfStateApi().getConfIsConnected()) {
            HCLog.e(TAG, " onBackPressed conf is not connected ");
            return;
        }
        exit();
    }

    @Override
    public void destroy() {
        // Stops the role-switch timer and the duration executor first, so no scheduled task
        // updates the view after it is nulled at the end; magic-window mode also resets the camera
        // to portrait.
        cancelTimer();
        stopConfTimer();
        if (LayoutUtil.isUseMagicWindow(Utils.getApp())) {
            SDK.getDeviceMgrApi().modifyCameraOrient(DeviceOrient.DEVICE_ORIENT_SCREEN_PORTRAIT);
        }

        ConfUIConfig.getInstance().setNeedShowWaitingDialog(false);

        if (isNeedCreateFloat) {
            //在与会者列表界面时，需要延迟判断是否有必要创建悬浮窗
            if (ParticipantActivity.isInParticipantActivity) {
                // With the participant list open, the float window is deferred: ten ticks, the
                // first after 100 ms and then every 100 ms, check that the current activity is
                // neither an in-meeting view nor the participant list. The first qualifying tick
                // shows the window and clears the flag; after tick 10, about 1000 ms, the flag is
                // cleared regardless.
                floatCheckCount = 0;
                Observable.intervalRange(0, 10, 100, 100, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                Activity activity = HCActivityManager.getInstance().getCurActivity();
                                floatCheckCount = floatCheckCount + 1;
                                if (!(activity instanceof InMeetingView) && !(activity instanceof ParticipantActivity)
                                        && !ParticipantActivity.isInParticipantActivity && isNeedCreateFloat) {
                                    FloatWindowsManager.getInstance().showFloatWindow();
                                    isNeedCreateFloat = false;
                                }
                                if (isNeedCreateFloat && floatCheckCount == 10) { //延时1000ms
                                    isNeedCreateFloat = false;
                                }
                            }
                        }, throwable -> HCLog.e(TAG, throwable.toString()));

            } else {
                // Outside the participant list the float window is requested at once and the flag
                // cleared.
                FloatWindowsManager.getInstance().showFloatWindow();
                Activity topActivity = HCActivityManager.getInstance().getCurActivity();
                if (topActivity instanceof InMeetingView) {
                    HCLog.i(TAG, "destroy, do not show float window when curActivity (" + topActivity + ") is InMeetingView");
                } else {
                    FloatWindowsManager.getInstance().showFloatWindow();
                }
                isNeedCreateFloat = false;
            }
        }

        // Dropping the view reference last makes pending callbacks see null and skip their UI
        // work.
        mInMeetingView = null;
    }

    /**
     * Asks for the host password and requests the host role with it; the dialog closes right after
     * the request is sent. Success unlocks sharing and hides the lock icon, shows a toast, and
     * when unmute is not allowed mutes this client on the button and through handleMuteAttendee.
     */
    private void handleRequestChairman() {
        if (null == mInMeetingView) {
            return;
        }
        mInMeetingView.showPwdEditDialog(
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_request_chairman_pwd_title),
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_request_chairman_pwd_hint),
                (dialog, button, which) -> {
                    EditDialog editDialog = (EditDialog) dialog;
                    SDK.getConfCtrlApi().requestHostRole(editDialog.getInput(), new SdkCallback<Void>() {
                        @Override
                        public void onFailed(SDKERR error) {
                            handleRequestChairmanFailed(error);
                        }

                        @Override
                        public void onSuccess(Void aVoid) {
                            if (mInMeetingView == null) {
                                return;
                            }
                            mInMeetingView.setShareLockStatus(false);
                            mInMeetingView.updateLockImageVisibility(View.GONE);
                            mInMeetingView.showToast(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_request_chairman_success_tip),
                                    2000, -1);
                            if (!SDK.getConfStateApi().getConfIsAllowUnmute()) {
                                mInMeetingView.updateMicBtn(true);
                                handleMuteAttendee(SDK.getConfStateApi().getSelfConstantInfo() != null
                                        ? SDK.getConfStateApi().getSelfConstantInfo().getUserId() : 0, true);
                            }
                        }
                    });
                    dialog.dismiss();
                });
    }

    final void handleRequestChairmanFailed(SDKERR error) {
        if (mInMeetingView == null) {
            return;
        }
        // A timeout gives a retry toast; a guest permission error, or a conference that already
        // has a host, gives the already-has-host toast; any other error offers a dialog whose
        // confirm button reopens the password dialog.
        if (error == SDKERR.SDK_CONFCTRL_TIMEOUT) {
            String err = String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_operation_time_out_try_again),
                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_request_chairman));
            mInMeetingView.showToast(err,
                    2000, -1);
        } else if (error == SDKERR.CMS_GUEST_NO_PERMISSION_OPERATION
                || SDK.getConfStateApi().getConfHasHost()) {
            mInMeetingView.showToast(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_request_chairman_fail_already_has_one),
                    2000,
                    -1);
        } else {
            mInMeetingView.showBaseDialog(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_request_chairman_fail_tip),
                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str), (dialog, button, which) -> {
                        handleRequestChairman();
                        dialog.dismiss();
                    });
        }
    }


    @Override
    public void handleRaiseHandsUp(int userId, boolean isRaise) {
        // Audience members cannot change their hand while the webinar is paused; a 5-second toast
        // explains this and no request is sent.
        boolean isPause = SDK.getConfStateApi().getConfIsPaused();
        if (ConfUIConfig.getInstance().isAudience() && isPause) {
            ToastBuilder.getInstance().setmContextReference(Utils.getApp())
                    .setmText(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_pause_and_unable_hand))
                    .setmDuration(5000).setmGravity(Gravity.CENTER)
                    .showToast();
            return;
        }

        SDK.getConfCtrlApi().attendeeHandsup(userId, isRaise, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR error) {
                // Error text is resolved in steps: the factory message first, replaced by a retry
                // text naming the action on timeout, then a generic hands-up or hands-down failure
                // text if still empty.
                String err = ErrorMessageFactory.create(Utils.getApp(), error);
                if (error == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    err = String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_operation_time_out_try_again),
                            isRaise ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_handup) : Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_put_hands_down));
                }
                if (TextUtils.isEmpty(err)) {
                    err = isRaise ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_hands_up_fail) :
                            Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_hands_down_fail); // 当onFailed回调的错误为空时，则需要初始化错误信息
                }
                if (mInMeetingView != null) {
                    mInMeetingView.showToast(err,
                            2000, Gravity.CENTER);
                }
            }

            @Override
            public void onSuccess(Void aVoid) {
                // Success toasts the action and only then updates the hands button, so the button
                // changes only after the SDK confirms.
                if (mInMeetingView != null) {
                    if (isRaise) {
                        mInMeetingView.showToast(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_hands_up_tips),
                                2000, Gravity.CENTER);
                    } else {
                        mInMeetingView.showToast(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_hands_down_tips),
                                2000, Gravity.CENTER);
                    }
                    mInMeetingView.updateHandsBtn(isRaise);
                }
            }
        });
    }

    private void handleMuteAttendee(int userId, final boolean isMute) {
        if (null == mInMeetingView) {
            HCLog.e(TAG, " handleMuteAttendee mInMeetingView is null ");
            return;
        }
        // Unmuting is blocked for non-hosts when the conference disallows unmute. The dialog
        // button reads confirm if the hand is already raised, otherwise hands-up; pressing it
        // raises the hand only if it is still down, re-checked at click time.
        if (!isMute) {
            ConfRole confRole = SDK.getConfStateApi().getSelfRole();
            if (!(confRole == ConfRole.ROLE_COHOST || confRole == ConfRole.ROLE_HOST)
                    && !SDK.getConfStateApi().getConfIsAllowUnmute()) {
                String hintUnmute = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_not_allow_unmute_tip);
                String hangupStr = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_handup);
                String okStr = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_confirm);
                String str = SDK.getConfStateApi().getSelfHandup() ? okStr : hangupStr;
                mInMeetingView.showBaseDialog(hintUnmute, str, (dialog, button, which) -> {
                    if (!SDK.getConfStateApi().getSelfHandup()) {
                        int selfUserId = SDK.getConfStateApi().getSelfConstantInfo() != null ?
                                SDK.getConfStateApi().getSelfConstantInfo().getUserId() : 0;
                        handleRaiseHandsUp(selfUserId, true);
                    }
                    dialog.dismiss();
                });
                return;
            }
        }
        //更新底部麦克风
        mInMeetingView.updateMicBtn(isMute);
        // The mic button was updated before the request, so a failure reverts it to !isMute, with
        // a retry toast only on timeout.
        SDK.getConfCtrlApi().muteAttendee(userId, isMute, new SdkCallback<Integer>() {
            @Override
            public void onFailed(SDKERR error) {
                if (null != mInMeetingView) {
                    mInMeetingView.updateMicBtn(!isMute);
                    if (error == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                        String msg = String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_operation_time_out_try_again),
                                isMute ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_mute) : Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_unmute));
                        mInMeetingView.showToast(msg, 2000,
                                -1);
                    }
                }
            }

            @Override
            public void onSuccess(Integer integer) {
            }
        });
    }

    @Override
    public void onClickStartRecord(boolean isStart) {
        HCLog.i(TAG, " onClickStartRecord, isStart: " + isStart);
        // Picks the cloud-record operation. Start gives START when recording is stopped or
        // unknown, otherwise CONTINUE. Stop gives PAUSE on an MCU server, the default without
        // meeting info, otherwise STOP. Example: non-MCU server with isStart false gives STOP,
        // which needs the dialog below.
        CloudRecordState cloudRecordState = CloudRecordState.CLOUD_RECORD_STOPPED;
        CloudRecordInfo cloudRecordInfo = SDK.getConfStateApi().getConfCloudRecord();
        if (cloudRecordInfo != null) {
            cloudRecordState = cloudRecordInfo.getCloudRecordState();
        }

        ConfServerType serverType = ConfServerType.MCU;
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            serverType = meetingInfo.getConfServerType();
        }
        boolean isMcu = (serverType == ConfServerType.MCU);
        CloudRecordType cloudRecordType;
        if (isStart) {
            if (cloudRecordState == CloudRecordState.CLOUD_RECORD_STOPPED) {
                cloudRecordType = CloudRecordType.CLOUD_RECORD_START;
            } else {
                cloudRecordType = CloudRecordType.CLOUD_RECORD_CONTINUE;
            }
        } else {
            if (isMcu) {
                cloudRecordType = CloudRecordType.CLOUD_RECORD_PAUSE;
            } else {
                cloudRecordType = CloudRecordType.CLOUD_RECORD_STOP;
            }
        }

        if (cloudRecordType == CloudRecordType.CLOUD_RECORD_STOP) {
            Foundation.getUTHandle().addUTUiUserClick("RemoveRecord", "toolbar_record_end", null);
            if (null != mInMeetingView) {
                String tip = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_tips_self_end_record);
                // Non-creators see a tip naming the scheduler, creators the self-end tip; only the
                // end button of the dialog sends STOP and records its UT click.
                if (meetingInfo != null && !meetingInfo.getIsCreator()) {
                    tip = String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_tips_other_end_record),
                            meetingInfo.getScheduserName());
                }

                mInMeetingView.showTitleDialog(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_title_end_record),
                        tip, Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_cancle_btn_str), (dialog, button, which) -> {
                            if (null != dialog) {
                                dialog.dismiss();
                            }
                        }, Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_end), (dialog, button, which) -> {
                            if (null != dialog) {
                                dialog.dismiss();
                            }
                            handleOperateCloudRecord(CloudRecordType.CLOUD_RECORD_STOP);
                            Foundation.getUTHandle().addUTUiUserClick("RemoveRecord", "dialog_record_end", null);
                        });
            }
        } else {
            handleOperateCloudRecord(cloudRecordType);
        }
    }


    private void handleOperateCloudRecord(CloudRecordType cloudRecordType) {
        // Failures toast the factory message or a generic record-failure text; success toasts only
        // for START, so CONTINUE, PAUSE and STOP succeed silently.
        SDK.getConfCtrlApi().operateCloudRecord(cloudRecordType, new SdkCallback<Boolean>() {
            @Override
            public void onFailed(SDKERR error) {
                if (null != mInMeetingView) {
                    String errMsg = ErrorMessageFactory.create(Utils.getApp(), error);
                    if (TextUtils.isEmpty(errMsg)) {
                        errMsg = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_failed_common_tips);
                    }
                    mInMeetingView.showToast(errMsg, 2000, -1);
                }
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                if (null != mInMeetingView && cloudRecordType == CloudRecordType.CLOUD_RECORD_START) {
                    mInMeetingView.showToast(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_tips_start_record),
                            2000, Gravity.CENTER);
                }
            }
        });
    }

    @Override
    public void onClickAudienceJoin() {
        HCLog.i(TAG, " onClickAudienceJoin ");
        boolean isEnableAudience = SDK.getConfStateApi().getConfIsAllowAudienceJoin();
        boolean isPause = SDK.getConfStateApi().getConfIsPaused();

        // The dialog text follows the current state: while audience viewing is active, meaning
        // allowed and not paused, it offers pausing; otherwise it offers enabling viewing.
        String title = (isPause == false && isEnableAudience) ? (Utils.getResContext().getString(R.string.hwmconf_webinar_attendee_view_or_pause))
                : (Utils.getResContext().getString(R.string.hwmconf_webinar_attendee_view_or_not));
        String content = (isPause == false && isEnableAudience) ? (Utils.getResContext().getString(R.string.hwmconf_webinar_unable_view_and_chat))
                : (Utils.getResContext().getString(R.string.hwmconf_webinar_attendee_view_after_start));

        if (null != mInMeetingView) {
            mInMeetingView.showTitleDialog(title, content,
                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_cancle_btn_str), (dialog, button, which) -> {
                        if (null != dialog) {
                            dialog.dismiss();
                        }
                    }, Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str), (dialog, button, which) -> {
                        if (null != dialog) {
                            dialog.dismiss();
                        }
                        handleAudienceJoinBtnClicked();
                    });
        }
    }

    /**
     * 允许关闭观众加入
     */
    private void handleAudienceJoinBtnClicked() {
        HCLog.i(TAG, " handleAudienceJoinBtnClicked ");
        boolean isAllowAudienceJoin = SDK.getConfStateApi().getConfIsAllowAudienceJoin();
        boolean isPaused = SDK.getConfStateApi().getConfIsPaused();
        // If audience join is off, the confirmation turns it on; if it is on, it toggles pause.
        // Example: allowed and paused sends pauseConf(false). Only timeouts are reported, with
        // text based on the state read before the request.
        if (!isAllowAudienceJoin) {
            SDK.getConfCtrlApi().allowAudienceJoin(true, new SdkCallback<Boolean>() {
                @Override
                public void onFailed(SDKERR error) {
                    if (error == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                        String msg = String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_operation_time_out_try_again),
                                Utils.getResContext().getString(R.string.hwmconf_webinar_enable_attendee_view));
                        if (null != mInMeetingView) {
                            mInMeetingView.showToast(msg, 2000, -1);
                        }
                    }
                }

                @Override
                public void onSuccess(Boolean aBoolean) {
                }
            });
        } else {
            SDK.getConfCtrlApi().pauseConf(!isPaused, new SdkCallback<Integer>() {
                @Override
                public void onFailed(SDKERR error) {
                    if (error == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                        String msg = String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_operation_time_out_try_again),
                                (isPaused ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_enable_attendee_view) :
                                        Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_disable_attendee_view)));
                        if (null != mInMeetingView) {
                            mInMeetingView.showToast(msg, 2000,
                                    -1);
                        }
                    }
                }

                @Override
                public void onSuccess(Integer aInteger) {

                }
            });
        }

    }

    private void jumpToLargeVideoFragment() {
        if (mInMeetingView != null) {
            // The large-video page sits at index 1 when index 0 holds a DataFragment, otherwise at
            // index 0.
            if (mInMeetingView.getFragmentItem(0) instanceof DataFragment) {
                mInMeetingView.setViewPageCurrentItem(1);
            } else {
                mInMeetingView.setViewPageCurrentItem(0);
            }
        }
    }

    private void handleWatch(WatchInfoModel watchInfoModel) {
        if (watchInfoModel == null) {
            HCLog.e(TAG, " handleWatch watchInfoModel is null ");
            return;
        }

        int watchMode = watchInfoModel.getMode();
        int userId = watchInfoModel.getUserId();
        HCLog.i(TAG, " handleWatch mode: " + watchMode);
        // Mode 1 locks watching on the given user, mode 0 cancels it, and any other mode is only
        // logged.
        if (watchMode == 1) {
            handleWatchModeLock(userId);
        } else if (watchMode == 0) {
            handleCancelWatch();
        } else {
            HCLog.i(TAG, " handleWatch run else");
        }
    }

    private void handleWatchModeLock(int userId) {
        // The locked user id is stored before anything else. If the large-video page is showing,
        // one high-resolution watch item for that user on the remote large surface is sent;
        // otherwise the pager moves to the large-video page instead.
        ConfUIConfig.getInstance().setWatchLockUserId(userId);
        if (mInMeetingView != null) {
            mInMeetingView.showToast(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_watch_tip),
                    2000, -1);
            //将选看的人员在大窗口中展示
            if (mInMeetingView.getCurrentFragment() instanceof LargeVideoFragment) {
                GeneralWatchItemParamEx generalWatchItemParamEx = new GeneralWatchItemParamEx();
                generalWatchItemParamEx.setSurfaceView(RenderManager.getIns().getRemoteLargeSurfView());
                generalWatchItemParamEx.setResolutionLevel(GeneralWatchResolutionLevel.WATCH_RESOLUTION_HIGH);
                generalWatchItemParamEx.setWatchType(GeneralWatchType.SPECIFIED_SELECTION); //根据userId选看与会者
                generalWatchItemParamEx.setUserId(userId); //设置用户Id
                List<GeneralWatchItemParamEx> generalWatchList = new ArrayList<>();
                generalWatchList.add(generalWatchItemParamEx);
                for (GeneralWatchItemParamEx param : generalWatchList) {
                    HCLog.i(TAG, "GeneralWatch userId:" + param.getUserId() + " surfaceView: " + param.getSurfaceView().hashCode()
                            + " resolutionLevel: " + param.getResolutionLevel() + " watchType: " + param.getWatchType());
                }
                SDK.getConfCtrlApi().generalWatch(generalWatchList);
            } else {
                jumpToLargeVideoFragment();
            }
        }
    }

    /**
     * 取消选看时处理（有广播或点名时观看对应人员，否则切换回自动观看发言人）
     */
    private void handleCancelWatch() {
        boolean isBroadcast = false; //是否是广播
        int broadcastWatchUserId = 0; //广播观看人Id
        BroadcastInfo broadcastInfo = SDK.getConfStateApi().getConfBroadcastInfo();
        if (broadcastInfo != null) {
            isBroadcast = broadcastInfo.getIsBroadcasting();
            broadcastWatchUserId = broadcastInfo.getWatchUserId();
        }

        boolean isRollCall = false; //是否是点名
        int rollCallWatchUserId = 0; //点名观看人Id

        RollCallInfo rollCallInfo = SDK.getConfStateApi().getConfRollCallInfo();
        if (rollCallInfo != null) {
            isRollCall = rollCallInfo.getIsRollCalling();
            rollCallWatchUserId = rollCallInfo.getWatchUserId();
        }

        // A watch lock is cleared and announced only if one existed, i.e. its id was non-zero.
        if (ConfUIConfig.getInstance().getWatchLockUserId() != 0) {
            ConfUIConfig.getInstance().setWatchLockUserId(0);
            if (mInMeetingView != null) {
                mInMeetingView.showToast(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_cancel_watch_tip),
                        2000, -1);
            }
        }
        GeneralWatchItemParamEx generalWatchItemParamEx = new GeneralWatchItemParamEx();
        generalWatchItemParamEx.setSurfaceView(RenderManager.getIns().getRemoteLargeSurfView());
        generalWatchItemParamEx.setResolutionLevel(GeneralWatchResolutionLevel.WATCH_RESOLUTION_HIGH);
        // Broadcast takes precedence over roll call, and each needs a non-zero watch id; otherwise
        // the large surface falls back to the loudest speaker with user id 0.
        if (isBroadcast && broadcastWatchUserId != 0) {
            generalWatchItemParamEx.setWatchType(GeneralWatchType.SPECIFIED_SELECTION); //根据userId观看被广播的与会者
            generalWatchItemParamEx.setUserId(broadcastWatchUserId); //设置用户Id
        } else if (isRollCall && rollCallWatchUserId != 0) {
            generalWatchItemParamEx.setWatchType(GeneralWatchType.SPECIFIED_SELECTION); //根据userId观看被点名的与会者
            generalWatchItemParamEx.setUserId(rollCallWatchUserId); //设置用户Id
        } else {
            generalWatchItemParamEx.setWatchType(GeneralWatchType.AUTO_MAX_SPEAKER); //自动切换到发言者
            generalWatchItemParamEx.setUserId(0); //设置用户Id
        }

        List<GeneralWatchItemParamEx> generalWatchList = new ArrayList<>();
        generalWatchList.add(generalWatchItemParamEx);
        for (GeneralWatchItemParamEx param : generalWatchList) {
            HCLog.i(TAG, "userId:" + param.getUserId() + " surfaceView: " + param.getSurfaceView().hashCode()
                    + " resolutionLevel: " + param.getResolutionLevel() + " watchType: " + param.getWatchType());
        }
        SDK.getConfCtrlApi().generalWatch(generalWatchList);
    }

    private void handleEnterBackground() {
        HCLog.i(TAG, " handleEnterBackground ");
        // Going to the background is ignored while sharing the screen or without float-window
        // permission; otherwise the view is marked for a rebuild on return.
        if (SDK.getScreenShareApi().isScreenSharing()) {
            return;
        }

        if (!FloatWindowsManager.getInstance().checkPermission(Utils.getApp())) {
            return;
        }

        isNeedRestoreView = true;

    }

    private void handleEnterForeground() {
        HCLog.i(TAG, " handleEnterForeground ");
        boolean isVideo = true;
        boolean isLocalVsSpeaker = true;
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            // Missing meeting info defaults to video and SVC. Audio conferences and an unset flag
            // return early, and the flag is cleared before the rebuild so it runs once per trip.
            // Rendering control is switched off around the rebuild and back on after it; SVC
            // meetings rebuild through the role strategy.
            isVideo = meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
            isLocalVsSpeaker = meetingInfo.getIsSvc();
        }
        if (!isVideo) {
            return;
        }

        if (!isNeedRestoreView) {
            return;
        }
        isNeedRestoreView = false;

        RenderManager.getIns().controlRender(3, false);

        if (isLocalVsSpeaker) {
            ConfRoleStrategyFactory.getStrategy().restoreView(mInMeetingView);
        } else {
            restoreAvcView();
        }

        RenderManager.getIns().controlRender(3, true);
    }

    private void restoreAvcView() {
    }

    @Override
    public void viewDataChanged(int dataType, Object obj) {
        // Only key 400011, the one registered in registerListenerService, is handled; its payload
        // must be a WatchInfoModel, anything else is logged.
        switch (dataType) {
            case 400011:
                if (obj instanceof WatchInfoModel) {
                    handleWatch((WatchInfoModel) obj);
                } else {
                    HCLog.e(TAG, "receive CONF_HANDLE_WATCH, obj is not WatchInfoModel:" + obj);
                }
                break;
            default:
                HCLog.e(TAG, "viewDataChanged, may miss handle this msg, indKey is " + dataType);
                break;
        }
    }

    @Override
    public void unRegisterListenService() {
        HCLog.i(TAG, " unRegisterListenService " + this);
        ConfMsgHandler.getInstance().unregisterDataChangeListenerObj(this);
    }

    @Override
    public void registerListenerService() {
        HCLog.i(TAG, " registerListenerService " + this);
        ConfMsgHandler.getInstance().registerObserver(400011, this);
    }

    @Override
    public void showFloatWindow() {

    }

    /**
     * 前后台回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeApplicationState(ApplicationState state) {
        // Foreground and background changes matter only while connected; any state other than
        // BACKGROUND is treated as foreground.
        if (!SDK.getConfStateApi().getConfIsConnected()) {
            return;
        }

        if (state.getState() == ApplicationState.State.BACKGROUND) {
            handleEnterBackground();
        } else {
            handleEnterForeground();
        }
    }

    /**
     * 入会失败回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeJoinConfFailedNotify(JoinConfFailedState joinConfFailedState) {
        // The failure arrives as a sticky event; removing it keeps it from being delivered again
        // to a later subscriber.
        EventBus.getDefault().removeStickyEvent(joinConfFailedState);
        boolean isConfExist = SDK.getConfMgrApi().isInConf();
        boolean isCallExist = SDK.getCallApi().isInCall();
        HCLog.i(TAG, " subscribeJoinConfFailedNotify isConfExist: " + isConfExist
                + " isCallExist: " + isCallExist);
        // Acts only when neither a conference nor a call remains. A timeout shows the
        // quick-feedback dialog if its strategy allows, else routes out with the timeout code; an
        // error with known text shows the failure dialog; without text it routes out with the SDK
        // code.
        if (!isConfExist && !isCallExist) {
            String err = ErrorMessageFactory.create(Utils.getApp(), joinConfFailedState.getResult());
            if (joinConfFailedState.getResult() == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                if (ConfUI.getInstance().getQuickFeedbackDialogStrategy().isShowQuickFeedbackDialog()) {
                    showQuickFeedbackDialog(err);
                } else {
                    goRouteOtherActivity(SDKERR.SDK_CONFCTRL_TIMEOUT.getValue(), joinConfFailedState.getDesc());
                }
            } else if (!TextUtils.isEmpty(err)) {
                HCLog.i(TAG, " subscribeJoinConfFailedNotify err " + err);
                ConfUI.getInstance().getInMeetingDifferenceHandle().dealAnonymouseErrorInfo(true);
                showJoinConfFailedDialog(joinConfFailedState, err);
            } else {
                goRouteOtherActivity(joinConfFailedState.getResult().getValue(), joinConfFailedState.getDesc());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeDataShareState(DataShareState dataShareState) {
        HCLog.i(TAG, " subscribeDataShareState dataShareState " + dataShareState.getState().name());
        // 开始共享清除发言人提示，结束共享恢复至发言人提示
        if (dataShareState.getState() == DataShareState.State.START) {
            setSpeakerBottomTips(null);
        } else if (dataShareState.getState() == DataShareState.State.STOP) {
            setSpeakerBottomTips(SDK.getConfStateApi().getSpeakerList());
        }
    }

    private void showJoinConfFailedDialog(JoinConfFailedState joinConfFailedState, String msg) {
        if (mInMeetingView != null) {
            // CMS_ONLINE_CONF_IN_COMMUNAL routes out silently. Anonymous joins refused by the
            // anonymous, organisation or invitation rules get a cancel-or-login dialog; every
            // other error shows a single acknowledge dialog that leaves the conference.
            if (joinConfFailedState.getResult() == SDKERR.CMS_ONLINE_CONF_IN_COMMUNAL) {
                goRouteOtherActivity(0, null);
            } else if (ConfRouter.ACTION_ANONYMOUS_JOIN_CONF.equals(ConfRouter.getJoinConfType())
                    && (joinConfFailedState.getResult() == SDKERR.CMS_CONF_NOT_ALLOW_ANONYMOUS
                    || joinConfFailedState.getResult() == SDKERR.CMS_CONF_ONLY_ALLOW_USER_IN_ORG
                    || joinConfFailedState.getResult() == SDKERR.CMS_CONF_ONLY_ALLOW_USER_INVITED)) {
                mInMeetingView.showBaseDialog(msg, Utils.getResContext().getString(R.string.hwmconf_dialog_cancle_btn_str),
                        (dialog, button, which) -> doLeaveConf(dialog),
                        Utils.getResContext().getString(R.string.hwmconf_goto_login),
                        (dialog, button, which) -> mInMeetingView.goRouteLoginActivity());
            } else {
                mInMeetingView.showAlertDialog(msg,
                        Utils.getResContext().getString(R.string.hwmconf_conflict_i_know), false,
                        3, (dialog, button, which) -> doLeaveConf(dialog));
            }
        }
    }

    @Override
    public void handleConfEnded(SDKERR retCode, ConfEndInfo confEndInfo) {
        HCLog.i(TAG, " handleConfEnded result: " + retCode);
        ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);

        // The end dialog appears only when another host closed the meeting, and routing waits for
        // its button; other endings only stop the foreground service here.
        if (mInMeetingView != null && confEndInfo != null && confEndInfo.getIsClosedByOtherHost()) {
            mInMeetingView.showAlertDialog(String.format(Utils.getResContext().getString(R.string.hwmconf_host_ended_meeting), confEndInfo.getOtherHost()),
                    Utils.getResContext().getString(R.string.hwmconf_conflict_i_know), false, Gravity.CENTER, (dialog, button, which) -> {
                        goRouteOtherActivity(retCode.getValue(),
                                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_is_ended));
                    });
        }
    }

    private void showQuickFeedbackDialog(String err) {
        // An empty error text shows nothing; otherwise the feedback hint is appended and a cancel
        // or confirm dialog is offered.
        if (!TextUtils.isEmpty(err)) {
            String feedbackMsg = err + Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_app_feedback_message_tips);
            HCLog.i(TAG, " showQuickFeedbackDialog err " + feedbackMsg);
            ConfUI.getInstance().getInMeetingDifferenceHandle().dealAnonymouseErrorInfo(true);
            if (mInMeetingView != null) {
                mInMeetingView.showBaseDialog(feedbackMsg, Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_app_cancel),
                        (dialog, button, which) -> doLeaveConf(dialog),
                        Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str),
                        (dialog, button, which) -> goRouteQuickFeedbackActivity(feedbackMsg));
            }
        }
    }

    final void doLeaveConf(Dialog dialog) {
        // Clears the anonymous error marker that was set when the failure dialog appeared, then
        // dismisses the dialog and routes out with the exit text.
        ConfUI.getInstance().getInMeetingDifferenceHandle().dealAnonymouseErrorInfo(false);
        dialog.dismiss();
        goRouteOtherActivity(0,
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_exit));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeGoRouteOtherActivityNotify(GoRouteOtherActivityNotify notify) {
        goRouteOtherActivity(notify.getResult(), null);
    }

    private void initShareBtn() {
        HCLog.i(TAG, " initShareBtn ");
        if (null != mInMeetingView) {
            // The share button is always made visible but is updated and enabled only when screen
            // sharing is possible; the lock state is applied only while not sharing.
            mInMeetingView.setShareBtnVisibility(View.VISIBLE);
            if (SDK.getDataConfApi().canShareScreen()) {
                if (SDK.getScreenShareApi().isScreenSharing()) {
                    mInMeetingView.updateShareBtn(true);
                } else {
                    mInMeetingView.updateShareBtn(false);
                    mInMeetingView.setShareLockStatus(SDK.getConfStateApi().getConfIsShareLocked());
                }
                mInMeetingView.setShareBtnEnable(true);
            } else {
                HCLog.i(TAG, " initShareBtn run else");
            }
        }
    }

    private void initAudienceJoinBtn() {
        HCLog.i(TAG, " initAudienceJoinBtn ");
        if (null != mInMeetingView) {
            boolean isEnableAudience = SDK.getConfStateApi().getConfIsAllowAudienceJoin();
            boolean isPause = SDK.getConfStateApi().getConfIsPaused();
            // The audience-join button shows as active only when audience join is allowed and the
            // conference is not paused.
            mInMeetingView.updateAudienceJoinBtn(isEnableAudience && !isPause);
        }
    }

    private void initChatBtn() {
        HCLog.i(TAG, " initChatBtn ");
        if (null != mInMeetingView) {
            MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
            // Chat is enabled only for a positive IM group id; a missing MeetingInfo, or the
            // default 0 passed to string2Long, disables it. The forbidden-chat state is applied
            // separately.
            long imGroupId = (meetingInfo != null) ? StringUtil.string2Long(meetingInfo.getImGroupId(), 0) : 0;
            boolean isEnable = imGroupId > 0;
            mInMeetingView.setChatBtnEnable(isEnable);

            boolean isForbiddenChat = SDK.getConfStateApi().getConfIsForbiddenChat();
            mInMeetingView.updateChatMenuStatus(isForbiddenChat);
        }
    }

    private void cancelTimer() {
        // Clears the running flag before cancelling, so handleSwitchRoleNotify can toast
        // immediately again afterwards.
        mIsStartTimer = false;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void startTimer() {
        // Restarts rather than stacks, since any pending task is cancelled first. The task fires
        // once after 2000 ms, hides the overlay and shows the result only if the switch has ended,
        // and releases the timer either way.
        cancelTimer();
        if (mInMeetingView == null) {
            return;
        }
        mIsStartTimer = true;
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 2秒后若角色切换已结束，隐藏遮罩并提示结果
                if (!mIsSwitchStart && mInMeetingView != null) {
                    mInMeetingView.setSwitchRoleOverlayViewVisibility(View.GONE);
                    mInMeetingView.showToast(mSwitchToast, 3000, Gravity.CENTER);
                }
                cancelTimer();
            }
        }, 2000L);
    }

    private void goRouteQuickFeedbackActivity(String err) {
    }
}
