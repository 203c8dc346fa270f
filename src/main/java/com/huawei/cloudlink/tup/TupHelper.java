/*
 * A singleton, created on first getInstance through a holder class, that keeps the Application and
 * an init flag for other code to read.
 */
package com.huawei.cloudlink.tup;

import android.app.Application;

public class TupHelper {

    /**
     * Changed only by setInit; init(Application) stores the app but leaves this false.
     */
    private boolean isInit = false;
    private Application sApplication;

    private TupHelper() {
    }

    private static class TupHelperHolder {
        private static final TupHelper INSTANCE = new TupHelper();
    }

    public static TupHelper getInstance() {
        return TupHelperHolder.INSTANCE;
    }

    public void init(Application application) {
        this.sApplication = application;
    }

    /**
     * Returns null until init has been called.
     */
    public Application getApp() {
        return this.sApplication;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean isInit) {
        this.isInit = isInit;
    }
}
