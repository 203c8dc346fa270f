/*
 * The letter list is a private copy and chooseLetter is the single highlight; onDraw and
 * onTouchEvent both read them. A touch maps its y position to a letter, moves the highlight and
 * tells the listener. setChooseLetter moves the highlight from outside without calling the
 * listener.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The letter index beside a sorted list: it draws the letters top to bottom, marks the chosen
 * one, and tells the listener which letter a touch is on.
 */
public class SideBar extends View {
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private static final String[] DEFAULT_LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
        "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts as # followed by A to Z.
     */
    private List<String> letters = new ArrayList<>(Arrays.asList(DEFAULT_LETTERS));
    private String chooseLetter = "";
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // The size is 12 scaled pixels, so the text follows the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAlphabetArray(List<String> alphabet) {
        // Copies the list. Null gives an empty bar that draws nothing and passes touches on.
        letters = alphabet == null ? new ArrayList<>() : new ArrayList<>(alphabet);
        invalidate();
    }

    public void setChooseLetter(String letter) {
        chooseLetter = letter == null ? "" : letter;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // Each letter gets an equal slice. A height of 540 with 27 letters gives 20 px per letter,
        // and letter i's baseline sits at 20*(i+1)-5, so # is at 15 and A at 35.
        float itemHeight = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            String letter = letters.get(i);
            paint.setColor(letter.equals(chooseLetter) ? Color.BLUE : Color.GRAY);
            canvas.drawText(letter, getWidth() / 2f, itemHeight * (i + 1) - itemHeight / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty() || getHeight() == 0) {
            // Avoids dividing by a zero height before the view has been laid out.
            return super.onTouchEvent(event);
        }
        // Runs for every action, whether down, move or up. With y 100, height 540 and 27 letters,
        // 100/540*27 gives index 5, the letter E.
        int index = (int) (event.getY() / getHeight() * letters.size());
        // Clamps touches dragged above or below the bar to the first or last letter.
        index = Math.max(0, Math.min(letters.size() - 1, index));
        String letter = letters.get(index);
        // The listener hears only changes, so moving within one slice does not repeat the call.
        if (!letter.equals(chooseLetter)) {
            setChooseLetter(letter);
            if (listener != null) {
                listener.onTouchingLetterChanged(letter);
            }
        }
        return true;
    }
}
