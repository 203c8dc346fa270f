/*
 * Shows a small spinning loading indicator as a dialog with no dimming and a transparent window.
 * The cancelable constructors run initView(), which inflates the layout, can make the window
 * unfocusable, and starts a linear rotation on the image. dismiss() first removes this dialog from
 * GlobalLoadingController's shared queue. It closes the window only when the host activity is
 * still alive, and it logs any exception instead of throwing it. A loading that outlives its
 * activity therefore leaves the queue without crashing.
 */
package com.huawei.hwmcommonui.ui.popup.loading;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ShowInterceptDialog;
import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

public class GlobalLoading extends ShowInterceptDialog {
    private static final String TAG = "GlobalLoading";
    private ImageView mLoadingImg;
    private TextView mLoadingDesc;
    /**
     * When false, initView() sets FLAG_NOT_FOCUSABLE, so the loading window does not take key
     * input focus from the window behind it.
     */
    private boolean isNeedFocus = true;

    public GlobalLoading(Context context, int theme) {
        super(context, theme);
    }

    protected GlobalLoading(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    protected GlobalLoading(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, boolean isNeedFocus) {
        super(context, cancelable, cancelListener);
        // Assigned before initView(), which reads it.
        this.isNeedFocus = isNeedFocus;
        initView();
    }

    public GlobalLoading(Context context) {
        // Default public form: not cancelable, no cancel listener, and focusable.
        this(context, false, null);
    }

    public GlobalLoading(Context context, boolean isNeedFocus) {
        this(context, false, null, isNeedFocus);
    }

    public void initView() {
        View view = getLayoutInflater().inflate(R.layout.hwmconf_comui_global_loading, null);
        setContentView(view);
        if (!isNeedFocus) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        // Dialogs dim what is behind them by default; clearing the flag leaves the screen
        // undimmed.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mLoadingDesc = view.findViewById(R.id.loading_desc);
        mLoadingImg = view.findViewById(R.id.loading_img);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.hwmconf_loading_rotate);
        // A linear interpolator keeps the rotation at a constant speed instead of easing in and
        // out.
        animation.setInterpolator(new LinearInterpolator());
        mLoadingImg.setAnimation(animation);
        mLoadingImg.startAnimation(animation);
    }

    public void setDesc(String desc) {
        mLoadingDesc.setText(desc);
    }

    @Override
    public void dismiss() {
        // Removal runs first, so the queue entry is gone even when the activity check below skips
        // the actual dismiss.
        GlobalLoadingController.removeLoading(this);
        // The dialog's context is cast to a wrapper and unwrapped once to reach the context that
        // may be the host activity.
        Context context = ((ContextWrapper) getContext()).getBaseContext();
        try {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // Dismissing a dialog whose activity is finishing or destroyed can throw because
                // its window is gone, so that case is skipped.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    super.dismiss();
                }
            } else {
                super.dismiss();
            }
        } catch (IllegalArgumentException e) {
            HCLog.e(TAG, " dismiss IllegalArgumentException " + e.toString());
        } catch (Exception e) {
            HCLog.e(TAG, " dismiss Exception " + e.toString());
        }
    }
}
