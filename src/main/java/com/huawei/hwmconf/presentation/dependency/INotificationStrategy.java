/*
 * Returns the icon as an int resource id.
 */
package com.huawei.hwmconf.presentation.dependency;

// The small icon of the meeting notifications.
public interface INotificationStrategy {
    int resSmallIcon();
}
