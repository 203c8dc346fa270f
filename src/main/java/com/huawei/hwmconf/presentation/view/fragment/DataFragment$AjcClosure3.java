/*
 * Wraps the onClick body as an around-closure. run unpacks the fragment, the clicked view and the
 * join point, in that order, from the captured state and calls DataFragment.onClick_aroundBody2.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DataFragment$AjcClosure3 extends AroundClosure {
    public DataFragment$AjcClosure3(Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DataFragment.onClick_aroundBody2((DataFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
