/*
 * Delegates straight to AndroidX FileProvider, which throws IllegalArgumentException when the file
 * lies outside the paths configured for that authority.
 */
package com.huawei.cloudlink.callbacks;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.huawei.hwmfoundation.depency.IFileProvider;

import java.io.File;

/**
 * Gives the foundation content uris of files through the app's FileProvider.
 */
public class FoundationDependencyImpl implements IFileProvider {
    @Override
    public Uri getUriForFile(Context context, String authority, File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }
}
