/*
 * Declares the screen share actions: onClickShare reacts to the share button, startShareScreen
 * starts from an Intent, and the registration methods come in matching pairs.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.content.Intent;

// The screen share functions the meeting screens use (implemented by ShareHelperImpl).
public interface ShareHelper {
    void addListener();

    void removeListener();

    void onClickShare();

    void startShareScreen(Intent intent);

    void destroy();

    void viewDataChanged(int msgID, Object object);

    void unRegisterListenService();

    void registerListenerService();
}
