/*
 * Wraps a pending click as an AspectJ around-closure: its state array holds the settings panel,
 * the clicked view and the join point, and run passes them in that order to onClickAroundBody.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConfAdvancedSetting$AjcClosure1 extends AroundClosure {

    public ConfAdvancedSetting$AjcClosure1(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        ConfAdvancedSetting.onClickAroundBody((ConfAdvancedSetting) objArr2[0], (View) objArr2[1], (JoinPoint) objArr2[2]);
        return null;
    }
}
