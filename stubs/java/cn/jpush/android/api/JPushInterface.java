// Stand-in for the JPush push service (not served): the app sets its push alias; no push connection is made.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setAlias(Context context, int sequence, String alias) {
    }
}
