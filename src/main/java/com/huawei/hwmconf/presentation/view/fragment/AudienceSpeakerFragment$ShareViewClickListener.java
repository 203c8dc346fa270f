/*
 * Handles taps on the SDK's data-conference share view for an AudienceSpeakerFragment. Each
 * onClick builds a join point from the static part created once at class load. It then wraps
 * itself and that point in a ShareViewClickClosure and passes it to UiHook's click advice. When
 * the advice proceeds, the closure calls onClickAroundBody, which asks the fragment's presenter to
 * show or hide the toolbar. The listener holds its fragment only to reach that presenter.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import com.huawei.hwmconf.sdk.model.dataconf.ShareView;
import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AudienceSpeakerFragment$ShareViewClickListener implements ShareView.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart;

    /**
     * Read on every click to reach the presenter; the presenter may be null at that time, for
     * example after clearData.
     */
    final AudienceSpeakerFragment fragment;

    static {
        initStaticParts();
    }

    // Join point description handed to UiHook for onClick
    private static void initStaticParts() {
        Factory factory = new Factory("AudienceSpeakerFragment.java", AudienceSpeakerFragment$ShareViewClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.huawei.hwmconf.presentation.view.fragment.AudienceSpeakerFragment$1", "", "", "", "void"), 126);
    }

    AudienceSpeakerFragment$ShareViewClickListener(AudienceSpeakerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Unlike the fragment's own click body, this has no fast-click filter, so every tap that
     * reaches it toggles the toolbar when a presenter exists.
     */
    static final void onClickAroundBody(AudienceSpeakerFragment$ShareViewClickListener listener, JoinPoint point) {
        if (listener.fragment.mAudienceSpeakerPresenter != null) {
            listener.fragment.mAudienceSpeakerPresenter.showOrHideToolbar();
        }
    }

    // Runs the click body through UiHook's click advice
    @Override
    public void onClick() {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this);
            UiHook hook = UiHook.aspectOf();
            // Element order must match the casts in ShareViewClickClosure.run: index 0 is this
            // listener, index 1 the join point.
            Object[] state = {this, point};
            hook.aroundJoinClickPoint(new AudienceSpeakerFragment$ShareViewClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so a checked throwable from the
        // advice leaves onClick unchanged without being declared; the RuntimeException return type
        // only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
