package com.huawei.ecs.mtk.pml;

import com.huawei.ecs.mtk.base.CharInStream;
import com.huawei.ecs.mtk.base.InStreamInterface;

/**
 * PML词法分析类
 *
 * <p>
 * <br> 功能: 进行词法分析时, 对指定输入流进行分析, 返回Token.
 */
public class PmlLexer {
    /** Token数据. */
    private StringBuilder token_ = new StringBuilder(1024);

    /** 进行分析的输入流. */
    private InStreamInterface iptr_;

    /**
     * 构造函数
     * @param pml
     * 待分析PML字串.
     */
    PmlLexer(String pml) {
        iptr_ = new CharInStream(pml);
    }

    /**
     * 构造函数
     * @param cis
     * 待分析PML输入流.
     */
    PmlLexer(InStreamInterface cis) {
        iptr_ = cis;
    }

    /**
     * 获取一个词法分析的Token
     * <p>
     * 说明: 解析时, 同时做了简单语法分析.
     * @return
     * PML Token.
     */
    Token getToken() {
        // 先清除.
        token_.delete(0, token_.length());

        int c = __skip_blank();
        if (c == -1)
            return null;

        while (true) {
            if (PML.TYPE_TAG == c) { // it's type identifier.
                return token(Flag.TypeIdentifier);
            } else if (PML.VALUE_LEFT_TAG == c) { // it's start tag.
                int type = __peek_char();
                if(type == -1)
                    return null;

                if (PML.COMMENT_TAG != type) // really begin tag.
                    return token(Flag.ValueBegin);

                __skip_char(); // ignore '*'.

                // The char after "(*" seeds prev. This keeps "(*)" from closing the comment at
                // once, since its '*' has already been skipped.
                int prev = __get_char(); // head char.
                if(prev == -1)
                    return null;

                int depth = 1; // nesting depth of comments.
                while(true) { // jump comments.
                    int curr = __get_char();
                    // The && binds tighter than ||, so depth is only decremented on a "*)" pair.
                    // End of input leaves the loop at any depth.
                    if (-1 == curr || ( PML.COMMENT_TAG == prev && PML.VALUE_RIGHT_TAG == curr) && 0 >= --depth)
                        break;
                    // A nested "(*" raises depth, so "(* a (* b *) c *)" is skipped as one
                    // comment.
                    if (PML.VALUE_LEFT_TAG == prev && PML.COMMENT_TAG == curr)
                        ++depth;
                    prev = curr;
                }
                // Blanks after a comment are skipped and the next char is pushed back, so the
                // outer loop goes on reading the same token.
                int x = __skip_blank(); // the next char after the comment.
                if (-1 == x)
                    return null;
                __putback_char(x);
            } else if (PML.VALUE_RIGHT_TAG == c){ // value end.
                return token(Flag.ValueEnd);
            } else if (PML.CHAR_TAG == c || PML.STRING_TAG == c) { // single mark start.
                while (true) {
                    int curr = __get_char();
                    // Each quoted run ends at the same quote char that opened it, so '"' may
                    // appear inside '...' unescaped and the reverse.
                    if (-1 != curr && c != curr) {
                        // '^' takes the next char literally. A '^' as the last char of the input
                        // makes the token null.
                        if (PML.ESCAPE_TAG == curr) { // escaped char.
                            curr = __get_char();
                            if (-1 == curr)
                                return null;
                        }
                        append(curr);
                        continue;
                    }

                    // end char.
                    if (!__stream_ok())
                        return null;
                    // hidden blank chars.
                    c = __skip_blank();
                    if (-1 == c) // reach end.
                        break;

                    // adjacent quoted strings are joined.
                    if (PML.CHAR_TAG != c && PML.STRING_TAG != c) {
                        __putback_char(c); // for next get_token()
                        break; // is valid string.
                    }
                }
            } else { // normal char.
                // Bare chars, including inner blanks, build up until a tag; token() later trims
                // trailing blanks.
                append(c);
            }

            // Input that ends with no closing tag yields null, so the parser sees a truncated
            // token as a failure.
            c = __get_char();
            if (-1 == c)
                return null;
        }
    }

    /**
     * 对输入的字符进行词法分析处理
     * @param c
     * 字符.
     */
    void append(int c) {
        token_.append((char)c);
    }

    /**
     * 根据目前缓存的待Token字串形成结构化Token对象, 并去除尾部空白字符
     * @param flag
     * Token标记.
     * @return
     * 初始化的Token对象.
     */
    Token token(Flag flag) {
        int index = token_.length();
        while (index > 0 && CharInStream.isBlankChar(token_.charAt(index - 1))) --index;
        token_.delete(index, token_.length());
        return new Token(flag, token_.toString());
    }

    /**
     * 读取下一个字符
     * @return 读取的字符.
     */
    int __get_char() {
        return iptr_.get();
    }

    /**
     * seek(1).
     * @return peek character.
     */
    int __peek_char() {
        return iptr_.peek();
    }

    /**
     * 回退字符
     * @param c
     * 待回退的字符.
     */
    void __putback_char(int c) {
        iptr_.putback(c);
    }

    /**
     * 回退到上一个字符上
     */
    void __unget_char() {
        iptr_.unget();
    }

    /**
     * 跳过空白字符
     * @return
     * 跳过后读取的字符.
     */
    int __skip_blank() {
        return iptr_.skip_blank();
    }

    /**
     * Skip next char.
     */
    void __skip_char() {
        iptr_.ignore();
    }

    /**
     * 判断输入流是否可用, 不可用表示结束.
     * @return
     * true for ok. false fail.
     */
    boolean __stream_ok() {
        return !iptr_.eof();
    }

    /**
     * 判断输入流是否已到结尾
     * @return
     * true 已结束, false 未结束.
     */
    boolean eof() {
        return iptr_.eof();
    }

    /**
     * PML Token.
     *
     * <p>
     * <br> 功能: 定义Token 字串和标记.
     */
    class Token {
        /** Token 标记. */
        private Flag flag_ = Flag.InvalidToken;
        /** Token 字串. */
        private String data_;

        /**
         * 构造函数
         * @param flag
         * Token 标记.
         * @param data
         * Token 字串.
         */
        Token(Flag flag, String data) {
            flag_ = flag;
            data_ = data;
        }

        /**
         * 获取存储在Token 对象里的标记
         * @return
         * 标记数据.
         */
        Flag flag() {
            return flag_;
        }

        /**
         * 获取Token的字串数据
         * @return
         * 数据字串.
         */
        String data() {
            return data_;
        }

        /**
         * token 是否空
         * <p>
         * 说明: 分析函数, 针对处理后的字串.
         * @return
         * true or false.
         */
        boolean empty() {
            return (null == data_ || 0 == data_.length());
        }
    }

    /**
     * token data类型标记
     */
    enum Flag {
        TypeIdentifier, // ':'
        ValueBegin,     // '('
        ValueEnd,       // ')'
        InvalidToken,   // invalid.
    };
}
