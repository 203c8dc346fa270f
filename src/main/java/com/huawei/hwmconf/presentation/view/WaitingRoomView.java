/*
 * Lets the presenter load a page into the waiting room and switch that page and the half-time page
 * on or off.
 */
package com.huawei.hwmconf.presentation.view;

// What the waiting room presenter shows on its screen.
public interface WaitingRoomView {
    void loadWaitingRoomPage(String url);

    void setHalfTimePageVisibility(int visibility);

    void setWaitingRoomPageVisibility(int visibility);
}
