/*
 * Marks which adapter positions are section headers.
 */
package com.huawei.hwmconf.presentation.view.component;

// An adapter whose items at some positions are section headers.
public interface StickyHeaders {
    boolean isStickyHeader(int position);
}
