/*
 * A mutable pair of ints: type picks the annotation action and value carries its argument, such as
 * a pen color.
 */
package com.huawei.hwmconf.presentation.model;

// An annotation action (0 exit, 1 pen, 2 color, 3 erase, 4 empty) and its value.
public class AnnotTypeModel {
    private int type;
    private int value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
