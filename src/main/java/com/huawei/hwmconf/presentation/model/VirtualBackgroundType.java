/*
 * Each constant carries its list position as an int code, 0 to 7. Items store this code, and
 * VirtualBackgroundUtils compares it, treating codes up to 1 as engine modes and the rest as
 * pictures.
 */
package com.huawei.hwmconf.presentation.model;

// The kinds of virtual background, in the order the list shows them: none, blur, the four built-in
// pictures, the user's own pictures and the "add" item.
public enum VirtualBackgroundType {
    BACKGROUND_NULL(0),
    BACKGROUND_VIRTUAL(1),
    BACKGROUND_OFFICE(2),
    BACKGROUND_EDUCATION(3),
    BACKGROUND_NATURE(4),
    BACKGROUND_TECHNOLOGY(5),
    BACKGROUND_CUSTOMIZE(6),
    BACKGROUND_ADD_ITEM(7);

    private final int type;

    VirtualBackgroundType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
