/*
 * Binds a user id to a ByteBuffer. Both are final and set once in the constructor.
 */
package com.huawei.rtc.models;

import java.nio.ByteBuffer;

/**
 * The buffer decoded frames of one remote user are written to.
 */
public class HRTCVideoFrameBuffer {
    private final String userId;

    private final ByteBuffer byteBuffer;

    public HRTCVideoFrameBuffer(String userId, ByteBuffer byteBuffer) {
        this.userId = userId;
        this.byteBuffer = byteBuffer;
    }

    public String getUserId() {
        return userId;
    }

    public ByteBuffer getByteBuffer() {
        // Hands out the same ByteBuffer instance, so its position and limit are shared with every
        // other holder.
        return byteBuffer;
    }
}
