/*
 * A single shared registry of popup objects, created on first use. add records each object once.
 * close dismisses every PictureBasePopupWindow that is still showing, empties the registry, and
 * reports whether any were showing.
 */
package com.huawei.hwmcommonui.ui.view;

import com.huawei.hwmcommonui.ui.popup.popupwindows.PictureBasePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class PopWinCache {
    /**
     * Every read and write of this list happens inside a synchronized block on the list itself.
     */
    private final List<Object> dialogs = new ArrayList<>();

    private static PopWinCache ins;

    public static synchronized PopWinCache getIns() {
        if (ins == null) {
            ins = new PopWinCache();
        }
        return ins;
    }

    public void add(Object dialog) {
        synchronized (this.dialogs) {
            // Duplicates are found with equals, so adding the same popup twice stores it only
            // once.
            if (!this.dialogs.contains(dialog)) {
                this.dialogs.add(dialog);
            }
        }
    }


    public boolean close() {
        synchronized (this.dialogs) {
            boolean isShowing = false;
            for (Object window : dialogs) {
                // Objects of any other type are not dismissed, but clear still drops them.
                if (window instanceof PictureBasePopupWindow) {
                    PictureBasePopupWindow pw = (PictureBasePopupWindow) window;
                    if (pw.isShowing()) {
                        isShowing = true;
                        pw.dismiss();
                    }
                }
            }
            // Everything is removed, including popups that were not showing.
            dialogs.clear();
            return isShowing;
        }
    }
}
