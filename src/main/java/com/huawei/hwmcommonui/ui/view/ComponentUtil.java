/*
 * Shows or hides a ComponentHelper's view and keeps the hosting activity's title bar in step with
 * it. When the view becomes VISIBLE, the helper supplies the title, right image and menu. For any
 * other visibility, the activity's image, title and menu are reset directly. A null activity or
 * component makes either method do nothing.
 */
package com.huawei.hwmcommonui.ui.view;

import android.view.View;

import com.huawei.hwmcommonui.ui.view.activity.BaseActivity;

import java.util.Collections;

public class ComponentUtil {

    /**
     * 不同组件切换逻辑统一处理
     *
     * @param activity activity
     * @param component 组件
     */
    public static void setComponentVisibility(BaseActivity activity, ComponentHelper component,
                                              int visibility) {
        if (activity != null && component != null) {
            // The host must be set before the update calls, because each update does nothing while
            // the helper has no host.
            component.setHost(activity);
            component.setVisibility(visibility);

            if (visibility == View.VISIBLE) {
                component.updateTitle();
                component.updateRightImg();
                component.updateMenuList();
            } else {
                // Reset through the activity itself, so the bar is cleared no matter what the
                // helper's getters would return.
                activity.setSureTextBgImg(0);
                activity.setTitle("");
                activity.setMenuList(Collections.emptyList());
            }
        }
    }


    /**
     * Works like the method above, except that needShowMenu set to false empties the menu even
     * while the component is visible. The title and image are still updated.
     */
    public static void setComponentVisibility(BaseActivity activity, ComponentHelper component,
                                              int visibility, boolean needShowMenu) {
        if (activity != null && component != null) {
            component.setHost(activity);
            component.setVisibility(visibility);

            if (visibility == View.VISIBLE) {
                component.updateTitle();
                component.updateRightImg();
                if (needShowMenu) {
                    component.updateMenuList();
                } else {
                    component.clearMenuList();
                }
            } else {
                activity.setSureTextBgImg(0);
                activity.setTitle("");
                activity.setMenuList(Collections.emptyList());
            }
        }
    }
}
