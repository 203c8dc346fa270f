/*
 * Carries no data; subscribers react only to its type being posted.
 */
package com.huawei.hwmconf.presentation.eventbus;

// Posted when the conference is left or ended from the car screen.
public class HiCarLeaveOrEndConfState {
    public HiCarLeaveOrEndConfState() {
    }
}
