/*
 * Passing true to Timer lets the process exit while this timer thread still runs.
 */
package com.huawei.hwmconf.presentation.util;

import java.util.Timer;

/**
 * A named daemon timer thread of the meeting screens: schedule tasks on it, cancel and purge it.
 */
public class TimerUtil extends Timer {
    public TimerUtil(String name) {
        super(name, true);
    }
}
