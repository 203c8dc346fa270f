/*
 * Keeps a process-wide, lazily created list of popups, which PictureBasePopupWindow constructors
 * add themselves to. close() dismisses every one that is showing and then empties the list, so
 * entries stay until the next close().
 */
package com.huawei.hwmmediapicker.mediapicker.ui.view;

import com.huawei.hwmmediapicker.mediapicker.ui.popup.popupwindows.PictureBasePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class PopWinCache {
    private static PopWinCache ins;
    private final List<Object> dialogs = new ArrayList<>();

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized PopWinCache getIns() {
        if (ins == null) {
            ins = new PopWinCache();
        }
        return ins;
    }

    public void add(Object dialog) {
        synchronized (dialogs) {
            // Duplicates, as judged by equals, are ignored.
            if (!dialogs.contains(dialog)) {
                dialogs.add(dialog);
            }
        }
    }

    public boolean close() {
        synchronized (dialogs) {
            boolean hasDismissed = false;
            for (Object dialog : dialogs) {
                if (dialog instanceof PictureBasePopupWindow) {
                    PictureBasePopupWindow popupWindow = (PictureBasePopupWindow) dialog;
                    if (popupWindow.isShowing()) {
                        // True if at least one popup was showing and got dismissed.
                        hasDismissed = true;
                        popupWindow.dismiss();
                    }
                }
            }
            // Hidden popups and non-popup entries are dropped too.
            dialogs.clear();
            return hasDismissed;
        }
    }
}
