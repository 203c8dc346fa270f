/*
 * A single action with no arguments and no result.
 */
package com.huawei.hwmconf.presentation.dependency;

// What the host does when an ended conference is recalled.
public interface IRecallDifferenceHandle {
    void doRecall();
}
