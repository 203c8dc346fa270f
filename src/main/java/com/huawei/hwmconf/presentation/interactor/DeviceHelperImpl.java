/*
 * Connects the in-meeting screen to the SDK's device layer. Outgoing calls switch, open and orient
 * the camera, mute the mic, and turn beauty on or off. Four SDK callbacks send camera, mic,
 * audio-route, howling, bandwidth, network-quality and conf-connected events back to
 * InMeetingView. The callbacks act only between addListener and removeListener, and UI updates
 * stop once destroy clears the view reference. Orientation state lives in mLastDegree and
 * mMyVideoRotation, which orientationChanged, checkRotation and setCameraAngle share; a howling
 * report can show the mic as muted with a tip that a timer later clears.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.cloudlink.permission.R;
import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmchat.ImChatManager;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmconf.presentation.util.RotationUtil;
import com.huawei.hwmconf.presentation.util.TimerUtil;
import com.huawei.hwmconf.presentation.util.VirtualBackgroundUtils;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.LargeVideoView;
import com.huawei.hwmconf.sdk.model.conf.entity.DisplayRotation;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.ConfCallNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfDeviceNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.callback.simple.VideoInfoNotifyCallback;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.DeviceOrient;
import com.huawei.hwmsdk.enums.HowlStatus;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.TMMBRMsgType;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.TimerTask;

public class DeviceHelperImpl implements DeviceHelper {
    private static final String TAG = DeviceHelperImpl.class.getSimpleName();
    private InMeetingView mInMeetingView;
    /**
     * Last display rotation pushed to the camera; -1 means none has been applied yet, so the first
     * checkRotation with a non-negative display rotation always applies.
     */
    private int mMyVideoRotation = -1;
    /**
     * Holds the pending timer that clears the howling tip; null when no clear is scheduled.
     */
    private TimerUtil timer = null;
    /**
     * Raw sensor degree from the previous setOrientation call, starting at -1, used to tell
     * whether the orientation bucket changed.
     */
    private int mLastDegree = -1;

    /**
     * Device events arrive here only while this instance is registered through addListener.
     */
    private ConfDeviceNotifyCallback mConfDeviceNotifyCallback = new ConfDeviceNotifyCallback() {
        @Override
        public void onCameraStateChanged(boolean isEnable) {
            handleCameraStatusChanged(isEnable);
        }

        @Override
        public void onMicStateChanged(boolean isMicOn) {
            // The SDK reports whether the mic is on, but the handler works in terms of muted, so
            // the flag is inverted.
            handleMicStatusChanged(!isMicOn);
        }

        // 啸叫状态回调
        @Override
        public void onDevicesHowlStatusNotify(HowlStatus status) {
            // Only IN_CALL_DETECT_HOWLS counts as howling; every other status is passed on as not
            // howling.
            final boolean isHowling = status == HowlStatus.IN_CALL_DETECT_HOWLS;
            HCLog.i(TAG, " onDevicesHowlStatusNotify isHowling: " + isHowling);
            // The auto-mute setting is read asynchronously and observed on the Android main
            // thread, so the handler runs there; errors are only logged.
            HWMBizSdk.getPrivateConfigApi().isHowlAutoMute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    // With auto-mute off, howling reports change nothing on screen.
                    if (!aBoolean) {
                        return;
                    }

                  handleDevicesHowlStatusNotify(isHowling);
                }, throwable -> HCLog.e(TAG, throwable.toString()));

        }

        @Override
        public void onMicInputLevelChangeNotify(int voiceLevel) {
            handleVoiceLevel(voiceLevel);
        }

        @Override
        public void onAudioRouteChanged(AudioRouteType type) {
            handleSpeakerStatusChanged(type);
        }

        @Override
        public void onNetJitterTMMBRMsgNotify(TMMBRMsgType msgType) {
            // A null message type is dropped before it reaches the handler.
            if (null != msgType) {
                handleLowVideoBwNotify(msgType);
            }
        }
    };

    private ConfCallNotifyCallback mConfCallNotifyCallback = new ConfCallNotifyCallback() {
        @Override
        public void onCallTransToConfNotify(ConfConnectedInfo confConnectedInfo) {
            // 通话转会议后更新摄像头角度
            HCLog.i(TAG, "receive CallTransToConfNotify, update camera rotation");
            // After a call becomes a conference, the camera is re-oriented from the current
            // display rotation; nothing happens once destroy has cleared the view.
            if (mInMeetingView != null) {
                setCameraAngle(mInMeetingView.getCurrDisplayRotation());
            }
        }
    };

    private VideoInfoNotifyCallback mVideoInfoNotifyCallback = new VideoInfoNotifyCallback() {
        @Override
        public void onVideoNetQualityChanged(int userId, int indicatorLevel) {
            handleNetworkIndicatorLevel(indicatorLevel);
        }
    };

    private ConfMgrNotifyCallback mConfMgrNotifyCallback = new ConfMgrNotifyCallback() {

        @Override
        public void onConfConnectedNotify(ConfConnectedInfo confConnectedInfo) {
            // Refreshes the red dot on the "more" entry when the conference connects, since unread
            // chat can count toward it.
            showMoreRedPoint();
        }
    };

    /**
     * Only CAMERA_OFF and CAMERA_ON change the camera button's enabled state; other bandwidth
     * message types are logged and ignored.
     */
    private void handleLowVideoBwNotify(TMMBRMsgType msgType) {
        HCLog.i(TAG, " handleLowVideoBwNotify msgType: " + msgType);
        if (msgType == TMMBRMsgType.TMMBR_MSG_CAMERA_OFF) {
            if (mInMeetingView != null) {
                mInMeetingView.setCameraBtnEnable(false);
            }
        } else if (msgType == TMMBRMsgType.TMMBR_MSG_CAMERA_ON) {
            if (mInMeetingView != null) {
                mInMeetingView.setCameraBtnEnable(true);
            }
        }
    }

    public DeviceHelperImpl(InMeetingView inMeetingView) {
        mInMeetingView = inMeetingView;
    }

    /**
     * Each add call registers the same field instance that removeListener later removes, so the
     * two calls must stay paired.
     */
    @Override
    public void addListener() {
        SDK.getDeviceMgrApi().addConfDeviceNotifyCallback(mConfDeviceNotifyCallback);
        SDK.getConfCtrlApi().addLocalVideoInfoNotifyCallback(mVideoInfoNotifyCallback);
        SDK.getCallApi().addCallNotifyCallback(mConfCallNotifyCallback);
        SDK.getConfMgrApi().addConfMgrNotifyCallback(mConfMgrNotifyCallback);
    }

    @Override
    public void removeListener() {
        SDK.getDeviceMgrApi().removeConfDeviceNotifyCallback(mConfDeviceNotifyCallback);
        SDK.getConfCtrlApi().removeLocalVideoInfoNotifyCallback(mVideoInfoNotifyCallback);
        SDK.getCallApi().removeCallNotifyCallback(mConfCallNotifyCallback);
        SDK.getConfMgrApi().removeConfMgrNotifyCallback(mConfMgrNotifyCallback);
    }

    /**
     * Ignores a degree of -1 and keeps the last known orientation; any other value goes to
     * setOrientation.
     */
    @Override
    public void orientationChanged(int mCurrDegree) {
        // 方向未识别（-1）时保持原先方向
        if (-1 == mCurrDegree) {
            return;
        }

        setOrientation(mCurrDegree);
    }

    @Override
    public void switchCamera() {
        SDK.getDeviceMgrApi().switchCamera();
    }

    @Override
    public void setCameraMode(boolean isVirtual) {
        SDK.getDeviceMgrApi().enableVirtualCamera(isVirtual);
    }

    @Override
    public void openCamera(boolean isOpen) {
        SDK.getDeviceMgrApi().openCamera(isOpen);
    }

    @Override
    public void openBeauty(boolean isOpen) {
        HCLog.i(TAG, " openBeauty isOpen: " + isOpen);
        // The beauty setting is saved to private config only when the SDK reports success, so a
        // failed toggle leaves the stored preference unchanged.
        if (SDK.getDeviceMgrApi().enableBeauty(isOpen) == SDKERR.SDKERR_SUCCESS) {
            HWMBizSdk.getPrivateConfigApi().setOpenBeauty(isOpen)
                    .subscribe(aBoolean -> HCLog.i(TAG, "setOpenBeauty")
                            , throwable -> HCLog.e(TAG, throwable.toString()));
        }
    }

    @Override
    public void setLocalMicMute(boolean isMicMuted) {
        HCLog.i(TAG, "set local mic mute: " + isMicMuted);
        // The mic button is updated before the SDK call, so the UI reflects the request even if
        // the SDK has not acted yet.
        if (mInMeetingView != null) {
            mInMeetingView.updateMicBtn(isMicMuted);
        }
        SDK.getDeviceMgrApi().muteMicrophone(isMicMuted);
    }

    @Override
    public void openPip(boolean isOpen) {
        ConfUIConfig.getInstance().setOpenPip(isOpen);
    }

    @Override
    public void destroy() {
        // Clearing the view turns later callbacks and the pending tip-clear into no-ops; stopping
        // the timer drops any scheduled clear.
        mInMeetingView = null;
        stopDevicesHowlTimer();
    }

    @Override
    public void setCameraAngle(int mCurrDegree) {
        // With automatic camera direction, the given value goes straight to the SDK; otherwise
        // getCurrentRotation adds the fixed rotation to the last applied video rotation.
        if (RotationUtil.isAutoCameraDirection()) {
            SDK.getDeviceMgrApi().modifyCameraOrient(DeviceOrient.enumOf(mCurrDegree));
        } else {
            SDK.getDeviceMgrApi().modifyCameraOrient(DeviceOrient.enumOf(getCurrentRotation()));
        }
    }

    @Override
    public void showMoreRedPoint() {
        if (mInMeetingView != null) {
            boolean isOpenVirtualBackground = PreferenceUtils.read("mjet_preferences",
                    "VIRTUAL_BACKGROUND_ENABLE", true,
                    Utils.getApp());
            boolean isNeedShowRed;
            // A chat message counts only when conference chat is enabled and the unread count is
            // above zero.
            boolean hasMessage = TupConfig.isNeedConfChat() && ImChatManager.getInstance().getUnReadCount() > 0;
            // When virtual background is supported, the dot shows if the preference is on (it
            // defaults to true when unset) or there is unread chat; otherwise only unread chat
            // shows it.
            if (VirtualBackgroundUtils.isSupportVirtualBackground()) {
                if (isOpenVirtualBackground || hasMessage) {
                    isNeedShowRed = true;
                } else {
                    isNeedShowRed = false;
                }
            } else {
                isNeedShowRed = hasMessage;
            }

            mInMeetingView.showMoreRedPoint(isNeedShowRed);
        }
    }

    private void handleSpeakerStatusChanged(AudioRouteType type) {
        HCLog.i(TAG, " handleSpeakerStatusChanged type: " + type);
        if (mInMeetingView != null) {
            mInMeetingView.updateSpeakerBtn(type);
        }
    }

    private void handleNetworkIndicatorLevel(int level) {
        if (mInMeetingView != null) {
            mInMeetingView.updateSignalImg(level);
        }
    }

    private void handleMicStatusChanged(boolean isMicMuted) {
        HCLog.i(TAG, " handleMicStatusChanged isMute: " + isMicMuted);
        // Outside a connected conference the raw mute flag is shown; inside one, a conference-wide
        // mute also forces the muted icon, e.g. mic on plus conf muted gives true.
        if (SDK.getConfStateApi().getConfIsConnected()) {
            //如果会议中麦克风被静音，会议被全员静音，UI麦克风图标也显示为静音
            if (isMicMuted || ConfUIConfig.getInstance().isConfMuted()) {
                isMicMuted = true;
            } else {
                isMicMuted = false;
            }
            HCLog.i(TAG, " handleMicStatusChanged real isMute: " + isMicMuted);
        }
        if (mInMeetingView != null) {
            mInMeetingView.updateMicBtn(isMicMuted);
        }
    }

    private void handleCameraStatusChanged(boolean isEnable) {
        HCLog.i(TAG, " handleCameraStatusChanged isOpen: " + isEnable);
        if (mInMeetingView != null) {
            // A camera reported as enabled without camera permission is closed again through the
            // SDK and shown as off.
            if (isEnable && !PermissionUtil.hasCamPermission()) {
                SDK.getDeviceMgrApi().openCamera(false);
                isEnable = false;
            }

            mInMeetingView.updateCameraBtn(isEnable);
            if (mInMeetingView.getCurrentFragment() instanceof LargeVideoView) {
                // Data-change code 400013 is posted only while the large-video view is the current
                // fragment.
                ConfMsgHandler.getInstance().noticeDataChange(400013, null);
            }

            // The red dot is refreshed only while in a conference.
            if (SDK.getConfMgrApi().isInConf()) {
                showMoreRedPoint();
            }
        }
    }

    private void handleDevicesHowlStatusNotify(boolean isHowling) {
        // With howling detection turned off in ConfUIConfig, the report is dropped before any UI
        // change.
        if (!ConfUIConfig.getInstance().isOpenHowlingDetection()) {
            return;
        }

        int attendeeNum = 0;
        // The attendee-count check runs only for a howling report inside a conference; with one or
        // no attendees (or a null list, counted as 0) nothing is shown.
        if (isHowling && SDK.getConfMgrApi().isInConf()) {
            List<AttendeeInfo> attendeeInfos = SDK.getConfStateApi().getAttendeeList();
            if (attendeeInfos != null) {
                attendeeNum = attendeeInfos.size();
            }
            if (attendeeNum <= 1) {
                return;
            }
        }

        if (mInMeetingView != null) {
            // Only the mic button is shown as muted here; no mute request is sent to the SDK.
            mInMeetingView.updateMicBtn(true);
            String toastTips = Utils.getResContext().getString(R.string.hwmconf_mic_mute);
            mInMeetingView.setBottomTipsParams(toastTips, Constants.ConfBottomTipLevel.MIC_MUTE_LEVEL);
        }
        // Starts, or restarts, the 10-second countdown that clears the mute tip.
        startDevicesHowlTimer();
    }

    private void stopDevicesHowlTimer() {
        HCLog.i(TAG, " enter stopDevicesHowlTimer ");
        if (null != timer) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
    }

    private void startDevicesHowlTimer() {
        HCLog.i(TAG, " enter startDevicesHowlTimer ");
        // Any earlier timer is stopped and dropped first, so a new howling report restarts the
        // countdown instead of leaving two pending clears.
        stopDevicesHowlTimer();

        timer = new TimerUtil("devices_howl");
        // After 10000 ms the task posts to the global handler, which sets the tip to an empty
        // string at the same MIC_MUTE_LEVEL, clearing it if the view still exists.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ConfMsgHandler.getInstance().getGlobalHandler().post(() -> {
                    if (mInMeetingView != null) {
                        mInMeetingView.setBottomTipsParams("", Constants.ConfBottomTipLevel.MIC_MUTE_LEVEL);
                    }
                });
            }
        }, 10000);
    }


    private void handleVoiceLevel(int level) {
        if (mInMeetingView != null) {
            mInMeetingView.updateMicImage(level);
        }
    }

    /**
     * Acts as a gate only: the computed rotation decides whether checkRotation runs, but
     * checkRotation itself reads the view's display rotation.
     */
    private void setOrientation(int mCurrDegree) {
        // 判断方向是否有变化
        int mLastOrientation = LayoutUtil.getOrientation(mLastDegree);
        int mCurrOrientation = LayoutUtil.getOrientation(mCurrDegree);

        // mLastDegree is updated before the early return, so the next call always compares against
        // the newest degree.
        mLastDegree = mCurrDegree;
        // Returns early when the orientation bucket is unchanged, unless getOrientation returned
        // -1 for the current degree.
        if (mLastOrientation == mCurrOrientation && mCurrOrientation != -1) {
            return;
        }

        int rotation;
        // Quarter-turn mapping: 100 gives 1, 200 gives 2, 300 gives 3, and 10 or 330 give 0; the
        // exact boundaries 45, 135, 225 and 315 also give 0.
        if (mCurrDegree <= 315 && mCurrDegree >= 45) {
            if (mCurrDegree > 45 && mCurrDegree < 135) {
                rotation = 1;
            } else if (mCurrDegree > 135 && mCurrDegree < 225) {
                rotation = 2;
            } else if (mCurrDegree > 225 && mCurrDegree < 315) {
                rotation = 3;
            } else {
                rotation = 0;
            }
        } else {
            rotation = 0;
        }

        // Skips work when the bucket maps to the rotation already applied.
        if (rotation == mMyVideoRotation) {
            return;
        }

        checkRotation();
    }

    @Override
    public void checkRotation() {
        if (mInMeetingView == null) {
            HCLog.e(TAG, " checkRotation mInMeetingView is null ");
            return;
        }
        // The display rotation from the view, not the sensor degree, is the value compared and
        // stored.
        int currRotation = mInMeetingView.getCurrDisplayRotation();
        // 方向不一样的时候，才去执行函数
        if (currRotation != mMyVideoRotation) {

            // Keeps the screen on whenever a new rotation is applied, as long as an activity is
            // attached.
            if (mInMeetingView.getActivity() != null) {
                // 保持屏幕常亮
                LayoutUtil.setKeepScreenOn(mInMeetingView.getActivity());
            }

            // 更新视频方向
            mMyVideoRotation = currRotation;

            // Same branch as setCameraAngle: automatic direction uses the display rotation
            // directly, otherwise the fixed-rotation sum from getCurrentRotation.
            if (RotationUtil.isAutoCameraDirection()) {
                mobileOrientationChanged(mMyVideoRotation);
            } else {
                mobileOrientationChanged(getCurrentRotation());
            }
        }
    }

    private void mobileOrientationChanged(final int orient) {
        HCLog.i(TAG, " mobileOrientationChanged orient " + orient);
        SDK.getDeviceMgrApi().modifyCameraOrient(DeviceOrient.enumOf(orient));
    }

    private int getCurrentRotation() {
        int fixRotation = RotationUtil.getFixedRotation();
        // Max with 0 makes the initial -1 count as no rotation, so before any rotation is applied
        // the result is just the fixed rotation.
        int curRotate = fixRotation + Math.max(mMyVideoRotation, 0);
        // When the sum passes the ROTATION_270 index, 4 is subtracted once.
        if (curRotate > DisplayRotation.ROTATION_270.getIndex()) {
            curRotate -= 4;
        }
        return curRotate;
    }
}
