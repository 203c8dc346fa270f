/*
 * Describes one menu entry entirely by Android resource ids: an id, an icon and three labels.
 */
package com.huawei.hwmconf.presentation.dependency.menu;

// A menu item of the meeting toolbar, the "more" list, the settings or the participant list.
public interface IConfMenu {
    int getId();

    int getImage();

    int getTextRes();

    int getCheckedText();

    int getUnCheckedText();
}
