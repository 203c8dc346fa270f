/*
 * Two annotation tools, pen and eraser, with no extra data.
 */
package com.huawei.hwmconf.sdk.model.dataconf.entity;

/**
 * Annotation tool chosen in the annotation toolbar.
 */
public enum AnnotationToolType {
    ANNO_TOOL_TYPE_PEN,
    ANNO_TOOL_TYPE_ERASER
}
