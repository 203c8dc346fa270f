/*
 * Keeps a JSON number as its text, so large or fractional values pass through unchanged. The
 * constructors from boxed integers render them in decimal, and conversion to a Java type happens
 * only when JsonInStream reads the number.
 */
package com.huawei.ecs.mtk.json;

import com.huawei.ecs.mtk.util.Dumper;

public class JsonNumber extends JsonValue
{
    /** 真实的 JSON 数字数据 */
    private String value;

    public JsonNumber(String value)
    {
        this.value = value;
    }

    public JsonNumber(Byte value)
    {
        // A null argument leaves the text null, which toString prints as the null literal.
        this.value = value == null ? null : String.valueOf(value.byteValue());
    }

    public JsonNumber(Short value)
    {
        this.value = value == null ? null : String.valueOf(value.shortValue());
    }

    public JsonNumber(Integer value)
    {
        this.value = value == null ? null : String.valueOf(value.intValue());
    }

    public JsonNumber(Long value)
    {
        this.value = value == null ? null : String.valueOf(value.longValue());
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public void fromString(String data)
    {
        if (data == null || data.equals(Json.NULL_TAG))
        {
            value = null;
        }
        else
        {
            // The text is stored without any check that it is numeric.
            value = data;
        }
    }

    @Override
    public String toString()
    {
        return value == null ? Json.NULL_TAG : value;
    }

    @Override
    public void dump(Dumper dump)
    {
        if (dump == null)
        {
            return;
        }
        dump.write(value);
    }
}
