/*
 * Holds two separate int counts, one for audio attendees and one for video attendees. Both are 0
 * until set, and the setters return this for chaining.
 */
package com.huawei.hwmsdk.model.result;

public class AttendeeSizeInfo {
    private int audioAttendeeSize;

    private int videoAttendeeSize;

    public int getAudioAttendeeSize() {
        return audioAttendeeSize;
    }

    /**
     * Stored as given; no check keeps the count non-negative or relates it to the video count.
     */
    public AttendeeSizeInfo setAudioAttendeeSize(int audioAttendeeSize) {
        this.audioAttendeeSize = audioAttendeeSize;
        return this;
    }

    public int getVideoAttendeeSize() {
        return videoAttendeeSize;
    }

    public AttendeeSizeInfo setVideoAttendeeSize(int videoAttendeeSize) {
        this.videoAttendeeSize = videoAttendeeSize;
        return this;
    }

}
