package com.huawei.ecs.mtk.nbr;

/**
 Overview: Complex value item. 
 Carrier   : <KEY, Value Reference>  Key=Tag(Byte)
 */
public class ValueItem implements com.huawei.ecs.mtk.util.Dumpable {
    /**
     The constructor. 
     */
    public ValueItem() {
        // The default tag of -1 stores as the byte 0xFF.
        this(-1, null);
    }

    /**
     The constructor. 
     @param key    [In ] The key.
     @param value  [In ] The value.
     */
    public ValueItem(int key, ValueBase value) {
        // Only the low 8 bits of the key are kept, so keys 1 and 257 end up as the same tag.
        tag_ = (byte)key;
        value_ = value;
    }

    /**
     Get the key.
     @return The key.
     */
    public byte tag() {
        return tag_;
    }

    /**
     Get the value.
     @return The value.
     */
    public ValueBase value() {
        return value_;
    }


    /**
     Dump type. 
     @param dp [In ] Dumper.
     @note   [MTK dumper Thread-safe]
     */
    public void dump(com.huawei.ecs.mtk.util.Dumper dp) {
        if (null == dp) return;
        dp.write(Byte.valueOf(tag_), value_, " ");
    }

    private byte tag_;
    private ValueBase value_;
}
