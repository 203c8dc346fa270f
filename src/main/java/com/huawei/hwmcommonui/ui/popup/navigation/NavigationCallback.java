/*
 * Two no-argument callbacks; an implementation handles both kinds of tap.
 */
package com.huawei.hwmcommonui.ui.popup.navigation;

/**
 * Receives taps from the back button and from the sure text or image.
 */
public interface NavigationCallback {

    void onBackClick();

    void onSureClick();
}
