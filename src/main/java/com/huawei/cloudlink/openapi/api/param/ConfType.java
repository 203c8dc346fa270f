package com.huawei.cloudlink.openapi.api.param;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * 会议类型
 */
@OpenSdkClass(name = "ConfType")
public enum ConfType {
    /**
     * 语音会议
     */
    CONF_AUDIO,
    /**
     * 视频会议
     */
    CONF_VIDEO,
    /**
     * 视频会议带数据
     */
    CONF_VIDEO_AND_DATA
}
