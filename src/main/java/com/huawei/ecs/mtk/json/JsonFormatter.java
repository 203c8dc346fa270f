/*
 * Pretty-prints a JSON value tree into a StringBuilder by recursion: each object member or array
 * element gets a new formatter one level deeper, while scalars use their own toString. The format
 * bit mask passes unchanged down the recursion. Only the INDENT and NEWLINE bits shape line breaks
 * and indentation, and any nonzero mask also puts a space on each side of the name colon.
 */
package com.huawei.ecs.mtk.json;

import java.util.Map;

public class JsonFormatter
{
    public final static int INDENT = 1;

    public final static int NEWLINE = 2;

    public final static int INDENT_NEWLINE = 3;

    /** 自定义 */
    public final static int LOG_DUMPING = 16;

    /** 日志打印一定会缩进或换行 */
    public final static int FORMATTEDLOG = INDENT | NEWLINE | EMPTY_VISIBLE_FLAG() | LOG_DUMPING;
    
    public final static int SAMPLE_DUMPING = 8;

    /** 示范打印一定会缩进或换行 */
    public final static int FORMATTEDSAMPLE = INDENT | NEWLINE | 4 | SAMPLE_DUMPING;
    
    public final static int FORMATTEDLOGSAMPLE = INDENT | NEWLINE | 4 | LOG_DUMPING | SAMPLE_DUMPING;
    
    public final static int EMPTY_VISIBLE = 4;

    public final static int FORMATTED = INDENT | NEWLINE;

    public final static int FORMATTEDALL = INDENT | NEWLINE | EMPTY_VISIBLE;

    private int format; /* format specification */

    /**
     * Nesting level of value: the closing bracket is indented to this level and the children to
     * one level more.
     */
    private int deep; /* deep level */

    private JsonValue value;

    private static int EMPTY_VISIBLE_FLAG()
    {
        return 4;
    }

    /**
     * Create a json formatter.
     *
     * @param jsonvalue. Json value.
     * @param format. Format.
     * @param deep. Deep.
     */
    public JsonFormatter(JsonValue jsonvalue, int format, int deep)
    {
        this.value = jsonvalue;
        this.format = format;
        this.deep = deep;
    }

    /**
     * Format the contained json to string.
     */
    public void format(StringBuilder buffer)
    {
        if (buffer == null)
        {
            return;
        }

        if (value instanceof JsonObject)
        {
            boolean start = true;
            JsonObject object = (JsonObject) value;
            buffer.append(Json.OBJECT_BEG_CHAR);
            for (Map.Entry<String, JsonValue> entry : object.entries())
            {
                if (start)
                {
                    start = false;
                }
                else
                {
                    buffer.append(Json.VALUE_SEP_CHAR);
                }
                // Each member starts on its own line one level in, so the comma from the previous
                // member ends the prior line.
                indent(buffer, format, deep + 1);
                buffer.append(Json.STRING_TAG_CHAR);
                buffer.append(entry.getKey());
                buffer.append(Json.STRING_TAG_CHAR);
                if (format != 0)
                {
                    buffer.append(" ");
                }
                buffer.append(Json.NAME_TAG_CHAR);
                if (format != 0)
                {
                    buffer.append(" ");
                }
                new JsonFormatter(entry.getValue(), format, deep + 1).format(buffer);
            }
            // Brackets close at this formatter's own depth. With FORMATTED, an object with member
            // a set to 1 at depth 0 becomes an opening brace, a newline, four spaces, the quoted
            // key, a spaced colon and 1, then a newline and the closing brace. An empty object
            // still gets the newline before its closing brace.
            indent(buffer, format, deep);
            buffer.append(Json.OBJECT_END_CHAR);
        }
        else if (value instanceof JsonArray)
        {
            boolean start = true;
            JsonArray array = (JsonArray) value;
            buffer.append(Json.ARRAY_BEG_CHAR);
            for (JsonValue value : array.getElements())
            {
                if (start)
                {
                    start = false;
                }
                else
                {
                    buffer.append(Json.VALUE_SEP_CHAR);
                }
                indent(buffer, format, deep + 1);
                new JsonFormatter(value, format, deep + 1).format(buffer);
            }
            indent(buffer, format, deep);
            buffer.append(Json.ARRAY_END_CHAR);
        }
        else
        {
            // Strings, numbers and booleans delegate to their own toString; a null member prints
            // as the null literal.
            buffer.append(value == null ? Json.NULL_TAG : value.toString());
        }
    }

    /**
     * Write indent.
     *
     * @param buffer. String buffer.
     * @param format. Format.
     * @param deep. Deep.
     */
    private void indent(StringBuilder buffer, int format, int deep)
    {
        // 执行换行
        if ((format & NEWLINE) != 0)
        {
            buffer.append(Json.NEWLINE_STR);
        }
        // 执行缩进
        if ((format & INDENT) != 0)
        {
            // Appends one four-space INDENT_STR per level, so depth 2 adds eight spaces.
            for (int n = 0; n < deep; ++n)
            {
                buffer.append(Json.INDENT_STR);
            }
        }
    }

    @Override
    public String toString()
    {
        StringBuilder buffer = new StringBuilder(64);
        format(buffer);
        return buffer.toString();
    }
}
