package com.huawei.ecs.mtk.nbr;

/**
 Overview: NBR complex value items -- Feature(value-chain).
 Notice  : Container Pattern.  
 */
public class ComplexValue implements ValueBase {
    /**
     The constructor. 
     */
    ComplexValue() {
        // The list keeps every item in arrival order, duplicates included; the map keeps only the
        // last value per key.
        data_ = new java.util.LinkedList<ValueItem>();
        map_ = new java.util.HashMap<Integer, ValueBase>();
    }

    /**
     If this is a simple value. 
     @return True if is a simple value.
     @note   [No Thread-safe]
     */
    public boolean simple() {
        return false;
    }

    /**
     If contains the key context. 
     @param type [In ] Value index.
     @note   Cheap query. 
             [No Thread-safe]
     */
    public boolean has(int type) {
        return map_.containsKey(type);
    }

    /**
     Get the sub-item matching the index. 
     @param type [In ] Value index.
     @return Sub-item reference.
     @note   [No Thread-safe]
     */
    public ValueBase get(int type) {
        return map_.get(type);
    }

    /**
     Get the string value. 
     @return String value.
     @note   Only return strait value. [Not the retrieval result]
            [No Thread-safe]
     */
    public com.huawei.ecs.mtk.base.istr value_string() {
        return null;
    }

    /**
     Get the value list. 
     @return The items.
     @note   Only return strait value. [Not the retrieval result]
            [No Thread-safe]
     */
    public java.util.List<ValueItem> value_list() {
        return data_;
    }

    /**
     Add an item. 
     @param type [In ] Key.
     @param sact [In ] New item.
     @note   [No Thread-safe]
     */
    public void add(int type, ValueBase sact) {
        // A repeated key adds a second list entry, while get returns only the newest value for
        // that key.
        data_.add(new ValueItem(type, sact));
        map_.put(type, sact);
    }

    /**
     Dump type. 
     @param dp [In ] Dumper.
     @note   [MTK dumper Thread-safe]
     */
    public void dump(com.huawei.ecs.mtk.util.Dumper dp) {
        if (null == dp) return;

        java.util.Iterator<ValueItem> it = data_.iterator();
        // The items are dumped in insertion order inside one enter/leave level.
        dp.enter(null);
        while (it.hasNext()) it.next().dump(dp);
        dp.leave();
    }

    /**
     The items in order. 
     */
    private java.util.List<ValueItem> data_;

    /**
     Key and value map. Cheap query.
     */
    private java.util.Map<Integer, ValueBase> map_;
}
