/*
 * Share option that supplies the item id, icon and name for a QR-code entry in a share popup. When
 * that entry is chosen, it starts the QR-code share and then posts the held conference info as a
 * sticky EventBus event.
 */
package com.huawei.hwmconf.presentation.dependency.share.model;

import android.content.Context;

import com.huawei.hwmcommonui.ui.dependency.IShareModel;
import com.huawei.hwmcommonui.utils.ShareUtil;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmmobileconfui.R;

import org.greenrobot.eventbus.EventBus;

public class QRCodeShareModel implements IShareModel {
    /**
     * Should be set before handleShareAction runs; otherwise null is what gets handed to
     * postSticky.
     */
    private ConfInfo confInfo;

    @Override
    public int getPopupWinItemId() {
        return R.id.hwmconf_participant_meeting_qr_code;
    }

    @Override
    public int getPopupWinIconRes() {
        return com.mapp.hccommonui.R.drawable.hwmconf_comui_ic_share_to_qr_code;
    }

    @Override
    public int getPopupWinItemNameRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_qr_code;
    }

    @Override
    public void handleShareAction(Context context) {
        ShareUtil.shareToQRCode();
        // A sticky post stays cached in EventBus, so a subscriber that registers after this call
        // still receives the conference info.
        EventBus.getDefault().postSticky(confInfo);
    }

    public ConfInfo getConfInfo() {
        return confInfo;
    }

    public void setConfInfo(ConfInfo confInfo) {
        this.confInfo = confInfo;
    }
}
