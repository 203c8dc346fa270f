/*
 * Builds a modal dialog with an optional title, an optional message and up to two buttons, on
 * layouts inflated in the constructor. The constructor inflates the root and content layouts and
 * hides title and message. setTitle and setMessage reveal them only for non-empty text, and
 * addAction reveals the button row through initButton when the first button is added. The buttons
 * list is shared state: its size decides whether a third button is rejected, whether the divider
 * shows, where a button is inserted and its default id, and its order gives the index that click
 * listeners receive. show displays nothing unless the constructor context is an Activity that is
 * not finishing.
 */
package com.huawei.hwmmediapicker.mediapicker.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmmediapicker.R;
import com.huawei.hwmmediapicker.logger.MPLog;
import com.huawei.hwmmediapicker.media.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseDialog extends Dialog {

    /**
     * Buttons in the order they were added; addAction keeps this to at most two.
     */
    protected final List<Button> buttons = new ArrayList<>();

    protected Context mContext;

    protected View mRootView;

    protected LinearLayout mDialogContainer;

    protected LinearLayout mButtonContainer;

    protected String idFromJS;

    private LinearLayout mDialogContentLayout;

    private TextView mTitle;

    private TextView mMessage;

    private View mLine;

    /**
     * setCancelable(false) stops the back key from cancelling, and a null cancelListener leaves no
     * cancel callback.
     */
    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.mediapicker_mBaseDoalogTheme);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        mContext = context;
        init();
    }

    public BaseDialog(Context context) {
        // The public constructor gives a non-cancelable dialog with no cancel listener.
        this(context, false, null);
    }

    private void init() {
        // 预加载弹窗背景布局
        mRootView = getLayoutInflater().inflate(R.layout.mediapicker_comui_dialog_layout, null);
        mDialogContainer = mRootView.findViewById(R.id.dialog_container);
        setContentView(mRootView);

        // 加载内容布局
        mDialogContentLayout = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.mediapicker_comui_dialog_base, null);
        // Zero height with weight 1 lets the content take whatever vertical space the container
        // has left after its other children.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1.0f;
        params.setMargins(
                DensityUtil.dp2px(24.0f), DensityUtil.dp2px(20.0f),
                DensityUtil.dp2px(24.0f), DensityUtil.dp2px(16.0f));
        mDialogContentLayout.setLayoutParams(params);
        // Index 0 puts the content above the container's existing children.
        mDialogContainer.addView(mDialogContentLayout, 0);

        mTitle = mDialogContentLayout.findViewById(R.id.base_dialog_title);
        mTitle.setVisibility(View.GONE);
        mMessage = mDialogContentLayout.findViewById(R.id.base_dialog_message);
        mLine = mRootView.findViewById(R.id.dialog_bottom_line);
        mMessage.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (mTitle != null && !TextUtils.isEmpty(title)) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title.toString());
            // A shown title switches the message from centered to start-aligned and to the
            // secondary message colour; an empty or null title changes nothing.
            mMessage.setGravity(Gravity.START);

            mMessage.setTextColor(mMessage.getResources().getColor(R.color.mediapicker_dialog_message_c2));
        }
    }

    public void setMessage(String message) {
        if (mMessage != null && !TextUtils.isEmpty(message)) {
            mMessage.setText(message);
            mMessage.setVisibility(View.VISIBLE);
            
        }
        // This runs even when the message was empty: with no title at call time the message fills
        // the area and is centered. A later setTitle resets the gravity to START but keeps these
        // MATCH_PARENT params, so setTitle should come first.
        if (TextUtils.isEmpty(mTitle.getText())) {
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            mMessage.setLayoutParams(params);
            mMessage.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public String toString() {
        // Returns the message text; BaseDialogBuilder.show relies on this to check that the dialog
        // has content.
        return mMessage.getText().toString();
    }

    public String getTitle() {
        return mTitle.getText().toString();
    }

    public void setMessageSize(int role) {
        // role is used as a text size in sp.
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, role);
    }

    public void addAction(String buttonText, int resid, int buttonViewId, ButtonParams.OnDialogButtonClick listenerClick) {
        // Empty text adds nothing and registers no listener.
        if (TextUtils.isEmpty(buttonText)) {
            return;
        }
        // Checked before initButton, so a rejected third button is never created or recorded.
        if (buttons.size() == 2) {
            throw new IllegalArgumentException("only support two buttons in this style dialog.");
        }
        Button button = initButton(buttonText, resid, buttonViewId);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0f;
        layoutParams.gravity = Gravity.CENTER;
        // initButton has already added this button, so size 2 means it is the second: the divider
        // shows and it goes to child index 2, while the first button goes to index 0.
        mLine.setVisibility(buttons.size() == 2 ? View.VISIBLE : View.GONE);
        mButtonContainer.addView(button, buttons.size() == 2 ? 2 : 0, layoutParams);
        button.setOnClickListener(v -> {
            if (listenerClick != null) {
                // The index is the button's position in buttons, 0 for the first and 1 for the
                // second. Without a listener a click only dismisses.
                listenerClick.onClick(BaseDialog.this, button, buttons.indexOf(button));
            } else {
                BaseDialog.this.dismiss();
            }
        });
    }

    private Button initButton(String buttonText, int resId, int buttonViewId) {
        // The button row is looked up and made visible only when the first button is created.
        if (mButtonContainer == null) {
            mButtonContainer =
                    mRootView.findViewById(R.id.dialog_button_layout_bottom);
            mButtonContainer.setVisibility(View.VISIBLE);
        }
        Button button;
        // resId -1 selects the default button style; any other value is used as the button's
        // theme.
        if (resId != -1) {
            button = new Button(new ContextThemeWrapper(this.mContext, resId), null, 0);
            button.setAllCaps(false);
        } else {
            button = new Button(new ContextThemeWrapper(this.mContext,
                    R.style.mediapicker_ClBtnTransBgBlueTxt), null, 0);
            button.setAllCaps(false);
        }
        // An explicit buttonViewId wins; otherwise the first button gets the left id and any later
        // one the right id.
        if (buttons.size() == 0) {
            if (buttonViewId != -1) {
                button.setId(buttonViewId);
            } else {
                button.setId(R.id.mediapicker_dialog_button_left);
            }
        } else {
            if (buttonViewId != -1) {
                button.setId(buttonViewId);
            } else {
                button.setId(R.id.mediapicker_dialog_button_right);
            }
        }
        button.setTextSize(16.0f);
        button.setText(buttonText);
        buttons.add(button);
        return button;
    }

    @Override
    public void show() {
        // Checks mContext, the context passed in, rather than getContext(), which the Dialog wraps
        // with its theme; a non-Activity context means the dialog is never shown.
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            MPLog.e("Dialog", "mContext is not Activity or activity is Finished, do nothing");
            return;
        }
        super.show();
    }
}
