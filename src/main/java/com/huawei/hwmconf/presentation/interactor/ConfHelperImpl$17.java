/*
 * Click listener for a dialog button that leaves the meeting through the helper's doLeaveConf. The
 * click is not handled directly: onClick wraps its arguments and a join point into a closure and
 * passes it to UiHook's around advice. onClick_aroundBody0 holds the actual leave.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.app.Dialog;
import android.widget.Button;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ConfHelperImpl$17 implements ButtonParams.OnDialogButtonClick {
    /**
     * Static description of onClick's signature, built once by the static initializer so that each
     * click only has to create its own join point.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart clickJoinPoint = null;
    final ConfHelperImpl confHelper;

    static {
        preClinit();
    }

    ConfHelperImpl$17(ConfHelperImpl confHelperImpl) {
        this.confHelper = confHelperImpl;
    }

    private static void preClinit() {
        Factory factory = new Factory("ConfHelperImpl.java", ConfHelperImpl$17.class);
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.interactor.ConfHelperImpl$17", "android.app.Dialog:android.widget.Button:int", "dialog:button:index", "", "void"), 2269);
    }

    @Override
    public void onClick(Dialog dialog, Button button, int index) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this,
                    new Object[]{dialog, button, Conversions.intObject(index)});
            UiHook hook = UiHook.aspectOf();
            // The slots hold the listener, dialog, button, boxed index and join point, in the same
            // order as onClick_aroundBody0's parameters.
            Object[] args = new Object[5];
            args[0] = this;
            args[1] = dialog;
            args[2] = button;
            args[3] = Conversions.intObject(index);
            args[4] = joinPoint;
            hook.aroundJoinClickPoint(new ConfHelperImpl$17$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable from the advice, checked or not, leaves onClick through rethrow
            // without being wrapped.
            throw rethrow(thrown);
        }
    }

    static final void onClick_aroundBody0(ConfHelperImpl$17 instance, Dialog dialog, Button button, int index,
            JoinPoint joinPoint) {
        instance.confHelper.doLeaveConf(dialog);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
