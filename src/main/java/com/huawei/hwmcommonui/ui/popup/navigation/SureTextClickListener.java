/*
 * Routes single clicks on the navigation bar's confirm text through the UiHook aspect. When the
 * class loads, a static block builds one join point part describing the click method. Every click
 * pairs that part with this listener and the view, then packs all three into a closure for the
 * aspect's around-click handling. The closure's run calls handleSingleClick, which forwards to the
 * callback's onSureClick.
 */
package com.huawei.hwmcommonui.ui.popup.navigation;

import android.view.View;

import com.huawei.hwmcommonui.utils.OnSingleClickListener;
import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SureTextClickListener extends OnSingleClickListener {
    /**
     * Stays null from this initializer until the later static block sets it, so that block must
     * remain below this field.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final NavigationBar navigationBar;

    final NavigationCallback navigationCallback;

    SureTextClickListener(NavigationBar navigationBar, NavigationCallback navigationCallback) {
        this.navigationBar = navigationBar;
        this.navigationCallback = navigationCallback;
    }

    // The click is routed through the UI hook aspect, which then calls handleSingleClick.
    @Override
    protected void onSingleClick(View view) {
        try {
            Object[] objects = new Object[]{this, view, Factory.makeJP(clickJoinPoint, this, this, view)};
            UiHook.aspectOf().aroundJoinClickPoint((new SureTextClickClosure(objects)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    final static void handleSingleClick(SureTextClickListener listener, View view, JoinPoint joinPoint) {
        listener.navigationCallback.onSureClick();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("NavigationBar.java", SureTextClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onSingleClick", "com.huawei.hwmcommonui.ui.popup.navigation.NavigationBar$1", "android.view.View", "view", "", "void"), 55);
    }

    static {
        initJoinPoint();
    }
}
