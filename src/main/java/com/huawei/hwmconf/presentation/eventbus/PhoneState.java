/*
 * Carries one int call state to event bus subscribers; the value is fixed when the event is built.
 */
package com.huawei.hwmconf.presentation.eventbus;

// Posted when the phone's call state changes (0 idle, 1 off hook, 2 ringing, 3 outgoing).
public class PhoneState {
    private int state;

    public PhoneState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
