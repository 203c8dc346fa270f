/*
 * Pairs a speaker count with a list of ConfSpeaker entries, set through chaining setters.
 */
package com.huawei.hwmsdk.model.result;

import java.util.List;

public class SpeakerList {
    /**
     * 发言人数
     */
    private int speakerSize;

    /**
     * 发言人数组列表
     */
    private List<ConfSpeaker> speakers;

    public int getSpeakerSize() {
        return speakerSize;
    }

    public SpeakerList setSpeakerSize(int speakerSize) {
        this.speakerSize = speakerSize;
        return this;
    }

    public List<ConfSpeaker> getSpeakers() {
        return speakers;
    }

    /**
     * The setter keeps the given list reference, and speakerSize is not updated from it.
     */
    public SpeakerList setSpeakers(List<ConfSpeaker> speakers) {
        this.speakers = speakers;
        return this;
    }
}
