/*
 * Lets loader code drive its hosting screen: show or hide loading, set the title, reach the
 * activity, web view and loader, and read or replace the shared config model.
 */
package com.huawei.hwmclink.jsbridge.view;

import android.app.Activity;

import com.huawei.hwmclink.jsbridge.control.WebLoaderControl;
import com.huawei.hwmclink.jsbridge.model.GHConfigModel;
import com.huawei.hwmclink.jsbridge.view.webview.GHWebView;

public interface GalaxyHybridViewController {

    String CONFIG_MODEL = "config_model";

    void showLoading();

    void hideLoading();

    Activity getCurActivity();

    WebLoaderControl getWebLoaderControl();

    GHWebView getGHWebView();

    void setGHConfigModel(GHConfigModel galaxyHybridConfigModel);

    GHConfigModel getGHConfigModel();

    void setTitle(String result);
}
