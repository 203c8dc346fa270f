/*
 * A one-flag event payload set in the constructor; true means the self audience member is now a
 * speaker.
 */
package com.huawei.hwmconf.presentation.eventbus;

// Posted when the self audience's speaking state changes.
public class SpeakerState {
    private boolean isSpeakerAudience;

    public SpeakerState(boolean isSpeakerAudience) {
        this.isSpeakerAudience = isSpeakerAudience;
    }

    public boolean isSpeakerAudience() {
        return isSpeakerAudience;
    }
}
