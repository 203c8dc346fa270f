// Replacement of the RxHttp library (not served by Maven Central), written from its callers, on OkHttp.
package rxhttp.wrapper.entity;

/**
 * Progress of a transfer in percent; the last one (100) carries the parsed result.
 */
public class Progress<T> {
    private final int progress;
    private final long currentSize;
    private final long totalSize;
    private T result;

    public Progress(int progress, long currentSize, long totalSize) {
        this.progress = progress;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    public Progress(T result) {
        this(100, -1, -1);
        this.result = result;
    }

    public boolean isFinish() {
        return result != null;
    }

    public int getProgress() {
        return progress;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public T getResult() {
        return result;
    }
}
