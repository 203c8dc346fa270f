/*
 * Adds attendee-based queries, so one menu object can answer differently for each attendee it is
 * asked about.
 */
package com.huawei.hwmconf.presentation.dependency.menu;

import com.huawei.hwmsdk.model.result.AttendeeInfo;

// A menu item whose visibility, checked state and action depend on an attendee.
public interface IConfMenuWithState extends IConfMenu {
    boolean isVisible(AttendeeInfo attendeeInfo);

    boolean isChecked(AttendeeInfo attendeeInfo);

    String getItemType(AttendeeInfo attendeeInfo);
}
