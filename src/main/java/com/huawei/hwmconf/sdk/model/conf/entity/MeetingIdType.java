/*
 * Three kinds of meeting id, each with a fixed description string that getDescription returns.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

/**
 * Kind of the id a meeting room is booked with.
 */
public enum MeetingIdType {
    RANDOM_MEETING_ID("随机会议ID"),
    PERSONAL_MEETING_ID("个人会议ID"),
    CLOUD_MEETING_ROOM_ID("云会议室ID");

    private final String description;

    MeetingIdType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
