/*
 * Shows a slider captcha inside a dialog. Each constructor ends in init(), which inflates the
 * slider layout, makes it the content view and looks up the SliderCaptcha view. The public setters
 * and the package-private getter forward to that captcha. Callers can therefore set images, the
 * target Y position and the result text straight after construction, either through the dialog or
 * through its builder.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.slider;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ShowInterceptDialog;
import com.huawei.hwmcommonui.ui.view.verifycode.SliderCaptcha;
import com.mapp.hccommonui.R;

public class SliderDialog extends ShowInterceptDialog {
    private SliderCaptcha mSliderCaptcha;

    private View mRootView;

    /**
     * Package-private entry used by the builder. It makes the dialog cancelable with no cancel
     * listener.
     */
    SliderDialog(Context context) {
        this(context, true, null);
    }

    public SliderDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    /**
     * Every constructor reaches init(), so the captcha is set before any setter runs.
     */
    private SliderDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

        setCancelable(cancelable);
        setOnCancelListener(cancelListener);

        // The window is checked for null before it gets a transparent background, so only the
        // inflated layout draws anything visible.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        init();
    }

    private void init() {
        // Inflating with a null parent yields a detached view, which setContentView then attaches
        // to the dialog window.
        mRootView = getLayoutInflater().inflate(R.layout.hwmconf_commonui_dialog_slider, null);
        setContentView(mRootView);
        // The lookup searches the dialog's content, so it must come after setContentView or the
        // slider view would not be found.
        mSliderCaptcha = findViewById(R.id.dialog_slider_view);
    }

    /**
     * Package-private so that SliderDialogBuilder can reach captcha calls this class does not
     * wrap, such as setListener and setSeekbarThumb.
     */
    SliderCaptcha getSliderCaptcha() {
        return mSliderCaptcha;
    }

    public void setShadowImage(Bitmap bitmap) {
        mSliderCaptcha.setShadowImage(bitmap);
    }

    public void setSliderImage(Bitmap bitmap, float sliderMarginTop) {
        mSliderCaptcha.setSliderImage(bitmap, sliderMarginTop);
    }

    public void resetSeekbar() {
        // Resets the seek bar by passing the standard slider drawable and true to the captcha.
        mSliderCaptcha.resetSeekbar(R.drawable.hwmconf_commonui_slider, true);
    }

    public void setPointY(int y) {
        mSliderCaptcha.setPointY(y);
    }

    public void setSliderVerifyResultImage(Drawable sliderVerifyResultImg) {
        mSliderCaptcha.setSliderVerifyResultImage(sliderVerifyResultImg);
    }

    public void setSliderVerifyResultText(String sliderVerifyResultText) {
        mSliderCaptcha.setSliderVerifyResultText(sliderVerifyResultText);
    }

    public void setSliderVerifyResultTextColor(int color) {
        mSliderCaptcha.setSliderVerifyResultTextColor(color);
    }

    public void setSliderSeekbarResultVisibility(int visibility) {
        mSliderCaptcha.setSliderSeekbarResultVisibility(visibility);
    }

    public void setSeekbarThumbVisibility(int visibility) {
        mSliderCaptcha.setSeekbarThumbVisibility(visibility);
    }
}
