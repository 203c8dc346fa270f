/*
 * Finds emotion keywords in text with one alternation regex built from EmotionDrawable's list. It
 * then either lays image spans over them, splits the text into face and plain segments, or swaps
 * each face for a localized placeholder. The pattern is compiled once during static
 * initialisation, so EmotionDrawable.getAllEmotion is called when this class loads.
 * parseEmotionList is the shared splitter: strToEmotionsType walks its items, and
 * TextItem.isUntranslatable lets callers skip faces and blank segments.
 */
package com.huawei.hwmchat.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmconf.sdk.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情文本转换处理
 */
public class EmotionParseUtil {
    /**
     * Shared by strToEmotions and parseEmotionList; a compiled Pattern can be used by many
     * Matchers at once.
     */
    private static final Pattern M_PATTERN;

    static {
        M_PATTERN = buildPattern();
    }

    /**
     * Created with isShowAt false and used only by parseStringToEmotion.
     */
    private static final SpannableStringParser S_PARSER = new SpannableStringParser(false);

    //将一个字符串转换为一个Spannable，将所有的emotion正则匹配的关键字替换为表情，文本保持原样
    public static CharSequence strToEmotions(CharSequence text) {
        // Wraps the input in a builder so spans can be attached without changing the caller's
        // CharSequence.
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        Matcher matcher = M_PATTERN.matcher(text);
        while (matcher.find()) {
            //获取匹配到的具体表情字符串
            String emotion = matcher.group();
            // The matched characters stay in the text and the span only draws over [start, end);
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
            ssb.setSpan(EmotionDrawable.getEmotionSpan(emotion), matcher.start(), matcher.end(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    private static Pattern buildPattern() {
        //获得所有的emotion字符串
        String[] emotions = EmotionDrawable.getAllEmotion();

        //将所有的emotion字符串以括号分组，并以 | 分隔
        StringBuilder patternString = new StringBuilder(emotions.length * 3);
        patternString.append('(');
        for (String s : emotions) {
            // Pattern.quote makes characters such as ')' or '*' literal; for example, ["a)", "b"]
            // builds "(\Qa)\E|\Qb\E|" before the last step.
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        // Overwrites the trailing '|' with the closing parenthesis, giving "(\Qa)\E|\Qb\E)" for
        // the example above.
        patternString.replace(patternString.length() - 1, patternString.length(), ")");

        //编译正则表达式（这是一组正则，或者的意思）
        return Pattern.compile(patternString.toString());
    }

    public static class TextItem {
        public CharSequence text;
        public boolean isFace;  //是否为表情字符串

        public TextItem(CharSequence text, boolean isFace) {
            this.text = text;
            this.isFace = isFace;
        }

        //不可翻译的文本，如表情或空文本
        public boolean isUntranslatable() {
            // Blank means null, empty or only whitespace after trim, so a segment of "  " also
            // counts as untranslatable.
            return isFace || TextUtils.isEmpty(text) || TextUtils.isEmpty(text.toString().trim());
        }
    }

    /**
     * 将表情正则表达式匹配到的字符串转换为文字字符
     * @param text text
     * @return 转换后的字符串
     */
    public static String strToEmotionsType(CharSequence text) {
        // Null input gives null, not an empty string.
        if (text == null) {
            return null;
        }
        List<TextItem> items = parseEmotionList(text);
        StringBuilder stringBuilder = new StringBuilder();
        for (TextItem item : items) {
            if (item.isFace) {
                // Each face adds one full copy of the localized placeholder, so two adjacent faces
                // give two copies; plain segments are appended unchanged.
                stringBuilder.append(Utils.getResContext().getString(R.string.hwmconf_chat_contain_emotion));
            } else {
                stringBuilder.append(item.text);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 用于解析表情emotion到TextItem表中
     * 根据表情的正则表达式对文本进行拆分，每个表情字符串作为一个TextItem，
     * 表情之间的非表情字符串作为一个TextItem
     * @param text text
     * @return 表情文本/纯消息文本转换对象列表
     */
    public static List<TextItem> parseEmotionList(CharSequence text) {
        List<TextItem> items = new ArrayList<TextItem>();

        Matcher matcher = M_PATTERN.matcher(text);

        // cursor marks the end of the last consumed region, and any gap between it and the next
        // match is plain text. For example, "ab" + face + "c" with the face at 2..5 yields ("ab",
        // plain), (face), ("c", plain).
        int cursor = 0;
        while (matcher.find()) {
            //将一个非表情字符串加入到集合
            if (matcher.start() > cursor) {
                CharSequence text1 = text.subSequence(cursor, matcher.start());
                items.add(new TextItem(text1, false));
            }

            //将一个表情字符串加入到集合
            CharSequence text2 = text.subSequence(matcher.start(), matcher.end());
            items.add(new TextItem(text2, true));

            // Moving cursor to the match end is what lets the next gap and the final tail start
            // after this face.
            cursor = matcher.end();
        }

        //将最后一个非表情字符串加入到集合
        if (cursor < text.length()) {
            CharSequence text1 = text.subSequence(cursor, text.length());
            items.add(new TextItem(text1, false));
        }
        return items;
    }

    public static SpannableString parseStringToEmotion(String text) {
        return S_PARSER.parseEmotion(text);
    }
}
