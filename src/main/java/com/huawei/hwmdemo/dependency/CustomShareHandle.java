/*
 * Builds the share entries offered for a conference. One text is composed from the conference's
 * subject, time range, scheduler, ID, password and guest URI. The same text is then set on both an
 * SMS entry and a copy entry.
 */
package com.huawei.hwmdemo.dependency;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hwmcommonui.ui.dependency.IShareModel;
import com.huawei.hwmconf.presentation.dependency.share.IShareHandle;
import com.huawei.hwmconf.presentation.dependency.share.model.CopyShareModel;
import com.huawei.hwmconf.presentation.dependency.share.model.ShareTypeEnum;
import com.huawei.hwmconf.presentation.dependency.share.model.SmsShareModel;
import com.huawei.hwmconf.presentation.util.DateUtil;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.BaseDateUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmdemo.R;

import java.util.ArrayList;
import java.util.List;

public class CustomShareHandle implements IShareHandle {

    /**
     * 构造自定义的分享
     */
    @Override
    public List<IShareModel> buildShareItems(Context context, ConfInfo confInfo, ShareTypeEnum shareType) {
        String confSubject = confInfo.getConfSubject();
        String confGuestUri = confInfo.getConfGuestUri();
        // The start and end times are converted to the default time zone in "yyyy-MM-dd HH:mm"
        // form and then combined into one display range.
        String confTime = DateUtil.getDateTimeStringForUi(BaseDateUtil.transTimeByDefaultZone(confInfo.getConfStartTime(),
                "yyyy-MM-dd HH:mm"), BaseDateUtil.transTimeByDefaultZone(confInfo.getConfEndTime(),
                "yyyy-MM-dd HH:mm"));
        String confShareUserName = confInfo.getConfScheduserName();
        String confIdUiUniqueIdStr = confInfo.getConfId();
        // A null or empty password is replaced by the localized no-password text, so the message
        // never shows a blank.
        String confPwdUiStr = TextUtils.isEmpty(confInfo.getConfPwd()) ?
                Utils.getResContext().getString(R.string.hwmconf_no_pwd) : confInfo.getConfPwd();
        // The arguments follow the placeholder order of the share_content template, so changing
        // either the order or the template requires changing both.
        String formatStr = String.format(Utils.getResContext().getString(R.string.hwmconf_share_content),
                confSubject, confTime, confShareUserName, confIdUiUniqueIdStr, confPwdUiStr, confGuestUri);
        SmsShareModel smsShareModel = new SmsShareModel();
        smsShareModel.setContent(formatStr);
        CopyShareModel copyShareModel = new CopyShareModel();
        copyShareModel.setContent(formatStr);
        // The returned list always holds two entries: SMS first, then copy.
        List<IShareModel> shareModelList = new ArrayList<>();
                shareModelList.add(smsShareModel);shareModelList.add(copyShareModel);
        return shareModelList;
    }

}
