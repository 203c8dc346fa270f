/*
 * Both checks forward to the attendee-adding handler held by ConfUI only when it is an
 * AddOtherServerAttendeesHandle. With any other handler, or none, they do nothing.
 */
package com.huawei.hwmconf.presentation.util;

import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.dependency.AddOtherServerAttendeesHandle;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;

/**
 * @Description: 检测非法参会人
 */
public class ParticipantCheck {
    /**
     * 检测非法参会人
     */
    public static void checkInvalidParticipant() {
        if (ConfUI.getAddAttendees() instanceof AddOtherServerAttendeesHandle) {
            ((AddOtherServerAttendeesHandle) ConfUI.getAddAttendees()).checkAttendees();
        }
    }

    /**
     * 删除与会者时，检测非法参会人
     *
     * @param deleteAttendeeModel 被删除的与会者
     */
    public static void checkRemove(AttendeeModel deleteAttendeeModel) {
        if (ConfUI.getAddAttendees() instanceof AddOtherServerAttendeesHandle) {
            ((AddOtherServerAttendeesHandle) ConfUI.getAddAttendees()).checkRemoveAttendees(deleteAttendeeModel);
        }
    }
}
