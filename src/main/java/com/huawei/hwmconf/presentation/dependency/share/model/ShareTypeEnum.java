/*
 * Lists the share scenarios: before or during a meeting, and for webinars split into guests and
 * audience. Each constant carries a descriptive label.
 */
package com.huawei.hwmconf.presentation.dependency.share.model;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

@OpenSdkClass(name = "ShareTypeEnum")
public enum ShareTypeEnum {
    // 会前发给参会者
    SHARE_PREPARE_CONF("会前分享"),

    // 网络研讨会，会前发给嘉宾
    SHARE_IN_PREPARE_WEBINAR_GUEST("网络研讨会，会前分享给嘉宾"),

    // 网络研讨会，会前发给观众
    SHARE_IN_PREPARE_WEBINAR_AUDIENCE("网络研讨会，会前分享给观众"),

    /**
     * In-meeting share; the next two constants split webinar sharing by guests and audience.
     */
    SHARE_IN_CONF("会中分享"),

    SHARE_IN_WEBINAR_GUEST("网络研讨会，会中分享给嘉宾"),

    SHARE_IN_WEBINAR_AUDIENCE("网络研讨会，会中分享给观众");

    private String type;

    ShareTypeEnum(String type) {
        this.type = type;
    }
}
