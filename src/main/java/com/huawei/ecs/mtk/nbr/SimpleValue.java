package com.huawei.ecs.mtk.nbr;

/**
 Overview: NBR simple value -- Feature(key-value-chain).
 Notice  : No locks.  
 */
public class SimpleValue implements ValueBase {
    /**
     The constructor. 
     */
    SimpleValue() {
        this(null, false);
    }

    /**
     The constructor. 
     */
    SimpleValue(com.huawei.ecs.mtk.base.istr buf, boolean textual) {
        data_ = buf;
        textual_ = textual;
    }

    /**
     If this is a simple value. 
     @return True if is a simple value.
     @note   [No Thread-safe]
     */
    public boolean simple() {
        return true;
    }

    /**
     If contains the key context. 
     @param type [In ] Value index.
     @note   Cheap query. 
             [No Thread-safe]
     */
    public boolean has(int type) {
        return false;
    }

    /**
     Get the sub-item matching the index. 
     @param type [In ] Value index.
     @return Sub-item reference.
     @note   [No Thread-safe]
     */
    public ValueBase get(int type) {
        return null;
    }

    /**
     Get the string value. 
     @return String value.
     @note   Only return strait value. [Not the retrieval result]
            [No Thread-safe]
     */
    public com.huawei.ecs.mtk.base.istr value_string() {
        return data_;
    }

    /**
     Get the value list. 
     @return The items.
     @note   Only return strait value. [Not the retrieval result]
            [No Thread-safe]
     */
    public java.util.List<ValueItem> value_list() {
        return null;
    }

    /**
     Content stream. 
     @return The buffer.
     @note   Only return strait value. [Not the retrieval result]
            [No Thread-safe]
     */
    public com.huawei.ecs.mtk.base.istr data() {
        return data_;
    }

    /**
     Is textual. 
     @return TRUE if is textual.
     @note   Only return strait value. [Not the retrieval result]
            [No Thread-safe]
     */
    public boolean textual() {
        return textual_;
    }

    /**
     Dump type. 
     @param dp [In ] Dumper.
     @note   [MTK dumper Thread-safe]
     */
    public void dump(com.huawei.ecs.mtk.util.Dumper dp) {
        if (null == dp) return;
        if (textual_) {
            // Text with no buffer, such as an empty payload, prints as the word null.
            if (null == data_) dp.raw("null");
            else {
                try {
                    String str = new String(
                            data_.buf(), data_.pos(), data_.len(),
                            BinaryStream.DEFAULT_CHARSET);
                    dp.p(str);
                } catch (java.io.UnsupportedEncodingException e) {
                    com.huawei.ecs.mtk.log.Logger.beginError().p(e).end();
                }
            }
        } else dp.p(data_);
    }

    private com.huawei.ecs.mtk.base.istr data_ = null;
    private boolean textual_ = false;
}
