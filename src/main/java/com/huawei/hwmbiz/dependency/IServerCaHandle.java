/*
 * Two read-only accessors: a path string and a verification flag.
 */
package com.huawei.hwmbiz.dependency;

/**
 * Where the server's CA certificates are and whether the server is verified against them.
 */
public interface IServerCaHandle {
    String getCaPath();

    boolean isVerified();
}
