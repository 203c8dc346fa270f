/*
 * Holds one static list that every caller shares until it is replaced.
 */
package com.huawei.hwmconf.presentation.view;

import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;

import java.util.ArrayList;
import java.util.List;

// The attendees already chosen while the add-attendee screens are open.
public class AddAttendeeData {
    private static List<AttendeeModel> attendeeModels = new ArrayList<>();

    private AddAttendeeData() {
    }

    public static List<AttendeeModel> getAttendeeModels() {
        // Returns the stored list itself, so a change any caller makes to it is seen by all.
        return attendeeModels;
    }

    public static void setAttendeeModels(List<AttendeeModel> models) {
        // Null becomes a new empty list, so getAttendeeModels never returns null.
        attendeeModels = models == null ? new ArrayList<>() : models;
    }
}
