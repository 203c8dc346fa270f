/*
 * Immutable event holding one flag fixed at construction: true for a start, false for an end.
 */
package com.huawei.hwmconf.presentation.eventbus;

// Posted when an incoming call or conference starts or ends.
public class IncomingState {
    private boolean isIncoming;

    public IncomingState(boolean isIncoming) {
        this.isIncoming = isIncoming;
    }

    public boolean isIncoming() {
        return isIncoming;
    }
}
