/*
 * Two-way contract. parseEmotion returns a SpannableString carrying image spans, and
 * parseEmotionToCN returns the text back as a plain String.
 */
package com.huawei.hwmchat.util;

import android.text.SpannableString;

/**
 * Turns emotion codes in a text into image spans and back into their text form.
 */
public interface EmotionParser {
    SpannableString parseEmotion(CharSequence text);

    String parseEmotionToCN(CharSequence textVw);
}
