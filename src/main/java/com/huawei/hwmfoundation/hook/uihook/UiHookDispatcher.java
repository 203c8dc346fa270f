/*
 * Fans out page start, page close and view click events from UiHook to every registered
 * UiHookListener, in registration order. The list is static, so registration holds for the whole
 * process.
 */
package com.huawei.hwmfoundation.hook.uihook;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面事件监听的分发类。
 * <p>
 * 1.页面开始
 * 2.页面关闭
 * 3.页面点击
 */
public class UiHookDispatcher {
    /**
     * There is no removal method, and duplicates are allowed, so a listener added twice is called
     * twice per event.
     */
    public static List<UiHookListener> hookListeners = new ArrayList<>();

    /**
     * 提供外置的监听接口
     *
     * @param listener 监听者
     */
    public static void addHookListener(UiHookListener listener) {
        hookListeners.add(listener);
    }

    /**
     * 分发页面开始事件
     *
     * @param name 界面名称
     */
    public static void dispatchPageStart(String name) {
        // The loop re-reads size on every pass, so a listener added during dispatch also receives
        // the current event.
        if (hookListeners != null && hookListeners.size() > 0) {
            for (int i = 0; i < hookListeners.size(); i++) {
                hookListeners.get(i).onPageStart(name);
            }
        }
    }

    /**
     * 分发页面关闭事件
     *
     * @param name 界面名称
     */
    public static void dispatchPageClose(String name) {
        if (hookListeners != null && hookListeners.size() > 0) {
            for (int i = 0; i < hookListeners.size(); i++) {
                hookListeners.get(i).onPageClose(name);
            }
        }
    }

    /**
     * 分发点击事件
     *
     * @param pageName  界面名称
     * @param classType 点击控件的名称
     */
    public static void dispatchViewClick(String pageName, String classType) {
        if (hookListeners != null && hookListeners.size() > 0) {
            for (int i = 0; i < hookListeners.size(); i++) {
                // classType carries the view's resource entry name or the string argument that
                // UiHook extracted.
                hookListeners.get(i).onViewClick(pageName, classType);
            }
        }
    }

}
