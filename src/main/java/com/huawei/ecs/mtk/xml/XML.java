package com.huawei.ecs.mtk.xml;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.Base64;

/**
 * The XML operator, create text format or parse XML text;
 * The class define the XML protocol characters.
 */
public class XML {
    /** Element tag '&lt;'. */
    public static final char TAG_LEFT = '<';
    /** Element tag '&gt;'. */
    public static final char TAG_RIGHT = '>';
    /** Element tag '/'. */
    public static final char TAG_CLOSE = '/';
    /** Comment element tag '!'. */
    public static final char TAG_COMMENT1 = '!';
    /** Comment element tag '-'. */
    public static final char TAG_COMMENT2 = '-';
    /** Directive tag start '?'. */
    public static final char TAG_DIRECTIVE = '?';
    /** The attribute equal operator '='. */
    public static final char TAG_ATTR = '=';
    /** Element attribute seperator tag '&nbsp;'. */
    public static final char TAG_SPACE = ' ';
    /** Element attribute quote tag '&quot;'. */
    public static final char TAG_QUOTE = '\"';
    /** Element attribute quote tag '&apos;'. */
    public static final char TAG_QUOTE2 = '\'';
    /** Attribute escape tag '&amp;'. */
    public static final char TAG_ESCAPE = '&';
    /** End escape tag ';'. */
    public static final char ESCAPE_END = ';';
    /** The comment tag '&lt;!--' . */
    public static final String TAG_COMMENT_BEG = "<!--";
    /** The comment tag '--&gt;'. */
    public static final String TAG_COMMENT_END = "-->";
    /** The directive tag '&lt;?' . */
    public static final String TAG_DIRECTIVE_BEG = "<?";
    /** The directive tag '?&gt;' . */
    public static final String TAG_DIRECTIVE_END = "?>";
    /** The CDATA tag '&lt;![CDATA['. */
    public static final String TAG_CDATA_BEG = "<![CDATA[";
    /** The CDATA tag ']]&gt;'. */
    public static final String TAG_CDATA_END = "]]>";
    /** The indent format character '&nbsp;&nbsp;&nbsp;&nbsp;'. */
    public static final String INDENT_STR = "    ";
    /** The new-line format character '\r\n'. */
    public static final String NEWLINE_STR = "\r\n";

    /**
     * Encode a string to CDATA.
     * 
     * @param source The source string.
     * @return Returns the CDATA string.
     */
    public static String encode_cdata(String source) {
        if (source == null)
            return "";
        boolean match = false;
        for (int i = 0; i < source.length(); ++i) {
            char c = source.charAt(i);
            // Only text holding one of & " ' < > is changed; anything else, empty text included,
            // is returned unchanged.
            if (c == TAG_ESCAPE || c == TAG_QUOTE || c == TAG_QUOTE2 || c == TAG_LEFT || c == TAG_RIGHT) {
                match = true;
                break;
            }
        }
        if (!match)
            return source;
        // Text already holding "]]>" cannot go inside one CDATA section, so it is escaped instead,
        // with line breaks kept as they are.
        if (source.contains(TAG_CDATA_END))
            return escape(source, false);
        return TAG_CDATA_BEG + source + TAG_CDATA_END;
    }

    /**
     * Decode a CDATA to text string.
     * 
     * @param source The source CDATA string.
     * @return Returns the text string.
     */
    public static String decode_cdata(String source) {
        if (source == null)
            return "";
        // Strict CDATA:
        if (source.startsWith(TAG_CDATA_BEG) && source.endsWith(TAG_CDATA_END))
            return source.substring(TAG_CDATA_BEG.length(), source.length() - TAG_CDATA_END.length());
        // Text with no '&' needs no unescaping and is returned as it is.
        if (source.indexOf(TAG_ESCAPE) != -1)
            return unescape(source);
        return source;
    }

    /**
     * Escape the text value; line breaks are kept or written as numeric references.
     * 
     * @param source The source string.
     * @param numstr Whether to write line breaks as numeric references.
     * @return Returns the escaped string.
     */
    public static String escape(String source, boolean numstr) {
        if (source == null)
            return "";
        StringBuilder buffer = new StringBuilder(source.length());
        for (int i = 0; i < source.length(); i++) {
            char ch = source.charAt(i);
            switch (ch) {
                case TAG_ESCAPE:
                    buffer.append("&amp;");
                    break;
                case TAG_LEFT:
                    buffer.append("&lt;");
                    break;
                case TAG_RIGHT:
                    buffer.append("&gt;");
                    break;
                case TAG_QUOTE:
                    buffer.append("&quot;");
                    break;
                case TAG_QUOTE2:
                    buffer.append("&apos;");
                    break;
                // With numstr set, "\r\n" becomes "&#13;&#10;", so the line break survives a
                // parser that normalizes whitespace.
                case '\n':
                case '\r': {
                    if (!numstr)
                        buffer.append(ch);
                    else {
                        // Numberic string.
                        buffer.append("&#");
                        buffer.append((int) ch);
                        buffer.append(ESCAPE_END);
                    }
                }
                    break;
                default:
                    buffer.append(ch);
            }
        }
        return buffer.toString();
    }

    /**
     * Escape the text attribute value; deal the single or double quote as sample wchar;
     * 
     * @param source The attribute source string.
     * @return Returns the escaped string.
     */
    public static String escapeAttr(String source) {
        if (source == null)
            return "";
        // encoding escape string.
        StringBuilder buffer = new StringBuilder(source.length());
        for (int i = 0; i < source.length(); i++) {
            char ch = source.charAt(i);
            switch (ch) {
                case TAG_ESCAPE:
                    buffer.append("&amp;");
                    break;
                case TAG_LEFT:
                    buffer.append("&lt;");
                    break;
                case TAG_RIGHT:
                    buffer.append("&gt;");
                    break;
                case TAG_QUOTE:
                    buffer.append("&quot;");
                    break;
                case TAG_QUOTE2:
                    buffer.append("&apos;");
                    break;
                default:
                    buffer.append(ch);
            }
        }
        return buffer.toString();
    }

    /**
     * UnEscape the text attribute value when parsing document; transfer &amp;..; to characters.
     * 
     * @param source The attribute source string.
     * @return Returns the unescaped string.
     */
    public static String unescape(String source) {
        if (source == null)
            return "";
        StringBuilder buffer = new StringBuilder(source.length());
        for (int i = 0; i < source.length();) {
            char ch = source.charAt(i);
            if (ch != TAG_ESCAPE) {
                buffer.append(ch);
                i++;
                continue;
            }
            // escape string solver.
            int j = ++i;
            for (; j < source.length(); j++) {
                // An entity name is looked for in at most the 7 characters after '&'; "&#x10FFFF;"
                // fits, longer names do not.
                if (j >= i + 7 || source.charAt(j) == ESCAPE_END)
                    break;
            }
            // With no ';' in range, the '&' is copied as a literal and the scan goes on from the
            // next character.
            if (j >= source.length() || j >= i + 7) {
                buffer.append(source.charAt(--i));
                i++;
                continue;
            }
            // solve one escape string.
            String esc = source.substring(i, j).toLowerCase();
            if (esc.equals("amp"))
                buffer.append(TAG_ESCAPE);
            else if (esc.equals("quot"))
                buffer.append(TAG_QUOTE);
            else if (esc.equals("apos"))
                buffer.append(TAG_QUOTE2);
            else if (esc.equals("lt"))
                buffer.append(TAG_LEFT);
            else if (esc.equals("gt"))
                buffer.append(TAG_RIGHT);
            else if (esc.length() > 0 && esc.charAt(0) == '#') {
                try {
                    esc = esc.substring(1, esc.length());
                    int c = 0;
                    if (esc.length() > 0 && esc.charAt(0) == 'x') // '#xNNNN'
                    {
                        esc = esc.substring(1, esc.length()); // 'NNNN'
                        c = Integer.parseInt(esc, 16);
                    } else {
                        c = Integer.parseInt(esc);
                    }
                    // A reference to code 0 adds nothing, and a bad number is logged and dropped;
                    // values above 0xFFFF are cut to a char.
                    if (c != 0)
                        buffer.append((char) c);
                } catch (NumberFormatException e) {
                    Logger.beginError().p("NumberFormatException " + e.toString()).end();
                }
            } else {
                // An unknown name such as "&nbsp;" is written back lower-cased, so "&NBSP;" comes
                // out as "&nbsp;".
                buffer.append(TAG_ESCAPE); // keep single chain "&".
                buffer.append(esc);
                buffer.append(ESCAPE_END);
            }
            // The scan resumes after the ';', which ends this reference.
            i = j + 1;
        }
        return buffer.toString();
    }

    /**
     * Write a Boolean to string.
     * 
     * @param value The Boolean value.
     * @return Returns the string value.
     */
    public static String write(Boolean value) {
        if (value == null)
            return null;
        // Booleans are written as "1" or "0", which the reader below reads back.
        return value ? "1" : "0";
    }

    /**
     * Parse a Boolean value; a non-zero integer as true; other as false.
     * 
     * @param value The source string.
     * @param r The default Boolean result.
     * @return Returns the Boolean value.
     */
    public static Boolean read(String value, Boolean r) throws XmlCodecException {
        if (value == null || value.length() == 0)
            return r;

        Integer i = 0;
        try {
            i = Integer.valueOf(value);
        } catch (NumberFormatException e) {
            Logger.beginError().p("NumberFormatException " + e.toString()).end();
        }
        // Any non-zero integer is true; text that is not an integer, such as "true", is logged and
        // read as false.
        return i != 0;
    }

    /**
     * Write a Character to string.
     * 
     * @param value The Character value.
     * @return Returns the string value.
     */
    public static String write(Character value) {
        if (value == null)
            return null;
        StringBuilder buffer = new StringBuilder(8);
        char ch = value;
        // Control characters are written as "CTRL<n>", so a tab becomes "CTRL<9>", which read
        // decodes back.
        if (ch == 0 || Character.isISOControl(ch)) {
            buffer.append("CTRL<");
            buffer.append((int) ch);
            buffer.append(">");
        } else {
            buffer.append(value);
        }
        return buffer.toString();
    }

    /**
     * Parse a Character.
     * 
     * @param value The source string value.
     * @param r The default Character result.
     * @return Returns the Character result.
     */
    public static Character read(String value, Character r) throws XmlCodecException {
        if (value == null || value.length() == 0)
            return r;

        String str;
        if (value.startsWith("CTRL<")) {
            // This assumes the value ends with '>': "CTRL<9>" gives "9". A bad number is logged
            // and gives the char 0.
            str = value.substring("CTRL<".length(), value.length() - 1);
            Integer i = 0;
            try {
                i = Integer.valueOf(str);
            } catch (NumberFormatException e) {
                Logger.beginError().p("NumberFormatException " + e.toString()).end();
            }
            return (char) i.intValue();
        }
        // Only the first character is kept; the rest of the text is ignored.
        return value.charAt(0);
    }

    /**
     * Write a Byte to string.
     * 
     * @param value The Byte value.
     * @return Returns the string value.
     */
    public static String write(Byte value) {
        if (value == null)
            return null;
        return value.toString();
    }

    /**
     * Parse the Byte string. May encounter the HEX pattern like '0xXX' begin.
     * 
     * @param value The source string.
     * @param r The default Byte result.
     * @return Returns the Byte result.
     */
    public static Byte read(String value, Byte r) throws XmlCodecException {
        String str = value;
        if (str == null || str.length() == 0)
            return r;
        int radix = 10;
        // Only a lower-case "0x" switches to hex: "0x7F" reads as 127 and "0X7F" fails.
        if (str.startsWith("0x")) {
            str = str.substring(2, str.length());
            radix = 16;
        }
        Byte i = 0;
        try {
            // An out-of-range or malformed value is logged and gives 0, not the default r; "0x80"
            // gives 0 because the byte range is -128 to 127.
            i = Byte.valueOf(str, radix);
        } catch (NumberFormatException e) {
            Logger.beginError().p("NumberFormatException " + e.toString()).end();
        }
        return i;
    }

    /**
     * Write a Short to string.
     * 
     * @param value The Short value.
     * @return Returns the string value.
     */
    public static String write(Short value) {
        if (value == null)
            return null;
        return value.toString();
    }

    /**
     * Parse the Short string. May encounter the HEX pattern like '0xXXXX' begin.
     * 
     * @param value The source string.
     * @param r The default Short result.
     * @return Returns the Short result.
     */
    public static Short read(String value, Short r) throws XmlCodecException {
        String str = value;
        if (str == null || str.length() == 0)
            return r;
        int radix = 10;
        if (str.startsWith("0x")) {
            str = str.substring(2, str.length());
            radix = 16;
        }
        Short i = 0;
        try {
            i = Short.valueOf(str, radix);
        } catch (NumberFormatException e) {
            Logger.beginError().p("NumberFormatException " + e.toString()).end();
        }
        return i;
    }

    /**
     * Write a Integer to string.
     * 
     * @param value The Integer value.
     * @return Returns the string value.
     */
    public static String write(Integer value) {
        if (value == null)
            return null;
        return value.toString();
    }

    /**
     * Parse the integer string. May encounter the HEX pattern like '0xXXXXXXXX' begin.
     * 
     * @param value The source string.
     * @param r The default Integer result.
     * @return Returns the Integer result.
     */
    public static Integer read(String value, Integer r) throws XmlCodecException {
        String str = value;
        if (str == null || str.length() == 0)
            return r;
        int radix = 10;
        if (str.startsWith("0x")) {
            str = str.substring(2, str.length());
            radix = 16;
        }
        Integer i = 0;
        try {
            i = Integer.valueOf(str, radix);
        } catch (NumberFormatException e) {
            Logger.beginError().p("NumberFormatException " + e.toString()).end();
        }
        return i;
    }

    /**
     * Write a Long to string.
     * 
     * @param value The Long value.
     * @return Returns the string value.
     */
    public static String write(Long value) {
        if (value == null)
            return null;
        return value.toString();
    }

    /**
     * Parse the Long string. May encounter the HEX pattern like '0xXXXXXXXX' begin.
     * 
     * @param value The source string.
     * @param r The default Long result.
     * @return Returns the Long result.
     */
    public static Long read(String value, Long r) throws XmlCodecException {
        String str = value;
        if (str == null || str.length() == 0)
            return r;
        int radix = 10;
        if (str.startsWith("0x")) {
            str = str.substring(2, str.length());
            radix = 16;
        }
        // As with the other integer readers, parse errors give 0, and r is returned only for null
        // or empty input.
        Long i = 0L;
        try {
            i = Long.valueOf(str, radix);
        } catch (NumberFormatException e) {
            Logger.beginError().p("NumberFormatException " + e.toString()).end();
        }
        return i;
    }

    /**
     * Write a Float to string.
     * 
     * @param value The Float value.
     * @return Returns the string value.
     */
    public static String write(Float value) {
        if (value == null)
            return null;
        return value.toString();
    }

    /**
     * Parse a Float value.
     * 
     * @param value The source string.
     * @param r The default Float result.
     * @return Returns the Float value.
     */
    public static Float read(String value, Float r) throws XmlCodecException {
        if (value == null || value.length() == 0)
            return r;

        Float i = 0.0f;
        try {
            i = Float.valueOf(value);
        } catch (NumberFormatException e) {
            Logger.beginError().p("NumberFormatException " + e.toString()).end();
        }
        return i;
    }

    /**
     * Write a Double to string.
     * 
     * @param value The Double value.
     * @return Returns the string value.
     */
    public static String write(Double value) {
        if (value == null)
            return null;
        return value.toString();
    }

    /**
     * Parse a Double value.
     * 
     * @param value The source string.
     * @param r The default Double result.
     * @return Returns the Double value.
     */
    public static Double read(String value, Double r) throws XmlCodecException {
        if (value == null || value.length() == 0)
            return r;

        Double i = 0.0;
        try {
            i = Double.valueOf(value);
        } catch (NumberFormatException e) {
            Logger.beginError().p("NumberFormatException " + e.toString()).end();
        }
        return i;
    }

    /**
     * Encode a byte[] by Base64. Result string.
     * 
     * @param value The byte[] binary to write.
     * @return Returns the Base64 string value.
     */
    public static String write(byte[] value) {
        return Base64.encode(value);
    }

    /**
     * Get a Base64 byte[] from string. The string will be decoded to byte[].
     * 
     * @param value The Base64 string.
     * @param r The default byte[] result.
     * @return Returns the byte[] entity.
     */
    public static byte[] read(String value, byte[] r) throws XmlCodecException {
        // Empty text gives the default r and not an empty array; decoding errors come from
        // Base64.decode.
        if (value != null && value.length() != 0)
            return Base64.decode(value);
        return r;
    }

    /**
     * Write a string to string.
     * 
     * @param value The string value.
     * @return Returns the string value.
     */
    public static String write(String value) {
        return (value);
    }

    /**
     * Read a String.
     * 
     * @param value result string value.
     * @param r The default string value.
     * @return Returns the string result.
     */
    public static String read(String value, String r) throws XmlCodecException {
        // An empty string is returned as it is; only null gives the default.
        return (value == null ? r : value);
    }

    /**
     * Format a text document;
     * 
     * @param document The source document source.
     * @param bufLength The buffer token size.
     */
    public static String format(String document, int bufLength) throws XmlCodecException {
        XmlInputStream xmlin;
        try {
            xmlin = new XmlInputStream(document);
        } catch (XmlCodecException e) {
            // The first exception is replaced with an empty one, so its cause is lost to the
            // caller.
            throw new XmlCodecException();
        }
        // 0x000F is passed to encode as its format flags.
        return xmlin.encode(0x000F, bufLength);
    }
}
