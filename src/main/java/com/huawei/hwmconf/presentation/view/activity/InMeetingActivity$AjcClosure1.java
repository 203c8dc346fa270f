/*
 * Closure that holds the captured InMeetingActivity, Bundle and JoinPoint and, when run, calls
 * onCreate_aroundBody0 with them, ignoring its argument and returning null.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InMeetingActivity$AjcClosure1 extends AroundClosure { 
    public InMeetingActivity$AjcClosure1(java.lang.Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(Object[] args) {
        Object[] state = this.state;
        InMeetingActivity.onCreate_aroundBody0((InMeetingActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }

}
