/*
 * Lets AspectJ around advice proceed into ConfQos's click body by passing the stored state to
 * onClick_aroundBody0.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConfQos$AjcClosure1 extends AroundClosure {

    public ConfQos$AjcClosure1(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        // State order is {confQos, view, joinPoint}, matching the array built in onClick.
        Object[] objArr2 = this.state;
        // The argument to run is unused, and the result is always null because a click handler
        // returns nothing.
        ConfQos.onClick_aroundBody0((ConfQos) objArr2[0], (View) objArr2[1], (JoinPoint) objArr2[2]);
        return null;
    }
}
