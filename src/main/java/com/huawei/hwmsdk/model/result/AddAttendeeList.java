/*
 * Bundles an attendee count with a list of AttendeeBaseInfo. Each setter returns this for
 * chaining.
 */
package com.huawei.hwmsdk.model.result;

import java.util.List;

public class AddAttendeeList {
    /**
     * Set on its own and never computed from attendees, so keeping it equal to the list size is up
     * to the caller; the list may also be null while this is nonzero.
     */
    private int attendeeSize;

    private List<AttendeeBaseInfo> attendees;

    public int getAttendeeSize() {
        return attendeeSize;
    }

    public AddAttendeeList setAttendeeSize(int attendeeSize) {
        this.attendeeSize = attendeeSize;
        return this;
    }

    public List<AttendeeBaseInfo> getAttendees() {
        return attendees;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through
     * getAttendees.
     */
    public AddAttendeeList setAttendees(List<AttendeeBaseInfo> attendees) {
        this.attendees = attendees;
        return this;
    }

}
