/*
 * Closure the UI hook runs on page close. Its state holds the fragment and then the join point,
 * which run passes to onDestroyAroundBody.
 */
package com.huawei.contact;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContactMainFragmentOnDestroyClosure extends AroundClosure {
    public ContactMainFragmentOnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ((ContactMainFragment) this.state[0]).onDestroyAroundBody((JoinPoint) this.state[1]);
        return null;
    }
}
