/*
 * Carries the captured listener, view and join point, and when the around advice proceeds it runs
 * the click body in PreMeetingCheck$6.onClick_aroundBody0 with them.
 */
package com.huawei.hwmconf.presentation.util;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PreMeetingCheck$6$AjcClosure1 extends AroundClosure {
    public PreMeetingCheck$6$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        PreMeetingCheck$6.onClick_aroundBody0((PreMeetingCheck$6)this.state[0], (View)this.state[1], (JoinPoint)this.state[2]);
        return null;
    }
}
