/*
 * Returns HttpService proxies from two singletons, Http and HttpGet, so callers choose which
 * client serves each request.
 */
package com.taldedor.intelligentparty3.network;

public class HttpUtil {
    /**
     * 获取普通请求
     */
    public static HttpService request() {
        return Http.getInstance().getProxy(HttpService.class);
    }

    /**
     * 获取Get请求
     */
    public static HttpService requestGet() {
        return HttpGet.getInstance().getProxy(HttpService.class);
    }
}
