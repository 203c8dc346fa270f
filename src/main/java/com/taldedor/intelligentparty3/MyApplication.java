package com.taldedor.intelligentparty3;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: keeps the application context for the app's helpers and sets up
 * what the app uses at start.
 */
public class MyApplication extends Application {
    private static Context mContext;

    public static Context getmContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }
}
