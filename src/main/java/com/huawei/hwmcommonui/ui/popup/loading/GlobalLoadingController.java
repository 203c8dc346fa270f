/*
 * Holds one process-wide, thread-safe FIFO queue of loading dialogs shared by all builders. The
 * builder's show() adds to it, GlobalLoading.dismiss() removes from it, and dismissLoading()
 * closes the oldest entry.
 */
package com.huawei.hwmcommonui.ui.popup.loading;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class GlobalLoadingController {

    private static Queue<GlobalLoading> loadingQueue = new LinkedBlockingQueue<>();

    public static int getLoadingSize() {
        return loadingQueue.size();
    }

    public static void addLoading(GlobalLoading dialog) {
        loadingQueue.add(dialog);
    }

    public static void removeLoading(GlobalLoading dialog) {
        loadingQueue.remove(dialog);
    }

    public static void dismissLoading() {
        if (!loadingQueue.isEmpty()) {
            // The head is removed before dismiss(), so the removeLoading call inside dismiss()
            // finds nothing and leaves the queue unchanged.
            GlobalLoading mGlobalLoading = loadingQueue.remove();
            mGlobalLoading.dismiss();
        }
    }
}
