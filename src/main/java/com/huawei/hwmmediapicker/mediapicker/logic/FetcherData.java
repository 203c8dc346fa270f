/*
 * Resolves the file path for a media resource and the key used for it, caching the path on first
 * use. getPath prefers the resource's local path, switching to its thumbnail path when thumbnail
 * is set, and otherwise builds one with UmUtil.createResPath. getKey returns that path as is, or
 * passed through EncryptUtil.getMdmPath when UmUtil says the resource must be encrypted.
 */
package com.huawei.hwmmediapicker.mediapicker.logic;

import android.text.TextUtils;

import com.huawei.hwmmediapicker.media.model.MediaResource;
import com.huawei.hwmmediapicker.media.util.EncryptUtil;
import com.huawei.hwmmediapicker.media.util.UmUtil;

public class FetcherData {
    private MediaResource resource;

    private String path;

    public int width;

    public boolean thumbnail;

    public MediaResource getResource() {
        return resource;
    }

    public FetcherData(MediaResource resource) {
        this.resource = resource;
    }

    public String getKey() {
        if (UmUtil.mustEncrypt(resource)) {
            return EncryptUtil.getMdmPath(getPath());
        }
        return getPath();
    }

    public String getPath() {
        // The result is cached, so thumbnail must be set before the first getPath or getKey call;
        // changing it afterwards has no effect.
        if (!TextUtils.isEmpty(path)) {
            return path;
        }

        String path = resource.getLocalPath();
        if (!TextUtils.isEmpty(path)) {
            if (thumbnail) {
                path = UmUtil.getThumbnailPath(path);
            }
        } else {
            path = UmUtil.createResPath(resource, thumbnail);
        }

        this.path = path;
        return path;
    }

    public String getFullPath() {
        // Ignores thumbnail and the cache and gives the non-thumbnail path.
        String fullPath = resource.getLocalPath();
        if (!TextUtils.isEmpty(fullPath)) {
            return fullPath;
        }
        return UmUtil.createResPath(resource, false);
    }

    @Override
    public String toString() {
        // Before getPath has run, this falls back to Object's default string.
        if (path == null) {
            return super.toString();
        }
        return path;

    }

    public boolean isVideo() {
        return resource.getMediaType() == 2;
    }
}
