/*
 * Contract for basic file-system work addressed by path strings: existence and info queries,
 * writing text in a charset with optional append, copy, rename, and creating, listing and removing
 * files and directories.
 */
package com.huawei.hwmfoundation.utils.file;

import java.io.File;

/**
 * File-system operations.
 */
public interface IFile {
    boolean isExist(String path);

    FileInfo getFileinfo(String path);

    boolean writeFile(String path, String content, String charset, boolean isAppend);

    void copyFile(String src, String dst);

    boolean mkDir(String path, boolean isRecursion);

    File[] listDir(String path);

    void rmFile(String path);

    void rmDir(String path, boolean isRecursion);

    void rename(String src, String dst);
}
