/*
 * AspectJ around-closure that, when run, reads the fragment and join point from its state and
 * calls BaseFragment.onDestroyBody.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment$AjcClosure1
        extends AroundClosure { public BaseFragment$AjcClosure1(Object[] args) { super(args); } @Override public Object run(Object[] args) { Object[] state = this.state; BaseFragment.onDestroyBody((BaseFragment) state[0], (JoinPoint) state[1]);return null; } }
