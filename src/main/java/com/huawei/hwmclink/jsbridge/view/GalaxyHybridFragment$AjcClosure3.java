/*
 * AspectJ around closure for GalaxyHybridFragment.onBackClick: run takes the fragment and join
 * point from the saved state array, calls onBackClickAroundBody, and returns null because
 * onBackClick is void.
 */
package com.huawei.hwmclink.jsbridge.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GalaxyHybridFragment$AjcClosure3 extends AroundClosure {
    public GalaxyHybridFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        GalaxyHybridFragment.onBackClickAroundBody((GalaxyHybridFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
