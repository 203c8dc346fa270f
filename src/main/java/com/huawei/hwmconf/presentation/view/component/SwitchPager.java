package com.huawei.hwmconf.presentation.view.component;

// A page of the video pager that tells whether it is zoomed and at which edge, so the pager knows
// whether a swipe moves the page or the zoomed picture.
public interface SwitchPager {
    boolean notZoom();

    boolean leftEdge();

    boolean rightEdge();
}
