package com.huawei.hwmmediapicker.media.util;

import android.media.ExifInterface;

import com.huawei.hwmmediapicker.logger.MPLog;

import java.io.File;
import java.io.IOException;

/**
 * 方向信息
 * <p>
 * 1        0° [top left off side]
 * 2        0° inverse [top right off side, reverse] (镜像图片)
 * 3        180°  [bottom right off side]
 * 4        180° inverse [bottom left off side]
 * 5        90° inverse [top left off top]
 * 6        90°  [top right off top]
 * 7        270°inverse [bottom right off top]
 * 8        270° [bottom left off top]
 */
public class ExifOriUtil {

    private static final int DEGREE_90 = 90;
    private static final int DEGREE_180 = 180;
    private static final int DEGREE_270 = 270;

    /**
     * 根据图片获取exif方向信息仅返回旋转角度
     *
     * @param filePath filePath
     * @return 旋转角度
     */
    public static int getExifOrientation(String filePath) {
        int degree = 0;
        int orientation = getExifOri(filePath);
        // check the orientation of the image
        if (orientation != -1) {
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = DEGREE_90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = DEGREE_180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = DEGREE_270;
                    break;
                default:
                    break;
            }
        }
        return degree;
    }

    /**
     * 使用系统 ExifInterface 读取方向，读取失败返回 -1
     */
    private static int getExifOriBySystem(String path) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException ex) {
            MPLog.e("", "cannot read exif " + ex);
        }
        // -1 means the file could not be read or has no orientation tag.
        return (exif != null) ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1) : -1;
    }

    /**
     * 根据文件流解析exig
     *
     * @param fileBytes fileBytes
     * @return exif 方向值
     */
    private static int getExifOri(byte[] fileBytes) {
        ExifHelper exifHelper = new ExifHelper();
        // The parse result is ignored. On failure the helper's default of 0 is returned, not -1.
        exifHelper.parseExif(fileBytes);
        return exifHelper.getOrientation();
    }

    /**
     * 获取exif方向值，文件不存在时转换为加密路径再获取
     *
     * @param filePath filePath
     * @return exif 方向值
     */
    public static int getExifOri(String filePath) {
        // Stays 0 if the file is found in neither the plain nor the encrypted location.
        int exifOri = 0;
        // 1.判断文件是否存在
        File file = FileUtil.newFile(filePath);
        if (file.exists()) {
            // 2.存在则直接获取exif
            exifOri = doGetExifOri(filePath);
        } else if (!EncryptUtil.isEncrypt(filePath)) {
            // 3.转换密路径
            String mdmPath = EncryptUtil.getMdmPath(filePath);
            file = FileUtil.newFile(mdmPath);
            if (file.exists()) {
                exifOri = doGetExifOri(mdmPath);
            }
        }
        return exifOri;
    }

    /**
     *  获取exif信息
     */
    public static int doGetExifOri(String filePath) {
        int exifOriOri;
        // 非加密文件使用系统方法，加密文件读取字节后自行解析
        if (!EncryptUtil.isEncrypt(filePath)) {
            exifOriOri = getExifOriBySystem(filePath);
        } else {
            // Encrypted files are read as raw bytes, and only the first 64 KB is parsed for EXIF.
            exifOriOri = getExifOri(FileUtil.getFileBytesForExif(filePath));
        }
        return exifOriOri;
    }

    /**
     * 写入exif信息
     *
     * @param imagePath   filePath
     * @param orientation 方向
     */
    public static void setExifOrientation(String imagePath, int orientation) {
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(orientation));
            // saveAttributes rewrites the file in place. A failure is only logged.
            exif.saveAttributes();
        } catch (IOException e) {
            MPLog.e("", "cannot save exif " + e);
        }
    }
}
