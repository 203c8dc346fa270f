/*
 * Two independent setters; each takes one boolean and returns nothing.
 */
package com.huawei.hwmcommonui.ui.view.activity;

/**
 * Lets a screen switch status-bar visibility and whether its icons use dark text.
 */
public interface ImmersionBarAction {

    void setStatusBarVisible(boolean statusBarVisible);

    void setFontDark(boolean dark);
}
