/*
 * Decodes values from a tree of ValueBase nodes built by Parser.from, reading fields by numeric
 * id. Each public read(id, def, ...) looks up the child with that id, wraps it in a fresh
 * BinaryInStream and hands off to a private typed read, which returns the caller's default when
 * the field is absent. Objects that implement BinaryCodecInterface pull their own fields through
 * decode(this). Collections and maps are read element by element, each element through its own
 * nested stream. The layout matches what BinaryOutStream writes: an id before each value, with
 * nested values as child nodes.
 */
package com.huawei.ecs.mtk.nbr;

import com.huawei.ecs.mtk.base.Bytes;
import com.huawei.ecs.mtk.base.istr;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BinaryInStream implements Dumpable
{

    /**
     * Root node of this stream; null means the stream or the field it came from is absent, which
     * makes every typed read return its default.
     */
    private ValueBase value_;

    public BinaryInStream(ValueBase value)
    {
        value_ = value;
    }

    public BinaryInStream(byte[] bytes) throws CodecException
    {
        init(bytes);
    }

    public BinaryInStream(istr is) throws CodecException
    {
        init(is);
    }

    public void init(byte[] bytes) throws CodecException
    {
        init(new istr(bytes));
    }

    public void init(istr is) throws CodecException
    {
        // The whole input is parsed once here; later reads only walk the resulting tree.
        value_ = Parser.from(is);
    }

    /**
     * A missing id and an empty stream both give null, so a stream built on the result counts as
     * absent.
     */
    private ValueBase get(int id)
    {
        return value_ != null ? value_.get(id) : null;
    }

    /*
     * read value
     */

    public boolean read(int id, boolean def)
    {
        // Every public read follows this pattern: a throwaway stream over the child, so an absent
        // field simply yields def.
        return new BinaryInStream(get(id)).read(def);
    }

    public char read(int id, char def)
    {
        return new BinaryInStream(get(id)).read(def);
    }

    public byte read(int id, byte def)
    {
        return new BinaryInStream(get(id)).read(def);
    }

    public short read(int id, short def)
    {
        return new BinaryInStream(get(id)).read(def);
    }

    public int read(int id, int def)
    {
        return new BinaryInStream(get(id)).read(def);
    }

    public long read(int id, long def)
    {
        return new BinaryInStream(get(id)).read(def);
    }

    public Boolean read(int id, Boolean def)
    {
        return new BinaryInStream(get(id)).read(def);
    }

    public Character read(int id, Character def)
    {
        return new BinaryInStream(get(id)).read(def);
    }

    public Byte read(int id, Byte def)
    {
        return new BinaryInStream(get(id)).read(def);
    }

    public Short read(int id, Short def)
    {
        return new BinaryInStream(get(id)).read(def);
    }

    public Integer read(int id, Integer def)
    {
        return new BinaryInStream(get(id)).read(def);
    }

    public Long read(int id, Long def)
    {
        return new BinaryInStream(get(id)).read(def);
    }

    public String read(int id, String def) throws CodecException
    {
        return new BinaryInStream(get(id)).read(def);
    }

    public Bytes read(int id, Bytes def)
    {
        return new BinaryInStream(get(id)).read(def);
    }

    public byte[] read(int id, byte[] def)
    {
        return new BinaryInStream(get(id)).read(def);
    }

    public <T> T read(int id, T def, Class<? extends T> clazz) throws CodecException
    {
        return new BinaryInStream(get(id)).read(def, clazz);
    }

    public <T> Collection<T> read(int id, Collection<T> def, Class<? extends T> clazz) throws CodecException
    {
        return new BinaryInStream(get(id)).read(def, clazz);
    }

    private boolean is_null()
    {
        return value_ == null;
    }

    private istr value_string()
    {
        return is_null() ? null : value_.value_string();
    }

    private List<ValueItem> value_list()
    {
        return is_null() ? null : value_.value_list();
    }

    /*
     * read simple
     */

    private boolean read(boolean def)
    {
        if (is_null())
        {
            return def;
        }

        // Only the first byte matters: any non-zero value gives true.
        return value_string().get(0) != 0;
    }

    private char read(char def)
    {
        if (is_null())
        {
            return def;
        }

        // BinaryStream.readInt yields a long, and the narrowing casts keep only the low bits, so a
        // stored 300 read as a byte gives 44.
        return (char) BinaryStream.readInt(value_string());
    }

    private byte read(byte def)
    {
        if (is_null())
        {
            return def;
        }

        return (byte) BinaryStream.readInt(value_string());
    }

    private short read(short def)
    {
        if (is_null())
        {
            return def;
        }

        return (short) BinaryStream.readInt(value_string());
    }

    private int read(int def)
    {
        if (is_null())
        {
            return def;
        }

        return (int) BinaryStream.readInt(value_string());
    }

    private long read(long def)
    {
        if (is_null())
        {
            return def;
        }

        return BinaryStream.readInt(value_string());
    }

    private Boolean read(Boolean def)
    {
        if (is_null())
        {
            return def;
        }

        // Boxed reads tell an absent field, which returns def, apart from a field that is present
        // but empty, which returns null even when def is non-null.
        istr value = value_string();
        if (value == null || value.empty())
        {
            return null;
        }

        return value.get(0) != 0;
    }

    private Character read(Character def)
    {
        if (is_null())
        {
            return def;
        }

        istr value = value_string();
        if (value == null || value.empty())
        {
            return null;
        }

        return (char) BinaryStream.readInt(value);
    }

    private Byte read(Byte def)
    {
        if (is_null())
        {
            return def;
        }

        istr value = value_string();
        if (value == null || value.empty())
        {
            return null;
        }

        return (byte) BinaryStream.readInt(value);
    }

    private Short read(Short def)
    {
        if (is_null())
        {
            return def;
        }

        istr value = value_string();
        if (value == null || value.empty())
        {
            return null;
        }

        return (short) BinaryStream.readInt(value);
    }

    private Integer read(Integer def)
    {
        if (is_null())
        {
            return def;
        }

        istr value = value_string();
        if (value == null || value.empty())
        {
            return null;
        }

        return (int) BinaryStream.readInt(value);
    }

    private Long read(Long def)
    {
        if (is_null())
        {
            return def;
        }

        istr value = value_string();
        if (value == null || value.empty())
        {
            return null;
        }

        return BinaryStream.readInt(value);
    }

    private String read(String def) throws CodecException
    {
        if (is_null())
        {
            return def;
        }

        istr value = value_string();
        if (value == null || value.empty())
        {
            // A field that is present but empty yields an empty string whatever def is.
            return new String();
        }

        try
        {
            // Decodes only the pos/len window of the underlying buffer with the stream's default
            // charset.
            return new String(value.buf(), value.pos(), value.len(), BinaryStream.DEFAULT_CHARSET);
        }
        catch (UnsupportedEncodingException e)
        {
            Logger.beginError().p(e).end();
            // A missing charset is logged and turned into the checked CodecException.
            throw new CodecException(e.toString());
        }
    }

    /*
     * read bytes
     */

    private Bytes read(Bytes def)
    {
        istr value = value_string();
        // When def is non-null, its content is replaced through assign and the same object is
        // returned; an absent field leaves def untouched.
        if (is_null() || value == null)
        {
            return def;
        }

        if (def == null)
        {
            def = new Bytes(value);
        }
        else
        {
            def.assign(value);
        }
        return def;
    }

    private byte[] read(byte[] def)
    {
        if (is_null())
        {
            return def;
        }

        istr value = value_string();
        if (value == null)
        {
            return null;
        }

        return value.getBytes();
    }

    /*
     * read BinaryCodecInterface
     */

    private <T> T read(T def, Class<? extends T> clazz) throws CodecException
    {
        // create supplies an instance when def is null. Integer.class gives 0, so an absent
        // Integer read by class returns 0 rather than null, and String.class gives "" through its
        // no-arg constructor.
        T value = create(def, clazz);
        if (value != null)
        {
            // The first runtime type that matches wins; codec objects are decoded in place into
            // the created instance.
            if (value instanceof BinaryCodecInterface)
            {
                value = clazz.cast(read((BinaryCodecInterface) value));
            }
            else if (value instanceof Bytes)
            {
                value = clazz.cast(read((Bytes) value));
            }
            else if (value instanceof byte[])
            {
                value = clazz.cast(read((byte[]) value));
            }
            else if (value instanceof String)
            {
                value = clazz.cast(read((String) value));
            }
            else if (value instanceof Long)
            {
                value = clazz.cast(read((Long) value));
            }
            else if (value instanceof Integer)
            {
                value = clazz.cast(read((Integer) value));
            }
            else if (value instanceof Short)
            {
                value = clazz.cast(read((Short) value));
            }
            else if (value instanceof Byte)
            {
                value = clazz.cast(read((Byte) value));
            }
            else if (value instanceof Character)
            {
                value = clazz.cast(read((Character) value));
            }
            else if (value instanceof Boolean)
            {
                value = clazz.cast(read((Boolean) value));
            }
            else
            {
                // Any runtime type outside this list is rejected with a CodecException.
                throw new CodecException("decoding unsupported type = " + clazz.getName());
            }
        }

        return value;
    }

    public static <T> T create(T def, Class<? extends T> clazz) throws CodecException
    {
        if (def != null)
        {
            return def;
        }

        if (clazz == null)
        {
            return null;
        }

        try
        {
            // Class.newInstance succeeds for classes with an accessible no-arg constructor, such
            // as codec types and String. The boxed types have none and throw
            // InstantiationException, which falls through to the zero values below.
            return (clazz.newInstance());
        }
        catch (InstantiationException e)
        {
            // no default constructor: fall back to the boxed primitive defaults below
        }
        catch (IllegalAccessException e1)
        {
            // An inaccessible constructor is fatal rather than falling back.
            throw new CodecException(e1.toString());
        }

        if (clazz == Long.class)
        {
            return clazz.cast(0L);
        }

        if (clazz == Integer.class)
        {
            return clazz.cast(0);
        }

        if (clazz == Short.class)
        {
            return clazz.cast(new Short((short) 0));
        }

        if (clazz == Byte.class)
        {
            return clazz.cast((byte) 0);
        }

        if (clazz == Character.class)
        {
            return clazz.cast(new Character((char) 0));
        }

        if (clazz == Boolean.class)
        {
            return clazz.cast(Boolean.FALSE);
        }

        throw new CodecException("creating unsupported type = " + clazz.getName());
    }

    private <T> Collection<T> read(Collection<T> def, Class<? extends T> clazz) throws CodecException
    {
        if (is_null())
        {
            return def;
        }

        List<ValueItem> list = value_list();
        if (list == null)
        {
            return def;
        }

        // Elements are appended to the caller's collection without clearing it first; a new
        // ArrayList is used only when none is given.
        if (def == null)
        {
            def = new ArrayList<T>();
        }

        for (ValueItem item : list)
        {
            // Each element is decoded with a null default, so create makes a new instance per
            // element. Elements that come out null, such as empty boxed values, are dropped, so
            // the result can be shorter than the stored list.
            T value = new BinaryInStream(item.value()).read((T) null, clazz);
            if (value != null)
            {
                def.add(value);
            }
        }

        return def;
    }

    private <K, V> Map<K, V> read(Map<K, V> def, Class<? extends K> keyClazz, Class<? extends V> valClazz)
            throws CodecException
    {
        if (is_null())
        {
            return def;
        }

        List<ValueItem> list = value_list();
        if (list == null)
        {
            return def;
        }

        if (def == null)
        {
            // A TreeMap orders keys by their natural ordering, so the key type must be Comparable
            // unless the caller passes its own map.
            def = new TreeMap<K, V>();
        }

        for (ValueItem item : list)
        {
            BinaryInStream mis = new BinaryInStream(item.value());
            // Each entry is a nested node with the key at id 1 and the value at id 2, matching
            // BinaryOutStream's map entries. Entries with null keys are dropped; null values are
            // kept.
            K key = mis.read(1, (K) null, keyClazz);
            V val = mis.read(2, (V) null, valClazz);
            if (key != null)
            {
                def.put(key, val);
            }
        }

        return def;
    }

    public <T extends BinaryCodecInterface> T read(T def) throws CodecException
    {
        if (def == null)
        {
            // The object must be allocated by the caller, and its decode reads its own fields by
            // id through this stream.
            throw new CodecException("not allocated");
        }

        def.decode(this);
        return def;
    }

    @Override
    public void dump(Dumper dumper)
    {
        if (dumper != null)
        {
            dumper.enter(this.getClass().getName());
            {
                // Dumps the whole parsed tree under this class's name.
                dumper.write("value", value_);
            }
            dumper.leave();
        }
    }
}
