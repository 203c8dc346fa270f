/*
 * Adds one int, size, to the ConfBaseInfo fields, with a setter that returns ConfListItem for
 * chaining.
 */
package com.huawei.hwmsdk.model.result;

public class ConfListItem extends ConfBaseInfo {

    private int size;

    /**
     * 与会人信息数
     */
    public int getSize() {
        return size;
    }

    public ConfListItem setSize(int size) {
        this.size = size;
        return this;
    }
}
