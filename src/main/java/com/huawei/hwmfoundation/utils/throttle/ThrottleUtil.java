/*
 * Rate-limits events per string key: a static map keeps the time of each key's last accepted
 * event, and a new event is rejected when it comes within the interval of that time. The default
 * interval is 1000 ms.
 */
package com.huawei.hwmfoundation.utils.throttle;

import java.util.HashMap;
import java.util.Map;

public class ThrottleUtil {

    static Map<String, Long> appleteMap = new HashMap<String, Long>();

    private static final long INTERNAL_TIME = 1000;

    public static boolean isInvalideEvent(String appletType) {
        return isInvalideEvent(appletType, INTERNAL_TIME);
    }

    public static boolean isInvalideEvent(String appletType, long internalTime) {
        boolean isInvalide = false;
        long currentTime = System.currentTimeMillis();

        if (!appleteMap.containsKey(appletType)) {
            appleteMap.put(appletType, currentTime);
            return isInvalide;
        }

        long lastUserClickTime = appleteMap.get(appletType);
        // Example with 1000 ms: accepted at 5000, rejected at 5600, accepted at 6100. A rejection
        // leaves the old timestamp in place, so repeated rejected taps do not push the window
        // forward.
        if (currentTime - lastUserClickTime < internalTime) {
            isInvalide = true;
        }
        if (!isInvalide) {
            appleteMap.put(appletType, currentTime);
        }
        return isInvalide;
    }
}
