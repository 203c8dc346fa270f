/*
 * Lists the built-in in-meeting title-bar menus. Each constant pairs a layout resource ID with a
 * Chinese description, and both are read back through the getters.
 */
package com.huawei.hwmconf.presentation.dependency.inmeeting;

import com.huawei.hwmmobileconfui.R;

public enum  BuildInMenuType {
    CONF_TITLE_SUBJECT_LAYOUT(R.id.conf_subject_layout, "会议主题菜单"),
    CONF_TITLE_ID_LAYOUT(R.id.conf_id_layout, "会议ID菜单"),                           //会议ID
    CONF_TITLE_PWD_LAYOUT(R.id.conf_pwd_layout, "会议密码菜单"),                    //普通与会者密码
    CONF_TITLE_CHAIRMAN_PWD_LAYOUT(R.id.conf_chairman_pwd_layout, "主持人密码菜单"), //主持人密码
    CONF_TITLE_LOCK_LAYOUT(R.id.conf_lock_layout, "会议被锁定菜单"),                                  //会议锁定
    CONF_TITLE_SIGNAL_LAYOUT(R.id.hwmconf_inmeeting_check_network, "查看音视频质量菜单");                          //音视频质量

    int id;
    String desc;

    BuildInMenuType(int id, String desc) {
        this.id = id;
        this.desc = desc;
    }

    public int getId() {
        return this.id;
    }

    public String getDesc() {
        return this.desc;
    }
}
