/*
 * Returns the share options for a conference, where each IShareModel supplies its own id, icon,
 * label and action, and shareType selects the context.
 */
package com.huawei.hwmconf.presentation.dependency.share;

import android.content.Context;

import com.huawei.hwmcommonui.ui.dependency.IShareModel;
import com.huawei.hwmconf.presentation.dependency.share.model.ShareTypeEnum;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;

import java.util.List;

// Builds the ways a conference can be shared.
public interface IShareHandle {
    List<IShareModel> buildShareItems(Context context, ConfInfo confInfo, ShareTypeEnum shareType);
}
