/*
 * Shows a six-box verification code entry backed by one EditText: typed characters are copied into
 * the boxes, a blinking cursor marks the next empty box, and the listener fires once six or more
 * characters are present. Growth of the text is handled in afterTextChanged and deletions by the
 * delete-key listener. lastInputContentLength is shared between the two, so each path knows the
 * last length the boxes show. clearCode resets both the EditText and the boxes.
 */
package com.huawei.hwmcommonui.ui.view.verifycode;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

import java.lang.reflect.Field;

public class VerifyCodeView extends RelativeLayout {

    private static final String TAG = VerifyCodeView.class.getSimpleName();

    private static final int BOX_NUM = 6;

    private EditText editText;
    private TextView[] textViews;
    private View[] cursors;
    /**
     * Length last mirrored into the boxes; afterTextChanged ignores any change that does not
     * exceed it.
     */
    private int lastInputContentLength;
    private String inputContent;
    /**
     * Only the most recently started cursor animator is kept, and dismissCursor cancels that one.
     */
    private ObjectAnimator cursorColorAnim;

    private InputCompleteListener inputCompleteListener;

    public interface InputCompleteListener {
        void inputComplete();
    }

    private Context context;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        inflate(context, R.layout.hwmconf_view_verify_code, this);

        textViews = new TextView[BOX_NUM];
        textViews[0] = findViewById(R.id.verify_code_1);
        textViews[1] = findViewById(R.id.verify_code_2);
        textViews[2] = findViewById(R.id.verify_code_3);
        textViews[3] = findViewById(R.id.verify_code_4);
        textViews[4] = findViewById(R.id.verify_code_5);
        textViews[5] = findViewById(R.id.verify_code_6);

        cursors = new View[BOX_NUM];
        cursors[0] = findViewById(R.id.verify_code_cursor_1);
        cursors[1] = findViewById(R.id.verify_code_cursor_2);
        cursors[2] = findViewById(R.id.verify_code_cursor_3);
        cursors[3] = findViewById(R.id.verify_code_cursor_4);
        cursors[4] = findViewById(R.id.verify_code_cursor_5);
        cursors[5] = findViewById(R.id.verify_code_cursor_6);

        showCursor(cursors[0]);

        this.initEditText();
    }

    private void initEditText() {
        editText = findViewById(R.id.verify_code_input);

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                inputContent = editText.getText().toString();
                // Shrinking or unchanged text is left to deleteCode, which lowers the count
                // itself.
                if (lastInputContentLength >= inputContent.length()) {
                    return;
                }
                lastInputContentLength = inputContent.length();
                // Fires on each growth that reaches six or more characters, before the boxes are
                // refilled.
                if (inputCompleteListener != null && inputContent.length() >= BOX_NUM) {
                    dismissCursor(cursors[BOX_NUM - 1]);
                    inputCompleteListener.inputComplete();
                }

                // E.g. text grows from 2 to 3 characters: boxes 0 to 2 get their characters and
                // lose their cursors, boxes 1 to 3 turn blue, and box 3 shows the cursor;
                // characters beyond the sixth are never shown.
                for (int i = 0; i < BOX_NUM; i++) {
                    if (i < inputContent.length()) {
                        dismissCursor(cursors[i]);
                        textViews[i].setText(String.valueOf(inputContent.charAt(i)));
                        if (i < BOX_NUM - 1) {
                            textViews[i + 1].setBackground(context.getDrawable(R.drawable.hwmconf_commonui_bg_vercode_blue));
                        }
                    } else if (i == inputContent.length()) {
                        showCursor(cursors[i]);
                    }
                }
            }
        });

        editText.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                deleteCode();
            }
            // Returning false lets the EditText still perform the deletion.
            return false;
        });

        // On API 21 and lower, the EditText's cursor drawable is swapped through the private
        // mCursorDrawableRes field; failures are only logged.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            HCLog.i(TAG, "set edit text cursor transparent");
            try {
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(editText, R.drawable.hwmconf_commonui_verify_code_cursor);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                HCLog.e(TAG, "set edit text cursor transparent error:" + e.toString());
            }
        }

    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public String getEditContent() {
        // Null until the first text change has been handled.
        return inputContent;
    }

    public void clearCode() {
        // setText triggers afterTextChanged with length 0, which returns early since the counter
        // is not below 0; the counter is then reset by hand.
        editText.setText("");
        lastInputContentLength = 0;
        // Runs from the last box down so box 0's cursor animator is created last and is the one
        // dismissCursor will cancel next.
        for (int i = BOX_NUM - 1; i >= 0; i--) {
            textViews[i].setText("");
            if (i == 0) {
                textViews[i].setBackground(context.getDrawable(R.drawable.hwmconf_commonui_bg_vercode_blue));
                showCursor(cursors[i]);
            } else {
                textViews[i].setBackground(context.getDrawable(R.drawable.hwmconf_commonui_bg_vercode_white));
                dismissCursor(cursors[i]);
            }
        }
    }

    private void deleteCode() {
        for (int i = BOX_NUM - 1; i >= 0; i--) {
            // Clears the last filled box; only key-down events reach here, so each character the
            // EditText deletes clears exactly one box.
            if (textViews[i].getText().length() >= 1) {
                textViews[i].setText("");

                // Keeps the counter equal to the filled boxes so the next typed character counts
                // as growth.
                lastInputContentLength--;

                // When the last box is cleared, no cursor is moved or shown.
                if (i < BOX_NUM - 1) {
                    textViews[i + 1].setBackground(context.getDrawable(R.drawable.hwmconf_commonui_bg_vercode_white));
                    dismissCursor(cursors[i + 1]);
                    showCursor(cursors[i]);
                }

                break;
            }
        }
    }

    private void showCursor(View view) {
        cursorColorAnim = ObjectAnimator.ofInt(view, "backgroundColor", context.getResources().getColor(R.color.hwmconf_color_blue), context.getResources().getColor(R.color.hwmconf_transparent));
        cursorColorAnim.setDuration(1000);
        cursorColorAnim.setRepeatCount(ObjectAnimator.INFINITE);
        cursorColorAnim.setRepeatMode(ObjectAnimator.RESTART);
        // Holds the blue value for the first half of each 1000 ms cycle and transparent for the
        // second, giving a 500 ms on/off blink instead of a fade.
        cursorColorAnim.setEvaluator((fraction, startValue, endValue) -> {
            if (fraction <= 0.5f) {
                return startValue;
            } else {
                return endValue;
            }
        });
        cursorColorAnim.start();
    }

    private void dismissCursor(View view) {
        cursorColorAnim.cancel();
        // Cancels the animator showCursor started most recently, then makes the given view
        // transparent.
        view.setBackgroundColor(context.getResources().getColor(R.color.hwmconf_transparent));
    }
}
