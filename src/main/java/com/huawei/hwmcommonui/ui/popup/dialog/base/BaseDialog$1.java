/*
 * Click listener for one dialog button that passes each click through the UiHook aspect's around
 * advice before the button's behaviour runs. The owning dialog, the button and its listener are
 * captured at construction. onClick_aroundBody0 holds that behaviour: it calls the listener with
 * the button's position, or dismisses the dialog when there is no listener.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.base;

import android.view.View;
import android.widget.Button;

import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BaseDialog$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final /* synthetic */ BaseDialog this$0;
    final /* synthetic */ Button val$button;
    final /* synthetic */ ButtonParams.OnDialogButtonClick val$listener;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the static join point describing onClick once, at class initialisation, so each click
     * only creates its own per-call join point.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("BaseDialog.java", BaseDialog$1.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialog$1",
                        "android.view.View", "v", "", "void"), 164);
    }

    BaseDialog$1(BaseDialog this$0, ButtonParams.OnDialogButtonClick buttonParams, Button val$button) {
        this.this$0 = this$0;
        this.val$listener = buttonParams;
        this.val$button = val$button;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            UiHook aspectOf = UiHook.aspectOf();
            Object[] objArr = new Object[]{this, v, joinPoint};
            aspectOf.aroundJoinClickPoint(new BaseDialog$1$AjcClosure1(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the advice, checked or not, is thrown on as it is, without
            // wrapping.
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static final void onClick_aroundBody0(BaseDialog$1 self, View v, JoinPoint joinPoint) {
        if (self.val$listener != null) {
            ButtonParams.OnDialogButtonClick onDialogButtonClick = self.val$listener;
            BaseDialog baseDialog = self.this$0;
            // The position is the button's index in the dialog's buttons list, so the first button
            // added is 0 and the second is 1.
            onDialogButtonClick.onClick(baseDialog, self.val$button, baseDialog.buttons.indexOf(self.val$button));
            return;
        }
        self.this$0.dismiss();
    }
}
