/*
 * Wraps one SliderDialog, created when the builder is constructed, in a chainable builder. Each
 * setter changes that dialog at once and returns this, so calls can be chained in any order.
 * Captcha settings go to the SliderCaptcha through the dialog's getter, while cancel behaviour and
 * result text go to the dialog itself. show() and dismiss() act on that same instance, and show()
 * returns it so the caller can keep updating the captcha.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.slider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.huawei.hwmcommonui.ui.view.verifycode.SliderCaptcha;

public class SliderDialogBuilder {
    private SliderDialog mDialog;

    public SliderDialogBuilder(Context context) {
        // Uses the package-private constructor, so the dialog starts cancelable with no cancel
        // listener. setCancelable below can change that.
        mDialog = new SliderDialog(context);
    }

    public SliderDialogBuilder setShadowImage(Bitmap shadowImg) {
        mDialog.getSliderCaptcha().setShadowImage(shadowImg);
        return this;
    }

    public SliderDialogBuilder setSliderImage(Bitmap sliderImg, float sliderMarginTop) {
        mDialog.getSliderCaptcha().setSliderImage(sliderImg, sliderMarginTop);
        return this;
    }

    public SliderDialogBuilder setPointY(int y) {
        mDialog.getSliderCaptcha().setPointY(y);
        return this;
    }

    /**
     * The dialog class has no listener setter of its own, so this is how callers receive captcha
     * events.
     */
    public SliderDialogBuilder setSliderListener(SliderCaptcha.Listener listener) {
        mDialog.getSliderCaptcha().setListener(listener);
        return this;
    }

    public SliderDialogBuilder setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    /**
     * In Android, passing true here also makes the dialog cancelable.
     */
    public SliderDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public SliderDialogBuilder setSliderVerifyResultImage(Drawable sliderVerifyResultImg) {
        mDialog.setSliderVerifyResultImage(sliderVerifyResultImg);
        return this;
    }

    public SliderDialogBuilder setSliderVerifyResultText(String sliderVerifyResultText) {
        mDialog.setSliderVerifyResultText(sliderVerifyResultText);
        return this;
    }

    public SliderDialogBuilder setSeekbarThumb(Drawable seekbarThumb) {
        mDialog.getSliderCaptcha().setSeekbarThumb(seekbarThumb);
        return this;
    }

    /**
     * The null check only guards the call. The same instance that every setter changed is returned
     * either way.
     */
    public SliderDialog show() {
        if (mDialog != null) {
            mDialog.show();
        }
        return mDialog;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
