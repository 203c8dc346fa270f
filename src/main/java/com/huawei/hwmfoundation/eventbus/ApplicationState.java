/*
 * Event object holding one State, fixed at construction, for switches between foreground and
 * background.
 */
package com.huawei.hwmfoundation.eventbus;

/**
 * 应用前后台切换事件
 */
public class ApplicationState {
    public enum State {
        FOREGROUND,
        BACKGROUND
    }

    private State state;

    public ApplicationState(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }
}
