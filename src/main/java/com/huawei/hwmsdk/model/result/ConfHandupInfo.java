/*
 * Summarizes raised hands in a conference: a total count, separate counts for audience and
 * attendees, and the name and user ID of a person who raised a hand. Each count is stored as
 * given. The class never adds the audience and attendee counts to form the total, so the three can
 * disagree if they are set inconsistently.
 */
package com.huawei.hwmsdk.model.result;

public class ConfHandupInfo {

    private int handupCount;

    private int audienceHandupCount;

    private int attendeeHandsupCount;

    private String handupName;

    /**
     * An int user ID set by setHandsupUserId. It is 0 when never set.
     */
    private int handsupUserId;

    /**
     * 举手人数
     */
    public int getHandupCount() {
        return handupCount;
    }

    public ConfHandupInfo setHandupCount(int handupCount) {
        this.handupCount = handupCount;
        return this;
    }

    /**
     * 观众举手的人数
     */
    public int getAudienceHandupCount() {
        return audienceHandupCount;
    }

    public ConfHandupInfo setAudienceHandupCount(int audienceHandupCount) {
        this.audienceHandupCount = audienceHandupCount;
        return this;
    }
    /**
     * 与会者的举手人数
     */
    public int getAttendeeHandsupCount() {
        return attendeeHandsupCount;
    }

    public ConfHandupInfo setAttendeeHandsupCount(int attendeeHandsupCount) {
        this.attendeeHandsupCount = attendeeHandsupCount;
        return this;
    }

    /**
     * hand name
     */
    public String getHandupName() {
        return handupName;
    }

    public ConfHandupInfo setHandupName(String handupName) {
        this.handupName = handupName;
        return this;
    }

    public int getHandsupUserId() {
        return handsupUserId;
    }

    public ConfHandupInfo setHandsupUserId(int handsupUserId) {
        this.handsupUserId = handsupUserId;
        return this;
    }
}
