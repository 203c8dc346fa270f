/*
 * Five pen widths whose level runs 1 to 5 in declaration order, so level equals ordinal plus one;
 * PEN_WIDTH_LEVEL_THREE, for example, gives 3.
 */
package com.huawei.hwmconf.sdk.model.dataconf.entity;

/**
 * Annotation pen width; the level is the width handed to the engine.
 */
public enum PenWidthLevel {
    PEN_WIDTH_LEVEL_ONE(1),
    PEN_WIDTH_LEVEL_TWO(2),
    PEN_WIDTH_LEVEL_THREE(3),
    PEN_WIDTH_LEVEL_FOUR(4),
    PEN_WIDTH_LEVEL_FIVE(5);

    private final int level;

    PenWidthLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
