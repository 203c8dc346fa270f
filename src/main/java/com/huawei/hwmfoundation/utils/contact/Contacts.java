/*
 * Holds the application context for contact lookups; initialize must run before getQuery, which
 * otherwise throws IllegalStateException, and each getQuery call returns a new independent Query.
 */
package com.huawei.hwmfoundation.utils.contact;

import android.content.Context;

/**
 * 系统通讯录查询入口，使用前先initialize
 */
public final class Contacts {
    private static Context sContext;

    private Contacts() {
    }

    public static void initialize(Context context) {
        // Keeping the application context avoids holding on to an activity passed in.
        sContext = context.getApplicationContext();
    }

    public static Query getQuery() {
        if (sContext == null) {
            throw new IllegalStateException("Contacts library not initialized");
        }
        return new Query(sContext);
    }
}
