/*
 * One no-argument action, run through actionPerformed; BookConfAction implements it.
 */
package com.huawei.hwmbiz.impl;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

@OpenSdkClass(name = "IAction")
public interface IAction {
    void actionPerformed();
}
