/*
 * Tracks data sharing in a meeting for one in-meeting view. Share user changes from the SDK start
 * or stop a repeating reminder that warns that shared content cannot be received. EventBus share
 * state events switch the view between the audio page and the data page, or hand video meetings to
 * the role strategy. A ConfMsgHandler message enables the share button. addListener and
 * removeListener register and remove these three sources together, and destroy drops the view and
 * stops the reminder.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.adapter.VideoPageAdapter;
import com.huawei.hwmconf.presentation.eventbus.DataShareState;
import com.huawei.hwmconf.presentation.eventbus.DataconfLeaveWhenRecvingEvent;
import com.huawei.hwmconf.presentation.util.TimerUtil;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.sdk.common.IViewDataObserver;
import com.huawei.hwmconf.sdk.constant.DataConfConstant;
import com.huawei.hwmconf.sdk.model.dataconf.entity.ShareReceivingState;
import com.huawei.hwmconf.sdk.model.dataconf.entity.ShareUser;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.DataConfNotifyCallback;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.jni.callback.IHwmDataConfNotifyCallback;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DataConfHelperImpl implements DataConfHelper, IViewDataObserver {
    private static final String TAG = "DataConfHelperImpl";
    /**
     * Null while no reminder is running. startReceiveShareRemindTimer stops any previous timer
     * first, so at most one exists at a time.
     */
    private TimerUtil receiveShareRemindTimer = null;
    /**
     * A share user that is null, or has user id 0 and an empty name, means nobody is sharing, and
     * the reminder stops. When someone shares and this client is not in STATE_RECV, the reminder
     * starts or restarts. When the client is already receiving, a running reminder is left alone.
     */
    private IHwmDataConfNotifyCallback mDataConfNotifyCallback = new DataConfNotifyCallback() {
        @Override
        public void onShareUserChanged(ShareUser shareUser) {
            if (shareUser == null || (shareUser.getUserId() == 0 && TextUtils.isEmpty(shareUser.getName()))) {
                HCLog.i(DataConfHelperImpl.TAG, " onShareUserChanged no user is sharing ");
                DataConfHelperImpl.this.stopReceiveShareRemindTimer();
            } else if (SDK.getDataConfApi().getShareReceivingState() != ShareReceivingState.STATE_RECV) {
                DataConfHelperImpl.this.startReceiveShareRemindTimer();
            }
        }
    };
    /**
     * Set by the constructor and cleared by destroy. Direct uses check it for null, while strategy
     * calls pass it on unchanged.
     */
    private InMeetingView mInMeetingView;

    @Override
    public void destroy() {
        this.mInMeetingView = null;
        stopReceiveShareRemindTimer();
    }

    @Override
    public void registerListenerService() {
        HCLog.i(TAG, " registerListenerService " + this);
        // 200009: indication that the sharing component has finished loading
        ConfMsgHandler.getInstance().registerObserver(200009, this);
    }

    @Override
    public void unRegisterListenService() {
        HCLog.i(TAG, " unRegisterListenService " + this);
        ConfMsgHandler.getInstance().unregisterDataChangeListenerObj(this);
    }

    public DataConfHelperImpl(InMeetingView inMeetingView) {
        this.mInMeetingView = inMeetingView;
        // Starts the reminder at once if someone is already sharing and this client is not
        // receiving. Here a sharer is judged by a non-zero user id alone.
        if (!(SDK.getDataConfApi().getShareUser().getUserId() == 0 || SDK.getDataConfApi().getShareReceivingState() == ShareReceivingState.STATE_RECV)) {
            startReceiveShareRemindTimer();
        }
    }

    @Override
    public void viewDataChanged(int indKey, Object data) {
        // Keys other than 200009 are only logged.
        if (indKey == 200009) {
            handleAsComponentLoaded();
        } else {
            HCLog.d(TAG, "receive other msg,indKey:" + indKey);
        }
    }

    private void handleAsComponentLoaded() {
        HCLog.i(TAG, " handleAsComponentLoaded ");
        if (this.mInMeetingView != null) {
            this.mInMeetingView.setShareBtnEnable(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeDataShareState(DataShareState state) {
        // Every share state event cancels the reminder first. States other than START and STOP do
        // nothing else.
        stopReceiveShareRemindTimer();
        if (state.getState() == DataShareState.State.START) {
            handleStartData();
        } else if (state.getState() == DataShareState.State.STOP) {
            handleStopData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeDataconfLeaveWhenRecvingEvent(DataconfLeaveWhenRecvingEvent event) {
        if (ConfMsgHandler.getInstance().getGlobalHandler() != null) {
            // The alert is posted delayed by 3000, and its conditions are checked when it runs: it
            // shows only if the meeting is still connected and a view is attached. Without a
            // global handler, the event is dropped.
            ConfMsgHandler.getInstance().getGlobalHandler().postDelayed(() -> {
                if (SDK.getConfStateApi().getConfIsConnected() && this.mInMeetingView != null) {
                    this.mInMeetingView.showAlertDialog(Utils.getResContext().getString(R.string.hwmconf_cannot_recving_on_conf_leave),
                            (dialog, button, index) -> dialog.dismiss());
                }
            }, 3000);
        }
    }

    private void handleStartData() {
        HCLog.i(TAG, " enter handleStartData ");
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        boolean isVideoConf = true;
        // Null meeting info is treated as video, which sends the change to the role strategy.
        if (!(meetingInfo == null || meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO)) {
            isVideoConf = false;
        }
        if (!isVideoConf) {
            audioConfStartData();
        } else {
            ConfRoleStrategyFactory.getStrategy().startData(this.mInMeetingView);
        }
    }

    private void audioConfStartData() {
        InMeetingView inMeetingView = this.mInMeetingView;
        if (inMeetingView != null) {
            inMeetingView.updateConfInfo(SDK.getConfStateApi().getMeetingInfo());
            this.mInMeetingView.setAudioConfPageVisibility(View.GONE);
            this.mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            this.mInMeetingView.switchViewPage(VideoPageAdapter.SWITCH_ONLY_DATACONF);
            this.mInMeetingView.setConfToolbarEnable(true);
            this.mInMeetingView.setCameraBtnVisibility(View.GONE);
        }
    }

    private void handleStopData() {
        HCLog.i(TAG, " enter handleStopData ");
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        boolean isVideoConf = true;
        if (!(meetingInfo == null || meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO)) {
            isVideoConf = false;
        }
        if (!isVideoConf) {
            audioConfStopData();
        } else {
            ConfRoleStrategyFactory.getStrategy().stopData(this.mInMeetingView);
        }
    }

    private void audioConfStopData() {
        if (this.mInMeetingView != null) {
            // Tablets keep sensor rotation when sharing stops, and other devices go back to
            // portrait.
            if (LayoutUtil.isTablet(Utils.getApp())) {
                this.mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                this.mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            this.mInMeetingView.switchViewPage(VideoPageAdapter.SWITCH_VIDEO);
            this.mInMeetingView.setAudioConfPageVisibility(View.VISIBLE);
            this.mInMeetingView.closePopWindow();
        }
    }

    @Override
    public void addListener() {
        HCLog.i(TAG, " addListener " + this);
        EventBus.getDefault().register(this);
        SDK.getDataConfApi().addDataConfNotifyCallback(this.mDataConfNotifyCallback);
        registerListenerService();
    }

    @Override
    public void removeListener() {
        HCLog.i(TAG, " removeListener " + this);
        EventBus.getDefault().unregister(this);
        SDK.getDataConfApi().removeDataConfNotifyCallback(this.mDataConfNotifyCallback);
        unRegisterListenService();
    }

    /**
     * Purges and cancels the timer, then clears the field. With no timer running it only logs, so
     * callers may call it freely.
     */
    private void stopReceiveShareRemindTimer() {
        HCLog.i(TAG, " stopReceiveShareRemindTimer ");
        TimerUtil timerUtil = this.receiveShareRemindTimer;
        if (timerUtil != null) {
            timerUtil.purge();
            this.receiveShareRemindTimer.cancel();
            this.receiveShareRemindTimer = null;
        }
    }

    private void startReceiveShareRemindTimer() {
        HCLog.i(TAG, " startReceiveShareRemindTimer ");
        // Stopping first makes a restart replace the running timer instead of adding a second one.
        stopReceiveShareRemindTimer();
        this.receiveShareRemindTimer = new TimerUtil(" receive_share_remind_timer");
        // Scheduled with 10000 as both the first delay and the period. It keeps running until
        // stopReceiveShareRemindTimer cancels it.
        this.receiveShareRemindTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Each run first reports the receive-share state through the UT handle, using an
                // empty conference id when meeting info is missing, even on a run that then stops.
                MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
                String confId = meetingInfo != null ? meetingInfo.getConfId() : "";
                Foundation.getUTHandle().addUTDataConfState(confId,
                        DataConfConstant.DataConfStateType.HWM_RECEIVE_SCREEN_SHARE.getTypeCode(), 1, 0);
                // A paused meeting with the local user as audience ends the reminder. Only a later
                // share user change or a new helper starts it again.
                if (DataConfHelperImpl.this.isConfPauseAndAudience()) {
                    DataConfHelperImpl.this.stopReceiveShareRemindTimer();
                    return;
                }
                // The toast is posted to the global handler rather than shown on the timer thread.
                // Without that handler, this run shows nothing.
                if (ConfMsgHandler.getInstance().getGlobalHandler() != null) {
                    ConfMsgHandler.getInstance().getGlobalHandler()
                            .post(() -> ToastBuilder.getInstance().setmContextReference(Utils.getApp())
                                    .setmText(Utils.getResContext().getString(R.string.hwmconf_can_not_recive_share_data))
                                    .setmDuration(2000).setmGravity(-1).showToast());
                }
            }
        }, 10000, 10000);
    }

    /**
     * True only when the meeting is paused and the local user is an audience member.
     */
    private boolean isConfPauseAndAudience() {
        return SDK.getConfStateApi().getConfIsPaused() && ConfUIConfig.getInstance().isAudience();
    }
}
