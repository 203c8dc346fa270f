package com.huawei.ecs.mtk.pml.ntv;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A named list of other basic or user objects.
 */
public class ValueList extends ValueBase {
    /**
     * Data list - the value.
     */
    private List<Unit> data_ = new ArrayList<Unit>();

    /**
     * Index of the named units of data_ by name.
     * Units without a name are only in data_.
     */
    private Map<String, Unit> map_ = new TreeMap<String, Unit>();

    // <-- constructions.

    /**
     * Create an empty object
     */
    public ValueList() { }
    
    // -->

    /**
     * @return size of the list's data
     */
    public int size() {
        // data_ is never null in the shown code; the check only guards size against it.
        return data_ == null ? 0 : data_.size(); 
    }

    /**
     * @return The data.
     */
    public List<Unit> data() { return data_; }

    /**
     * Add a child unit; a named child is also indexed by its name.
     */
    public void add(Unit object) {
        if (object != null) {
            data_.add(object);

            if (!object.nameIsEmpty()) {
                // A later child with the same name replaces the index entry, while both stay in
                // data_, so get(name) returns the last one added.
                map_.put(object.name(), object);
            }
        }
    }

    /**
     * Get a named sub-unit.
     * @param name Unit name.
     * @return Unit.
     */
    public Unit get(String name) {
        if (name == null) return null;
        return map_.get(name);
    }

    /**
     * Get a sub-unit, for array list
     * @param index Array index.
     * @return Unit.
     */
    public Unit get(int index) {
        // A negative index is not caught here and makes the list throw.
        if (data_ == null || data_.size() <= index) return null;
        return data_.get(index);
    }

    @Override
    public boolean empty() { return data_ == null || data_.size() == 0; }

    @Override
    public boolean simple() { return false; }
}
