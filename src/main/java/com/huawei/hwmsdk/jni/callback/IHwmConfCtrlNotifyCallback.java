/*
 * Declares callbacks for conference control events: share invitation and answer, change of the
 * big-video user, role switch and audience size. The share answer pairs an int reason with an
 * SDKERR.
 */
package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;
import com.huawei.hwmsdk.model.result.SwitchRoleInfo;

public interface IHwmConfCtrlNotifyCallback {

    void onInviteShareNotify(boolean flag);

    void onAnswerShareNotify(int reason, SDKERR err);

    void onBigVideoUserIdChanged(int userId);

    void onSwitchRoleNotify(SwitchRoleInfo params);

    void onAudienceInfoSizeChanged(ShowAudienceSizeInfo audienceInfoSize);

}
