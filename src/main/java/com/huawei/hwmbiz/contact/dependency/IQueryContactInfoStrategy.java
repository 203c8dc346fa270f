/*
 * A callback the host supplies; it takes an account, a uuid and a mobile number and returns a
 * Bitmap.
 */
package com.huawei.hwmbiz.contact.dependency;

import android.graphics.Bitmap;

/**
 * Gives the avatar the host app has for a contact.
 */
public interface IQueryContactInfoStrategy {
    Bitmap queryContactAvatar(String account, String userUuid, String mobile);
}
