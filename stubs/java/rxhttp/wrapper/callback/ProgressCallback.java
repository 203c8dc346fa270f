// Replacement of the RxHttp library (not served by Maven Central), written from its callers, on OkHttp.
package rxhttp.wrapper.callback;

public interface ProgressCallback {
    void onProgress(int progress, long currentSize, long totalSize);
}
