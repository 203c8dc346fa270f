package com.huawei.ecs.mtk.json;

import com.huawei.ecs.mtk.util.Base64;
import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.util.Util;
import com.huawei.ecs.mtk.xml.Node;

import java.util.Collection;

/**
 * 
 * JsonOutStream 
 *  
 */
public class JsonOutStream implements Dumpable
{
    /**
     * 
     * JsonOutStream 
     *  
     */
    public JsonOutStream()
    {
        this(null, 0, 0);
    }
    
    /**
     * 
     * JsonOutStream 
     * @param format format
     * @param level level
     *  
     */
    public JsonOutStream(int format, int level)
    {
        this(null, format, level);
    }
    
    /**
     * 
     * JsonOutStream 
     * @param value value
     *  
     */
    public JsonOutStream(JsonValue value)
    {
        this(value, 0, 0);
    }
    
    /**
     * 
     * JsonOutStream 
     * @param value value
     * @param format format
     * @param level level
     *  
     */
    public JsonOutStream(JsonValue value, int format, int level)
    {
        value_ = value;
        format_ = format;
        level_ = level;
    }
    
    /**
     * set value
     * @param value JsonValue
     */
    public void value(JsonValue value)
    {
        value_ = value;
    }
    
    /**
     * get value
     * @return value
     */
    public JsonValue value()
    {
        return value_;
    }
    
    /**
     * get format
     * @return format
     */
    public int format()
    {
        return format_;
    }
    
    /**
     * get level
     * @return level
     */
    public int level()
    {
        return level_;
    }
    
    /**
     * dump sample
     * @return boolean
     */
    public boolean dumpingSample()
    {
        // Bit 8 of the format selects sample mode, where null fields are written with placeholder
        // values instead of being left out.
        return (format_ & 8) != 0;
    }
    
    /**
     * dump log
     * @return boolean
     */
    public boolean dumpingLog()
    {
        // Bit 0x10 of the format selects log mode, which lets write calls with protect set hide a
        // value behind its size.
        return (format_ & 0x10) != 0;
    }
    
    /**
     * get JsonObject
     * @return JsonObject
     */
    public JsonObject object()
    {
        if (!(value_ instanceof JsonObject))
        {
            // Replaces whatever value is held, including a scalar or an array, so calling put
            // after add silently discards the array built so far.
            value_ = new JsonObject();
        }
        return (JsonObject)value_;
    }
    
    /**
     * get JsonArray
     * @return JsonArray
     */
    public JsonArray array()
    {
        if (!(value_ instanceof JsonArray))
        {
            // Replaces any non-array value, so mixing put and add on one stream keeps only the
            // latest kind of container.
            value_ = new JsonArray();
        }
        return (JsonArray)value_;
    }
    
    /**
     * put  JsonValue
     * @param name name
     * @param value JsonValue
     */
    public void put(String name, JsonValue value)
    {
        object().put(name, value);
    }
    
    /**
     * add JsonValue
     * @param value JsonValue
     */
    public void add(JsonValue value)
    {
        array().add(value);
    }
    
    /**
     * write
     * @param name name
     * @param value Boolean
     */
    public void write(String name, Boolean value)
    {
        // In sample mode a null Boolean is written as false; otherwise a null field is omitted
        // from the object entirely.
        if ((dumpingSample() && (value == null)))
        {
            value = false;
        }
        if (value != null)
        {
            put(name, new JsonBoolean(value));
        }
    }
    
    /**
     * write
     * @param name name
     * @param value Character
     */
    public void write(String name, Character value)
    {
        // In sample mode a null Character becomes a single space so the field still appears in the
        // sample.
        if ((value == null) && dumpingSample())
        {
            value = ' ';
        }
        if (value != null)
        {
            put(name, new JsonString(value));
        }
    }

    /**
     * write
     * @param name name
     * @param value Byte
     */
    public void write(String name, Byte value)
    {
        if ((value == null) && dumpingSample())
        {
            value = 0;
        }
        if (value != null)
        {
            put(name, new JsonNumber(value));
        }
    }
    
    /**
     * write
     * @param name name
     * @param value Short
     */
    public void write(String name, Short value)
    {
        if ((dumpingSample() && (value == null)))
        {
            value = 0;
        }
        if (value != null)
        {
            put(name, new JsonNumber(value));
        }
    }

    /**
     * write
     * @param name name
     * @param value Integer
     */
    public void write(String name, Integer value)
    {
        if ((dumpingSample() && (value == null)))
        {
            value = 0;
        }
        if (value != null)
        {
            put(name, new JsonNumber(value));
        }
    }

    /**
     * write
     * @param name name
     * @param value Long
     */
    public void write(String name, Long value)
    {
        if ((value == null) && dumpingSample())
        {
            value = (long)0;
        }
        if (value != null)
        {
            put(name, new JsonNumber(value));
        }
    }
    
    /**
     * write
     * @param name name
     * @param value String
     */
    public void write(String name, String value)
    {
        // In sample mode a null String becomes the empty string so the key is still present.
        if ((value == null) && dumpingSample())
        {
            value = "";
        }
        if (value != null)
        {
            put(name, new JsonString(value));
        }
    }

    /**
     * write with protect
     * @param name name
     * @param value value
     * @param protect protect
     */
    public void write(String name, String value, boolean protect)
    {
        // Only in log mode, and only for a non-null value, is the text replaced by a protected
        // marker built from its size; otherwise it goes through the normal write, including sample
        // defaults.
        if (protect && dumpingLog() && (value != null))
        {
            put(name, new JsonString(Node.protectedString(Util.size(value))));
        }
        else
        {
            write(name, value);
        }
    }

    /**
     * write 
     * @param name name
     * @param value byte[]
     */
    public void write(String name, byte[] value)
    {
        // In sample mode a null array becomes an empty array, which encodes as an empty Base64
        // string.
        if ((value == null) && dumpingSample())
        {
            value = new byte[]{};
        }
        if (value != null)
        {
            put(name, new JsonString(Base64.encode(value)));
        }
    }
    
    /**
     * write 
     * @param name name
     * @param value byte[]
     * @param protect protect
     */
    public void write(String name, byte[] value, boolean protect)
    {
        // Same rule as the protected String write: only the length reaches the output in log mode.
        if (protect && dumpingLog() && (value != null))
        {
            put(name, new JsonString(Node.protectedString(Util.size(value))));
        }
        else
        {
            write(name, value);
        }
    }
    
    /**
     * write 
     * @param <T> T
     * @param name name
     * @param value JsonCodecInterface
     * @param clazz T.class
     */
    public <T extends JsonCodecInterface> void write(String name, T value, Class<? extends T> clazz)
    {
        // In sample mode a null object is replaced by a fresh instance from clazz; if creation
        // fails, create returns null and the field is still omitted.
        if ((value == null) && dumpingSample())
        {
            value = create(value, clazz);
        }
        if (value != null)
        {
            // A child stream with the same format and level encodes the object, so nested values
            // follow the same sample and log rules.
            JsonOutStream stream = new JsonOutStream(format_, level_);
            stream.write(value);
            put(name, stream.value());
        }
    }
    
    /**
     * write 
     * @param <T> element type
     * @param name name
     * @param values Collection
     * @param clazz T.class
     */
    public <T> void write(String name, Collection<T> values, Class<? extends T> clazz)
    {
        if (values != null)
        {
            // The child starts with an empty array so an empty collection still writes "[]" rather
            // than leaving the field without a value.
            JsonOutStream stream = new JsonOutStream(new JsonArray(), format_, level_);
            stream.write(values);
            put(name, stream.value());
        }
        else if (dumpingSample())
        {
            // In sample mode a null collection is shown as a one-element array holding a sample
            // instance of clazz, or a null entry if creation failed.
            T temp = create(null, clazz);
            JsonOutStream stream = new JsonOutStream(format_, level_);
            stream.write(temp);
            
            JsonOutStream temps = new JsonOutStream(new JsonArray(), format_, level_);
            temps.add(stream.value());
            
            put(name, temps.value());
        }
    }
    
    /**
     * write 
     * @param value Boolean
     */
    public void write(Boolean value)
    {
        value(new JsonBoolean(value));
    }
    
    /**
     * write 
     * @param value Character
     */
    public void write(Character value)
    {
        value(new JsonString(value));
    }

    /**
     * write 
     * @param value Byte
     */
    public void write(Byte value)
    {
        value(new JsonNumber(value));
    }
    
    /**
     * write 
     * @param value Short
     */
    public void write(Short value)
    {
        value(new JsonNumber(value));
    }

    /**
     * write 
     * @param value Integer
     */
    public void write(Integer value)
    {
        value(new JsonNumber(value));
    }

    /**
     * write 
     * @param value Long
     */
    public void write(Long value)
    {
        value(new JsonNumber(value));
    }
    
    /**
     * write 
     * @param value String
     */
    public void write(String value)
    {
        value(new JsonString(value));
    }

    /**
     * write 
     * @param value byte[]
     */
    public void write(byte[] value)
    {
        // A null array is passed straight to Base64.encode with no null check here.
        value(new JsonString(Base64.encode(value)));
    }
    
    /**
     * write 
     * @param value JsonCodecInterface
     */
    public void write(JsonCodecInterface value)
    {
        // A null value leaves this stream's value unchanged; otherwise the object writes itself
        // into this stream through its encode method.
        if (value != null)
        {
            value.encode(this);
        }
    }

    /**
     * write 
     * @param <T> element type
     * @param values Collection
     */
    public <T> void write(Collection<T> values)
    {
        if (values != null)
        {
            for (T value : values)
            {
                // Each element gets its own child stream, so objects, scalars and byte arrays each
                // become one array entry; a null element adds a null entry.
                JsonOutStream stream = new JsonOutStream(format_, level_);
                stream.write(value);
                add(stream.value());
            }
        }
    }

    /**
     * 
     * write 
     * @param <T> T
     * @param value T
     */
    @SuppressWarnings("unchecked")
    public <T> void write(T value)
    {
        // A null value leaves the stream untouched. JsonCodecInterface is checked first, so a type
        // that implements it is encoded through encode even if it is also one of the listed types.
        if (value != null)
        {
            if (value instanceof JsonCodecInterface)
            {
                write((JsonCodecInterface)value);
            }
            else if (value instanceof byte[])
            {
                write((byte[])value);
            }
            else if (value instanceof String)
            {
                write((String)value);
            }
            else if (value instanceof Long)
            {
                write((Long)value);
            }
            else if (value instanceof Integer)
            {
                write((Integer)value);
            }
            else if (value instanceof Short)
            {
                write((Short)value);
            }
            else if (value instanceof Byte)
            {
                write((Byte)value);
            }
            else if (value instanceof Character)
            {
                write((Character)value);
            }
            else if (value instanceof Boolean)
            {
                write((Boolean)value);
            }
            else
            {
                // Any type not listed above, for example Double or a Map, fails at runtime rather
                // than being skipped.
                throw new RuntimeException("encoding unsupported type = " + value.getClass().getName());
            }
        }
    }
    
    /**
     * create
     * @param value T
     * @param clazz T.class
     * @return T
     */
    public static <T> T create(T value, Class<? extends T> clazz)
    {
        try
        {
            // A JsonCodecException from creation is turned into a null result, so callers must
            // handle null.
            return JsonInStream.create(value, clazz);
        }
        catch(JsonCodecException e)
        {
            return null;
        }
    }
    
    /**
     * encode
     * @param format format
     * @param level level
     * @return String
     */
    public String encode(int format, int level)
    {
        // This throws NullPointerException if nothing has been written yet, because value() is
        // null; the same holds for the three methods below.
        return value().encode(format, level);
    }
    
    /**
     * formatted 
     * @return String
     */
    public String toFormmated()
    {
        return value().toFormatted();
    }
    
    /**
     * formatted sample
     * @return String
     */
    public String toFormmatedSample()
    {
        return value().toFormattedSample();
    }
    
    /**
     * toString
     */
    @Override
    public String toString()
    {
        return value().toString();
    }
    
    /**
     * enter
     * @param obj Object
     */
    public void enter(Object obj)
    {
    }
    
    /**
     * leave
     */
    public void leave()
    {
    }

    /**
     * dump
     * @param dumper Dumper
     */
    @Override
    public void dump(Dumper dumper)
    {
        if (dumper != null)
        {
            dumper.enter(getClass().getName());
            dumper.write("value_", value_);
            dumper.leave();
        }
    }
    
    private JsonValue value_;
    private int format_;
    private int level_;
}
