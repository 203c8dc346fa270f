/*
 * Menu entry that shows a title plus a second text resource, which callers read through
 * getRightTextRes. All three values are set only by the constructor.
 */
package com.huawei.hwmconf.presentation.dependency.menu.v2.type;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;

public class TextMenu implements IConfMenu {
    int id;
    int titleRes;

    public int getRightTextRes() {
        return rightTextRes;
    }

    /**
     * Declared after its getter. It has no setter, so the constructor argument is its only value.
     */
    int rightTextRes;

    public TextMenu(int id, int titleRes, int rightTextRes) {
        this.id = id;
        this.titleRes = titleRes;
        this.rightTextRes = rightTextRes;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getTextRes() {
        return titleRes;
    }

    /**
     * Returns 0 for checked and unchecked text, as RouterMenu does.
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
