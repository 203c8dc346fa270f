package com.huawei.hwmmediapicker.mediapicker.ui;

/**
 * Lets the pager ask the current page whether it may take a horizontal swipe.
 */
public interface SwitchPager {

    /**
     * 截止左边回调 用于是否拦截touch事件
     * @return 左边
     */
    boolean leftEdge();

    /**
     * 截止右边回调 用于是否拦截touch事件
     * @return 右边
     */
    boolean rightEdge();

    /**
     * 不放大回调 用于是否拦截touch事件
     * @return 是否未放大
     */
    boolean notZoom();
}
