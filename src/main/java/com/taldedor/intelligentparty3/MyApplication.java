package com.taldedor.intelligentparty3;

import android.app.Application;
import android.content.Context;

import com.taldedor.intelligentparty3.helper.RouterManager;

/**
 * The app's Application: keeps the application context for the app's helpers and sets up
 * what the app uses at start.
 */
public class MyApplication extends Application {
    /** Setting that points the app at its server (e.g. http://127.0.0.1:8080/): the server list's and update file's domains. */
    public static final String SERVER_PROPERTY = "intelligentparty3.server";
    private static Context mContext;

    public static Context getmContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null) {
            RouterManager.getInstance().DOMAIN_URL_BASE = server;
            RouterManager.getInstance().BASE_URL_FILE = server;
        }
    }
}
