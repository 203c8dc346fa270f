/*
 * Host-supplied mapping from a File to a content Uri under a given provider authority.
 */
package com.huawei.hwmfoundation.depency;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * 文件的content uri，由宿主注入
 */
public interface IFileProvider {
    Uri getUriForFile(Context context, String authority, File file);
}
