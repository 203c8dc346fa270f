/*
 * Handles the cancel button of the model-download progress dialog. onClick does not act directly.
 * It packs itself, the view and a join point built from the static part into a closure and hands
 * that to UiHook's around advice, which decides when the closure runs onClick_aroundBody0. That
 * body detaches the download progress listener, closes the dialog and reports success to the
 * caller's callback, so cancelling still lets the pre-meeting flow continue.
 */
package com.huawei.hwmconf.presentation.util;

import android.view.View;

import com.huawei.hwmbiz.dynamicmodel.DynamicModelManager;
import com.huawei.hwmcommonui.ui.popup.dialog.progressbar.ProgressBarDialog;
import com.huawei.hwmfoundation.callback.IHwmCallback;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmlogger.HCLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PreMeetingCheck$6 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final ProgressBarDialog val$dialog;

    final IHwmCallback val$hwmCallback;

    final PreMeetingCheck this$0;

    static {
        ajc$preClinit();
    }

    PreMeetingCheck$6(PreMeetingCheck this$0, ProgressBarDialog dialog, IHwmCallback hwmCallback) {
        this.this$0 = this$0;
        this.val$dialog = dialog;
        this.val$hwmCallback = hwmCallback;
    }

    @Override
    public void onClick(View v) {
        try {
            UiHook.aspectOf().aroundJoinClickPoint(new PreMeetingCheck$6$AjcClosure1(new Object[]{this, v, Factory.makeJP(ajc$tjp_0, this, this, v)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the advice, checked or not, reaches the caller of onClick
            // unchanged.
            throw rethrow$(throwable);
        }
    }

    static final void onClick_aroundBody0(PreMeetingCheck$6 ajc$this, View v, JoinPoint ajc$thisJoinPoint) {
        // Cleared first so that no later progress or finish event from the manager touches the
        // dismissed dialog or calls the callback again.
        DynamicModelManager.getInstance().setOnDownloadProgressChangedListener(null);
        ajc$this.val$dialog.dismiss();
        HCLog.i(PreMeetingCheck.TAG, "<DynamicModel> user cancel model downloading");
        if (ajc$this.val$hwmCallback != null) {
            ajc$this.val$hwmCallback.onSuccess(null);
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("PreMeetingCheck.java", PreMeetingCheck$6.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.util.PreMeetingCheck$6", "android.view.View", "v", "", "void"), 296);
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
