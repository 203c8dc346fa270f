package com.huawei.hwmmediapicker.media.util;

import com.huawei.hwmmediapicker.logger.MPLog;

/**
 * 图片角度获取：
 * 非加密文件由系统 ExifInterface 通过文件路径获取；
 * 加密文件读取得到 byte[] 后，
 * 根据 jpg 格式解析 exif 信息
 */
public class ExifHelper {
    private static final String TAG = ExifHelper.class.getSimpleName();

    // tiff header signature
    final static int EXIF_TAG_ORIENTATION = 0x0112;
    final static int BYTE_ORDER_INTEL = 0;
    final static int BYTE_ORDER_MOTOROLA = 1;
    final static byte BYTE_ORDER_MOTOROLA_FLAG = 0x4d;
    final static int BYTE_ORDER_INTEL_FLAG = 0x49;
    /**
     * These are the ASCII bytes of "Exif", the marker that is searched for in the file.
     */
    private final byte[] exifHeader = {0x45, 0x78, 0x69, 0x66};
    /**
     * The byte order is instance state, set by setByteOrder and read by every later getShort. One
     * helper therefore handles one parse at a time.
     */
    private int byteOrder = BYTE_ORDER_INTEL;
    private int tagCount = 0;
    private int orientation = 0;

    public int getOrientation() {
        return orientation;
    }

    /**
     * 解析jpeg的exif方向信息, 当前Exif方向同时只能解析一个
     *
     * @param fileBytes 文件流
     * @return 是否解析成功
     */
    public boolean parseExif(byte[] fileBytes) {
        try {
            return doParseExif(fileBytes);
        } catch (ArrayIndexOutOfBoundsException e) {
            MPLog.e(TAG, e.toString());
        }
        return false;
    }

    public boolean doParseExif(byte[] fileBytes) {
        // 空数据直接返回
        if (fileBytes == null || fileBytes.length == 0) {
            return false;
        }
        int fileLengthAlias = fileBytes.length;
        int index = 0;
        boolean found = false;
        // The scan stops 4 bytes before the end, so index+3 stays in bounds. The first match wins.
        for (; index < fileLengthAlias - 4; index++) {
            if ((fileBytes[index] == exifHeader[0]) && (fileBytes[index + 1] == exifHeader[1])
                    && (fileBytes[index + 2] == exifHeader[2]) && (fileBytes[index + 3] == exifHeader[3])) {
                found = true;
                break;
            }
        }
        if (!found) {
            return false;
        }
        /**
         * 继续判断 Exif 标识
         * Exif 标识:
         *   byte: 45  0 E
         *   byte: 78  1 x
         *   byte: 69  2 i
         *   byte: 66  3 f
         *   byte: 00  4 \00
         *   byte: 00  5 \00
         */
        int offset = index + 6;

        /*
        * exif信息头: MM 或 II(0x4d4d 或 0x4949) 大字节序或小字节序
        */
        if (!setByteOrder(fileBytes, offset)) {
            MPLog.e(TAG, "setByteOrder return false");
            return false;
        }
        // 2 字节字节序 + 2 字节标记 + 4 字节 IFD 偏移
        offset += 8;

        // Each IFD entry is 12 bytes: a 2-byte tag, 2-byte type, 4-byte count and 4-byte value.
        tagCount = getShort(fileBytes, offset);
        offset += 2;

        // 解析Tag
        return parseTag(fileBytes, offset);

        /*
         00 00：type为NULL终止tag
         01 00：type为unsigned byte,1 byte长度数据.
         02 00：type 为  ascii字符串,1 byte长度数据.
         03 00：type为short值,2 byte长度数据.
         04 00：type为long值,4 byte长度数据.
         05 00：type为rational值(unsigned long,8 byte长度).
         06 00：type为signed byte型，1 byte长度数据.
         07 00：type为 untyped data,1 byte长度数据.
         08 00：type为signed short值,2 byte长度数据.
         09 00：type为signed long值,4 byte长度数据.
         0a 00：type为signed rational值(signed long,8 byte长度).
         0b 00：type为float single precision (4 byte) IEEE format.
         0c 00：type为double precision (8 byte) IEEE format
        */
    }

    /**
     * 根据 II / MM 标识设置字节序
     *
     * @param fileBytes 文件数据
     * @param intOffset 字节序标识的位置
     * @return 是否为有效的字节序标识
     */
    private boolean setByteOrder(byte[] fileBytes, int intOffset) {
        if (intOffset < (fileBytes.length - 1) && (fileBytes[intOffset] == BYTE_ORDER_INTEL_FLAG)
                && (fileBytes[intOffset + 1] == BYTE_ORDER_INTEL_FLAG)) {
            byteOrder = BYTE_ORDER_INTEL;
            return true;
        } else if (intOffset < (fileBytes.length - 1) && (fileBytes[intOffset] == BYTE_ORDER_MOTOROLA_FLAG)
                && (fileBytes[intOffset + 1] == BYTE_ORDER_MOTOROLA_FLAG)) {
            byteOrder = BYTE_ORDER_MOTOROLA;
            return true;
        }
        return false;
    }

    /**
     * 解析exig
     *
     * @param fileBytes fileBytes
     * @param offset    offset
     * @return 解析结果
     */
    private boolean parseTag(byte[] fileBytes, int offset) {
        for (int i = 0; i < tagCount; i++) {
            int tagType = getShort(fileBytes, offset + (12 * i));
            if (tagType == EXIF_TAG_ORIENTATION) {
                // The value is read at byte 8 of the entry, where a SHORT value sits in its first
                // two bytes. If the tag appears more than once, the last occurrence wins.
                int orientationOffset = offset + (12 * i) + 4 + 4;
                orientation = getShort(fileBytes, orientationOffset);
            }
        }

        // Always returns true, even when no orientation tag is found.
        return true;
    }

    /**
     * Gets short values from bytes.
     *
     * @param fileBytes byte array
     * @param offset exif tag offset.
     * @return 0 if the offset is out of range.
     */
    private short getShort(byte[] fileBytes, int offset) {
        short value = 0;
        int offsetAlias = offset + 1;
        // When fewer than two bytes remain, this returns 0 instead of throwing.
        if (offsetAlias < fileBytes.length) {
            if (byteOrder == BYTE_ORDER_MOTOROLA) {
                // The low byte is masked so its sign is not extended. The high byte's sign does
                // not matter after the cast to short.
                value = (short) ((fileBytes[offset] << 8 | (fileBytes[offsetAlias] & 0xff)));
            } else {
                value = (short) ((fileBytes[offsetAlias] << 8 | (fileBytes[offset] & 0xff)));
            }
        }

        return value;
    }
}
