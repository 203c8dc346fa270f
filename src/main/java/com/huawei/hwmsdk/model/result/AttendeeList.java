/*
 * Bundles an attendee count with a list of AttendeeInfo. Each setter returns this for chaining.
 */
package com.huawei.hwmsdk.model.result;

import java.util.List;

public class AttendeeList {

    /**
     * Set separately and never derived from attendeeInfos, so the caller must keep it equal to the
     * list size; the list may be null while this is nonzero.
     */
    private int attendeeSize;

    private List<AttendeeInfo> attendeeInfos;

    public int getAttendeeSize() {
        return attendeeSize;
    }

    public AttendeeList setAttendeeSize(int attendeeSize) {
        this.attendeeSize = attendeeSize;
        return this;
    }

    public List<AttendeeInfo> getAttendeeInfos() {
        return attendeeInfos;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list appear through
     * getAttendeeInfos.
     */
    public AttendeeList setAttendeeInfos(List<AttendeeInfo> attendeeInfos) {
        this.attendeeInfos = attendeeInfos;
        return this;
    }

}
