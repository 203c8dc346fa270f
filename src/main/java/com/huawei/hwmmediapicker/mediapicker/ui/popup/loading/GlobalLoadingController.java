/*
 * Static, process-wide FIFO list of GlobalLoading dialogs that GlobalLoadingBuilder has shown. The
 * builder shows a new dialog only while the list is empty.
 */
package com.huawei.hwmmediapicker.mediapicker.ui.popup.loading;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class GlobalLoadingController {
    /**
     * LinkedBlockingQueue makes each single add, remove and size call thread-safe.
     */
    private static Queue<GlobalLoading> loadingQueue = new LinkedBlockingQueue<>();

    public static int getLoadingSize() {
        return loadingQueue.size();
    }

    public static void addLoading(GlobalLoading loading) {
        loadingQueue.add(loading);
    }

    public static void removeLoading(GlobalLoading loading) {
        loadingQueue.remove(loading);
    }

    public static void dismissLoading() {
        if (!loadingQueue.isEmpty()) {
            // The head is removed before dismiss, and GlobalLoading.dismiss then calls
            // removeLoading, which finds nothing left to remove.
            GlobalLoading head = loadingQueue.remove();
            head.dismiss();
        }
    }
}
