/*
 * Drives the large-window video screen of a conference: it decides which video surfaces and
 * avatars sit in the full-size window and in the small floating window, and it shows a spinning
 * loading ring over a surface while the SDK reports it as still processing. SDK callbacks,
 * EventBus messages and ConfMsgHandler data ids are turned into factor events for the display
 * strategy. The strategy answers through onDisplayModeChanged, and updateUI applies only the
 * layers that differ from the previous mode. Listeners are registered in onCreate and removed in
 * onDestroyView, and views are initialised once the fragment is both created and visible to the
 * user.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.eventbus.SpeakerState;
import com.huawei.hwmconf.presentation.eventbus.ToolbarState;
import com.huawei.hwmconf.presentation.interactor.ConfRoleStrategyFactory;
import com.huawei.hwmconf.presentation.interactor.DisplayModeChangeCallBack;
import com.huawei.hwmconf.presentation.interactor.LargeViewDisplayStrategyImpl;
import com.huawei.hwmconf.presentation.model.LargeViewDisplayMode;
import com.huawei.hwmconf.presentation.model.WatchInfoModel;
import com.huawei.hwmconf.presentation.util.ConfViewUtils;
import com.huawei.hwmconf.presentation.util.TimerUtil;
import com.huawei.hwmconf.presentation.view.LargeVideoView;
import com.huawei.hwmconf.presentation.view.fragment.LargeVideoFragment;
import com.huawei.hwmconf.sdk.common.IViewDataObserver;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.ConfCtrlNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.callback.simple.VideoInfoNotifyCallback;
import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.enums.LeaveConfMode;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.NameInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the data observer for ConfMsgHandler ids and as the callback the display strategy calls
 * whenever its computed LargeViewDisplayMode changes.
 */
public class LargeVideoPresenter extends BaseFragmentPresenter implements IViewDataObserver,
        DisplayModeChangeCallBack {
    private static final String TAG = "LargeVideoPresenter";

    /**
     * View this presenter drives; most methods check it for null before use and return quietly
     * when it is absent.
     */
    private LargeVideoView mLargeVideoView;

    /**
     * Starts true and stays true until at least two video participants are counted;
     * handleOnlineAttendeeUpdate uses it so that the move from one to two or more participants
     * starts the multi-stream watch request just once. It is set back to true on rejoin, when the
     * count drops to 1, and when the speaker leaves the audience role with one video attendee
     * left.
     */
    private boolean isAttendeeCountOnlyOne = true;

    // 定时器用于启动process_circle
    private TimerUtil mLocalProcessCircleTimer = null;

    /**
     * Counterpart of the local timer for the remote big-video surface; null whenever no delayed
     * check is pending.
     */
    private TimerUtil mRemoteProcessCircleTimer = null;

    /**
     * Keeps the rotation animator made for each surface's loading ring, so showing the ring again
     * restarts the same animator and hiding it cancels and drops that entry.
     */
    private Map<SurfaceView, ObjectAnimator> mAnimatorMap = new HashMap<>();

    /**
     * Only the rejoin notice matters here: resetting the flag means the first attendee update
     * after rejoining with two or more participants starts the watch request again.
     */
    private ConfMgrNotifyCallback mConfMgrNotifyCallback = new ConfMgrNotifyCallback() {
        @Override
        public void onStartReJoinConfNotify(LeaveConfMode leaveConfMode) {
            isAttendeeCountOnlyOne = true;
        }

        @Override
        public void onNoStreamLeaveConfNotify() {
            // do nothing.
        }
    };

    /**
     * Receives SDK video-state changes for the local camera view; the ring state goes straight to
     * the local timer logic, and a cover-image change is passed to the strategy with no user id.
     */
    private VideoInfoNotifyCallback mLocalVideoInfoNotifyCallback = new VideoInfoNotifyCallback() {
        @Override
        public void onVideoIsProcessCircleChanged(int userId, boolean isShow) {
            HCLog.i(TAG, " LocalVideo onVideoIsProcessCircleChanged userId: "
                    + userId + " isProcess: " + isShow);
            updateLocalProcessCircleLayout(isShow);
        }

        @Override
        public void onVideoIsCoverImageChanged(int userId, boolean isShow) {
            HCLog.i(TAG, " LocalVideo onVideoIsCoverImageChanged userId: " + userId
                    + " isCover: " + isShow);
            if (mDisplayStrategy != null) {
                mDisplayStrategy.updateFactorEvent(LargeViewDisplayStrategyImpl.FactorEventType
                        .MODE_COVER_IMAGE_CHANGED, null);
            }
        }
    };

    /**
     * Receives SDK video-state changes for the remote user shown in the big view; name and
     * cover-image changes carry that userId to the strategy so it can recompute the mode.
     */
    private VideoInfoNotifyCallback mRemoteBigVideoInfoNotifyCallback = new VideoInfoNotifyCallback() {
        @Override
        public void onVideoNameChanged(int userId, String userName) {
            HCLog.i(TAG, " RemoteBigVideo onVideoNameChanged userId: " + userId
                    + " name: " + StringUtil.formatName(userName));
            if (mDisplayStrategy != null) {
                mDisplayStrategy.updateFactorEvent(LargeViewDisplayStrategyImpl.FactorEventType
                        .MODE_REMOTE_NAME_CHANGED, userId);
            }
        }

        @Override
        public void onVideoIsProcessCircleChanged(int userId, boolean isShow) {
            HCLog.i(TAG, " RemoteBigVideo onVideoIsProcessCircleChanged userId: "
                    + userId + " isProcess: " + isShow);
            updateRemoteProcessCircleLayout(isShow);
        }

        @Override
        public void onVideoIsCoverImageChanged(int userId, boolean isShow) {
            HCLog.i(TAG, " RemoteBigVideo onVideoIsCoverImageChanged userId: " + userId
                    + " isCover: " + isShow);
            if (mDisplayStrategy != null) {
                mDisplayStrategy.updateFactorEvent(LargeViewDisplayStrategyImpl.FactorEventType
                        .MODE_COVER_IMAGE_CHANGED, userId);
            }
        }
    };

    /**
     * Fires when the SDK picks a different user for the big video; the strategy is told through a
     * watch-notify factor event carrying the new userId.
     */
    private ConfCtrlNotifyCallback mConfCtrlNotifyCallback = new ConfCtrlNotifyCallback() {
        @Override
        public void onBigVideoUserIdChanged(int userId) {
            HCLog.i(TAG, " onBigVideoUserIdChanged userId: " + userId);
            if (mDisplayStrategy != null) {
                mDisplayStrategy.updateFactorEvent(LargeViewDisplayStrategyImpl.FactorEventType
                        .MODE_WATCH_NOTIFY, userId);
            }
        }
    };

    public LargeVideoPresenter(LargeVideoView view) {
        HCLog.i(TAG, " new " + this);
        mLargeVideoView = view;
    }

    /**
     * 停止本端闪转光圈定时更新的定时器
     */
    private void stopLocalProcessCircleTimer() {
        HCLog.i(TAG, " enter stopLocalProcessCircleTimer ");
        if (mLocalProcessCircleTimer != null) {
            mLocalProcessCircleTimer.purge();
            mLocalProcessCircleTimer.cancel();
            mLocalProcessCircleTimer = null;
        }
    }

    /**
     * 启动本端闪转光圈定时更新的定时器
     */
    private void startLocalProcessCircleTimer() {
        // Any running timer is stopped first, so at most one pending local check exists at a time.
        HCLog.i(TAG, " enter startLocalProcessCircleTimer ");
        stopLocalProcessCircleTimer();
        // The task hands the 10 * 1000 value to TimerUtil; when it runs it posts to the main
        // thread, reads the SDK's current local ring state and shows or hides the ring from that
        // fresh value rather than from the value that started the timer.
        mLocalProcessCircleTimer = new TimerUtil("process_circle");
        mLocalProcessCircleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                HwmContext.getInstance().runOnMainThread(() -> {
                    boolean isShow = SDK.getConfCtrlApi().getLocalVideoIsProcessCircle();
                    showOrHideLoadingBar(SDK.getRenderApi().getLocalView(), isShow);
                });
            }
        }, 10 * 1000);
    }

    /**
     * 停止对方闪转光圈定时更新的定时器
     */
    private void stopRemoteProcessCircleTimer() {
        HCLog.i(TAG, " enter stopRemoteProcessCircleTimer ");
        if (mRemoteProcessCircleTimer != null) {
            mRemoteProcessCircleTimer.purge();
            mRemoteProcessCircleTimer.cancel();
            mRemoteProcessCircleTimer = null;
        }
    }

    /**
     * 启动对方端闪转光圈定时更新的定时器
     */
    private void startRemoteProcessCircleTimer() {
        HCLog.i(TAG, " enter startRemoteProcessCircleTimer ");
        // The task looks up the remote big-video user id again when it runs, so the ring follows
        // whichever user is in the big view at that moment.
        stopRemoteProcessCircleTimer();
        mRemoteProcessCircleTimer = new TimerUtil("process_circle");
        mRemoteProcessCircleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                HwmContext.getInstance().runOnMainThread(() -> {
                    int remoteUserId = SDK.getConfCtrlApi().getRemoteBigVideoUserId();
                    boolean isShow = SDK.getConfCtrlApi().getVideoIsProcessCircleByUserId(
                            remoteUserId, true);
                    showOrHideLoadingBar(SDK.getRenderApi().getRemoteBigView(), isShow);
                });
            }
        }, 10 * 1000);
    }

    /**
     * 更新闪转光圈显示
     *
     * @param isProcess isProcess
     */
    public void updateLocalProcessCircleLayout(boolean isProcess) {
        HCLog.i(TAG, " updateLocalProcessCircleLayout isProcess: " + isProcess);
        if (isProcess) {
            startLocalProcessCircleTimer();
        } else {
            stopLocalProcessCircleTimer();
            showOrHideLoadingBar(SDK.getRenderApi().getLocalView(), false);
        }
    }

    /**
     * 更新闪转光圈显示
     *
     * @param isProcess isProcess
     */
    public void updateRemoteProcessCircleLayout(boolean isProcess) {
        HCLog.i(TAG, " updateRemoteProcessCircleLayout isProcess: " + isProcess);
        if (isProcess) {
            startRemoteProcessCircleTimer();
        } else {
            stopRemoteProcessCircleTimer();
            showOrHideLoadingBar(SDK.getRenderApi().getRemoteBigView(), false);
        }
    }

    /**
     * Keeps the name label clear of the toolbar, and moves the small window back to its default
     * spot only if the user has not dragged it.
     */
    private void onToolbarVisibilityChanged(boolean show) {
        if (mLargeVideoView == null) {
            return;
        }

        mLargeVideoView.updateNamePosition(show);
        if (!mLargeVideoView.isSmallWindowDragged()) {
            mLargeVideoView.resetLocalViewLayoutPosition();
        }
    }

    /**
     * 根据surfaceView显示和隐藏loadingBar
     *
     * @param surfaceView surfaceView
     * @param show        true can be shown
     */
    private void showOrHideLoadingBar(SurfaceView surfaceView, boolean show) {
        HCLog.i(TAG, " showOrHideLoadingBar start: surfaceView = " + surfaceView + ", show = " + show);
        if (!ConfViewUtils.validateViewForShowOrHideLoadingBar(surfaceView)) {
            return;
        }

        ViewGroup parent = (ViewGroup) surfaceView.getParent().getParent();
        for (int index = 0; index < parent.getChildCount(); index++) {
            View view = parent.getChildAt(index);
            if (view instanceof ImageView) {
                view.setVisibility(show ? View.VISIBLE : View.GONE);
                if (show) {
                    if (mAnimatorMap.containsKey(surfaceView)) {
                        mAnimatorMap.get(surfaceView).start();
                        return;
                    }
                    ObjectAnimator mAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
                    mAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    mAnimator.setInterpolator(new LinearInterpolator());
                    mAnimator.setDuration(2000);
                    mAnimator.start();
                    mAnimatorMap.put(surfaceView, mAnimator);
                } else {
                    if (mAnimatorMap.containsKey(surfaceView)) {
                        mAnimatorMap.get(surfaceView).cancel();
                        mAnimatorMap.remove(surfaceView);
                    }
                }
                break;
            }
        }
    }

    /**
     * Returns false when the render manager reports video not yet initialised or when there is no
     * view, and in those cases does no work. Otherwise it returns true when two or more
     * participants are counted. For example, with 1 video attendee plus the speaker-audience extra
     * the count is 2, so the flag is cleared and the result is true. It then tells the strategy
     * the view is initialised, posts data id 900003, and syncs both rings from the SDK.
     */
    private boolean initViews() {
        HCLog.i(TAG, " enter initViews ");
        if (!RenderManager.getIns().isVideoInit()) {
            HCLog.e(TAG, "video is not init");
            return false;
        }

        boolean isMultiVideoMode = false;
        if (mLargeVideoView == null) {
            return isMultiVideoMode;
        }

        int attendCount = getAttendCount();
        HCLog.i(TAG, "initViews attendCount : " + attendCount + " mDisplayStrategy : "
                + mDisplayStrategy);
        if (attendCount >= 2) {
            isAttendeeCountOnlyOne = false;
            isMultiVideoMode = true;
        }

        if (mDisplayStrategy != null) {
            mDisplayStrategy.updateFactorEvent(LargeViewDisplayStrategyImpl.FactorEventType
                    .MODE_VIEW_INIT, null);
        }

        ConfMsgHandler.getInstance().noticeDataChange(900003, true);

        updateCircleStatus();

        return isMultiVideoMode;
    }

    /**
     * Falls back to 1 when the SDK has no size info, and adds one when this client is a speaker
     * audience. For example, null info with speaker audience gives 2, and 3 video attendees
     * without it gives 3.
     */
    private int getAttendCount() {
        AttendeeSizeInfo attendInfo = SDK.getConfStateApi().getConfAttendeeSize();
        int attendCount = (attendInfo == null) ? 1 : attendInfo.getVideoAttendeeSize();
        if (ConfUIConfig.getInstance().isSpeakerAudience()) {
            attendCount += 1;
        }
        return attendCount;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!isRealVisibleToUser()) {
            updateLocalProcessCircleLayout(false);
            updateRemoteProcessCircleLayout(false);
        }
        HCLog.i(TAG, " setUserVisibleHint isViewInitFinished : "
                + isViewInitFinished + " isVisibleToUser: " + isVisibleToUser
                + " isCreateViewFinished = " + isCreateViewFinished
                + " foreground : " + ConfUIConfig.getInstance().isForeground());
        if ((isViewInitFinished && mUserVisibleHint)
                || (isCreateViewFinished && mUserVisibleHint)) {
            initViews();
        }

        if (mUserVisibleHint && isViewInitFinished && isCreateViewFinished) {
            if (mLargeVideoView != null && !mLargeVideoView.isSmallWindowDragged()) {
                mLargeVideoView.resetLocalViewLayoutPosition();
            }
        }
    }

    /**
     * Marks the activity-created stage for setUserVisibleHint; it does not start any work itself.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        HCLog.i(TAG, " enter onActivityCreated ");
        isViewInitFinished = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        defaultViewWidth = Utils.getApp().getResources()
                .getDimensionPixelSize(R.dimen.hwmconf_dp_80);
        defaultViewHeight = Utils.getApp().getResources()
                .getDimensionPixelSize(R.dimen.hwmconf_dp_140);
        addListener();
    }

    @Override
    public void onCreateView() {
        HCLog.i(TAG, " enter onCreateView mUserVisibleHint: " + mUserVisibleHint);
        if (mUserVisibleHint) {
            boolean isMultiVideoMode = initViews();
            if (isMultiVideoMode) {
                startMultiStreamScanRequest();
            }
        }
        isCreateViewFinished = true;
    }

    private int defaultViewWidth;

    private int defaultViewHeight;

    /**
     * Resizes the small window for the new orientation, then always puts it back in its default
     * spot, even if it was dragged.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        HCLog.i(TAG, " onConfigurationChanged orientation: " + newConfig.orientation);
        resetLocalViewSizeByOrientation(newConfig.orientation);

        if (mLargeVideoView != null) {
            mLargeVideoView.resetLocalViewLayoutPosition();
        }
    }

    // 按照横竖屏设置本端视频的大小
    public void resetLocalViewSizeByOrientation(int orientation) {
        if (mLargeVideoView == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLargeVideoView.getLocalVideoLayoutParams();
        if (layoutParams == null) {
            return;
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.height = defaultViewWidth;
            layoutParams.width = defaultViewHeight;
        } else {
            layoutParams.height = defaultViewHeight;
            layoutParams.width = defaultViewWidth;
        }
        mLargeVideoView.setLocalVideoLayoutParams(layoutParams);
    }

    @Override
    public void onResume() {
        if (mLargeVideoView == null) {
            return;
        }
        super.onResume();
    }

    /**
     * Stops both ring timers and hides the rings before removing every listener added in onCreate,
     * so no pending timer task or callback is left behind.
     */
    public void onDestroyView() {
        updateLocalProcessCircleLayout(false);
        updateRemoteProcessCircleLayout(false);
        removeListener();
    }

    @Override
    public void showOrHideToolbar() {
        ConfMsgHandler.getInstance().noticeDataChange(900002, null);
    }

    @Override
    public void viewDataChanged(int dataId, Object obj) {
        switch (dataId) {
            case 400001:
                updateLocalProcessCircleLayout(false);
                updateRemoteProcessCircleLayout(false);
                if (mLargeVideoView != null) {
                    mLargeVideoView.removeSurfaceView();
                }
                break;
            case 400009:
                if (obj instanceof Integer
                        && mLargeVideoView != null
                        && mLargeVideoView.getCurrentFragment() instanceof LargeVideoFragment) {
                    int attendCount = (int) obj;
                    handleOnlineAttendeeUpdate(attendCount);
                }
                break;
            case 400012:
                HCLog.i(TAG, "call connected or switched to video, showVideoFrame");
                if (mDisplayStrategy != null) {
                    mDisplayStrategy.updateFactorEvent(LargeViewDisplayStrategyImpl.FactorEventType
                            .MODE_P2P_OR_VIDEO_SWITCHED, null);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Must pair with removeListener. EventBus registration is valid here because this class has
     * Subscribe methods, and the sticky ToolbarState subscription gets the last posted toolbar
     * state as soon as it registers.
     */
    private void addListener() {
        HCLog.i(TAG, " addListener ");
        EventBus.getDefault().register(this);
        registerListenerService();
        SDK.getConfCtrlApi().addLocalVideoInfoNotifyCallback(mLocalVideoInfoNotifyCallback);
        SDK.getConfCtrlApi().addSpecialVideoInfoNotifyCallback(mRemoteBigVideoInfoNotifyCallback);
        SDK.getConfCtrlApi().addConfCtrlNotifyCallback(mConfCtrlNotifyCallback);
        SDK.getConfMgrApi().addConfMgrNotifyCallback(mConfMgrNotifyCallback);
    }

    /**
     * Undoes each registration made in addListener in the same order, including the EventBus
     * registration.
     */
    private void removeListener() {
        HCLog.i(TAG, " removeListener ");
        EventBus.getDefault().unregister(this);
        unRegisterListenService();
        SDK.getConfCtrlApi().removeLocalVideoInfoNotifyCallback(mLocalVideoInfoNotifyCallback);
        SDK.getConfCtrlApi().removeSpecialVideoInfoNotifyCallback(mRemoteBigVideoInfoNotifyCallback);
        SDK.getConfCtrlApi().removeConfCtrlNotifyCallback(mConfCtrlNotifyCallback);
        SDK.getConfMgrApi().removeConfMgrNotifyCallback(mConfMgrNotifyCallback);
    }

    @Override
    public void unRegisterListenService() {
        HCLog.i(TAG, " unRegisterListenService " + this);
        ConfMsgHandler.getInstance().unregisterDataChangeListenerObj(this);
    }

    @Override
    public void registerListenerService() {
        HCLog.i(TAG, " registerListenerService " + this);
        ConfMsgHandler.getInstance().registerObserver(400001, this);
        ConfMsgHandler.getInstance().registerObserver(400009, this);
        ConfMsgHandler.getInstance().registerObserver(400012, this);
    }

    /**
     * Does nothing unless a watch-lock user id is set (non-zero); otherwise it posts data id
     * 400011 with a WatchInfoModel whose mode is 0.
     */
    public void onDoubleTap() {
        if (ConfUIConfig.getInstance().getWatchLockUserId() != 0) {
            WatchInfoModel watchInfoModel = new WatchInfoModel();
            watchInfoModel.setMode(0);
            ConfMsgHandler.getInstance().noticeDataChange(400011, watchInfoModel);
        }
    }

    /**
     * Swapping windows is allowed in a call, or in a conference with exactly two counted
     * participants. For example, 3 participants and no call returns without change. Otherwise the
     * switched flag is flipped, the strategy recomputes, a click event is logged with count 2 for
     * a call or the counted number otherwise, and the watch request is resent to fit the new
     * layout.
     */
    public void onLocalVideoClick() {
        boolean isCallExist = SDK.getCallApi().isInCall();
        boolean isConfExist = SDK.getConfMgrApi().isInConf();
        HCLog.i(TAG, "onLocalVideoClick, isCallExist:" + isCallExist + ","
                + "isConfExist:" + isConfExist);

        int attendCount = getAttendCount();
        if (!isCallExist && (attendCount != 2)) {
            return;
        }

        ConfUIConfig.getInstance().setWindowSwitched(
                !ConfUIConfig.getInstance().isWindowSwitched());

        if (mDisplayStrategy != null) {
            mDisplayStrategy.updateFactorEvent(LargeViewDisplayStrategyImpl.FactorEventType
                    .MODE_WINDOW_SWITCH, null);
        }

        switchVideoViewTrack(isCallExist ? 2 : attendCount);

        startMultiStreamScanRequest();
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subscriberToolbarState(ToolbarState message) {
        onToolbarVisibilityChanged(message.isShow());
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeSpeakerState(SpeakerState message) {
        HCLog.i(TAG, " receive speaker state: " + message.isSpeakerAudience());
        AttendeeSizeInfo attendInfo = SDK.getConfStateApi().getConfAttendeeSize();
        if (!message.isSpeakerAudience() && attendInfo != null
                && attendInfo.getVideoAttendeeSize() == 1) {
            HCLog.i(TAG, "speaker is not audience, online participants is only 1");
            isAttendeeCountOnlyOne = true;

            if (mDisplayStrategy != null) {
                mDisplayStrategy
                        .updateFactorEvent(LargeViewDisplayStrategyImpl.FactorEventType.MODE_RTC_SPEAK_AUDIENCE_STATUS_CHANGED,
                                null);
            }
        }
    }

    /**
     * Chooses the watch request from two flags. Not switched requests high resolution through the
     * role strategy. Switched with picture-in-picture open requests smooth resolution. Switched
     * without picture-in-picture sends generalWatch with an empty list.
     */
    public void startMultiStreamScanRequest() {
        HCLog.i(TAG, "GeneralWatch LargeVideoFragment isWindowSwitched: "
                + ConfUIConfig.getInstance().isWindowSwitched() + " isOpenPip: "
                + ConfUIConfig.getInstance().isOpenPip());
        if (ConfUIConfig.getInstance().isWindowSwitched()) {
            if (ConfUIConfig.getInstance().isOpenPip()) {
                ConfRoleStrategyFactory.getStrategy().startWatchRequest(
                        GeneralWatchResolutionLevel.WATCH_RESOLUTION_SMOOTH);
            } else {
                SDK.getConfCtrlApi().generalWatch(new ArrayList<>());
            }
        } else {
            ConfRoleStrategyFactory.getStrategy().startWatchRequest(
                    GeneralWatchResolutionLevel.WATCH_RESOLUTION_HIGH);
        }
    }

    /**
     * The incoming count gets the same speaker-audience extra as getAttendCount. With the flag
     * true, a count of 1 plus the extra gives 2, which starts the watch request once and clears
     * the flag; further counts of 2 or more do not repeat it until a count of exactly 1 sets the
     * flag again. The strategy is told about every update, including ones ignored for the flag.
     */
    private void handleOnlineAttendeeUpdate(int attendCount) {
        HCLog.i(TAG, " handleOnlineAttendeeUpdate attendCount : " + attendCount
                + " isAttendeeCountOnlyOne: " + isAttendeeCountOnlyOne);
        if (mLargeVideoView == null) {
            return;
        }

        if (ConfUIConfig.getInstance().isSpeakerAudience()) {
            attendCount += 1;
        }

        if (isAttendeeCountOnlyOne && attendCount >= 2) {
            HCLog.i(TAG, " firstly attendCount >= 2, sendLargeVideoScanRequest is called");
            startMultiStreamScanRequest();
            isAttendeeCountOnlyOne = false;
        }

        // 若参与者有离开房间
        if (attendCount == 1) {
            isAttendeeCountOnlyOne = true;
        }

        if (mDisplayStrategy != null) {
            mDisplayStrategy.updateFactorEvent(LargeViewDisplayStrategyImpl.FactorEventType
                    .MODE_ONLINE_ATTENDEE_UPDATE, null);
        }
    }

    /**
     * With only one counted participant the name label is always hidden; otherwise the label text
     * is worked out from the window-switch state.
     */
    private void setNameWhenDisplayModeUpdate() {
        int attendCount = getAttendCount();
        if (attendCount == 1) {
            HCLog.i(TAG, "setNameWhenDisplayModeUpdate return when attendCount is only 1");
            if (mLargeVideoView != null) {
                mLargeVideoView.setNameVisibility(View.GONE);
            }
            return;
        }

        setNameBySwitchStatus();
    }

    /**
     * When switched, the big window shows this user, so the label is the self name followed by a
     * space and the fixed "me" string, or just the space and that string if the SDK has no self
     * name. Otherwise it is the big-video user's name, with the same suffix when that attendee is
     * this user. An unknown attendee leaves the text empty, which hides the label.
     */
    private void setNameBySwitchStatus() {
        String leftBottomName = "";
        final boolean isPipWindow = ConfUIConfig.getInstance().isWindowSwitched();

        if (isPipWindow) {
            NameInfo nameInfo = SDK.getConfStateApi().getSelfName();
            leftBottomName = (nameInfo == null) ? " " + Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_me_fixed) : nameInfo.getName() +
                    " " + Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_me_fixed);
        } else {
            int userId = SDK.getConfCtrlApi().getRemoteBigVideoUserId();
            AttendeeInfo info = SDK.getConfStateApi().getAttendeeByUserId(userId);
            if (info != null) {
                String selfSuffix = "";
                if (info.getIsSelf()) {
                    selfSuffix = " " + Utils.getResContext()
                            .getString(com.huawei.cloudlink.permission.R.string.hwmconf_me_fixed);
                }
                leftBottomName = info.getName() + selfSuffix;
            }
        }
        setLeftBottomName(leftBottomName);
    }

    /**
     * Empty or null text hides the label instead of showing a blank one; any other text is set and
     * made visible.
     */
    private void setLeftBottomName(String bottomName) {
        if (mLargeVideoView != null) {
            HCLog.i(TAG, " setLeftBottomName confName: " + StringUtil.formatName(bottomName));
            if (TextUtils.isEmpty(bottomName)) {
                mLargeVideoView.setNameVisibility(View.GONE);
            } else {
                mLargeVideoView.setConfName(bottomName);
                mLargeVideoView.setNameVisibility(View.VISIBLE);
            }
        }
    }

    // 窗口切换点击事件埋点
    private void switchVideoViewTrack(int videoCount) {
        try {
            Foundation.getUTHandle().addUTUiUserClick("InMeeting", "window_switch",
                    new JSONObject().put("participant_count", videoCount)
                            .put("status",
                                    ConfUIConfig.getInstance().isWindowSwitched() ? 1 : 0));
        } catch (JSONException e) {
            HCLog.e(TAG, "[switchVideoViewTrack]: " + e.toString());
        }
    }

    /**
     * Reads the remote big-video user id and both ring states from the SDK and applies them, so a
     * true state arms a delayed check and a false one hides that ring at once. Synchronized so
     * that calls from different threads do not interleave their start and stop steps.
     */
    public synchronized void updateCircleStatus() {
        int remoteUserId = SDK.getConfCtrlApi().getRemoteBigVideoUserId();
        boolean isRemoteProcessCircle = SDK.getConfCtrlApi()
                .getVideoIsProcessCircleByUserId(remoteUserId, true);
        boolean isLocalProcessCircle = SDK.getConfCtrlApi().getLocalVideoIsProcessCircle();
        HCLog.i(TAG, " updateCircleStatus remoteUserId: " + remoteUserId
                + " isRemoteProcessCircle: " + isRemoteProcessCircle
                + " isLocalProcessCircle: " + isLocalProcessCircle);

        updateLocalProcessCircleLayout(isLocalProcessCircle);
        updateRemoteProcessCircleLayout(isRemoteProcessCircle);
    }

    @Override
    public void onDisplayModeChanged(LargeViewDisplayMode preMode,
            LargeViewDisplayMode curMode) {
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (mLargeVideoView != null
                    && mLargeVideoView.getCurrentFragment() instanceof LargeVideoFragment) {
                updateUI(preMode, curMode);
            }
        });
    }

    /**
     * A null preMode marks the first mode, so window visibility, both windows' content and both
     * avatar states are all applied. Afterwards only changed layers are applied. For example, a
     * first-layer change alone redoes visibility and, because the small window's video or avatar
     * must be confirmed again, small-window content too. A fourth-layer MODE_CHANGE forces a
     * content refresh for its window even when nothing else differs. Small-window position and the
     * name label are refreshed in both paths.
     */
    private void updateUI(LargeViewDisplayMode preMode, LargeViewDisplayMode curMode) {
        HCLog.i(TAG, "updateUI preMode : " + ((preMode == null) ? "null" : preMode.toString()));
        HCLog.i(TAG, "updateUI curMode : " + curMode.toString());
        boolean isSmallWindowMode = false;
        if (preMode == null) {
            confirmSmallWindowVisibility(curMode.getFirstLayerMode());
            confirmContentInLargeWindow(curMode);
            confirmContentInSmallWindow(curMode);
            confirmVideoAndAvatar(true,
                    (LargeViewDisplayStrategyImpl.SecondLayerMode) curMode.getSecondLayerMode().getLargeViewMode(),
                    true, (LargeViewDisplayStrategyImpl.SecondLayerMode) curMode.getSecondLayerMode().getSmallViewMode());
        } else {
            // Set when the second layer (video or avatar) differs for each window; each one both
            // forces a content refresh and decides whether the avatar visibility is applied again.
            boolean isLargeWindowVideoChanged = false;
            boolean isSmallWindowVideoChanged = false;

            if (preMode.getFirstLayerMode() != curMode.getFirstLayerMode()) {
                confirmSmallWindowVisibility(curMode.getFirstLayerMode());
                isSmallWindowMode = true;
            }

            if (preMode.getSecondLayerMode().getLargeViewMode()
                    != (LargeViewDisplayStrategyImpl.SecondLayerMode) curMode.getSecondLayerMode()
                    .getLargeViewMode()) {
                isLargeWindowVideoChanged = true;
            }

            // 小窗显隐变化时也需要重新确认小窗的视频或头像
            if (isSmallWindowMode || (preMode.getSecondLayerMode().getSmallViewMode()
                    != (LargeViewDisplayStrategyImpl.SecondLayerMode) curMode.getSecondLayerMode()
                    .getSmallViewMode())) {
                isSmallWindowVideoChanged = true;
            }

            if (isLargeWindowVideoChanged
                    || preMode.getThirdLayerMode().getLargeViewMode()
                    != curMode.getThirdLayerMode().getLargeViewMode()
                    || curMode.getFourthLayerMode().getLargeViewMode()
                    == LargeViewDisplayStrategyImpl.FourthLayerMode.MODE_CHANGE) {
                confirmContentInLargeWindow(curMode);
            }
            if (isSmallWindowVideoChanged
                    || preMode.getThirdLayerMode().getSmallViewMode()
                    != curMode.getThirdLayerMode().getSmallViewMode()
                    || curMode.getFourthLayerMode().getSmallViewMode()
                    == LargeViewDisplayStrategyImpl.FourthLayerMode.MODE_CHANGE) {
                confirmContentInSmallWindow(curMode);
            }
            confirmVideoAndAvatar(isLargeWindowVideoChanged, (LargeViewDisplayStrategyImpl.SecondLayerMode)
                            curMode.getSecondLayerMode().getLargeViewMode(), isSmallWindowVideoChanged,
                    (LargeViewDisplayStrategyImpl.SecondLayerMode) curMode.getSecondLayerMode().getSmallViewMode());

            // Swaps the ring views when the big window's content owner changes between local,
            // remote and null.
            confirmCirclesWhenDisplayModeChanged(
                    (LargeViewDisplayStrategyImpl.ContentDisplayMode) preMode.getThirdLayerMode().getLargeViewMode(),
                    (LargeViewDisplayStrategyImpl.ContentDisplayMode) curMode.getThirdLayerMode().getLargeViewMode());
        }
        resetSmallWindowWhenUpdateUI();
        setNameWhenDisplayModeUpdate();
    }

    /**
     * Leaves a small window the user has dragged where it is; otherwise it is put back in its
     * default place.
     */
    private void resetSmallWindowWhenUpdateUI() {
        if (mLargeVideoView != null && !mLargeVideoView.isSmallWindowDragged()) {
            mLargeVideoView.resetLocalViewLayoutPosition();
        }
    }

    /**
     * Applies the video-or-avatar choice only for windows whose second layer changed, so an
     * unchanged window keeps its current avatar visibility.
     */
    private void confirmVideoAndAvatar(boolean isLargeWindowVideoChanged,
            LargeViewDisplayStrategyImpl.SecondLayerMode secondLayerModeInLargeWindow,
            boolean isSmallWindowVideoChanged,
            LargeViewDisplayStrategyImpl.SecondLayerMode secondLayerModeInSmallWindow) {
        if (isLargeWindowVideoChanged) {
            confirmVideoOrAvatarInLargeWindow(secondLayerModeInLargeWindow);
        }
        if (isSmallWindowVideoChanged) {
            confirmVideoOrAvatarInSmallWindow(secondLayerModeInSmallWindow);
        }
    }

    /**
     * MODE_ONLY_LARGE hides the small window, and every other first-layer mode shows it.
     */
    private void confirmSmallWindowVisibility(LargeViewDisplayStrategyImpl.FirstLayerMode firstLayerMode) {
        HCLog.i(TAG, "updateUIByFirstLayerMode : " + firstLayerMode);
        if (mLargeVideoView != null) {
            if (firstLayerMode == LargeViewDisplayStrategyImpl.FirstLayerMode.MODE_ONLY_LARGE) {
                mLargeVideoView.setSmallWindowVisibility(View.GONE);
            } else {
                mLargeVideoView.setSmallWindowVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * MODE_DISPLAY_VIDEO hides the large-window avatar so the video shows; any other second-layer
     * mode shows the avatar.
     */
    private void confirmVideoOrAvatarInLargeWindow(
            LargeViewDisplayStrategyImpl.SecondLayerMode secondLayerMode) {
        if (mLargeVideoView != null) {
            HCLog.i(TAG, "confirmVideoOrAvatarInLargeWindow secondLayerMode : " + secondLayerMode);
            if (secondLayerMode == LargeViewDisplayStrategyImpl.SecondLayerMode.MODE_DISPLAY_VIDEO) {
                mLargeVideoView.setAvatarVisibilityInLargeWindow(View.GONE);
            } else {
                mLargeVideoView.setAvatarVisibilityInLargeWindow(View.VISIBLE);
            }
        }
    }

    /**
     * Unlike the large window, only the video and avatar modes are handled; any other mode leaves
     * the small-window avatar visibility as it was.
     */
    private void confirmVideoOrAvatarInSmallWindow(
            LargeViewDisplayStrategyImpl.SecondLayerMode secondLayerMode) {
        if (mLargeVideoView != null) {
            HCLog.i(TAG, "confirmVideoOrAvatarInSmallWindow secondLayerMode : " + secondLayerMode);
            if (secondLayerMode == LargeViewDisplayStrategyImpl.SecondLayerMode.MODE_DISPLAY_VIDEO) {
                mLargeVideoView.setAvatarVisibilityInSmallWindow(View.GONE);
            } else if (secondLayerMode == LargeViewDisplayStrategyImpl.SecondLayerMode.MODE_DISPLAY_AVATAR) {
                mLargeVideoView.setAvatarVisibilityInSmallWindow(View.VISIBLE);
            }
        }
    }

    /**
     * The boolean arguments differ in meaning: remote calls take "set to large window" (true
     * here), while local calls take "set to small window" (false here), so both put their content
     * in the large window. The null case changes nothing in the large window.
     */
    private void confirmContentInLargeWindow(LargeViewDisplayMode curMode) {
        LargeViewDisplayStrategyImpl.FirstLayerMode firstLayerMode = curMode.getFirstLayerMode();
        LargeViewDisplayStrategyImpl.SecondLayerMode secondLayerMode =
                (LargeViewDisplayStrategyImpl.SecondLayerMode) curMode.getSecondLayerMode().getLargeViewMode();
        LargeViewDisplayStrategyImpl.ContentDisplayMode contentInLargeWindow =
                (LargeViewDisplayStrategyImpl.ContentDisplayMode) curMode.getThirdLayerMode().getLargeViewMode();
        HCLog.i(TAG, "confirmContentInLargeWindow secondLayerMode : "
                + secondLayerMode + " ,thirdLayerMode : " + contentInLargeWindow);

        if (contentInLargeWindow == LargeViewDisplayStrategyImpl.ContentDisplayMode.MODE_REMOTE) { // 参会人显示
            addRemoteVideo(firstLayerMode, secondLayerMode, true);
            addRemoteAvatar(true);
        } else if (contentInLargeWindow == LargeViewDisplayStrategyImpl.ContentDisplayMode.MODE_LOCAL) { // 本端显示
            addLocalVideo(firstLayerMode, secondLayerMode, false);
            addLocalAvatar(false);
        } else {
            HCLog.i(TAG, "confirmContentInLargeWindow thirdLayerMode : MODE_DISPLAY_NULL");
        }
    }

    /**
     * Mirror of the large-window case: remote gets false for "large window" and local gets true
     * for "small window". The null case also hides the surface already in the small window, so
     * stale video is not left showing.
     */
    private void confirmContentInSmallWindow(LargeViewDisplayMode curMode) {
        LargeViewDisplayStrategyImpl.FirstLayerMode firstLayerMode = curMode.getFirstLayerMode();
        LargeViewDisplayStrategyImpl.SecondLayerMode secondLayerMode =
                (LargeViewDisplayStrategyImpl.SecondLayerMode) curMode.getSecondLayerMode().getSmallViewMode();
        LargeViewDisplayStrategyImpl.ContentDisplayMode contentInSmallWindow =
                (LargeViewDisplayStrategyImpl.ContentDisplayMode) curMode.getThirdLayerMode().getSmallViewMode();
        HCLog.i(TAG, "confirmContentInSmallWindow secondLayerMode : "
                + secondLayerMode + " thirdLayerMode : " + contentInSmallWindow);

        if (contentInSmallWindow == LargeViewDisplayStrategyImpl.ContentDisplayMode.MODE_REMOTE) {
            addRemoteVideo(firstLayerMode, secondLayerMode, false);
            addRemoteAvatar(false);
        } else if (contentInSmallWindow == LargeViewDisplayStrategyImpl.ContentDisplayMode.MODE_LOCAL) {
            addLocalVideo(firstLayerMode, secondLayerMode, true);
            addLocalAvatar(true);
        } else {
            HCLog.i(TAG, "confirmContentInSmallWindow thirdLayerMode : MODE_DISPLAY_NULL");
            hideSurfaceInSmallWindow();
        }
    }

    /**
     * Assumes the surface, if any, is the first child of the small-window container; it is only
     * hidden, not removed.
     */
    private void hideSurfaceInSmallWindow() {
        if (mLargeVideoView == null) {
            return;
        }
        ViewGroup smallWindowContainer = mLargeVideoView.getLocalVideoContainer();
        if (smallWindowContainer == null) {
            return;
        }
        View localSurfaceView = smallWindowContainer.getChildAt(0);
        if (localSurfaceView != null) {
            HCLog.i(TAG, "hideSurfaceInSmallWindow success");
            localSurfaceView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early when the remote surface or the target container is missing, or when the
     * surface already sits in that container, so repeated calls do not re-add it. A surface moved
     * into the small window gets the media-overlay z-order and rounded outline so it draws above
     * the big window's surface; when only the large window exists, overlay is turned off.
     */
    private void addRemoteVideo(LargeViewDisplayStrategyImpl.FirstLayerMode firstLayerMode,
            LargeViewDisplayStrategyImpl.SecondLayerMode secondLayerMode,
            boolean isSetToLargeWindow) {
        HCLog.i(TAG, "showRemoteVideo in largeWindow: " + isSetToLargeWindow);
        SurfaceView remoteVV = SDK.getRenderApi().getRemoteBigView();
        ViewGroup remoteVideoContainer;
        if (isSetToLargeWindow) {
            remoteVideoContainer = mLargeVideoView.getRemoteVideoContainer();
        } else {
            remoteVideoContainer = mLargeVideoView.getLocalVideoContainer();
        }
        if (remoteVV == null) {
            HCLog.e(TAG, "remoteVV is null");
            return;
        }
        if (remoteVideoContainer == null) {
            return;
        }
        if (remoteVideoContainer.equals(remoteVV.getParent())) {
            return;
        }

        if (firstLayerMode == LargeViewDisplayStrategyImpl.FirstLayerMode.MODE_ONLY_LARGE) {
            remoteVV.setZOrderMediaOverlay(false);
        } else {
            remoteVV.setZOrderMediaOverlay(!isSetToLargeWindow);
        }
        LayoutUtil.addViewToContain(remoteVV, remoteVideoContainer);
        LayoutUtil.setSurfaceOutlineRound(remoteVV, !isSetToLargeWindow);
    }

    /**
     * Anonymous or unknown attendees get empty account, third-account and number values, and the
     * avatar is set from those. The avatar is then placed in the large or small window as asked.
     */
    private void addRemoteAvatar(boolean isSetToLargeWindow) {
        HCLog.i(TAG, "showRemoteAvatar in largeWindow: " + isSetToLargeWindow);
        if (mLargeVideoView == null) {
            HCLog.w(TAG, " addRemoteAvatar mLargeVideoView is null ");
            return;
        }

        int userId = SDK.getConfCtrlApi().getRemoteBigVideoUserId();
        HCLog.i(TAG, "showRemoteAvatar userId: " + userId);
        AttendeeInfo attendeeInfo = SDK.getConfStateApi().getAttendeeByUserId(userId);
        String accountId = "";
        String thirdAccount = "";
        String number = "";
        if (attendeeInfo != null && !attendeeInfo.getIsAnonymous()) {
            accountId = attendeeInfo.getAcountId();
            thirdAccount = attendeeInfo.getThirdAccount();
            number = attendeeInfo.getNumber();
        }
        mLargeVideoView.setRemoteAvatar(accountId, thirdAccount, number);
        if (isSetToLargeWindow) {
            mLargeVideoView.addRemoteAvatarInLargeWindow();
        } else {
            mLargeVideoView.addRemoteAvatarInSmallWindow();
        }
    }

    /**
     * Same guards and rules as addRemoteVideo, but the flag means "set to small window": true
     * gives the overlay z-order and rounded outline, while MODE_ONLY_LARGE always turns overlay
     * off.
     */
    private void addLocalVideo(LargeViewDisplayStrategyImpl.FirstLayerMode firstLayerMode,
            LargeViewDisplayStrategyImpl.SecondLayerMode secondLayerMode,
            boolean isSetToSmallWindow) {
        HCLog.i(TAG, "showLocalVideo in smallWindow: " + isSetToSmallWindow);
        SurfaceView localVV = SDK.getRenderApi().getLocalView();
        ViewGroup localVideoContainer;
        if (isSetToSmallWindow) {
            localVideoContainer = mLargeVideoView.getLocalVideoContainer();
        } else {
            localVideoContainer = mLargeVideoView.getRemoteVideoContainer();
        }
        if (localVV == null) {
            HCLog.e(TAG, "localVV is null");
            return;
        }
        if (localVideoContainer == null) {
            return;
        }
        if (localVideoContainer.equals(localVV.getParent())) {
            return;
        }

        if (firstLayerMode == LargeViewDisplayStrategyImpl.FirstLayerMode.MODE_ONLY_LARGE) {
            localVV.setZOrderMediaOverlay(false);
        } else {
            localVV.setZOrderMediaOverlay(isSetToSmallWindow);
        }
        LayoutUtil.addViewToContain(localVV, localVideoContainer);
        LayoutUtil.setSurfaceOutlineRound(localVV, isSetToSmallWindow);
    }

    /**
     * Sets the local avatar content first and then places it; true puts it in the small window and
     * false in the large window.
     */
    private void addLocalAvatar(boolean isSetToSmallWindow) {
        HCLog.i(TAG, "showLocalAvatar in smallWindow: " + isSetToSmallWindow);
        mLargeVideoView.setLocalAvatar();
        if (isSetToSmallWindow) {
            mLargeVideoView.addLocalAvatarInSmallWindow();
        } else {
            mLargeVideoView.addLocalAvatarInLargeWindow();
        }
    }

    /**
     * Equal content modes mean local and remote did not trade places, so the rings stay put. Any
     * difference, even one involving the null mode, calls switchCircles once.
     */
    private void confirmCirclesWhenDisplayModeChanged(
            LargeViewDisplayStrategyImpl.ContentDisplayMode preContentDisplayMode,
            LargeViewDisplayStrategyImpl.ContentDisplayMode curContentDisplayMode) {
        if (mLargeVideoView == null) {
            HCLog.i(TAG, "confirmCirclesWhenDisplayModeChanged mLargeVideoView is null, so return");
            return;
        }

        if (preContentDisplayMode == curContentDisplayMode) {
            HCLog.i(TAG, "confirmCirclesWhenDisplayModeChanged"
                    + " local and remote status is not changed, so return");
            return;
        }

        HCLog.i(TAG, "confirmCirclesWhenDisplayModeChanged, execute switch");
        mLargeVideoView.switchCircles();
    }
}
