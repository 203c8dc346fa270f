/*
 * Closure run when the around advice proceeds. It unpacks the click target, view and join point
 * from state slots 0, 1 and 2 and runs the click body.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.base;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the click's target, view and join point through the UiHook around advice into the
 * click body.
 */
public class BaseDialog$1$AjcClosure1 extends AroundClosure {
    public BaseDialog$1$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Returns null, since the click body gives no value back.
        BaseDialog$1.onClick_aroundBody0((BaseDialog$1) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
