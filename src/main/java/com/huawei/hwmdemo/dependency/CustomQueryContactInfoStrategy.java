/*
 * Supplies contact avatars to the SDK. Every query returns the app launcher icon, decoded from the
 * given Resources, whatever account, user ID or number it asks for.
 */
package com.huawei.hwmdemo.dependency;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.hwmbiz.contact.dependency.IQueryContactInfoStrategy;
import com.huawei.hwmdemo.R;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

public class CustomQueryContactInfoStrategy implements IQueryContactInfoStrategy {
    private static final String TAG = CustomQueryContactInfoStrategy.class.getSimpleName();
    private Resources resources;

    public CustomQueryContactInfoStrategy(Resources resources) {
        this.resources = resources;
    }

    @Override
    public Bitmap queryContactAvatar(String account, String userUuid, String mobile) {
        // Each identifier goes through StringUtil.formatString before it is logged.
        HCLog.i(TAG, "setQueryContactInfoStrategy account: " + StringUtil.formatString(account)
                + " thirdUserId: " + StringUtil.formatString(userUuid) + " sipNumber: " + StringUtil.formatString(mobile));
        // A new bitmap is decoded on every call; nothing is cached.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher);
        return bitmap;
    }
}
