/*
 * Maps page lifecycle, result and picture events to the ports the page registered, and sends each
 * one through a new Callback on the shared web view. An event with no registered port is logged
 * and dropped.
 */
package com.huawei.hwmclink.jsbridge.control;

import com.huawei.hwmclink.jsbridge.bridge.Callback;
import com.huawei.hwmclink.jsbridge.view.webview.GHWebView;
import com.huawei.hwmlogger.HCLog;

import java.util.Map;

import org.json.JSONObject;

/**
 * Sends the page the events it has registered a port for (event name to port in portMap).
 */
public class AutoCallbackEvent {
    private static final String TAG = AutoCallbackEvent.class.getSimpleName();

    private GHWebView webView;

    private Map<String, String> portMap;

    public AutoCallbackEvent(GHWebView webView, Map<String, String> portMap) {
        this.webView = webView;
        this.portMap = portMap;
    }

    public boolean isRegist(String event) {
        // Only the presence of the key counts; the port value itself is not checked.
        return portMap.containsKey(event);
    }

    public void onPageResume() {
        send("OnPageResume", new JSONObject());
    }

    public void onPagePause() {
        send("OnPagePause", new JSONObject());
    }

    public void onPageResult(Map<String, Object> result) {
        // The map is converted into a JSONObject, so its values must be ones JSONObject can hold.
        send("OnPageResult", new JSONObject(result));
    }

    public void onChoosePic(Map<String, Object> result) {
        send("OnChoosePic", new JSONObject(result));
    }

    private void send(String event, JSONObject result) {
        if (!isRegist(event)) {
            HCLog.i(TAG, "no port for " + event);
            return;
        }
        // A new Callback is built per send because each event can map to a different port.
        new Callback(portMap.get(event), webView).apply(result);
    }
}
