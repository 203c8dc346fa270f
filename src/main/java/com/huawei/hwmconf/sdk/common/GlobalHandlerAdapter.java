/*
 * Holds an observer, an int indication key that defaults to -1, and an optional object that
 * defaults to null; the two constructors differ only in whether they set the object.
 */
package com.huawei.hwmconf.sdk.common;

public class GlobalHandlerAdapter {
    public IViewDataObserver dataObserver;
    public int indKey = -1;
    public Object obj = null;
    public GlobalHandlerAdapter(IViewDataObserver dataObserver, int argIndKey) {
        this.dataObserver = dataObserver;
        this.indKey = argIndKey;
    }

    public GlobalHandlerAdapter(IViewDataObserver dataObserver, int argIndKey, Object object) {
        this.dataObserver = dataObserver;
        this.indKey = argIndKey;
        this.obj = object;
    }
}
