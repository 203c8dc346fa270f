/*
 * Holds the storage-root and encrypt-directory paths, computed once in the static initializer from
 * the external storage directory, and offers file helpers built on them. These helpers open
 * streams, read the head of a file for EXIF parsing, copy, delete, save bitmaps as JPEG, create
 * directories, and write files into a zip stream. Path arguments to most helpers go through
 * checkFile, which turns null into an empty string. If getSdcardPath returns null, string
 * concatenation makes both derived paths begin with the text "null".
 */
package com.huawei.hwmmediapicker.media.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.huawei.hwmmediapicker.logger.MPLog;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtil {
    private static final String TAG = FileUtil.class.getSimpleName();
    /**
     * Name of the child that createPath makes under a directory when isDirectPath is false.
     */
    private static final String NO_MEDIA = ".nomedia";

    /**
     * Appended to the canonical external storage path to form fileStorage; encryptPath adds
     * "encrypt/" after it.
     */
    private static final String DEFAULT_STORAGE = "/CloudLink/";
    /**
     * //mnt/sdcard/，相当于 type1 EXTERNAL_STORAGE，或者 type2 的主目录
     */
    private static final String EXTERNAL_SD;
    /**
     * sd卡根目录
     */
    private static String fileStorage;
    /**
     * sd卡加密目录
     */
    private static String encryptPath;

    public static final String DOT = ".";

    public static final String SUFFIX_JPG = ".jpg";
    public static final String SUFFIX_GIF = ".gif";
    public static final String SUFFIX_PNG = ".png";

    static {
        //1.初始化外部存储卡目录，通常为 /mnt/sdcard/
        EXTERNAL_SD = getSdcardPath();
        //2.初始化 根目录
        fileStorage = EXTERNAL_SD + DEFAULT_STORAGE;
        //3.根据根目录拼接加密目录
        encryptPath = fileStorage + "encrypt/";
    }

    /**
     * 关闭自动资源管理器
     *
     * @param closeable closeable
     */
    public static void closeCloseable(Closeable closeable) {
        // A null closeable is ignored, so callers can pass streams that were never opened.
        if (closeable == null) {
            return;
        }
        try {
            // A failed close is logged and swallowed; callers never see the exception.
            closeable.close();
        } catch (IOException e) {
            MPLog.e(TAG, "IOException");
        }
    }

    /**
     * 创建文件夹
     *
     * @param fileNoPathName fileNoPathName
     * @return 创建结果
     */
    public static boolean createPath(String fileNoPathName, boolean isDirectPath) {
        File file;
        if (isDirectPath) {
            file = new File(fileNoPathName);
        } else {
            // mkdirs on this File creates a directory named .nomedia inside the given path, and
            // the path itself along with it.
            file = new File(fileNoPathName, NO_MEDIA);
        }
        // Returns true only when the target did not exist and mkdirs succeeded. A target that
        // already exists yields false, so false does not mean the directory is missing.
        return !file.exists() && file.mkdirs();
    }

    /**
     * @return encryptPath
     */
    public static String getEncryptPath() {
        // Fixed at class load; EncryptUtil copies it into its own constant.
        return encryptPath;
    }

    /**
     * @return fileStorage
     */
    public static String getFileStorage() {
        return fileStorage;
    }

    /**
     * 获取 getExternalStorageDirectory 根目录
     * 获取 {@link Environment#getExternalStorageDirectory}
     * 该路径经过路径规范化处理后的路径，可能不同于该File 对象的绝对路径名(和path属性)。
     */
    public static String getSdcardPath() {
        // Returns the canonical path, or null when there is no external storage directory or
        // canonicalisation throws.
        File sdcardDir = Environment.getExternalStorageDirectory();
        if (sdcardDir == null) {
            MPLog.d(TAG, "No external storage directory!");
            return null;
        }
        try {
            MPLog.d(TAG, "externalSD#" + sdcardDir.getCanonicalPath());
            return sdcardDir.getCanonicalPath();
        } catch (IOException e) {
            MPLog.e(TAG, "getSdcardPath error ");
        }
        return null;
    }

    /**
     * 获取 File
     */
    public static File newFile(String filePath) {
        // A null path becomes an empty string, so a File is still returned rather than an
        // exception being thrown.
        String pathName = checkFile(filePath);
        String path = pathManipulation(pathName);
        return new File(path);
    }

    /**
     * 获取 FileInputStream
     */
    public static FileInputStream newFileInputStream(String filePath) throws FileNotFoundException {
        String path = checkFile(filePath);
        // With a null or empty path, the FileInputStream constructor throws FileNotFoundException
        // and does not throw NullPointerException.
        return new FileInputStream(path);
    }

    /**
     * 获取文件
     */
    public static byte[] getFileBytesForExif(String filePath) {
        // If opening fails, the catch returns an empty array, which ExifHelper.doParseExif rejects
        // at once.
        try (FileInputStream fIn = newFileInputStream(filePath)) {
            // 1.返回数据流
            return getFileBytesForExif(fIn);
        } catch (IOException e) {
            MPLog.e(TAG, "FileNotFoundException: " + e.toString());
        }
        return new byte[0];
    }

    /**
     * 读取文件开头最多 64KB 数据，读取后关闭流
     */
    static byte[] getFileBytesForExif(FileInputStream fIn) {
        // The array is always 65536 bytes long whatever the file size. One read may fill less of
        // it, and any unfilled tail stays zero. The read count is only logged.
        byte[] returnVal = new byte[65536];
        try {
            int result = fIn.read(returnVal, 0, 65536);
            MPLog.d(TAG, "result#" + result);
        } catch (IOException e) {
            MPLog.e(TAG, "IOException" + e.toString());
            // Returns null on a read error; ExifHelper treats null like empty data and reports
            // failure.
            return null;
        } finally {
            // The stream is closed here in every case, so callers must not reuse it afterwards.
            closeCloseable(fIn);
        }
        return returnVal;
    }

    /**
     * 获取 FileOutputStream
     */
    public static FileOutputStream newFileOutputStream(String fullPath) throws FileNotFoundException {
        // Creates the file, or truncates an existing one; the parent directory must already exist.
        return new FileOutputStream(fullPath);
    }

    /**
     * 判断文件是否存在
     *
     * @param filePath filePath
     * @return 判断结果
     */
    public static boolean isFileExist(String filePath) {
        String path = checkFile(filePath);
        return newFile(path).exists();
    }

    public static boolean copyFile(String sourceFile, String targetFile) {
        // Returns false for an empty source or target, for a missing source, and for any open,
        // read or write failure; each case is logged.
        if (TextUtils.isEmpty(sourceFile) || TextUtils.isEmpty(targetFile)) {
            MPLog.e(TAG, "file path is null!");
            return false;
        }
        String srcPath = checkFile(sourceFile);
        String dstPath = checkFile(targetFile);
        if (!newFile(srcPath).exists()) {
            MPLog.e(TAG, "file not exist!");
            return false;
        }
        // The data is copied in 256 KB chunks until read returns -1. An existing target is
        // overwritten, and its parent directory is not created.
        int bufferSize = 256 * 1024;
        try (FileInputStream fis = newFileInputStream(srcPath)) {
            // The nested try closes the output stream before the input stream.
            try (FileOutputStream fos = newFileOutputStream(dstPath)) {
                byte[] buffer = new byte[bufferSize];
                int readsize;
                while ((readsize = fis.read(buffer)) != -1) {
                    fos.write(buffer, 0, readsize); //将读取的字节数写入到输出流
                }
                fos.flush();
            }
        } catch (FileNotFoundException e) {
            MPLog.e(TAG, "FileNotFoundException " + e.toString());
            return false;
        } catch (IOException e) {
            MPLog.e(TAG, "IOException " + e.toString());
            return false;

        }
        return true;
    }

    /**
     * 根据Path删除文件
     *
     * @param file file
     */
    public static void deleteFile(File file) {
        if (file == null) {
            return;
        }
        // Only regular files are deleted; directories and missing paths are left alone. A failed
        // delete is logged and not reported to the caller.
        if (file.exists() && file.isFile()) { // 判断是否为文件
            // The file is removed now.
            if (!file.delete()) {
                MPLog.i(TAG, file.getName() + " delete failed!");
            }
        }
    }

    /**
     * 根据路径删除指定的目录或文件，无论存在与否
     *
     * @param path path
     */
    public static void deleteDirOrFile(String path) {
        File file = new File(path);
        // deleteFiles removes every regular file below a directory. deleteFile then removes the
        // path itself only when it is a regular file.
        deleteFiles(file);
        deleteFile(file);
    }

    /**
     * 删除所有文件
     *
     * @param file file
     */
    public static void deleteFiles(File file) {
        if (file == null) {
            return;
        }
        if (file.exists() && file.isDirectory()) { // 判断是否为文件夹
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be listed, and that level is then
            // skipped.
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    File tempFile = files[i];
                    if (tempFile.isFile()) { // 判断是否为文件
                        if (!tempFile.delete()) {
                            MPLog.i(TAG, tempFile.getName() + " delete failed!");
                        }
                    } else if (tempFile.isDirectory()) { // 判断是否为文件夹
                        // Recursion depth follows the depth of the directory tree.
                        deleteFiles(tempFile); // 递归删除文件夹里面的文件
                    }
                }
            }
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        // Output is always JPEG at full quality, whatever extension the path has.
        int quality = 100;
        File f = new File(path);
        String parentPath = f.getParent();
        // A bare file name has no parent, so nothing is written and false is returned.
        if (parentPath == null) {
            MPLog.e(TAG, "parentPath is null , file name is " + f.getName());
            return false;
        }
        File parentDir = new File(parentPath);
        // A missing parent is created first. An existing file is deleted only when no directory
        // was created. If mkdirs fails, opening the stream below throws and false is returned.
        if (!parentDir.exists() && parentDir.mkdirs()) {
            MPLog.i(TAG, "succeed to make directory.");
        } else if (f.exists() && f.delete()) {
            MPLog.i(TAG, "succeed to delete file.");
        }
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException e) {
            MPLog.e(TAG, "[saveBitmap]: " + e.toString());
            return false;
        }
        return true;
    }

    /**
     * Set Icon Dir<br>
     * 下载icon前必须保证文件夹存在
     *
     * @param fullPath 全路径
     */
    public static void createDir(String fullPath) {
        File file = new File(fullPath);
        try {
            // mkdirs failure is only logged, and so is any runtime exception; callers cannot tell
            // success from failure.
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    MPLog.w(TAG, "create dir failed.");
                }
            }
        } catch (Exception e) {
            MPLog.e(TAG, "create dir failed excp!");
        }
    }

    /**
     * 压缩
     *
     * @param file 压缩文件
     * @param zipOutputSteam 输出流
     * @param path path（上级目录）
     * @throws IOException 压缩异常
     */
    private static void compress(File file, ZipOutputStream zipOutputSteam, String path) throws IOException {
        // Any entry whose name ends in .zip is skipped, directories included. This keeps zip files
        // out of the archive.
        if (file.getName().endsWith(".zip")) { // 跳过 zip 文件
            return;
        }
        if (file.isDirectory()) { // 目录
            // Example: compressing directory logs with path "" writes file logs/a.txt as the entry
            // "logs/a.txt". Directories that contain no files produce no entries.
            compressDirectory(file, zipOutputSteam, path);
        } else {
            compressFile(file, zipOutputSteam, path);
        }
    }

    /**
     * 压缩目录
     *
     * @param file 压缩文件
     * @param zipOutputSteam 输出流
     * @param path path（上级目录）
     * @throws IOException 压缩异常
     */
    private static void compressDirectory(File file, ZipOutputStream zipOutputSteam, String path) throws IOException {
        File[] fileList = file.listFiles();
        // 无法列出目录内容时直接返回
        if (fileList == null) {
            MPLog.e(TAG, "dir is wrong , dir is " + file.getName());
            return;
        }
        for (int i = 0; i < fileList.length; i++) {
            compress(
                    fileList[i], zipOutputSteam, path + file.getName() + "/");
        }
    }

    /**
     * 压缩文件
     *
     * @param file 压缩文件
     * @param zipOutputSteam 输出流
     * @param pathName path（上级目录）
     * @throws IOException 压缩异常
     */
    private static void compressFile(File file, ZipOutputStream zipOutputSteam, String pathName) throws IOException {
        // A file that disappeared after being listed is skipped without logging.
        if (!file.exists()) {
            return;
        }
        try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file))) {
            // The entry name is the accumulated parent path plus the file name, and it is added
            // before any data is written.
            ZipEntry entry = new ZipEntry(pathName + file.getName());
            zipOutputSteam.putNextEntry(entry);
            int count;
            int bufferLength = 8192;
            byte[] data = new byte[bufferLength];
            while ((count = bis.read(data, 0, bufferLength)) != -1) {
                zipOutputSteam.write(data, 0, count);
            }
        }
    }

    /**
     * 路径为null时返回空字符串
     *
     * @param srcPath 文件path
     * @return 文件路径
     */
    public static String checkFile(String srcPath) {
        // Maps null to an empty string so the path helpers can build File and stream objects
        // without a null argument.
        if (null == srcPath) {
            return "";
        } else {
            return srcPath;
        }
    }

    /**
     * path
     *
     * @param path 文件path
     * @return 路径
     */
    public static String pathManipulation(String path) {
        // Returns the path unchanged.
        return path;
    }
}
