/*
 * Holds a JSON object's members in a key-sorted map and renders them compactly in key order. A
 * reserved member holding a class name lets createObject build the matching Java object
 * reflectively, after adding the fixed package prefix from Json.
 */
package com.huawei.ecs.mtk.json;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.Dumper;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Json object.
 */
public class JsonObject extends JsonValue
{
    /**
     * JSON key to specify the Java class of the message.
     */
    public final static String CLASSKEY = "__class__";

    /** 真实的 JSON key-value 数据 */
    private Map<String, JsonValue> members;

    public JsonObject()
    {
        // TreeMap keeps the keys sorted, so output order is alphabetical whatever the insertion
        // order, and a repeated put replaces the earlier value.
        members = new TreeMap<String, JsonValue>();
    }

    /**
     * Create a class object from explicit class name key.
     */
    public Object createObject()
    {
        String ckey = getClassKey();
        if (ckey == null)
        {
            return null;
        }
        else
        {
            try
            {
                String className = Json.addPrefix(ckey);
                // Needs an accessible no-argument constructor; a missing class or a failed
                // construction is logged and gives null.
                return Class.forName(className).newInstance();
            }
            catch (Exception e)
            {
                Logger.beginError().p(e).end();
                return null;
            }
        }
    }

    /**
     * Get class key.
     */
    public String getClassKey()
    {
        JsonValue jki = get(CLASSKEY);
        // The class member is cast to JsonString, so it must be stored as a string node.
        return jki == null ? null : ((JsonString) jki).getValue();
    }

    /**
     * Set class key.
     */
    public void setClassKey(String name)
    {
        JsonString jks = new JsonString(name);
        // The class key is stored as an ordinary member, so it sorts among the others and is
        // written out like any other key.
        put(CLASSKEY, jks);
    }

    /**
     * Get the member json value.
     */
    public JsonValue get(String key)
    {
        return members == null ? null : members.get(key);
    }

    /**
     * Put the json value to the member field.
     */
    public void put(String key, JsonValue value)
    {
        members.put(key, value);
    }

    public Set<Map.Entry<String, JsonValue>> entries()
    {
        return members.entrySet();
    }

    public Map<String, JsonValue> getMembers()
    {
        return members;
    }

    public void setMembers(Map<String, JsonValue> members)
    {
        this.members = members;
    }

    @Override
    public String toString()
    {
        // check null
        if (members == null)
        {
            return Json.NULL_TAG;
        }

        int n = 0;
        StringBuilder sb = new StringBuilder(64);
        sb.append(Json.OBJECT_BEG_CHAR);
        for (Map.Entry<String, JsonValue> me : entries())
        {
            if (n++ > 0)
            {
                sb.append(Json.VALUE_SEP_CHAR);
            }
            sb.append(JsonString.escape(me.getKey()));
            sb.append(Json.NAME_TAG_CHAR);
            // A member whose value is null prints as the null literal, so no entry is ever dropped
            // from the output.
            sb.append(me.getValue() != null ? me.getValue() : Json.NULL_TAG);
        }
        return sb.append(Json.OBJECT_END_CHAR).toString();
    }

    @Override
    public void dump(Dumper dump)
    {
        if (dump == null)
        {
            return;
        }
        dump.enter(getClass().getName());
        dump.write("members", members);
        dump.leave();
    }

}
