/*
 * Closure that the UI hook runs to perform a click. Its state holds the fragment, the clicked view
 * and the join point, in that order.
 */
package com.huawei.contact;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContactMainFragmentOnClickClosure extends AroundClosure {
    public ContactMainFragmentOnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ((ContactMainFragment) this.state[0]).onClickAroundBody((View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
