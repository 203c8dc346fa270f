package com.huawei.ecs.mtk.xml;

import com.huawei.ecs.mtk.log.Logger;

/**
 * The node base that holds a value string only;
 * Typed values are written to and read from the value string.
 */
public abstract class NodeBase {
    /** Protected value string pattern. The password or account can be masked as ********. */
    public static final String PROTECTED_VALUE = "********";

    // sample dumping.
    public static final int DUMP_SAMPLE = 1;
    // meta dumping.
    public static final int DUMP_META = 2;
    // logging dumping.
    public static final int DUMP_LOG = 3;

    // dumping type; 0 when not dumping.
    private int dumping_;

    /**
     * Get the dumping type .
     * 
     * @return The dumping type; 0 when not dumping.
     */
    public int dumping() {
        return this.dumping_;
    }

    /**
     * Set the dumping type .
     * 
     * @param dumping_ - The dumping type; 0 when not dumping.
     */
    public void dumping(int dumping_) {
        this.dumping_ = dumping_;
    }

    /**
     * Get the node value.
     * 
     * @return Returns the node value string.
     */
    public abstract String getValue();

    /**
     * Set the node value.
     * 
     * @param value The node value string.
     */
    public abstract void setValue(String value);

    /**
     * Clear the node value.
     */
    public abstract void clearValue();

    /**
     * Write a Boolean to value string.
     * 
     * @param value The Boolean value.
     */
    public void write(Boolean value) {
        setValue(XML.write(value));
    }

    /**
     * Read a Boolean from value string.
     * 
     * @param r The default Boolean value result.
     * @return Returns the Boolean value.
     */
    public Boolean read(Boolean r) throws XmlCodecException {
        return XML.read(getValue(), r);
    }

    /**
     * Write a Character to value string.
     * 
     * @param value The Character value.
     */
    public void write(Character value) {
        setValue(XML.write(value));
    }

    /**
     * Read a Character from value string.
     * 
     * @param r The default Character value result.
     * @return Returns the Character value.
     */
    public Character read(Character r) throws XmlCodecException {
        return XML.read(getValue(), r);
    }

    /**
     * Write a Byte to value string.
     * 
     * @param value The Byte value.
     */
    public void write(Byte value) {
        setValue(XML.write(value));
    }

    /**
     * Read a Byte from value string.
     * 
     * @param r The default Byte value result.
     * @return Returns the Byte value.
     */
    public Byte read(Byte r) throws XmlCodecException {
        return XML.read(getValue(), r);
    }

    /**
     * Write a Short to value string.
     * 
     * @param value The Short value.
     */
    public void write(Short value) {
        setValue(XML.write(value));
    }

    /**
     * Read a Short from value string.
     * 
     * @param r The default Short value result.
     * @return Returns the Short value.
     */
    public Short read(Short r) throws XmlCodecException {
        return XML.read(getValue(), r);
    }

    /**
     * Write a Integer to value string.
     * 
     * @param value The Integer value.
     */
    public void write(Integer value) {
        setValue(XML.write(value));
    }

    /**
     * Read a Integer from value string.
     * 
     * @param r The default Integer value result.
     * @return Returns the Integer value.
     */
    public Integer read(Integer r) throws XmlCodecException {
        return XML.read(getValue(), r);
    }

    /**
     * Write a Long to value string.
     * 
     * @param value The Long value.
     */
    public void write(Long value) {
        setValue(XML.write(value));
    }

    /**
     * Read a Long from value string.
     * 
     * @param r The default Long value result.
     * @return Returns the Long value.
     */
    public Long read(Long r) throws XmlCodecException {
        return XML.read(getValue(), r);
    }

    /**
     * Write a Float to value string.
     * 
     * @param value The Float value.
     */
    public void write(Float value) {
        setValue(XML.write(value));
    }

    /**
     * Read a Float from value string.
     * 
     * @param r The default Float value result.
     * @return Returns the Float value.
     */
    public Float read(Float r) throws XmlCodecException {
        return XML.read(getValue(), r);
    }

    /**
     * Write a Double to value string.
     * 
     * @param value The Double value.
     */
    public void write(Double value) {
        setValue(XML.write(value));
    }

    /**
     * Read a Double from value string.
     * 
     * @param r The default Double value result.
     * @return Returns the Double value.
     */
    public Double read(Double r) throws XmlCodecException {
        return XML.read(getValue(), r);
    }

    /**
     * Write a string to value string.
     * 
     * @param value The string value.
     */
    public void write(String value) {
        setValue(XML.write(value));
    }

    /**
     * Read a string from value string.
     * 
     * @param r The default string value result.
     * @return Returns the string value.
     */
    public String read(String r) throws XmlCodecException {
        return XML.read(getValue(), r);
    }

    /**
     * Set a byte[] to value string. The byte[] will be encoded to Base64.
     * 
     * @param binary The binary byte[] to write.
     */
    public void write(byte[] binary) {
        setValue(XML.write(binary));
    }

    /**
     * Get a Base64 byte[] from value string. The string will be decoded to byte[].
     * 
     * @param r The default byte[] result.
     * @return Returns the byte[] entity.
     */
    public byte[] read(byte[] r) throws XmlCodecException {
        return XML.read(getValue(), r);
    }

    /**
     * Generate a protected string to safely hidden entity value.
     * 
     * @param length The source string length.
     * @return Returns the safety protected string.
     */
    public static String protectedString(int length) {
        // The capacity of mask length plus 4 covers the brackets and a length of up to two digits;
        // longer lengths just make the builder grow.
        StringBuilder b = new StringBuilder(PROTECTED_VALUE.length() + 4);
        // A length of 7 or less gives that many mask characters, so 3 gives "***"; 8 or more gives
        // the full mask plus the length, so 12 gives "********[12]".
        if (length < PROTECTED_VALUE.length()) {
            for (int i = 0; i < length; i++)
                b.append(PROTECTED_VALUE.charAt(0));
        } else {
            b.append(PROTECTED_VALUE);
            b.append('[');
            b.append(length);
            b.append(']');
        }
        return b.toString();
    }

    /**
     * Write a value of any supported type .
     * 
     * @param value The new keep object value .
     */
    public <T extends Object> void write(T value) {
        if (value == null) {
            // While dumping, a null value leaves the current value alone; otherwise null clears
            // it.
            if (dumping() == 0)
                clearValue();
            return;
        }
        // XmlCodecInterface is tested first, so an object that also extends a listed type is
        // written as a node and never as that type.
        if (value instanceof XmlCodecInterface) {
            write(((XmlCodecInterface) value));
            return;
        }
        if (value instanceof byte[]) {
            write(((byte[]) value));
            return;
        }
        if (value instanceof String) {
            write(((String) value));
            return;
        }
        if (value instanceof Double) {
            write(((Double) value));
            return;
        }
        if (value instanceof Float) {
            write(((Float) value));
            return;
        }
        if (value instanceof Long) {
            write(((Long) value));
            return;
        }
        if (value instanceof Integer) {
            write(((Integer) value));
            return;
        }
        if (value instanceof Short) {
            write(((Short) value));
            return;
        }
        if (value instanceof Byte) {
            write(((Byte) value));
            return;
        }
        if (value instanceof Character) {
            write(((Character) value));
            return;
        }
        if (value instanceof Boolean) {
            write(((Boolean) value));
            return;
        }
        // Any type that has no branch above fails with an unchecked exception, not
        // XmlCodecException.
        throw new RuntimeException("encoding unsupported type = " + value.getClass().getName());
    }

    /**
     * Read a value of the given class from the value string.
     * 
     * @param value The default value.
     * @param cls The value class.
     * @return Returns the solved value <T extends Object>.
     */
    @SuppressWarnings("unchecked")
    public <T extends Object> T read(T value, Class<? extends T> cls) throws XmlCodecException {
        // The codec check uses isAssignableFrom so subclasses match; every other branch needs the
        // exact class, so a subclass of a listed type falls through to the exception.
        if (XmlCodecInterface.class.isAssignableFrom(cls))
            return (T) read((XmlCodecInterface) value, (Class<? extends XmlCodecInterface>) cls);
        if (byte[].class == cls)
            return (T) read((byte[]) value);
        if (String.class == cls)
            return (T) read((String) value);
        if (Double.class == cls)
            return (T) read((Double) value);
        if (Float.class == cls)
            return (T) read((Float) value);
        if (Long.class == cls)
            return (T) read((Long) value);
        if (Integer.class == cls)
            return (T) read((Integer) value);
        if (Short.class == cls)
            return (T) read((Short) value);
        if (Byte.class == cls)
            return (T) read((Byte) value);
        if (Character.class == cls)
            return (T) read((Character) value);
        if (Boolean.class == cls)
            return (T) read((Boolean) value);
        // This is unchecked, unlike the XmlCodecException that the typed readers declare.
        throw new RuntimeException("decoding unsupported type = " + cls.getName());
    }

    /**
     * Write the XmlCodecInterface node.
     * 
     * @param node The new keep node.
     */
    public abstract void write(XmlCodecInterface node);

    /**
     * Read the XmlCodecInterface node.
     * 
     * @param value The default node.
     * @param cls The node class-type.
     * @return Returns the node entity.
     */
    public abstract XmlCodecInterface read(XmlCodecInterface value, Class<? extends XmlCodecInterface> cls)
            throws XmlCodecException;

    /**
     * Create a new instance if the value is null.
     * 
     * @param value The input object; Can be null value.
     * @param cls The object class.
     * @return The solved instance.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Object> T createObject(T value, Class<? extends T> cls) {
        // An existing value is returned as it is; a null cls also returns the value unchanged.
        if (value == null && cls != null) // Instance a if null.
        {
            try {
                // If construction fails, the error is logged and null is returned, so callers must
                // still check for null.
                value = (T) cls.newInstance();
            } catch (InstantiationException e) {
                Logger.beginError().p(e).end();
            } catch (IllegalAccessException e) {
                Logger.beginError().p(e).end();
            } catch (Exception e) {
                Logger.beginError().p(e).end();
            }
        }
        return value;
    }
}
