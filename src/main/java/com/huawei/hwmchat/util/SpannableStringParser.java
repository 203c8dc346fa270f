/*
 * Scans chat text for emotion codes and URLs with two fixed regexes and passes the text through
 * staged span steps. parseSpan runs emotion parsing and records each EmotionImageSpan range as a
 * Tag. It then hands the string and those tags to the URL and number steps, and falls back to the
 * plain string if the chain yields nothing or throws. getTags is the common scanner behind
 * isSingleUrl and getLastEmotion; it turns every regex match into a Tag with its range and matched
 * text.
 */
package com.huawei.hwmchat.util;

import android.text.SpannableString;
import android.text.TextUtils;

import com.huawei.hwmchat.view.widget.EmotionImageSpan;
import com.huawei.hwmlogger.HCLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableStringParser implements EmotionParser {

    private static final String TAG = "SpannableStringParser";
    //表情类型的正则表达式
    private static final String EMOTION_RE = "(\\u2060)*(/:D|/:\\)|/:\\*|/:8|/D~|/\\-\\(|/\\-O|/:\\$|/YD|/;\\)|/;P|/:!|/:0|/GB|/:S|/:\\?|/:Z|/88|/SX|/TY|/OT|" +
            "/NM|/\\:X|/DR|/:<|/ZB|/BH|/HL|/XS|/YH|/KI|/DX|/KF|/KL|/LW|/PG|/XG|/CF|/TQ|/DH|/\\*\\*|/@@|/:\\{|/FN|/0\\(|/;>|/FD|/ZC|/JC|/ZK|/:\\(|/LH|/SK|/\\$D|/CY|" +
            "/\\%S|/LO|/PI|/DB|/MO|/YY|/FF|/ZG|/;I|/XY|/MA|/GO|/\\%@|/ZD|/SU|/MI|/BO|/GI|/DS|/YS|/DY|/SZ|/DP|/KB|/NL|/SA|/GZ|/OK|/WS|/SL|/JB|/JJ|/LP|/XL|/BS|/PT|" +
            "/TS|/LI|/KJ|/SW|/WY|/HH|/WL|/JX|/JZ|/ZM|/YE|/GH|/HS|/QZ|/QU|/LU|/BQ|/:\\\\)";
    private static final String URL_RE = "(http://|https://|ftp://|www\\.)[\\w$\\-_+*'=\\|\\/\\\\(){}\\[\\]^%@&#~,:;.!?]{2,}" +
            "[\\w$\\-_+*=\\|\\/\\\\({^%@&#~]";
    private static final Pattern URL_PATTERN = Pattern.compile(URL_RE, Pattern.CASE_INSENSITIVE);
    private static final Pattern EMOTION_PATTERN = Pattern.compile(EMOTION_RE);

    public SpannableStringParser() {
        this(true);
    }

    public SpannableStringParser(boolean isShowAt) {
        this(isShowAt, false);
    }

    public SpannableStringParser(boolean isShowAt, boolean isShowTel) {
    }

    /**
     * Returns null for null or empty text but an empty list when nothing matches, so callers must
     * check both. Each match becomes a Tag with [start, end) and the substring; for example,
     * "x/OK" with EMOTION_PATTERN gives one Tag 1..4 holding "/OK".
     */
    private static List<Tag> getTags(CharSequence text, Pattern pattern) {
        if (text == null || text.length() == 0) {
            return null;
        }
        List<Tag> list = new ArrayList<Tag>();
        Matcher matcher = pattern.matcher(text);
        String tmpStr = text.toString();
        int offset;
        while (matcher.find()) {
            offset = matcher.start();
            int end = matcher.end();
            Tag tag = new Tag();
            tag.setIndexBegin(offset);
            tag.setIndexEnd(end);
            tag.setTagStr(tmpStr.length() > 0 ? tmpStr.substring(offset, end) : tmpStr);
            list.add(tag);
        }
        return list;
    }

    @Override
    public SpannableString parseEmotion(CharSequence text) {
        return null;
    }

    public SpannableString parseEmotionSpan(CharSequence text) {
        return null;
    }

    public CharSequence parseSpan(String textVw, boolean isShowAt) {
        return parseSpan(textVw, isShowAt, false);
    }

    public CharSequence parseSpan(String textVw, boolean isShowAt, boolean isShowTel) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(textVw)) {
            return textVw;
        }

        SpannableString ss = null;
        List<Tag> titles = new ArrayList<Tag>();
        try {
            // Emotion ranges are gathered before the URL and number steps, which receive them
            // through titles together with the text.
            ss = parseEmotion(textVw);
            //collect emotion span tags
            collectTag(ss, titles, EmotionImageSpan.class);
            ss = parseUrl(ss, textVw, isShowAt, titles);

            ss = parseNumber(ss, textVw, isShowAt, titles);
        } catch (Exception exception) {
            HCLog.e(TAG, " ");
        }
        // After an exception, ss keeps whatever it held when the exception was thrown, and a null
        // ss falls back to the original string.
        return (ss != null) ? ss : textVw;
    }

    /**
     * Adds one Tag per span of cls with only begin and end set, so tagStr stays null; nothing is
     * added for null or empty text.
     */
    private void collectTag(SpannableString ss, List<Tag> titles, Class<?> cls) {
        if (ss == null || ss.length() == 0) {
            return;
        }
        Object[] styles = ss.getSpans(0, ss.length() - 1, cls);
        if (styles != null && styles.length > 0) {
            for (Object style : styles) {
                Tag tag = new Tag();
                int start = ss.getSpanStart(style);
                int end = ss.getSpanEnd(style);
                tag.setIndexBegin(start);
                tag.setIndexEnd(end);
                titles.add(tag);
            }
        }
    }

    private SpannableString parseNumber(SpannableString ss, String text, boolean isShowAt, List<Tag> titles) {
        return ss;
    }

    private SpannableString parseUrl(SpannableString ss, String text, boolean isShowUrl, List<Tag> titles) {
        return ss;
    }

    public String getContent(CharSequence textVw) {
        String warpText = parseEmotionToCN(textVw);
        // Falls back to String.valueOf(textVw) when the converted text is empty, which turns a
        // null input into the text "null".
        return !TextUtils.isEmpty(warpText) ? warpText : String.valueOf(textVw);
    }

    public static String parseEmojiToCN(CharSequence textVw) {
        return "";
    }

    @Override
    public String parseEmotionToCN(CharSequence textVw) {
        return parseEmojiToCN(textVw);
    }

    public boolean isSingleUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        List<Tag> list = getTags(text, URL_PATTERN);
        if (list == null) {
            return false;
        }
        if (list.size() == 1) {
            Tag tag = list.get(0);
            return tag.getIndexBegin() == 0 && text.length() == tag.getIndexEnd();
        }
        return false;
    }

    public String getLastEmotion(String text) {
        // Returns the matched text of the last emotion, so "/OK hi /:D" gives "/:D"; the result is
        // null for null or empty text or when no emotion is found.
        List<Tag> list = getTags(text, EMOTION_PATTERN);
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            return list.get(size - 1).getTagStr();
        }
        return null;
    }

    /**
     * One match range [indexBegin, indexEnd), plus the matched text when the Tag comes from
     * getTags.
     */
    private static class Tag {
        int indexBegin;

        int indexEnd;

        String tagStr;

        public int getIndexBegin() {
            return indexBegin;
        }

        public void setIndexBegin(int indexBegin) {
            this.indexBegin = indexBegin;
        }

        public int getIndexEnd() {
            return indexEnd;
        }

        public void setIndexEnd(int indexEnd) {
            this.indexEnd = indexEnd;
        }

        public String getTagStr() {
            return tagStr;
        }

        public void setTagStr(String tagStr) {
            this.tagStr = tagStr;
        }

    }
}
