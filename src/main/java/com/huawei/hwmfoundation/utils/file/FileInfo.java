/*
 * Mutable holder for a file's name, size and suffix, filled through setters; size is a long, so
 * very large files fit.
 */
package com.huawei.hwmfoundation.utils.file;

/**
 * A file's name, size and suffix.
 */
public class FileInfo {
    private String name;

    private long size;

    private String suffix;

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
