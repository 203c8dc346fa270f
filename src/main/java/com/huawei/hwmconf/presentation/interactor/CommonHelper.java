/*
 * Declares the meeting screen's menu, pager and quality-panel actions; viewDataChanged takes a
 * message id with its data, and the two getters return the items of the More menu, one set for
 * webinars.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import java.util.List;

// Menu and common functions of the meeting screens (implemented by CommonHelperImpl).
public interface CommonHelper {
    void addListener();

    void removeListener();

    void onPageScrollStateChanged(int state);

    void onPageSelected(int position);

    void showQos();

    void closeQos();

    void destroy();

    void viewDataChanged(int msgId, Object data);

    void unRegisterListenService();

    void registerListenerService();

    List<PopWindowItem> getMoreItemList();

    List<PopWindowItem> getWebinarMoreItemList();
}
