/*
 * Receives the clicked item itself, not just its id, so the handler can read the item's id and
 * labels along with the conference info.
 */
package com.huawei.hwmconf.presentation.dependency.menu.v2;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;

// The host's listener for clicks on menus that the meeting screens do not handle themselves.
public interface OnMenuItemClickListener {
    void onCustomMenuItemClick(IConfMenu menu, ConfInfo confInfo);
}
