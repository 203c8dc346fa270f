/*
 * Adapts the share view listener's click body to an AspectJ AroundClosure: run ignores its
 * argument, unpacks the stored state as listener and join point, calls the listener's body and
 * returns null.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AudienceSpeakerFragment$ShareViewClickClosure extends AroundClosure {
    public AudienceSpeakerFragment$ShareViewClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AudienceSpeakerFragment$ShareViewClickListener.onClickAroundBody(
                (AudienceSpeakerFragment$ShareViewClickListener) state[0], (JoinPoint) state[1]);
        return null;
    }
}
