/*
 * Plain holder for one menu icon: id, drawable, click listener and an optional tag. Only the tag
 * can change after construction, since it is the only field with a setter.
 */
package com.huawei.hwmcommonui.ui.popup.navigation;

import android.view.View;

/**
 * Describes one menu icon; menuId becomes the view id and is passed back to the listener on click.
 */
public class NavigationMenu {

    private int menuId;

    private int iconResId;

    private Object tag;

    private MenuClickListener clickListener;

    public NavigationMenu(int menuId, int iconResId, MenuClickListener clickListener) {
        this.menuId = menuId;
        this.iconResId = iconResId;
        this.clickListener = clickListener;
    }

    public int getMenuId() {
        return menuId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public MenuClickListener getClickListener() {
        return clickListener;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * The tag is copied onto the menu view when setMenuList runs, so later changes do not reach
     * views already built.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Receives the tapped view together with its menuId, so one listener can serve several menus.
     */
    public interface MenuClickListener {
        void onClick(View menuView, int menuId);
    }
}
