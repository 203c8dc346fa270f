/*
 * Drives an audience member's speaker screen in a conference by placing the remote big-video
 * surface and the shared-content surface into the view's large and small containers. Which
 * container each surface goes in depends on whether another participant is sharing. The name
 * label, avatar, zero-attendee placeholder and loading spinner are kept in step with that layout.
 * SDK callbacks and EventBus subscriptions registered in onCreateView feed the handlers below, and
 * all of them change the same view; onDestroyView removes that registration again. Two fields are
 * shared across handlers: mAttendCount, the last known video-attendee count, and mScreenShareName,
 * the sharer label; both gate which layout change runs.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.huawei.hwmcommonui.ui.view.activity.BaseActivity;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.eventbus.DataShareState;
import com.huawei.hwmconf.presentation.eventbus.ShareNameState;
import com.huawei.hwmconf.presentation.eventbus.ToolbarState;
import com.huawei.hwmconf.presentation.interactor.ConfRoleStrategyFactory;
import com.huawei.hwmconf.presentation.model.LargeViewDisplayMode;
import com.huawei.hwmconf.presentation.util.ConfViewUtils;
import com.huawei.hwmconf.presentation.util.WaterMarkStrategy;
import com.huawei.hwmconf.presentation.view.AudienceSpeakerView;
import com.huawei.hwmconf.sdk.model.dataconf.ShareView;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.ConfCtrlNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.callback.simple.VideoInfoNotifyCallback;
import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.enums.LeaveConfMode;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudienceSpeakerPresenter extends BaseFragmentPresenter {
    private static final String TAG = AudienceSpeakerPresenter.class.getSimpleName();

    /**
     * Held by addRenderToContain so that two moves of the surfaces between containers cannot
     * interleave.
     */
    private final Object mRenderLock = new Object();

    private AudienceSpeakerView mAudienceSpeakerView;

    /**
     * Label for the current sharer. Any non-empty value makes updateLargeVideoInfo do nothing, so
     * handleStopData must clear it when sharing stops.
     */
    private String mScreenShareName = "";

    /**
     * 会议中有视频的与会者总数
     */
    private int mAttendCount = 0;

    public AudienceSpeakerPresenter(AudienceSpeakerView view) {
        HCLog.i(TAG, " new AudienceSpeakerPresenter: " + this);
        mAudienceSpeakerView = view;
    }

    /**
     * 模块初始化
     * 模块中通用资源初始化，不负责UI处理
     * fragment中onActivityCreated调用
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        HCLog.i(TAG, " enter onActivityCreated ");
        // setUserVisibleHint reads this flag together with isCreateViewFinished to decide whether
        // it may reposition the small window.
        isViewInitFinished = true;
    }

    /**
     * 模块数据恢复
     * 负责逻辑恢复，不包含UI处理
     * fragment中onCreate调用
     */
    @Override
    public void onCreate(Bundle bundle) {
        HCLog.i(TAG, " enter onCreate: " + this);
    }

    @Override
    public void onCreateView() {
        // Listeners are registered each time the view is created, whether or not the page is
        // visible. EventBus throws if the same subscriber registers twice, so every call here
        // needs a matching onDestroyView.
        HCLog.i(TAG, " enter onCreateView mUserVisibleHint: " + mUserVisibleHint);
        addListener();
        // If the page is already visible, the layout is built here; otherwise setUserVisibleHint
        // builds it once the page becomes visible. initViews refreshes mAttendCount first, so the
        // stream request uses the current count.
        if (mUserVisibleHint) {
            initViews();
            if (mAttendCount >= 1) {
                startMultiStreamScanRequest();
            }
        }
        // Tells setUserVisibleHint that the view exists and it may now build the layout itself.
        isCreateViewFinished = true;
    }

    private void addListener() {
        HCLog.i(TAG, " addListener ");
        EventBus.getDefault().register(this);
        SDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
        SDK.getConfCtrlApi().addSpecialVideoInfoNotifyCallback(mRemoteVideoInfoNotifyCallback);
        SDK.getConfCtrlApi().addConfCtrlNotifyCallback(mConfCtrlNotifyCallback);
        // 重新加入会议
        SDK.getConfMgrApi().addConfMgrNotifyCallback(mConfMgrNotifyCallback);
    }

    private void removeListener() {
        HCLog.i(TAG, " removeListener ");
        EventBus.getDefault().unregister(this);
        SDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        SDK.getConfCtrlApi().removeSpecialVideoInfoNotifyCallback(mRemoteVideoInfoNotifyCallback);
        SDK.getConfCtrlApi().removeConfCtrlNotifyCallback(mConfCtrlNotifyCallback);
        SDK.getConfMgrApi().removeConfMgrNotifyCallback(mConfMgrNotifyCallback);
    }
    
    public void onConfigurationChanged(Configuration newConfig) {
        HCLog.i(TAG, " onConfigurationChanged orientation: " + newConfig.orientation);
        onOrientationChange();
    }
    
    /**
     * An orientation change only moves the small window back to its default position.
     */
    public void onOrientationChange() {
        resetSmallViewLayout();
    }
    
    @Override
    public void onDestroy() {
        HCLog.i(TAG, "enter onDestroy: " + this);
        isViewInitFinished = false;
    }
    
    public void onDestroyView() {
        HCLog.i(TAG, "enter onDestroyView: " + this);
        removeListener();
        isCreateViewFinished = false;
    }

    @Override
    public void showOrHideToolbar() {
        // A data-change notice with no payload is posted through ConfMsgHandler; the
        // shared-content click listeners reach the toolbar through this method.
        ConfMsgHandler.getInstance().noticeDataChange(900002, null);
    }

    /**
     * 调整为大窗视频，请求高清流
     */
    public void startMultiStreamScanRequest() {
        HCLog.i(TAG, "GeneralWatch AudienceSpeakerPresenter isOpenPip: " + ConfUIConfig.getInstance().isOpenPip() + " isOtherSharing: " + SDK.getDataConfApi().getShareReceivingState().isOtherSharing());
        if (SDK.getDataConfApi().getShareReceivingState().isOtherSharing()) {
            if (ConfUIConfig.getInstance().isOpenPip()) {
                ConfRoleStrategyFactory.getStrategy().startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_SMOOTH);
            } else {
                SDK.getConfCtrlApi().generalWatch(new ArrayList<>());
            }
        } else {
            ConfRoleStrategyFactory.getStrategy().startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_HIGH);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint is stored before anything else because onCreateView reads it if the view is
        // created later.
        mUserVisibleHint = isVisibleToUser;
        HCLog.i(TAG, " setUserVisibleHint isViewInitFinished : " + isViewInitFinished + " isVisibleToUser: " + isVisibleToUser + " isCreateViewFinished = " + isCreateViewFinished);
        // Second half of the handshake with onCreateView. This runs every time the page becomes
        // visible after view creation, so initViews is rerun on each return to the page.
        if (isCreateViewFinished && mUserVisibleHint) {
            initViews();
            if (mAttendCount >= 1) {
                startMultiStreamScanRequest();
            }
        }

        // Once onActivityCreated has also run, the small window is snapped back, unless the user
        // dragged it; a dragged position is left alone.
        if (mUserVisibleHint && isViewInitFinished && isCreateViewFinished) {
            if (mAudienceSpeakerView == null || mAudienceSpeakerView.isSmallWindowDragged()) {
                return;
            }
            resetSmallViewLayout();
        }
    }

    @Override
    public void onDisplayModeChanged(LargeViewDisplayMode oldMode, LargeViewDisplayMode newMode) {

    }
    
    /**
     * While someone shares, the shared surface is reloaded into the large container. Otherwise the
     * remote big video goes back into the large container with square corners. The small container
     * is not changed in either case.
     */
    public void restoreView() {
        if (SDK.getDataConfApi().getShareReceivingState().isOtherSharing()) {
            reloadConfGLView();
            return;
        }
        if (mAudienceSpeakerView != null) {
            SurfaceView remoteVV = SDK.getRenderApi().getRemoteBigView();
            LayoutUtil.addViewToContain(remoteVV, mAudienceSpeakerView.getLargeView());
            LayoutUtil.setSurfaceOutlineRound(remoteVV, false);
            updateVideoAvatarInfo();
        }
    }

    /**
     * A null payload is ignored in each handler. Attendee-size changes pass the audio plus video
     * total: 2 audio and 0 video give 2, which hides the placeholder even though there is no
     * video.
     */
    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onVideoAttendeeListChanged(AttendeeList attendeeList) {
            if (attendeeList != null) {
                processOnlineAttendee(attendeeList.getAttendeeInfos());
            }
        }

        @Override
        public void onConfAttendeeSizeChanged(AttendeeSizeInfo attendeeSizeInfo) {
            if (attendeeSizeInfo != null) {
                processAttendeeCountChanged(attendeeSizeInfo.getAudioAttendeeSize()
                        + attendeeSizeInfo.getVideoAttendeeSize());
            }
        }

        @Override
        public void onAudienceListChanged(AttendeeList audienceInfoList) {
            if (audienceInfoList != null) {
                processAudienceListChanged(audienceInfoList.getAttendeeInfos());
            }
        }

    };

    /**
     * Only the avatar is refreshed here; the name label follows onVideoNameChanged.
     */
    private ConfCtrlNotifyCallback mConfCtrlNotifyCallback = new ConfCtrlNotifyCallback() {

        @Override
        public void onBigVideoUserIdChanged(int userId) {
            updateVideoAvatarInfo();
        } 
    };

    private ConfMgrNotifyCallback mConfMgrNotifyCallback = new ConfMgrNotifyCallback() {
        @Override
        public void onNoStreamLeaveConfNotify() {
        }

        @Override
        public void onStartReJoinConfNotify(LeaveConfMode mode) {
            // Resetting mAttendCount to 0 means the next non-empty video list is treated as a
            // 0-to-N change. That change requests the stream again and reattaches the surface.
            handleRecallNotify();
        }
    };

    /**
     * The userId argument is ignored. Each handler reads the current big-video user back from the
     * SDK.
     */
    private VideoInfoNotifyCallback mRemoteVideoInfoNotifyCallback = new VideoInfoNotifyCallback() {

        @Override
        public void onVideoNameChanged(int userId, String name) {
            updateLargeVideoInfo();
        }

        @Override
        public void onVideoIsProcessCircleChanged(int userId, boolean bIsProcessCircle) {
            updateCircleStatus();
        }

        @Override
        public void onVideoIsCoverImageChanged(int userId, boolean bIsCoverImage) {
            updateVideoAvatarInfo();
        }
    };

    /**
     * Runs on the main thread because both handlers move views between containers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeDataShareState(DataShareState shareState) {
        if (shareState.getState() == DataShareState.State.START) {
            handleStartData();
        } else if (shareState.getState() == DataShareState.State.STOP) {
            handleStopData();
        } else {
            HCLog.i(TAG, " subscribeDataShareState unSupport type ");
        }
    }

    /**
     * Being sticky, the latest ShareNameState is delivered as soon as register runs, so a name
     * posted before the view existed is still applied. The name is stored even when nobody shares,
     * but it is only shown while someone else shares. An empty name is replaced by the
     * hwmconf_device string.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subscriberShareNameChanged(ShareNameState shareName) {
        HCLog.i(TAG, " subscriberShareNameChanged name: " + StringUtil.formatName(shareName.getName()));
        mScreenShareName = shareName.getName();
        if (SDK.getDataConfApi().getShareReceivingState().isOtherSharing()) {
            if (TextUtils.isEmpty(mScreenShareName)) {
                mScreenShareName = Utils.getResContext().getString(R.string.hwmconf_device);
            }
            showShareName();
        }
    }

    /**
     * Sticky, so the current toolbar state is applied right at registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subscriberToolbarState(ToolbarState toolbarState) {
        onToolbarVisibilityChanged(toolbarState.isShow());
    }

    /**
     * The name position always follows the toolbar. The small window is reset only if the user has
     * not dragged it.
     */
    private void onToolbarVisibilityChanged(boolean isShow) {
        if (mAudienceSpeakerView == null) {
            return;
        }
        mAudienceSpeakerView.updateNamePosition(isShow);
        if (mAudienceSpeakerView.isSmallWindowDragged()) {
            return;
        }
        resetSmallViewLayout();
    }

    /**
     * Builds the layout from an SDK snapshot and stores the video-attendee count in mAttendCount.
     * There are three cases. While sharing, the shared content goes large and the rounded remote
     * video goes small, with the small window shown. With no sharing and no video, the name is
     * hidden and the placeholder appears if there is an audience. With no sharing but video
     * present, the remote video goes large.
     */
    private void initViews() {
        HCLog.i(TAG, " enter initViews ");
        if (mAudienceSpeakerView == null) {
            HCLog.e(TAG, " initViews mAudienceSpeakerView is null ");
            return;
        }
        AttendeeSizeInfo sizeInfo = SDK.getConfStateApi().getConfAttendeeSize();
        mAttendCount = sizeInfo == null ? 0 : sizeInfo.getVideoAttendeeSize();

        // Overwrites any name already set by the sticky share-name event with the value held by
        // ConfUIConfig.
        mScreenShareName = ConfUIConfig.getInstance().getShareName();
        SurfaceView remoteVV = SDK.getRenderApi().getRemoteBigView();
        if (SDK.getDataConfApi().getShareReceivingState().isOtherSharing()) {
            if (TextUtils.isEmpty(mScreenShareName)) {
                mScreenShareName = Utils.getResContext().getString(R.string.hwmconf_device);
            }
            // reloadConfGLView empties the large container before adding the shared surface. It
            // must therefore run before remoteVV is moved into the small container.
            reloadConfGLView();
            resetSmallViewLayout();
            LayoutUtil.addViewToContain(remoteVV, mAudienceSpeakerView.getSmallView());
            LayoutUtil.setSurfaceOutlineRound(remoteVV, true);
            mAudienceSpeakerView.setSmallViewLayoutVisibility(View.VISIBLE);
            mAudienceSpeakerView.setLargeViewImgLayoutVisibility(View.GONE);
            updateVideoAvatarInfo();
            showShareName();
            // Returning here keeps the small window visible; the non-sharing paths fall through
            // and hide it.
            return;
        } else {
            if (mAttendCount == 0) {
                mAudienceSpeakerView.setNameVisibility(View.GONE);
                if (SDK.getConfStateApi().getConfAudienceSize() != 0) {
                    mAudienceSpeakerView.setZeroAttendeesLayoutVisibility(View.VISIBLE);
                    mAudienceSpeakerView.setNameVisibility(View.GONE);
                }
            } else {
                LayoutUtil.addViewToContain(remoteVV, mAudienceSpeakerView.getLargeView());
                LayoutUtil.setSurfaceOutlineRound(remoteVV, false);
                updateVideoAvatarInfo();
                updateLargeVideoInfo();
                if (SDK.getConfStateApi().getConfAudienceSize() != 0) {
                    mAudienceSpeakerView.setZeroAttendeesLayoutVisibility(View.GONE);
                    mAudienceSpeakerView.setNameVisibility(View.VISIBLE);
                }
            }
            updateCircleStatus();
        }

        mAudienceSpeakerView.setSmallViewLayoutVisibility(View.GONE);
    }

    /**
     * 终端重新加入会议后重置信息
     */
    private void handleRecallNotify() {
        mAttendCount = 0;
    }

    /**
     * Reacts to changes in the video-attendee list unless the role strategy asks for the gallery
     * layout. An unchanged non-zero count returns early, but 0-to-0 falls through to
     * updateLargeVideoInfo. For example, a count going 0 to 3 requests the stream and attaches the
     * surface; 3 to 5 changes nothing but stores 5; 5 to 0 refreshes the name label.
     */
    private void processOnlineAttendee(List<AttendeeInfo> attendeeInfoList) {
        if (attendeeInfoList == null) {
            HCLog.i(TAG, " processOnlineAttendee attendeeInfoList is null");
            return;
        }
        if (ConfRoleStrategyFactory.getStrategy().isNeedSwitchToGalleryLayout()) {
            HCLog.i(TAG, " isNeedSwitchToGalleryLayout not process online attendee ");
            return;
        }
        int currentAttendCount = attendeeInfoList.size();
        HCLog.i(TAG, "processOnlineAttendee count: " + currentAttendCount
                + " mAttendCount: " + mAttendCount);

        if (mAttendCount == currentAttendCount && currentAttendCount != 0) {
            return;
        }

        if (mAudienceSpeakerView == null) {
            HCLog.e(TAG, " processOnlineAttendee mAudienceSpeakerView is null ");
            return;
        }
        SurfaceView remoteVV = SDK.getRenderApi().getRemoteBigView();

        // First video after none: the stream is requested, and the remote surface goes small and
        // rounded while someone shares, or large with the avatar hidden otherwise.
        if (mAttendCount == 0 && currentAttendCount != 0) {
            startMultiStreamScanRequest();
            if (SDK.getDataConfApi().getShareReceivingState().isOtherSharing()) {
                resetSmallViewLayout();
                LayoutUtil.addViewToContain(remoteVV, mAudienceSpeakerView.getSmallView());
                LayoutUtil.setSurfaceOutlineRound(remoteVV, true);
                mAudienceSpeakerView.setSmallViewLayoutVisibility(View.VISIBLE);
            } else {
                LayoutUtil.addViewToContain(remoteVV, mAudienceSpeakerView.getLargeView());
                LayoutUtil.setSurfaceOutlineRound(remoteVV, false);
                setAvatarLayoutVisibility(View.GONE);
            }
        } else if (currentAttendCount == 0) {
            updateLargeVideoInfo();
        } else {
            HCLog.d(TAG, " processOnlineAttendee do nothing");
        }
        // The count is stored on every path that gets this far, including the do-nothing branch,
        // so the next comparison uses the latest size.
        mAttendCount = currentAttendCount;
        updateCircleStatus();
    }

    /**
     * 当与会方总数会议状态变化
     * @param attendeeTotalCount 与会方总数
     */
    private void processAttendeeCountChanged(int attendeeTotalCount) {
        if (mAudienceSpeakerView == null) {
            HCLog.e(TAG, " processAttendeeCountChanged mAudienceSpeakerView is null ");
            return;
        }
        if (attendeeTotalCount == 0) {
            HCLog.i(TAG, "processAttendeeCountChanged count: " + attendeeTotalCount);
            mAudienceSpeakerView.setZeroAttendeesLayoutVisibility(View.VISIBLE);
            mAudienceSpeakerView.setNameVisibility(View.GONE);
        } else {
            mAudienceSpeakerView.setZeroAttendeesLayoutVisibility(View.GONE);
            mAudienceSpeakerView.setNameVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty or null audience list changes nothing. With no video attendees, showing the
     * placeholder is deferred; otherwise the placeholder is hidden at once.
     */
    private void processAudienceListChanged(List<AttendeeInfo> attendeeList) {
        if (mAudienceSpeakerView == null) {
            HCLog.e(TAG, " processAudienceListChanged mAudienceSpeakerView is null ");
            return;
        }
        if (attendeeList == null || attendeeList.isEmpty()) {
            return;
        }
        if (mAttendCount == 0) {
            delayShowZeroAttendeeLayout();
        } else {
            mAudienceSpeakerView.setZeroAttendeesLayoutVisibility(View.GONE);
            mAudienceSpeakerView.setNameVisibility(View.VISIBLE);
        }
    }

    private void delayShowZeroAttendeeLayout() {
        final int decayDelayTime = 500;
        // After 500 ms mAttendCount is checked again. If a video list arrived in the meantime and
        // set it above zero, the placeholder is never shown.
        HwmContext.getInstance().runOnMainThread(() -> {
            if (mAttendCount == 0) {
                if (mAudienceSpeakerView == null) {
                    return;
                }
                mAudienceSpeakerView.setZeroAttendeesLayoutVisibility(View.VISIBLE);
                mAudienceSpeakerView.setNameVisibility(View.GONE);
            }
        }, decayDelayTime);
    }

    /**
     * Switches to share mode in this order: hide the large avatar, reset and show the small
     * window, and swap the surfaces under the render lock. Then it hooks the tap handler, applies
     * the watermark, restricts screenshots, and shows the sharer label and avatar.
     */
    private void handleStartData() {
        HCLog.i(TAG, " enter handleStartData ");
        if (mAudienceSpeakerView == null) {
            HCLog.e(TAG, " handleStartData mAudienceSpeakerView is null ");
            return;
        }

        mAudienceSpeakerView.setLargeViewImgLayoutVisibility(View.GONE);

        resetSmallViewLayout();

        mAudienceSpeakerView.setSmallViewLayoutVisibility(View.VISIBLE);

        addRenderToContain(mAudienceSpeakerView.getSmallView(),
                SDK.getRenderApi().getRemoteBigView(),
                mAudienceSpeakerView.getLargeView(),
                SDK.getDataConfApi().getShareView().getView());

        SDK.getDataConfApi().getShareView().setOnClickListener(new ShareView.OnClickListener() {
            @Override
            public void onClick() {
                showOrHideToolbar();
            }
        });

        WaterMarkStrategy.setWaterMark(mAudienceSpeakerView.getActivity(),
                mAudienceSpeakerView.getWatermarkImg());

        // Screenshots are blocked only when the conference supports a watermark (see
        // enableScreenShot).
        enableScreenShot(false);
        showShareName();
        updateVideoAvatarInfo();
    }

    /**
     * Leaves share mode. Clearing mScreenShareName lets updateLargeVideoInfo work again. The label
     * falls back to the big-video attendee's name, or is hidden when that name is empty. The
     * remote surface returns to the large container with square corners, and screenshots are
     * re-enabled.
     */
    private void handleStopData() {
        HCLog.i(TAG, " enter handleStopData ");
        SurfaceView remoteVV = SDK.getRenderApi().getRemoteBigView();
        if (mAudienceSpeakerView != null) {
            mAudienceSpeakerView.removeAllLargeViews();
            mAudienceSpeakerView.setSmallViewLayoutVisibility(View.GONE);
            mScreenShareName = "";
            mAudienceSpeakerView.setWatermarkImgVisibility(View.GONE);
            String name = getLargeVideoName();
            if (!TextUtils.isEmpty(name)) {
                mAudienceSpeakerView.setVideoName(name);
                mAudienceSpeakerView.setNameVisibility(View.VISIBLE);
            } else {
                mAudienceSpeakerView.setNameVisibility(View.GONE);
            }
            LayoutUtil.addViewToContain(remoteVV, mAudienceSpeakerView.getLargeView());
            LayoutUtil.setSurfaceOutlineRound(remoteVV, false);
            updateVideoAvatarInfo();
            enableScreenShot(true);
        }
    }

    /**
     * Returns an empty string when no attendee matches the big-video user ID. For the local user,
     * a space and the hwmconf_me_fixed string are appended, so a local name A becomes A followed
     * by that suffix.
     */
    private String getLargeVideoName() {
        int userId = SDK.getConfCtrlApi().getRemoteBigVideoUserId();
        HCLog.i(TAG, " getLargeVideoName userId: " + userId);
        String resultStr = "";
        AttendeeInfo attendeeInfo = SDK.getConfStateApi().getAttendeeByUserId(userId);
        if (attendeeInfo != null) {
            if (attendeeInfo.getIsSelf()) {
                String postfix = " " + Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_me_fixed);
                resultStr = attendeeInfo.getName() + postfix;
            } else {
                resultStr = attendeeInfo.getName();
            }
        }
        return resultStr;
    }

    /**
     * Acts only when the host activity is a BaseActivity. Enabling is unconditional, while
     * disabling also needs conference watermark support; with no support, false leaves the
     * screenshot state unchanged.
     */
    private void enableScreenShot(boolean isEnable) {
        Activity activity = mAudienceSpeakerView.getActivity();
        if (!(activity instanceof BaseActivity)) {
            return;
        }
        BaseActivity baseActivity = (BaseActivity) activity;
        if (isEnable) {
            baseActivity.enableScreenShot();
        } else if (SDK.getConfStateApi().getConfSupportWatermark()) {
            baseActivity.preventScreenShot();
        }
    }

    /**
     * 重新加载会议gl
     */
    private void reloadConfGLView() {
        // Only the large container is rebuilt here, and the tap handler and watermark are
        // reapplied. The small container and the remote surface are left untouched.
        if (mAudienceSpeakerView != null) {
            mAudienceSpeakerView.removeAllLargeViews();
            LayoutUtil.addViewToContain(SDK.getDataConfApi().getShareView().getView(), mAudienceSpeakerView.getLargeView());
            SDK.getDataConfApi().getShareView().setOnClickListener(new ShareView.OnClickListener() {
                @Override
                public void onClick() {
                    showOrHideToolbar();
                }
            });
            WaterMarkStrategy.setWaterMark(mAudienceSpeakerView.getActivity(), mAudienceSpeakerView.getWatermarkImg());
        }
    }

    private void updateLargeVideoInfo() {
        HCLog.i(TAG, " updateLargeVideoInfo ");
        // While someone shares, or a sharer label is held, the label belongs to the sharer, so the
        // big-video name must not overwrite it.
        if (SDK.getDataConfApi().getShareReceivingState().isOtherSharing()
                || !TextUtils.isEmpty(mScreenShareName)) {
            return;
        }

        if (mAudienceSpeakerView != null) {
            int userId = SDK.getConfCtrlApi().getRemoteBigVideoUserId();
            HCLog.i(TAG, " setLargeVideoInfo userId: " + userId);
            String name = getLargeVideoName();
            mAudienceSpeakerView.setVideoName(name);
            mAudienceSpeakerView.setNameVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        }
    }

    private void showShareName() {
        HCLog.i(TAG, " showShareName mScreenShareName: " + StringUtil.formatName(mScreenShareName));
        if (mAudienceSpeakerView == null) {
            return;
        }
        // An empty name leaves whatever label is currently shown in place.
        if (!TextUtils.isEmpty(mScreenShareName)) {
            mAudienceSpeakerView.setShareName(mScreenShareName);
            mAudienceSpeakerView.setNameVisibility(View.VISIBLE);
        }
    }

    /**
     * While someone shares, the avatar goes to the small window, and to the large window
     * otherwise. The three identifiers are passed through unchanged.
     */
    private void setAvatarLayout(String accountName, String loginName, String e164Number) {
        setAvatarLayoutVisibility(View.VISIBLE);
        if (SDK.getDataConfApi().getShareReceivingState().isOtherSharing()) {
            mAudienceSpeakerView.setSmallViewImg(accountName, loginName, e164Number);
        } else {
            mAudienceSpeakerView.setLargeViewImg(accountName, loginName, e164Number);
        }
    }

    private void setAvatarLayoutVisibility(int visibility) {
        if (SDK.getDataConfApi().getShareReceivingState().isOtherSharing()) {
            mAudienceSpeakerView.setSmallViewImgLayoutVisibility(visibility);
        } else {
            mAudienceSpeakerView.setLargeViewImgLayoutVisibility(visibility);
        }
    }

    /**
     * Does nothing beyond logging when there are no video attendees. Otherwise it hides the avatar
     * when the big-video user has no cover image. With a cover image it shows the avatar using
     * account ID, third-party account and number, or empty strings for anonymous or unknown users.
     */
    private void updateVideoAvatarInfo() {
        // 判断与会者列表是否不为空，若为空直接返回；
        AttendeeSizeInfo sizeInfo = SDK.getConfStateApi().getConfAttendeeSize();
        if (sizeInfo == null || sizeInfo.getVideoAttendeeSize() < 1) {
            HCLog.e(TAG, "updateVideoAvatarInfo participants is empty ");
        } else {
            int userId = SDK.getConfCtrlApi().getRemoteBigVideoUserId();
            boolean isCoverImage = SDK.getConfCtrlApi().getVideoIsCoverImageByUserId(userId, true);
            if (!isCoverImage) {
                setAvatarLayoutVisibility(View.GONE);
            } else {
                AttendeeInfo attendeeInfo = SDK.getConfStateApi().getAttendeeByUserId(userId);
                if (attendeeInfo != null && !attendeeInfo.getIsAnonymous()) {
                    setAvatarLayout(attendeeInfo.getAcountId(), attendeeInfo.getThirdAccount(), attendeeInfo.getNumber());
                } else {
                    setAvatarLayout("", "", "");
                }
            }
        }
    }

    private void resetSmallViewLayout() {
        if (mAudienceSpeakerView != null) {
            mAudienceSpeakerView.resetSmallViewLayoutPosition();
        }
    }

    /**
     * Under mRenderLock, rendering is turned off with controlRender and both containers are
     * emptied. Then the shared surface is placed in the large container and the remote surface,
     * rounded, in the small one, and rendering is turned back on. If either surface is null, both
     * containers stay empty and rendering stays off.
     */
    private void addRenderToContain(ViewGroup smallVV, SurfaceView remoteVV,
                                    ViewGroup largeVV, SurfaceView dataSV) {
        synchronized (mRenderLock) {
            RenderManager.getIns().controlRender(3, false);
            if (smallVV != null) {
                smallVV.removeAllViews();
            }

            if (largeVV != null) {
                largeVV.removeAllViews();
            }

            if (remoteVV != null && dataSV != null) {
                dataSV.setZOrderMediaOverlay(false);
                // On SurfaceViews, the media-overlay flag puts the remote video above the
                // shared-content surface, where they overlap on screen.
                remoteVV.setZOrderMediaOverlay(true);
                LayoutUtil.addViewToContain(dataSV, largeVV);
                LayoutUtil.addViewToContain(remoteVV, smallVV);
                LayoutUtil.setSurfaceOutlineRound(remoteVV, true);
                LayoutUtil.setSurfaceOutlineRound(dataSV, false);
                RenderManager.getIns().controlRender(3, true);
            } else {
                HCLog.e(TAG, "smallVV is null or remoteVV is null ");
                HCLog.i(TAG, "smallVV : " + remoteVV + ", largeVV : " + dataSV);
            }
        }
    }

    /**
     * Synchronized on the presenter itself rather than mRenderLock. It reads the processing-circle
     * flag for the current big-video user and toggles the spinner next to the remote surface.
     */
    public synchronized void updateCircleStatus() {
        HCLog.i(TAG, " updateCircleStatus start.");
        int userId = SDK.getConfCtrlApi().getRemoteBigVideoUserId();
        boolean isProcessCircle = SDK.getConfCtrlApi().getVideoIsProcessCircleByUserId(userId, true);
        SurfaceView surfaceView = SDK.getRenderApi().getRemoteBigView();
        showOrHideLoadingBar(surfaceView, isProcessCircle);
    }

    private void showOrHideLoadingBar(SurfaceView surfaceView, boolean isShow) {
        HCLog.i(TAG, " showOrHideLoadingBar start. ");
        if (!ConfViewUtils.validateViewForShowOrHideLoadingBar(surfaceView)) {
            return;
        }
        // The spinner is a sibling of the surface's parent, so it is looked up among the
        // grandparent's children. Only the first ProgressBar found is toggled.
        ViewGroup parentViewGroup = (ViewGroup) surfaceView.getParent().getParent();
        for (int index = 0; index < parentViewGroup.getChildCount(); index ++) {
            View view = parentViewGroup.getChildAt(index);
            if (view instanceof ProgressBar) {
                view.setVisibility(isShow ? View.VISIBLE : View.GONE);
                break;
            }
        }
    }

    /**
     * onResume入口
     */
    public void fragmentOnResume() {
        // On resume, the small window is shown only while someone else shares and
        // picture-in-picture is open; in every other case it is hidden.
        if (mAudienceSpeakerView != null) {
            boolean isOpenPip = SDK.getDataConfApi().getShareReceivingState().isOtherSharing() && ConfUIConfig.getInstance().isOpenPip();
            mAudienceSpeakerView.setSmallViewLayoutVisibility(isOpenPip ? View.VISIBLE : View.GONE);
        }
    }
}
