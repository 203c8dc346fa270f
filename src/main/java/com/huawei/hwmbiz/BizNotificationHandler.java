/*
 * Callbacks for business-layer changes, exposed under the name given to OpenSdkClass. BizSdkConfig
 * carries one instance.
 */
package com.huawei.hwmbiz;

import com.huawei.hwmconf.sdk.model.conf.entity.ConfBaseInfo;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.List;

/**
 * 业务通知：会议列表、主持人、与会者列表、录制与短信权限的变化
 */
@OpenSdkClass(name = "BizNotificationHandler")
public interface BizNotificationHandler {
    void onConfListChanged(List<ConfBaseInfo> confBaseInfoList);

    void onIsSelfChairManChanged(boolean isChairman);

    void onAttendeeListChanged(List<AttendeeInfo> attendeeInfoList);

    void onRecordPermissionChanged(boolean hasPermission);

    void onBookConfSmsPermissionChanged(boolean hasPermission);

    /**
     * State and type are plain ints whose values this interface does not define.
     */
    void onAIConfRecordStateChanged(int state);

    void onRecordTypeChanged(int type);
}
