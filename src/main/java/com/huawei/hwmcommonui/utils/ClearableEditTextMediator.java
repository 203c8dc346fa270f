/*
 * Ties an EditText to a clear button: the button shows only while the field has focus and holds
 * text, and tapping it empties the field. The mediator registers itself as focus listener and text
 * watcher, updates the button first, then forwards focus changes and afterTextChanged to the
 * optional outer listeners. In port mode each edit is also corrected so the text stays a number no
 * greater than 65535.
 */
package com.huawei.hwmcommonui.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.text.Normalizer;

public class ClearableEditTextMediator implements View.OnFocusChangeListener, View.OnClickListener, TextWatcher {

    private static final int PORT_MAX_VALUE = 65535;
    private static final char IP_FIRST_ZERO = '0';

    private EditText mEditText;
    private View mClearButton;
    private View.OnFocusChangeListener mOnFocusChangeListener;
    private TextWatcher mOnTextChangeListener;
    private boolean isPort = false;

    public ClearableEditTextMediator(View parent, int editTextId, int clearButtonId) {
        this(parent, editTextId, clearButtonId, null, null);
    }

    /**
     * Each listener is attached only to a view that was found under parent.
     */
    public ClearableEditTextMediator(View parent, int editTextId, int clearButtonId, View.OnFocusChangeListener onFocusChangeListener, TextWatcher onTextChangeListener) {
        mEditText = parent.findViewById(editTextId);
        mClearButton = parent.findViewById(clearButtonId);

        if (mEditText != null) {
            mEditText.setOnFocusChangeListener(this);
            mEditText.addTextChangedListener(this);
        }

        if (mClearButton != null) {
            mClearButton.setOnClickListener(this);
        }

        mOnFocusChangeListener = onFocusChangeListener;
        mOnTextChangeListener = onTextChangeListener;
    }

    public void setIsPort(boolean isPort) {
        this.isPort = isPort;
    }

    @Override
    public void onClick(View view) {
        // Clearing the text also fires afterTextChanged, which hides the button and notifies the
        // outer watcher.
        mEditText.setText("");
        mClearButton.setVisibility(View.GONE);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && mEditText.getText().length() > 0) {
            mClearButton.setVisibility(View.VISIBLE);
        } else {
            mClearButton.setVisibility(View.GONE);
        }

        if (mOnFocusChangeListener != null) {
            mOnFocusChangeListener.onFocusChange(view, hasFocus);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The port correction runs first, so the visibility check and the outer watcher see the
        // corrected text.
        if (isPort) {
            portTextChanged(mEditText);
        }
        if (editable.length() > 0 && mEditText.hasFocus()) {
            mClearButton.setVisibility(View.VISIBLE);
        } else {
            mClearButton.setVisibility(View.GONE);
        }

        if (mOnTextChangeListener != null) {
            mOnTextChangeListener.afterTextChanged(editable);
        }
    }

    /**
     * Each edit made here re-enters afterTextChanged, and the second pass sees text that needs no
     * change. Examples: "08" drops its leading zero to become "8"; "70000" becomes "65535"; "12a"
     * fails to parse and loses its last character, giving "12".
     */
    private void portTextChanged(TextView v) {
        CharSequence text = v.getText();
        if ("".equals(text.toString())) {
            return;
        }
        try {
            int result = Integer.parseInt(Normalizer.normalize(text.toString(), Normalizer.Form.NFC));
            if (text.charAt(0) == IP_FIRST_ZERO) {
                ((Editable) v.getText()).replace(0, 1, "");
            } else if (result > PORT_MAX_VALUE) {
                v.setText("");
                v.append(String.valueOf(PORT_MAX_VALUE));
            }
        } catch (NumberFormatException e) {
            v.setText("");
            v.append(text.subSequence(0, text.length() - 1));
        }
    }
}
