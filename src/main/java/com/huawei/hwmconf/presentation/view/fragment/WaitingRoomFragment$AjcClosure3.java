/*
 * Wraps the fragment's onClick body as an AspectJ around-closure, so the UI hook can invoke it
 * with the fragment, clicked view and join point.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WaitingRoomFragment$AjcClosure3 extends AroundClosure {
    public WaitingRoomFragment$AjcClosure3(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Indices 0, 1 and 2 must match the {fragment, view, joinPoint} array that onClick builds.
        Object[] closureState = this.state;
        WaitingRoomFragment.runOnClick((WaitingRoomFragment) closureState[0], (View) closureState[1], (JoinPoint) closureState[2]);
        return null;
    }
}
