/*
 * Holds a nullable Boolean for a JSON true, false or null literal and converts it to and from
 * text.
 */
package com.huawei.ecs.mtk.json;

import com.huawei.ecs.mtk.util.Dumper;

public class JsonBoolean extends JsonValue
{
    /** 真实的 JSON Boolean数据 */
    private Boolean value;

    public JsonBoolean(Boolean value)
    {
        this.value = value;
    }

    public Boolean getValue()
    {
        return value;
    }

    public void setValue(Boolean value)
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
            // Only an exact match of the true literal gives true; any other text, such as TRUE or
            // 1, becomes false.
            value = data.equals(Json.TRUE_TAG);
        }
    }

    @Override
    public String toString()
    {
        return value == null ? Json.NULL_TAG : value ? Json.TRUE_TAG : Json.FALSE_TAG;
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
