/*
 * Keeps the Context it is built with and declares two native methods, which work only once their
 * native library is loaded.
 */
package confsdk;

import android.content.Context;

/**
 * Java face of the native call engine: hands it the Android objects it works with.
 */
public class TupCallManager {
    private final Context context;

    public TupCallManager(Context context) {
        this.context = context;
    }

    public native void onlyLoadLibForTE();

    public native void setAndroidObjects();
}
