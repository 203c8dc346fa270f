/*
 * Single-method hook that supplies the foreground-service Message displayed while the screen is
 * being shared.
 */
package com.huawei.hwmconf.sdk.dependency;

import com.huawei.hwmfoundation.foregroundservice.entity.Message;

/**
 * Gives the notification that the screen-share foreground service shows.
 */
public interface IScreenShareNotificationHandle {
    Message configNotification();
}
