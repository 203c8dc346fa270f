/*
 * Menu entry that groups child menu entries under one title, so menus can nest. Its single title
 * resource serves as the text, the checked text and the unchecked text, and it returns 0 for the
 * image.
 */
package com.huawei.hwmconf.presentation.dependency.menu.v2.type;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;

import java.util.List;

public class MenuContainer implements IConfMenu {
    int id;
    int titleRes;

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    /**
     * The list passed in is stored by reference, so later changes to that list show up in the
     * container.
     */
    List<IConfMenu> childMenus;

    public MenuContainer(int id, int titleRes, List<IConfMenu> childMenus) {
        this.id = id;
        this.titleRes = titleRes;
        this.childMenus = childMenus;
    }

    public List<IConfMenu> getChildMenus() {
        return childMenus;
    }

    public void setChildMenus(List<IConfMenu> childMenus) {
        this.childMenus = childMenus;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getTextRes() {
        return titleRes;
    }

    @Override
    public int getUnCheckedText() {
        return titleRes;
    }

    @Override
    public int getCheckedText() {
        return titleRes;
    }

    /**
     * Returns 0 for the image, as every menu type in this package does.
     */
    @Override
    public int getImage() {
        return 0;
    }
}
