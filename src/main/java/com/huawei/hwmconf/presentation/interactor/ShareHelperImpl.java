/*
 * Drives starting and stopping screen sharing from the in-meeting screen. onClickShare checks
 * role, share lock, casting and data-conference state before shareAction toggles sharing or asks
 * for permissions through the view. When the data conference is not yet joined, a 10-second
 * joinTimer marks a pending click: the DataConfNotifyCallback listener resumes it on reconnect or
 * when sharing becomes possible, and otherwise the timer shows a timeout toast. Start and stop
 * events arrive through viewDataChanged and update the share button, float windows and task focus.
 * addListener and removeListener bracket use, and destroy clears the view so that callbacks which
 * check it skip UI work.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.hicar.HiCarInMeetingActivity;
import com.huawei.hwmconf.presentation.util.TimerUtil;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.sdk.common.IViewDataObserver;
import com.huawei.hwmconf.sdk.model.dataconf.DataConfManager;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.DataConfNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;
import com.huawei.hwmsdk.model.result.SetShareResult;

import java.security.SecureRandom;
import java.util.Timer;
import java.util.TimerTask;

public class ShareHelperImpl implements ShareHelper, IViewDataObserver {
    private static final String TAG = "ShareHelperImpl";

    /**
     * Non-null only while a share click waits for the data conference. It also serves as the flag
     * that lets listener events resume that click.
     */
    private Timer joinTimer;
    /**
     * Cancelled and cleared by stopTimer.
     */
    private TimerUtil timer = null;
    /**
     * Both events resume a pending share, and only when joinTimer is set; a capability change to
     * false is ignored.
     */
    private DataConfNotifyCallback listener =  new DataConfNotifyCallback(){

        @Override
        public void onCanShareScreenChanged(boolean isEnable) {
            if (isEnable) {
                handleContinueShare();
            }
        }

        @Override
        public void onReconnect() {
            handleContinueShare();
        }
    };
    private InMeetingView mInMeetingView;

    public ShareHelperImpl(InMeetingView inMeetingView) {
        this.mInMeetingView = inMeetingView;
    }

    /**
     * Stopping the timer first clears the pending state, so a second event does not start sharing
     * again and the timeout toast no longer fires.
     */
    private void handleContinueShare() {
        if (joinTimer != null) {
            stopJoinDataConfTimer();
            shareAction();
        }
    }

    private void stopTimer() {
        HCLog.i(TAG, " enter stopTimer ");
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Posts to the global handler and checks sharing again there, since the state may change
     * between the start event and the posted run.
     */
    private void createScreenShareFloatWindow() {
        HCLog.i(TAG, " enter createScreenShareFloatWindow ");
        ConfMsgHandler.getInstance().getGlobalHandler().post(() -> {
            boolean isSharing = SDK.getScreenShareApi().isScreenSharing();
            if (isSharing) {
                FloatWindowsManager.getInstance().createScreenShareFloatWindow(Utils.getResContext());
            }
        });
    }

    /**
     * Launches InMeetingActivity in a new task through a one-shot PendingIntent when there is no
     * view or a call or conference is still active; otherwise it just finishes the view. The
     * request code is random, from 0 to 99.
     */
    private void bringTaskBackToFront() {
        if ((null == mInMeetingView) || SDK.getCallApi().isInCall() || SDK.getConfMgrApi().isInConf()) {
            Intent intent = new Intent(Utils.getApp(), InMeetingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pending = PendingIntent.getActivity(Utils.getApp(), new SecureRandom().nextInt(100), intent, PendingIntent.FLAG_ONE_SHOT);
            try {
                pending.send();
            }
            catch (PendingIntent.CanceledException e) {
                HCLog.e(TAG, e.toString());
            }
        } else {
            mInMeetingView.justFinish();
        }
    }

    /**
     * Registers for the share start and stop messages and for data-conference events.
     * removeListener undoes both registrations.
     */
    @Override
    public void addListener() {
        HCLog.i(TAG, " addListener " + this);
        registerListenerService();
        SDK.getDataConfApi().addDataConfNotifyCallback(listener);
    }

    @Override
    public void removeListener() {
        HCLog.i(TAG, " removeListener " + this);
        unRegisterListenService();
        SDK.getDataConfApi().removeDataConfNotifyCallback(listener);
    }

    @Override
    public void onClickShare() {
        if (mInMeetingView == null) {
            HCLog.e(TAG, " onClickShare mInMeetingView is null ");
            return;
        }
        // The gates run in order: lock tip, casting conflict, data conference not ready, co-host
        // invite step, then shareAction. Each gate returns before the later ones run. The lock
        // tip's text depends on whether the conference supports inviting to share.
        if (isNeedShowUnAllowShareTips()) {
            HCLog.i(TAG, "onClickShare,  unAllow to share.");
            String str = SDK.getConfStateApi().getConfSupportInviteShare() ?
                    Utils.getResContext()
                            .getString(R.string.hwmconf_unallow_share_tips) :
                    Utils.getResContext()
                            .getString(R.string.hwmconf_unallow_share_success_nosupprot_inviteshare);
            mInMeetingView.showToast(str, 1, Gravity.CENTER);
            return;
        }

        if (ConfUIConfig.getInstance().isCasting()) {
            HCLog.i(TAG, "onClickShare while casting");
            mInMeetingView.showToast(Utils.getResContext()
                    .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_wirelessdisplay_conflict_toast),
                    1, Gravity.CENTER);
            return;
        }

        // Shows a 10-second waiting toast and arms the join timer. The click is then resumed by
        // the listener or ends in a timeout toast.
        if (!DataConfManager.getIns().isDataConfJoined() || DataConfManager.getIns().isDisconnected()) {//no join yet
            ConfMsgHandler.getInstance().getGlobalHandler().post(() -> ToastBuilder.getInstance()
                    .setmContextReference(Utils.getApp())
                    .setmText(Utils.getResContext().getString(R.string.hwmconf_prepare_share_waiting))
                    .setmDuration(10 * 1000)
                    .showToast());
            waitJoinDataConf();

            return;
        }

        // 联席主持人在共享锁定且未受邀请时，需要先调inviteShare(share:true)接口，成功后再发起共享
       if (SDK.getConfStateApi().getConfSupportInviteShare() &&
               SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_COHOST &&
               SDK.getConfStateApi().getConfIsShareLocked() &&
               !SDK.getConfStateApi().getSelfIsInviteShare()) {
            // Falls back to user id 0 when the self info is missing.
            SelfConstantInfo selfConstantInfo = SDK.getConfStateApi().getSelfConstantInfo();
            int selfId = 0;
            if (selfConstantInfo != null) {
                selfId = selfConstantInfo.getUserId();
            }
            // Sharing starts only after the invite succeeds. On failure only a timeout gets a
            // toast, and other errors are just logged.
            SDK.getConfCtrlApi().inviteShare(selfId, true, new SdkCallback<SetShareResult>() {
                @Override
                public void onSuccess(SetShareResult setShareResult) {
                    HCLog.i(TAG, "Sharing initiated by the co-host,inviteShare success");
                    shareAction();
                }

                @Override
                public void onFailed(SDKERR sdkerr) {
                    HCLog.i(TAG, "Sharing initiated by the co-host, inviteShare failed, reCode："
                            + sdkerr);
                    if (mInMeetingView == null) {
                        HCLog.e(TAG, "mInMeetingView is null.");
                        return;
                    }
                    if (sdkerr == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                        String timeoutTip = Utils.getResContext().getString(R.string.hwmconf_poor_network_share_time_out);
                        mInMeetingView.showToast(timeoutTip, 2000, Gravity.CENTER);
                    }
                }
            });
            return;
        }

        shareAction();
    }

    /**
     * True only for a participant who is neither host nor co-host, in a share-locked conference,
     * not invited and not already sharing. Example: a locked, uninvited attendee who is not
     * sharing gives true. The same attendee while sharing gives false, so they can still stop.
     */
    private boolean isNeedShowUnAllowShareTips() {
        ConfRole role = SDK.getConfStateApi().getSelfRole();
        boolean isHostOrCoHost = role == ConfRole.ROLE_COHOST || role == ConfRole.ROLE_HOST;
        boolean isShareLocked = SDK.getConfStateApi().getConfIsShareLocked();
        boolean isInviteShare = SDK.getConfStateApi().getSelfIsInviteShare();
        boolean isSharingNow = SDK.getScreenShareApi().isScreenSharing();

        return !isHostOrCoHost && isShareLocked && !isInviteShare && !isSharingNow;
    }

    private void shareAction() {
        // Repeats the lock check because this is also reached from the listener after the data
        // conference joins, when the state may have changed since the click.
        if (isNeedShowUnAllowShareTips()) {
            if (mInMeetingView != null) {
                String str = SDK.getConfStateApi().getConfSupportInviteShare() ?
                        Utils.getResContext()
                                .getString(R.string.hwmconf_unallow_share_tips) :
                        Utils.getResContext()
                                .getString(R.string.hwmconf_unallow_share_success_nosupprot_inviteshare);
                mInMeetingView.showToast(str, 1, Gravity.CENTER);
            }

            return;
        }

        // Acts as a toggle: an active share of one's own is stopped.
        if (SDK.getScreenShareApi().isScreenSharing()) { //还在共享
            SDK.getScreenShareApi().stopShareScreen();
        } else {
            // Another sharer is detected either by the receiving state or by a non-zero share user
            // id. Hosts and co-hosts confirm a dialog before taking over; others only see a toast
            // naming the sharer.
            if (SDK.getDataConfApi().getShareReceivingState().isOtherSharing()
                    || SDK.getDataConfApi().getShareUser().getUserId() != 0) {
                if (mInMeetingView == null) {
                    HCLog.e(TAG, "mInMeetingView is null.");
                    return;
                }
                ConfRole role = SDK.getConfStateApi().getSelfRole();
                boolean isHostOrCoHost = role == ConfRole.ROLE_COHOST || role == ConfRole.ROLE_HOST;
                if (isHostOrCoHost) {
                    mInMeetingView.showBaseDialog(Utils.getResContext().getString(R.string.hwmconf_other_sharing_dialog_tip),
                            Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str),
                            (dialog, button, which) -> {
                                dialog.dismiss();
                                onClickStartScreenShare();
                            });
                } else {
                    mInMeetingView.showToast(String.format(
                            Utils.getResContext().getString(R.string.hwmconf_other_sharing_tips),
                            SDK.getDataConfApi().getShareUser().getName()),
                            2000, Gravity.CENTER);
                }
            } else {
                onClickStartScreenShare();
            }
        }
    }

    /**
     * Repeats the lock and other-sharer checks at the point where sharing actually starts. A
     * locked, uninvited participant only gets a log entry, and another sharer blocks non-hosts
     * with a toast. Hosts and co-hosts start sharing either way.
     */
    @Override
    public void startShareScreen(Intent intent) {
        ConfRole role = SDK.getConfStateApi().getSelfRole();
        boolean isHostOrCoHost = role == ConfRole.ROLE_COHOST || role == ConfRole.ROLE_HOST;
        if (SDK.getConfStateApi().getConfIsShareLocked() && !isHostOrCoHost &&
                !SDK.getConfStateApi().getSelfIsInviteShare()) {
            HCLog.i(TAG, "Meeting share is locked, can not start sharing");
        } else if (SDK.getDataConfApi().getShareReceivingState().isOtherSharing()
                || SDK.getDataConfApi().getShareUser().getUserId() != 0) {
            if (isHostOrCoHost) {
                SDK.getScreenShareApi().startShareScreen(intent);
            } else {
                if (mInMeetingView != null) {
                    mInMeetingView.showToast(String.format(
                            Utils.getResContext().getString(R.string.hwmconf_other_sharing_tips),
                            SDK.getDataConfApi().getShareUser().getName()),
                            2000, Gravity.CENTER);
                }
            }
        } else {
            SDK.getScreenShareApi().startShareScreen(intent);
        }
    }

    /**
     * Stops the TimerUtil and drops the view, so methods that check the view afterwards show
     * nothing.
     */
    @Override
    public void destroy() {
        stopTimer();
        mInMeetingView = null;
    }

    /**
     * Needs the float window permission first. When it is missing, that permission is requested
     * with REQUEST_FLOAT_WINDOW_SHARE instead of asking for screen capture.
     */
    private void onClickStartScreenShare() {
        HCLog.i(TAG, " onClickStartScreenShare ");
        if (FloatWindowsManager.getInstance()
                .checkPermission(Utils.getApp())) {
            requestScreenSharePermission();
        } else {
            FloatWindowsManager.getInstance().applyPermission(mInMeetingView.getActivity(), Constants.REQUEST_FLOAT_WINDOW_SHARE);
        }
    }

    private void requestScreenSharePermission() {
        HCLog.i(TAG, " enter requestScreenSharePermission ");
        if (mInMeetingView != null) {
            mInMeetingView.requestScreenSharePermission();
        }
    }

    /**
     * Turns the share button on and adds the float window only if the SDK reports an active share.
     */
    private void handleStartScreenShare() {
        HCLog.i(TAG, " enter handleStartScreenShare ");
        if (null != mInMeetingView) {
            mInMeetingView.updateShareBtn(true);
        }
        boolean isSharing = SDK.getScreenShareApi().isScreenSharing();
        if (isSharing) {
            createScreenShareFloatWindow();
        }
    }

    private void handleStopScreenShare() {
        HCLog.i(TAG, " enter handleStopScreenShare ");
        if (null == mInMeetingView) {
            HCLog.e(TAG, "mInMeetingView is null");
            return;
        }

        mInMeetingView.updateShareBtn(false);
        mInMeetingView.setShareLockStatus(ConfUIConfig.getInstance().isShareLocked());
        // The TimerUtil is stopped here only on Android P and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            stopTimer();
        }

        // The meeting screen is not brought back when HCActivityManager reports a
        // HiCarInMeetingActivity.
        if(!HCActivityManager.hiCarContain(HiCarInMeetingActivity.class.getSimpleName())) {
            bringTaskBackToFront();
        }

        // Float window removal is posted to the global handler.
        ConfMsgHandler.getInstance().getGlobalHandler().post(() ->
                FloatWindowsManager.getInstance().removeAllScreenShareFloatWindow(Utils.getApp())
        );
    }

    @Override
    public void viewDataChanged(int msgID, Object object) {
        // Only these two IDs are handled, and they must match the ones registered in
        // registerListenerService.
        switch (msgID) {
            case 100001: // share screen start
                handleStartScreenShare();
                break;

            case 100002: // share screen stop
                handleStopScreenShare();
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
        // Registration is per message ID, and these are the two IDs that viewDataChanged handles.
        ConfMsgHandler.getInstance().registerObserver(100001, this);
        ConfMsgHandler.getInstance().registerObserver(100002, this);
    }

    private void waitJoinDataConf() {
        // Cancels any earlier wait, so repeated clicks restart a single 10-second window.
        stopJoinDataConfTimer();

        joinTimer = new Timer();
        joinTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // After the timeout toast is posted, joinTimer is cleared, so later reconnects no
                // longer start sharing.
                handleJoinTimerCompleted();
                joinTimer = null;
            }
        }, 10000);
    }

    private void handleJoinTimerCompleted() {
        // The toast is posted to the global handler because java.util.Timer runs its tasks on its
        // own background thread.
        ConfMsgHandler.getInstance().getGlobalHandler().post(() -> {
            if (mInMeetingView != null) {
                mInMeetingView.showToast(Utils.getResContext().getString(R.string.hwmconf_poor_network_share_time_out), 2000,
                        Gravity.CENTER);
            }
        });
    }

    /**
     * Cancelling and nulling the timer makes handleContinueShare treat the share as no longer
     * pending.
     */
    private void stopJoinDataConfTimer() {
        if (joinTimer != null) {
            joinTimer.purge();
            joinTimer.cancel();
            joinTimer = null;
        }
    }
}
