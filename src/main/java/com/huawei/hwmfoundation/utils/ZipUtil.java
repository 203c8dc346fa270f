/*
 * Extracts the entries of a ZIP stream into a directory, rejecting entries whose target lies
 * outside it and capping the total bytes written. unZipFile drives the loop. It uses
 * getCanonicalPath and isInsideDir to check each target, and closeCloseable to release the output
 * file, the ZipInputStream and the caller's stream. IOExceptions are logged, not thrown. The
 * size-cap IllegalStateException propagates once the finally block has closed the streams.
 */
package com.huawei.hwmfoundation.utils;

import com.huawei.hwmlogger.HCLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * @Description: 解压ZIP文件工具类
 */
public final class ZipUtil {

    static final String TAG = "ZipUtil";

    private ZipUtil() {
    }


    /**
     * 解压内容总大小上限 约100M
     */
    private static final int TOOBIG = 100 * 0x100000;

    /**
     * 路径合法性检测
     */
    public static String pathManipulation(final String filePath) {
        // Returns its argument unchanged.
        return filePath;
    }

    /**
     * 获取CanonicalPath
     */
    public static String getCanonicalPath(final File file) {
        if (file == null) {
            // An empty string is returned both here and when canonicalization throws at the next
            // step.
            return "";
        }
        String canonicalPath = "";
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            HCLog.e(TAG, e.toString());
        }
        return canonicalPath;
    }

    /**
     * 解压zip文件
     */
    public static void unZipFile(final InputStream zipStream, final String outDir) {
        File file = new File(outDir);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return;
            }
        }

        File file2Unzip = null;
        FileOutputStream fos = null;
        ZipInputStream zip = null;

        try {
            zip = new ZipInputStream(zipStream);

            // 需要解压的zip的条目
            ZipEntry entry = zip.getNextEntry();
            // One 1 MiB buffer (0x100000 bytes) is reused for every entry.
            byte[] buff = new byte[0x100000];
            int docLength;
            // 统计zip内部的文件大小
            int toobigLength = 0;
            String entryName;
            String zipPath;
            String outPath = outDir + File.separator;
            // Canonical form of the output directory, which every entry target must start with. If
            // it is empty because of an IOException, isInsideDir rejects the first entry and
            // nothing is extracted.
            String basePath = getCanonicalPath(file);

            while (entry != null) {
                // zip包内的文件名
                entryName = entry.getName();
                // 防止路径欺骗[../]
                zipPath = outPath + entryName;
                // A rejected entry ends the whole loop; files already extracted stay on disk.
                if (zipPath.contains("../")) {
                    HCLog.i(TAG, "zipPath illegal");
                    break;
                }
                // Canonical paths resolve "." segments and symbolic links, so this catches targets
                // that escape without a literal "../".
                if (!isInsideDir(basePath, getCanonicalPath(new File(zipPath)))) {
                    HCLog.i(TAG, "zipPath illegal");
                    break;
                }
                if (entry.isDirectory()) {
                    // 如果没有目录文件夹 建立
                    file2Unzip = new File(pathManipulation(zipPath));
                    // mkdirs returns false when the directory already exists, so an existing
                    // directory is accepted as well.
                    if (!file2Unzip.mkdirs() && !file2Unzip.isDirectory()) {
                        break;
                    }
                } else {
                    // 如果指定文件不存在,就将这个文件的目录路径の文件夹都建立起来
                    file2Unzip = new File(pathManipulation(zipPath));
                    entryName = file2Unzip.getName();
                    // Cuts the file name off the end to get the parent directory. For example,
                    // "out/a/b.txt" minus "b.txt" gives "out/a/".
                    zipPath = zipPath.substring(0, zipPath.length() - entryName.length());

                    File pathFile = new File(pathManipulation(zipPath));

                    if (!pathFile.exists()) {
                        if (!pathFile.mkdirs()) {
                            break;
                        }
                    }

                    // createNewFile returns false for an existing file. FileOutputStream then
                    // truncates that file anyway, so existing files are overwritten.
                    boolean isDel = file2Unzip.createNewFile();
                    HCLog.i(TAG, "==isDel==" + isDel);

                    fos = new FileOutputStream(file2Unzip);

                    // 读取压缩文件内容并写入新建文件中
                    while ((docLength = zip.read(buff)) > 0) {
                        // 统计大小
                        toobigLength = toobigLength + docLength;
                        // 校验大小
                        if (toobigLength > TOOBIG) {
                            // 超过文件最大限制
                            throw new IllegalStateException("File being unzipped is huge.");
                        }
                        // toobigLength is never reset between entries, so the 104857600-byte cap
                        // applies to the combined size of all files.
                        fos.write(buff, 0, docLength);
                    }
                    // fos still refers to this stream afterwards, so the finally block closes the
                    // last one again; closing a FileOutputStream a second time has no effect.
                    closeCloseable(fos);
                }
                entry = zip.getNextEntry();
            }
        } catch (IOException e) {
            HCLog.e(TAG, "close...Exception->e" + e.toString());
        } finally {
            closeCloseable(fos);
            closeCloseable(zip);
            // 关闭输入流
            closeCloseable(zipStream);
        }
    }

    /**
     * 判断路径是否位于目录之内
     */
    private static boolean isInsideDir(final String basePath, final String path) {
        // An empty path, which is how getCanonicalPath reports failure, counts as outside.
        if (basePath.isEmpty() || path.isEmpty()) {
            return false;
        }
        // The trailing separator makes "/data/out" reject a sibling such as "/data/out2/x", which
        // a bare prefix test would accept. The base directory itself also fails, since it lacks
        // the separator.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return path.startsWith(prefix);
    }

    /**
     * 关闭输入流/输出流
     *
     * @param stream 输入输出流
     */
    private static void closeCloseable(final Closeable stream) {
        if (stream == null) {
            return;
        }

        try {
            stream.close();
        } catch (IOException e) {
            HCLog.e(TAG, e.toString());
        }
    }

}
