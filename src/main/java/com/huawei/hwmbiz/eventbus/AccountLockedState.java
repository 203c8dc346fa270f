/*
 * Carries one lock flag, set in the constructor and only read afterwards.
 */
package com.huawei.hwmbiz.eventbus;

public class AccountLockedState {
    private boolean locked;

    public AccountLockedState(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }
}
