/*
 * The single method takes the parsed result as a plain Object, so each implementation casts it to
 * the type it expects.
 */
package com.huawei.hwmsdk.common;

/**
 * Side effect run with a parsed result before or after the caller's callback.
 */
public interface ActionRunnable {
    void run(Object result);
}
