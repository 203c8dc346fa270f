/*
 * A one-flag event payload fixed at construction: true when the toolbar is now visible, false when
 * hidden.
 */
package com.huawei.hwmconf.presentation.eventbus;

// Posted (sticky) when the meeting toolbar is shown or hidden.
public class ToolbarState {
    private boolean isShow;

    public ToolbarState(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }
}
