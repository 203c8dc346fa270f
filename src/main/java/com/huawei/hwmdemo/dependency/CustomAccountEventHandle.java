/*
 * Reacts to account events raised by the SDK by showing toasts, and for some events it returns the
 * user to DemoActivity. A wrong account or password shows a toast and then goes straight to
 * DemoActivity. Token-invalid and account-locked events only show a toast. Being kicked out runs
 * handleKickOut, which first leaves any current conference. dealLogout then logs out, and
 * doAfterKickOut sends the user to DemoActivity whether the logout succeeded or failed.
 */
package com.huawei.hwmdemo.dependency;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.cloudlink.openapi.dependency.account.IAccountEventHandle;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.eventbus.AccountLockedState;
import com.huawei.hwmbiz.eventbus.AccountOrPasswordErrorState;
import com.huawei.hwmbiz.eventbus.KickOutState;
import com.huawei.hwmbiz.eventbus.TokenInvalidState;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmdemo.R;
import com.huawei.hwmdemo.utils.DemoUtil;
import com.huawei.hwmdemo.view.DemoActivity;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;

public class CustomAccountEventHandle implements IAccountEventHandle {
    private static final String TAG = CustomAccountEventHandle.class.getSimpleName();

    public CustomAccountEventHandle() {

    }

    @Override
    public void onAccountOrPasswordError(AccountOrPasswordErrorState eventInfo) {
        HCLog.i(TAG, "onAccountOrPasswordError");
        // Strings come from the SDK's resource context, so they resolve even when no activity is
        // in front.
        Context context = Utils.getResContext();
        String tips = context.getString(R.string.hwmconf_token_expired);
        DemoUtil.showToast(context.getString(R.string.hwmconf_token_expired) + "事件：onAccountOrPasswordError");
        // The foreground activity is the launch point; when there is none, no navigation happens.
        Activity activity = HCActivityManager.getInstance().getCurActivity();
        if (activity != null) {
            // FLAG_ACTIVITY_CLEAR_TOP finishes every activity above an existing DemoActivity in
            // the task, so Back does not return to the screens the user was on.
            Intent intent = new Intent(activity, DemoActivity.class);
            //清除栈内旧的实例
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onTokenInvalid(TokenInvalidState eventInfo) {
        HCLog.i(TAG, "onTokenInvalid");
        Context context = Utils.getResContext();
        String tips = context.getString(R.string.hwmconf_token_expired);
        DemoUtil.showToast(tips + "事件：onTokenInvalid");
    }

    @Override
    public void onAccountLocked(AccountLockedState eventInfo) {
        HCLog.i(TAG, "onAccountLocked");
        Context context = Utils.getResContext();
        String tips = context.getString(R.string.hwmconf_login_err_account_locked);
        DemoUtil.showToast(tips+ "事件：onAccountLocked");
    }

    @Override
    public void onKickedOut(KickOutState eventInfo) {
        DemoUtil.showToast("你的账号在其他地方登陆了");
        handleKickOut(eventInfo);
    }
    /**
     * Both branches end in dealLogout; only the in-conference branch first issues leaveConf.
     */
    private void handleKickOut(KickOutState eventInfo) {
        HCLog.i(TAG, " leaveConf ");
        if (SDK.getConfMgrApi().isInConf()) { // 在会中
            // leaveConf is asynchronous, and dealLogout is called right after the request is
            // issued rather than from these callbacks, so the leave result only drives a toast.
            HWMSdk.getOpenApi(HWMBizSdk.getApplication()).leaveConf(new HwmCallback<Integer>() {
                @Override
                public void onSuccess(Integer result) {
                    Toast.makeText(HWMBizSdk.getApplication(), "已成功离开会议", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailed(int error, String description) {
                    Toast.makeText(HWMBizSdk.getApplication(), "离开会议失败： " + error + " " + description,
                            Toast.LENGTH_SHORT).show();
                }
            });
            dealLogout(eventInfo);
        } else {
           dealLogout(eventInfo);
        }
    }

    private void dealLogout(KickOutState eventInfo) {
        // Both outcomes call doAfterKickOut, so a failed logout still takes the user back to
        // DemoActivity.
        HWMSdk.getOpenApi(HWMBizSdk.getApplication()).logout(new HwmCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                doAfterKickOut();
            }

            @Override
            public void onFailed(int error, String description) {
                doAfterKickOut();
            }
        });
    }

    private void doAfterKickOut() {
        // Same navigation as onAccountOrPasswordError; when there is no current activity, it is
        // skipped.
        Activity activity = HCActivityManager.getInstance().getCurActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, DemoActivity.class);
            //清除栈内旧的实例
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }
}
