/*
 * Drives the in-meeting screen for both one-to-one calls and conferences. The screen's lifecycle
 * calls, toolbar, incoming-call panel, QoS panel and bottom tip bars are turned into calls on the
 * helpers held by InMeetingHelper, and SDK state decides whether the call path or the conference
 * path is used. The constructor adds the helper listeners, initDataWithIntent reads the launching
 * intent to pick a scenario and then registers with EventBus, and onDestroy removes the listeners,
 * destroys the helpers, drops the view and unregisters. Three fields carry state between these
 * calls: isDoingTransToConf is shared by all instances, isReCordData guards the floating-window
 * snapshot, and isNormalFinish feeds ConfUIConfig's foreground-hide flag when the screen is
 * destroyed.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.clpermission.CLPPermissionGrentListener;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.Login;
import com.huawei.hwmbiz.eventbus.CorpTypeState;
import com.huawei.hwmbiz.login.model.PrivacyType;
import com.huawei.hwmchat.ImChatManager;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmcommonui.utils.ClipboardUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.OnMenuItemClickListener;
import com.huawei.hwmconf.presentation.dependency.share.model.QRCodeShareModel;
import com.huawei.hwmconf.presentation.dependency.share.model.ShareTypeEnum;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.eventbus.HomePageTabSwitchState;
import com.huawei.hwmconf.presentation.eventbus.InviteShareState;
import com.huawei.hwmconf.presentation.eventbus.ToolbarState;
import com.huawei.hwmconf.presentation.interactor.ConfRoleStrategyFactory;
import com.huawei.hwmconf.presentation.interactor.InMeetingHelper;
import com.huawei.hwmconf.presentation.interactor.ParticipantAddHelper;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmconf.presentation.util.VirtualBackgroundUtils;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.component.BottomChatTips;
import com.huawei.hwmconf.presentation.view.component.BottomTips;
import com.huawei.hwmconf.presentation.view.component.ConfIncoming;
import com.huawei.hwmconf.presentation.view.component.ConfQos;
import com.huawei.hwmconf.presentation.view.component.ConfToolbarListener;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.presentation.view.fragment.BaseFragment;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfType;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.eventbus.ApplicationState;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.PageCutCacheUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.CallEndInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;
import com.huawei.hwmsdk.model.result.SetShareResult;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;
import com.huawei.hwrouter.audiorouter.HWAudioManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One presenter serves the listener interfaces of several view components, so each component calls
 * back into the same helper set and the same SDK state checks.
 */
public class InMeetingPresenter extends InMeetingBasePresenter implements ConfQos.Listener, ConfToolbarListener,
    ConfIncoming.Listener, BottomTips.Listener, BottomChatTips.Listener {
    private static final String TAG = InMeetingPresenter.class.getSimpleName();

    /**
     * 当前是否在邀请用户入会（呼叫转会议）过程中
     */
    public static boolean isDoingTransToConf = false;

    /**
     * Set to null in onDestroy, which is why most methods check it before use.
     */
    private InMeetingView mInMeetingView;

    /**
     * Also set to null in onDestroy, and most entry points return early when it is null, so a late
     * click after destruction does nothing.
     */
    private InMeetingHelper mInMeetingHelper;

    /**
     * Taken from the "isPush" intent extra; onStart uses it to report how long a push-triggered
     * launch took.
     */
    private boolean isPush;

    /**
     * Keeps the push success counter to one report per presenter, even though onStart runs again
     * every time the screen becomes visible.
     */
    private boolean pushSuccess;

    /**
     * True once recordDataForShowFloatWindow has stored the page snapshot. onPause resets it, so
     * onStop and the background event do not both record within one pause cycle.
     */
    private boolean isReCordData = false;

    /**
     * Cleared when the user leaves for the chat page. onDestroy writes its negation into
     * ConfUIConfig.setForegroundHideFloatView, and onStart sets it back to true.
     */
    private boolean isNormalFinish = true;

    /**
     * Read from the "isHiCarMode" intent extra and passed to the device helper's setCameraMode on
     * every onResume.
     */
    private boolean isHiCarMode = false;

    /**
     * Updated by the sticky CorpTypeState event. While it is true, the invite menu item shows the
     * create-enterprise dialog instead of the add-attendees page.
     */
    private boolean isPersonalUser;

    /**
     * Writes the static flag, so the value is seen by every presenter instance and by
     * onClickInvite's guard.
     */
    public void setIsDoingTransToConf(boolean dealTrans) {
        isDoingTransToConf = dealTrans;
    }

    /**
     * Pure delegation to the conference helper; no state of this presenter changes.
     */
    public void floatWindowReturnConf() {
        mInMeetingHelper.getConfHelper().floatWindowReturnConf();
    }

    /**
     * Forwards the angle unchanged to the device helper.
     */
    public void setCameraAngle(int cameraAngle) {
        mInMeetingHelper.getDeviceHelper().setCameraAngle(cameraAngle);
    }

    /**
     * The chat helper's listener is added only when TupConfig.isNeedConfChat() is true, the same
     * condition onDestroy uses, so add and remove stay paired. With a null helper nothing is
     * registered, and onDestroy also skips removal.
     */
    public InMeetingPresenter(InMeetingView inMeetingView, InMeetingHelper inMeetingHelper) {
        super(inMeetingView);
        mInMeetingView = inMeetingView;
        mInMeetingHelper = inMeetingHelper;

        // 添加监听
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getConfHelper().addListener();
            mInMeetingHelper.getCallHelper().addListener();
            mInMeetingHelper.getShareHelper().addListener();
            mInMeetingHelper.getDeviceHelper().addListener();
            mInMeetingHelper.getDataConfHelper().addListener();
            mInMeetingHelper.getCommonHelper().addListener();
            if (TupConfig.isNeedConfChat()) {
                mInMeetingHelper.getChatHelper().addListener();
            }
        }

        // Passes null to ConfUIConfig so no attendee list cached by an earlier screen is used
        // before the new session fills it.
        ConfUIConfig.getInstance().setAttendeeList(null);
    }

    /**
     * Logs the result and forwards it to the conference helper; nothing happens when the helper is
     * gone.
     */
    @Override
    public void handleConfEnded(SDKERR sdkerr, ConfEndInfo confEndInfo) {
        HCLog.i(TAG, " handleConfEnded result: " + sdkerr);
        if (mInMeetingHelper != null && mInMeetingHelper.getConfHelper() != null) {
            mInMeetingHelper.getConfHelper().handleConfEnded(sdkerr, confEndInfo);
        }
    }

    /**
     * Forwards the call end to the call helper when it still exists.
     */
    @Override
    public void handleCallEnded(CallEndInfo callEndInfo) {
        if (mInMeetingHelper != null && mInMeetingHelper.getCallHelper() != null) {
            mInMeetingHelper.getCallHelper().handleCallEnded(callEndInfo);
        }
    }

    /**
     * Null-guarded, so it can be called during teardown after the view may already be gone.
     */
    private void enableOrientationListener(boolean enable) {
        if (mInMeetingView != null) {
            mInMeetingView.enableOrientationListener(enable);
        }
    }

    /**
     * The order is fixed: speaker button, then call scenarios, then conference scenarios, then a
     * fallback. Each scenario method returns true when it has handled the intent, and that stops
     * the later steps.
     */
    private void initViews(Intent intent) {
        if (mInMeetingHelper == null) {
            HCLog.e(TAG, " initViews mInMeetingHelper is null ");
            return;
        }

        // Runs before any scenario so the speaker button matches the SDK's current audio route
        // even if a scenario then closes the screen.
        initSpeakerBtn();

        // 呼叫场景
        if (initCallViews(intent)) {
            return;
        }

        // 会议场景
        if (initConfViews(intent)) {
            return;
        }

        // Reached when neither scenario claims the intent, including when its action is null.
        // Floating windows are cleared and the session the SDK reports as active is restored.
        FloatWindowsManager.getInstance().removeAllFloatWindow(Utils.getApp());
        if (SDK.getCallApi().isInCall()) {
            mInMeetingHelper.getCallHelper().returnCallInitData(intent);
        } else {
            mInMeetingHelper.getConfHelper().returnConfInitData(intent);
        }
    }

    /**
     * Reads the route from the device manager and hands it to the view, which shows the speaker
     * button state.
     */
    private void initSpeakerBtn() {
        if (mInMeetingView != null) {
            AudioRouteType audioRouteType = SDK.getDeviceMgrApi().getAudioRoute();
            HCLog.i(TAG, " initSpeakerBtn audioRouteType: " + audioRouteType);
            mInMeetingView.updateSpeakerBtn(audioRouteType);
        }
    }

    /**
     * Returns true when the intent has been handled or the screen has been closed. A connected
     * conference wins over any action, then specific actions are matched, and finally the screen
     * closes if no conference exists. For example, ACTION_RETURN_TO_CONF with isInConf() false
     * skips the return branch and ends at justFinish().
     */
    private boolean initConfViews(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            HCLog.e(TAG, " initConfViews intent or intent.getAction() is null ");
            return false;
        }
        String action = intent.getAction();

        // 会议已接通，直接返回会议
        if (SDK.getConfStateApi().getConfIsConnected()) {
            HCLog.i(TAG, " initConfViews conf is connected ");
            mInMeetingHelper.getConfHelper().returnConfInitData(intent);
            return true;
        }

        // 会议来电
        if (action.equals(ConfRouter.ACTION_NEW_INCOMING_CONF)) {
            mInMeetingHelper.getConfHelper().incomingConfInitData(intent);
            return true;
        }

        // 加入会议
        if (action.equals(ConfRouter.ACTION_JOIN_BY_VMR) || action.equals(ConfRouter.ACTION_JOIN_BY_ID)
            || action.equals(ConfRouter.ACTION_JOIN_CONF_ONE_KEY)) {
            mInMeetingHelper.getConfHelper().joinConfInitData(intent);
            return true;
        }

        // 返回会议
        if (action.equals(ConfRouter.ACTION_RETURN_TO_CONF) && SDK.getConfMgrApi().isInConf()) {
            mInMeetingHelper.getConfHelper().returnConfInitData(intent);
            return true;
        }

        // 创建会议
        if (action.equals(ConfRouter.ACTION_START_CONF)) {
            mInMeetingHelper.getConfHelper().startConfInitData(intent);
            return true;
        }

        // 匿名入会
        if (action.equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)) {
            mInMeetingHelper.getConfHelper().anonymousJoinConfInitData(intent);
            return true;
        }

        // 已不在会议中，直接关闭界面
        if (!SDK.getConfMgrApi().isInConf()) {
            if (mInMeetingView != null) {
                mInMeetingView.justFinish();
            }
            return true;
        }

        // Only reached when a conference is running but the action is unrecognised, which leads to
        // initViews' fallback restore.
        return false;
    }

    /**
     * Mirrors initConfViews for calls: a connected call first, then incoming, outgoing,
     * click-to-dial and return actions. Unlike the conference variant it never closes the screen
     * and simply returns false when nothing matches.
     */
    private boolean initCallViews(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            HCLog.e(TAG, " initCallViews intent or intent.getAction() is null ");
            return false;
        }
        String action = intent.getAction();

        // 呼叫已接通，直接返回呼叫
        if (SDK.getCallApi().isCallConnected()) {
            mInMeetingHelper.getCallHelper().returnCallInitData(intent);
            return true;
        }

        // 呼叫来电
        if (action.equals(ConfRouter.ACTION_NEW_INCOMING_CALL)) {
            mInMeetingHelper.getCallHelper().incomingCallInitData(intent);
            return true;
        }

        // 发起呼叫
        if (action.equals(ConfRouter.ACTION_START_CALL)) {
            mInMeetingHelper.getCallHelper().startCallInitData(intent);
            return true;
        }

        // 发起CTD呼叫
        if (action.equals(ConfRouter.ACTION_START_CTD)) {
            mInMeetingHelper.getCallHelper().startCTDCallInitData(intent);
            return true;
        }

        // 返回呼叫
        if (action.equals(ConfRouter.ACTION_RETURN_TO_CONF) && SDK.getCallApi().isInCall()) {
            mInMeetingHelper.getCallHelper().returnCallInitData(intent);
            return true;
        }

        return false;
    }

    /**
     * A null intent returns before EventBus registration, so no application-state, invite-share or
     * enterprise-type events reach this presenter.
     */
    public void initDataWithIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // 标记是否由推送拉起
        isPush = intent.getBooleanExtra("isPush", false);

        // 标记是否是在车机模式加入的会议
        isHiCarMode = intent.getBooleanExtra("isHiCarMode", false);

        initViews(intent);

        // Registration happens after initViews. Sticky subscribers such as the enterprise-type and
        // invite-share handlers receive their latest event right at registration, and by then the
        // views are set up.
        EventBus.getDefault().register(this);
    }

    /**
     * Passes the intent straight to the share helper when a helper exists.
     */
    public void startShareScreen(Intent data) {
        // 共享屏幕
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getShareHelper().startShareScreen(data);
        }
    }

    /**
     * Handled by ConfUI's add-attendees component, not by this presenter's helpers.
     */
    public void returnContactsData(Intent data) {
        ConfUI.getInstance().getAddAttendees().dealContactSelect(data);
    }

    /**
     * All activity results go to the add-attendees component, whatever the request code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ConfUI.getInstance().getAddAttendees().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Refreshes the toolbar every time the screen comes to the front. The call and conference
     * branches are independent, so if both report active, the conference icon and text are set
     * last and win.
     */
    @Override
    public void onResume() {
        if (mInMeetingHelper != null && mInMeetingView != null) {
            if (SDK.getCallApi().isInCall()) {
                mInMeetingView.setParticipantBtnImg(R.drawable.hwmconf_participant_add);
                mInMeetingView
                    .setParticipantBtnText(Utils.getResContext().getString(R.string.hwmconf_toolbar_btn_invite_str));
            }
            if (SDK.getConfMgrApi().isInConf()) {
                if (ConfUIConfig.getInstance().isConfLocked()) {
                    // The lock state from ConfUIConfig chooses between the locked and normal
                    // participant icon.
                    mInMeetingView.setParticipantBtnImg(R.drawable.hwmconf_toolbar_btn_participan_lock);
                } else {
                    mInMeetingView.setParticipantBtnImg(R.drawable.hwmconf_toolbar_btn_participant);
                }
                mInMeetingView
                    .setParticipantBtnText(Utils.getResContext().getString(R.string.hwmconf_toolbar_btn_participant_str));
                if (ConfUIConfig.getInstance().isNeedClickShare()) {
                    // The pending flag is cleared before onClickShare, so a later onResume does
                    // not start sharing a second time.
                    ConfUIConfig.getInstance().setNeedClickShare(false);
                    onClickShare();
                }
            }
            // Reapplied on every resume with the car-mode flag read from the launching intent.
            mInMeetingHelper.getDeviceHelper().setCameraMode(isHiCarMode);

            MeetingInfo info = SDK.getConfStateApi().getMeetingInfo();
            if (info != null && info.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO) {
                // 视频会议, 支持虚拟背景时显示更多按钮红点
                updateMoreRedPointVisible();
            }

            // 网络研讨会中更新当前观众人数
            if (ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR) {
                // Webinar audience counts come from the SDK on each resume and are shown through
                // the strategy for the current role.
                ShowAudienceSizeInfo showAudienceSizeInfo = SDK.getConfCtrlApi().getAudienceSizeInfo();
                ConfRoleStrategyFactory.getStrategy().updateBeforeConfAudienceSize(mInMeetingView,
                    showAudienceSizeInfo);
            }

            // Only the audience role has its unread chat count refreshed here; other roles get it
            // when the more menu opens.
            if (SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE) {
                initMessageNum();
            }
        }

        // Runs even when the view or helper is gone, so no floating window stays over the full
        // meeting screen.
        FloatWindowsManager.getInstance().removeAllFloatWindow(Utils.getApp());

        // Restores the foreground-hide flag that onDestroy may have cleared.
        if (!ConfUIConfig.getInstance().isForegroundHideFloatView()) {
            ConfUIConfig.getInstance().setForegroundHideFloatView(true);
        }

        // A video request that arrived while the floating window was shown is handled now that the
        // full screen is visible.
        if (FloatWindowsManager.getInstance().hadAddVideoPrompt()) {
            CallObserverV2.handleAddVideoRequest();
        }
    }

    /**
     * 界面不可见时记录悬浮窗数据，并取消所有订阅请求
     */
    @Override
    public void onStop() {
        recordDataForShowFloatWindow();
        HCLog.i(TAG, "in meeting view is invisible, cancel all watch requests");
        // An empty list cancels every watch request; onRestart asks again for the current page
        // when the screen returns.
        SDK.getConfCtrlApi().generalWatch(new ArrayList<>());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeApplicationState(ApplicationState state) {
        // Acts only when the app goes to the background while this meeting screen is the current
        // activity, so other pages going to the background do not open the floating window.
        if (state.getState() == ApplicationState.State.BACKGROUND
            && HCActivityManager.getInstance().getCurActivity() instanceof InMeetingView) {

            // onStop may already have stored the snapshot, so it is only recorded here if that has
            // not happened since the last onPause.
            if (!isReCordData) {
                recordDataForShowFloatWindow();
            }

            // app进入后台后，显示小窗
            FloatWindowsManager.getInstance().showFloatWindow();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subscriberEnterpriseTypeState(CorpTypeState state) {
        // Sticky, so the latest enterprise type is delivered as soon as initDataWithIntent
        // registers, before any invite click.
        HCLog.i(TAG, "subscriberEnterpriseTypeState. type:" + state.getType());
        boolean currentType = state.isPersonalUser();
        if (isPersonalUser != currentType) {
            isPersonalUser = currentType;
        }
    }

    // 邀请他人共享
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subscribeInviteShareState(InviteShareState state) {
        // 订阅一次后删除
        EventBus.getDefault().removeStickyEvent(state);
        // The sticky event has already been removed by this point, so with a null view the
        // invitation is dropped rather than kept for a later screen.
        if (mInMeetingView == null) {
            HCLog.i(TAG, " subscribeInviteShareState mInMeetingView is null ");
            return;
        }

        // 不显示弹窗，自动确认
        if (state.isInviteShare() && !state.isShowInviteShareDialog()) {
            // The invitation asks for no dialog, so it is accepted straight away through the
            // normal share click path.
            onClickShare();
            return;
        }

        // 显示弹窗
        if (state.isInviteShare()) {
            // Any dialog already shown is hidden first, so a repeated invitation leaves only one
            // dialog on screen.
            mInMeetingView.hideInviteShareDialog();
            mInMeetingView.showInviteShareDialog("", Utils.getResContext().getString(R.string.hwmconf_invited_to_share),
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_invited_to_share_reject),
                (dialog, btn, id) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // ConfUI_Participant_InviteShareCancel
                    Foundation.getUTHandle().addUTUiUserClick("Participant", "item_answer_screen_share_cancel", null);
                    // Declining sends the rejection to the SDK; the dialog is dismissed before
                    // that.
                    doRejectInviteShare();
                }, Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_invited_to_share_accept),
                (dialog, btn, id) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // ConfUI_Participant_InviteShareConfirm
                    Foundation.getUTHandle().addUTUiUserClick("Participant", "item_answer_screen_share_confirm", null);
                    // Accepting reuses onClickShare, so the share helper decides how sharing
                    // starts.
                    onClickShare();
                });
        }
    }

    /**
     * Sends a rejection to the SDK; on success only a log is written. On failure the toast text is
     * picked in three steps: the factory message, a generic rejection text if that is empty, then
     * the timeout text for SDK_CONFCTRL_TIMEOUT.
     */
    public void doRejectInviteShare() {
        HCLog.i(TAG, "doRejectInviteShare");
        SDK.getConfCtrlApi().answerInviteShare(false, 0, new SdkCallback<SetShareResult>() {
            @Override
            public void onSuccess(SetShareResult data) {
                HCLog.i(TAG, "answerInviteShare success isAccept: false");
            }

            @Override
            public void onFailed(SDKERR error) {
                HCLog.i(TAG, "answerInviteShare failed isAccept: false");
                String errDesc = ErrorMessageFactory.create(Utils.getApp(), error);
                String errTip = StringUtil.isEmpty(errDesc) ? Utils.getResContext().getString(
                        com.huawei.cloudlink.permission.R.string.hwmconf_reject_invited_share_fail_tips) : errDesc;
                // Applied last, so a timeout shows the timeout tip even when the factory returned
                // a non-empty message.
                errTip = error == SDKERR.SDK_CONFCTRL_TIMEOUT ? Utils.getResContext().getString(
                        com.huawei.cloudlink.permission.R.string.hwmconf_reject_invited_share_timeout_tips) : errTip;
                // The toast stays for 5000 ms, centred, using the application context rather than
                // the screen's.
                ToastBuilder.getInstance().setmContextReference(Utils.getApp()).setmText(errTip)
                        .setmDuration(5000).setmGravity(Gravity.CENTER).showToast();
            }
        });
    }

    @Override
    public void onPause() {
        // 重置记录标记，以便下次重新记录悬浮窗数据
        isReCordData = false;
    }

    /**
     * Example: after onClickChat, isNormalFinish is false, so the foreground-hide flag becomes
     * true. After a normal finish the flag becomes false.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        ConfUIConfig.getInstance().setForegroundHideFloatView(!isNormalFinish);

        // Each helper has its listener removed before it is destroyed. The chat helper uses the
        // constructor's condition so only what was added is removed.
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getConfHelper().removeListener();
            mInMeetingHelper.getConfHelper().destroy();
            mInMeetingHelper.getCallHelper().removeListener();
            mInMeetingHelper.getCallHelper().destroy();
            mInMeetingHelper.getShareHelper().removeListener();
            mInMeetingHelper.getShareHelper().destroy();
            mInMeetingHelper.getDeviceHelper().removeListener();
            mInMeetingHelper.getDeviceHelper().destroy();
            mInMeetingHelper.getDataConfHelper().removeListener();
            mInMeetingHelper.getDataConfHelper().destroy();
            mInMeetingHelper.getCommonHelper().removeListener();
            mInMeetingHelper.getCommonHelper().destroy();
            if (TupConfig.isNeedConfChat()) {
                mInMeetingHelper.getChatHelper().removeListener();
                mInMeetingHelper.getChatHelper().destroy();
            }
        }

        // Toolbar, proximity monitoring and orientation listening are turned off while the view
        // reference still exists, then the reference is dropped.
        if (mInMeetingView != null) {
            mInMeetingView.setToolbarVisibility(View.GONE);
            mInMeetingView.unRegisterProximityMonitoring();
            enableOrientationListener(false);
            mInMeetingView = null;
        }

        // Clears the shared transfer flag, so a new meeting screen does not inherit a transfer
        // that was still in progress.
        isDoingTransToConf = false;

        enableOrientationListener(false);

        mInMeetingHelper = null;
        // Drops the cached contact selection stored under "contactSelected".
        PageCutCacheUtil.getInstance().clear("contactSelected");
        // Unregistering is the last step, so EventBus callbacks can no longer reach the cleared
        // fields.
        EventBus.getDefault().unregister(this);
    }

    /**
     * In an anonymous join, back is handled as the leave button. Otherwise the call or conference
     * helper decides what back means.
     */
    public void onBackPressed() {
        HCLog.i(TAG, " onBackPressed ");
        if (ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)) {
            HCLog.i(TAG, " now is anonymous, redirect to leave click ");
            onClickLeave();
            return;
        }
        if (mInMeetingHelper != null) {
            if (SDK.getCallApi().isInCall()) {
                mInMeetingHelper.getCallHelper().onBackPressed();
            } else {
                mInMeetingHelper.getConfHelper().onBackPressed();
            }
        }
    }

    /**
     * Ignored during a cellular call. For webinar audience the pause check runs before the
     * speak-permission check, so a paused webinar shows the pause tip even when speaking is not
     * allowed either.
     */
    @Override
    public void onClickMic() {
        HCLog.i(TAG, " userClick mic ");

        if (DeviceUtil.isInSIMCall(Utils.getApp())) {
            HCLog.w(TAG, " onClickMic now is in sim call ");
            return;
        }

        boolean isWebinar = ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR;
        boolean isParticipant = SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE;
        boolean isConfPaused = SDK.getConfStateApi().getConfIsPaused();
        boolean isAllowSpeak = SDK.getConfStateApi().getSelfAllowSpeak();

        // 网络研讨会观众端会议暂停后点击麦克风按钮
        if (isWebinar && isParticipant && isConfPaused) {
            ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setmText(Utils.getResContext().getString(R.string.hwmconf_webinar_pause_and_unable_mic))
                .setmDuration(5000)
                .setmGravity(Gravity.CENTER)
                .showToast();
            return;
        }

        // 网络研讨会观众端未被允许发言时点击麦克风按钮
        if (isWebinar && isParticipant && !isAllowSpeak) {
            ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setmText(Utils.getResContext().getString(R.string.hwmconf_webinar_disabled_mic))
                .setmDuration(5000)
                .setmGravity(Gravity.CENTER)
                .showToast();
            return;
        }

        if (mInMeetingHelper != null) {
            List<AttendeeInfo> attendeeList = SDK.getConfStateApi().getAttendeeList();
            // With no conference or an empty attendee list, the device manager's current mic state
            // is passed to setLocalMicMute without inversion. In a conference the mute state is
            // toggled: for example, muted true leads to muteSelf(false).
            if (!SDK.getConfMgrApi().isInConf() || attendeeList == null || attendeeList.size() == 0) {
                // 处于呼叫中等状态，直接设置麦克风状态
                mInMeetingHelper.getDeviceHelper().setLocalMicMute(SDK.getDeviceMgrApi().getMicState());
            } else {
                // 会议中则取反后操作
                boolean isSelfMuted = SDK.getConfStateApi().getSelfIsMuted();
                mInMeetingHelper.getConfHelper().muteSelf(!isSelfMuted);
            }
        }
    }

    @Override
    public void onClickCamera() {
        if (mInMeetingHelper != null) {
            // The camera is toggled: a closed camera leads to an open request, which needs the
            // camera permission, while closing needs no permission check.
            final boolean openCamera = !SDK.getDeviceMgrApi().getCameraState();
            if (openCamera) {
                PermissionUtil.checkAndRequestPermission(mInMeetingView.getActivity(), "CAMERA_PERMISSION",
                    new CLPPermissionGrentListener() {
                        @Override
                        public void onGrant() {
                            // Even with permission granted, low video bandwidth shows a 2000 ms
                            // failure toast instead of opening the camera. Denial does nothing.
                            if (ConfUIConfig.getInstance().isLowVideoBw()) {
                                mInMeetingView.showToast(
                                    Utils.getResContext().getString(
                                        com.huawei.cloudlink.permission.R.string.hwmconf_enable_camera_failed),
                                    2000, -1);
                            } else {
                                mInMeetingHelper.getDeviceHelper().openCamera(openCamera);
                            }
                        }

                        @Override
                        public void onDeny() {
                        }
                    });
            } else {
                mInMeetingHelper.getDeviceHelper().openCamera(openCamera);
            }
        }
    }

    /**
     * The red point on the more button appears only when virtual background is supported; onResume
     * calls this only for video conferences.
     */
    private void updateMoreRedPointVisible() {
        if (VirtualBackgroundUtils.isSupportVirtualBackground()) {
            mInMeetingHelper.getDeviceHelper().showMoreRedPoint();
        }
    }

    /**
     * Shared by the toolbar, the invite-to-share dialog and onResume's pending share, so all of
     * them go through the share helper's decision.
     */
    @Override
    public void onClickShare() {
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getShareHelper().onClickShare();
        }
    }

    @Override
    public void onClickParticipant() {
        if (mInMeetingView != null) {
            mInMeetingView.goRouteParticipantActivity();
        }
    }

    @Override
    public void onClickInvite() {
        // The static flag blocks a second transfer while one is running on any presenter instance.
        if (isDoingTransToConf) {
            HCLog.i(TAG, "The conf is being transferred.");
            return;
        }
        // Inviting from here is only possible during a connected call, which is then turned into a
        // conference.
        if (mInMeetingView == null || !SDK.getCallApi().isCallConnected()) {
            return;
        }
        mInMeetingView.unRegisterProximityMonitoring();
        // Proximity monitoring is stopped and the flag is set before the add-attendees page opens,
        // so a second click during the request returns early.
        isDoingTransToConf = true;
        ParticipantPresenter.addAttendeesPageInCall(mInMeetingView.getActivity(), new SdkCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailed(SDKERR error) {
                // On failure, the factory message or a generic transfer-failure text is shown for
                // 3000 ms, and the view is told to clear its transfer flag.
                HCLog.i(TAG, " handleCallTransToConfResult retCode: " + error);
                if (mInMeetingView != null) {
                    String errDesc = ErrorMessageFactory.create(Utils.getApp(), error);
                    String errTip = StringUtil.isBlank(errDesc) ? Utils.getResContext().getString(
                        com.huawei.cloudlink.permission.R.string.hwmconf_error_trans_to_conf_fail) : errDesc;
                    mInMeetingView.showToast(errTip, 3000, Gravity.CENTER);
                    mInMeetingView.setIsDoingTransToConf(false);
                }
            }
        });
    }

    @Override
    public void onClickCopy(String confId) {
        // Spaces are removed before copying, for example "123 456 789" becomes "123456789"; a null
        // ID is passed on as null.
        String copyTxt = confId != null ? confId.replace(" ", "") : confId;
        ClipboardUtil.doCopy(copyTxt, Utils.getApp());
        if (mInMeetingView != null) {
            mInMeetingView.showToast(
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_id_copied),
                2000, -1);
        }
    }

    @Override
    public void onClickChat() {
        if (mInMeetingView != null) {
            // Leaving for the chat page counts as not a normal finish, which onDestroy turns into
            // hiding the floating view while in the foreground.
            isNormalFinish = false;
            mInMeetingView.goRouteConfMsgActivity();
        }
    }

    @Override
    public void onClickHands() {
        // Falls back to user ID 0 when the SDK has no constant self info, then asks for the
        // opposite of the current hand-raised state.
        int attendeeUserId = 0;
        SelfConstantInfo selfInfo = SDK.getConfStateApi().getSelfConstantInfo();
        if (selfInfo != null) {
            attendeeUserId = selfInfo.getUserId();
        }
        boolean isRaising = SDK.getConfStateApi().getSelfHandup();
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getConfHelper().handleRaiseHandsUp(attendeeUserId, !isRaising);
        }
    }

    @Override
    public void onClickShareConfLink() {
        // 会中分享会议信息
        ConfInfo confInfo = ConfInfo.newInstance(SDK.getConfStateApi().getMeetingInfo());
        if (mInMeetingView != null) {
            if (ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR) {
                confInfo.setConfGuestUri("");
                confInfo.setConfPwd("");
                mInMeetingView.showSharePopWindow(confInfo, ShareTypeEnum.SHARE_IN_WEBINAR_AUDIENCE);
            } else {
                mInMeetingView.showSharePopWindow(confInfo, ShareTypeEnum.SHARE_IN_CONF);
            }
        }
    }

    /**
     * Delegates to the conference helper.
     */
    @Override
    public void onClickAudienceJoin() {
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getConfHelper().onClickAudienceJoin();
        }
    }

    @Override
    public void onClickQrShare() {
        // The webinar check here uses the type on the ConfInfo built from the SDK's meeting info;
        // the QR model then performs the share with the application context.
        QRCodeShareModel qrCodeShareModel = new QRCodeShareModel();
        ConfInfo confInfo = ConfInfo.newInstance(SDK.getConfStateApi().getMeetingInfo());
        if (confInfo.getConfType() == ConfType.WEBINAR) {
            confInfo.setConfGuestUri("");
            confInfo.setConfPwd("");
        }
        qrCodeShareModel.setConfInfo(confInfo);
        qrCodeShareModel.handleShareAction(Utils.getApp());
    }

    /**
     * Synchronized, with the flag checked inside the lock, so onStop and the background event
     * together store the page index and current fragment once per pause cycle. ConfUIConfig keeps
     * both for restoring the page later.
     */
    public void recordDataForShowFloatWindow() {
        synchronized (this) {
            if (isReCordData) {
                return;
            }

            // 记录当前页索引，用于恢复页面
            ConfUIConfig.getInstance().setRestorePageIndex(mInMeetingView.getViewPageCurrentItem());

            // 记录当前页面
            BaseFragment curFragment = mInMeetingView.getCurrentFragment();
            ConfUIConfig.getInstance().setViewType(curFragment);

            isReCordData = true;
        }
    }

    @Override
    public void showMoreMenu(View moreMenuView) {
        // Webinars get their own item list. An empty or null list shows nothing and also skips the
        // unread count refresh at the end.
        if (mInMeetingView == null || mInMeetingHelper == null) {
            HCLog.e(TAG, " showMoreMenu mInMeetingView or mInMeetingHelper is null ");
            return;
        }
        List<PopWindowItem> itemList;
        if (ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR) {
            itemList = mInMeetingHelper.getCommonHelper().getWebinarMoreItemList();
        } else {
            itemList = mInMeetingHelper.getCommonHelper().getMoreItemList();
        }
        if (itemList == null || itemList.size() == 0) {
            HCLog.i(TAG, "showMoreMenu itemList == null");
            return;
        }
        mInMeetingView.showPopupLayout(itemList, (item, position) -> {
            if (mInMeetingHelper == null || mInMeetingHelper.getConfHelper() == null) {
                return;
            }
            // Each click builds a self AttendeeInfo from the SDK, with "" and 0 when no self info
            // exists, since the control handlers act on an attendee.
            String selfNumber = SDK.getConfStateApi().getSelfConstantInfo() != null
                ? SDK.getConfStateApi().getSelfConstantInfo().getNumber() : "";
            int selfUserId = SDK.getConfStateApi().getSelfConstantInfo() != null
                ? SDK.getConfStateApi().getSelfConstantInfo().getUserId() : 0;

            // 构造自己的attendee信息
            AttendeeInfo attendeeInfo = new AttendeeInfo();
            attendeeInfo.setNumber(selfNumber);
            attendeeInfo.setUserId(selfUserId);
            handleConfOrCallControl(item, attendeeInfo);
        });
        // Refreshes the unread chat count shown with the menu each time it opens.
        initMessageNum();
    }

    /**
     * Call controls are tried first, then conference controls; an item neither handles goes to the
     * host app's custom menu listener.
     */
    private void handleConfOrCallControl(PopWindowItem item, AttendeeInfo attendee) {
        if (attendee == null) {
            return;
        }

        // 呼叫控制可以先处理完直接return
        if (handleCallControl(item, attendee)) {
            return;
        }

        // 会议控制
        if (handleConfControl(item, attendee)) {
            return;
        }
        // 定制化客户根据Tag做处理即可
        ConfInfo conf = ConfInfo.newInstance(SDK.getConfStateApi().getMeetingInfo());
        OnMenuItemClickListener onMenuItemClickListener = ConfUI.getOnMenuItemClickListener();
        if (onMenuItemClickListener != null) {
            if (item.getTag() != null && item.getTag() instanceof IConfMenu) {
                onMenuItemClickListener.onCustomMenuItemClick((IConfMenu) item.getTag(), conf);
            }
        }
    }

    /**
     * Handles audio/video switching and camera switching by item ID, and returns true so no later
     * handler sees the same click.
     */
    private boolean handleCallControl(PopWindowItem item, AttendeeInfo attendee) {
        if (mInMeetingHelper == null) {
            HCLog.e(TAG, " handleCallControl mInMeetingHelper is null ");
            return false;
        }
        // 转视频
        if (item.getId() == R.id.hwmconf_more_menu_audio_to_video) {
            mInMeetingHelper.getCallHelper().switchToVideo();
            return true;
        }

        // 转音频
        if (item.getId() == R.id.hwmconf_more_menu_video_to_audio) {
            mInMeetingHelper.getCallHelper().switchToAudio();
            return true;
        }

        // 切换摄像头
        if (item.getId() == R.id.hwmconf_more_menu_switch_camera) {
            // The camera switch click is recorded for statistics before the switch.
            Foundation.getUTHandle().addUTUiUserClick("InMeeting", "video_swap", null);
            mInMeetingHelper.getDeviceHelper().switchCamera();
            return true;
        }

        return false;
    }

    /**
     * Matches the item ID against the conference menu entries and returns false for unknown items,
     * which leads to the custom-menu fallback.
     */
    private boolean handleConfControl(PopWindowItem item, AttendeeInfo attendee) {
        if (mInMeetingView == null || mInMeetingHelper == null) {
            return false;
        }
        int attendeeUserId = attendee.getUserId();

        // 聊天
        if (item.getId() == R.id.hwmconf_inmeeting_chat_btn) {
            mInMeetingView.goRouteConfMsgActivity();
            return true;
        }

        // 分享屏幕
        if (item.getId() == R.id.hwmconf_more_menu_start_or_stop_share) {
            mInMeetingHelper.getShareHelper().onClickShare();
            return true;
        }

        // 同声传译
        if (item.getId() == R.id.hwmconf_inmeeting_simul_interpret) {
            // The interpretation red dot is cleared before navigation, so it does not show again
            // after returning.
            ConfUIConfig.getInstance().setShowInterpretRedDot(false);
            mInMeetingView.goRouteLanguageChannelActivity();
            return true;
        }

        // 举手
        if (item.getId() == R.id.hwmconf_inmeeting_hands_up_toast) {
            // The checked state shows the current hand or recording state, so its negation is
            // requested: a checked item lowers the hand or stops recording.
            mInMeetingHelper.getConfHelper().handleRaiseHandsUp(attendeeUserId, !item.isChecked());
            return true;
        }

        // 录制
        if (item.getId() == R.id.hwmconf_inmeeting_recording_start) {
            mInMeetingHelper.getConfHelper().onClickStartRecord(!item.isChecked());
            return true;
        }

        // 邀请
        if (item.getId() == R.id.hwmconf_inmeeting_invite_btn) {
            handleInviteAttendee();
            return true;
        }

        // 虚拟背景
        if (item.getId() == R.id.hwmconf_inmeeting_virtual_bg) {
            mInMeetingView.goRouteVirtualBackgroundActivity();
            return true;
        }

        // 会中设置
        if (item.getId() == R.id.hwmconf_inmeeting_conf_setting) {
            mInMeetingView.goRouteConfSettingActivity();
            return true;
        }

        // 分享会议链接
        if (item.getId() == R.id.hwmconf_menu_share_conf_link) {
            onClickShareConfLink();
            return true;
        }

        return false;
    }

    private void handleInviteAttendee() {
        // Personal users get the create-enterprise dialog instead. If the view is already gone,
        // they fall through to the null-view log below.
        if (isPersonalUser) {
            if (mInMeetingView != null) {
                mInMeetingView.showCreateEnterpriseDialog();
                return;
            }
        }
        if (mInMeetingView != null) {
            mInMeetingView.unRegisterProximityMonitoring();
            ParticipantAddHelper.goRouteAddAttendeesPage(mInMeetingView.getActivity());
        } else {
            HCLog.i(TAG, "handleConfControl run else");
        }
    }

    private void initMessageNum() {
        // Only set when conference chat is enabled, using the IM manager's unread count.
        if (mInMeetingView != null && TupConfig.isNeedConfChat()) {
            int unReadCount = ImChatManager.getInstance().getUnReadCount();
            mInMeetingView.setMessageNum(unReadCount);
        }
    }

    @Override
    public void onClickTransVideo() {
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getCallHelper().switchToVideo();
        }
    }

    @Override
    public void onClickSpeaker() {
        changeSpeaker();
    }

    /**
     * Ignored during a cellular call. On tablets other than the Matex, the speaker is kept when no
     * wired or Bluetooth headset is connected, because switching away would leave no output.
     */
    public void changeSpeaker() {
        if (DeviceUtil.isInSIMCall(Utils.getApp())) {
            HCLog.w(TAG, " onClickSpeaker now is in sim call ");
            return;
        }

        AudioRouteType audioRouteType = SDK.getDeviceMgrApi().getAudioRoute();
        // Captured before changeAudioRouter, so it describes the route being left. For example,
        // speaker true means the new route is not the speaker, and proximity monitoring is
        // configured.
        boolean isOpenSpeaker = (audioRouteType == AudioRouteType.AUDIO_ROUTE_SPEAK);
        if (LayoutUtil.isTablet(Utils.getApp()) && !LayoutUtil.isMatex()) {
            // 已连接外放设备
            boolean isOutPutConnected = HWAudioManager.getInstance().isBluetoothHeadSetConnected()
                || HWAudioManager.getInstance().isWireHeadSetConnected() ? true : false;
            // 平板未连接耳机时，不从扬声器切走
            if (!isOutPutConnected && isOpenSpeaker) {
                HCLog.i(TAG, " pad and no HeadSetOrBluetoothConnect not deal ");
                return;
            }
        }

        if (mInMeetingHelper == null || mInMeetingView == null) {
            return;
        }

        SDK.getDeviceMgrApi().changeAudioRouter();

        MeetingInfo info = SDK.getConfStateApi().getMeetingInfo();
        // A null meeting info counts as not audio, so proximity monitoring is neither configured
        // nor removed.
        boolean isAudioConf = (info != null && info.getMediaType() != ConfMediaType.CONF_MEDIA_VIDEO) ? true : false;
        if (isAudioConf && !SDK.getCallApi().isVideoCall()) { // 语音会议且非视频呼叫
            if (isOpenSpeaker) {
                mInMeetingView.configProximityMonitoring();
            } else {
                mInMeetingView.unRegisterProximityMonitoring();
            }
        } else {
            HCLog.i(TAG, "isAudio: false");
        }
    }

    /**
     * An active call is ended through the call helper; otherwise the conference helper decides
     * between leaving and ending the conference.
     */
    @Override
    public void onClickLeave() {
        HCLog.i(TAG, " userClick leave ");
        if (mInMeetingHelper == null) {
            HCLog.e(TAG, " onClickLeave mInMeetingHelper is null ");
            return;
        }
        if (SDK.getCallApi().isInCall()) {
            mInMeetingHelper.getCallHelper().endCall();
        } else {
            mInMeetingHelper.getConfHelper().leaveOrEndConf();
        }
    }

    @Override
    public void onClickSwitchCamera() {
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getDeviceHelper().switchCamera();
        }
    }

    /**
     * Exit, unlike leave, is routed to the helpers' exit methods; showFloatAndSwitchToContactPage
     * calls it before switching tabs.
     */
    @Override
    public void onClickExit() {
        if (mInMeetingHelper == null) {
            return;
        }
        if (SDK.getCallApi().isInCall()) {
            mInMeetingHelper.getCallHelper().exit();
        } else {
            mInMeetingHelper.getConfHelper().exit();
        }
    }

    @Override
    public void onToolbarVisibilityChanged(boolean isToolbarShow) {
        // 发送工具栏状态事件
        EventBus.getDefault().postSticky(new ToolbarState(isToolbarShow));
        // 根据工具栏状态更新页面指示与状态栏
        if (mInMeetingView != null) {
            mInMeetingView.setPageIndexVisibility(isToolbarShow ? View.GONE : View.VISIBLE);
            mInMeetingView.updateBottomTipsLayout(isToolbarShow);
            LayoutUtil.setStatusBarVisibility(mInMeetingView.getActivity(), isToolbarShow);
        }
    }

    @Override
    public void onDetailBarVisibilityChanged(boolean visible) {
    }

    @Override
    public void onClickQos() {
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getCommonHelper().showQos();
        }
    }

    @Override
    public void onClickConfDetail() {
        if (mInMeetingView != null) {
            // During a call the detail button opens QoS. In a conference the toolbar is toggled
            // and the detail page opens with both passwords hidden.
            if (mInMeetingHelper != null && SDK.getCallApi().isInCall()) {
                mInMeetingHelper.getCommonHelper().showQos();
                return;
            }
            mInMeetingView.showOrHideToolbar();
            mInMeetingView.setDetailPageVisibility(View.VISIBLE);
            // 点击会议详情默认隐藏
            mInMeetingView.setChairPasswordShowOrHide(false);
            mInMeetingView.setGuestPasswordShowOrHide(false);
        }
    }

    @Override
    public void onCloseQosLayout() {
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getCommonHelper().closeQos();
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getCommonHelper().onPageScrollStateChanged(state);
        }
    }

    public void onPageSelected(int position) {
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getCommonHelper().onPageSelected(position);
        }
    }

    public void handleOrientationChanged(int orientation) {
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getDeviceHelper().orientationChanged(orientation);
        }
    }

    /**
     * Popup dialogs are hidden before the rotation check, so none stays in the old layout.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        mInMeetingView.setPopupDialogHidden();
        if (mInMeetingHelper != null) {
            mInMeetingHelper.getDeviceHelper().checkRotation();
        }
    }

    @Override
    public void onClickAccept(boolean video) {
        HCLog.i(TAG, " userClick Accept btn isVideo: " + video);
        // The statistics event starts before the helper check, so it is recorded even when the
        // accept cannot go on.
        SDK.getUtilsApi().startEvent("ut_index_common_join_conf");
        if (mInMeetingHelper == null) {
            HCLog.i(TAG, " onClickAccept mInMeetingHelper is null ");
            return;
        }
        if (SDK.getCallApi().isInCall()) {
            mInMeetingHelper.getCallHelper().acceptCall(video);
        } else {
            mInMeetingHelper.getConfHelper().acceptConf(video);
        }
    }

    @Override
    public void onClickReject() {
        HCLog.i(TAG, " onClickReject ");
        // The incoming-call state in ConfUIConfig is cleared after doReject, even when doReject
        // returned early because the helper is gone.
        doReject();
        ConfUIConfig.getInstance().clearIncomingCall();
    }

    @Override
    public void onClickBubbleTips() {
    }

    /**
     * Rejects the call when the SDK reports a call; otherwise it rejects the conference
     * invitation.
     */
    private void doReject() {
        if (mInMeetingHelper == null) {
            HCLog.e(TAG, " onClickReject mInMeetingHelper is null ");
            return;
        }

        if (SDK.getCallApi().isInCall()) {
            mInMeetingHelper.getCallHelper().rejectCall();
        } else {
            mInMeetingHelper.getConfHelper().rejectConf();
        }
    }

    /**
     * The bottom tip opens the participant list, like the participant toolbar button.
     */
    @Override
    public void onClickBottomTips() {
        if (mInMeetingView != null) {
            mInMeetingView.goRouteParticipantActivity();
        }
    }

    @Override
    public void onClickBottomButton(int buttonType) {
        HCLog.i(TAG, "howling mute.");
        if (mInMeetingHelper != null && mInMeetingView != null) {
            // 啸叫提示按钮：关闭提示并取消静音
            if (buttonType == 2) {
                mInMeetingView.setBottomTipsParams("", Constants.ConfBottomTipLevel.MIC_MUTE_LEVEL);

                // 关闭啸叫检测开关
                ConfUIConfig.getInstance().setOpenHowlingDetection(false);
                // A connected conference is unmuted through the conference helper; before
                // connection the local mic is unmuted directly.
                if (SDK.getConfStateApi().getConfIsConnected()) {
                    mInMeetingHelper.getConfHelper().muteSelf(false);
                } else {
                    mInMeetingHelper.getDeviceHelper().setLocalMicMute(false);
                }
            }
        } else {
            HCLog.i(TAG, "mInMeetingHelper is null");
        }
    }

    public void onRestart() {
        MeetingInfo info = SDK.getConfStateApi().getMeetingInfo();
        // 视频会议回到前台时，按当前页重新请求订阅
        if (mInMeetingView != null && info != null && info.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO) {
            HCLog.i(TAG,
                "in meeting view is visible, start watch request on page " + mInMeetingView.getViewPageCurrentItem());
            mInMeetingView.startMultiStreamScanRequest(mInMeetingView.getViewPageCurrentItem());
        }
    }

    public void onStart() {
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        boolean isAudio = (meetingInfo != null && meetingInfo.getMediaType() != ConfMediaType.CONF_MEDIA_VIDEO)
            ? true : false;
        // Proximity monitoring is only started for an audio conference that is not a video call
        // and is not on the speaker; a null meeting info counts as not audio.
        if (isAudio && !SDK.getCallApi().isVideoCall()
            && SDK.getDeviceMgrApi().getAudioRoute() != AudioRouteType.AUDIO_ROUTE_SPEAK) {
            mInMeetingView.configProximityMonitoring();
        }
        // Coming back to the front resets isNormalFinish and the foreground-hide flag.
        isNormalFinish = true;
        ConfUIConfig.getInstance().setForegroundHideFloatView(true);
        if (isPush && Login.getPushApi() != null) {
            // Reported once: only when the push API has not yet marked success, a start time was
            // recorded (non-zero), and this presenter has not reported. The value is the elapsed
            // time in milliseconds since the push started.
            if (!Login.getPushApi().isPushSuccess()
                && Login.getPushApi().getPushStartTime() != 0
                && !pushSuccess) {
                HCLog.i(TAG, "push success");
                Login.getPushApi().setPushSuccess(true);
                Foundation.getUTHandle().addUTActionCounter("ut_event_push",
                    null,
                    "success",
                    Long.toString(System.currentTimeMillis() - Login.getPushApi().getPushStartTime()));
                pushSuccess = true;
            }
        }
        // For anonymous joins, the stored privacy statement version is uploaded each time the
        // screen starts.
        if (ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)) {
            uploadPrivacyVersion();
        }
    }

    public void uploadPrivacyVersion() {
        // Reads "privacy_version" from the "mjet_preferences" store, defaulting to "". The upload
        // result is only logged.
        String version = PreferenceUtils.read("mjet_preferences", "privacy_version", "", Utils.getApp());
        HWMBizSdk.getPrivacyApi().uploadSignVersion(version, true, PrivacyType.MOBILE_PRIVACY_STATEMENT)
            .subscribe(s -> HCLog.e(TAG, "[uploadSignVersion] success: "),
                e -> HCLog.e(TAG, "[uploadSignVersion] failed: " + e.toString()));
    }

    @Override
    public boolean isMorePopupWindowShow() {
        return mInMeetingView != null ? mInMeetingView.isMorePopupWindowShow() : false;
    }

    @Override
    public void onClickShowOrHideChairmanPwd(boolean isShow) {
        // Showing the chairman password while the screen is shared needs a confirm dialog first.
        // Hiding it, or showing it without sharing, applies at once.
        if (isShow && SDK.getScreenShareApi().isScreenSharing()) {
            mInMeetingView.showBaseDialog(Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_show_chair_password_tip),
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_cancel_text),
                (dialog, btn, id) -> {
                    dialog.dismiss();
                }, Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str),
                (dialog, btn, id) -> {
                    mInMeetingView.setChairPasswordShowOrHide(isShow);
                    dialog.dismiss();
                });
        } else {
            mInMeetingView.setChairPasswordShowOrHide(isShow);
        }
    }

    @Override
    public void onClickShowOrHideGuestPwd(boolean isShow) {
        // Works like the chairman variant: while sharing, the guest password is revealed only
        // after confirmation, and cancelling leaves it hidden.
        if (isShow && SDK.getScreenShareApi().isScreenSharing()) {
            mInMeetingView.showBaseDialog(Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_show_chair_password_tip),
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_cancel_text),
                (dialog, btn, id) -> {
                    dialog.dismiss();
                }, Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str), (dialog, btn, id) -> {
                    mInMeetingView.setGuestPasswordShowOrHide(isShow);
                    dialog.dismiss();
                });
        } else {
            mInMeetingView.setGuestPasswordShowOrHide(isShow);
        }
    }

    @Override
    public void onClickBottomChatTips() {
        if (mInMeetingView != null) {
            // Like onClickChat, it marks the finish as not normal before opening the chat page.
            isNormalFinish = false;
            mInMeetingView.goRouteConfMsgActivity();
        }
    }

    /**
     * Lets callers outside the presenter override the flag that onDestroy turns into the
     * foreground-hide setting.
     */
    public void setIsNormalFinish(boolean isNormalFinish) {
        this.isNormalFinish = isNormalFinish;
    }

    public void showFloatAndSwitchToContactPage() {
        // The meeting screen exits first, then a non-sticky event asks the home page to switch to
        // the contact tab.
        onClickExit();
        EventBus.getDefault().post(new HomePageTabSwitchState(HomePageTabSwitchState.TabName.CONTACT));
    }
}
