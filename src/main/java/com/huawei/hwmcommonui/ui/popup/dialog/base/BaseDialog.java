/*
 * Dialog with a title, a message and at most two action buttons, laid out inside a shared root
 * layout. The protected constructor inflates the root and inserts the content block with title and
 * message hidden. setTitle and setMessage reveal those parts only for non-empty text. addAction
 * creates each button through initButton, which shows the button row on first use and appends the
 * button to the buttons list. Click listeners read that list to report positions. toString returns
 * the message text, which the builder checks before showing.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.base;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.utils.DensityUtil;
import com.mapp.hccommonui.R;

import java.util.ArrayList;
import java.util.List;

public class BaseDialog extends ShowInterceptDialog {
    protected LinearLayout mDialogContainer;

    protected LinearLayout mButtonContainer;

    protected Context mContext;

    protected View mRootView;

    private LinearLayout  mDialogContentLayout;

    /**
     * Added buttons in the order they were added; addAction keeps this list to at most two
     * entries.
     */
    protected final List<Button> buttons = new ArrayList<>();

    private View mLine;
    // could be reset from BaseDialogBuilder. do not change this value here.
    protected String idFromJS;

    private TextView mTitle;

    private TextView mMessage;

    /**
     * Unlike the other constructors, this one does not call init, so the view fields and mContext
     * stay null; only setTitle and setMessage check for that.
     */
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The no-theme public constructor ends here and uses the fixed hwmconf_mBaseDoalogTheme style.
     * mContext is set here because initButton and the colour setters read it later.
     */
    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.hwmconf_mBaseDoalogTheme);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        mContext = context;
        init();
    }

    public BaseDialog(Context context) {
        this(context, false, null);
    }

    private void init() {
        LayoutInflater inflater = getLayoutInflater();
        mRootView = inflater.inflate(R.layout.hwmconf_comui_dialog_layout, null);
        mDialogContainer = mRootView.findViewById(R.id.dialog_container);
        setContentView(mRootView);
        mDialogContentLayout = (LinearLayout) inflater.inflate(R.layout.hwmconf_comui_dialog_base, null);
        // Zero height with weight 1 lets the content block take the space the button row leaves,
        // inside 24/20/24/16 dp margins.
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0);
        contentLayoutParams.weight = 1;
        contentLayoutParams.setMargins(
                DensityUtil.dp2px(24),
                DensityUtil.dp2px(20),
                DensityUtil.dp2px(24),
                DensityUtil.dp2px(16)
        );
        mDialogContentLayout.setLayoutParams(contentLayoutParams);
        // Index 0 places the content before any children the container layout already holds.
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
            // A titled dialog aligns its message to the start and switches it to the
            // hwmconf_dialog_message_c2 colour.
            mMessage.setGravity(Gravity.START | Gravity.LEFT);
            mMessage.setTextColor(mMessage.getResources().getColor(R.color.hwmconf_dialog_message_c2));
        }
    }

    public void setMessage(String message) {
        if (mMessage != null && !TextUtils.isEmpty(message)) {
            mMessage.setText(message);
            mMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the message text rather than a description of the dialog; the builder relies on this
     * to detect an empty message.
     */
    @Override
    public String toString() {
        return mMessage.getText().toString();
    }

    public String getTitle() {
        return mTitle.getText().toString();
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it through mContext.
     */
    public void setMessageColor(int messageColor) {
        mMessage.setTextColor(mContext.getResources().getColor(messageColor));
    }

    public void setMessageSize(int messageSize) {
        // The size is read as scaled pixels.
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageSize);
    }

    public void setMessagePosition(int position) {
        mMessage.setGravity(position);
    }

    public List<Button> getButtons() {
        return buttons;
    }

    public void setTitleColor(int titleColor) {
        mTitle.setTextColor(mContext.getResources().getColor(titleColor));
    }

    public void setTitleLayoutGravity(int gravity) {
        mTitle.setGravity(gravity);
    }

    public String getIdFromJS() {
        return idFromJS;
    }

    public void setIdFromJS(String idFromJS) {
        this.idFromJS = idFromJS;
    }

    /**
     * Empty or null text is ignored and no button is added. initButton appends to buttons before
     * the checks below run, so the size seen there already counts the new button. On the first
     * call the size is 1, so the line stays hidden and the button goes to index 0. On the second
     * call it is 2, so the line shows and the button goes to index 2. A third call throws.
     */
    public void addAction(String text, int textStyle, int buttonId, ButtonParams.OnDialogButtonClick listener) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // 当只有两个button时，抛出异常
        if (buttons.size() == 2) {
            throw new IllegalArgumentException("only support two buttons in this style dialog.");
        } else {
            Button button = initButton(text, textStyle, buttonId);
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            buttonLayoutParams.weight = 1;
            buttonLayoutParams.gravity = Gravity.CENTER;
            mLine.setVisibility(buttons.size() == 2 ? View.VISIBLE:View.GONE);
            mButtonContainer.addView(button, buttons.size() == 2 ? 2 : 0, buttonLayoutParams);
            button.setOnClickListener(new BaseDialog$1(this, listener, button));
        }
    }

    /**
     * textStyle and buttonId use -1 to mean the defaults: the hwmconf_ClBtnTransBgBlueTxt style,
     * and the left id for the first button or the right id for any later one. The button row is
     * looked up and made visible on the first call only.
     */
    private Button initButton(String text, int textStyle, int buttonId) {
        if (mButtonContainer == null) {
            mButtonContainer = mRootView.findViewById(R.id.dialog_button_layout_bottom);
            mButtonContainer.setVisibility(View.VISIBLE);
        }

        Button button = null;
        if (textStyle != -1) {
            button = new Button(
                    new ContextThemeWrapper(mContext, textStyle),
                    null,
                    0);
            button.setAllCaps(false);
        } else {
            button = new Button(
                    new ContextThemeWrapper(mContext, R.style.hwmconf_ClBtnTransBgBlueTxt),
                    null,
                    0);
            button.setAllCaps(false);
        }

        if (buttons.size() == 0) {
            if (buttonId != -1) {
                button.setId(buttonId);
            } else {
                button.setId(R.id.hwmconf_dialog_button_left);
            }
        } else {
            if (buttonId != -1) {
                button.setId(buttonId);
            } else {
                button.setId(R.id.hwmconf_dialog_button_right);
            }
        }

        // The plain setTextSize overload reads 16 as scaled pixels.
        button.setTextSize(16);
        button.setText(text);
        buttons.add(button);

        return button;
    }
}
