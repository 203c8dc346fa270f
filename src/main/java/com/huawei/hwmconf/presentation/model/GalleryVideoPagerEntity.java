/*
 * Fields are set once by the constructor and have no setters.
 */
package com.huawei.hwmconf.presentation.model;

import java.util.List;

// One page of the gallery: its attendees and its page number.
public class GalleryVideoPagerEntity {
    private List<ConfAttendeeEntity> attendeeEntities;
    private int pageNum;

    public GalleryVideoPagerEntity(List<ConfAttendeeEntity> attendeeEntities, int pageNum) {
        this.attendeeEntities = attendeeEntities;
        this.pageNum = pageNum;
    }

    /**
     * Returns the list passed in, not a copy, so changes made through either reference show on
     * both sides.
     */
    public List<ConfAttendeeEntity> getAttendeeList() {
        return attendeeEntities;
    }

    public int getPagerNo() {
        return pageNum;
    }
}
