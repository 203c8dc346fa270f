/*
 * A single no-argument query whose answer comes from the implementation alone.
 */
package com.huawei.hwmconf.presentation.dependency;

// Whether the "external" label of attendees is hidden.
public interface IHideExternalLabelHandle {
    boolean onHideExternalLabelEvent();
}
