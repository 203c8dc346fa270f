/*
 * Reports a conference share action to the usage-tracking handle. confShareTrack collects the
 * conference type, the user's role value, the share password, a channel label from getShareType,
 * and whether the invite targets panelists or the audience.
 */
package com.huawei.hwmconf.presentation.util;

import com.huawei.hwmcommonui.ui.dependency.IShareModel;
import com.huawei.hwmconf.presentation.dependency.share.model.CopyShareModel;
import com.huawei.hwmconf.presentation.dependency.share.model.EmailShareModel;
import com.huawei.hwmconf.presentation.dependency.share.model.QRCodeShareModel;
import com.huawei.hwmconf.presentation.dependency.share.model.SmsShareModel;
import com.huawei.hwmconf.presentation.dependency.share.model.WeChatShareModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.enums.ConfRole;

public class ConfShareTrackUtils {

    public static final String TAG = ConfShareTrackUtils.class.getSimpleName();

    public static void confShareTrack(IShareModel shareModel, ConfInfo confInfo, String sharePwd, ConfRole confRole) {

        // sharePwd is not checked here and is passed on as given.
        if (shareModel == null || confInfo == null || confRole == null) {
            HCLog.e(TAG, " shareModel or confInfo obj is null ");
            return;
        }
        Foundation.getUTHandle().addUTConfShare(String.valueOf(confInfo.getConfType().getType()),
                String.valueOf(confRole.getValue()), sharePwd, getShareType(shareModel),
                "".equals(confInfo.getAudienceJoinPwd()) ? "panelist" : "audience");

    }

    /**
     * The first matching instanceof check picks the label. Any other IShareModel implementation is
     * reported as "Invalid type".
     */
    private static String getShareType(IShareModel shareModel) {
        String shareType = "Invalid type";
        if (shareModel instanceof WeChatShareModel) {
            shareType = "WeChat";
        } else if (shareModel instanceof SmsShareModel) {
            shareType = "SMS";
        } else if (shareModel instanceof EmailShareModel) {
            shareType = "Email";
        } else if (shareModel instanceof CopyShareModel) {
            shareType = "Copy link";
        } else if (shareModel instanceof QRCodeShareModel) {
            shareType = "QR code";
        }
        return shareType;
    }
}
