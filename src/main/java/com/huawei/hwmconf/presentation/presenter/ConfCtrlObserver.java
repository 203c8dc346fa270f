/*
 * Listens for meeting-control notifications from the SDK and turns them into UI actions: it brings
 * the user back into the meeting when their role switches, tracks whether the active speaker is an
 * audience member, and runs the screen-share invitation flow. A single lazily created instance
 * registers itself with the control API when it is built, so callbacks only start arriving after
 * the first getInstance call. Shared meeting UI state lives in ConfUIConfig. Invitation outcomes
 * reach the meeting screen as sticky InviteShareState events, and refusals go back to the SDK
 * through answerInviteShare.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.eventbus.InviteShareState;
import com.huawei.hwmconf.presentation.hicar.HiCarInMeetingActivity;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.activity.ConfBaseActivity;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.sdk.model.share.ScreenShareManager;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.ConfCtrlNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.SwitchRoleStatusType;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.SetShareResult;
import com.huawei.hwmsdk.model.result.SwitchRoleInfo;

import org.greenrobot.eventbus.EventBus;

public class ConfCtrlObserver extends ConfCtrlNotifyCallback {
    private static final String TAG = ConfCtrlObserver.class.getSimpleName();

    private ConfCtrlObserver() {
        init();
    }

    /**
     * The holder class is loaded, and so the instance built and registered, only on the first
     * getInstance call; class initialization guarantees that happens once.
     */
    private static class ConfCtrlObserverHolder {
        private static final ConfCtrlObserver INSTANCE = new ConfCtrlObserver();
    }

    public static ConfCtrlObserver getInstance() {
        return ConfCtrlObserver.ConfCtrlObserverHolder.INSTANCE;
    }

    private void init() {
        SDK.getConfCtrlApi().addConfCtrlNotifyCallback(this);
    }

    @Override
    public void onSwitchRoleNotify(SwitchRoleInfo switchRoleInfo) {
        if (switchRoleInfo == null) {
            return;
        }
        // The intent is started from the application context rather than an activity, so it needs
        // FLAG_ACTIVITY_NEW_TASK to open the meeting screen.
        if (!(HCActivityManager.getInstance().getCurActivity() instanceof InMeetingActivity)) {
            Intent intent = new Intent(Utils.getApp(), InMeetingActivity.class);
            intent.setAction(ConfRouter.ACTION_RETURN_TO_CONF);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApp().startActivity(intent);
        }
        // The status of the target role is recorded and the other role is reset to
        // SWITCH_ROLE_BUTT, so at most one switch status is active at a time. Any other
        // destination role changes neither status.
        if (switchRoleInfo.getDestRole() == ConfRole.ROLE_ATTENDEE) {
            ConfUIConfig.getInstance().setSwitchAttendeeStatus(switchRoleInfo.getStatus());
            ConfUIConfig.getInstance().setSwitchAudienceStatus(SwitchRoleStatusType.SWITCH_ROLE_BUTT);
        } else if (switchRoleInfo.getDestRole() == ConfRole.ROLE_AUDIENCE){
            // An ongoing screen share is stopped only when a switch to audience starts, not on
            // later status updates for the same switch.
            if ((SwitchRoleStatusType.SWITCH_ROLE_START == switchRoleInfo.getStatus()) && (
                    ScreenShareManager.getInstance().isScreenSharing())) {
                ScreenShareManager.getInstance().stopShareScreen();
            }
            ConfUIConfig.getInstance().setSwitchAudienceStatus(switchRoleInfo.getStatus());
            ConfUIConfig.getInstance().setSwitchAttendeeStatus(SwitchRoleStatusType.SWITCH_ROLE_BUTT);
        }
    }

    /**
     * 当当前说话人的图像id改变时的通知，包括联系人列表，展示人的通知
     *
     * @param videoUserId 当前说话人的userID
     */
    @Override
    public void onBigVideoUserIdChanged(int videoUserId) {
        HCLog.i(TAG, " onBigVideoUserIdChanged userId: " + videoUserId);
        // 当修改说话人时，将清除之前通过点击参会成员列表设置的跟随
        if (ConfUIConfig.getInstance().getWatchLockUserId() != videoUserId) {
            ConfUIConfig.getInstance().setWatchLockUserId(0);
        }
        // 刷新现在发言人的角色
        boolean isAudience = false;
        // If the speaker is not found in the attendee list, isAudience stays false.
        AttendeeInfo info = SDK.getConfStateApi().getAttendeeByUserId(videoUserId);
        if (info != null && info.getRole() == ConfRole.ROLE_AUDIENCE) {
            isAudience = true;
        }
        ConfUIConfig.getInstance().setSpeakerAudience(isAudience);
    }

    @Override
    public void onInviteShareNotify(boolean isInviteShare) {
        HCLog.i(TAG, " onInviteShareNotify isInviteShare: " + isInviteShare);
        // An invitation that cannot be honoured is refused at once with the
        // APP_CANNOT_ACCEPT_INVITE_SHARE code, and no dialog is shown. This happens when screen
        // sharing is not enabled or a HiCar meeting screen is current. On the inviter's side,
        // onAnswerShareNotify turns this code into the factory error text.
        if (isInviteShare && (!TupConfig.isNeedScreenShare() || (HCActivityManager.getInstance()
            .getHiCarCurActivity() instanceof HiCarInMeetingActivity))) {
            HCLog.i(TAG, "not need screen share or is HiCar. isInviteShare: " + isInviteShare);
            doRejectInviteShare(SDKERR.APP_CANNOT_ACCEPT_INVITE_SHARE.getValue());
            return;
        }
        Activity curActivity = HCActivityManager.getInstance().getCurActivity();
        if (isInviteShare) {
            // 没有处于前台会中
            if (!ConfUIConfig.getInstance().isForegroundHideFloatView() || !DeviceUtil.isAppAlive(Utils.getApp())) {
                ConfRouter.returnToConf();
                EventBus.getDefault().postSticky(new InviteShareState(isInviteShare, true));
            } else {
                // A dialog is shown only when the current activity is a ConfBaseActivity;
                // otherwise the invitation gets no response here. Any earlier dialog is hidden
                // first, so repeated invitations do not stack.
                if (curActivity instanceof ConfBaseActivity) {
                    ConfBaseActivity confBaseActivity = (ConfBaseActivity) curActivity;
                    confBaseActivity.hideInviteShareDialog();
                    confBaseActivity.showInviteShareDialog("",
                        Utils.getResContext().getString(R.string.hwmconf_invited_to_share),
                        Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_invited_to_share_reject), (dialog, button, which) -> {
                            Foundation.getUTHandle()
                                    .addUTUiUserClick("Participant", "item_answer_screen_share_cancel", null);
                            dialog.dismiss();
                            // Busy code 0 marks a refusal made by the user, unlike the automatic
                            // refusal above.
                            doRejectInviteShare(0);
                        }, Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_invited_to_share_accept), (dialog, button, which) -> {
                            Foundation.getUTHandle()
                                    .addUTUiUserClick("Participant", "item_answer_screen_share_confirm", null);
                            dialog.dismiss();
                            // Accepting from another meeting-related screen first returns to the
                            // meeting so that the sticky event can be handled there.
                            if (!(curActivity instanceof InMeetingActivity)) {
                                ConfRouter.returnToConf();
                            }
                            EventBus.getDefault().postSticky(new InviteShareState(isInviteShare, false));
                        });
                }
            }
        } else {
            // A false notification means the invitation was withdrawn, so the tip is shown and any
            // open invitation dialog is closed.
            ToastBuilder.getInstance().setmContextReference(Utils.getApp())
                    .setmText(Utils.getResContext().getString(R.string.hwmconf_stopped_share_tips)).setmDuration(5000)
                    .setmGravity(Gravity.CENTER).showToast();
            if (curActivity instanceof ConfBaseActivity) {
                ((ConfBaseActivity) curActivity).hideInviteShareDialog();
            }
        }
    }

    private void doRejectInviteShare(int busyCode) {
        HCLog.i(TAG, "doRejectInviteShare");
        // Only refusals are sent from here; acceptance is left to whoever handles the
        // InviteShareState event.
        SDK.getConfCtrlApi().answerInviteShare(false, busyCode, new SdkCallback<SetShareResult>() {
            @Override
            public void onSuccess(SetShareResult setShareResult) {
                HCLog.i(TAG, "answerInviteShare success isAccept: false");
            }

            @Override
            public void onFailed(SDKERR sdkerr) {
                HCLog.i(TAG, "answerInviteShare failed isAccept: false");
                String errorMsg = ErrorMessageFactory.create(Utils.getApp(), sdkerr);
                // The message is chosen in order: the factory text for the error, the generic
                // refusal-failed text if that is empty, and the timeout text last, so a timeout
                // always wins.
                errorMsg = StringUtil.isEmpty(errorMsg) ? Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_reject_invited_share_fail_tips) : errorMsg;
                errorMsg = sdkerr == SDKERR.SDK_CONFCTRL_TIMEOUT ? Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_reject_invited_share_timeout_tips) : errorMsg;
                ToastBuilder.getInstance().setmContextReference(Utils.getApp()).setmText(errorMsg)
                    .setmDuration(5000).setmGravity(Gravity.CENTER).showToast();
            }
        });
    }

    @Override
    public void onAnswerShareNotify(int userId, SDKERR result) {
        HCLog.i(TAG, " onAnswerShareNotify result: " + result);
        // The attendee is looked up before the result is checked so that its name can go into the
        // rejection message; when it is not found, a generic participant label is used.
        AttendeeInfo attendeeInfo = SDK.getConfStateApi().getAttendeeByUserId(userId);
        if (result != SDKERR.SDKERR_SUCCESS) {
            // APP_CANNOT_ACCEPT_INVITE_SHARE means the invitee's app refused automatically, as in
            // onInviteShareNotify, so the error factory text is used instead of the "rejected by"
            // message.
            String stringContent = (result == SDKERR.APP_CANNOT_ACCEPT_INVITE_SHARE) ?
                ErrorMessageFactory.create(Utils.getApp(), result) : String.format(
                    Utils.getResContext().getString(R.string.hwmconf_rejected_invition_share),
                    (attendeeInfo != null) ? attendeeInfo.getName()
                        : Utils.getResContext().getString(R.string.hwmconf_remote_participant));
            ToastBuilder.getInstance().setmContextReference(Utils.getApp()).setmText(stringContent)
                .setmDuration(1).setmGravity(Gravity.CENTER).showToast();
        }
    }
}
