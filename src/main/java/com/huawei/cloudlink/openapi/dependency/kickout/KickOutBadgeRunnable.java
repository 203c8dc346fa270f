/*
 * Resets the launcher badge count to zero and then calls the handler's doAfterKickOut with the
 * saved kick-out state.
 */
package com.huawei.cloudlink.openapi.dependency.kickout;

import android.app.Activity;
import android.content.Context;

import com.huawei.hwmbiz.eventbus.KickOutState;
import com.huawei.hwmfoundation.utils.HuaweiBadgeUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;

class KickOutBadgeRunnable implements Runnable {
    private final KickOutSilentHandle handle;

    private final KickOutState state;

    KickOutBadgeRunnable(KickOutSilentHandle handle, KickOutState state) {
        this.handle = handle;
        this.state = state;
    }

    @Override
    public void run() {
        Activity curActivity = HCActivityManager.getInstance().getCurActivity();
        // With no current activity there is no context, so neither the badge reset nor the
        // doAfterKickOut call happens.
        if (curActivity != null) {
            Context context = curActivity.getApplicationContext();
            // Passes a count of 0 and the class name of the package's launch activity.
            HuaweiBadgeUtil.updateBadgeNum(context, 0,
                    context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                            .getComponent()
                            .getClassName());
            handle.doAfterKickOut(state);
        }
    }
}
