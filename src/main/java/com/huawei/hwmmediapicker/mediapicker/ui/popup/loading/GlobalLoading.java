/*
 * Loading indicator shown as a dialog: a transparent, undimmed window with a rotating image and a
 * description line. The cancelable constructors inflate the view right away, but the theme
 * constructor does not, so with that one initView must run before setDesc. dismiss removes the
 * dialog from GlobalLoadingController and skips the real dismiss while the host Activity is
 * finishing or destroyed.
 */
package com.huawei.hwmmediapicker.mediapicker.ui.popup.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hwmmediapicker.R;
import com.huawei.hwmmediapicker.logger.MPLog;

public class GlobalLoading extends Dialog {
    private static final String TAG = "GlobalLoading";

    private TextView mLoadingDesc;

    private ImageView mLoadingImg;

    /**
     * When false, initView sets FLAG_NOT_FOCUSABLE so the dialog window does not take key input
     * focus.
     */
    private boolean isNeedFocus = true;

    /**
     * Unlike the other constructors, this one does not call initView.
     */
    public GlobalLoading(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected GlobalLoading(Context context, boolean cancelable,
        OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    protected GlobalLoading(Context context, boolean cancelable,
        OnCancelListener cancelListener, boolean isNeedFocus) {
        super(context, cancelable, cancelListener);
        // The flag must be set before initView, which reads it.
        this.isNeedFocus = isNeedFocus;
        initView();
    }

    public GlobalLoading(Context context) {
        // The dialog is not cancelable and has no cancel listener.
        this(context, false, null);
    }

    public GlobalLoading(Context context, boolean isNeedFocus) {
        this(context, false, null, isNeedFocus);
    }

    public void initView() {
        View view = getLayoutInflater().inflate(R.layout.mediapicker_comui_global_loading, null);
        setContentView(view);
        if (!isNeedFocus) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        // With no dimming and a transparent window background, only the inflated layout shows.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mLoadingDesc = view.findViewById(R.id.loading_desc);
        mLoadingImg = view.findViewById(R.id.loading_img);
        // The linear interpolator keeps the rotation at a constant speed.
        Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.mediapicker_loading_rotate);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);
        mLoadingImg.setAnimation(rotateAnimation);
        mLoadingImg.startAnimation(rotateAnimation);
    }

    public void setDesc(String desc) {
        mLoadingDesc.setText(desc);
    }

    @Override
    public void dismiss() {
        // The dialog leaves the controller's queue first, so it is unregistered even when the real
        // dismiss is skipped or throws.
        GlobalLoadingController.removeLoading(this);
        // The dialog's context wraps the one it was built with, so the base context is the
        // caller's context, often an Activity.
        Context baseContext = ((ContextWrapper) getContext()).getBaseContext();
        try {
            if (baseContext instanceof Activity) {
                Activity activity = (Activity) baseContext;
                // Once the Activity is finishing or destroyed, its window may already be gone, so
                // the dialog is left alone.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    super.dismiss();
                }
            } else {
                super.dismiss();
            }
        } catch (IllegalArgumentException e) {
            MPLog.e(TAG, " dismiss IllegalArgumentException " + e.toString());
        } catch (Exception e) {
            MPLog.e(TAG, " dismiss Exception " + e.toString());
        }
    }
}
