/*
 * Lets AspectJ around advice proceed into the click body of WebinarParticipantActivity$1. The
 * constructor stores the call's arguments, and run hands them to onClick_aroundBody0.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class WebinarParticipantActivity$1$AjcClosure1 extends AroundClosure {

    public WebinarParticipantActivity$1$AjcClosure1(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        // State order is {listener, view, boxed menu id, joinPoint}, matching the array built in onClick.
        Object[] objArr2 = this.state;
        // run ignores its own argument and reads only this.state; Conversions.intValue turns the
        // third entry back into an int.
        WebinarParticipantActivity$1.onClick_aroundBody0((WebinarParticipantActivity$1) objArr2[0], (View) objArr2[1],
                Conversions.intValue(objArr2[2]), (JoinPoint) objArr2[3]);
        return null;
    }
}
