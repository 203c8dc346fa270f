/*
 * Callers pair addListener with removeListener and call destroy when the meeting screen goes away.
 */
package com.huawei.hwmconf.presentation.interactor;

// The in-meeting chat functions of the meeting screen (implemented by ChatHelperImpl).
public interface ChatHelper {
    void addListener();

    void removeListener();

    void destroy();
}
