/*
 * Wraps an ordered list of JSON values and renders it as a compact JSON array. Null members, or a
 * null list, render as the null literal.
 */
package com.huawei.ecs.mtk.json;

import com.huawei.ecs.mtk.util.Dumper;

import java.util.ArrayList;
import java.util.List;

/**
 * Json array.
 * 
 */
public class JsonArray extends JsonValue
{
    /** 真实的 JSONArray 元素 */
    private List<JsonValue> elements;

    public JsonArray()
    {
        elements = new ArrayList<JsonValue>();
    }

    public void add(JsonValue json)
    {
        elements.add(json);
    }

    public JsonValue at(int i)
    {
        // An index at or beyond the size gives null instead of throwing; a negative index still
        // reaches List.get.
        return elements == null || elements.size() <= i ? null : elements.get(i);
    }

    public int size()
    {
        return elements == null ? 0 : elements.size();
    }

    public List<JsonValue> getElements()
    {
        return elements;
    }

    public void setElements(List<JsonValue> elements)
    {
        // Accepts null, after which size is zero and toString yields the null literal.
        this.elements = elements;
    }

    @Override
    public String toString()
    {
        // check null
        if (elements == null)
        {
            return Json.NULL_TAG;
        }

        int n = 0;
        StringBuilder sb = new StringBuilder(64);
        sb.append(Json.ARRAY_BEG_CHAR);
        for (Object oj : elements)
        {
            JsonValue json = (JsonValue) oj;
            // The post-increment puts a separator before every element except the first, so three
            // elements give a,b,c.
            if (n++ > 0)
            {
                sb.append(Json.VALUE_SEP_CHAR);
            }
            sb.append(json == null ? Json.NULL_TAG : json);
        }
        return sb.append(Json.ARRAY_END_CHAR).toString();
    }

    @Override
    public void dump(Dumper dump)
    {
        if (dump == null)
        {
            return;
        }
        dump.enter(getClass().getName());
        dump.write("elements", elements);
        dump.leave();
    }
}
