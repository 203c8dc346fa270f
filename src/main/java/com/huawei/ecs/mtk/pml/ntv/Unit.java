/*
 * Holds one node of a PML tree: a name, an optional type and a value that is either a single
 * string or a list of child units. The write overloads turn Java values into that form: scalars
 * become string values through the matching codec class, PML objects encode themselves through a
 * PmlOutStream, and collections and maps become child units. The read overloads reverse this and
 * return the caller's default only when called on the shared NULL sentinel, so lookups such as
 * get("a").get("b").read(0) need no null checks. Child lookup goes through ValueList's name index,
 * and encode writes the tree back as name:type(value) text, which PmlParser reads in.
 */
package com.huawei.ecs.mtk.pml.ntv;

import com.huawei.ecs.mtk.base.Bytes;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.pml.CodecException;
import com.huawei.ecs.mtk.pml.PML;
import com.huawei.ecs.mtk.pml.PmlCodecInterface;
import com.huawei.ecs.mtk.pml.PmlInStream;
import com.huawei.ecs.mtk.pml.PmlOutStream;
import com.huawei.ecs.mtk.pml.PmlParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * {name:type(value)} element unit
 */
public class Unit {
    /**
     * Shared sentinel returned by get for a missing child; each read overload returns its def
     * argument when called on it, and at() never hands it out but creates a real child instead.
     */
    public static final Unit NULL = new Unit();

    /**
     * Element's name. also the key of map.
     */
    private String name_;

    /**
     * Element's type, and "map" for Map collections.
     */
    private String type_;

    /**
     * Element's value, which is either: 
     * a list[Unit], or a list of untyped value units, 
     * or just a simple string value.
     */
    private ValueBase value_;

    // <-- Constructions.

    public Unit() {
    }

    public Unit(String name) {
        this(name, null);
    }

    public Unit(String name, String type) {
        this(name, type, (ValueBase) null);
    }

    /**
     * Base constructor that every other constructor chains to; a null value is allowed, reported
     * by valueIsNull and written by encode as an empty "()" pair.
     */
    public Unit(String name, String type, ValueBase value) {
        name_ = name;
        type_ = type;
        value_ = value;
    }

    public Unit(String name, String type, Boolean value) {
        this(name, type);
        write(value);
    }
    
    public Unit(String name, String type, Character value) {
        this(name, type);
        write(value);
    }
    
    public Unit(String name, String type, Byte value) {
        this(name, type);
        write(value);
    }

    public Unit(String name, String type, Short value) {
        this(name, type);
        write(value);
    }

    public Unit(String name, String type, Integer value) {
        this(name, type);
        write(value);
    }

    public Unit(String name, String type, Long value) {
        this(name, type);
        write(value);
    }

    public Unit(String name, String type, Float value) {
        this(name, type);
        write(value);
    }

    public Unit(String name, String type, Double value) {
        this(name, type);
        write(value);
    }

    /**
     * StringValue.encode may replace the given type with "utf8" when the string holds a char that
     * is neither normal nor blank, so the stored type is not always the one passed in.
     */
    public Unit(String name, String type, String value) {
        this(name, type);
        write(value);
    }

    public Unit(String name, String type, Bytes value) {
        this(name, type);
        write(value);
    }

    public Unit(String name, String type, byte[] value) {
        this(name, type);
        write(value);
    }

    public Unit(String name, String type, PmlCodecInterface value) {
        this(name, type);
        write(value);
    }

    public <T> Unit(String name, String type, Collection<T> value) {
        this(name, type);
        write(value);
    }

    /**
     * write(Map) always sets the type to "map", so the type argument passed here is overwritten
     * even when the map is null.
     */
    public <K, V> Unit(String name, String type, Map<K, V> value) {
        this(name, type);
        write(value);
    }

    // -->

    /**
     * @return this object.
     */
    public Unit write(Boolean value) {
        // Each scalar write converts through its codec class and stores a new ValueString,
        // replacing any existing value, including a list of children; returns this so calls chain.
        String s = BooleanValue.encode(value);
        return value(s);
    }

    public Unit write(Character value) {
        String s = CharacterValue.encode(value);
        return value(s);
    }

    public Unit write(Byte value) {
        String s = ByteValue.encode(value);
        return value(s);
    }

    public Unit write(Short value) {
        String s = ShortValue.encode(value);
        return value(s);
    }

    public Unit write(Integer value) {
        String s = IntegerValue.encode(value);
        return value(s);
    }

    public Unit write(Long value) {
        String s = LongValue.encode(value);
        return value(s);
    }

    public Unit write(Float value) {
        String s = FloatValue.encode(value);
        return value(s);
    }

    public Unit write(Double value) {
        String s = DoubleValue.encode(value);
        return value(s);
    }

    /**
     * Delegates to StringValue.encode with this unit, which stores the raw string or its Base64
     * form with type "utf8" and returns this same unit.
     */
    public Unit write(String value) {
        return StringValue.encode(value, this);
    }

    public Unit write(Bytes value) {
        String s = BytesValue.encode(value);
        return value(s);
    }

    public Unit write(byte[] value) {
        String s = BytesValue.encode(value);
        return value(s);
    }

    /**
     * The object writes its own fields into this unit through the out stream; a null object leaves
     * the unit unchanged, and unlike the scalar writes this returns nothing.
     */
    public void write(PmlCodecInterface value) {
        if (value != null) {
            PmlOutStream out = new PmlOutStream(this);
            value.encode(out);
        }
    }

    /**
     * Each element becomes an unnamed child appended through add, so an existing simple value
     * becomes the leading child; a null element still adds an empty child because write(T) ignores
     * null, and a nested Collection or Map element reaches the toString branch of write(T).
     */
    public <T> void write(Collection<T> value) {
        if (value != null) {
            for (T e : value) {
                Unit u = new Unit();
                u.write(e);
                add(u);
            }
        }
    }

    /**
     * Each entry becomes a child named by key.toString(), found or created through at(), so keys
     * with the same text share one child and the later entry's value replaces the earlier one; for
     * example {1:"a"} gives the child 1(a).
     */
    public <K, V> void write(Map<K, V> value) {
        type("map");

        if (value != null) {
            for (Map.Entry<K, V> e : value.entrySet()) {
                at(e.getKey().toString()).write(e.getValue());
            }
        }
    }

    /**
     * Picks the overload by runtime type, testing PmlCodecInterface before the boxed types; any
     * other type is stored as its toString text through write(String), so it may also get the
     * "utf8" type.
     */
    public <T> void write(T value) {
        if (value != null) {
            if (value instanceof PmlCodecInterface) {
                write((PmlCodecInterface) value);
            }
            else if (value instanceof Boolean) {
                write((Boolean) value);
            }
            else if (value instanceof Character) {
                write((Character) value);
            }
            else if (value instanceof Byte) {
                write((Byte) value);
            }
            else if (value instanceof Short) {
                write((Short) value);
            }
            else if (value instanceof Integer) {
                write((Integer) value);
            }
            else if (value instanceof Long) {
                write((Long) value);
            }
            else if (value instanceof Float) {
                write((Float) value);
            }
            else if (value instanceof Double) {
                write((Double) value);
            }
            else if (value instanceof String) {
                write((String) value);
            }
            else if (value instanceof Bytes) {
                write((Bytes) value);
            }
            else if (value instanceof byte[]) {
                write((byte[]) value);
            }
            else {
                // try-encode the type into a string-value.
                write(value.toString());
            }
        }
    }

    /**
     * @return this object.
     */
    public Unit add(String name, String type, Boolean value) {
        // Builds the child with the matching typed constructor and appends it; the returned unit
        // is this parent, not the new child, so chained add calls create siblings.
        return add(new Unit(name, type, value));
    }

    public Unit add(String name, String type, Character value) {
        return add(new Unit(name, type, value));
    }

    public Unit add(String name, String type, Byte value) {
        return add(new Unit(name, type, value));
    }

    public Unit add(String name, String type, Short value) {
        return add(new Unit(name, type, value));
    }

    public Unit add(String name, String type, Integer value) {
        return add(new Unit(name, type, value));
    }

    public Unit add(String name, String type, Long value) {
        return add(new Unit(name, type, value));
    }
    
    public Unit add(String name, String type, Float value) {
        return add(new Unit(name, type, value));
    }
    
    public Unit add(String name, String type, Double value) {
        return add(new Unit(name, type, value));
    }
    
    public Unit add(String name, String type, String value) {
        return add(new Unit(name, type, value));
    }
    
    public Unit add(String name, String type, Bytes value) {
        return add(new Unit(name, type, value));
    }

    public Unit add(String name, String type, byte[] value) {
        return add(new Unit(name, type, value));
    }

    public Unit add(String name, String type, ValueBase value) {
        return add(new Unit(name, type, value));
    }

    public Unit add(String name, String type, PmlCodecInterface value) {
        return add(new Unit(name, type, value));
    }

    public <T> Unit add(String name, String type, Collection<T> value) {
        return add(new Unit(name, type, value));
    }

    public <K,V> Unit add(String name, String type, Map<K,V> value) {
        return add(new Unit(name, type, value));
    }

    /**
     * The two-argument forms pass a null type, and encode then writes only name(value) with no ':'
     * part.
     */
    public Unit add(String name, Boolean value) {
        return add(name, null, value);
    }

    public Unit add(String name, Character value) {
        return add(name, null, value);
    }

    public Unit add(String name, Byte value) {
        return add(name, null, value);
    }

    public Unit add(String name, Short value) {
        return add(name, null, value);
    }

    public Unit add(String name, Integer value) {
        return add(name, null, value);
    }

    public Unit add(String name, Long value) {
        return add(name, null, value);
    }
    
    public Unit add(String name, Float value) {
        return add(name, null, value);
    }
    
    public Unit add(String name, Double value) {
        return add(name, null, value);
    }
    
    public Unit add(String name, String value) {
        return add(name, null, value);
    }
    
    public Unit add(String name, Bytes value) {
        return add(name, null, value);
    }

    public Unit add(String name, byte[] value) {
        return add(name, null, value);
    }

    public Unit add(String name, ValueBase value) {
        return add(name, null, value);
    }

    public Unit add(String name, PmlCodecInterface value) {
        return add(name, null, value);
    }

    public <T> Unit add(String name, Collection<T> value) {
        return add(name, null, value);
    }

    public <K, V> Unit add(String name, Map<K, V> value) {
        return add(name, null, value);
    }

    // <-- Setter.
    
    public Unit add(Unit e) {
        // A unit with no value yet starts an empty child list.
        if (value_ == null) {
            value_ = new ValueList();
        }

        // A simple string value cannot hold children, so it is replaced by a new list before the
        // child is appended.
        if (value_.simple()) {
            // non-empty simple string value need to be place into a list-unit
            // to be a leading unit of the list.
            ValueList na = new ValueList();

            // A non-empty string is kept as an unnamed leading child and an empty one is dropped;
            // for example a(x) followed by add(new Unit("b", null, 1)) encodes as a((x)b(1)).
            if (!valueIsEmpty()) {
                Unit lead = new Unit(null, null);
                lead.value(value_);
                na.add(lead);
            }

            value_ = na; //<-- change value type.
        }

        ((ValueList) value_).add(e);
        // Returns the parent, so a.add(b).add(c) appends b and c as siblings under a.
        return this;
    }

    public Unit name(String name) { name_ = name; return this; }

    public Unit type(String type) { type_ = type; return this; }

    /**
     * Replaces the whole value as given; a list passed here brings its own name index.
     */
    public Unit value(ValueBase value) { value_ = value; return this; }

    public Unit value(String value) {
        value_ = new ValueString(value);
        return this;
    }

    /**
     * Get or create a child.
     * @param name Name of the unit.
     * @return A child.
     */
    public Unit at(String name) {
        // get never returns null, so only the NULL check decides; with several children of the
        // same name, the index returns the one added last, and a unit with a simple value gets its
        // string moved into a leading child by add.
        Unit subElement = get(name);
        if (subElement != null && subElement != NULL) {
            return subElement;
        }
        subElement = new Unit(name);
        add(subElement);
        return subElement;
    }

    /**
     * @return The named child, or NULL if there is none.
     */
    public Unit get(String name){
        // NULL, a unit with no value and a unit with a simple value have no children, so each
        // yields NULL; unnamed children are never found, because only named ones are indexed.
        if (!is_null() && value_ != null && !value_.simple()) {
            Unit unit = ((ValueList) value_).get(name);
            if (unit == null) unit = NULL;
            return unit;
        }

        return NULL;
    }
    
    /**
     * @return The unit's name.
     */
    public String name() { return name_; }

    /**
     * @return The unit's type.
     */
    public String type() { return type_; }

    /**
     * @return The unit's value.
     */
    public ValueBase value() { return value_; }
    
    /**
     * @return If the name is empty.
     */
    public boolean nameIsEmpty() { return name_ == null || name_.length() == 0; }

    /**
     * @return if the type is empty.
     */
    public boolean typeIsEmpty() { return type_ == null || type_.length() == 0; }

    /**
     * @return If the value is empty.
     */
    public boolean valueIsEmpty() { return value_ == null || value_.empty(); }

    /**
     * @return if the value is a simple string.
     */
    public boolean valueIsSimple() { return value_ != null && value_.simple(); }

    /**
     * @return If the value is a list.
     */
    public boolean valueIsList() { return value_ != null && !value_.simple(); }

    /**
     * @return If the value is null.
     */
    public boolean valueIsNull() { return value_ == null; }

    /**
     * @return If this is an none unit value.
     */
    public boolean is_null() { return this == NULL; }

    /**
     * @return Returns string value which is valid when the value is simple.
     */
    public String valueString() {
        // Gives the stored text as is, so a "utf8" typed value is still in its Base64 form here;
        // read(String) decodes it, and a list or missing value gives null.
        if (value() instanceof ValueString) {
            ValueString vs = (ValueString) value();
            if (vs != null) return vs.data();
        }

        return null;
    }

    /**
     * Returns list of units.
     */
    public List<Unit> children() {
        // Gives null rather than an empty list for an empty list, a simple value or no value; the
        // list returned is ValueList's own, so units added to it directly are not indexed by name.
        if (value() instanceof ValueList) {
            ValueList list = (ValueList) value();
            if (list != null && !list.empty()) return list.data();
        }

        return null;
    }

    /**
     * Data read functions : the return value will 
     * fall back to @param def if this is the NULL unit.
     * 
     * @return Boolean value.
     */
    public boolean read(boolean def) throws CodecException {
        // The default applies only to the NULL unit; a real unit that holds a list or no value
        // makes the boxed read return null, which is turned into a CodecException here instead of
        // falling back to def.
        if (is_null()) return def;

        Boolean value = read(Boolean.valueOf(def));
        if (value == null) throw new CodecException("empty boolean value");

        return value.booleanValue();
    }

    public char read(char def) throws CodecException {
        if (is_null()) return def;

        Character value = read(Character.valueOf(def));
        if (value == null) throw new CodecException("empty char value");

        return value.charValue();
    }
    
    public byte read(byte def) throws CodecException {
        if (is_null()) return def;

        Byte value = read(Byte.valueOf(def));
        if (value == null) throw new CodecException("empty byte value");

        return value.byteValue();
    }

    public short read(short def) throws CodecException {
        if (is_null()) return def;

        Short value = read(Short.valueOf(def));
        if (value == null) throw new CodecException("empty short value");

        return value.shortValue();
    }

    /**
     * Example: get("n").read(5) gives 5 when n is absent and 12 for n(12), while n(1x) makes
     * IntegerValue.decode throw a CodecException.
     */
    public int read(int def) throws CodecException {
        if (is_null()) return def;

        Integer value = read(Integer.valueOf(def));
        if (value == null) throw new CodecException("empty int value");

        return value.intValue();
    }

    public long read(long def) throws CodecException {
        if (is_null()) return def;

        Long value = read(Long.valueOf(def));
        if (value == null) throw new CodecException("empty long value");

        return value.longValue();
    }

    public float read(float def) throws CodecException {
        if (is_null()) return def;

        Float value = read(Float.valueOf(def));
        if (value == null) throw new CodecException("empty float value");

        return value.floatValue();
    }

    public double read(double def) throws CodecException {
        if (is_null()) return def;

        Double value = read(Double.valueOf(def));
        if (value == null) throw new CodecException("empty double value");

        return value.doubleValue();
    }

    /**
     * As in all boxed reads, def is returned only for NULL, a unit without a string value gives
     * null, and otherwise the codec's result is returned.
     */
    public Boolean read(Boolean def) throws CodecException {
        if (is_null()) return def;

        String value = valueString();
        if (value == null) return null;

        return BooleanValue.decode(value);
    }
    
    public Character read(Character def) throws CodecException {
        if (is_null()) return def;

        String value = valueString();
        if (value == null) return null;

        return CharacterValue.decode(value);
    }
    
    public Byte read(Byte def) throws CodecException {
        if (is_null()) return def;
        
        String value = valueString();
        if (value == null) return null;

        return ByteValue.decode(value);
    }

    public Short read(Short def) throws CodecException {
        if (is_null()) return def;

        String value = valueString();
        if (value == null) return null;

        return ShortValue.decode(value);
    }

    /**
     * IntegerValue.decode returns null for an empty string, so a unit written as n() with an empty
     * string value reads as null here.
     */
    public Integer read(Integer def) throws CodecException {
        if (is_null()) return def;
        
        String value = valueString();
        if (value == null) return null;

        return IntegerValue.decode(value);
    }

    public Long read(Long def) throws CodecException {
        if (is_null()) return def;

        String value = valueString();
        if (value == null) return null;

        return LongValue.decode(value);
    }

    public Float read(Float def) throws CodecException {
        if (is_null()) return def;

        String value = valueString();
        if (value == null) return null;

        return FloatValue.decode(value);
    }

    public Double read(Double def) throws CodecException {
        if (is_null()) return def;

        String value = valueString();
        if (value == null) return null;

        return DoubleValue.decode(value);
    }

    /**
     * The def passed on to StringValue.decode is not used on this path, because the string value
     * was already found to be non-null; decode only Base64-decodes when the type is "utf8".
     */
    public String read(String def) throws CodecException {
        if (is_null()) return def;

        String value = valueString();
        if (value == null) return null;

        return StringValue.decode(this, def);
    }

    public Bytes read(Bytes def) throws CodecException {
        if (is_null()) return def;

        String value = valueString();
        if (value == null) return null;

        return BytesValue.decode(value);
    }

    public byte[] read(byte[] def) throws CodecException {
        if (is_null()) return def;

        String value = valueString();
        if (value == null) return null;

        // Returns the Bytes' array, or null when the codec gives no Bytes.
        Bytes bytes = BytesValue.decode(value);
        if (bytes != null) {
            return bytes.getBytes();
        }

        return null;
    }

    /**
     * Decodes into the given object in place and returns that same object, so the caller must
     * allocate it; for NULL it is returned without any decoding.
     */
    public <T extends PmlCodecInterface> T read(T def) throws CodecException {
        if (is_null()) return def;

        if (def == null) throw new CodecException("not allocated");

        def.decode(new PmlInStream(this));
        return def;
    }

    @SuppressWarnings("unchecked")
    public <T> Collection<T> read(Collection<T> def, Class<? extends T> clazz) throws CodecException {
        // For NULL the caller's collection is returned as it is; any other unit clears it first,
        // so earlier contents are lost even when the unit has no value.
        if (is_null()) return def;

        // A missing collection is created as an ArrayList, keeping the children's order.
        if (def == null) def = new ArrayList<T>();
        def.clear();
        
        ValueBase vb = value();

        if (vb == null || vb.empty()) return def;
        // A simple string value cannot be read as a collection, so it fails rather than returning
        // a single element.
        if (vb.simple()) {
            throw new CodecException("not collection value");
        }

        ValueList list = (ValueList) vb;
        
        // Get entries one by one.
        for (Unit e : list.data()) {
            // Each element reads with a null default, so read(T, Class) creates the element from
            // clazz; elements that read as null are skipped.
            T ec = (T) e.read((T) null, clazz);
            if (ec != null) def.add(ec);
        }
        
        return def;
    }

    @SuppressWarnings("unchecked")
    public <K, V> Map<K, V> read(Map<K, V> def, Class<? extends K> keyClass, Class<? extends V> valueClass) throws CodecException {
        // For NULL the caller's map comes back unchanged; otherwise it is cleared and refilled
        // from the children.
        if (is_null()) return def;

        if (def == null) {
            // The TreeMap sorts entries by the keys' natural ordering, so key types must be
            // Comparable.
            def = new TreeMap<K,V>();
        }
        def.clear();

        ValueBase vb = value();
        if (vb == null || vb.empty()) return def;
        if (vb.simple()) {
            throw new CodecException("not map value");
        }

        ValueList list = (ValueList) vb;

        // Get entries one by one.
        for (Unit e : list.data()) {
            // Keys come from child names, not child values; an unnamed child read as a String key
            // gives a null key and is skipped, and a later child with the same key replaces an
            // earlier one, while null values are kept.
            K ek = readKey((K) null, e.name(), keyClass);
            V ev = (V) e.read((V) null, valueClass);

            if (ek != null) {
                def.put(ek, ev);
            }
        }

        return def;
    }

    /**
     * Read the value depending on the type of @param def.
     * Returns null if @param clazz is null.
     * @param def The fall-back user-object value.
     * @param clazz User-object's type.
     * @return The decoded value.
     */
    @SuppressWarnings("unchecked")
    public <T> T read(T def, Class<? extends T> clazz) throws CodecException {
        // Returns null when clazz is null; a null def is created from clazz below.
        if (clazz == null) return null;

        // The create call below builds a value from def or clazz only to choose a branch; its
        // contents matter only for PML objects, which are decoded into it, because the boxed reads
        // use def only for NULL, which is handled here.
        if (is_null()) return def;

        T value = create(def, clazz);
        
        //< Read object fields.
        if (value instanceof PmlCodecInterface) { //< PML object.
            // This resolves to the PmlCodecInterface read, which decodes the fields into the
            // created object and returns that object.
            return (T) clazz.cast(
                read((PmlCodecInterface) value)
                );
        }
        else if (value instanceof Boolean) {
            return (T) clazz.cast(
                read((Boolean) value)
                );
        }
        else if (value instanceof Character) {
            return (T) clazz.cast(
                read((Character) value)
                );
        }
        else if (value instanceof Byte) {
            return (T) clazz.cast(
                read((Byte) value)
                );
        }
        else if (value instanceof Short) {
            return (T) clazz.cast(
                read((Short) value)
                );
        }
        else if (value instanceof Integer) {
            return (T) clazz.cast(
                read((Integer) value)
                );
        }
        else if (value instanceof Long) {
            return (T) clazz.cast(
                read((Long) value)
                );
        }
        else if (value instanceof Float) {
            return (T) clazz.cast(
                read((Float) value)
                );
        }
        else if (value instanceof Double) {
            return (T) clazz.cast(
                read((Double) value)
                );
        }
        else if (value instanceof String) {
            // create gives an empty String for String.class, which only selects this branch; the
            // stored text, decoded from Base64 when the type is "utf8", is returned.
            return (T) clazz.cast(
                read((String) value)
                );
        }
        else if (value instanceof Bytes) {
            return (T) clazz.cast(
                read((Bytes) value)
                );
        }
        else if (value instanceof byte[]) {
            return (T) clazz.cast(
                read((byte[]) value)
                );
        }

        // Reached when create succeeds for a type with no branch above; for example
        // ArrayList.class creates a list that matches none of the checks.
        throw new CodecException("decoding unsupported type = " + clazz.getName());
    }

    /**
     * Read the named key depending by the type. It tries to load user key data by decoding the
     * name.
     * @param def
     * @param clazz
     * @return The decoded key.
     */
    @SuppressWarnings("unchecked")
    public static <K> K readKey(K def, String name, Class<? extends K> clazz) throws CodecException {
        // Unlike read, a null class is an error here because the key type must be known.
        if (clazz == null) {
            throw new CodecException("unsupported null type.");
        }

        // The created instance selects the parse branch and is the result whenever parsing fails.
        K value = create(def, clazz);

        try {
            if (value instanceof String) {
                // The name is used as is, so a null name gives a null key.
                return (K) clazz.cast(name);
            } else if (value instanceof Double) {
                return (K) clazz.cast(
                    Double.valueOf(name)
                );
            
            } else if (value instanceof Float) {
                return (K) clazz.cast(
                    Float.valueOf(name)
                );
            
            } else if (value instanceof Long) {
                return (K) clazz.cast(
                    Long.valueOf(name)
                );

            } else if (value instanceof Integer) {
                return (K) clazz.cast(
                    Integer.valueOf(name)
                );
            
            } else if (value instanceof Short) {
                return (K) clazz.cast(
                    Short.valueOf(name)
                );
            
            } else if (value instanceof Byte) {
                return (K) clazz.cast(
                    Byte.valueOf(name)
                );

            } else if (value instanceof Character) {
                // A Character key takes only the first char of the name, so a name "ab" gives the
                // key 'a'.
                return (K) clazz.cast(
                    (Character) name.charAt(0)
                );
            
            } else {
                // This exception is caught by the handler below and logged, so the caller gets the
                // created instance rather than an exception.
                throw new CodecException("unsupported key type = " + clazz.getName());
            }
        } 
        catch (CodecException e) { Logger.beginError().p("CodecException " + e.toString()).end(); }
        catch (NumberFormatException e) { Logger.beginError().p("NumberFormatException " + e.toString()).end(); }
        
        // Reached only after a logged failure; for example an Integer key named "x" fails in
        // Integer.valueOf and returns 0, the value create gives for Integer.
        return value;
    }

    /**
     * Create or return an object.
     * @param def
     * @param clazz
     * @return Decoded object
     * @throws CodecException
     */
    @SuppressWarnings("unchecked")
    public static <T> T create(T def, Class<? extends T> clazz) throws CodecException {
        // A given default always wins; a new instance is made only when def is null.
        if (def != null) return def;

        if (clazz == null) return null;

        // Class.newInstance needs an accessible no-argument constructor, which String and PML
        // object classes can offer.
        try {
            // Create new one. All class must has a default zero parameters constructor.
            return clazz.newInstance();
        } catch (InstantiationException e) {
            // The boxed types have no no-argument constructor, so newInstance throws
            // InstantiationException and they get false, '\0' or zero instead, matched by class
            // name.
            if (clazz.getName().equals("java.lang.Boolean"))
                return (T) clazz.cast(Boolean.FALSE);
            else if (clazz.getName().equals("java.lang.Character"))
                return (T) clazz.cast(Character.valueOf('\0'));
            else if (clazz.getName().equals("java.lang.Byte"))
                return (T) clazz.cast(Byte.valueOf((byte) 0));
            else if (clazz.getName().equals("java.lang.Short"))
                return (T) clazz.cast(Short.valueOf((short) 0));
            else if (clazz.getName().equals("java.lang.Integer"))
                return (T) clazz.cast(Integer.valueOf(0));
            else if (clazz.getName().equals("java.lang.Long"))
                return (T) clazz.cast(Long.valueOf(0L));
            else if (clazz.getName().equals("java.lang.Float"))
                return (T) clazz.cast(Float.valueOf(0));
            else if (clazz.getName().equals("java.lang.Double"))
                return (T) clazz.cast(Double.valueOf(0));
            else {
                throw new CodecException("creating unsupported type = " + clazz.getName());
            }
        } catch (IllegalAccessException e) {
            // Raised when the no-argument constructor exists but cannot be accessed from here.
            throw new CodecException(e.toString());
        }
    }

    // -->

    // Parsing.

    /**
     * Parse PML documents.
     * @param text PML texts.
     * @return Unit.
     * @throws CodecException
     */
    public static Unit fromPml(String text) throws CodecException {
        // Parsing is done by PmlParser, which returns the root unit of the parsed text.
        return PmlParser.from(text);
    }

    /**
     * Parse PML list string.
     * @param text PML list texts.
     * @return Unit.
     * @throws CodecException
     */
    public static Unit fromList(String text) throws CodecException {
        return PmlParser.fromList(text);
    }

    // Serializing.
    
    public void encode(StringBuilder out, boolean pretty, String prefix) {
        // Writes name, then ":type" when the type is non-empty, then the value in parentheses; for
        // example a unit named a holding b(1) and c(2) gives a(b(1)c(2)) when not pretty.
        if (out == null) return;

        if (!nameIsEmpty()) out.append(name_);
        if (!typeIsEmpty()) {
            out.append(':');
            out.append(type_);
        }

        out.append('(');
        
        // : None value returns empty string/() bracket.
        if (value_ != null) {
            if (value_.simple()) {
                ValueString vs = (ValueString) value_;
                // An empty string writes nothing between the parentheses, so it looks the same as
                // a unit with no value.
                if (!vs.empty()) { //< Ignores empty string.
                    out.append(PML.escape(vs.data()));
                }
            } else {
                // When pretty, each level adds four spaces to the prefix; with the "\n    " from
                // toFormattedPml the example above becomes a, "(", each child on a new line
                // indented eight spaces, then ")" on its own line indented four.
                String prefix2 = pretty ? prefix + "    " : prefix;

                for (Unit e : ((ValueList) value_).data()) {

                    // Without pretty the prefix stays "", so children are joined with no
                    // separators.
                    out.append(prefix2);
                    e.encode(out, pretty, prefix2);
                }
            }

            // A non-empty list puts the prefix before its closing ')'
            if (!value_.empty() && !value_.simple()) out.append(prefix);
        }

        out.append(')');
    }

    /**
     * Converts object into PML string.
     * @return String.
     */
    public String toPml() {
        // The capacity of 64 is only a starting size; the builder grows as needed.
        StringBuilder out = new StringBuilder(64);
        encode(out, false, "");
        return out.toString();
    }

    /**
     * @return Formatted PML document.
     */
    public String toFormattedPml() {
        StringBuilder out = new StringBuilder(64);
        // The starting prefix holds a newline, so even the root's children begin on new lines.
        encode(out, true, "\n    ");
        return out.toString();
    }

    @Override
    public String toString() {
        // Returns the multi-line formatted form; toPml gives the single-line text.
        return toFormattedPml();
    }
}
