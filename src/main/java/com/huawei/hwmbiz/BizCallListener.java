/*
 * When the engine reports a call end, posts a sticky CallState(false) on the default EventBus; the
 * end details are not used.
 */
package com.huawei.hwmbiz;

import com.huawei.hwmbiz.eventbus.CallState;
import com.huawei.hwmsdk.callback.simple.ConfCallNotifyCallback;
import com.huawei.hwmsdk.model.result.CallEndInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Business side of the engine's call notifications: an ended call leaves the call state.
 */
public class BizCallListener extends ConfCallNotifyCallback {
    @Override
    public void onEndCallNotify(CallEndInfo callEndInfo) {
        // Sticky, so a subscriber that registers later still receives the latest state.
        EventBus.getDefault().postSticky(new CallState(false));
    }
}
