/*
 * Process-wide toast helper: a lazily created singleton that keeps text, gravity, duration and
 * text-view options in fields set by chained setters, and builds a fresh custom-view Toast on each
 * showToast. The singleton registers with EventBus and tracks application foreground state, so
 * while the app is in the background toasts are built but not shown. Settings are never reset, so
 * each value carries over to later toasts until it is set again. Before API 26 the toast's
 * internal handler is swapped by reflection for one that catches dispatch exceptions.
 */
package com.huawei.hwmcommonui.ui.popup.toast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hwmfoundation.eventbus.ApplicationState;
import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToastBuilder {
    private static final int DEFAULT_GRAVITY = -1;
    private static volatile ToastBuilder instance;
    /**
     * A weak reference so the singleton does not keep an Activity alive; once it is cleared,
     * showToast builds nothing.
     */
    private WeakReference<Context> mContextReference;
    private Toast mToast;
    private String mText = "";
    private volatile TextUtils.TruncateAt mTruncateAt;
    private volatile boolean mIsSingleLine = false;
    private volatile int mMaxTextWidth;
    private int mGravity = DEFAULT_GRAVITY;
    private int mDuration = Toast.LENGTH_SHORT;
    /**
     * Starts true and is updated from ApplicationState events on the main thread.
     */
    private boolean isForeground = true;

    private ToastBuilder() {
        // Registration happens in the only constructor and is never undone in this class.
        EventBus.getDefault().register(this);
    }

    /**
     * synchronized ensures concurrent first calls still create a single instance.
     */
    public synchronized static ToastBuilder getInstance() {
        if (null == instance) {
            instance = new ToastBuilder();
        }
        return instance;
    }

    public Toast getmToast() {
        return mToast;
    }

    public ToastBuilder setmContextReference(Context mContextReference) {
        this.mContextReference = new WeakReference<>(mContextReference);
        return this;
    }

    public ToastBuilder setmText(String mText) {
        this.mText = mText;
        return this;
    }

    public ToastBuilder setmGravity(int mGravity) {
        this.mGravity = mGravity;
        return this;
    }

    public ToastBuilder setmDuration(int mDuration) {
        this.mDuration = mDuration;
        return this;
    }

    public ToastBuilder setMaxTextWidth(int maxTextWidth) {
        this.mMaxTextWidth = maxTextWidth;
        return this;
    }

    public ToastBuilder setSingleLine(boolean isSingleLine) {
        this.mIsSingleLine = isSingleLine;
        return this;
    }

    public ToastBuilder setTruncateAt(TextUtils.TruncateAt mTruncateAt) {
        this.mTruncateAt = mTruncateAt;
        return this;
    }

    public void showToast() {

        // The previous toast is cancelled and dropped first, so rapid calls replace toasts instead
        // of queueing them.
        if (null != mToast) {
            mToast.cancel();
            mToast = null;
        }

        buildToast();
        hook(mToast);
        // mToast stays null when the context reference is missing or cleared, and then nothing is
        // shown.
        if (null == mToast) {
            return;
        }

        if (isForeground) {
            mToast.show();
        }
    }

    private void buildToast() {
        if (null == mContextReference || null == mContextReference.get()) {
            return;
        }

        // The Toast uses the application context, while buildView inflates the layout with the
        // referenced context.
        mToast = Toast.makeText(mContextReference.get().getApplicationContext(), "", mDuration);
        buildView();

        // -1 keeps the system position; any other value is applied with zero offsets.
        if (DEFAULT_GRAVITY != mGravity) {
            mToast.setGravity(mGravity, 0, 0);
        }
    }

    private void buildView() {
        if (null == mContextReference || null == mContextReference.get()) {
            return;
        }

        View view = LayoutInflater.from(mContextReference.get()).inflate(R.layout.hwmconf_toast_layout, null);
        TextView textView = view.findViewById(R.id.toast_text);
        if (mMaxTextWidth > 0) {
            textView.setMaxWidth(mMaxTextWidth);
        }
        if (mIsSingleLine) {
            textView.setSingleLine();
        } else {
            textView.setSingleLine(false);
        }
        if (null != mTruncateAt) {
            textView.setEllipsize(mTruncateAt);
        } else {
            // Without an explicit value, overlong text is ellipsized at the end.
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        textView.setText(mText);
        mToast.setView(view);
    }

    // 8.0 以下替换 Toast 内部的 Handler，拦截其分发消息时抛出的异常
    private static void hook(Toast toast) {
        if (Build.VERSION.SDK_INT >= 26) {
            return;
        }
        try {
            Field sField_TN = Toast.class.getDeclaredField("mTN");
            sField_TN.setAccessible(true);
            Field sField_TN_Handler = sField_TN.getType().getDeclaredField("mHandler");
            sField_TN_Handler.setAccessible(true);
            Object tn = sField_TN.get(toast);
            Handler originHandler = (Handler) sField_TN_Handler.get(tn);
            Handler safelyHandler = new ToastBuilder.SafelyHandlerWrapper(originHandler);
            sField_TN_Handler.set(tn, safelyHandler);
        } catch (Exception e) {
            HCLog.i("ToastUtil", "toast hook handler exception = " + e.toString());
        }
    }

    /**
     * dispatchMessage runs the normal dispatch inside a try block, and handleMessage forwards to
     * the original handler, so the original handling still runs but any exception it throws is
     * logged instead of propagating.
     */
    public static class SafelyHandlerWrapper extends Handler {
        private Handler impl;

        public SafelyHandlerWrapper(Handler impl) {
            this.impl = impl;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                Log.i("ToastUtil", "toast dispatch msg exception = " + e.toString());
            }
        }

        @Override
        public void handleMessage(Message msg) {
            impl.handleMessage(msg);
        }
    }

    /**
     * 取消当前的 toast
     */
    public void cancelToastMessage() {
        // Cancels without clearing mToast; the next showToast cancels it again before building a
        // new one.
        if (null != mToast) {
            mToast.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeApplicationState(ApplicationState applicationState) {
        // Any state other than FOREGROUND counts as background.
        isForeground = applicationState.getState() == ApplicationState.State.FOREGROUND;
    }
}
