/*
 * Shows a small non-modal dialog pinned near the top of the screen during a meeting, with an
 * optional title, a close button and at most two action buttons. The three-argument constructor
 * inflates the layout, wires the close button and sizes the window to 343 by 80 dp. It then
 * positions the window by orientation through updateLayoutParams, which onConfigurationChanged
 * reruns. addAction builds each button through initButton, which also records it in the shared
 * buttons list. That list decides the button's id, its position in the container, the divider
 * visibility and the index passed to click listeners.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.inmeeting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ShowInterceptDialog;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.mapp.hccommonui.R;

import java.util.ArrayList;
import java.util.List;

public class InMeetingTopDialog extends ShowInterceptDialog {

    private TextView mTitle;

    private View mLine;

    protected LinearLayout mDialogContainer;

    protected View mRootView;

    protected Context mContext;

    /**
     * Holds buttons in the order they were added; the list position is the index handed to click
     * listeners, and removeAllButtons empties it.
     */
    protected final List<Button> buttons = new ArrayList<>();

    protected LinearLayout mButtonContainer;

    public InMeetingTopDialog(Context context) {
        this(context, false, null);
    }

    public InMeetingTopDialog(Context context, int theme) {
        super(context, theme);
    }

    protected InMeetingTopDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.hwmconf_in_meeting_top_dialog);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        mContext = context;
        init();
    }

    private void init() {
        mRootView = getLayoutInflater().inflate(R.layout.hwmconf_comui_in_meeting_top_dialog, null);
        mDialogContainer = mRootView.findViewById(R.id.dialog_container);
        setContentView(mRootView);


        mTitle = mRootView.findViewById(R.id.base_dialog_title);
        mTitle.setVisibility(View.GONE);
        mLine = mRootView.findViewById(R.id.dialog_bottom_line);
        View closeButton = mRootView.findViewById(R.id.dialog_close_button);
        if (closeButton != null) {
            closeButton.setOnClickListener(v -> {
                // The close button dismisses first, then reports a click event tagged InMeeting
                // and popup_close.
                dismiss();
                Foundation.getUTHandle().addUTUiUserClick("InMeeting", "popup_close", null);
            });
        }
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = LayoutUtil.dip2px(getContext(), 80.0f);
            lp.width = LayoutUtil.dip2px(getContext(), 343.0f);
            // Assigning rather than adding the flag replaces every existing window flag with
            // FLAG_NOT_TOUCH_MODAL, so touches outside the dialog reach the window behind it.
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            lp.windowAnimations = R.style.hwmconf_in_meeting_top_dialog_anim;
            window.setAttributes(lp);
        }
        updateLayoutParams();
        // Outside touches are passed through and do not cancel the dialog.
        setCanceledOnTouchOutside(false);
    }


    @Override
    public void setTitle(CharSequence title) {
        if (mTitle != null && !TextUtils.isEmpty(title)) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title.toString());
        }
    }


    public String getTitle() {
        return mTitle.getText().toString();
    }


    public List<Button> getButtons() {
        return buttons;
    }

    /**
     * set title text color
     *
     * @param textColor text color resource id
     */
    public void setTitleColor(int textColor) {
        mTitle.setTextColor(mContext.getResources().getColor(textColor));
    }

    /**
     * set title gravity
     *
     * @param gravity gravity
     */
    public void setTitleLayoutGravity(int gravity) {
        mTitle.setGravity(gravity);
    }


    public void addAction(String text, int buttonTextStyle, int buttonTextColor,
                          final ButtonParams.OnDialogButtonClick listener) {
        // Null or empty text adds nothing and returns silently.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // A third button is rejected with an exception. The check runs before initButton, so a
        // rejected call leaves the list unchanged.
        if (buttons.size() == 2) {
            throw new IllegalArgumentException("only support two buttons in this style dialog.");
        }
        final Button button = initButton(text, buttonTextStyle, buttonTextColor);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.weight = 1f;
        lp.gravity = Gravity.CENTER;
        // initButton has already appended the button, so the size here is 1 or 2. The first button
        // goes in at index 0 with the divider hidden; the second goes in at index 2 with the
        // divider shown.
        mLine.setVisibility(buttons.size() == 2 ? View.VISIBLE : View.GONE);
        mButtonContainer.addView(button, buttons.size() == 2 ? 2 : 0, lp);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Without a listener a click just dismisses. With a listener, dismissing is up
                    // to the listener, which receives this button's current position in the list.
                    listener.onClick(InMeetingTopDialog.this, button, buttons.indexOf(button));
                } else {
                    dismiss();
                }
            }
        });
    }


    private Button initButton(String text, int buttonTextStyle, int buttonTextColor) {
        // The button container is looked up and made visible lazily, when the first button is
        // added.
        if (mButtonContainer == null) {
            mButtonContainer = mRootView.findViewById(R.id.dialog_button_layout_bottom);
            mButtonContainer.setVisibility(View.VISIBLE);
        }
        final Button button;
        // A style of -1 falls back to the library's default button style resource.
        if (buttonTextStyle != -1) {
            button = new Button(new ContextThemeWrapper(mContext, buttonTextStyle), null, 0);
            button.setAllCaps(false);
        } else {
            button = new Button(new ContextThemeWrapper(mContext, R.style.hwmconf_ClBtnTransBgBlueTxt), null, 0);
            button.setAllCaps(false);
        }

        // The id depends on whether this is the first button. A color other than -1 is used
        // directly as the id; otherwise the first button gets the left-button id and later ones
        // get the right-button id.
        if (buttons.size() == 0) {
            if (buttonTextColor != -1) {
                button.setId(buttonTextColor);
            } else {
                button.setId(R.id.hwmconf_dialog_button_left);
            }
        } else {
            if (buttonTextColor != -1) {
                button.setId(buttonTextColor);
            } else {
                button.setId(R.id.hwmconf_dialog_button_right);
            }
        }
        button.setTextSize(14);
        button.setText(text);
        buttons.add(button);
        return button;
    }


    public void removeAllButtons() {
        if (mButtonContainer != null && buttons != null) {
            for (Button button : buttons) {
                mButtonContainer.removeView(button);
            }
            buttons.clear();
        }
    }


    public void onConfigurationChanged(Configuration newConfig) {
        updateLayoutParams();
    }

    private void updateLayoutParams() {
        if (mContext == null) {
            return;
        }
        Configuration configuration = mContext.getResources().getConfiguration();
        boolean isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Landscape pins the dialog to the top end with a 16 dp horizontal offset; portrait
            // centers it horizontally, 10 dp below the top.
            lp.gravity = Gravity.TOP | (isLandscape ? Gravity.END : Gravity.CENTER_HORIZONTAL);
            lp.x = isLandscape ? LayoutUtil.dip2px(mContext, 16.0f) : 0;
            lp.y = isLandscape ? 0 : LayoutUtil.dip2px(mContext, 10.0f);
            window.setAttributes(lp);
        }
    }
}
