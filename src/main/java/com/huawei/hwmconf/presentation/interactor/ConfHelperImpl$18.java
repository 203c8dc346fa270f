/*
 * Click listener for a dialog button that leaves the meeting and then submits quick feedback of
 * the join-failure type, carrying the error text given at construction. onClick does not do this
 * work itself: it routes through UiHook's around advice with a closure, and onClickBody holds the
 * real work.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.app.Dialog;
import android.widget.Button;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.eventbus.FeedbackType;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmlogger.HCLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ConfHelperImpl$18 implements ButtonParams.OnDialogButtonClick {
    private static org.aspectj.lang.JoinPoint.StaticPart clickJoinPoint = null;
    final ConfHelperImpl confHelper;
    /**
     * Error text sent as the feedback content, set once in the constructor.
     */
    final String finalError;

    static {
        preClinit();
    }

    ConfHelperImpl$18(ConfHelperImpl confHelperImpl, String error) {
        this.confHelper = confHelperImpl;
        this.finalError = error;
    }

    private static void preClinit() {
        Factory factory = new Factory("ConfHelperImpl.java", ConfHelperImpl$18.class);
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.interactor.ConfHelperImpl$18", "android.app.Dialog:android.widget.Button:int", "dialog:button:index", "", "void"), 2274);
    }

    @Override
    public void onClick(Dialog dialog, Button button, int index) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this,
                    new Object[]{dialog, button, Conversions.intObject(index)});
            UiHook hook = UiHook.aspectOf();
            // The slots follow onClickBody's parameter order, and
            // ConfHelperImpl$18$AjcClosure1.run reads them back by index 0 to 4, so reordering
            // them here breaks its casts.
            Object[] args = new Object[5];
            args[0] = this;
            args[1] = dialog;
            args[2] = button;
            args[3] = Conversions.intObject(index);
            args[4] = joinPoint;
            hook.aroundJoinClickPoint(new ConfHelperImpl$18$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Rethrows without wrapping, so checked throwables escape onClick without being
            // declared.
            throw rethrow(thrown);
        }
    }

    static final void onClickBody(ConfHelperImpl$18 instance, Dialog dialog, Button button, int index,
            JoinPoint joinPoint) {
        instance.confHelper.doLeaveConf(dialog);
        // Feedback is sent only after doLeaveConf returns, and its outcome is only logged, so a
        // failed submit does not affect the leave.
        HWMBizSdk.getFeedbackApi()
                .submitQuickFeedback(FeedbackType.QUICK_FEEDBACK_JOIN_CONF_FAIL, instance.finalError)
                .subscribe(result -> HCLog.i(ConfHelperImpl.TAG, "submitQuickFeedback"),
                        throwable -> HCLog.e(ConfHelperImpl.TAG, throwable.toString()));
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
