/*
 * Closure that UiHook's around advice runs to reach ConfHelperImpl$18's click body. run ignores
 * its argument, unpacks the five-slot state captured at construction and unboxes the index, then
 * returns null because the body is void.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.app.Dialog;
import android.widget.Button;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ConfHelperImpl$18$AjcClosure1 extends AroundClosure {
    public ConfHelperImpl$18$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ConfHelperImpl$18.onClickBody((ConfHelperImpl$18) state[0], (Dialog) state[1], (Button) state[2],
                Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
