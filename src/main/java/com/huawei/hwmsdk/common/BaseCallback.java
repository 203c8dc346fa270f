/*
 * Gives each callback object a process-wide numeric handle from a shared counter and stores the
 * object in a static concurrent map under that handle. Any thread can later turn the handle back
 * into the object with getCallback. Registration happens in the constructor, so every subclass is
 * findable as soon as it is built.
 */
package com.huawei.hwmsdk.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Base of the callback objects handed to the native side. Each one gets a handle (cPointer) under
 * which the native side finds the object again to call its methods with the JSON results.
 */
public class BaseCallback {
    /**
     * Starts at 1, so the first objects get 1, 2, 3 and so on and 0 is never handed out;
     * getAndIncrement keeps handles distinct across threads.
     */
    private static final AtomicLong NEXT_POINTER = new AtomicLong(1);

    private static final Map<Long, BaseCallback> CALLBACKS = new ConcurrentHashMap<>();

    private final String name;

    private final long cPointer;

    public BaseCallback(String name) {
        this.name = name;
        this.cPointer = NEXT_POINTER.getAndIncrement();
        // Nothing in this class removes entries, so every callback built stays reachable through
        // the map.
        CALLBACKS.put(cPointer, this);
    }

    public long getcPointer() {
        return cPointer;
    }

    public String getName() {
        return name;
    }

    /**
     * The callback object registered under the handle, or null.
     */
    public static BaseCallback getCallback(long cPointer) {
        // An unknown handle, including 0, gives null.
        return CALLBACKS.get(cPointer);
    }
}
