package com.huawei.hwmconf.presentation.view.floatwindow;

/**
 * Shared lifecycle hooks that the float window manager calls on its views.
 */
public interface FloatWindowInterface {

    /**
     * addListener method
     */
    void addListener();

    /**
     * removeListener method
     */
    void removeListener();

    /**
     * clearData method
     */
    void clearData();

}
