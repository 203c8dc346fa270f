package com.huawei.ecs.mtk.json;

import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.util.Util;

/**
 * 
 * JsonString 
 *  
 */
public class JsonString extends JsonValue
{
    /**
     * 
     * JsonString 
     * @param value value 
     */
    public JsonString(Character value)
    {
        // A null Character gives a null value, which toString prints as the bare literal null.
        value_ = value == null ? null : String.valueOf(value.charValue());
    }

    /**
     * 
     * JsonString 
     * @param value value 
     */
    public JsonString(String value)
    {
        value_ = value;
    }

    /**
     * 
     * getValue 
     * @return String
     */
    public String getValue()
    {
        return value_;
    }

    /**
     * 
     * setValue 
     * @param value value
     */
    public void setValue(String value)
    {
        value_ = value;
    }

    /**
     * 
     * escape  escape
     * @param value value
     * @return String
     */
    public static String escape(String value)
    {
        // Null becomes unquoted null, matching unescape, which maps the text "null" back to null.
        if (value == null)
        {
            return "null";
        }
        // The two extra chars hold the quotes; escapes may grow the builder past this.
        StringBuilder sb = new StringBuilder(value.length() + 2);
        sb.append('"');
        for (int idx = 0; idx < value.length(); idx++)
        {
            char ch = value.charAt(idx);
            // The slash is escaped too, so "a/b" becomes "a\/b". Control characters without a case
            // below are copied unchanged.
            if (ch == '\\' || ch == '"' || ch == '/')
            {
                sb.append('\\');
                sb.append(ch);
            }
            else if (ch == '\b')
            {
                sb.append('\\');
                sb.append('b');
            }
            else if (ch == '\f')
            {
                sb.append('\\');
                sb.append('f');
            }
            else if (ch == '\n')
            {
                sb.append('\\');
                sb.append('n');
            }
            else if (ch == '\r')
            {
                sb.append('\\');
                sb.append('r');
            }
            else if (ch == '\t')
            {
                sb.append('\\');
                sb.append('t');
            }
            else
            {
                sb.append(ch);
            }
        }
        sb.append('"');
        return sb.toString();
    }

    /**
     * 
     * unescape unescape
     * @param value value
     * @return String
     */
    public static String unescape(String value)
    {
        if (value == null || value.equals("null"))
        {
            return null;
        }
        // Strings of length 0 or 1 are returned as is, since they cannot hold a pair of quotes or
        // an escape.
        if (value.length() < 2)
        {
            return value;
        }
        StringBuilder sb = new StringBuilder(value.length());
        int offset = 0;
        int limit = value.length();
        // Quotes are stripped only when both ends have one, but escapes are decoded either way;
        // e.g. "a\nb" with quotes gives a, newline, b.
        if (value.charAt(0) == '"' && value.charAt(limit - 1) == '"')
        {
            offset++;
            limit--;
        }
        for (int idx = offset; idx < limit; idx++)
        {
            char ch = value.charAt(idx);
            if (ch != '\\')
            {
                sb.append(ch);
                continue;
            }
            // Moves past the backslash to the escape letter; an unrecognised letter is dropped
            // together with its backslash.
            idx++;
            char next = value.charAt(idx);
            if (next == '\\' || next == '"' || next == '/')
            {
                sb.append(next);
            }
            else if (next == 'b')
            {
                sb.append('\b');
            }
            else if (next == 'f')
            {
                sb.append('\f');
            }
            else if (next == 'n')
            {
                sb.append('\n');
            }
            else if (next == 'r')
            {
                sb.append('\r');
            }
            else if (next == 't')
            {
                sb.append('\t');
            }
            else if (next == 'u')
            {
                // Passes the four characters after 'u' to Util.hexstr2int and appends the result
                // as a char. idx is set to the last of them so the loop increment moves past them.
                idx++;
                int end = idx + 4;
                sb.append((char)Util.hexstr2int(value, idx, end));
                idx = end - 1;
            }
        }
        return sb.toString();
    }

    /**
     * 
     * from 
     * @param data data
     * @return JsonString
     */
    public static JsonString from(String data)
    {
        // Expects literal text with its quotes, as JsonParser.getString returns it.
        return new JsonString(unescape(data));
    }

    /**
     * 
     * fromString 
     * @param data data
     */
    public void fromString(String data)
    {
        value_ = unescape(data);
    }

    /**
     * 
     * toString toString
     * @return String
     */
    @Override
    public String toString()
    {
        // Gives the quoted, escaped literal, or null without quotes.
        return escape(value_);
    }
    
    /**
     * dump 
     * @param dumper Dumper
     */
    @Override
    public void dump(Dumper dumper)
    {   
        if (dumper == null)
        {
            return;
        }
        // Writes the raw value, not the escaped literal.
        dumper.write(value_);
    }

    private String value_;
}
