/*
 * Holds javascript: URLs that, when loaded, invoke functions defined in the H5 pages.
 */
package com.taldedor.intelligentparty3.contant;

public class JsMethod {

    //刷新当前页面的已读数量
    public static final String REFRESH_WAIT_FOR_COMPLETION_COUNT = "javascript:appViewWillAppear()";
    //会议扫码结果
    public static final String MEET_SCAN_RESULT = "javascript:appScanContent()";
}
