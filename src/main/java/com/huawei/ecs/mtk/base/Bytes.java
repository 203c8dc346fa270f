/*
 * Holds a byte array as given; getBytes hands back that same array, not a copy.
 */
package com.huawei.ecs.mtk.base;

/**
 * A block of binary data.
 */
public class Bytes {
    private final byte[] bytes;

    public Bytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
