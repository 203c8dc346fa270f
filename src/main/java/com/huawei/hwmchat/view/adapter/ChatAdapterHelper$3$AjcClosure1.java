/*
 * Closure run when the around advice proceeds. It takes the listener, view and join point from
 * state slots 0, 1 and 2 and calls the click body.
 */
package com.huawei.hwmchat.view.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the click's listener, view and join point through the UiHook around advice into the
 * click body.
 */
class ChatAdapterHelper$3$AjcClosure1 extends AroundClosure {
    ChatAdapterHelper$3$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Returns null after the call, since the click body produces no value for the advice.
        ChatAdapterHelper$3.onClick_aroundBody0((ChatAdapterHelper$3) this.state[0], (View) this.state[1],
                (JoinPoint) this.state[2]);
        return null;
    }
}
