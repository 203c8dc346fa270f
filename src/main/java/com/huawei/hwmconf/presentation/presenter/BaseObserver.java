/*
 * Keeps a duplicate-free listener list for subclasses to notify; init and unInit are empty hooks
 * that subclasses may override.
 */
package com.huawei.hwmconf.presentation.presenter;

import java.util.ArrayList;
import java.util.List;

public class BaseObserver<T> {

    protected List<T> callbacks = new ArrayList<>();

    public void addListener(T callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeListener(T callback) {
        callbacks.remove(callback);
    }

    public void init() {
    }

    public void unInit() {
    }
}
