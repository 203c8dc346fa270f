/*
 * Click handler for plain router rows. Network-detect and feedback rows go to the page listener
 * with their id and route; any other row goes, with a ConfInfo built from the current meeting
 * info, to the registered menu-item click listener.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.view.View;

import com.huawei.hwmcommonui.utils.OnSingleClickListener;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.OnMenuItemClickListener;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.RouterMenu;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;

class RouteClickListener extends OnSingleClickListener {
    final RouterMenu confMenu;

    final ConfSetting confSetting;

    RouteClickListener(ConfSetting confSetting, RouterMenu confMenu) {
        this.confSetting = confSetting;
        this.confMenu = confMenu;
    }

    @Override
    protected void onSingleClick(View v) {
        // These two ids return early, so they never reach the custom menu listener.
        if (confMenu.getId() == R.id.hwmconf_confsetting_network_detect
                || confMenu.getId() == R.id.hwmconf_confsetting_feedback_btn) {
            confSetting.mListener.goRouteOtherActivity(confMenu.getId(), confMenu.getRoute());
            return;
        }

        ConfInfo confInfo = ConfInfo.newInstance(SDK.getConfStateApi().getMeetingInfo());
        OnMenuItemClickListener menuItemClickListener = ConfUI.getOnMenuItemClickListener();
        // Uses the menu from the clicked view's tag and does nothing when no custom listener is
        // registered or the tag is not a menu.
        if (menuItemClickListener != null && v.getTag() != null && v.getTag() instanceof IConfMenu) {
            menuItemClickListener.onCustomMenuItemClick((IConfMenu) v.getTag(), confInfo);
        }
    }
}
