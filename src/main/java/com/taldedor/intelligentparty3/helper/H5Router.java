/*
 * Holds three fixed web page addresses on one H5 portal, for messages, comments and work, as
 * shared string constants.
 */
package com.taldedor.intelligentparty3.helper;

/**
 * Every field here is implicitly public static final, so callers read these addresses directly.
 */
public interface H5Router {

    /***
     * 消息
     */
    String url_message_pf          = "http://m.h5-portal.example/html/waitRead/newsList.html";

    /***
     * 时讯评论
     */
    String url_sjpy_pf          = "http://m.h5-portal.example/html/secCom/list.html";

    /***
     * 工作
     */
    String url_work_pf           = "http://m.h5-portal.example/html/workPlatform.html";

}
