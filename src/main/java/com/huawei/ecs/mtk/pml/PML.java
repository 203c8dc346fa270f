package com.huawei.ecs.mtk.pml;

/**
 * 此类定义了PML语法的基本常量和基本方法
 * <p>
 * <br> 功能: 定义基本常量.
 */
public class PML {
    /** 默认编码集名. */
    public static final String DEFAULT_CHARSET = "UTF-8";

    /** 命名域和类型域之间的间隔符. */
    public static final char TYPE_TAG = ':';
    /** 值开始标识. */
    public static final char VALUE_LEFT_TAG = '(';
    /** 值结束标识. */
    public static final char VALUE_RIGHT_TAG = ')';
    /** 字符单元标签. */
    public static final char CHAR_TAG = '\'';
    /** 字符串单元的标签. */
    public static final char STRING_TAG = '"';
    /** 注释标签, 孤立使用此标签表示注释, 如果和'('匹配使用, 表示多行注释开始. */
    public static final char COMMENT_TAG = '*';
    /** 转义标签. */
    public static final char ESCAPE_TAG = '^';

    /** 空串. */
    public static final String EMPTY_STRING = "";

    /** 空值标记. */
    public static final String NULL_TAG = "null";
    /** 真值标记. */
    public static final String TRUE_TAG = "true";
    /** 假值标记. */
    public static final String FALSE_TAG = "false";

    /** 输出缩排字串. */
    public static final String INDENT_STRING = "    ";
    /** 默认换行字串. */
    public static final String NEWLINE_STRING = "\n";

    /**
     * 判断字符c是否为PML的特殊字
     * @param c
     * 字符.
     * @return
     * true or false.
     */
    public static boolean isSpecialChar(char c) {
        // STRING_TAG is not tested here directly but is included through isEscapeChar, so '"' and
        // '^' count as special too. Blanks are not special; escape() checks only the first and
        // last char for them.
        return (TYPE_TAG == c ) || (VALUE_LEFT_TAG == c) || (VALUE_RIGHT_TAG == c)
            || (CHAR_TAG == c) || (COMMENT_TAG == c) || isEscapeChar(c);
    }

    /**
     * 反逃逸处理
     * <p>
     * 说明: 目前原样返回, 转义字符的还原在PmlLexer中进行.
     * @param s
     * 原字串.
     * @return
     * 原字串.
     */
    public static String unescape(String s) {
        return s;
    }

    /**
     * 对字串进行逃逸处理(只对PML语义有意义的字符进行处理)
     * <p>
     * 说明: 逃逸处理方式为"escape_char String escape_char". 此方式不对原字串进行修改.
     * 首尾为空白字符或含有特殊字符时, 以字符串标签包围, 并在逃逸字符前加转义标签.
     * PML语法分析时, 在处理escape_char String escape_char情况, 会恢复原字串.
     * @param s
     * 原字串.
     * @return
     * 逃逸后的字串.
     */
    public static String escape(String s) {
        // Null and empty input are returned unchanged, so escape(null) is null and escape("") is
        // "".
        if (null == s || 0 == s.length())
            return s;

        // A leading or trailing blank forces quoting, because the lexer strips blanks around bare
        // tokens; " a" is written as "\" a\"".
        boolean escapeFlag = isBlankChar(s.charAt(0)) || isBlankChar(s.charAt(s.length() - 1));
        if (!escapeFlag) {
            for (int i = 0; i < s.length(); i++) {
                if (isSpecialChar(s.charAt(i))) {
                    escapeFlag = true;
                    break;
                }
            }
        }

        if (!escapeFlag)
            return s;

        // The extra 5 is only a capacity guess for the two quotes plus a few escapes; the builder
        // still grows if more are needed.
        StringBuilder buff = new StringBuilder(s.length() + 5);
        buff.append(STRING_TAG);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Only '"' and '^' get the '^' prefix inside the quotes, so a"b becomes "a^"b", while
            // ':' or '(' are kept as they are.
            if (isEscapeChar(c))
                buff.append(ESCAPE_TAG);
            buff.append(c);
        }
        buff.append(STRING_TAG);

        return buff.toString();
    }

    /**
     * 判断字符c是否为空白字
     * @param c
     * 字符.
     * @return
     * true or false.
     */
    public static boolean isBlankChar(char c) {
        return ' ' == c || '\t' == c || '\r' == c || '\n' == c;
    }

    /**
     * 判断字符c是否为逃逸字符
     * @param c
     * 字符.
     * @return
     * true or false.
     */
    public static boolean isEscapeChar(char c) {
        return STRING_TAG == c || ESCAPE_TAG == c;
    }

    /**
     * 判断字符c是否为常规字符(空格以外的可见ASCII字符)
     * @param c
     * 字符.
     * @return
     * true or false.
     */
    public static boolean isNormalChar(char c) {
        // The range is 33..126: space, control chars, DEL and all non-ASCII chars count as not
        // normal.
        return ' ' < c && 127 > c;
    }
};
