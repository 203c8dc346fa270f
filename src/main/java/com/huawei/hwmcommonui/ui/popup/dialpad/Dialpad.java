/*
 * Shows a numeric on-screen keypad over an activity without using a dialog. init() builds a
 * KeyboardView from a keyboard XML, inflates the keypad layout and finds the activity's content
 * view. showKeyboard() adds the keypad layout to that content view and hideKeyboard() removes it,
 * while isShow stops a second add or a removal of a view that is not attached. Each key press is
 * turned into a character and inserted at the cursor of the keypad's own text field. Tapping the
 * keypad layout hides it.
 */
package com.huawei.hwmcommonui.ui.popup.dialpad;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.mapp.hccommonui.R;

public class Dialpad {
    private Activity mActivity;
    private KeyboardView mKeyboardView;
    private Keyboard mKeyboard;
    private ViewGroup mRootView;
    private RelativeLayout mDialpadLayout;
    private EditText mInput;

    /**
     * True only while mDialpadLayout is attached to the activity content view.
     */
    private boolean isShow = false;

    public Dialpad(Activity activity) {
        this.mActivity = activity;
        init();
    }

    private void init() {
        mKeyboard = new Keyboard(mActivity, R.xml.hwmconf_number_dialpad);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.hwmconf_comui_dialpad, null);
        mKeyboardView = view.findViewById(R.id.dialpad_keyboard_view);
        mDialpadLayout = view.findViewById(R.id.dialpad_layout);
        mInput = view.findViewById(R.id.dialpad_edit_text);
        mKeyboardView.setKeyboard(mKeyboard);
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(onKeyboardActionListener);
        setCancelListener();
        Window window = mActivity.getWindow();
        // android.R.id.content is the container that holds the activity's layout, so the keypad is
        // added there alongside the existing views.
        mRootView = window.getDecorView().findViewById(android.R.id.content);
    }

    private void setCancelListener() {
        // A click on the keypad layout that none of its children consumes closes the keypad.
        mDialpadLayout.setOnClickListener(v -> hideKeyboard());
    }

    KeyboardView.OnKeyboardActionListener onKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Key codes 70 and 71 stand for '*' and '#', all others are character codes
            String value;
            if (primaryCode == 70) {
                value = "*";
            } else if (primaryCode == 71) {
                value = "#";
            } else {
                // Other codes are cast straight to a char, so a key coded 49 inserts "1".
                value = Character.toString((char) primaryCode);
            }
            // The value is inserted at getSelectionStart(). If text is selected, the value goes in
            // front of the selection rather than replacing it.
            mInput.getText().insert(mInput.getSelectionStart(), value);
        }

        @Override
        public void onText(CharSequence text) {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeUp() {

        }
    };

    public void showKeyboard() {
        if (!isShow) {
            // MATCH_PARENT width and WRAP_CONTENT height make the keypad span the full width at
            // its own height.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The layout may still sit in its inflated tree. addView throws IllegalStateException
            // for a child that already has a parent, so that parent is emptied first.
            ViewGroup parent = (ViewGroup) mDialpadLayout.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            mRootView.addView(mDialpadLayout, lp);
            isShow = true;
        }
    }

    public void hideKeyboard() {
        if (mRootView != null && mDialpadLayout != null && isShow) {
            // The flag is cleared here so that a later showKeyboard() adds the layout again.
            isShow = false;
            mRootView.removeView(mDialpadLayout);
        }
    }
}
