/*
 * Wraps the destroy handler as an AspectJ around-closure: run takes the fragment and the join
 * point from the captured state and calls ChatFragment.destroyFragment.
 */
package com.huawei.hwmchat.view.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatFragment$DestroyClosure extends AroundClosure {
    public ChatFragment$DestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ChatFragment.destroyFragment((ChatFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
