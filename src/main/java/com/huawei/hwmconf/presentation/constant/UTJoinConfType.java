/*
 * Defines numeric join-type codes and maps a router action string to one of them. transform calls
 * equals on each known action constant, so a null action is handled. Any unmatched action,
 * including null, falls back to JOIN_CONF_BY_ID.
 */
package com.huawei.hwmconf.presentation.constant;

import com.huawei.hwmconf.presentation.router.ConfRouter;

public interface UTJoinConfType {
    String SUCCESS = "0";
    int JOIN_CONF_BY_ID = 0;
    /**
     * transform never returns 4, 5 or 6.
     */
    int JOIN_CONF_BY_INVITATION = 4;
    int JOIN_CONF_BY_RANDOM = 5;
    int JOIN_CONF_ONE_KEY = 1;
    int JOIN_CONF_ANONYMOUSLY = 2;
    int JOIN_CONF_BY_LINK = 3;
    int JOIN_CONF_BY_LINK_ANONYMOUSLY = 6;
    int JOIN_CONF_BY_CREATION = 7;

    static int transform(String action) {
        if (ConfRouter.ACTION_JOIN_BY_ID.equals(action)) {
            return JOIN_CONF_BY_ID;
        }
        if (ConfRouter.ACTION_JOIN_CONF_ONE_KEY.equals(action)) {
            return JOIN_CONF_ONE_KEY;
        }
        if (ConfRouter.ACTION_ANONYMOUS_JOIN_CONF.equals(action)) {
            return JOIN_CONF_ANONYMOUSLY;
        }
        if (ConfRouter.ACTION_JOIN_BY_URL.equals(action)) {
            return JOIN_CONF_BY_LINK;
        }
        if (ConfRouter.ACTION_CREATE_CONF.equals(action)) {
            return JOIN_CONF_BY_CREATION;
        }
        return JOIN_CONF_BY_ID;
    }
}
