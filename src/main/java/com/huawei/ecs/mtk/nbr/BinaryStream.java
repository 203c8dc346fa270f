package com.huawei.ecs.mtk.nbr;

/**
 * Overview: The basic binary stream, used to pack values.
 */
public class BinaryStream implements com.huawei.ecs.mtk.util.Dumpable {
    public final static byte TAG_DUMMY = (byte)0;
    public final static byte TAG_INVALID = (byte)-1;
    
    public final static String DEFAULT_CHARSET = new String("UTF-8");

    /**
     The Beginning of the nest item. 
     */
    public final static byte[] NEST_BEGIN = new byte[] { -1, 1, (byte)'(' };

    /**
     The end of the nest item. 
     */
    public final static byte[] NEST_END = new byte[] { -1, 1, (byte)')' };

    /**
     Default constructor. 
     */
    public BinaryStream() {
        bs_ = new com.huawei.ecs.mtk.base.ByteStream();
    }

    /**
     The constructor. 
     @param buf [In ] The buffer to reference.
     */
    public BinaryStream(byte[] buf) {
        bs_ = new com.huawei.ecs.mtk.base.ByteStream(new com.huawei.ecs.mtk.base.istr(buf));
    }

    /**
     The constructor. 
     @param buf [In ] The buffer to reference.
     */
    public BinaryStream(com.huawei.ecs.mtk.base.istr buf) {
        bs_ = new com.huawei.ecs.mtk.base.ByteStream(buf);
    }

    /**
     Get the content bytes. 
     */
    public byte[] getBytes() {
        return str().getBytes();
    }

    /**
     Get the string. 
     */
    public com.huawei.ecs.mtk.base.istr str() {
        return bs_.str();
    }

    /**
     Reset to start point. 
     */
    public void reset() {
        bs_.reset();
    }

    /**
     If the stream is EOF. 
     */
    public boolean eof() {
        return bs_.eof();
    }

    /**
     Write a byte. No validation.
     @param data [In ] The byte value.
     */
    public void writeRaw(int data) {
        bs_.write((byte) (data & 0xFF));
    }

    /**
     Write bytes. No validation.
     @param buf [In ] The bytes.
     */
    public void writeRaw(com.huawei.ecs.mtk.base.istr buf) {
        bs_.write(buf);
    }

    /**
     Write bytes. No validation.
     @param buf [In ] The bytes.
     */
    public void writeRaw(byte[] buf) {
        bs_.write(buf);
    }

    /**
     Write bytes. No validation.
     @param buf [In ] The bytes.
     @param sz  [In ] The data size.
     */
    public void writeRaw(byte[] buf, int sz) {
        bs_.write(buf, sz);
    }

    /**
     Write bytes. No validation.
     @param buf [In ] The bytes.
     @param pos [In ] The start point.
     @param sz  [In ] The data size.
     */
    public void writeRaw(byte[] buf, int pos, int sz) {
        bs_.write(buf, pos, sz);
    }

    /**
     Read a byte. No validation.
     @exception CodecException If the stream is EOF.
     */
    public byte readByte() throws CodecException {
        return bs_.readByte();
    }

    /**
     Read bytes. No validation.
     @param len [In ] The data size.
     @exception CodecException If the stream is EOF.
     */
    public com.huawei.ecs.mtk.base.istr readBytes(int len) throws CodecException {
        if (len < 0) throw new CodecException("Invalid length: " + len);
        return bs_.readBytes(len);
    }


    /**
     Write a boolean value. 
     @param data [In ] The value.
     */
    public void write(boolean data) {
        // A boolean always takes three bytes: length-size 1, length 1, then the value 0 or 1.
        writeRaw(1);
        writeRaw(1);
        writeRaw(data? 1:0);
    }

    /**
     Write a char value as word. 
     @param data [In ] The value.
     */
    public void write(char data) {
        // A char is written as a short, so values above 0x7FFF become negative shorts; reading
        // back as a char restores the same 16 bits.
        write((short)data);
    }

    /**
     Write a byte value. 
     @param data [In ] The value.
     */
    public void write(byte data) {
        // A byte is widened to a short, so a negative byte keeps its sign and reads back
        // unchanged.
        write((short)data);
    }

    /**
     Write a word value. 
     @param data [In ] The value.
     */
    public void write(short data) {
        // The first byte is a fixed length-size of 1, the second the count of value bytes, then
        // the little-endian value bytes from writeInt.
        writeRaw(1);
        byte[] buf = new byte[2];
        byte sz = writeInt(buf, data);
        writeRaw(sz);
        writeRaw(buf, sz);
    }

    /**
     Write a integer value. 
     @param data [In ] The value.
     */
    public void write(int data) {
        writeRaw(1);
        byte[] buf = new byte[4];
        byte sz = writeInt(buf, data);
        writeRaw(sz);
        writeRaw(buf, sz);
    }

    /**
     Write a long value. 
     @param data [In ] The value.
     */
    public void write(long data) {
        writeRaw(1);
        byte[] buf = new byte[8];
        byte sz = writeInt(buf, data);
        writeRaw(sz);
        writeRaw(buf, sz);
    }

    /**
     Write a null value. 
     */
    public void writeNull() {
        // A null is one zero byte; readers see a zero low nibble and return null for object types.
        writeRaw(TAG_DUMMY);
    }

    /**
     Write a boolean object. 
     @param data [In ] The value.
     */
    public void write(Boolean data) {
        if (null == data) writeNull();
        else write(data.booleanValue());
    }

    /**
     Write a char object. 
     @param data [In ] The value.
     */
	public void write(Character data) {
        if (null == data) writeNull();
        else write(data.charValue());
    }
    
    /**
     Write a byte object. 
     @param data [In ] The value.
     */
    public void write(Byte data) {
        if (null == data) writeNull();
        else write(data.byteValue());
    }

    /**
     Write a word object. 
     @param data [In ] The value.
     */
    public void write(Short data) {
        if (null == data) writeNull();
        else write(data.shortValue());
    }

    /**
     Write an integer object. 
     @param data [In ] The value.
     */
    public void write(Integer data) {
        if (null == data) writeNull();
        else write(data.intValue());
    }

    /**
     Write a long object. 
     @param data [In ] The value.
     */
    public void write(Long data) {
        if (null == data) writeNull();
        else write(data.longValue());
    }

    /**
     Write a string. 
     @param data [In ] The value.
     */
    public void write(String data) {
        if (null == data) writeNull();
        else {
            byte[] bytes = null;
            try {
                // If the charset lookup fails, bytes stays null and writeText emits the null
                // marker instead of the string.
                bytes = data.getBytes(DEFAULT_CHARSET);
            } catch (java.io.UnsupportedEncodingException e) {
                com.huawei.ecs.mtk.log.Logger.beginError().p(e).end();
            }
            writeText(bytes);
        }
    }

    /**
     Write bytes. 
     @param data [In ] The bytes.
     */
    public void write(com.huawei.ecs.mtk.base.Bytes data) {
        if (null == data) writeNull();
        else write(data.str());
    }

    /**
     Write bytes. 
     @param data [In ] The bytes.
     */
    public void write(com.huawei.ecs.mtk.base.istr data) {
        if (null == data) writeNull();
        else write(data.buf(), data.pos(), data.len());
    }

    /**
     Write bytes. 
     @param data [In ] The bytes.
     */
    public void write(byte[] data) {
        if (null == data) writeNull();
        else write(data, data.length);
    }

    /**
     Write textual bytes.  
     @param data [In ] The bytes.
     */
    public void writeText(byte[] data) {
        if (null == data) writeNull();
        else writeText(data, data.length);
    }

    /**
     Write bytes.  
     @param data [In ] The bytes.
     @param sz   [In ] The size.
     */
    public void write(byte[] data, int sz) {
        write(data, 0, sz);
    }

    /**
     Write textual bytes.  
     @param data [In ] The bytes.
     @param sz   [In ] The size.
     */
    public void writeText(byte[] data, int sz) {
        writeText(data, 0, sz);
    }

    /**
     Write bytes.  
     @param data [In ] The bytes.
     @param pos  [In ] The start point.
     @param sz   [In ] The size.
     */
    public void write(byte[] data, int pos, int sz) {
        writeBuf(data, pos, sz, false);
    }

    /**
     Write textual bytes.  
     @param data [In ] The bytes.
     @param pos  [In ] The start point.
     @param sz   [In ] The size.
     */
    public void writeText(byte[] data, int pos, int sz) {
        writeBuf(data, pos, sz, true);
    }

    /**
     Write bytes.  
     @param data [In ] The bytes.
     @param pos  [In ] The start point.
     @param sz   [In ] The size.
     @param txt  [In ] If the textual.
     */
    public void writeBuf(byte[] data, int pos, int sz, boolean txt) {
        if (null == data) writeNull();
        else {
            // An empty payload is written as a one-byte length-size of 1 followed by a zero length
            // byte, with no data bytes and no textual flag, so it reads back as an empty value,
            // not as null.
            byte flg = (sz == 0)? (byte)(0) : (byte)(0xF);
            if (0 == flg) {
                writeRaw(1);
                writeRaw(TAG_DUMMY);
                return;
            }
            // The low nibble of the header holds the count of length bytes, 1 to 4; the high
            // nibble is all ones only for text, which is how a reader tells the two apart.
            flg = 0;
            if (txt) flg |= 0xF0;
            byte[] blen = new byte[4];
            byte clen = writeInt(blen, sz);
            // Example: 300 text bytes give length bytes 0x2C 0x01, so the header is 0xF2, then
            // 0x2C 0x01, then the data.
            writeRaw(clen | flg);
            writeRaw(blen, clen);
            writeRaw(data, pos, sz);
        }
    }

    /**
     * Returns only the low nibble of the header byte, the length-size, dropping the textual flag;
     * at end of stream it returns 0.
     */
    private byte readLos() throws CodecException {
        if (eof()) return 0;
        byte b = readByte();
        return (byte)(b & 0xF);
    }

    /**
     Read a boolean value. 
     @param def [In ] If fail.
     */
    public boolean read(boolean def) throws CodecException {
        // The primitive readers never check for the null marker, so reading a null into a
        // primitive consumes bytes that belong to the following fields.
        if (eof()) return def;
        byte los = readLos();
        byte ld = readByte();
        byte val = readByte();
        return (val != 0);
    }

    /**
     Read a char value. 
     @param def [In ] If fail.
     */
    public char read(char def) throws CodecException {
        if (eof()) return def;
        return (char)read((short)def);
    }

    /**
     Read a byte value. 
     @param def [In ] If fail.
     */
    public byte read(byte def) throws CodecException {
        if (eof()) return def;
        return (byte)read((short)def);
    }

    /**
     Read a word value. 
     @param def [In ] If fail.
     */
    public short read(short def) throws CodecException {
        if (eof()) return def;
        byte los = readLos();
        byte lszv = readByte();
        com.huawei.ecs.mtk.base.istr buf = readBytes(lszv);
        return (short)readInt(buf);
    }

    /**
     Read an integer value. 
     @param def [In ] If fail.
     */
    public int read(int def) throws CodecException {
        if (eof()) return def;
        byte los = readLos();
        byte lszv = readByte();
        com.huawei.ecs.mtk.base.istr buf = readBytes(lszv);
        return (int)readInt(buf);
    }

    /**
     Read a long value. 
     @param def [In ] If fail.
     */
    public long read(long def) throws CodecException {
        if (eof()) return def;
        byte los = readLos();
        byte lszv = readByte();
        com.huawei.ecs.mtk.base.istr buf = readBytes(lszv);
        return readInt(buf);
    }

    /**
     Read a boolean object. 
     @param def [In ] If fail.
     */
    public Boolean read(Boolean def) throws CodecException {
        if (eof()) return def;
        byte los = readLos();
        // A zero length-size marks a null written by writeNull; only the one marker byte is
        // consumed.
        if (los == 0) return null;
        byte ld = readByte();
        byte val = readByte();
        return (Boolean)(val != 0);
    }

    /**
     Read a char object. 
     @param def [In ] If fail.
     */
	public Character read(Character def) throws CodecException {
        if (eof()) return def;
        byte los = readLos();
        if (los == 0) return null;
        byte lszv = readByte();
        com.huawei.ecs.mtk.base.istr buf = readBytes(lszv);
        return (Character)(char)readInt(buf);
    }
    
    /**
     Read a byte object. 
     @param def [In ] If fail.
     */
    public Byte read(Byte def) throws CodecException {
        if (eof()) return def;
        byte los = readLos();
        if (los == 0) return null;
        byte lszv = readByte();
        com.huawei.ecs.mtk.base.istr buf = readBytes(lszv);
        return (Byte)(byte)readInt(buf);
    }

    /**
     Read a word object. 
     @param def [In ] If fail.
     */
    public Short read(Short def) throws CodecException {
        if (eof()) return def;
        byte los = readLos();
        if (los == 0) return null;
        byte lszv = readByte();
        com.huawei.ecs.mtk.base.istr buf = readBytes(lszv);
        return (Short)(short)readInt(buf);
    }

    /**
     Read an integer object. 
     @param def [In ] If fail.
     */
    public Integer read(Integer def) throws CodecException {
        if (eof()) return def;
        byte los = readLos();
        if (los == 0) return null;
        byte lszv = readByte();
        com.huawei.ecs.mtk.base.istr buf = readBytes(lszv);
        return (Integer)(int)readInt(buf);
    }

    /**
     Read a long object. 
     @param def [In ] If fail.
     */
    public Long read(Long def) throws CodecException {
        if (eof()) return def;
        byte los = readLos();
        if (los == 0) return null;
        byte lszv = readByte();
        com.huawei.ecs.mtk.base.istr buf = readBytes(lszv);
        return (Long)readInt(buf);
    }

    /**
     Read a string. 
     @param def [In ] If fail.
     */
    public String read(String def) throws CodecException {
        if (eof()) return def;
        byte los = readLos();
        if (los == 0) return null;
        byte lsz = los;
        com.huawei.ecs.mtk.base.istr lb = readBytes(lsz);
        // The length bytes are little-endian and unsigned in readInt, but a 4-byte length above
        // 0x7FFFFFFF turns negative here and readBytes then rejects it.
        int len = (int)readInt(lb);
        com.huawei.ecs.mtk.base.istr buf = readBytes(len);
        try {
            return new String(buf.buf(), buf.pos(), buf.len(), DEFAULT_CHARSET);
        } catch (java.io.UnsupportedEncodingException e) {
            com.huawei.ecs.mtk.log.Logger.beginError().p(e).end();
            throw new CodecException(e.toString());
        }
    }

    /**
     Read bytes. 
     @param def [In ] If fail.
     */
    public com.huawei.ecs.mtk.base.Bytes read(com.huawei.ecs.mtk.base.Bytes def)
            throws CodecException {
        if (eof()) return def;
        byte los = readLos();
        if (los == 0) return null;
        byte lsz = los;
        com.huawei.ecs.mtk.base.istr lb = readBytes(lsz);
        int len = (int)readInt(lb);
        return new com.huawei.ecs.mtk.base.Bytes(readBytes(len));
    }

    /**
     Read bytes. 
     @param def [In ] If fail.
     */
    public byte[] read(byte[] def) throws CodecException {
        if (eof()) return def;
        byte los = readLos();
        if (los == 0) return null;
        byte lsz = los;
        com.huawei.ecs.mtk.base.istr lb = readBytes(lsz);
        int len = (int)readInt(lb);
        return readBytes(len).getBytes();
    }

    /**
     Read an integer value from buffer. 
     @param buf [In ] The buffer.
     */
    public static long readInt(com.huawei.ecs.mtk.base.istr buf) {
        if (null == buf) return 0;
        return readInt(buf.buf(), buf.pos(), buf.len());
    }

    /**
     Read an integer value from buffer. 
     @param buf [In ] The buffer.
     */
    public static long readInt(byte[] buf) {
        int sz = (null == buf)? 0 : buf.length;
        return readInt(buf, sz);
    }

    /**
     Read an integer value from buffer. 
     @param buf  [In ] The buffer.
     @param size [In ] The valid size.
     */
    public static long readInt(byte[] buf, int size) {
        return readInt(buf, 0, size);
    }

    /**
     Read an integer value from buffer. 
     @param buf  [In ] The buffer.
     @param pos  [In ] The start point.
     @param size [In ] The valid size.
     */
    public static long readInt(byte[] buf, int pos, int size) {
        // Bytes are little-endian and treated as unsigned: {0x2C, 0x01} gives 300. No sign
        // extension is done, so a short written as {0xFF} reads as 255 until cast back to short.
        if (size <= 0) return (long)0;
        long x = 0;
        int idx = pos + size;
        // Walks from the last byte to the first, shifting each earlier byte into the low end.
        while (size-- > 0)
            x = (x << 8) | (buf[--idx] & 0xFF);
        return x;
    }

    /**
     Write an integer value into buffer. 
     @param buf  [Out] The buffer.
     @param v    [In ] The value.
     */
    public static byte writeInt(byte[] buf, long v) {
        // Writes the low byte first and stops once the remaining value is zero and the last byte
        // has a clear top bit, so the sign survives: 127 takes one byte, 128 takes two (0x80
        // 0x00), and -1 takes the whole buffer.
        byte idx = 0;
        do {
            byte b = (byte) ((long)0xFF & v);
            buf[idx++] = b;
            v = (long)(v >>> 8);
            // The unsigned shift means a negative value never reaches zero, so it fills the whole
            // buffer, which must be 2, 4 or 8 bytes for the type written.
            if (v == (long)0 && b >= 0) break;
        } while (idx < buf.length);
        return idx;
    }

    /**
     Dump to the dumper. 
     @param dumper [In ] The dumper.
     @note  MTK dumper.
     */
    public void dump(com.huawei.ecs.mtk.util.Dumper dumper) {
        if (null == dumper) return;
        dumper.p(bs_);
    }

    private com.huawei.ecs.mtk.base.ByteStream bs_;
}
