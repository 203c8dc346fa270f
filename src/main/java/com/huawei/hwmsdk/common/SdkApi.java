/*
 * Stores the handle given at construction in a final field and returns it unchanged; this class
 * never calls native code itself.
 */
package com.huawei.hwmsdk.common;

/**
 * Base of the Java faces of the native modules; keeps the native module's handle.
 */
public class SdkApi {
    private final long cPointer;

    public SdkApi(long cPointer) {
        this.cPointer = cPointer;
    }

    public long getcPointer() {
        return cPointer;
    }
}
