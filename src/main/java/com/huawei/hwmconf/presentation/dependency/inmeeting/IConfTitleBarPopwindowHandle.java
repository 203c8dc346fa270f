/*
 * Gets an IMenuAction through which it finds, places and adds popup entries.
 */
package com.huawei.hwmconf.presentation.dependency.inmeeting;

// Lets the host change the conference detail popup of the title bar.
public interface IConfTitleBarPopwindowHandle {
    void buildConfTitleBarPopwindow(IMenuAction menuAction);
}
