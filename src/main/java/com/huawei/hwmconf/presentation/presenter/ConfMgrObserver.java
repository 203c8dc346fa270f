/*
 * Turns conference-manager notifications from the SDK into UI feedback and shared state changes:
 * connection, incoming calls and their errors, conference end, missing media, rejoin, anonymous
 * logout and the waiting room. One lazily created instance registers itself with the SDK's
 * conference manager in its constructor, so the first getInstance call is what subscribes it. Most
 * state it touches lives in the ConfUIConfig and ConfRouter singletons. On connect it records a
 * history entry in a user or system store chosen by join type. On end it branches on the error
 * code, then stops the foreground service and player and clears UI resources.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.login.LogoutUtil;
import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.board.BoardProjectionReceiver;
import com.huawei.hwmconf.presentation.constant.UTJoinConfType;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.eventbus.JoinConfFailedState;
import com.huawei.hwmconf.presentation.model.HWMIncomingAnswerType;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.ForegroundServiceUtil;
import com.huawei.hwmconf.presentation.util.MediaUtil;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.activity.InMeetingBaseActivity;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.sdk.dao.impl.ConfSysDaoImpl;
import com.huawei.hwmconf.sdk.dao.impl.ConfUserDaoImpl;
import com.huawei.hwmconf.sdk.dao.model.ConfInfoDaoModel;
import com.huawei.hwmconf.sdk.dao.model.ConfListDaoModel;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.LeaveConfMode;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.VideoWndDisplayMode;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.huawei.hwmsdk.model.result.ConfIncommingInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConfMgrObserver extends ConfMgrNotifyCallback {

    private static final String TAG = "ConfMgrObserver";

    /**
     * Unregistered from the application context and set to null when a conference ends; the null
     * check there means nothing is unregistered when it was never set.
     */
    private BoardProjectionReceiver projectionReceiver;

    /**
     * Registration happens here, so it runs exactly once, when the holder class is initialised.
     */
    private ConfMgrObserver() {
        init();
    }

    public static ConfMgrObserver getInstance() {
        return ConfMgrObserverHolder.INSTANCE;
    }

    /**
     * The JVM initialises this holder class on first access to INSTANCE, which gives lazy,
     * thread-safe creation of a single observer without locking.
     */
    private static class ConfMgrObserverHolder {
        private static final ConfMgrObserver INSTANCE = new ConfMgrObserver();
    }

    /**
     * Called only from the private constructor of the single instance, so this observer is added
     * to the SDK at most once.
     */
    private void init() {
        SDK.getConfMgrApi().addConfMgrNotifyCallback(this);
    }

    @Override
    public void onConfConnectedNotify(ConfConnectedInfo info) {
        HCLog.i(TAG, " recv onConfConnectedNotify ");
        ConfUIConfig.getInstance().clearIncomingCall();
        ConfUIConfig.getInstance().setStartTime(System.currentTimeMillis());
        HWMBizSdk.getPrivateConfigApi().isOpenBeauty().subscribe(isOpen -> SDK.getDeviceMgrApi().enableBeauty(isOpen),
            error -> {
                HCLog.e(TAG, "onConfConnectedNotify isOpenBeauty error " + error);
            });
        ConfUI.getInstance().getInMeetingDifferenceHandle().setCurrentCallState(true);

        // 刷新主持人锁定共享
        ConfUIConfig.getInstance().refreshSharingLockEnable();
        //查询对端是否打开号码显示开关。
        ConfUIConfig.getInstance().refreshOutgoingShowNumber();

        // 开启前台服务提升进程优先级
        ForegroundServiceUtil.startForegroundService(Utils.getApp());

        // With null info the history save is skipped, but every step above has already run. The
        // VMR conference id is preferred: if it is empty, for example "", the plain conference id
        // is saved instead.
        if (info != null) {
            // 保存会议列表
            saveConfHistory(!TextUtils.isEmpty(info.getVmrConferenceId()) ? info.getVmrConferenceId() : info.getConfId(),
                info.getConfSubject());
        }
    }

    @Override
    public void onConfIncommingNotify(ConfIncommingInfo info) {
        if (info == null) {
            HCLog.i(TAG, "receive conf but confIncommingInfo is null");
            return;
        }
        HWMIncomingAnswerType answerType = ConfUI.getInComingHandle().answerTypeOnConfIncoming();
        HCLog.i(TAG, "recv onConfIncommingNotify incomingAnswerType: " + answerType + " confMediaType: "
            + info.getConfMediaType());

        if (HWMIncomingAnswerType.HWM_IMCOMING_AUTO_DECLINE == answerType) {
            // The rejection result is only logged in both callbacks; nothing retries or informs
            // the user.
            SDK.getConfMgrApi().rejectConf(info.getConfHandle(), new SdkCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    HCLog.i(TAG, " rejectConf onSuccess ");
                }

                @Override
                public void onFailed(SDKERR error) {
                    HCLog.i(TAG, " rejectConf onFailed retCode: " + error);
                }
            });
            return;
        }
        // Only a resumed InMeetingBaseActivity is finished; any other resumed activity stays open
        // under the incoming screen.
        Activity currentActivity = HCActivityManager.getInstance().getResumeActivity();
        if (currentActivity instanceof InMeetingBaseActivity) {
            currentActivity.finish();
        }
        ConfUIConfig.getInstance().setConfIncoming(true);
        boolean isAutoAnswer = HWMIncomingAnswerType.HWM_INCOMING_AUTO_ANSWER == answerType;
        //弹出呼入界面
        ConfRouter.actionNewIncomingConfEx(info, isAutoAnswer);
        //自动接听，且有resumeActivity，则由resumeActivity的界面触发开启响铃逻辑
        if (isAutoAnswer && HCActivityManager.getInstance().getResumeActivity() != null) {
            // The resumed activity is queried again here, after routing, so this sees the state
            // that follows opening the incoming screen.
            HCLog.i(TAG, " do not ring since  isAutoAnswer is true");
            return;
        }
        //开启响铃逻辑
        HWMBizSdk.getPrivateConfigApi().isCallCommingRing().subscribe(isRing -> {
            HWMBizSdk.getPrivateConfigApi().isOpenShock().subscribe(isOpenShock ->
                MediaUtil.getInstance().playCallRingNoticeBySystemAndAppSetting(isRing, isOpenShock), error -> {
                HCLog.e(TAG, " isCallCommingRing " + error.toString());
            });
        }, error -> {
            HCLog.e(TAG, " isCallCommingRing " + error.toString());
        });

    }

    @Override
    public void onConfIncommingErrorNotify(SDKERR errCode, String dstInfo) {
        HCLog.i(TAG, " onConfIncommingErrorNotify result: " + errCode + " reasonDesc: " + dstInfo);
        if (errCode == SDKERR.SDK_SVN_DETECT_FAILED) {
            Context context = Utils.getResContext();
            if (HCActivityManager.getInstance().getCurActivity() != null) {
                ConfUI.getInstance().getiBaseDailogHandle().confirmAlertDialog(
                    context.getString(R.string.hwmconf_incoming_call_detect_port_fail),
                    context.getString(R.string.hwmconf_record_end_i_know),
                    Gravity.CENTER,
                    (dialog, button, viewId) -> {
                        dialog.dismiss();
                    },
                    HCActivityManager.getInstance().getCurActivity());
            } else {
                HCLog.i(TAG, " onConfIncommingErrorNotify getCurActivity is null!");
                showToast(context.getString(R.string.hwmconf_incoming_call_detect_port_fail), 5000, -1);
            }
        }
    }

    @Override
    public void onConfEndedNotify(SDKERR retCode, String reasonDesc, ConfEndInfo confEndInfo) {
        HCLog.i(TAG, " onConfEndedNotify reason: " + retCode);
        ConfUI.getInstance().getInMeetingDifferenceHandle().setCurrentCallState(false);
        handleConfEnded(retCode, confEndInfo);
        if (projectionReceiver != null) {
            Utils.getApp().unregisterReceiver(projectionReceiver);
            projectionReceiver = null;
        }

        SDK.getUtilsApi().startEvent("ut_index_common_join_conf");
        // Reports the join type mapped by UTJoinConfType together with the numeric code and its
        // description, so every end, including a normal one, is recorded.
        Foundation.getUTHandle().addUTCommonJoinConf(null != confEndInfo ? confEndInfo.getConfId() : "",
            UTJoinConfType.transform(ConfRouter.getJoinConfType()),
            String.valueOf(retCode.getValue()), retCode.getDescription());
    }

    @Override
    public void onConfNoStreamNotify(int duration) {
        handleMediaNoStreamNotify(duration);
    }

    @Override
    public void onStartReJoinConfNotify(LeaveConfMode leaveConfMode) {
        handleRecallNotify(leaveConfMode);
    }

    /**
     * Picks between two messages. Example: duration 31 gives the poor-network text, while 30 gives
     * the no-stream text formatted with 30.
     */
    private void handleMediaNoStreamNotify(int duration) {
        HCLog.i(TAG, " handleMediaNoStreamNotify duration: " + duration);
        String message = "";
        if (duration > 30) {
            message = Utils.getResContext().getString(R.string.hwmconf_poor_network_connecting);
        } else {
            message = String.format(Utils.getResContext().getString(R.string.hwmconf_no_stream_after_time), duration);
        }
        showToast(message, 5000, -1);
    }

    /**
     * Marks the session as recalled, clears the watch-lock user id and removes screen-share
     * floating windows. The rejoin toast appears only while a video or audio floating window is
     * active and the mode is MODE_NOSTREAM.
     */
    private void handleRecallNotify(LeaveConfMode leaveConfMode) {
        HCLog.i(TAG, " onRecallNotify ");

        ConfUIConfig.getInstance().setRecall(true);
        //收到重入会通知，移除监看水印
        ConfUIConfig.getInstance().setWatchLockUserId(0);
        // 取消之前的音视频悬浮窗，并提醒重新接入会议
        FloatWindowsManager.getInstance().removeAllScreenShareFloatWindow(Utils.getApp());
        if (FloatWindowsManager.getInstance().isVideoFloatMode()
            || FloatWindowsManager.getInstance().isAudioFloatMode()) {
            if (leaveConfMode == LeaveConfMode.MODE_NOSTREAM) {
                showToast(
                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_start_recall),
                    5000, Gravity.CENTER);
            }
        }
    }

    @Override
    public void onAnonyJoinConfLogoutNotify(SDKERR retCode, String reasonDesc) {
        // 匿名入会断网登出场景清理资源
        handleAnonymousJoinConfLogoutNotify();
    }

    /**
     * 匿名入会断网登出场景清理资源
     */
    private void handleAnonymousJoinConfLogoutNotify() {
        HCLog.i(TAG, " handleAnonymousJoinConfLogoutNotify ");
        clearCommonResource();
    }

    /**
     * 清理公共资源
     */
    private void clearCommonResource() {
        // Called here only for the anonymous-join logout case.
        LogoutUtil.logoutClearData();
    }

    /**
     * Chair hangup, stop-conference and communal-conflict codes each have their own handler; every
     * other code falls to the generic branch. Whatever the branch, the cleanup after it always
     * runs.
     */
    private void handleConfEnded(SDKERR retCode, ConfEndInfo confEndInfo) {
        if (retCode == SDKERR.SDK_CONFCTRL_CONF_END_CHAIR_HANGUP) {
            hangupByHost(retCode);
        } else if (retCode == SDKERR.SDK_CONFCTRL_CONF_END_STOP_CONF) {
            confIsEnded(retCode, confEndInfo);
        } else if (retCode == SDKERR.CMS_ONLINE_CONF_IN_COMMUNAL) {
            JoinConfHelper.joinConfConflict(confEndInfo);
        }
        else {
            // The toast is shown only in floating-window mode, because in that mode no conference
            // screen is there to show the error. An empty factory message falls back to the
            // generic exit text. The failure event is posted either way.
            if (FloatWindowsManager.getInstance().isVideoFloatMode()
                || FloatWindowsManager.getInstance().isAudioFloatMode()) {
                String errString = ErrorMessageFactory.createErrorMsg(Utils.getApp(), retCode);
                showToast(TextUtils.isEmpty(errString) ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_exit) : errString,
                    2000, Gravity.CENTER);
            }
            EventBus.getDefault().post(new JoinConfFailedState(retCode,
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_is_ended)));
        }
        // 关闭前台服务提升进程优先级
        ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);
        // Runs for every end code, after the foreground service has been stopped, so no ringtone
        // or conference UI resource outlives the conference.
        MediaUtil.getInstance().stopPlayer();
        ConfUIConfig.getInstance().clearConfUIResource();
    }

    private void confIsEnded(SDKERR retCode, ConfEndInfo confEndInfo) {
        // A null confEndInfo is treated like an end that no other host closed: a toast plus a
        // failure event. When another host closed it, a dialog names that host and no
        // JoinConfFailedState is posted.
        if (confEndInfo == null || !confEndInfo.getIsClosedByOtherHost()) {
            showToast(Utils.getResContext().getString(R.string.hwmconf_reason_stop_conf_hangup),
                2000, Gravity.CENTER);
            EventBus.getDefault().post(new JoinConfFailedState(retCode,
                Utils.getResContext().getString(R.string.hwmconf_is_ended)));
        } else {
            String message = String.format(Utils.getResContext().getString(R.string.hwmconf_host_ended_meeting), confEndInfo.getOtherHost());
            Activity activity = HCActivityManager.getInstance().getCurActivity();
            BaseDialogBuilder builder = new BaseDialogBuilder(activity);
            // The dialog can be dismissed only with its single action, since both cancel paths are
            // disabled.
            builder.setMessage(message)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addAction(Utils.getResContext().getString(R.string.hwmconf_conflict_i_know), (dialog, button, viewId) -> {
                    dialog.dismiss();
                })
                .show();
        }
    }

    /**
     * showToast 提示
     *
     * @param message  提示的文本
     * @param duration 显示时长
     * @param gravity  消息提示框显示位置
     */
    private void showToast(String message, int duration, int gravity) {
        // Reconfigures the shared ToastBuilder on every call, so each field is set each time to
        // keep earlier values from leaking into the next toast. A gravity of -1 is passed through
        // unchanged.
        ToastBuilder.getInstance()
            .setmContextReference(Utils.getApp())
            .setmText(message)
            .setmDuration(duration)
            .setmGravity(gravity)
            .showToast();
    }

    /**
     * 主持人结束会议
     */
    private void hangupByHost(SDKERR retCode) {
        // 如果有界面不在最前面 （比如：成员/邀请界面） 则强制关闭
        ConfUIConfig.getInstance().setRemoveAttendeesShow(true);
        // The flag is reset on the main thread after 2500 ms, which gives open secondary screens
        // time to react to it.
        HwmContext.getInstance().runOnMainThread(() -> {
            ConfUIConfig.getInstance().setRemoveAttendeesShow(false);
        }, 2500L);
        String message = Utils.getResContext().getString(R.string.hwmconf_reason_chair_hangup);
        showToast(message, 2000, Gravity.CENTER);
        // Unlike the other end paths, this event carries an empty message, because the toast above
        // already explains the reason.
        EventBus.getDefault().post(new JoinConfFailedState(retCode, ""));
    }

    /**
     * Does nothing for an empty id or for join types other than VMR, ID or anonymous. Otherwise it
     * reads the stored list on a sub-thread, drops entries with the same id, prepends the new
     * entry and saves. Example: stored [A, B, C] and joining B gives [B (new subject), A, C]. The
     * result is logged on the main thread.
     */
    private void saveConfHistory(String confId, String subject) {
        if (TextUtils.isEmpty(confId)) {
            HCLog.e(TAG, " onConfInfoNotify confId is empty ");
            return;
        }
        //只在入会方式为 会议化入会或入会ID入会或者匿名入会时保存
        if (ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_JOIN_BY_VMR)
            || ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_JOIN_BY_ID)
            || ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)) {
            HCLog.i(TAG, " saveConfList confId: " + confId + " subject: " + StringUtil.formatName(subject));
            getConfListDaoModel().observeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(confListDaoModel -> {
                    ConfListDaoModel confList = new ConfListDaoModel();
                    List<ConfInfoDaoModel> list = new ArrayList<>();
                    if (confListDaoModel != null && confListDaoModel.getConfInfoDaoModels() != null) {
                        // 将之前相同的会议号码删除
                        Iterator<ConfInfoDaoModel> it = confListDaoModel.getConfInfoDaoModels().iterator();
                        while (it.hasNext()) {
                            ConfInfoDaoModel confInfoDaoModel = it.next();
                            if (confInfoDaoModel.getConfId().equals(confId)) {
                                it.remove();
                            }
                        }
                        list.addAll(confListDaoModel.getConfInfoDaoModels());
                    }
                    // Index 0 keeps the most recent conference first.
                    list.add(0, new ConfInfoDaoModel(subject, confId));
                    confList.setConfInfoDaoModels(list);
                    // This must choose the same store as getConfListDaoModel, or the list would be
                    // read from one store and written to the other. Anonymous joins go to the
                    // system store.
                    if (ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_JOIN_BY_VMR)
                        || ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_JOIN_BY_ID)) {
                        return ConfUserDaoImpl.getInstance(Utils.getApp()).saveConfList(confList);
                    } else {
                        return ConfSysDaoImpl.getInstance(Utils.getApp()).saveConfList(confList);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(isSuccess ->
                HCLog.i(TAG, " saveConfList result: " + isSuccess), throwable -> HCLog.e(TAG, throwable.toString()));
        }
    }

    /**
     * VMR and ID joins use the user store, and every other join type, including anonymous, uses
     * the system store.
     */
    private Observable<ConfListDaoModel> getConfListDaoModel() {
        if (ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_JOIN_BY_VMR)
            || ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_JOIN_BY_ID)) {
            return ConfUserDaoImpl.getInstance(Utils.getApp()).queryConfList();
        }
        return ConfSysDaoImpl.getInstance(Utils.getApp()).queryConfList();
    }

    @Override
    public void onIsEnterWaitingRoomNotify(boolean isEnable) {
        if (isEnable) {
            showToast(Utils.getResContext().getString(R.string.hwmconf_waiting_room_you_move_to_waiting_room_by_host),
                2000, Gravity.CENTER);
            Activity activity = HCActivityManager.getInstance().getCurActivity();
            if (activity != null && activity instanceof InMeetingBaseActivity && !(activity instanceof InMeetingActivity)) {
                HCLog.i(TAG, "onIsEnterWaitingRoomNotify getCurActivity : " + activity.getClass().getSimpleName());
                activity.finish();
            }
            // 移除共享悬浮窗并返回会议界面
            FloatWindowsManager.getInstance().removeAllScreenShareFloatWindow(Utils.getApp());
            ConfRouter.returnToConf();
        } else {
            // 通过SDK API更新本端画面的取景方式
            RenderManager.getIns().updateVideoWindow(1, RenderManager.getIns().getLocalCallIndex(),
                VideoWndDisplayMode.VIDEO_WND_DISPLAY_CROP);
        }

    }
}
