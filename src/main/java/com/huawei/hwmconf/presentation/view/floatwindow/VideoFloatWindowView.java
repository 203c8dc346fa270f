/*
 * Floating, draggable conference window that keeps a small hidden local preview and fills a larger
 * remote area with the remote big video, the local video, shared data, an avatar, a wait-room
 * panel or a zero-attendee panel. The constructor picks the layout, attaches the local view and
 * fills the remote area by viewType. After addListener, EventBus events and SDK callbacks re-route
 * the remote area, while isShowDataInFloatWindow keeps attendee, avatar, broadcast and roll-call
 * updates away from shared content. Touches move the window through the WindowManager params given
 * to setParams, and a tap goes back to the conference.
 */
package com.huawei.hwmconf.presentation.view.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.hwmcommonui.ui.view.CircleImageView;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.eventbus.DataShareState;
import com.huawei.hwmconf.presentation.eventbus.LocalViewState;
import com.huawei.hwmconf.presentation.interactor.ConfRoleStrategyFactory;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.rom.MiuiUtils;
import com.huawei.hwmfoundation.utils.rom.RomUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.ConfCtrlNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.callback.simple.VideoInfoNotifyCallback;
import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.BroadcastInfo;
import com.huawei.hwmsdk.model.result.RollCallInfo;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFloatWindowView extends LinearLayout implements FloatWindowInterface {

    private static final String TAG = VideoFloatWindowView.class.getSimpleName();

    /**
     * Static, so every instance shares it; each constructor refreshes it. It is subtracted from
     * raw touch Y so that stored positions start below the status bar.
     */
    private static int mStatusBarHeight;

    private WindowManager mWindowManager;

    /**
     * Supplied by setParams and changed in place by updateViewPosition, so it must be set before
     * the first ACTION_MOVE arrives.
     */
    private WindowManager.LayoutParams mParams;

    /**
     * Current finger position on screen (Y without the status bar); at ACTION_UP it still holds
     * the last DOWN or MOVE value.
     */
    private float xInScreen;

    private float yInScreen;

    /**
     * Finger position at ACTION_DOWN, compared with the latest position to tell a tap from a drag.
     */
    private float xDownInScreen;

    private float yDownInScreen;

    /**
     * Offset of the finger inside the view at ACTION_DOWN, so a drag keeps the grabbed point under
     * the finger.
     */
    private float xInView;

    private float yInView;

    private FrameLayout localVideoLayout;

    private FrameLayout remoteVideoLayout;

    private FrameLayout remoteHalfConfLayout;

    private FrameLayout zeroAttendeesViewLayout;

    /**
     * Read from the root layout's LayoutParams and used to lay out child surfaces and the avatar
     * container at the window's size directly.
     */
    private int mViewWidth;

    private int mViewHeight;

    /**
     * True while shared data fills the remote area. Set by addDataView and the data branch of
     * addAvcOrP2pView; cleared by handleStopData and clearData.
     */
    private boolean isShowDataInFloatWindow = false;

    private RelativeLayout defaultCameraContainer;

    private CircleImageView defaultCameraAvatar;

    /**
     * Last known number of video attendees. processOnlineAttendee compares it with a new list to
     * spot growth from at most one to two or more, and a zero value makes setAvatar show the zero
     * panel for audience members.
     */
    private int onlineAttendeeAmount;

    /**
     * Inflation must come before every findViewById, and onlineAttendeeAmount is seeded before
     * addSvcView because addSvcView can reach setAvatar, which reads it.
     */
    public VideoFloatWindowView(Context context, boolean isLandscape, boolean isSvc, int viewType) {
        super(context);
        HCLog.i(TAG, "create " + "VideoFloatWindowView " + this);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The horizontal layout is used only for landscape non-SVC windows; SVC windows use the
        // vertical layout in either orientation.
        if (!isLandscape || isSvc) {
            LayoutInflater.from(context).inflate(R.layout.hwmconf_video_float_layout, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.hwmconf_video_float_layout_h, this);
        }
        localVideoLayout = findViewById(R.id.video_small_hide_float_win);
        remoteVideoLayout = findViewById(R.id.remote_video_view);
        remoteHalfConfLayout = findViewById(R.id.remote_half_time_view);
        zeroAttendeesViewLayout = findViewById(R.id.audience_zero_view);

        View floatWindowLayout = findViewById(R.id.video_flow_window_layout);
        mViewWidth = floatWindowLayout.getLayoutParams().width;
        mViewHeight = floatWindowLayout.getLayoutParams().height;
        defaultCameraContainer = findViewById(R.id.float_default_camera_container);
        defaultCameraAvatar = findViewById(R.id.float_default_camera_avatar);

        mStatusBarHeight = LayoutUtil.getStatusBarHeight(Utils.getApp());

        // A null size result counts as zero attendees.
        AttendeeSizeInfo attendeeSizeInfo = SDK.getConfStateApi().getConfAttendeeSize();
        if (attendeeSizeInfo != null) {
            this.onlineAttendeeAmount = attendeeSizeInfo.getVideoAttendeeSize();
        } else {
            this.onlineAttendeeAmount = 0;
        }
        // The local hidden view goes into the small container before the remote content is chosen.
        addViewToContain(RenderManager.getIns().getLocalHideView(), localVideoLayout);
        RenderManager.getIns().controlRenderVideo(1, false);

        if (isSvc) {
            addSvcView(viewType);
        } else {
            addAvcOrP2pView(viewType);
        }
        RenderManager.getIns().controlRender(1, true);
    }

    /**
     * Unlike addVideoView, there is no local-view fallback. If the SDK returns no remote view,
     * addViewToContain returns early and the remote area keeps the visibility a wait-room or zero
     * panel gave it.
     */
    private void addAudienceVideoView() {
        if (remoteHalfConfLayout != null) {
            remoteHalfConfLayout.setVisibility(View.GONE);
        }
        if (zeroAttendeesViewLayout != null) {
            zeroAttendeesViewLayout.setVisibility(View.GONE);
        }
        addViewToContain(SDK.getRenderApi().getRemoteBigView(), remoteVideoLayout);
        prepareAvatar();
    }

    /**
     * Example: stored count 1 and a list of 3 send a watch request and rebuild the video; stored
     * count 2 and a list of 3 only update the count; a list of 1 moves the local view into the
     * remote area.
     */
    private void processOnlineAttendee(List<AttendeeInfo> attendeeInfos) {
        if (attendeeInfos == null) {
            HCLog.i(TAG, " " + "processOnlineAttendee: attendeeInfos is null");
            return;
        }
        HCLog.i(TAG, " " + "processOnlineAttendee: " + attendeeInfos.size());
        // When the list grows from at most one to two or more, a watch request is sent and the
        // video view is rebuilt unless shared data is on screen; with fewer than two, the local
        // view is shown in the remote area, again unless shared data is on screen.
        if (attendeeInfos.size() >= 2) {
            if (onlineAttendeeAmount <= 1) {
                startMultiStreamScanRequest();
                if (!isShowDataInFloatWindow) {
                    addSvcView(0);
                }
            }
        } else {
            SurfaceView surfaceView = SDK.getRenderApi().getLocalView();
            if (surfaceView != null && !isShowDataInFloatWindow) {
                addViewToContain(surfaceView, remoteVideoLayout);
            }
        }
        // Updated after the comparison so the next call compares against this list's size.
        onlineAttendeeAmount = attendeeInfos.size();
    }

    /**
     * A null list sets the count to zero and shows the zero panel. Otherwise the count is updated
     * before addAudienceVideoView, because the avatar step inside it reads the count. An empty
     * list therefore ends in the zero panel through setAvatar.
     */
    private void audienceProcessOnlineAttendee(List<AttendeeInfo> attendeeInfos) {
        if (attendeeInfos == null) {
            onlineAttendeeAmount = 0;
            addZeroView();
            HCLog.i(TAG, " " + "audienceProcessOnlineAttendee: attendeeInfos is null");
            return;
        }
        HCLog.i(TAG, " " + "audienceProcessOnlineAttendee: " + attendeeInfos.toString());

        boolean isConfAllowAudienceJoin = SDK.getConfStateApi().getConfIsAllowAudienceJoin();
        boolean isPause = SDK.getConfStateApi().getConfIsPaused();

        onlineAttendeeAmount = attendeeInfos.size();
        // Video is shown only when audience join is allowed, the conference is not paused and no
        // shared data is on screen; otherwise the current panel stays.
        if (isConfAllowAudienceJoin && !isPause && !isShowDataInFloatWindow) {
            addAudienceVideoView();
        }
    }

    // viewType: 0 video, 1 data, 3 wait room
    private void addSvcView(int viewType) {
        HCLog.i(TAG, "enter " + "addSvcView viewType: " + viewType);
        if (viewType == 0) {
            if (ConfUIConfig.getInstance().isAudience()) {
                addAudienceVideoView();
            } else {
                addVideoView();
            }
        } else if (viewType == 1) {
            addDataView();
        } else if (viewType == 3) {
            HCLog.i(TAG, "addSvcView view type: WAIT_ROOM ");
            addWaitRoomView();
        } else {
            HCLog.e(TAG, "addSvcView unknown view type ");
        }
    }

    /**
     * Clears both overlay panels, then picks which surface fills the remote area.
     */
    private void addVideoView() {
        if (remoteHalfConfLayout != null) {
            remoteHalfConfLayout.setVisibility(View.GONE);
        }
        if (zeroAttendeesViewLayout != null) {
            zeroAttendeesViewLayout.setVisibility(View.GONE);
        }
        SurfaceView remoteBigView = SDK.getRenderApi().getRemoteBigView();
        AttendeeSizeInfo attendeeSizeInfo = SDK.getConfStateApi().getConfAttendeeSize();
        int videoAttendeeSize = 0;
        if (attendeeSizeInfo != null) {
            videoAttendeeSize = attendeeSizeInfo.getVideoAttendeeSize();
        }
        // Example: alone in the meeting (one video attendee), or no remote view available, the
        // user sees their own camera in the large area.
        if ((remoteBigView == null) || (videoAttendeeSize <= 1)) {
            remoteBigView = SDK.getRenderApi().getLocalView();
        }
        addViewToContain(remoteBigView, remoteVideoLayout);
        prepareAvatar();
    }

    /**
     * Sets the data flag so that later video and avatar callbacks leave the remote area alone
     * until handleStopData or clearData resets it.
     */
    private void addDataView() {
        ConfMsgHandler.getInstance().noticeDataChange(200006, null);
        isShowDataInFloatWindow = true;
        remoteVideoLayout.removeAllViews();
        addViewToContain(SDK.getDataConfApi().getShareView().getView(), remoteVideoLayout);
        SDK.getDataConfApi().getShareView().setEnabled(false);
    }

    /**
     * Shows the half-time panel over the window. INVISIBLE keeps the remote and avatar containers
     * in the layout with their content attached, so addAudienceVideoView can bring the video back.
     */
    private void addWaitRoomView() {
        HCLog.i(TAG, " addWaitRoomView ");
        if (remoteHalfConfLayout != null) {
            remoteHalfConfLayout.setVisibility(View.VISIBLE);
        }

        if (zeroAttendeesViewLayout != null) {
            zeroAttendeesViewLayout.setVisibility(View.GONE);
        }

        if (defaultCameraContainer != null) {
            defaultCameraContainer.setVisibility(View.INVISIBLE);
        }

        if (remoteVideoLayout != null) {
            remoteVideoLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same pattern as the wait room, but with the zero-attendee panel shown instead.
     */
    private void addZeroView() {
        HCLog.i(TAG, " " + "addZeroView ");
        if (zeroAttendeesViewLayout != null) {
            zeroAttendeesViewLayout.setVisibility(View.VISIBLE);
        }
        if (remoteHalfConfLayout != null) {
            remoteHalfConfLayout.setVisibility(View.GONE);
        }
        if (defaultCameraContainer != null) {
            defaultCameraContainer.setVisibility(View.INVISIBLE);
        }
        if (remoteVideoLayout != null) {
            remoteVideoLayout.setVisibility(View.INVISIBLE);
        }

    }

    // viewType: 0 video, 1 data
    private void addAvcOrP2pView(int viewType) {
        HCLog.i(TAG, "enter " + "addAvcOrP2pView viewType: " + viewType);
        SurfaceView surfaceView = null;
        if (viewType == 1) {
            // 共享在悬浮窗口中显示
            ConfMsgHandler.getInstance().noticeDataChange(200006, null);
            isShowDataInFloatWindow = true;
            surfaceView = SDK.getDataConfApi().getShareView().getView();
            SDK.getDataConfApi().getShareView().setEnabled(false);
        } else if (viewType == 0) {
            surfaceView = SDK.getRenderApi().getRemoteBigView();
        } else {
            HCLog.e(TAG, "addAvcOrP2pView unknown view type ");
        }
        addViewToContain(surfaceView, remoteVideoLayout);
    }

    public boolean isShowDataInFloatWindow() {
        return isShowDataInFloatWindow;
    }

    /**
     * Acts only when the local view is the fallback in the remote area; it is then replaced by the
     * remote big view. A detached local view, or one in another container, leaves everything
     * unchanged.
     */
    public void refreshView() {
        SurfaceView surfaceView = SDK.getRenderApi().getLocalView();
        if (surfaceView == null) {
            return;
        }

        if (surfaceView.getParent() == null) {
            return;
        }

        if (remoteVideoLayout.equals(surfaceView.getParent())) {
            addViewToContain(SDK.getRenderApi().getRemoteBigView(), remoteVideoLayout);
        }
    }

    /**
     * Keeps each container holding just the one video view. Null arguments return early and change
     * nothing. The outline step casts to SurfaceView, so videoView must be one.
     */
    private void addViewToContain(View videoView, ViewGroup videoContain) {
        HCLog.i(TAG, "enter " + "addViewToContain videoView: " + videoView + " videoContain: " + videoContain);
        if ((videoView == null) || (videoContain == null)) {
            HCLog.i(TAG, "Some Is Null");
            return;
        }

        // Container identity is checked only to choose the log line.
        if (videoContain.getId() == remoteVideoLayout.getId()) {
            HCLog.i(TAG, "do " + "addViewToContain container is remoteVideoLayout");
        } else if (videoContain.getId() == localVideoLayout.getId()) {
            HCLog.i(TAG, "do " + "addViewToContain container is localVideoLayout");
        } else {
            HCLog.i(TAG, "do " + "addViewToContain container is unknown.");
        }

        ViewGroup container = (ViewGroup) videoView.getParent();
        // The view stays GONE while it is detached and re-added, and becomes VISIBLE again only
        // after its new container is shown.
        videoView.setVisibility(View.GONE);
        if (null == container) {
            HCLog.d(TAG, "null == container ");
            videoContain.removeAllViews();
            videoContain.addView(videoView);
        } else if (!container.equals(videoContain)) {
            HCLog.d(TAG, "container is not equal videoContain ");
            videoContain.removeAllViews();
            container.removeView(videoView);
            videoContain.addView(videoView);
        } else {
            HCLog.d(TAG, "addViewToContain container else");
        }
        LayoutUtil.setSurfaceOutlineRound((SurfaceView)videoView, true);
        videoContain.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.VISIBLE);
        HCLog.i(TAG, "leave " + "addViewToContain ");
        // Lays the surface out at the window's full size from the origin directly.
        videoView.layout(0, 0, mViewWidth, mViewHeight);
        postInvalidate();
    }

    /**
     * Precedence: a known remote big-video user shows an avatar only if that user's video is
     * covered by an image. Otherwise, if only self is in the video list, the avatar follows the
     * local cover state. Otherwise a zero count hides it; any other case changes nothing. Example:
     * user id 0, list [self], local cover true → self avatar.
     */
    private void prepareAvatar() {
        int userId = SDK.getConfCtrlApi().getRemoteBigVideoUserId();
        HCLog.i(TAG, "[prepareAvatar]: remoteBigVideoUserId: " + userId);
        if (userId != 0) {
            boolean bol = SDK.getConfCtrlApi().getVideoIsCoverImageByUserId(userId, true);
            if (bol) {
                showAvatar(userId);
            } else {
                hideAvatar();
            }
            return;
        }
        List<AttendeeInfo> videoAttendeeList = SDK.getConfStateApi().getVideoAttendeeList();
        if (onlyHasSelf(videoAttendeeList)) {
            HCLog.i(TAG, "[prepareAvatar]: attendee list only has one person.");
            if (SDK.getConfCtrlApi().getLocalVideoIsCoverImage()) {
                showAvatar(videoAttendeeList.get(0).getUserId());
            } else {
                hideAvatar();
            }
            return;
        }
        if (onlineAttendeeAmount == 0) {
            hideAvatar();
        }
    }

    private void hideAvatar() {
        HCLog.i(TAG, " " + "hideAvatar ");
        // The strings are ignored when show is false.
        setAvatar(false, "", "", "");
    }

    /**
     * Anonymous or unknown attendees keep all three identifiers empty, which makes setAvatar use
     * the default portrait.
     */
    private void showAvatar(int userId) {
        HCLog.i(TAG, " " + "setAvatar userId: " + userId);
        AttendeeInfo attendeeInfo = SDK.getConfStateApi().getAttendeeByUserId(userId);
        String account = "";
        String uuid = "";
        String deviceNumber = "";
        if (attendeeInfo != null) {
            if (!attendeeInfo.getIsAnonymous()) {
                account = attendeeInfo.getAcountId();
                uuid = attendeeInfo.getThirdAccount();
                deviceNumber = attendeeInfo.getNumber();
            }
        }
        setAvatar(true, account, uuid, deviceNumber);
    }

    /**
     * True only for a one-entry list whose single non-null entry is the local user.
     */
    private boolean onlyHasSelf(List<AttendeeInfo> attendeeInfos) {
        return attendeeInfos != null && attendeeInfos.size() == 1
            && attendeeInfos.get(0) != null && attendeeInfos.get(0).getIsSelf();
    }

    /**
     * For an audience member with zero attendees, the zero panel replaces both showing and hiding.
     * Every branch ends with requestLayout.
     */
    private void setAvatar(boolean show, String account, String uuid, String deviceNumber) {
        if (onlineAttendeeAmount == 0 && ConfUIConfig.getInstance().isAudience()) {
            addZeroView();
        } else if (show) {
            defaultCameraContainer.setVisibility(View.VISIBLE);
            defaultCameraContainer.layout(0, 0, mViewWidth, mViewHeight);
            // The default portrait is used for anonymous joins, or when there is no account, uuid
            // or device number to look up.
            if (ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)
                || (StringUtil.isEmpty(account) && StringUtil.isEmpty(uuid) && StringUtil.isEmpty(deviceNumber))) {
                defaultCameraAvatar.setImageResource(R.drawable.hwmconf_default_headportrait);
            } else {
                // The contact avatar is fetched on a worker thread and applied on the main thread.
                // The previous image stays until the bitmap arrives, and failures are only logged.
                Observable.fromCallable(() -> ConfUI.getQueryContactInfoStrategy().queryContactAvatar(account, uuid, deviceNumber))
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe((bitmap) -> {
                    if (defaultCameraAvatar != null) {
                        defaultCameraAvatar.setImageBitmap(bitmap);
                    }
                }, (throwable) -> HCLog.e(TAG, throwable.toString()));
            }
        } else {
            defaultCameraContainer.setVisibility(View.INVISIBLE);
        }
        this.requestLayout();
    }

    /**
     * Always returns true, so the window consumes the whole gesture. On ACTION_UP it compares the
     * press position with the last MOVE position: (100,300) to (105,306) counts as a tap,
     * (100,300) to (100,315) as a drag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY() - mStatusBarHeight;
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - mStatusBarHeight;
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - mStatusBarHeight;
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(xDownInScreen - xInScreen) < 10 && Math.abs(yDownInScreen - yInScreen) < 10) {
                    String tips = "userClick " + "video float win ";
                    HCLog.i(TAG, tips);
                    // On MIUI, without the background pop-up permission and with the app not
                    // alive, the tap is swallowed when the background time is short on MIUI 12 or
                    // later. Otherwise the task is first brought to the front.
                    if (RomUtils.checkIsMiuiRom() && !MiuiUtils.checkBackgroundPopUpWinPermission(Utils.getApp()) && !DeviceUtil.isAppAlive(Utils.getApp())) {
                        if (FloatWindowsManager.getInstance().isBackgroundTimeShort() && MiuiUtils.getMiuiVersion() >= 12) {
                            return true;
                        }
                        DeviceUtil.moveTaskToFront(getContext());
                    }
                    ConfUI.getInstance().getConfDifferenceHandle().doBackToVideo();
                    // All floating windows are removed, this one included, before routing. The
                    // conference is reopened only while a conference or call is still active.
                    FloatWindowsManager.getInstance().removeAllFloatWindow(Utils.getApp());
                    if (SDK.getConfMgrApi().isInConf() || SDK.getCallApi().isInCall()) {
                        ConfRouter.returnToConf();
                    } else {
                        HCLog.i(TAG, "current conf already end. do nothing");
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    public void setParams(WindowManager.LayoutParams params) {
        this.mParams = params;
    }

    /**
     * Example: xInView 40 and xInScreen 500 put the window at x = 460, keeping the grabbed point
     * under the finger.
     */
    private void updateViewPosition() {
        mParams.x = (int) (xInScreen - xInView);
        mParams.y = (int) (yInScreen - yInView);
        mWindowManager.updateViewLayout(this, mParams);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed,left, top, right, bottom);
    }

    @Override
    public void clearData() {
        if (remoteVideoLayout.getChildCount() > 0) {
            remoteVideoLayout.removeAllViews();
        } else {
            HCLog.i(TAG, "no need " + "clearData");
        }
        localVideoLayout.removeAllViews();
        isShowDataInFloatWindow = false;
    }

    @Override
    public void addListener() {
        HCLog.i(TAG, " " + "addListener " + this);
        EventBus.getDefault().register(this);
        SDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
        SDK.getConfCtrlApi().addConfCtrlNotifyCallback(mConfCtrlNotifyCallback);
        SDK.getConfCtrlApi().addSpecialVideoInfoNotifyCallback(mVideoInfoNotifyCallback);
    }

    @Override
    public void removeListener() {
        HCLog.i(TAG, " " + "removeListener " + this);
        EventBus.getDefault().unregister(this);
        SDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        SDK.getConfCtrlApi().removeConfCtrlNotifyCallback(mConfCtrlNotifyCallback);
        SDK.getConfCtrlApi().removeSpecialVideoInfoNotifyCallback(mVideoInfoNotifyCallback);
    }

    /**
     * Only the add case changes anything; a false event is just logged.
     */
    private void handleRefreshLocalView(boolean isAdd) {
        HCLog.i(TAG, " call " + "handleRefreshLocalView isAdd: " + isAdd);
        SurfaceView localHideVV = RenderManager.getIns().getLocalHideView();
        if (localHideVV == null) {
            HCLog.e(TAG, " " + "localHideVV is null ");
            return;
        }
        if (isAdd) {
            addViewToContain(localHideVV, localVideoLayout);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subscribeLocalVideoState(LocalViewState event) {
        HCLog.i(TAG, " " + "subscribeLocalVideoState isAdd: " + event.isAdd());
        handleRefreshLocalView(event.isAdd());
        // The sticky event is removed after use, so an instance registered later does not receive
        // it again.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * START fills the remote area with shared data and hides the avatar. STOP sends a smooth watch
     * request, restores the remote video and re-evaluates the avatar. Other states only log.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeDataShareState(DataShareState event) {
        if (event.getState() == DataShareState.State.START) {
            handleStartData();
            hideAvatar();
        } else if (event.getState() == DataShareState.State.STOP) {
            handleStopData();
            prepareAvatar();
        } else {
            HCLog.i(TAG, " " + "subscribeDataShareState else");
        }
    }

    /**
     * Re-lays out the share surface at window size after it is attached.
     */
    private void handleStartData() {
        addDataView();
        View remoteView = remoteVideoLayout.getChildAt(0);
        if (remoteView instanceof SurfaceView) {
            remoteView.layout(0, 0, mViewWidth, mViewHeight);
        }
        postInvalidate();
    }

    /**
     * The flag is cleared before the remote big view returns, so later callbacks resume updating
     * the video and avatar. There is no local-view fallback here.
     */
    private void handleStopData() {
        HCLog.i(TAG, "handleStopData " + "startSpeakerModeScanRequest");
        ConfRoleStrategyFactory.getStrategy().startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_SMOOTH);

        isShowDataInFloatWindow = false;
        addViewToContain(SDK.getRenderApi().getRemoteBigView(), remoteVideoLayout);
        View remoteView = remoteVideoLayout.getChildAt(0);
        if (remoteView instanceof SurfaceView) {
            remoteView.layout(0, 0, mViewWidth, mViewHeight);
        }
        postInvalidate();
    }

    /**
     * Avatar updates for a changed big-video user are skipped while shared data is shown.
     */
    private ConfCtrlNotifyCallback mConfCtrlNotifyCallback = new ConfCtrlNotifyCallback() {
        @Override
        public void onBigVideoUserIdChanged(int userId) {
            if (!isShowDataInFloatWindow) {
                prepareAvatar();
            }
        }
    };

    private VideoInfoNotifyCallback mVideoInfoNotifyCallback = new VideoInfoNotifyCallback() {
        @Override
        public void onVideoIsCoverImageChanged(int userId, boolean isCoverImage) {
            HCLog.i(TAG, " " + "onVideoIsCoverImageChanged" + " userId: " + userId + " isCover: " + isCoverImage);
            if (isShowDataInFloatWindow) {
                HCLog.i(TAG, "now " + "isShowDataInFloatWindow, do not prepareAvatar");
                return;
            }
            prepareAvatar();
        }
    };

    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onConfIsPausedChanged(boolean isPaused) {
            HCLog.i(TAG, " " + "onWebinarStateChanged" + " isPaused: " + isPaused);
            if (ConfUIConfig.getInstance().isAudience()) {
                if (isPaused) {
                    addWaitRoomView();
                } else {
                    addAudienceVideoView();
                }
            } else {
                HCLog.i(TAG, " " + "only audience need process ");
            }
        }
        @Override
        public void onConfIsAllowAudienceJoinChanged(boolean isAudienceJoin) {
            if (ConfUIConfig.getInstance().isAudience()) {
                if(isAudienceJoin) {
                    addAudienceVideoView();
                }
            } else {
                HCLog.i(TAG, " " + "only audience need process ");
            }
        }
        @Override
        public void onConfBroadcastInfoChanged(BroadcastInfo broadcastInfo) {
            if (isShowDataInFloatWindow || (null == broadcastInfo)) {
                return;
            }

            if (isChooseCurrentViewByWatchUserId(broadcastInfo.getBroadcastedUserId())
                    && (broadcastInfo.getWatchUserId() == 0)) {
                HCLog.i(TAG, " " + "The user is roll called and the current view is viewed. ");
                return;
            }

            ConfRoleStrategyFactory.getStrategy().startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_SMOOTH);
        }

        @Override
        public void onConfRollCallInfoChanged(RollCallInfo rollCallInfo) {
            if (isShowDataInFloatWindow || (null == rollCallInfo)) {
                return;
            }

            if (isChooseCurrentViewByWatchUserId(rollCallInfo.getRollCalledUserId())
                    && (rollCallInfo.getWatchUserId() == 0)) {
                HCLog.i(TAG, " " + "The user is roll called and the current view is viewed. ");
                return;
            }

            ConfRoleStrategyFactory.getStrategy().startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_SMOOTH);
        }

        // False when the SDK has no self info.
        private boolean isChooseCurrentViewByWatchUserId(int watchUserId) {
            SelfConstantInfo selfInfo = SDK.getConfStateApi().getSelfConstantInfo();
            return selfInfo != null && (selfInfo.getUserId() == watchUserId);
        }

        // A null list is ignored. Audience members and other participants take separate paths,
        // since only audience members get the zero panel.
        @Override
        public void onVideoAttendeeListChanged(AttendeeList attendeeList) {
            if (null != attendeeList) {
                List<AttendeeInfo> attendeeInfos = attendeeList.getAttendeeInfos();
                if (ConfUIConfig.getInstance().isAudience()) {
                    audienceProcessOnlineAttendee(attendeeInfos);
                } else {
                    processOnlineAttendee(attendeeInfos);
                }
            }
        }
    };

    /**
     * Returns the width read from the root layout's LayoutParams at construction.
     */
    public int getmViewWidth() {
        return mViewWidth;
    }

    public int getmViewHeight() {
        return mViewHeight;
    }

    /**
     * The request is skipped only when the SDK video list has exactly one entry and that entry is
     * the local user. A null, empty or larger list still sends a smooth watch request.
     */
    public void startMultiStreamScanRequest() {
        boolean onlyMyself = false;
        List<AttendeeInfo> attendeeInfos = SDK.getConfStateApi().getVideoAttendeeList();
        if (attendeeInfos != null && attendeeInfos.size() == 1) {
            AttendeeInfo attendeeInfo = attendeeInfos.get(0);
            if (attendeeInfo != null && attendeeInfo.getIsSelf()) {
                HCLog.i(TAG, "only myself online, do not startMultiStreamScanRequest");
                onlyMyself = true;
            }
        }
        if (!onlyMyself) {
            ConfRoleStrategyFactory.getStrategy().startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_SMOOTH);
        }
    }
}
