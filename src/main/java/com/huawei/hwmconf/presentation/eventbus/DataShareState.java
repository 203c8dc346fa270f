/*
 * Event object carrying one of three share phases; the state is set once in the constructor and
 * never changed.
 */
package com.huawei.hwmconf.presentation.eventbus;

// Posted when a data share starts, is being received or stops.
public class DataShareState {
    public enum State {
        START,
        RECV,
        STOP
    }

    private State state;

    public DataShareState(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }
}
