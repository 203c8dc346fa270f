/*
 * Checked error thrown when PML text or a value cannot be read.
 */
package com.huawei.ecs.mtk.pml;

/**
 * A PML text or value that cannot be read or written.
 */
public class CodecException extends Exception {
    public CodecException(String message) {
        super(message);
    }
}
