/*
 * Lets the UI hook aspect run a confirm-text click later. run reads the listener, view and join
 * point from state slots 0, 1 and 2, hands them to handleSingleClick and returns null.
 */
package com.huawei.hwmcommonui.ui.popup.navigation;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SureTextClickClosure extends AroundClosure {
    public SureTextClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        SureTextClickListener listener = (SureTextClickListener) this.state[0];
        View view = (View) this.state[1];
        Object joinPoint = this.state[2];
        SureTextClickListener.handleSingleClick(listener, view, (JoinPoint) joinPoint);
        return null;
    }
}
