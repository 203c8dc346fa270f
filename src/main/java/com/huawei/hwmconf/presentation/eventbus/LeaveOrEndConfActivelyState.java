/*
 * Carries no data; only the posting of its type signals the event.
 */
package com.huawei.hwmconf.presentation.eventbus;

// Posted when the user leaves or ends the conference himself.
public class LeaveOrEndConfActivelyState {
    public LeaveOrEndConfActivelyState() {
    }
}
