/*
 * Listener contract notified with the refreshed list of VMR info models.
 */
package com.huawei.hwmdemo.view.sdk;

import com.huawei.hwmconf.sdk.model.conf.entity.VmrInfoModel;

import java.util.List;

public interface IVmrListUpdate {
    void onVmrListUpdateNotify(List<VmrInfoModel> vmrInfoList);
}
