/*
 * Abstract value of a PML unit; subclasses say whether it is empty or simple.
 */
package com.huawei.ecs.mtk.pml.ntv;

/**
 * The value of a PML unit: a simple string or a list of units.
 */
public abstract class ValueBase {
    public abstract boolean empty();

    public abstract boolean simple();
}
