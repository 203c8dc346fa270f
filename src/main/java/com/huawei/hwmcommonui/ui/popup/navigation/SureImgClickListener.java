/*
 * Handles single clicks on the navigation bar's confirm image by handing each one to the UiHook
 * aspect rather than acting directly. A static join point part describing the click method is
 * built once, when the class loads. Each click combines it with the listener and the view in a
 * closure, and the closure's run reaches handleSingleClick, which calls the callback's
 * onSureClick.
 */
package com.huawei.hwmcommonui.ui.popup.navigation;

import android.view.View;

import com.huawei.hwmcommonui.utils.OnSingleClickListener;
import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SureImgClickListener extends OnSingleClickListener {
    /**
     * The initializer leaves this null and the static block below fills it. The block must stay
     * after this declaration, since static initializers run in source order.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final NavigationBar navigationBar;

    final NavigationCallback navigationCallback;

    SureImgClickListener(NavigationBar navigationBar, NavigationCallback callback){
        this.navigationBar = navigationBar;
        this.navigationCallback = callback;
    }

    // The click is routed through the UI hook aspect, which then calls handleSingleClick.
    @Override
    protected void onSingleClick(View v) {
        try {
            Object[] objects = new Object[]{this, v, Factory.makeJP(clickJoinPoint, this, this, v)};
            UiHook.aspectOf().aroundJoinClickPoint((new SureImgClickClosure(objects)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    final static void handleSingleClick(SureImgClickListener listener, View view, JoinPoint joinPoint) {
        listener.navigationCallback.onSureClick();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("NavigationBar.java", SureImgClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onSingleClick", "com.huawei.hwmcommonui.ui.popup.navigation.NavigationBar$2", "android.view.View", "view", "", "void"), 61);
    }

    static {
        initJoinPoint();
    }
}
