/*
 * One access point for the seven per-meeting helpers, one getter each.
 */
package com.huawei.hwmconf.presentation.interactor;

public interface InMeetingHelper {
    DataConfHelper getDataConfHelper();
    ConfHelper getConfHelper();
    CallHelper getCallHelper();
    ShareHelper getShareHelper();
    DeviceHelper getDeviceHelper();
    CommonHelper getCommonHelper();
    ChatHelper getChatHelper();
}
