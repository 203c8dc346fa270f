/*
 * Relays start and stop events of whatever lifecycle this observer is registered on to the SDK
 * login API, then posts an ApplicationState on the default EventBus. Every SDK call is guarded by
 * SdkPreInit reporting that it is initialised. The EventBus post runs in every case, so
 * subscribers get the state even before SDK init.
 */
package com.huawei.cloudlink;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmfoundation.eventbus.ApplicationState;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.SdkPreInit;

import org.greenrobot.eventbus.EventBus;

public class ApplicationObserver implements LifecycleObserver {
    private static final String TAG = ApplicationObserver.class.getSimpleName();

    public ApplicationObserver() {
        HCLog.v(TAG, "invoke ApplicationObserver constructor");
    }

    /**
     * Runs on ON_STOP. Once the SDK is initialised the background switch always runs, unlike the
     * foreground path, which has further checks.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    void onBackground() {
        HCLog.d(TAG, "onBackground!");
        //sdk init before switchTobackground
        if (SdkPreInit.getInstance().isInit()) {
            SDK.getLoginApi().switchToBackground();
        } else {
            HCLog.w(TAG, " onBackground sdk is not init ");
        }
        EventBus.getDefault().post(new ApplicationState(ApplicationState.State.BACKGROUND));
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    void onForeground() {
        HCLog.d(TAG, "onForeground!");

        //sdk init before switchToForeground
        if (SdkPreInit.getInstance().isInit()) {
            //未入会的匿名入会不调用切前台接口,否则会话会断掉
            if (ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)) {
                HCLog.d(TAG, " onForeground do nothing ");
            } else {
                // The foreground switch is issued only when neither a call nor a conference is
                // active. If either is true, the SDK is left unchanged.
                boolean isCalling = SDK.getCallApi().isInCall();
                boolean isInConf = SDK.getConfMgrApi().isInConf();
                //不在会议或会话中的时候透传状态
                if (isCalling || isInConf) {
                    HCLog.d(TAG, " onForeground not in call or in conf do nothing ");
                } else {
                    SDK.getLoginApi().switchToForeground();
                }
            }
        } else {
            HCLog.w(TAG, " onForeground sdk is not init ");
        }

        // Posted after the SDK branch whatever its outcome, so subscribers see FOREGROUND even
        // when no switch was made.
        EventBus.getDefault().post(new ApplicationState(ApplicationState.State.FOREGROUND));
    }
}
