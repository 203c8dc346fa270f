/*
 * Event object telling whether the home page's conference tab is the current one; the value is
 * fixed once constructed.
 */
package com.huawei.hwmconf.presentation.eventbus;

public class HomePageTabState {

    private boolean isConfTab;

    public boolean isConfTab() {
        return this.isConfTab;
    }

    public HomePageTabState(boolean isConfTab) {
        this.isConfTab = isConfTab;
    }
}
