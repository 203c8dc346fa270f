/*
 * Relays screen-share start and stop events from the SDK to the conference UI. A lazily created
 * singleton registers one callback with the screen share API from its constructor, so the listener
 * is added on the first getInstance call and not again. When a share starts, it posts a
 * data-change notice, stops the foreground service, and accepts any pending share invitation,
 * showing a toast if that fails. When a share stops, it clears share float windows on the global
 * handler, returns to the conference screen when still in a meeting outside the HiCar meeting
 * activity, and posts a second data-change notice.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.view.Gravity;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.hicar.HiCarInMeetingActivity;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.ForegroundServiceUtil;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.sdk.model.dataconf.entity.ScreenShareStoppedReason;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.ScreenShareNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.SetShareResult;

public class ShareObserver {
    private static final String TAG = ShareObserver.class.getSimpleName();

    /**
     * The single callback given to the SDK in init; both handlers run on whatever thread the SDK
     * uses, which is why the stop path posts its UI work to the global handler.
     */
    private ScreenShareNotifyCallback mScreenShareNotifyCallback = new ScreenShareNotifyCallback() {
        @Override
        public void onScreenShareStarted() {
            // Code 100001 is published first and with no payload, before the foreground service or
            // invitation steps run.
            ConfMsgHandler.getInstance().noticeDataChange(100001, null);
            ForegroundServiceUtil.stopForegroundService(Utils.getApp(), false);
            // An invited share that has now started is accepted
            if (SDK.getConfStateApi().getSelfIsInviteShare()) {
                HCLog.i(TAG, "onScreenShareStarted answerInviteShare isInviteShare true");
                // Passing true accepts the invitation; the result only affects logging and, on
                // failure, a toast.
                SDK.getConfCtrlApi().answerInviteShare(true, 0, new SdkCallback<SetShareResult>() {
                    @Override
                    public void onSuccess(SetShareResult setShareResult) {
                        HCLog.i(TAG, "answerInviteShare success isAccept: true");
                    }

                    @Override
                    public void onFailed(SDKERR sdkerr) {
                        HCLog.i(TAG, "answerInviteShare failed isAccept: true");
                        // The toast text is chosen in three steps: the factory message, then the
                        // generic accept-failure text if that is empty, and for
                        // SDK_CONFCTRL_TIMEOUT the timeout text replaces either one, so a timeout
                        // always shows the timeout tip.
                        String tips = ErrorMessageFactory.create(Utils.getApp(), sdkerr);
                        if (StringUtil.isEmpty(tips)) {
                            tips = Utils.getResContext().getString(R.string.hwmconf_accept_invited_share_fail_tips);
                        }
                        if (sdkerr == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                            tips = Utils.getResContext().getString(R.string.hwmconf_accept_invited_share_timeout_tips);
                        }
                        // Failure toasts are centred and stay for 5000 ms, longer than the 2000 ms
                        // network toast on the stop path.
                        ToastBuilder.getInstance().setmContextReference(Utils.getApp()).setmText(tips).setmDuration(5000)
                                .setmGravity(Gravity.CENTER).showToast();
                    }
                });
            }
        }

        @Override
        public void onScreenShareStopped(ScreenShareStoppedReason screenShareStoppedReason) {
            // Float window removal and the toast are posted to the global handler and run later,
            // while the routing and notice below run right away on the callback thread.
            ConfMsgHandler.getInstance().getGlobalHandler().post(() -> {
                FloatWindowsManager.getInstance().removeAllScreenShareFloatWindow(Utils.getApp());
                if (screenShareStoppedReason == ScreenShareStoppedReason.NETWORK_ERROR) {
                    // The toast is posted again from inside the first task, so it is queued behind
                    // the float window removal.
                    ConfMsgHandler.getInstance().getGlobalHandler()
                            .post(() -> ToastBuilder.getInstance().setmContextReference(Utils.getApp()).setmText(
                                    Utils.getResContext().getString(R.string.hwmconf_poor_network_stop_share_rejoin_conf))
                                    .setmDuration(2000).showToast());
                }
            });
            // Routing back to the conference and restarting the foreground service happen only
            // while a meeting is active and no HiCar meeting activity is in the activity stack.
            if (SDK.getConfMgrApi().isInConf() && !HCActivityManager.hiCarContain(HiCarInMeetingActivity.class.getSimpleName())) {
                ConfRouter.returnToConf();
                ForegroundServiceUtil.restartForegroundService(Utils.getApp());
            }
            // Code 100002 is sent last, after any routing, and does not wait for the posted float
            // window and toast work.
            ConfMsgHandler.getInstance().noticeDataChange(100002, null);
        }
    };

    /**
     * The constructor registers the listener, so each instance adds one callback; the holder makes
     * sure only one instance is built.
     */
    private ShareObserver() {
        init();
    }

    public static ShareObserver getInstance() {
        return ShareObserverHolder.INSTANCE;
    }

    private void init() {
        SDK.getScreenShareApi().addListener(mScreenShareNotifyCallback);
    }

    /**
     * Holder idiom: Java initialises INSTANCE the first time getInstance touches this class, and
     * class initialisation makes that creation happen once even across threads.
     */
    private static class ShareObserverHolder {
        private final static ShareObserver INSTANCE = new ShareObserver();
    }
}
