/*
 * AspectJ around closure for GalaxyHybridFragment.onDestroy: run takes the fragment and join point
 * from the saved state array, calls onDestroyAroundBody, and returns null because onDestroy is
 * void.
 */
package com.huawei.hwmclink.jsbridge.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GalaxyHybridFragment$AjcClosure1 extends AroundClosure {
    public GalaxyHybridFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        GalaxyHybridFragment.onDestroyAroundBody((GalaxyHybridFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
