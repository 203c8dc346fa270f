/*
 * Links a content view to the title bar of a hosting BaseActivity. The getters return empty
 * defaults (an empty title, image 0, an empty menu) that subclasses can override. Each update
 * method pushes its getter's value to the host. All host calls do nothing until setHost has been
 * called, while setVisibility always goes straight to the wrapped view.
 */
package com.huawei.hwmcommonui.ui.view;

import android.view.View;

import com.huawei.hwmcommonui.ui.popup.navigation.NavigationMenu;
import com.huawei.hwmcommonui.ui.view.activity.BaseActivity;

import java.util.Collections;
import java.util.List;

public class ComponentHelper {

    /**
     * Stays null until setHost runs. ComponentUtil sets it just before calling the update methods.
     */
    private BaseActivity host;

    private View component;

    public ComponentHelper(View component) {
        this.component = component;
    }

    public void setHost(BaseActivity host) {
        this.host = host;
    }

    public void updateTitle() {
        if (host != null) {
            host.setTitle(getTitle());
        }
    }

    public void updateRightImg() {
        if (host != null) {
            host.setSureTextBgImg(getSureTextBgImg());
        }
    }

    public void updateMenuList() {
        if (host != null) {
            host.setMenuList(getMenuList());
        }
    }

    public void clearMenuList() {
        if (host != null) {
            host.setMenuList(Collections.emptyList());
        }
    }

    /**
     * Passes the menu id and the visibility value to the host unchanged.
     */
    public void setMenuVisiable(int menuId, int hwmconfAnchorMenuItemUiVisible) {
        if (host != null) {
            host.setMenuVisiable(menuId, hwmconfAnchorMenuItemUiVisible);
        }
    }

    public String getTitle() {
        return "";
    }

    /**
     * ComponentUtil passes 0 as well when it clears the host's image, so the default leaves the
     * host with no image.
     */
    public int getSureTextBgImg() {
        return 0;
    }

    public List<NavigationMenu> getMenuList() {
        return Collections.emptyList();
    }

    public void setVisibility(int visibility) {
        component.setVisibility(visibility);
    }
}
