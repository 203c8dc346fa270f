/*
 * Immutable event holding one int result code fixed at construction; its meaning is left to
 * subscribers.
 */
package com.huawei.hwmconf.presentation.eventbus;

// Asks the meeting screen to go to another screen for a result code.
public class GoRouteOtherActivityNotify {
    private int result;

    public GoRouteOtherActivityNotify(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
