/*
 * Event that carries a screen broadcast action in a public, mutable field.
 */
package com.huawei.hwmfoundation.eventbus;

/**
 * 屏幕亮灭事件，action为系统广播的action
 */
public class ScreenState {
    public String action;

    public ScreenState(String action) {
        this.action = action;
    }
}
