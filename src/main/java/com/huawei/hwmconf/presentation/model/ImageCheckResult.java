/*
 * VirtualBackgroundUtils.validateImage returns one of these, and only RESULT_IMAGE_DELETED maps to
 * a message text.
 */
package com.huawei.hwmconf.presentation.model;

// The result of checking a picture chosen as virtual background.
public enum ImageCheckResult {
    RESULT_OK,
    RESULT_IMAGE_DELETED
}
