/*
 * Click listener that drops repeat clicks arriving within one second of the last accepted one.
 * onClick builds an AspectJ join point and hands a closure over this listener, the view and that
 * join point to UiHook's around-click advice. The debounce itself lives in onClick_aroundBody0,
 * which calls the subclass's onSingleClick.
 */
package com.huawei.hwmcommonui.utils;

import android.view.View;

import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 具有防误触功能的onclick处理
 */

public abstract class OnSingleClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        preClinit();
    }

    /**
     * Runs once in the static initializer, so every onClick reuses the same static part describing
     * onClick(View).
     */
    private static void preClinit() {
        Factory factory = new Factory("OnSingleClickListener.java",
                OnSingleClickListener.class);

        clickJoinPoint = factory.makeSJP (
                JoinPoint.METHOD_EXECUTION, factory.makeMethodSig(
                        "1", "onClick",
                        "com.huawei.hwmcommonui.utils.OnSingleClickListener",
                        "android.view.View", "view", "", "void"), 18);
    }

    private int delaySecond = 1000;
    private long preTime;
    
    protected abstract void onSingleClick(View view);
    
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            UiHook.aspectOf().aroundJoinClickPoint(new OnSingleClickListener$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onClick_aroundBody0(OnSingleClickListener checkSafe, View view, JoinPoint joinPoint) {
        boolean expect;
        long currTime = System.currentTimeMillis();
        // The comparison is strict, and only accepted clicks update preTime. After a click
        // accepted at 10000 ms, one at 10500 is dropped and one at 11200 passes. The first click
        // always passes because preTime starts at 0.
        expect = currTime - checkSafe.preTime > checkSafe.delaySecond;
        if (expect) {
            checkSafe.onSingleClick(view);
            checkSafe.preTime = currTime;
        }
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
