/*
 * Keeps a process-wide registry of EventBus subscribers keyed by name. Every method locks on the
 * class, contains treats a key mapped to null as absent, and removeSubcriber unregisters the
 * stored object from the default EventBus before dropping its key.
 */
package com.huawei.hwmclink.jsbridge.manager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus订阅者管理类
 */
public class EventBusSubcriberManager {

    private static Map<String, Object> eventBusSubcribers = new HashMap<>();

    public static synchronized boolean contains(String sub) {
        return eventBusSubcribers.containsKey(sub) && eventBusSubcribers.get(sub) != null;
    }

    public static synchronized Object get(String sub) {
        return eventBusSubcribers.get(sub);
    }

    public static synchronized void removeSubcriber(String sub) {
        if (eventBusSubcribers.containsKey(sub)) {
            EventBus.getDefault().unregister(eventBusSubcribers.get(sub));
        }
        eventBusSubcribers.remove(sub);
    }
}
