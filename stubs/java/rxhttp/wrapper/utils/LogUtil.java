// Replacement of the RxHttp library (not served by Maven Central), written from its callers, on OkHttp.
package rxhttp.wrapper.utils;

import android.util.Log;

import okhttp3.Response;

public class LogUtil {
    private static final String TAG = "RxHttp";

    public static void log(Response response, String destPath) {
        Log.d(TAG, "<" + response.code() + "> " + response.request().url().encodedPath() + " -> " + destPath);
    }
}
