// Stand-in for the media engine's video library (not available): called members only, enough for the code to run without the native engine.
package com.huawei.media.video.codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Whether the device has a codec for a MIME type.
 */
public class MediaCodecUtils {
    /**
     * Encoder or decoder.
     */
    public enum CodecType {
        ENCODER, DECODER
    }

    public static boolean isCodecSupported(CodecType type, String mimeType) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder() != (type == CodecType.ENCODER)) {
                continue;
            }
            for (String supported : info.getSupportedTypes()) {
                if (supported.equalsIgnoreCase(mimeType)) {
                    return true;
                }
            }
        }
        return false;
    }
}
