/*
 * Builds a zip archive from one file or directory, or from a list of them, at a target path
 * resolved once in the constructor through FileUtil.getSavePath. Both public methods open one
 * ZipOutputStream over a CRC32-checked file stream. They hand each source to a recursive
 * dispatcher, which writes plain files as entries and walks directories, adding each parent
 * directory name to the entry name. Failures while writing are rethrown as an unchecked
 * RuntimeException that wraps the cause.
 */
package com.huawei.hwmfoundation.utils;

import com.huawei.hwmlogger.HCLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Compression {
    /**
     * Read buffer size of 1024*1024 = 1048576 bytes, allocated anew for each file written.
     */
    static final int BUFFER = 1024 * 1024;

    static final String TAG = Compression.class.getSimpleName();

    /**
     * Stays null when the save path could not be resolved, and then both compress methods throw
     * before any stream is opened.
     */
    private File zipFile;

    public Compression(String zip) {
        String zipPath = FileUtil.getSavePath(zip);
        if (zipPath != null) {
            this.zipFile = new File(zipPath);
        }
    }

    /**
     * Returns an empty string instead of null when no target path was resolved.
     */
    public String getSavedPath() {
        return zipFile != null ? zipFile.getPath() : "";
    }

    /**
     * The source must exist, and the archive file is created or overwritten on each call. Entries
     * start from an empty prefix, so a directory source named "logs" gives entry names such as
     * "logs/a.txt".
     */
    public void compress(String srcPathName) {
        File file = new File(srcPathName);
        if (!file.exists()) {
            throw new RuntimeException(srcPathName + "not exists ！");
        }
        if (zipFile == null) {
            throw new IllegalArgumentException("zipFile is null ！");
        }
        // Try-with-resources closes the zip stream first, which finishes the archive before the
        // underlying file stream is closed.
        try (FileOutputStream fileOutputStream = new FileOutputStream(zipFile);
             CheckedOutputStream cos = new CheckedOutputStream(fileOutputStream, new CRC32());
             ZipOutputStream out = new ZipOutputStream(cos)) {
            String basedir = "";
            compress(file, out, basedir);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Unlike compress, a missing path is only logged and skipped, so the archive still holds the
     * others. A null or empty list throws at once.
     */
    public void compressList(List<String> srcPathNames) {
        if (srcPathNames == null || srcPathNames.size() <= 0) {
            throw new RuntimeException("ZipCompressor compressList: list is null ！");
        }
        if (zipFile == null) {
            throw new IllegalArgumentException("zipFile is null ！");
        }
        try (FileOutputStream fileOutputStream = new FileOutputStream(zipFile);
             CheckedOutputStream cos = new CheckedOutputStream(fileOutputStream, new CRC32());
             ZipOutputStream out = new ZipOutputStream(cos)) {
            for (int i = 0; i < srcPathNames.size(); i++) {
                String srcPathName = srcPathNames.get(i);
                File file = new File(srcPathName);
                if (file.exists()) {
                    String basedir = "";
                    compress(file, out, basedir);
                } else {
                    HCLog.e(TAG, "ZipCompressor compressList: file " + srcPathName + " not exists ！");
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void compress(File file, ZipOutputStream out, String basedir) {
        if (file.isDirectory()) {
            this.compressDirectory(file, out, basedir);
        } else {
            this.compressFile(file, out, basedir);
        }
    }

    private void compressFile(File file, ZipOutputStream out, String basedir) {
        if (!file.exists()) {
            return;
        }
        try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file))) {
            // The entry name is the prefix built so far plus the file's own name, e.g. "logs/sub/"
            // + "a.txt".
            ZipEntry entry = new ZipEntry(basedir + file.getName());
            out.putNextEntry(entry);
            int count;
            byte[] data = new byte[BUFFER];
            // The last chunk is usually shorter than BUFFER, so only count bytes are written.
            while ((count = bis.read(data, 0, BUFFER)) != -1) {
                out.write(data, 0, count);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void compressDirectory(File dir, ZipOutputStream out, String basedir) {
        if (!dir.exists()) {
            return;
        }
        // listFiles gives null on an I/O error, which is treated as nothing to add. An empty
        // directory adds no entry at all.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            // Each child gets this directory's name appended to the prefix, so basedir "" with dir
            // "logs" becomes "logs/".
            compress(files[i], out, basedir + dir.getName() + "/");
        }
    }
}
