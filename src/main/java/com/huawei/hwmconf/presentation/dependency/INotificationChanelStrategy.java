package com.huawei.hwmconf.presentation.dependency;

/**
 * Supplies the id and name of the notification channel used for conference notifications.
 */
public interface INotificationChanelStrategy {

    /**
     * 构建通知channelId
     *
     * @return {@link String}
     */
    String buildChannelId();

    /**
     * 构建通知channel名称
     *
     * @return {@link String}
     */
    String buildChannelName();
}
