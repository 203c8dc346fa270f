/*
 * Menu entry that pairs an id and a title resource with a route string, which callers read through
 * getRoute. The route is fixed at construction because there are no setters.
 */
package com.huawei.hwmconf.presentation.dependency.menu.v2.type;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;

public class RouterMenu implements IConfMenu {
    int id;
    int titleRes;
    String route;

    public RouterMenu(int id, int titleRes, String route) {
        this.id = id;
        this.titleRes = titleRes;
        this.route = route;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getTextRes() {
        return titleRes;
    }

    public String getRoute() {
        return route;
    }

    /**
     * Unlike the switch and container types, this returns 0 for checked and unchecked text. Only
     * getTextRes yields the title.
     */
    @Override
    public int getCheckedText() {
        return 0;
    }

    @Override
    public int getImage() {
        return 0;
    }

    @Override
    public int getUnCheckedText() {
        return 0;
    }
}
