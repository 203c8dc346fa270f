/*
 * Immutable event naming a target tab. CONTACT is the only value, so a new target tab needs a new
 * TabName constant.
 */
package com.huawei.hwmconf.presentation.eventbus;

// Asks the home page to switch to one of its tabs.
public class HomePageTabSwitchState {
    public enum TabName {
        CONTACT
    }

    private TabName tabName;

    public HomePageTabSwitchState(TabName tabName) {
        this.tabName = tabName;
    }

    public TabName getTabName() {
        return tabName;
    }
}
