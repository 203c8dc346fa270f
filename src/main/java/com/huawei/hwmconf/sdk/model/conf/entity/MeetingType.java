/*
 * Audio or video meeting, mapped to a fixed int id through getId (0 for audio, 1 for video), with
 * a readable description of each.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

/**
 * Media type of a meeting; the id is the engine's media type value.
 */
public enum MeetingType {
    CONF_AUDIO(0, "audio meeting"),
    CONF_VIDEO(1, "video meeting");

    private final int id;
    private final String description;

    MeetingType(int id, String description) {
        this.id = id;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
