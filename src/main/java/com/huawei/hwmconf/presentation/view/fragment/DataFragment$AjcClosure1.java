/*
 * Wraps the onDestroy body as an around-closure. run unpacks the fragment and the join point from
 * the captured state and calls DataFragment.onDestroy_aroundBody0.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DataFragment$AjcClosure1 extends AroundClosure {
    public DataFragment$AjcClosure1(Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DataFragment.onDestroy_aroundBody0((DataFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
