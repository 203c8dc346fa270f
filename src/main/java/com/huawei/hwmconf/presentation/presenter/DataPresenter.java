/*
 * Presents shared conference content: it reacts to SDK callbacks, ConfMsgHandler view-data events
 * and EventBus posts by attaching or hiding the SDK share view, switching the annotation button
 * and toolbar, and showing a picture-in-picture remote video or avatar. onCreateView first applies
 * the current SDK state to the view and only then calls registerListenerService, so the listeners
 * adjust a view that is already set up. unRegisterListenService detaches every one of them in
 * onDestroyView and onDestroy. The annotation state is shared through ConfUIConfig's
 * annotationStart flag, and penColor and isNeedReset persist across annotation sessions.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.eventbus.DataShareState;
import com.huawei.hwmconf.presentation.eventbus.ShareNameState;
import com.huawei.hwmconf.presentation.eventbus.ToolbarState;
import com.huawei.hwmconf.presentation.interactor.ConfRoleStrategyFactory;
import com.huawei.hwmconf.presentation.interactor.DisplayModeChangeCallBack;
import com.huawei.hwmconf.presentation.interactor.LargeViewDisplayStrategyImpl;
import com.huawei.hwmconf.presentation.model.AnnotTypeModel;
import com.huawei.hwmconf.presentation.model.LargeViewDisplayMode;
import com.huawei.hwmconf.presentation.view.DataView;
import com.huawei.hwmconf.presentation.view.LargeVideoView;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.presentation.view.fragment.DataFragment;
import com.huawei.hwmconf.sdk.common.IViewDataObserver;
import com.huawei.hwmconf.sdk.model.dataconf.DataConfManager;
import com.huawei.hwmconf.sdk.model.dataconf.ShareView;
import com.huawei.hwmconf.sdk.model.dataconf.entity.AnnotationToolType;
import com.huawei.hwmconf.sdk.model.dataconf.entity.ShareReceivingState;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.callback.simple.DataConfNotifyCallback;
import com.huawei.hwmsdk.callback.simple.VideoInfoNotifyCallback;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.enums.LeaveConfMode;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DataPresenter extends BaseFragmentPresenter implements IViewDataObserver, DisplayModeChangeCallBack {
    private static final String TAG = DataPresenter.class.getSimpleName();

    private DataView mDataView;
    /**
     * Tracks whether the SDK currently allows annotation; exiting annotation restores the
     * annotation button only while this is true.
     */
    private boolean isNeedShowAnnotBtn = false;
    /**
     * Stays true until the user picks a pen colour different from the current one
     * (handleAnnotSwitch type 2). While true, startAnnotation resets the annotation toolbar and
     * reapplies the default colour.
     */
    private boolean isNeedReset = true;
    /**
     * Last colour sent to the SDK; handleAnnotSwitch compares against it so an unchanged colour is
     * not sent again.
     */
    private int penColor = -213169153;
    /**
     * Name shown on the share view and reminder; when the configured name is empty, the resource
     * string hwmconf_device is used instead.
     */
    private String mScreenShareName = "";
    /**
     * Edge flag for the picture-in-picture window: true while there are fewer than two attendees
     * or picture-in-picture is off, so the scan request goes out only on the change to two or
     * more.
     */
    private boolean isAttendeeCountOnlyOne = true;

    public DataPresenter(DataView dataView) {
        this.mDataView = dataView;
    }

    /**
     * Conference-manager callback: when the SDK starts rejoining the conference, the data layout
     * is emptied of its views.
     */
    private ConfMgrNotifyCallback mConfMgrNotifyCallback = new ConfMgrNotifyCallback() {
        @Override
        public void onStartReJoinConfNotify(LeaveConfMode leaveMode) {
            handleRecallNotify();
        }

        @Override
        public void onNoStreamLeaveConfNotify() {
            // need override hence nothing to do
        }
    };

    /**
     * Data-conference callbacks: disconnects may show a loading overlay, reconnects hide it, and
     * annotation-right changes update the annotation controls.
     */
    private DataConfNotifyCallback mDataConfNotifyCallback = new DataConfNotifyCallback() {
        @Override
        public void onDisconnect() {
            HCLog.i(TAG, "onDisconnect");
            // The overlay is shown only while another participant is sharing; if the local user
            // shares or nobody does, a disconnect leaves the view unchanged.
            if (SDK.getDataConfApi().getShareReceivingState().isOtherSharing() && mDataView != null) {
                HCLog.i(TAG, "onDisconnect: showLoadingOverlay");
                mDataView.showLoadingOverlay();
            }
        }

        @Override
        public void onReconnect() {
            HCLog.i(TAG, "onReconnect");
            if (mDataView != null) {
                HCLog.i(TAG, "onReconnect: hideLoadingOverlay");
                mDataView.hideLoadingOverlay();
            }
        }

        @Override
        public void onCanDoAnnotationChanged(boolean canDoAnnotation) {
            handleAnnotStateChange(canDoAnnotation);
        }
    };

    /**
     * Remote video callbacks: cover-image changes are passed to the display strategy as a factor
     * event, while process-circle changes go directly to the view.
     */
    private VideoInfoNotifyCallback mRemoteVideoInfoNotifyCallBack = new VideoInfoNotifyCallback() {
        @Override
        public void onVideoIsCoverImageChanged(int userId, boolean isCoverImage) {
            HCLog.i(TAG, " RemoteSmallVideo onVideoIsCoverImageChanged userId: " +
                    userId + " isCover: " + isCoverImage);
            // mDisplayStrategy is inherited from the base presenter; when it is null the event is
            // dropped.
            if (mDisplayStrategy != null) {
                mDisplayStrategy.updateFactorEvent(LargeViewDisplayStrategyImpl.FactorEventType.MODE_COVER_IMAGE_CHANGED, null);
            }
        }

        @Override
        public void onVideoIsProcessCircleChanged(int userId, boolean isProcess) {
            HCLog.i(TAG, " RemoteSmallVideo onVideoIsProcessCircleChanged userId: " +
                    userId + " isProcess: " + isProcess);
            if (mDataView != null) {
                mDataView.updateProcessCircleLayout(isProcess);
            }
        }
    };

    private void handleRecallNotify() {
        HCLog.i(TAG, " handleRecallNotify ");
        if (mDataView != null) {
            mDataView.dataLayoutRemoveView();
        }
    }

    /**
     * A repeated grant returns early, so the button is set only once. A revoke always clears the
     * flag, resets ConfUIConfig's annotationStart and hides both the toolbar and the button. It
     * changes only UI state and does not call stopAnnotation.
     */
    private void handleAnnotStateChange(boolean friendYes) {
        HCLog.i(TAG, "enter handleAnnotStateChange canDoAnnotation: " + friendYes);
        if (friendYes) {
            if (isNeedShowAnnotBtn) {
                return;
            }
            isNeedShowAnnotBtn = true;
            if (mDataView != null) {
                mDataView.setAnnotbtnVisibility(View.VISIBLE);
            }
        } else {
            isNeedShowAnnotBtn = false;
            ConfUIConfig.getInstance().setAnnotationStart(false);
            if (mDataView != null) {
                mDataView.setAnnoToolBarVisibility(View.GONE);
                mDataView.setAnnotbtnVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the share view without removing it, and only when the data layout exists and already
     * has a child, so a share view that was never attached here is left alone.
     */
    private void hideConfGLView() {
        if (mDataView == null) {
            HCLog.w(TAG, "hideConfGLView, but DataFragment is null");
            return;
        }

        FrameLayout surfaceContainer = mDataView.getDataLayout();
        if (surfaceContainer == null || surfaceContainer.getChildCount() < 1) {
            HCLog.w(TAG, "hideConfGLView, but surfaceContainer of DataFragment is null or has no child view");
            return;
        }

        SDK.getDataConfApi().getShareView().setVisibility(View.INVISIBLE);
    }

    private void showConfGLView() {
        // In video float mode the share view is not attached here; as the log says, the float
        // window deals with it.
        if (FloatWindowsManager.getInstance().isVideoFloatMode()) {
            HCLog.i(TAG, "now isVideoFloatMode, not showConfGLView, let float window deal with it");
            return;
        }

        reloadConfGLView();
    }

    /**
     * Attaches the SDK share view to the data layout and sets a click listener, so a tap on the
     * shared content goes to showOrHideToolbar. showConfGLView, onCreateView and restoreView all
     * use it.
     */
    private void reloadConfGLView() {
        HCLog.i(TAG, " reloadConfGLView ");
        if (mDataView != null) {
            LayoutUtil.addViewToContain(SDK.getDataConfApi().getShareView().getView(), mDataView.getDataLayout());
            SDK.getDataConfApi().getShareView().setOnClickListener(new ShareView.OnClickListener() {
                @Override
                public void onClick() {
                    showOrHideToolbar();
                }
            });
        }
    }

    /**
     * Keeps the share name placed relative to the toolbar; the local small window is moved back
     * only if the user has not dragged it.
     */
    private void onToolbarVisibilityChanged(boolean openFlag) {
        if (mDataView != null) {
            mDataView.updateNamePosition(openFlag);
            // 控制栏状态变化时，本地小窗未被拖动则重置其位置
            if (!mDataView.isSmallWindowDragged()) {
                mDataView.resetLocalViewLayoutPosition();
            }
        }
    }

    /**
     * Dispatches the ConfMsgHandler ids registered in registerListenerService: show the share
     * view, hide it, empty the data layout, or update the attendee count. Any other id is ignored,
     * and nothing runs without a view.
     */
    @Override
    public void viewDataChanged(int eventId, Object obj) {
        if (mDataView == null) {
            return;
        }
        switch (eventId) {
            case 200004:
                showConfGLView();
                break;

            case 200005:
                hideConfGLView();
                break;
            case 200006:
                mDataView.dataLayoutRemoveView();
                break;
            case 400009:
                // The attendee-count event carries an Integer. Other payloads are ignored, and the
                // count is applied only while DataFragment is the current fragment.
                if (obj instanceof Integer) {
                    if (mDataView != null && mDataView.getCurrentFragment() instanceof DataFragment) {
                        dealVideoAttendeeListUpdate((int) obj);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Example with picture-in-picture on: the count goes 1→2, the flag is true, so the scan
     * request is sent, the flag is cleared, the remote video is added and the small view is shown.
     * At 3 the scan is skipped and only the video is re-added. At 1 the flag resets and the small
     * view hides, so the next rise to 2 scans again.
     */
    private void dealVideoAttendeeListUpdate(int attendCount) {
        if (mDataView != null) {
            if (ConfUIConfig.getInstance().isOpenPip() && attendCount >= 2) {
                if (isAttendeeCountOnlyOne) {
                    HCLog.i(TAG, " firstly attendCount >= 2, sendLargeVideoScanRequest is called");
                    startMultiStreamScanRequest();
                    isAttendeeCountOnlyOne = false;
                }
                addRemoteVideo();
                mDataView.setSmallViewLayoutVisibility(View.VISIBLE);
            } else {
                isAttendeeCountOnlyOne = true;
                mDataView.setSmallViewLayoutVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeDataShareState(DataShareState dataShareState) {
        // Once content is being received the reminder is hidden; other states do not bring it back
        // here.
        if (dataShareState.getState() == DataShareState.State.RECV) {
            if (mDataView != null) {
                mDataView.setShareRemindVisibility(View.GONE);
            }
        }
    }

    /**
     * Sticky subscription, so the last ToolbarState posted before registration is delivered as
     * soon as registerListenerService runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subscriberToolbarState(ToolbarState toolbarState) {
        onToolbarVisibilityChanged(toolbarState.isShow());
    }

    /**
     * Mirrors registerListenerService; ConfMsgHandler drops this observer for all of its ids in
     * one call.
     */
    @Override
    public void unRegisterListenService() {
        HCLog.i(TAG, " unRegisterListenService " + this);
        EventBus.getDefault().unregister(this);
        SDK.getDataConfApi().removeDataConfNotifyCallback(mDataConfNotifyCallback);
        ConfMsgHandler.getInstance().unregisterDataChangeListenerObj(this);

        SDK.getConfMgrApi().removeConfMgrNotifyCallback(mConfMgrNotifyCallback);
        SDK.getConfCtrlApi().removeSpecialVideoInfoNotifyCallback(mRemoteVideoInfoNotifyCallBack);
    }

    /**
     * The four ConfMsgHandler ids registered here are exactly the cases handled in
     * viewDataChanged.
     */
    @Override
    public void registerListenerService() {
        HCLog.i(TAG, " registerListenerService " + this);
        EventBus.getDefault().register(this);
        SDK.getDataConfApi().addDataConfNotifyCallback(mDataConfNotifyCallback);
        ConfMsgHandler.getInstance().registerObserver(200004, this);
        ConfMsgHandler.getInstance().registerObserver(200005, this);
        ConfMsgHandler.getInstance().registerObserver(200006, this);
        ConfMsgHandler.getInstance().registerObserver(400009, this);
        SDK.getConfMgrApi().addConfMgrNotifyCallback(mConfMgrNotifyCallback);
        SDK.getConfCtrlApi().addSpecialVideoInfoNotifyCallback(mRemoteVideoInfoNotifyCallBack);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HCLog.i(TAG, " onCreate ");
    }

    /**
     * Builds the initial view from the current SDK state rather than waiting for events: share
     * name, annotation button according to canDoAnnotation (the annotation toolbar always starts
     * hidden), reminder, share view and loading overlay.
     */
    @Override
    public void onCreateView() {
        HCLog.i(TAG, " DataPresenter onCreateView ");

        initLocalData();
        if (mDataView == null) {
            HCLog.e(TAG, "onCreateView mDataView is null");
            return;
        }

        mDataView.setShareName(mScreenShareName);
        if (SDK.getDataConfApi().canDoAnnotation()) {
            isNeedShowAnnotBtn = true;
            mDataView.setAnnotbtnVisibility(View.VISIBLE);
            mDataView.setAnnoToolBarVisibility(View.GONE);
        } else {
            isNeedShowAnnotBtn = false;
            mDataView.setAnnotbtnVisibility(View.GONE);
            mDataView.setAnnoToolBarVisibility(View.GONE);
        }
        // The reminder with the share name stays visible until the receiving state is STATE_RECV.
        if (SDK.getDataConfApi().getShareReceivingState() == ShareReceivingState.STATE_RECV) {
            mDataView.setShareRemindVisibility(View.GONE);
        } else {
            mDataView.setShareRemindName(mScreenShareName);
            mDataView.setShareRemindVisibility(View.VISIBLE);
        }

        // With a LargeVideoView current, the data layout is emptied. Otherwise the share view is
        // attached and ConfMsgHandler is notified with id 400001.
        if (mDataView.getCurrentFragment() instanceof LargeVideoView) {
            HCLog.i(TAG, " onCreateView dataLayout remove all view ");
            mDataView.dataLayoutRemoveView();
        } else {
            HCLog.i(TAG, " onCreateView . remove LargeVideo local and remote view ");
            reloadConfGLView();
            ConfMsgHandler.getInstance().noticeDataChange(400001, null);
        }

        // Restores the overlay for a disconnect that is still in effect when the view is
        // recreated, since onDisconnect will not fire again.
        if (DataConfManager.getIns().isDisconnected()) {
            HCLog.i(TAG, "onCreateView resume loading overlay");
            mDataView.showLoadingOverlay();
        }

        registerListenerService();

        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        // The scan is requested only when the fragment is visible and the meeting is a video
        // meeting; startMultiStreamScanRequest checks the media type again.
        if (mUserVisibleHint && null != meetingInfo &&
                meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO) {
            startMultiStreamScanRequest();
        }

        // Inherited flag read by setUserVisibleHint to decide when the display strategy gets its
        // init event.
        isCreateViewFinished = true;
    }

    /**
     * Unregisters, hides the overlay and empties the data layout, so the share view is not left
     * inside the layout being destroyed.
     */
    public void onDestroyView() {
        HCLog.i(TAG, " DataPresenter onDestroyView ");
        unRegisterListenService();
        if (mDataView != null) {
            mDataView.hideLoadingOverlay();
            mDataView.dataLayoutRemoveView();
        }
    }

    @Override
    public void onDestroy() {
        HCLog.i(TAG, " DataPresenter onDestroy ");
        unRegisterListenService();
        // An annotation session still active at destroy is ended through the same path as type 0,
        // which stops SDK annotation and clears the global flag. That path returns early if
        // mDataView is null.
        if (ConfUIConfig.getInstance().isAnnotationStart()) {
            AnnotTypeModel annotTypeModel = new AnnotTypeModel();
            annotTypeModel.setType(0);
            handleAnnotSwitch(annotTypeModel);
        }
        super.onDestroy();
    }

    @Override
    public void showOrHideToolbar() {
        // While annotating, taps on the share view do not toggle the toolbar; otherwise
        // ConfMsgHandler is notified with id 900002.
        if (!ConfUIConfig.getInstance().isAnnotationStart()) {
            ConfMsgHandler.getInstance().noticeDataChange(900002, null);
        }
    }

    /**
     * Reloads the name from ConfUIConfig, so a name stored by subscriberShareNameChanged while the
     * view was absent is replaced here.
     */
    private void initLocalData() {
        mScreenShareName = ConfUIConfig.getInstance().getShareName();
        if (TextUtils.isEmpty(mScreenShareName)) {
            mScreenShareName = Utils.getResContext().getString(R.string.hwmconf_device);
        }
    }

    /**
     * Order: the normal toolbar is hidden and the annotation button is swapped for the annotation
     * toolbar, then the global flag is set and type 1 selects the pen. The default colour is
     * applied only if no colour was chosen, and only then does the SDK start annotating.
     */
    public void startAnnotation() {
        HCLog.i(TAG, " enter startAnnotation. ");
        if (mDataView == null) {
            HCLog.e(TAG, " mDataView is null ");
            return;
        }
        mDataView.hideToolBar();
        mDataView.setAnnotbtnVisibility(View.GONE);
        mDataView.resetAnnoToolBar(isNeedReset);
        mDataView.setAnnoToolBarVisibility(View.VISIBLE);
        ConfUIConfig.getInstance().setAnnotationStart(true);

        AnnotTypeModel annotTypeModel = new AnnotTypeModel();
        annotTypeModel.setType(1);
        handleAnnotSwitch(annotTypeModel);

        // 需要重置时恢复默认画笔颜色
        if (isNeedReset) {
            penColor = -213169153;
            SDK.getDataConfApi().setAnnotationToolColor(penColor);
        }
        // 开始批注
        SDK.getDataConfApi().startAnnotation();
    }

    /**
     * Applies an annotation toolbar action by type; the codes are listed in the log line. It
     * returns without any SDK call when there is no view.
     */
    public void handleAnnotSwitch(AnnotTypeModel annotTypeModel) {
        HCLog.i(TAG, " annot action type: " + annotTypeModel.getType() + " (0: exit 1: pen 2: color 3: erase 4: empty) value: " + annotTypeModel.getValue());
        if (mDataView == null) {
            HCLog.e(TAG, " mDataView is null ");
            return;
        }

        switch (annotTypeModel.getType()) {
            // Exit: hides the toolbar and stops SDK annotation. The button comes back only if
            // annotation is still allowed, and the global flag is cleared.
            case 0:
                mDataView.setAnnoToolBarVisibility(View.GONE);
                HCLog.i(TAG, " stopAnnotation sdkError: " + SDK.getDataConfApi().stopAnnotation());
                if (isNeedShowAnnotBtn) {
                    mDataView.setAnnotbtnVisibility(View.VISIBLE);
                }
                ConfUIConfig.getInstance().setAnnotationStart(false);
                break;

            case 1:
                HCLog.i(TAG, " setAnnotationToolType sdkError: " + SDK.getDataConfApi().setAnnotationToolType(AnnotationToolType.ANNO_TOOL_TYPE_PEN));
                break;

            // A colour pick also selects the pen, so picking a colour after the eraser returns to
            // drawing. Example: a value different from penColor is stored and sent, and
            // isNeedReset becomes false for good. The next startAnnotation then keeps that colour
            // instead of the default.
            case 2:
                HCLog.i(TAG, " setAnnotationToolType sdkError: " + SDK.getDataConfApi().setAnnotationToolType(AnnotationToolType.ANNO_TOOL_TYPE_PEN));
                if (penColor != annotTypeModel.getValue()) {
                    penColor = annotTypeModel.getValue();
                    isNeedReset = false;
                    HCLog.i(TAG, " setAnnotationToolColor sdkError: " + SDK.getDataConfApi().setAnnotationToolColor(penColor));
                }
                break;

            // Switches the tool to the eraser; the colour stays in penColor for the next pen
            // selection.
            case 3:
                HCLog.i(TAG, " setAnnotationToolType sdkError: " + SDK.getDataConfApi().setAnnotationToolType(AnnotationToolType.ANNO_TOOL_TYPE_ERASER));
                break;
            case 4:
                // Clears the annotations through the SDK; the current tool and colour are
                // unchanged.
                HCLog.i(TAG, " clearAnnotation sdkError: " + SDK.getDataConfApi().clearAnnotation());
                break;

            default:
                HCLog.w(TAG, "unsupport annot type ");
                break;
        }
    }

    /**
     * After a configuration change such as rotation, the toolbar and annotation button are placed
     * again.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (mDataView != null) {
            mDataView.resetToolbarPosition();
            mDataView.resetAnnotBtnPosition();
        }
    }

    /**
     * Re-attaches the share view without the float-mode check that showConfGLView makes.
     */
    public void restoreView() {
        reloadConfGLView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscriberShareNameChanged(ShareNameState screenShareNameState) {
        HCLog.i(TAG, " subscriberShareNameChanged name: " + StringUtil.formatName(screenShareNameState.getName()));
        mScreenShareName = screenShareNameState.getName();
        if (mDataView != null) {
            if (TextUtils.isEmpty(mScreenShareName)) {
                mScreenShareName = Utils.getResContext().getString(R.string.hwmconf_device);
            }
            mDataView.setShareName(mScreenShareName);
        }
    }

    /**
     * Only for video meetings. With picture-in-picture on, the role strategy's watch request is
     * made at smooth resolution; otherwise generalWatch is called with an empty list.
     */
    public void startMultiStreamScanRequest() {
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        if (null != meetingInfo && meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO) {
            HCLog.i(TAG, "GeneralWatch DataFragment isOpenPip: " + ConfUIConfig.getInstance().isOpenPip());
            if (ConfUIConfig.getInstance().isOpenPip()) {
                ConfRoleStrategyFactory.getStrategy().startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_SMOOTH);
            } else {
                SDK.getConfCtrlApi().generalWatch(new ArrayList<>());
            }
        }
    }

    /**
     * Fills the picture-in-picture window: the remote big-video surface plus the avatar overlay
     * that covers it when needed.
     */
    public void addRemoteVideo() {
        addRemoteVideo(false);
        addRemoteAvatar(false);
    }

    /**
     * isLargeView is only logged. mDataView is dereferenced before the null check on remoteVV.
     */
    private void addRemoteVideo(boolean isLargeView) {
        HCLog.i(TAG, "showRemoteVideo in largeWindow: " + isLargeView);
        SurfaceView remoteVV = SDK.getRenderApi().getRemoteBigView();
        ViewGroup videoViewLayout = mDataView.getLocalVideoContainer();
        if (remoteVV == null) {
            HCLog.e(TAG, "remoteVV is null");
            return;
        }

        // The surface is moved only when the container is not already its parent, so repeated
        // attendee updates do not add it again. Media-overlay Z order places this SurfaceView
        // above the share surface.
        if (videoViewLayout != null && !videoViewLayout.equals(remoteVV.getParent())) {
            remoteVV.setZOrderMediaOverlay(true);
            LayoutUtil.addViewToContain(remoteVV, videoViewLayout);
            LayoutUtil.setSurfaceOutlineRound(remoteVV, false);
        }
    }

    /**
     * Shows the avatar of the remote big-video user, then chooses between avatar and video from
     * that user's cover-image state.
     */
    private void addRemoteAvatar(boolean isLargeView) {
        HCLog.i(TAG, "addRemoteAvatar in largeWindow: " + isLargeView);

        if (mDataView == null) {
            HCLog.w(TAG, " addRemoteAvatar mLargeVideoView is null ");
            return;
        }

        int userId = SDK.getConfCtrlApi().getRemoteBigVideoUserId();
        HCLog.i(TAG, "addRemoteAvatar userId: " + userId);
        AttendeeInfo attendeeInfo = SDK.getConfStateApi().getAttendeeByUserId(userId);

        String acountId = "";
        String thirdAccount = "";
        String number = "";
        // Anonymous or unknown attendees get empty account, third-party account and number
        // strings, so the avatar is not filled from their info.
        if (attendeeInfo != null && !attendeeInfo.getIsAnonymous()) {
            acountId = attendeeInfo.getAcountId();
            thirdAccount = attendeeInfo.getThirdAccount();
            number = attendeeInfo.getNumber();
        }

        // The avatar receives the attendee's account, third-party account and number, or three
        // empty strings.
        mDataView.setRemoteAvatar(acountId, thirdAccount, number);
        LargeViewDisplayStrategyImpl.SecondLayerMode secondLayerMode = getSecondLayerMode(userId);
        confirmVideoOrAvatarVisibility(secondLayerMode);
    }

    /**
     * A cover image means the remote side is not sending real video, so the avatar is shown;
     * otherwise the video is.
     */
    private LargeViewDisplayStrategyImpl.SecondLayerMode getSecondLayerMode(int mRemoteUserId) {
        boolean isRemoteCoverImage = SDK.getConfCtrlApi().getVideoIsCoverImageByUserId(mRemoteUserId, true);
        HCLog.i(TAG, "getSecondLayerMode start. isRemoteCoverImage: " + isRemoteCoverImage + " mRemoteUserId: " + mRemoteUserId);
        return isRemoteCoverImage ?
                LargeViewDisplayStrategyImpl.SecondLayerMode.MODE_DISPLAY_AVATAR
                : LargeViewDisplayStrategyImpl.SecondLayerMode.MODE_DISPLAY_VIDEO;
    }

    private void confirmVideoOrAvatarVisibility(LargeViewDisplayStrategyImpl.SecondLayerMode secondLayerMode) {
        if (mDataView != null) {
            HCLog.i(TAG, "confirmVideoOrAvatarVisibility secondLayerMode : " + secondLayerMode);
            // Only these two modes change visibility; any other mode leaves the avatar layout as
            // it is.
            if (secondLayerMode == LargeViewDisplayStrategyImpl.SecondLayerMode.MODE_DISPLAY_VIDEO) {
                mDataView.setRemoteAvatarLayoutVisibility(View.GONE);
            } else if (secondLayerMode == LargeViewDisplayStrategyImpl.SecondLayerMode.MODE_DISPLAY_AVATAR) {
                mDataView.setRemoteAvatarLayoutVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The callback may come from another thread, so the work is posted to the main thread. It
     * refreshes the avatar only while DataFragment is current.
     */
    @Override
    public void onDisplayModeChanged(LargeViewDisplayMode oldDisplayMode, LargeViewDisplayMode newDisplayMode) {
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (mDataView != null && mDataView.getCurrentFragment() instanceof DataFragment) {
                addRemoteAvatar(false);
            }
        });
    }

    @Override
    public void onResume() {
        // Without a view the base onResume is skipped entirely.
        if (mDataView == null) {
            return;
        }
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        HCLog.i(TAG, " setUserVisibleHint isViewInitFinished : "
                + " isVisibleToUser: " + isVisibleToUser + " foreground : " + ConfUIConfig.getInstance().isForeground());
        // Once the fragment is visible and either init flag is set, the display strategy gets
        // MODE_VIEW_INIT.
        if ((isViewInitFinished && mUserVisibleHint) || (isCreateViewFinished && mUserVisibleHint)) {
            if (mDisplayStrategy != null) {
                mDisplayStrategy.updateFactorEvent(LargeViewDisplayStrategyImpl.FactorEventType.MODE_VIEW_INIT, null);
            }
        }

        // Only when visible and both flags are set is the small window moved back, and only if the
        // user has not dragged it.
        if (mUserVisibleHint && isViewInitFinished && isCreateViewFinished) {
            if (mDataView != null && !mDataView.isSmallWindowDragged()) {
                mDataView.resetLocalViewLayoutPosition();
            }
        }
    }
}
