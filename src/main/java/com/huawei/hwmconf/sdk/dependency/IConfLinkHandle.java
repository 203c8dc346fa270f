/*
 * Single-method hook that an app implements to turn meeting details into an invitation link
 * string.
 */
package com.huawei.hwmconf.sdk.dependency;

import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;

/**
 * Builds the link that invites guests into a meeting.
 */
public interface IConfLinkHandle {
    String buildConfLink(ConfInfo confInfo);
}
