/*
 * Click handler for the camera-direction row that always passes the menu id and route it was built
 * with to the page listener, without reading the clicked view's tag.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.view.View;

import com.huawei.hwmcommonui.utils.OnSingleClickListener;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.RouterMenu;

class RouteWithTextClickListener extends OnSingleClickListener {
    final RouterMenu confMenu;

    final ConfSetting confSetting;

    RouteWithTextClickListener(ConfSetting confSetting, RouterMenu confMenu) {
        this.confSetting = confSetting;
        this.confMenu = confMenu;
    }

    @Override
    protected void onSingleClick(View v) {
        confSetting.mListener.goRouteOtherActivity(confMenu.getId(), confMenu.getRoute());
    }
}
