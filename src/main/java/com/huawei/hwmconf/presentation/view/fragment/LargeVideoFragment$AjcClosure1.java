/*
 * AspectJ around-closure that keeps the fragment and its join point in its state array and, when
 * UiHook's advice proceeds, runs the real onDestroy body.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LargeVideoFragment$AjcClosure1 extends AroundClosure {
    public LargeVideoFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LargeVideoFragment.onDestroy_aroundBody0((LargeVideoFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
