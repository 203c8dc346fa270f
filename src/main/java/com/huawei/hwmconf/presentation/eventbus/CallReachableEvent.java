/*
 * Event object carrying whether a call is reachable. The flag is set at construction and can be
 * changed later through the setter.
 */
package com.huawei.hwmconf.presentation.eventbus;

public class CallReachableEvent {
    private boolean isReachable;

    public CallReachableEvent(boolean isReachable) {
        this.isReachable = isReachable;
    }

    public boolean isReachable() {
        return isReachable;
    }

    public void setReachable(boolean reachable) {
        isReachable = reachable;
    }
}
