/*
 * Single static entry that opens the QR code share page through the Router by a fixed route.
 */
package com.huawei.hwmcommonui.utils;

import com.huawei.hwmfoundation.utils.route.Router;

/**
 * Share targets of the common UI. The QR code page reads the conference that the caller posts
 * (sticky) on the event bus.
 */
public class ShareUtil {

    public static void shareToQRCode() {
        Router.openUrl("cloudlink://hwmeeting/conf?action=confqr");
    }
}
