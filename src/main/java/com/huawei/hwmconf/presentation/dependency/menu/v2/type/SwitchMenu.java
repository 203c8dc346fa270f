/*
 * Menu entry with an on/off state fixed at construction. There is no setter, so changing the state
 * needs a new instance.
 */
package com.huawei.hwmconf.presentation.dependency.menu.v2.type;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;

public class SwitchMenu implements IConfMenu {
    int id;
    int titleRes;
    boolean isChecked;

    public SwitchMenu(int id, int titleRes, boolean isChecked) {
        this.id = id;
        this.titleRes = titleRes;
        this.isChecked = isChecked;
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
     * Checked and unchecked text both return the same title, so the label does not change with the
     * state. Only isChecked tells the two states apart.
     */
    @Override
    public int getUnCheckedText() {
        return titleRes;
    }

    @Override
    public int getCheckedText() {
        return titleRes;
    }

    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public int getImage() {
        return 0;
    }
}
