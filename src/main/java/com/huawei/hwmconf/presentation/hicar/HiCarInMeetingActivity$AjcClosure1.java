/*
 * Wraps the activity's onCreate body as an AroundClosure: the state array holds the activity, the
 * saved Bundle and the join point, and run passes them to onCreate_aroundBody0.
 */
package com.huawei.hwmconf.presentation.hicar;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HiCarInMeetingActivity$AjcClosure1 extends AroundClosure {
    public HiCarInMeetingActivity$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        HiCarInMeetingActivity.onCreate_aroundBody0((HiCarInMeetingActivity) closureState[0], (Bundle) closureState[1], (JoinPoint) closureState[2]);
        return null;
    }
}
