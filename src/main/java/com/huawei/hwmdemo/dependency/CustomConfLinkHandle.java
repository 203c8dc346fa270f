/*
 * Builds the conference share link text by prefixing the guest URI and then appending a fixed
 * custom link string.
 */
package com.huawei.hwmdemo.dependency;

import com.huawei.hwmconf.sdk.dependency.IConfLinkHandle;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;

public class CustomConfLinkHandle implements IConfLinkHandle {

    @Override
    public String buildConfLink(ConfInfo confInfo) {
        return "原始链接:" + confInfo.getConfGuestUri() + "，自定义链接:https://***";
    }
}
