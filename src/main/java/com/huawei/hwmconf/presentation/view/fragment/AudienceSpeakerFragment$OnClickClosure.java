/*
 * Adapts the fragment's click body to an AspectJ AroundClosure: run ignores its argument, unpacks
 * the stored state as fragment, clicked view and join point, calls the body and returns null.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AudienceSpeakerFragment$OnClickClosure extends AroundClosure {
    public AudienceSpeakerFragment$OnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AudienceSpeakerFragment.onClickAroundBody((AudienceSpeakerFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
