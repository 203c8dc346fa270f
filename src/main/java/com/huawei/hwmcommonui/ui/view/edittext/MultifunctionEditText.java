/*
 * Adds bitmap buttons inside the right edge of an auto-complete text field: a clear button, and
 * one shared rightmost slot that shows the password eye, a drop-down arrow or an up arrow. init
 * turns the icons into bitmaps once and reads the sizes. The focus, text-change and popup-dismiss
 * callbacks set four visibility flags. onDraw paints the buttons from those flags and then resizes
 * the right padding so the text stays clear of them. onTouchEvent maps the touch x coordinate to a
 * button region and acts on release through doBtnTouched.
 */
package com.huawei.hwmcommonui.ui.view.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;

import com.mapp.hccommonui.R;

/**
 * 通用EditText，自带查看密码、清空操作
 *
 */

public class MultifunctionEditText extends AppCompatAutoCompleteTextView implements AutoCompleteTextView.OnDismissListener {
    private static final int DEFAULT_CLEAR_RES = R.drawable.hwmconf_comui_edittext_clear;
    private static final int DEFAULT_VISIBLE_RES = R.drawable.hwmconf_commonui_pwd_view;
    private static final int DEFAULT_INVISIBLE_RES = R.drawable.hwmconf_commonui_pwd_hide;
    private static final int DEFAULT_DROP_DOWN = R.drawable.hwmconf_commonui_account_arrow_down;
    private static final int DEFAULT_ARROW_UP = R.drawable.hwmconf_commonui_account_arrow_up;

    /**
     * Fallback sizes in pixels, used when no attributes are given; init also puts the padding and
     * width values back when they come out as zero.
     */
    private final int defaultButtonPadding = getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_16);
    private final int defaultButtonPaddingRight = getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_0);
    private final int defaultButtonWidth = getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_20);

    /**
     * Right padding applied to the text. It starts as room for two buttons and measurePadding
     * recomputes it on every draw.
     */
    private int mTextPaddingRight;

    private Paint mPaint;
    /**
     * Icons are turned into bitmaps once, at their intrinsic size, and scaled into an mBtnWidth
     * square when drawn.
     */
    private Bitmap mBitmapClear;
    private Bitmap mBitmapVisible;
    private Bitmap mBitmapInvisible;
    private Bitmap mBitmapDropDown;
    private Bitmap mBitmapArrowUp;

    private int mBtnPadding = 0;
    private int mBtnPaddingRight = 0;
    private int mBtnWidth = 0;
    private int mClearResId = 0;
    private int mVisibleResId = 0;
    private int mInvisibleResId = 0;
    private int mDropDownResId = 0;
    private int mArrowUpResId = 0;
    private boolean mShowAndHideMode = false;  //设置初始查看密码的显隐模式

    /**
     * isPasswordVisible picks the open or closed eye icon and decides which transformation the
     * next toggle applies; the other three flags decide which buttons are drawn and which touch
     * regions respond.
     */
    private boolean isPasswordVisible = false;
    private boolean clearBtnVisible = false;
    private boolean dropDownBtnVisible = false;
    private boolean arrowUpBtnVisible = false;

    public MultifunctionEditText(Context context) {
        super(context);
        init(context, null);
    }

    public MultifunctionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MultifunctionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // Bitmap filtering smooths the icons when they are scaled into their button square.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.hwmconf_MultifunctionEditText);
            mClearResId = array.getResourceId(R.styleable.hwmconf_MultifunctionEditText_hwmconf_clearDrawable, DEFAULT_CLEAR_RES);
            mVisibleResId = array.getResourceId(R.styleable.hwmconf_MultifunctionEditText_hwmconf_visibleDrawable, DEFAULT_VISIBLE_RES);
            mInvisibleResId = array.getResourceId(R.styleable.hwmconf_MultifunctionEditText_hwmconf_invisibleDrawable, DEFAULT_INVISIBLE_RES);
            mDropDownResId = array.getResourceId(R.styleable.hwmconf_MultifunctionEditText_hwmconf_drop_downDrawable, DEFAULT_DROP_DOWN);
            mArrowUpResId = array.getResourceId(R.styleable.hwmconf_MultifunctionEditText_hwmconf_arrow_upDrawable, DEFAULT_ARROW_UP);
            mBtnWidth = array.getDimensionPixelSize(R.styleable.hwmconf_MultifunctionEditText_hwmconf_btnWidth, defaultButtonWidth);
            mBtnPadding = array.getDimensionPixelSize(R.styleable.hwmconf_MultifunctionEditText_hwmconf_btnSpacing, defaultButtonPadding);
            mBtnPaddingRight = array.getDimensionPixelSize(R.styleable.hwmconf_MultifunctionEditText_hwmconf_btnSpacing_right, defaultButtonPaddingRight);
            mShowAndHideMode = array.getBoolean(R.styleable.hwmconf_MultifunctionEditText_hwmconf_showAndHideMode, false);
            array.recycle();
        }
        // Bitmaps are built even without attributes: the resource ids are then zero and
        // createBitmap uses the defaults.
        mBitmapClear = createBitmap(context, mClearResId, DEFAULT_CLEAR_RES);
        mBitmapVisible = createBitmap(context, mVisibleResId, DEFAULT_VISIBLE_RES);
        mBitmapInvisible = createBitmap(context, mInvisibleResId, DEFAULT_INVISIBLE_RES);
        mBitmapDropDown = createBitmap(context, mDropDownResId, DEFAULT_DROP_DOWN);
        mBitmapArrowUp = createBitmap(context, mArrowUpResId, DEFAULT_ARROW_UP);
        if (mBtnPadding == 0) {
            mBtnPadding = defaultButtonPadding;
        }
        if (mBtnWidth == 0) {
            mBtnWidth = defaultButtonWidth;
        }
        // Starting padding reserves two button slots; for example, width 20 and spacing 16 with no
        // right spacing give 16*2 + 0 + 20*2 = 72 pixels.
        mTextPaddingRight = mBtnPadding * 2 + mBtnPaddingRight + mBtnWidth * 2;

        // The starting eye state follows whatever input type XML or the superclass has already
        // set.
        isPasswordVisible = isTextVisible(getInputType());
        // The view listens for its own popup closing so it can reset the button flags.
        setOnDismissListener(this);
        setFocusableInTouchMode(true);
    }

    /**
     * The shared rightmost slot costs the width plus a third of the spacing. The clear button
     * costs the width plus a third of the spacing when it is alone, or the full spacing when it
     * sits beside the slot. With width 20 and spacing 16: slot only gives 20+5 = 25 (16/3
     * truncates), clear only gives 25, both give 25+36 = 61. setPadding runs only when the value
     * differs, so repeated draws do not set it again.
     */
    private void measurePadding() {
        int rightPadding = 0;
        if (arrowUpBtnVisible || dropDownBtnVisible || (mShowAndHideMode && !TextUtils.isEmpty(getText()))) {
            rightPadding += mBtnWidth + mBtnPadding / 3;
        }
        if (clearBtnVisible) {
            rightPadding += mBtnWidth + (rightPadding == 0 ? mBtnPadding / 3 : mBtnPadding);
        }
        if (rightPadding != mTextPaddingRight) {
            mTextPaddingRight = rightPadding;
            setPadding(getPaddingLeft(), getPaddingTop(), mTextPaddingRight, getPaddingBottom());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Text is drawn first so the icons appear over it; padding is adjusted only after drawing,
        // from the flags current at that moment.
        super.onDraw(canvas);
        drawButtons(canvas);
        measurePadding();
    }

    /**
     * Arrow-up, drop-down and the eye all go through drawVisibleButton, so they share the same
     * rightmost square; the eye also needs show/hide mode and non-empty text.
     */
    private void drawButtons(Canvas canvas) {
        if (arrowUpBtnVisible) {
            drawVisibleButton(1f, canvas, mBitmapArrowUp);
        }
        if (dropDownBtnVisible) {
            drawVisibleButton(1f, canvas, mBitmapDropDown);
        }
        if (mShowAndHideMode && !TextUtils.isEmpty(getText())) {
            drawVisibleButton(1f, canvas, isPasswordVisible ? mBitmapVisible : mBitmapInvisible);
        }
        if (clearBtnVisible) {
            drawClearButton(1f, canvas);
        }
    }

    /**
     * The clear icon moves one slot left (spacing plus width) only in show/hide mode; otherwise it
     * takes the rightmost position. getScrollX is added because the canvas uses scrolled content
     * coordinates, which keeps the icon pinned to the visible edge. factor scales the square about
     * its centre; callers pass 1, giving a vertically centred mBtnWidth square.
     */
    private void drawClearButton(float factor, Canvas canvas) {
        int right = (int) (getWidth() + getScrollX() - (mShowAndHideMode ? mBtnPadding + mBtnWidth : 0) - mBtnPaddingRight - mBtnWidth * (1 - factor) / 2);
        float left = right - mBtnWidth * factor;
        int top = (int) ((getHeight() - mBtnWidth * factor) / 2);
        float bottom = top + mBtnWidth * factor;
        Rect rect = new Rect((int) left, top, right, (int) bottom);
        canvas.drawBitmap(mBitmapClear, null, rect, mPaint);
    }


    /**
     * Draws the given bitmap in the rightmost square, inset by mBtnPaddingRight; a null bitmap or
     * canvas draws nothing.
     */
    private void drawVisibleButton(float factor, Canvas canvas, Bitmap bitmapVisible) {
        if (bitmapVisible == null || canvas == null) {
            return;
        }
        int right = (int) (getWidth() + getScrollX() - mBtnWidth * (1 - factor) / 2) - mBtnPaddingRight;
        float left = right - mBtnWidth * factor;
        int top = (int) ((getHeight() - mBtnWidth * factor) / 2);
        float bottom = top + mBtnWidth * factor;
        Rect rect = new Rect((int) left, top, right, (int) bottom);
        canvas.drawBitmap(bitmapVisible, null, rect, mPaint);

    }

    /**
     * True only when an adapter is set and holds at least one item.
     */
    private boolean listNotEmpty() {
        ListAdapter adapter = getAdapter();
        if (adapter == null) {
            return false;
        }
        return adapter.getCount() != 0;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        // Flags change only when the field holds text; with empty text, the state left by
        // onTextChanged stays. Focused shows clear, and unfocused shows the drop-down if
        // suggestions exist.
        if (getText() != null && getText().length() > 0) {
            arrowUpBtnVisible = false;
            if (focused) {
                clearBtnVisible = true;
                dropDownBtnVisible = false;
            } else {
                clearBtnVisible = false;
                dropDownBtnVisible = listNotEmpty();
            }
            invalidate();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // With text, focus wins and shows clear; otherwise the drop-down shows if the adapter has
        // items. Empty text never shows clear and shows the drop-down whenever there are
        // suggestions. The arrow-up flag is reset on every change.
        boolean listNotEmpty = listNotEmpty();
        arrowUpBtnVisible = false;
        if (text.length() > 0) {
            if (isFocused()) {
                dropDownBtnVisible = false;
                clearBtnVisible = true;
            } else if (listNotEmpty) {
                dropDownBtnVisible = true;
                clearBtnVisible = false;
            } else {
                dropDownBtnVisible = false;
                clearBtnVisible = false;
            }
        } else {
            if (listNotEmpty) {
                dropDownBtnVisible = true;
            } else {
                dropDownBtnVisible = false;
            }
            clearBtnVisible = false;
        }
        requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hit regions use view coordinates, so no scroll offset is added. Take width 300, spacing
        // 16, button 20, no right spacing and show/hide on: clear covers (228, 264) and the
        // rightmost region covers (264, 300).
        float x = event.getX();
        boolean swipeBtnTouched = false;
        if (this.clearBtnVisible) {
            float rightx = getWidth() - (mShowAndHideMode ? mBtnPadding + mBtnWidth : 0) - mBtnPaddingRight;
            swipeBtnTouched = x > rightx - mBtnWidth - mBtnPadding && x < rightx && isFocused();
        }
        float rightx = getWidth() - mBtnPaddingRight;
        // All three owners of the rightmost slot test the same region; the password region
        // responds in show/hide mode even when the eye is not drawn because the text is empty.
        boolean pwdBtnTouched = x > (rightx - mBtnWidth - mBtnPadding) && x < rightx && mShowAndHideMode;
        boolean dropDownBtnTouched = x > (rightx - mBtnWidth - mBtnPadding) && x < rightx && (dropDownBtnVisible);
        boolean arrowUpBtnTouched = x > (rightx - mBtnWidth - mBtnPadding) && x < rightx && (arrowUpBtnVisible);
        // Any hit consumes the whole gesture, including ACTION_DOWN, so the superclass does not
        // handle it; the button action itself runs only on ACTION_UP.
        boolean isTouchedConsumed = swipeBtnTouched || arrowUpBtnTouched || dropDownBtnTouched || pwdBtnTouched;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            doBtnTouched(swipeBtnTouched, pwdBtnTouched, dropDownBtnTouched, arrowUpBtnTouched);
        }
        if (isTouchedConsumed) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Acts on at most one button, in the order clear, password, drop-down, arrow-up, since the
     * rightmost region can match several flags at once. Clearing also removes any error; the empty
     * text then reaches onTextChanged, which hides the clear button.
     */
    private void doBtnTouched(boolean swipeBtnTouched, boolean pwdBtnTouched, boolean dropDownBtnTouched, boolean arrowUpBtnTouched) {
        if (swipeBtnTouched) {
            setError(null);
            setText("");
        } else if (pwdBtnTouched) {
            if (isPasswordVisible) {
                isPasswordVisible = false;
                setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                isPasswordVisible = true;
                setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            // The cursor is put at the end of the text after the transformation is swapped.
            setSelection(getText() != null ? getText().length() : 0);
            invalidate();
        } else if (dropDownBtnTouched) {
            // The keyboard is hidden first, and the arrow flips to up only when there are items to
            // show.
            hideSoftInput();
            if (listNotEmpty()) {
                showDropDown();
                dropDownBtnVisible = false;
                arrowUpBtnVisible = true;
            }
            invalidate();
        } else if (arrowUpBtnTouched) {
            dropDownBtnVisible = true;
            arrowUpBtnVisible = false;
            // Closing the popup also fires onDismiss, which re-evaluates the flags after its
            // delay.
            dismissDropDown();
            invalidate();
        }
    }

    /**
     * Draws the drawable at its intrinsic size into an ARGB bitmap; a resId of 0 selects the
     * default. Bitmap.createBitmap throws when a drawable reports a non-positive intrinsic size.
     */
    private Bitmap createBitmap(Context context, int resId, int defaultResId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId == 0 ? defaultResId : resId);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void setInputType(int type) {
        super.setInputType(type);
        // Whatever typeface the superclass picks for the new type is replaced with the default,
        // and the eye state is taken again from the type.
        setTypeface(Typeface.DEFAULT);
        isPasswordVisible = isTextVisible(type);
    }

    /**
     * Only stores the mode; the icon, padding and touch region follow from the flag on later draws
     * and touches.
     */
    public void setShowAndHideMode(boolean showAndHideMode) {
        mShowAndHideMode = showAndHideMode;
    }

    @Override
    public void onDismiss() {
        // Runs 100 ms later, after the touch handling that caused the dismissal has finished.
        // Focused with text shows clear, and focused without text shows the drop-down if there are
        // items. Unfocused hides clear and shows the drop-down only if there are items; otherwise
        // the drop-down flag keeps its value.
        postDelayed(() -> {
            arrowUpBtnVisible = false;
            if (isFocused() && !TextUtils.isEmpty(getText())) {
                clearBtnVisible = true;
            } else if (isFocused()) {
                if (listNotEmpty()) {
                    dropDownBtnVisible = true;
                } else {
                    clearBtnVisible = false;
                    dropDownBtnVisible = false;
                }
            } else {
                clearBtnVisible = false;
                if (listNotEmpty()) {
                    dropDownBtnVisible = true;
                }
            }
            invalidate();
        }, 100);

    }

    private void hideSoftInput() {
        // Posted, so the keyboard is hidden on a later pass of the message queue, outside the
        // current touch handling.
        post(() -> {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(MultifunctionEditText.this.getWindowToken(), 0);
            }
        });
    }

    private boolean isTextVisible(int inputType) {
        // True only when all four variation bits are set at once; any type missing one of them
        // starts with the eye closed.
        return (inputType & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0 && (inputType & InputType.TYPE_TEXT_VARIATION_URI) != 0 && (inputType & InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) != 0 && (inputType & InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) != 0;
    }
}
