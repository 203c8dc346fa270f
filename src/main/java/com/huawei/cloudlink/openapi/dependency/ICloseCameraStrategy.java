/*
 * A single boolean hook whose return value decides the camera behaviour when the conference moves
 * to the background.
 */
package com.huawei.cloudlink.openapi.dependency;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * 会议转到后台时是否关闭摄像头
 */
@OpenSdkClass(name = "ICloseCameraStrategy")
public interface ICloseCameraStrategy {
    boolean isCloseCameraWhenConfEnterBackground();
}
