/*
 * Wraps the click handler as an AspectJ around-closure: run takes the fragment, the clicked view
 * and the join point from the captured state and calls ChatFragment.clickView.
 */
package com.huawei.hwmchat.view.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatFragment$ClickClosure extends AroundClosure {
    public ChatFragment$ClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ChatFragment.clickView((ChatFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
