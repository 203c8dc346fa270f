/*
 * Listener contract notified with the refreshed list of conference base infos.
 */
package com.huawei.hwmdemo.view.sdk;

import com.huawei.hwmconf.sdk.model.conf.entity.ConfBaseInfo;

import java.util.List;

public interface IConfListUpdate {
    void onConfListUpdateNotify(List<ConfBaseInfo> ConfInfoList);
}
