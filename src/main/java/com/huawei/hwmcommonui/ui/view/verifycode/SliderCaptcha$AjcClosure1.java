/*
 * Wraps the click of SliderCaptcha as an AspectJ AroundClosure, so the advice decides whether and
 * when the real body runs.
 */
package com.huawei.hwmcommonui.ui.view.verifycode;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the click's target, view and join point through the UiHook around advice into the
 * click body.
 */
public class SliderCaptcha$AjcClosure1 extends AroundClosure {
    public SliderCaptcha$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Ignores args and unpacks state in a fixed order: target, clicked view, join point. It
        // returns null because the click body returns nothing.
        SliderCaptcha.onClick_aroundBody0((SliderCaptcha) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
