/*
 * Passes true for isDaemon, so the timer thread never keeps the process alive on its own.
 */
package com.huawei.imsdk.concurrent;

import java.util.Timer;

/**
 * A named timer thread.
 */
public class TimerUtil extends Timer {
    public TimerUtil(String name) {
        super(name, true);
    }
}
