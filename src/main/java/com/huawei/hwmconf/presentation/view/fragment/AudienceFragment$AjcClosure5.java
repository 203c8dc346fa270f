/*
 * AspectJ around-closure that, when run, reads fragment, tapped AttendeeInfo and join point from
 * its state in that order and passes them to AudienceFragment.onItemClickedBody.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import com.huawei.hwmsdk.model.result.AttendeeInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AudienceFragment$AjcClosure5
        extends AroundClosure { public AudienceFragment$AjcClosure5(Object[] args) { super(args); } @Override public Object run(Object[] args) { Object[] state = this.state; AudienceFragment.onItemClickedBody((AudienceFragment) state[0], (AttendeeInfo) state[1], (JoinPoint) state[2]);return null; } }
