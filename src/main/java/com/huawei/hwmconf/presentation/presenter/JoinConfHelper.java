/*
 * Handles a join that failed because a conflicting conference is running. Both joinConfConflict
 * overloads copy the join details into a JoinConfParam that has the stop-conflict flag set, record
 * a conflict usage event, and open a dialog on the current activity. If the user owns the
 * conflicting conference, they can confirm a direct rejoin: its success routes into the meeting
 * and its failure shows a dialog or toast. Otherwise, or on cancel, UI resources are cleared and a
 * failed-join state is posted on the default EventBus.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.text.TextUtils;
import android.view.Gravity;

import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.dialog.vmrdialog.VmrConflictDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.eventbus.JoinConfFailedState;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.common.SdkCallbackWithErrorData;
import com.huawei.hwmsdk.enums.ConfInviteMode;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.JoinConfParam;
import com.huawei.hwmsdk.model.result.ConfConflictInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;

import org.greenrobot.eventbus.EventBus;

public class JoinConfHelper {
    private static final String TAG = JoinConfHelper.class.getSimpleName();

    /**
     * Returns without a dialog when the info or its conflict details are null. The invite mode is
     * fixed to normal, and the other join fields come straight from the failure info.
     */
    public static void joinConfConflict(JoinConfFailedInfo info) {
        if (null == info || null == info.getConflictInfo()) {
            HCLog.e(TAG, " joinConfConflict param or conflictInfo is null");
            return;
        }
        JoinConfParam param = new JoinConfParam()
                .setConfAccessNum(info.getAccessNumber())
                .setConfId(info.getConfId())
                .setConfPassword(info.getConfPwd())
                .setIsVideoConf(info.getIsVideoConf())
                .setIsMicOn(info.getIsMicOn())
                .setIsCamOn(info.getIsCamOn())
                .setInviteMode(ConfInviteMode.CONF_INVITE_NORMAL)
                .setConfServerType(info.getConfServerType())
                .setIsStopConflictConf(true);
        ConfConflictInfo conflictInfo = info.getConflictInfo();
        Foundation.getUTHandle()
                .addUTActionCounter("ut_event_vmr_conf_conflict", null,
                        conflictInfo.getConflictConfOwnerName());
        joinConfConflictDialog(param, conflictInfo);
    }

    /**
     * Same steps as the JoinConfFailedInfo overload, for a conference-end notice that carries
     * conflict details.
     */
    public static void joinConfConflict(ConfEndInfo info) {
        if (null == info || null == info.getConflictInfo()) {
            HCLog.e(TAG, " joinConfConflict param or conflictInfo is null");
            return;
        }
        JoinConfParam param = new JoinConfParam()
                .setConfAccessNum(info.getAccessNumber())
                .setConfId(info.getConfId())
                .setConfPassword(info.getConfPwd())
                .setIsVideoConf(info.getIsVideoConf())
                .setIsMicOn(info.getIsMicOn())
                .setIsCamOn(info.getIsCamOn())
                .setInviteMode(ConfInviteMode.CONF_INVITE_NORMAL)
                .setConfServerType(info.getConfServerType())
                .setIsStopConflictConf(true);
        ConfConflictInfo conflictInfo = info.getConflictInfo();
        Foundation.getUTHandle()
                .addUTActionCounter("ut_event_vmr_conf_conflict", null,
                        conflictInfo.getConflictConfOwnerName());
        joinConfConflictDialog(param, conflictInfo);
    }

    /**
     * The owner flag picks the dialog. The owner sees the conflicting conference's subject and the
     * formatted ID of the conference being joined; confirm rejoins and cancel abandons. Anyone
     * else sees a message naming the owner, with a single acknowledge action that abandons the
     * join.
     */
    private static void joinConfConflictDialog(JoinConfParam param, ConfConflictInfo conflictInfo) {
        Foundation.getUTHandle().addUTActionCounter("ut_event_vmr_conf_conflict", null,
                conflictInfo.getConflictConfOwnerName());
        if (conflictInfo.getIsConflictConfOwner()) {
            new VmrConflictDialogBuilder(HCActivityManager.getInstance().getCurActivity())
                    .setConfTheme(conflictInfo.getConflictConfSubject())
                    .setConfId(StringUtil.formatConfId(param.getConfId()))
                    .setCanceledOnTouchOutside(false)
                    .setCancelButtonParams((dialog, which, extra) -> {
                        // Abandoning clears the conference UI resources and posts a
                        // JoinConfFailedState with CMS_ONLINE_CONF_IN_COMMUNAL and an empty
                        // message, so subscribers treat the join as failed.
                        ConfUIConfig.getInstance().clearConfUIResource();
                        EventBus.getDefault().post(new JoinConfFailedState(SDKERR.CMS_ONLINE_CONF_IN_COMMUNAL, ""));
                        dialog.dismiss();
                    })
                    .setConfirmButtonParams((dialog, which, extra) -> {
                        // The rejoin starts before the dialog is dismissed; its result arrives
                        // later through the SDK callback.
                        joinConfWithForceEndConflictConf(param);
                        dialog.dismiss();
                    })
                    .show();
        } else {
            // With back and outside touches disabled, the dialog closes through its acknowledge
            // action, which posts the failed-join state.
            new BaseDialogBuilder(HCActivityManager.getInstance().getCurActivity())
                    .setMessage(String.format(Utils.getResContext().getString(R.string.hwmconf_vmr_meeting_is_progress),
                            conflictInfo.getConflictConfOwnerName()))
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setMessagePosition(Gravity.CENTER)
                    .addAction(Utils.getResContext().getString(R.string.hwmconf_conflict_i_know),
                            (dialog, which, extra) -> {
                                ConfUIConfig.getInstance().clearConfUIResource();
                                EventBus.getDefault().post(new JoinConfFailedState(SDKERR.CMS_ONLINE_CONF_IN_COMMUNAL, ""));
                                dialog.dismiss();
                            })
                    .show();
        }
    }

    private static void joinConfWithForceEndConflictConf(JoinConfParam param) {
        HCLog.i(TAG, "joinConfWithEndConflictConf ");
        // The param built from the conflict info carries the stop-conflict flag into
        // joinConfDirect. On failure, the detail object is ignored and only the error code is
        // handled.
        SDK.getConfMgrApi().joinConfDirect(param, new SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo>() {

            @Override
            public void onFailed(SDKERR error, JoinConfFailedInfo failedInfo) {
                HCLog.i(TAG, " joinConfWithEndConflictConf failed");
                handleJoinConfWithForceEndConflictConfFailed(error);
            }

            @Override
            public void onSuccess(JoinConfResultInfo info) {
                HCLog.i(TAG, " joinConfWithEndConflictConf success ");
                handleJoinConfWithForceEndConflictConfSuccess(info);
            }
        });
    }

    private static void handleJoinConfWithForceEndConflictConfSuccess(JoinConfResultInfo info) {
        ConfRouter.actionJoinConfOneKey(info);
    }

    private static void handleJoinConfWithForceEndConflictConfFailed(SDKERR error) {
        // ErrorMessageFactory maps the code to text; an empty result falls back to the generic
        // join-failure tip.
        String msg = ErrorMessageFactory.create(Utils.getApp(), error);
        if (TextUtils.isEmpty(msg)) {
            msg = Utils.getResContext().getString(R.string.hwmconf_join_fail_tip);
        }
        // SDK_SVN_DETECT_FAILED gets a dismissible dialog with one confirm action instead of a
        // toast, and the return keeps the toast from also showing.
        if (error == SDKERR.SDK_SVN_DETECT_FAILED) {
            new BaseDialogBuilder(HCActivityManager.getInstance().getCurActivity())
                    .setMessage(msg)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addAction(Utils.getResContext().getString(R.string.hwmconf_foundation_permission_dialog_confirm_string),
                            (dialog, which, extra) -> dialog.dismiss())
                    .show();
            return;
        }
        // Every other error shows the message as a centred toast built on the application context
        // rather than the current activity.
        ToastBuilder.getInstance().setmContextReference(Utils.getApp())
                .setmText(msg)
                .setmDuration(2000)
                .setmGravity(Gravity.CENTER)
                .showToast();
    }
}
