/*
 * Decodes a parsed JSON value tree into Java values. A stream wraps one node, and each named read
 * looks up an object member, wraps it in a fresh stream and delegates to the matching unnamed
 * read. Each unnamed read returns the caller's default when the node is absent, checks the node
 * type, and then converts it. The generic read first obtains an instance through create and then
 * dispatches on its runtime type, including to types that decode themselves through
 * JsonCodecInterface; collections are read one element at a time, with a fresh stream for each
 * element.
 */
package com.huawei.ecs.mtk.json;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.Base64;
import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;

import java.util.ArrayList;
import java.util.Collection;

public class JsonInStream implements Dumpable
{
    /**
     * Current node. Null makes is_null true, so every read on this stream returns the caller's
     * default.
     */
    private JsonValue value_;

    public JsonInStream(JsonValue json)
    {
        this.value_ = json;
    }

    public JsonInStream(String json) throws JsonCodecException
    {
        // Parsing failures propagate as JsonCodecException; parse is the variant that returns null
        // on failure.
        this.value_ = JsonParser.from(json);
    }

    /**
     * Both hooks are no-ops because the stream keeps no nesting state; each member read builds its
     * own stream.
     */
    public void enter(@SuppressWarnings("unused")Object json)
    {
    }

    public void leave()
    {
    }

    public Object createObject()
    {
        if (value_ == null)
        {
            return null;
        }
        else if (value_ instanceof JsonObject)
        {
            // An object node creates the class named by its class key through
            // JsonObject.createObject.
            return object().createObject();
        }
        else if (value_ instanceof JsonArray)
        {
            JsonArray array = array();
            if (array.size() > 0)
            {
                // For an array, only the first element's class key decides the created type, and
                // an empty array gives null.
                JsonObject object = (JsonObject) array.at(0);
                return object.createObject();
            }
        }
        return null;
    }

    public static JsonInStream parse(String data)
    {
        JsonInStream json = null;
        try
        {
            json = new JsonInStream(data);
        }
        catch (Exception e)
        {
            // Any failure, a parse error or any other exception, is logged with the input text,
            // and the method returns null.
            Logger.beginError().p(e).p("json = ").p(data).end();
        }
        return json;
    }

    public JsonValue value()
    {
        return value_;
    }

    public JsonObject object()
    {
        // These typed views return null when the node is of another kind, which get relies on as
        // its absence check.
        return value_ instanceof JsonObject ? (JsonObject) value_ : null;
    }

    public JsonArray array()
    {
        return value_ instanceof JsonArray ? (JsonArray) value_ : null;
    }

    /**
     * Get the member json value.
     */
    public JsonValue get(String name)
    {
        JsonObject object = object();
        // Yields null for a non-object node as well as for a missing member.
        return object == null ? null : object.get(name);
    }

    public Boolean read(String name, Boolean v) throws JsonCodecException
    {
        // A missing member, or a non-object node, gives a stream over null, so the caller's v
        // comes back unchanged.
        JsonInStream js = new JsonInStream(get(name));
        v = js.read(v);
        return v;
    }

    public Character read(String name, Character v) throws JsonCodecException
    {
        JsonInStream js = new JsonInStream(get(name));
        v = js.read(v);
        return v;
    }

    public Byte read(String name, Byte v) throws JsonCodecException
    {
        JsonInStream js = new JsonInStream(get(name));
        v = js.read(v);
        return v;
    }

    public Short read(String name, Short v) throws JsonCodecException
    {
        JsonInStream js = new JsonInStream(get(name));
        v = js.read(v);
        return v;
    }

    public Integer read(String name, Integer v) throws JsonCodecException
    {
        JsonInStream js = new JsonInStream(get(name));
        v = js.read(v);
        return v;
    }

    public Long read(String name, Long v) throws JsonCodecException
    {
        JsonInStream js = new JsonInStream(get(name));
        v = js.read(v);
        return v;
    }

    public String read(String name, String v) throws JsonCodecException
    {
        JsonInStream js = new JsonInStream(get(name));
        v = js.read(v);
        return v;
    }

    public byte[] read(String name, byte[] v) throws JsonCodecException
    {
        JsonInStream js = new JsonInStream(get(name));
        v = js.read(v);
        return v;
    }

    public <T> T read(String name, T v, Class<? extends T> clazz) throws JsonCodecException
    {
        JsonInStream js = new JsonInStream(get(name));
        v = js.read(v, clazz);
        return v;
    }

    /**
     * Returns the collection from the unnamed read, which may be a newly created list rather than
     * the one passed in.
     */
    public <T> Collection<T> read(String name, Collection<T> value, Class<? extends T> type) throws JsonCodecException
    {
        JsonInStream js = new JsonInStream(get(name));
        value = js.read(value, type);
        return value;
    }

    public boolean is_null()
    {
        return value() == null;
    }

    public Boolean read(Boolean v) throws JsonCodecException
    {
        if (is_null())
        {
            return v;
        }
        else if (!(value() instanceof JsonBoolean))
        {
            // A type mismatch throws instead of converting; for example, a number node read as a
            // Boolean throws.
            throw new JsonCodecException("not boolean value");
        }
        else
        {
            // The result may still be null if the JsonBoolean itself holds null.
            v = ((JsonBoolean) value()).getValue();
            return v;
        }
    }

    public Character read(Character v) throws JsonCodecException
    {
        if (is_null())
        {
            return v;
        }
        else if (!(value() instanceof JsonString))
        {
            // Characters are carried as JSON strings, not as numbers.
            throw new JsonCodecException("not char value");
        }

        String temp = ((JsonString) value()).getValue();
        // Only the first character is used: empty text gives null, and text such as ab gives a.
        if (temp.length() < 1)
        {
            v = null;
        }
        else
        {
            char c = temp.charAt(0);
            v = c;
        }
        return v;
    }

    public Byte read(Byte v) throws JsonCodecException
    {
        if (is_null())
        {
            return v;
        }
        else if (!(value() instanceof JsonNumber))
        {
            throw new JsonCodecException("not byte value");
        }

        String temp = ((JsonNumber) value()).getValue();
        // A number node holding null text reads as null, not as the caller's default.
        if (temp == null)
        {
            v = null;
        }
        else
        {
            // The zero preset is what survives a NumberFormatException, so malformed or
            // out-of-range text such as 300 logs an error and yields 0 rather than throwing.
            v = 0;
            try
            {
                v = Byte.valueOf(temp);
            }
            catch (NumberFormatException e)
            {
                Logger.beginError().p("NumberFormatException " + e.toString()).end();
            }
        }
        return v;
    }

    public Short read(Short v) throws JsonCodecException
    {
        if (is_null())
        {
            return v;
        }
        else if (!(value() instanceof JsonNumber))
        {
            throw new JsonCodecException("not short value");
        }

        String temp = ((JsonNumber) value()).getValue();
        if (temp == null)
        {
            v = null;
        }
        else
        {
            v = 0;
            try
            {
                v = Short.valueOf(temp);
            }
            catch (NumberFormatException e)
            {
                Logger.beginError().p("NumberFormatException " + e.toString()).end();
            }
        }
        return v;
    }

    public Integer read(Integer v) throws JsonCodecException
    {
        if (is_null())
        {
            return v;
        }
        else if (!(value() instanceof JsonNumber))
        {
            throw new JsonCodecException("not int value");
        }

        String temp = ((JsonNumber) value()).getValue();
        if (temp == null)
        {
            v = null;
        }
        else
        {
            v = 0;
            try
            {
                v = Integer.valueOf(temp);
            }
            catch (NumberFormatException e)
            {
                Logger.beginError().p("NumberFormatException " + e.toString()).end();
            }
        }
        return v;
    }

    public Long read(Long v) throws JsonCodecException
    {
        if (is_null())
        {
            return v;
        }
        else if (!(value() instanceof JsonNumber))
        {
            throw new JsonCodecException("not long value");
        }

        String temp = ((JsonNumber) value()).getValue();
        if (temp == null)
        {
            v = null;
        }
        else
        {
            v = 0l;
            try
            {
                v = Long.valueOf(temp);
            }
            catch (NumberFormatException e)
            {
                Logger.beginError().p("NumberFormatException " + e.toString()).end();
            }
        }
        return v;
    }

    public String read(String v) throws JsonCodecException
    {
        if (is_null())
        {
            return v;
        }
        else if (!(value() instanceof JsonString))
        {
            throw new JsonCodecException("not string value");
        }

        v = ((JsonString) value()).getValue();
        return v;
    }

    public byte[] read(byte[] v) throws JsonCodecException
    {
        if (is_null())
        {
            return v;
        }
        else if (!(value() instanceof JsonString))
        {
            throw new JsonCodecException("not bytes value");
        }

        String temp = ((JsonString) value()).getValue();
        if (temp == null)
        {
            v = null;
        }
        else
        {
            // The text is treated as Base64, and the decoded bytes replace v.
            v = Base64.decode(temp);
        }
        return v;
    }

    /**
     * Reads the value as the given type, creating an instance when none is supplied.
     *
     * @throws JsonCodecException error codec
     */
    public <T> T read(T v, Class<? extends T> clazz) throws JsonCodecException
    {
        // A missing class or an absent node both return v as given, without creating anything.
        if (clazz == null)
        {
            return v;
        }
        else if (is_null())
        {
            return v;
        }

        // A non-null v is reused as the target; otherwise a new instance of clazz is made.
        T instance = create(v, clazz);
        if (instance != null)
        {
            // JsonCodecInterface is tested first, so a type that decodes itself does so even if it
            // also matches a later case. For boxed scalars, the created zero only selects the
            // overload, and the decoded value replaces it.
            if (instance instanceof JsonCodecInterface)
            {
                instance = clazz.cast(read((JsonCodecInterface) instance));
            }
            else if (instance instanceof byte[])
            {
                instance = clazz.cast(read((byte[]) instance));
            }
            else if (instance instanceof String)
            {
                instance = clazz.cast(read((String) instance));
            }
            else if (instance instanceof Long)
            {
                instance = clazz.cast(read((Long) instance));
            }
            else if (instance instanceof Integer)
            {
                instance = clazz.cast(read((Integer) instance));
            }
            else if (instance instanceof Short)
            {
                instance = clazz.cast(read((Short) instance));
            }
            else if (instance instanceof Byte)
            {
                instance = clazz.cast(read((Byte) instance));
            }
            else if (instance instanceof Character)
            {
                instance = clazz.cast(read((Character) instance));
            }
            else if (instance instanceof Boolean)
            {
                instance = clazz.cast(read((Boolean) instance));
            }
            else
            {
                // Any other type, such as a plain class that does not implement
                // JsonCodecInterface, is rejected.
                throw new JsonCodecException("decoding unsupported type = " + clazz.getName());
            }
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> Collection<T> read(Collection<T> value, Class<? extends T> type) throws JsonCodecException
    {
        Collection<T> retval = null;
        if (is_null())
        {
            // An absent node returns the supplied collection untouched, without clearing it.
            retval = value;
        }
        else
        {
            // Initialize
            if (value == null)
            {
                // A null argument gets a new ArrayList, which the caller receives only through the
                // return value.
                retval = new ArrayList<T>();
            }
            else
            {
                retval = value;
                // A supplied collection is cleared before the node is checked to be an array, so a
                // non-array node leaves it empty when the exception is thrown.
                retval.clear();
            }

            JsonArray array = array();
            if (array == null)
            {
                throw new JsonCodecException("not array value");
            }

            // Loop
            for (JsonValue obj : array.getElements())
            {
                JsonInStream js = new JsonInStream(obj);
                // Passing null forces create to build a new element for each entry. Null entries
                // in the element list read as null and are skipped, so the result can be shorter
                // than the array.
                T instance = js.read((T) null, type);
                if (instance != null)
                {
                    retval.add(instance);
                }
            }
        }
        return retval;
    }

    public <T extends JsonCodecInterface> T read(T value) throws JsonCodecException
    {
        if (value == null)
        {
            // The caller must supply the instance; decode fills it from this stream, and the same
            // object is returned.
            throw new JsonCodecException("not allocated");
        }
        value.decode(this);
        return value;
    }

    /**
     * Create a value
     * 
     * @throws JsonCodecException
     */
    public static <T> T create(T value, Class<? extends T> clazz) throws JsonCodecException
    {
        T instance = null;
        if (value != null)
        {
            // 已经被分配了对象，那就直接返回
            instance = value;
        }
        else if (clazz == null)
        {
            // 未指定类型，忽略
        }
        else
        {
            try
            {
                // 反射生成
                instance = (T) clazz.newInstance();
            }
            catch (InstantiationException e)
            {
                // 基本类型分配一个默认值用于接收
                if (clazz == Long.class)
                {
                    // These zero placeholders only carry the type to read(T, Class), which
                    // overwrites them.
                    instance = clazz.cast(0L);
                }
                else if (clazz == Integer.class)
                {
                    instance = clazz.cast(0);
                }
                else if (clazz == Short.class)
                {
                    instance = clazz.cast(new Short((short) 0));
                }
                else if (clazz == Byte.class)
                {
                    instance = clazz.cast(new Byte((byte) 0));
                }
                else if (clazz == Character.class)
                {
                    instance = clazz.cast(new Character((char) 0));
                }
                else if (clazz == Boolean.class)
                {
                    instance = clazz.cast(Boolean.FALSE);
                }
                else
                {
                    throw new JsonCodecException("creating unsupported type = " + clazz.getName());
                }
            }
            catch (IllegalAccessException e)
            {
                // A constructor that is not accessible becomes a JsonCodecException carrying the
                // original message.
                throw new JsonCodecException(e.toString());
            }
        }
        return instance;
    }

    @Override
    public String toString()
    {
        return value().toFormatted();
    }

    @Override
    public void dump(Dumper dump)
    {
        if (dump == null)
        {
            return;
        }
        // Writes the node under this class's name, between enter and leave.
        dump.enter(getClass().getName());
        dump.write("value_", value_);
        dump.leave();
    }
}
