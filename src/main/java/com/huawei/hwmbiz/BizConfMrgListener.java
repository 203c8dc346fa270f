/*
 * On any conference-ended notification, whatever the SDKERR, posts a sticky CallState(false); the
 * error code, the string and the end info are all ignored.
 */
package com.huawei.hwmbiz;

import com.huawei.hwmbiz.eventbus.CallState;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.ConfEndInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Business side of the engine's conference-manager notifications: an ended conference leaves the call state.
 */
public class BizConfMrgListener extends ConfMgrNotifyCallback {
    @Override
    public void onConfEndedNotify(SDKERR sdkerr, String s, ConfEndInfo confEndInfo) {
        // The same sticky post as BizCallListener, so both end paths leave subscribers with one
        // state.
        EventBus.getDefault().postSticky(new CallState(false));
    }
}
