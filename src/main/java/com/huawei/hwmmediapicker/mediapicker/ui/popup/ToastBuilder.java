/*
 * Keeps one shared set of toast settings: context, text, gravity, duration, maximum text width,
 * line mode and ellipsis position. Callers fill them through chained setters and then call
 * showToast, which builds a new Toast with an inflated custom layout and shows it. showToast first
 * cancels the toast it still holds, so the builder tracks one toast at a time. Below API level 26
 * it also uses reflection to wrap the toast's internal handler, so exceptions thrown while that
 * handler dispatches messages are logged instead of raised. The instance is shared, so settings
 * carry over from one call to the next until a setter changes them.
 */
package com.huawei.hwmmediapicker.mediapicker.ui.popup;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hwmmediapicker.R;
import com.huawei.hwmmediapicker.logger.MPLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class ToastBuilder {

    /**
     * The value -1 marks that no gravity was set, and buildToast then keeps the platform's default
     * placement.
     */
    private static final int DEFAULT_GRAVITY = -1;

    /**
     * The field is volatile so the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile ToastBuilder instance = null;

    /**
     * The reference is weak so the shared instance does not keep an Activity alive; buildToast
     * makes no toast once the context has been collected.
     */
    private WeakReference<Context> mContextReference;

    private Toast mToast;

    private String mText = "";

    private int mGravity = DEFAULT_GRAVITY;

    /**
     * This value is passed straight to Toast.makeText; the default 0 equals Toast.LENGTH_SHORT.
     */
    private int mDuration = 0;

    /**
     * The width is only applied when it is positive; 0 keeps the width the layout gives.
     */
    private volatile int mMaxTextWidth;

    private volatile boolean mIsSingleLine = false;

    private volatile TextUtils.TruncateAt mTruncateAt;

    private ToastBuilder() {

    }

    public static ToastBuilder getInstance() {
        if (instance == null) {
            synchronized (ToastBuilder.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from creating two instances.
                if (instance == null) {
                    instance = new ToastBuilder();
                }
            }
        }
        return instance;
    }

    public Toast getmToast() {
        return mToast;
    }

    /**
     * Each call replaces the reference, and it has to be made before showToast because buildToast
     * reads it.
     */
    public ToastBuilder setmContextReference(Context context) {
        mContextReference = new WeakReference<>(context);
        return this;
    }

    public ToastBuilder setmText(String text) {
        mText = text;
        return this;
    }

    public ToastBuilder setmGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public ToastBuilder setmDuration(int duration) {
        mDuration = duration;
        return this;
    }

    public ToastBuilder setMaxTextWidth(int width) {
        mMaxTextWidth = width;
        return this;
    }

    public ToastBuilder setSingleLine(boolean singleLine) {
        mIsSingleLine = singleLine;
        return this;
    }

    public ToastBuilder setTruncateAt(TextUtils.TruncateAt truncateAt) {
        mTruncateAt = truncateAt;
        return this;
    }

    public void showToast() {
        // Cancelling the toast still held keeps repeated calls from stacking several toasts on
        // screen.
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        buildToast();
        // The handler is swapped before show, so the messages that show and hide this toast go
        // through the wrapper.
        hook(mToast);
        // mToast stays null here when buildToast found the context already collected.
        if (mToast == null) {
            return;
        }
        mToast.show();
    }

    private void buildToast() {
        if (mContextReference.get() == null) {
            return;
        }
        // The application context ties the Toast to the app rather than to the caller's Activity.
        // The text is null because buildView replaces the whole view.
        mToast = Toast.makeText(mContextReference.get().getApplicationContext(), null, mDuration);
        buildView();

        // The gravity offsets are always 0, 0.
        if (mGravity != DEFAULT_GRAVITY) {
            mToast.setGravity(mGravity, 0, 0);
        }
    }

    private void buildView() {
        if (mContextReference == null || mContextReference.get() == null) {
            return;
        }

        // The layout is inflated with the referenced context itself, not with the application
        // context used for the Toast.
        View layout = LayoutInflater.from(mContextReference.get()).inflate(R.layout.mediapicker_toast_layout, null);
        TextView textView = layout.findViewById(R.id.toast_text);
        // 设置最大宽度
        if (mMaxTextWidth > 0) {
            textView.setMaxWidth(mMaxTextWidth);
        }

        // 设置是否单行显示
        if (mIsSingleLine) {
            textView.setSingleLine();
        } else {
            // Passing false lets the text wrap over several lines.
            textView.setSingleLine(false);
        }

        // 设置文字无法完全显示时的省略位置，默认在末尾
        if (mTruncateAt != null) {
            // A caller-set position wins; otherwise long text is cut at the end.
            textView.setEllipsize(mTruncateAt);
        } else {
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }

        textView.setText(mText);
        // Replaces the default view that makeText created.
        mToast.setView(layout);
    }

    /**
     * Handler whose dispatchMessage catches and logs any exception, while handleMessage passes
     * each message to the wrapped handler so the toast behaves as before. The no-argument Handler
     * constructor binds it to the looper of the thread that creates it.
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
                MPLog.i("ToastUtil", "toast dispatch msg exception = " + e.toString());
            }
        }

        @Override
        public void handleMessage(Message msg) {
            impl.handleMessage(msg);
        }
    }

    /*
     * 通过反射将 Toast 内部的 Handler 替换为捕获分发异常的包装类
     * android 8.0及以上不做处理
     */
    private static void hook(Toast toast) {
        // From API level 26 the toast is left as it is.
        if (Build.VERSION.SDK_INT >= 26) {
            return;
        }
        try {
            // Reads the private field mTN and then its mHandler field; any reflection failure is
            // logged and the toast keeps its own handler.
            Field tn = Toast.class.getDeclaredField("mTN");
            tn.setAccessible(true);
            Field handler = tn.getType().getDeclaredField("mHandler");
            handler.setAccessible(true);
            Object tnInstance = tn.get(toast);
            Handler originHandler = (Handler) handler.get(tnInstance);
            handler.set(tnInstance, new SafelyHandlerWrapper(originHandler));
        } catch (Exception e) {
            MPLog.i("ToastUtil", "toast hook handler exception = " + e.toString());
        }
    }

    /**
     * Cancels the toast but keeps the reference; the next showToast cancels it again before
     * building a new one.
     */
    public void cancelToastMessage() {
        if (mToast != null) {
            mToast.cancel();
        }
    }
}
