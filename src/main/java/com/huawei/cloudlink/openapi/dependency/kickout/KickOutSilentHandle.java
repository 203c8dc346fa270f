/*
 * Reacts to a kick-out by leaving any active conference, logging out, and then running the
 * subclass hook doAfterKickOut. onKickedOut leads to handleKickOut. When a conference is active,
 * handleKickOut sends the leave request, posts the float-window and toast cleanup to the global
 * conference handler, and calls dealLogout without waiting for the leave callback. Otherwise it
 * goes straight to dealLogout. Whether logout succeeds or fails, it posts a KickOutBadgeRunnable,
 * which clears the badge before calling the hook.
 */
package com.huawei.cloudlink.openapi.dependency.kickout;

import android.view.Gravity;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.eventbus.KickOutState;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.LeaveConfMode;
import com.huawei.hwmsdk.enums.SDKERR;

/**
 * SDK异地登录回调：静默离会并登出，提供一个抽象方法供使用者实现
 *
 */
@OpenSdkClass(name = "KickOutSilentHandle")
public abstract class KickOutSilentHandle implements IKickOutHandle {
    private static final String TAG = "KickOutSilentHandle";

    /**
     * Removes every float window and shows a centered exit toast for 2000 ms. It is reached only
     * through a post to the global handler in handleKickOut.
     */
    private static void clearFloatWindowsAndToast() {
        FloatWindowsManager.getInstance().removeAllFloatWindow(Utils.getApp());
        ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setmText(Utils.getResContext().getString(R.string.hwmconf_exit))
                .setmDuration(2000)
                .setmGravity(Gravity.CENTER)
                .showToast();
    }

    @Override
    public void onKickedOut(KickOutState state) {
        handleKickOut(state);
    }

    private void handleKickOut(KickOutState state) {
        HCLog.i(TAG, " leaveConf ");
        if (SDK.getConfMgrApi().isInConf()) {
            // Both outcomes of the leave request clear the conference UI resources, so a failed
            // leave still tears the UI down.
            SDK.getConfCtrlApi().leaveConfEx(LeaveConfMode.MODE_NORMAL, new SdkCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    ConfUIConfig.getInstance().clearConfUIResource();
                }

                @Override
                public void onFailed(SDKERR sdkerr) {
                    ConfUIConfig.getInstance().clearConfUIResource();
                }
            });
            // Cleanup is queued on the global handler instead of being run inline on the calling
            // thread.
            ConfMsgHandler.getInstance().getGlobalHandler()
                    .post(KickOutSilentHandle::clearFloatWindowsAndToast);
            // Logout starts as soon as the leave request is issued, not from its callback, so the
            // shown code sets no order between the leave result and the logout.
            dealLogout(state);
        } else {
            dealLogout(state);
        }
    }

    /**
     * 作为模版方法，供使用者在异地登录后对自定义sdk数据进行静默清除操作
     *
     * @param state KickOutState
     */
    public abstract void doAfterKickOut(KickOutState state);

    private void dealLogout(KickOutState state) {
        // Success and failure post the same runnable, so the subclass hook runs whatever the
        // logout result.
        HWMBizSdk.getLoginApiV2().logout(new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // 清除角标后回调使用者
                ConfMsgHandler.getInstance().getGlobalHandler()
                        .post(new KickOutBadgeRunnable(KickOutSilentHandle.this, state));
            }

            @Override
            public void onFailed(SDKERR error) {
                ConfMsgHandler.getInstance().getGlobalHandler()
                        .post(new KickOutBadgeRunnable(KickOutSilentHandle.this, state));
            }
        });
    }
}
