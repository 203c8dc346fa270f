/*
 * Encodes values into a BinaryStream buffer as a flat run of raw id followed by value, the layout
 * that BinaryInStream parses back into a tree. Public write(id, value) overloads emit the id and
 * then hand off to private value writers. Nested values (BinaryCodecInterface objects,
 * collections, maps and map entries) sit between NEST_BEGIN and NEST_END markers so the reader can
 * rebuild the hierarchy. A codec object encodes its own fields by calling back into this same
 * stream between those markers. The buffer grows across calls until reset, and getBytes or str
 * expose what has been written so far.
 */
package com.huawei.ecs.mtk.nbr;

import com.huawei.ecs.mtk.base.Bytes;
import com.huawei.ecs.mtk.base.istr;
import com.huawei.ecs.mtk.util.Dumpable;
import com.huawei.ecs.mtk.util.Dumper;

import java.util.Collection;
import java.util.Map;

public class BinaryOutStream implements Dumpable
{
    /**
     * Single buffer that every write appends to, in call order.
     */
    private BinaryStream bs_ = new BinaryStream();

    public BinaryOutStream()
    {

    }

    public byte[] getBytes()
    {
        return str().getBytes();
    }

    public istr str()
    {
        return bs_.str();
    }

    public void reset()
    {
        // Empties the buffer so the same stream can encode another message.
        bs_.reset();
    }

    private void writeRaw(int index)
    {
        bs_.writeRaw(index);
    }

    private void writeRaw(byte[] bytes)
    {
        bs_.writeRaw(bytes);
    }

    private void nestBegin()
    {
        writeRaw(BinaryStream.NEST_BEGIN);
    }

    private void nestEnd()
    {
        writeRaw(BinaryStream.NEST_END);
    }

    /*
     * write value
     */

    public void write(int id, boolean value)
    {
        // Primitive overloads always emit both id and value, so the reader sees the field even
        // when it is zero or false.
        writeRaw(id);
        this.write(value);
    }

    public void write(int id, char value)
    {
        writeRaw(id);
        this.write(value);
    }

    public void write(int id, byte value)
    {
        writeRaw(id);
        this.write(value);
    }

    public void write(int id, short value)
    {
        writeRaw(id);
        this.write(value);
    }

    public void write(int id, int value)
    {
        writeRaw(id);
        this.write(value);
    }

    public void write(int id, long value)
    {
        writeRaw(id);
        this.write(value);
    }

    public void write(int id, Boolean value)
    {
        // A null boxed or reference value skips its id as well, so the field is absent and the
        // reader falls back to its default; each reference overload below does the same.
        if (value != null)
        {
            writeRaw(id);
            this.write(value);
        }
    }

    public void write(int id, Character value)
    {
        if (value != null)
        {
            writeRaw(id);
            this.write(value);
        }
    }

    public void write(int id, Byte value)
    {
        if (value != null)
        {
            writeRaw(id);
            this.write(value);
        }
    }

    public void write(int id, Short value)
    {
        if (value != null)
        {
            writeRaw(id);
            this.write(value);
        }
    }

    public void write(int id, Integer value)
    {
        if (value != null)
        {
            writeRaw(id);
            this.write(value);
        }
    }

    public void write(int id, Long value)
    {
        if (value != null)
        {
            writeRaw(id);
            this.write(value);
        }
    }

    public void write(int id, String value)
    {
        if (value != null)
        {
            writeRaw(id);
            this.write(value);
        }
    }

    public void write(int id, Bytes value)
    {
        if (value != null)
        {
            writeRaw(id);
            this.write(value);
        }
    }

    public void write(int id, istr value)
    {
        if (value != null)
        {
            writeRaw(id);
            this.write(value);
        }
    }

    public void write(int id, byte[] bytes)
    {
        if (bytes != null)
        {
            writeRaw(id);
            this.write(bytes);
        }
    }

    public void write(int id, byte[] bytes, int pos)
    {
        if (bytes != null)
        {
            writeRaw(id);
            // pos and len are passed to BinaryStream unchanged.
            this.write(bytes, pos);
        }
    }

    public void write(int id, byte[] bytes, int pos, int len)
    {
        if (bytes != null)
        {
            writeRaw(id);
            this.write(bytes, pos, len);
        }
    }

    public void write(int id, BinaryCodecInterface value)
    {
        if (value != null)
        {
            writeRaw(id);
            // Resolves to the public write(BinaryCodecInterface), which adds the nesting markers.
            this.write(value);
        }
    }

    public <T> void write(int id, Collection<T> value)
    {
        if (value != null)
        {
            writeRaw(id);
            // Resolves to the private write(Collection), which frames the items.
            this.write(value);
        }
    }

    public <K, V> void write(int id, Map<K, V> value)
    {
        if (value != null)
        {
            writeRaw(id);
            this.write(value);
        }
    }

    private <K, V> void write(int id, Map.Entry<K, V> value)
    {
        if (value != null)
        {
            writeRaw(id);
            this.write(value);
        }
    }

    /**
     * Generic fallback used for map keys and values; the call below picks the encoder from the
     * runtime type through the dispatcher.
     */
    private <T> void write(int id, T value)
    {
        if (value != null)
        {
            writeRaw(id);
            this.write(value);
        }
    }

    /*
     * write simple
     */

    private void write(boolean value)
    {
        bs_.write(value);
    }

    private void write(char value)
    {
        bs_.write(value);
    }

    private void write(byte value)
    {
        bs_.write(value);
    }

    private void write(short value)
    {
        bs_.write(value);
    }

    private void write(int value)
    {
        bs_.write(value);
    }

    private void write(long value)
    {
        bs_.write(value);
    }

    private void write(Boolean value)
    {
        bs_.write(value);
    }

    private void write(Character value)
    {
        bs_.write(value);
    }

    private void write(Byte value)
    {
        bs_.write(value);
    }

    private void write(Short value)
    {
        bs_.write(value);
    }

    private void write(Integer value)
    {
        bs_.write(value);
    }

    private void write(Long value)
    {
        bs_.write(value);
    }

    private void write(String value)
    {
        bs_.write(value);
    }

    /*
     * write bytes
     */

    private void write(Bytes bytes)
    {
        bs_.write(bytes);
    }

    private void write(istr value)
    {
        bs_.write(value);
    }

    private void write(byte[] bytes)
    {
        bs_.write(bytes);
    }

    private void write(byte[] bytes, int pos)
    {
        bs_.write(bytes, pos);
    }

    private void write(byte[] bytes, int pos, int len)
    {
        bs_.write(bytes, pos, len);
    }

    /*
     * write BinaryCodecInterface
     */

    private <T> void write(Collection<T> value)
    {
        // Layout is NEST_BEGIN, then id 0 before each item, then NEST_END; the list [5, 7] becomes
        // begin, 0, 5, 0, 7, end, with each number encoded by BinaryStream.
        nestBegin();
        if (value != null)
        {
            for (T item : value)
            {
                // Every item shares id 0, and items follow the collection's iteration order, which
                // the reader keeps.
                writeRaw(0);
                this.write(item);
            }
        }
        nestEnd();
    }

    private <K, V> void write(Map<K, V> value)
    {
        nestBegin();
        if (value != null)
        {
            for (Map.Entry<K, V> entry : value.entrySet())
            {
                // Each entry becomes id 0 followed by a nested entry.
                this.write(0, entry);
            }
        }
        nestEnd();
    }

    private <K, V> void write(Map.Entry<K, V> value)
    {
        nestBegin();
        if (value != null)
        {
            // The key goes under id 1 and the value under id 2. A null key or value is omitted
            // because write(int, T) skips nulls, and the reader then drops entries whose key is
            // missing.
            this.write(1, value.getKey());
            this.write(2, value.getValue());
        }
        nestEnd();
    }

    private <T> void write(T value)
    {
        if (value == null)
        {
            // A null item is written as a lone raw 0, with no markers.
            writeRaw(0);
        }
        else if (value instanceof BinaryCodecInterface)
        {
            // The first match wins, and codec types are checked first, so a codec that is also a
            // Collection or Map is encoded through its own encode.
            this.write((BinaryCodecInterface) value);
        }
        else if (value instanceof Bytes)
        {
            this.write((Bytes) value);
        }
        else if (value instanceof byte[])
        {
            this.write((byte[]) value);
        }
        else if (value instanceof istr)
        {
            this.write((istr) value);
        }
        else if (value instanceof Collection)
        {
            this.write((Collection<?>) value);
        }
        else if (value instanceof Map)
        {
            this.write((Map<?, ?>) value);
        }
        else if (value instanceof String)
        {
            this.write((String) value);
        }
        else if (value instanceof Long)
        {
            this.write((Long) value);
        }
        else if (value instanceof Integer)
        {
            this.write((Integer) value);
        }
        else if (value instanceof Short)
        {
            this.write((Short) value);
        }
        else if (value instanceof Byte)
        {
            this.write((Byte) value);
        }
        else if (value instanceof Character)
        {
            this.write((Character) value);
        }
        else if (value instanceof Boolean)
        {
            this.write((Boolean) value);
        }
        else
        {
            // Unsupported types raise an unchecked exception here, while the read side throws a
            // CodecException.
            throw new RuntimeException("encoding unsupported type = " + value.getClass().getName());
        }
    }

    public void write(BinaryCodecInterface value)
    {
        if (value == null)
        {
            writeRaw(0);
        }
        else
        {
            // The markers enclose whatever fields encode writes, which lets codec objects nest to
            // any depth.
            nestBegin();
            value.encode(this);
            nestEnd();
        }
    }

    @Override
    public void dump(Dumper dumper)
    {
        if (dumper != null)
        {
            dumper.enter(this.getClass().getName());
            {
                // Dumps the bytes written so far.
                dumper.write("buffer", bs_.str());
            }
            dumper.leave();
        }
    }
}
