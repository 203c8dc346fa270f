/*
 * Adapts the fragment's destroy body to an AspectJ AroundClosure: run ignores its argument,
 * unpacks the stored state as fragment and join point, calls onDestroyAroundBody and returns null.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AudienceSpeakerFragment$OnDestroyClosure extends AroundClosure {
    public AudienceSpeakerFragment$OnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AudienceSpeakerFragment.onDestroyAroundBody((AudienceSpeakerFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
