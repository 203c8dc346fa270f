/*
 * Holds the WeChat Open SDK API object, created with signature checking on. The shared instance is
 * created lazily from whichever context first calls getInstance. registerToWx registers the fixed
 * app id with WeChat.
 */
package com.huawei.hwmcommonui.utils;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxService {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    private static WxService sInstance;

    public synchronized static WxService getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WxService(context);
        }

        return sInstance;
    }

    public WxService(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
    }

    public void registerToWx() {
        api.registerApp(APP_ID);
    }


    public IWXAPI getApi() {
        return api;
    }


    String buildTransaction(String type) {
        // A null type yields only the current time in ms; otherwise the result is the type
        // followed by that time, so type "img" at 12345 ms gives "img12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }

}
