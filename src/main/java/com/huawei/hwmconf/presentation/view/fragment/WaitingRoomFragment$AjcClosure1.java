/*
 * Wraps the fragment's onDestroy body as an AspectJ around-closure, so the UI hook can invoke it
 * with the fragment and join point.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WaitingRoomFragment$AjcClosure1 extends AroundClosure {
    public WaitingRoomFragment$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The state array must be laid out as {fragment, joinPoint}, which matches the order
        // onDestroy builds it in.
        Object[] closureState = this.state;
        WaitingRoomFragment.runOnDestroy((WaitingRoomFragment) closureState[0], (JoinPoint) closureState[1]);
        return null;
    }
}
