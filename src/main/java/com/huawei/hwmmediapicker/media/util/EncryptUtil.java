/*
 * Maps paths under the storage root to matching paths under its encrypt directory, and tells
 * whether a path already lies there. Both prefixes are read from FileUtil once, when this class
 * loads.
 */
package com.huawei.hwmmediapicker.media.util;

import android.text.TextUtils;

import java.io.File;

public class EncryptUtil {
    /**
     * 根目录
     */
    private final static String ROOT_PATH = FileUtil.getFileStorage();
    /**
     * 加密目录
     */
    private final static String ENCRYPT_HEAD = FileUtil.getEncryptPath();

    /**
     * 判断是否是加密文件
     *
     * @param filePath 文件路径
     * @return 是否位于加密目录下
     */
    public static boolean isEncrypt(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        // 无 "/sdcard/CloudLink/ 表示绝对路径"
        if (!filePath.startsWith(ROOT_PATH)) {
            return false;
        }
        // 准确 "/sdcard/CloudLink/encrypt/"
        return filePath.startsWith(ENCRYPT_HEAD);
    }

    /**
     * 根据普通路径获取加密文件路径
     * 不判断文件是否是加密或者存在
     *
     * @param filePath 普通文件路径
     * @return 加密文件路径
     */
    public static String getMdmPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        // 加密路径 以 根目录(无加密) 开始，拼接 加密CloudLink/encrypt/
        if (filePath.startsWith(ROOT_PATH)
                && !filePath.startsWith(ENCRYPT_HEAD)) {
            // Example: <root>a/b.jpg becomes <root>encrypt/a/b.jpg. Paths outside the root, or
            // already under the encrypt directory, pass through unchanged.
            filePath = filePath.replaceFirst(ROOT_PATH, ENCRYPT_HEAD);
        }
        // 判断文件父目录是否存在，不存在则创建 且不排除.nomedia文件（图片库不能扫描）
        int index = filePath.lastIndexOf(File.separator);
        if (index > 0) {
            // Passing false makes mkdirs create a .nomedia directory inside the parent, so the
            // parent is created along with it.
            FileUtil.createPath(filePath.substring(0, index), false);
        }
        return filePath;
    }
}
