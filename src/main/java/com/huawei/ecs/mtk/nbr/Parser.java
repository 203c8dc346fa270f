/*
 * Turns an encoded byte buffer into a value tree. Input that starts with the nest-begin marker
 * becomes a ComplexValue filled by parseCurly; anything else becomes one SimpleValue read as
 * length-size-data. parseCurly walks nested levels with an explicit stack of open containers
 * instead of recursion, and every step reads from the one shared ByteStream cursor.
 */
package com.huawei.ecs.mtk.nbr;

/**
 Overview: Parser.
 */
public class Parser {
    /**
     Parse a value from the bytes.
     @param data    [In ] The bytes.
     */
    public static ValueBase from(com.huawei.ecs.mtk.base.istr data) throws CodecException {
        return (new Parser(data)).parseValue();
    }

    /**
     The constructor.
     @param data    [In ] The bytes.
     */
    private Parser(com.huawei.ecs.mtk.base.istr data) {
        iptr_ = new com.huawei.ecs.mtk.base.ByteStream(data);
    }


    /**
     If reach the end of input. 
     @return If EOF.
     */
    private boolean eof() {
        return iptr_.eof();
    }

    /**
     Parse next value. 
     */
    private ValueBase parseValue() throws CodecException {
        // Empty input also falls to parseSimple, which then returns null.
        if (eof() || (!iptr_.match(BinaryStream.NEST_BEGIN)))
            return parseSimple();
        return parseCurly();
    }

    private ValueBase parseSimple() throws CodecException {
        LSD lsd = readLSD();
        if (null == lsd) return null;
        return new SimpleValue(lsd.buf_, lsd.textual_);
    }

    private ValueBase parseCurly() throws CodecException {
        iptr_.advance(BinaryStream.NEST_BEGIN.length);
        ComplexValue root = new ComplexValue();
        java.util.Deque<ComplexValue> open = new java.util.ArrayDeque<ComplexValue>();
        open.push(root);
        while (!open.isEmpty()) {
            ComplexValue cv = open.peek();
            // End of input closes each still-open level, so a truncated nest returns the partial
            // tree instead of failing.
            if (eof() || iptr_.match(BinaryStream.NEST_END)) {
                if (! eof()) iptr_.advance(BinaryStream.NEST_END.length);
                open.pop();
                continue;
            }
            // Each member is a one-byte tag followed by either a nested group or an LSD item. A
            // nested group is pushed, so the loop fills it before returning to its parent.
            byte type = iptr_.readByte();
            if (eof() || (!iptr_.match(BinaryStream.NEST_BEGIN))) {
                cv.add(type, parseSimple());
            } else {
                iptr_.advance(BinaryStream.NEST_BEGIN.length);
                ComplexValue sub = new ComplexValue();
                cv.add(type, sub);
                open.push(sub);
            }
        }
        return root;
    }

    /**
     Length-Size-Data
     */
    class LSD {
        boolean textual_ = false;
        com.huawei.ecs.mtk.base.istr buf_ = null;
    };

    private LSD readLSD() throws CodecException {
        if (eof()) return null;
        byte b = iptr_.readByte();
        if (eof()) return null;
        LSD lsd = new LSD();
        // The high nibble all set marks text. The low nibble gives how many little-endian bytes
        // hold the data length: 0xF2 then 0x05 0x01 means text of 0x0105 = 261 bytes.
        lsd.textual_ = ((b & 0xF0) == 0xF0);
        byte lensz = (byte)(b & (byte)0x0F);
        if (lensz == (byte)0) return null;

        com.huawei.ecs.mtk.base.istr lenb = iptr_.readBytes(lensz);
        if (eof()) return lsd;
        int len = (int)BinaryStream.readInt(lenb);
        // A zero length keeps buf_ null, while a zero size nibble above yields no LSD at all.
        if (len == 0) return lsd;
        if (len < 0) throw new CodecException("Invalid length: " + len);

        lsd.buf_ = iptr_.readBytes(len);
        return lsd;
    }

    /**
     The byte stream. 
     */
    private com.huawei.ecs.mtk.base.ByteStream iptr_;
}
