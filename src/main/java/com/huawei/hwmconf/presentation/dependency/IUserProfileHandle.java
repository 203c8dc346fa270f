/*
 * Gets the attendee as an AttendeeInfo and returns nothing.
 */
package com.huawei.hwmconf.presentation.dependency;

import com.huawei.hwmsdk.model.result.AttendeeInfo;

// Opens an attendee's profile.
public interface IUserProfileHandle {
    void goRouteUserProfile(AttendeeInfo attendee);
}
