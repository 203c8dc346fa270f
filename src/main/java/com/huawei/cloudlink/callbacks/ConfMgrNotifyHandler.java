/*
 * Forwards two SDK callbacks to host handlers, fetched from static configs at the moment each
 * event arrives. Each path checks that the config and its handler exist and otherwise drops the
 * event silently, so events arriving before a handler is registered are lost, not queued.
 */
package com.huawei.cloudlink.callbacks;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmconf.sdk.dependency.ConfEndedReason;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfBaseInfo;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.huawei.hwmsdk.model.result.ConfListInfo;

/**
 * Passes the SDK's conference-ended notify on to the host's notify handler as a ConfEndedReason,
 * and the conference list's changes on to the host's business notification handler.
 */
public class ConfMgrNotifyHandler extends ConfMgrNotifyCallback {
    private static final String TAG = "ConfMgrNotifyHandler";

    @Override
    public void onConfEndedNotify(SDKERR sdkerr, String desc, ConfEndInfo confEndInfo) {
        HCLog.i(TAG, " onConfEndedNotify " + sdkerr);
        // The reason is built from sdkerr alone, and the error was already logged above whether or
        // not a handler is present.
        if (HWMSdk.getSdkConfig() != null && HWMSdk.getSdkConfig().getNotifyHandler() != null) {
            HWMSdk.getSdkConfig().getNotifyHandler().onConfEnded(ConfEndedReason.buildReason(sdkerr));
        }
    }

    @Override
    public void onConfListInfoChanged(ConfListInfo confListInfo) {
        // This guard reads HWMBizSdk's configuration, not HWMSdk's, so the two events can reach
        // handlers registered in different places.
        if (HWMBizSdk.getBizSdkConfig() != null && HWMBizSdk.getBizSdkConfig().getBizNotificationHandler() != null) {
            HWMBizSdk.getBizSdkConfig().getBizNotificationHandler()
                    .onConfListChanged(ConfBaseInfo.transformFrom(confListInfo.getConfListItem()));
        }
    }
}
