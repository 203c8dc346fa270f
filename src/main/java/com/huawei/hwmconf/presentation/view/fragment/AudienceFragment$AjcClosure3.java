/*
 * AspectJ around-closure that, when run, reads fragment, clicked View and join point from its
 * state at indexes 0 to 2 and passes them to AudienceFragment.onClickBody.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AudienceFragment$AjcClosure3
        extends AroundClosure { public AudienceFragment$AjcClosure3(Object[] args) { super(args); } @Override public Object run(Object[] args) { Object[] state = this.state; AudienceFragment.onClickBody((AudienceFragment) state[0], (View) state[1], (JoinPoint) state[2]);return null; } }
