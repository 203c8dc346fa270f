/*
 * Builds a text field with a clear icon and an optional password-visibility toggle. It inflates a
 * layout, detaches the edit text and both icons from the inflated container, and re-adds them
 * directly to this RelativeLayout, with both icons aligned to the edit text's end and bottom. A
 * text watcher shows the icons while the text is non-empty and hides them when it is empty; the
 * toggle follows suit only after supportClearPwdToggle(true). supportClearPwdToggle changes the
 * right padding and the clear icon's margin so that the two icons sit side by side instead of
 * overlapping.
 */
package com.huawei.hwmcommonui.ui.view.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.hwmcommonui.utils.DensityUtil;
import com.mapp.hccommonui.R;

public class ClearEditTextLayout extends RelativeLayout {
    /**
     * Space in dp reserved for the toggle icon; it is converted with dp2px wherever it is used.
     */
    public static final int PWD_BTN_HORIZONTAL_SPACE = 30;
    public static final int CLEAR_BTN_HORIZONTAL_SPACE = 24;
    /**
     * Holds the inflated layout; init moves the three views it uses out of this container into
     * this layout.
     */
    LinearLayout mEditTextContainer;
    private SubLineEditText mEditText;
    private ImageView mImageView;
    private ImageView mPwdToggleImageView;
    /**
     * False by default, so the toggle stays hidden whatever the text is, until
     * supportClearPwdToggle(true) is called.
     */
    private boolean isClearPwdToggleSupport = false;

    public ClearEditTextLayout(Context context) {
        super(context);
        init(context);
    }

    public ClearEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // 加载edittext布局
        mEditTextContainer = (LinearLayout) inflate(context, R.layout.hwmconf_comui_dialog_edit_edittext, null);
        mEditText = mEditTextContainer.findViewById(R.id.edit_dialog_edit_text);
        // Right padding keeps the typed text from running under the clear icon.
        mEditText.setPadding(0, 0, DensityUtil.dp2px(CLEAR_BTN_HORIZONTAL_SPACE), 0);
        // left
        RelativeLayout.LayoutParams editLp = new RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // A view cannot have two parents, so each view is removed from the inflated container
        // before addView; otherwise addView throws IllegalStateException.
        mEditTextContainer.removeView(mEditText);
        addView(mEditText, editLp);
        // right
        mImageView = mEditTextContainer.findViewById(R.id.edit_dialog_clear);
        mImageView.setImageResource(R.drawable.hwmconf_comui_edittext_clear);
        // GONE only at the start; once text has been typed and cleared, the watcher hides the icon
        // with INVISIBLE instead.
        mImageView.setVisibility(View.GONE);

        RelativeLayout.LayoutParams rightLp = new RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightLp.bottomMargin = DensityUtil.dp2px(4);
        // The rules point at the edit text's id, so the icon lines up only because the id from the
        // inflated layout survives the move.
        rightLp.addRule(RelativeLayout.ALIGN_END, R.id.edit_dialog_edit_text);
        rightLp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.edit_dialog_edit_text);
        mEditTextContainer.removeView(mImageView);
        addView(mImageView, rightLp);
        // pwd toggle iv
        mPwdToggleImageView = mEditTextContainer.findViewById(R.id.edit_dialog_hide_or_clear);
        mPwdToggleImageView.setVisibility(View.GONE);

        RelativeLayout.LayoutParams pwdToggleLp = new RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pwdToggleLp.bottomMargin = DensityUtil.dp2px(4);
        pwdToggleLp.addRule(RelativeLayout.ALIGN_END, R.id.edit_dialog_edit_text);
        pwdToggleLp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.edit_dialog_edit_text);
        mEditTextContainer.removeView(mPwdToggleImageView);
        addView(mPwdToggleImageView, pwdToggleLp);


        setGravity(Gravity.CENTER);

        // 点击右边的清空按钮
        mImageView.setOnClickListener(v -> {
            // Clearing the editable fires onTextChanged with empty text, which hides the icons
            // again.
            Editable editable = mEditText.getEditableText();
            if (editable != null) {
                editable.clear();
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text shows the clear icon; the toggle is shown as well only when
                // support was enabled.
                if (!TextUtils.isEmpty(s)) {
                    mImageView.setVisibility(View.VISIBLE);
                    if (isClearPwdToggleSupport) {
                        mPwdToggleImageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mImageView.setVisibility(View.INVISIBLE);
                    if (isClearPwdToggleSupport) {
                        mPwdToggleImageView.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPwdToggleImageView.setOnClickListener(v -> {
            // The selected state tracks whether the password is currently visible; a click while
            // it is visible switches back to password input and the hide icon, and the next click
            // reverses this.
            boolean pwdVisible = v.isSelected();
            // reset selected
            v.setSelected(!pwdVisible);
            // 切换眼睛图标
            mPwdToggleImageView.setImageResource(pwdVisible ? R.drawable.hwmconf_commonui_pwd_hide : R.drawable.hwmconf_commonui_pwd_view);
            // 设置文本是否可见
            if (mEditText != null) {
                // Changing the input type can move the cursor, so focus is requested and the
                // selection placed after the last character to let typing continue at the end.
                mEditText.setInputType(pwdVisible ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                    : (InputType.TYPE_CLASS_TEXT));
                mEditText.requestFocus();
                mEditText.setSelection(mEditText.getText().length());
            }

        });
    }

    /**
     * Both icons are aligned to the end, so enabling support moves the clear icon left by 30dp and
     * raises the padding to 54dp. The toggle itself becomes visible only at the next text change,
     * while disabling hides it at once with GONE.
     */
    public void supportClearPwdToggle(boolean isSupported) {
        isClearPwdToggleSupport = isSupported;
        if (isSupported) {
            mEditText.setPadding(0, 0, DensityUtil.dp2px(PWD_BTN_HORIZONTAL_SPACE + CLEAR_BTN_HORIZONTAL_SPACE), 0);
            // The cast holds because init added the clear icon with RelativeLayout.LayoutParams.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
            params.rightMargin = DensityUtil.dp2px(PWD_BTN_HORIZONTAL_SPACE);
            mImageView.setLayoutParams(params);
        } else {
            mEditText.setPadding(0, 0, DensityUtil.dp2px(CLEAR_BTN_HORIZONTAL_SPACE), 0);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
            params.rightMargin = 0;
            mImageView.setLayoutParams(params);
            mPwdToggleImageView.setVisibility(GONE);
        }
    }

    /**
     * 获取edittext
     *
     * @return EditText
     */
    public EditText getEditText() {
        return mEditText;
    }

    /**
     * 获取清空的iv
     *
     * @return ImageView
     */
    public ImageView getImageView() {
        return mImageView;
    }

}
