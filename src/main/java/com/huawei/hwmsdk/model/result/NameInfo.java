/*
 * Wraps a single name String in a chainable bean; the name reads as null until setName is called.
 */
package com.huawei.hwmsdk.model.result;

public class NameInfo {
    private String name;

    public String getName() {
        return name;
    }

    public NameInfo setName(String name) {
        this.name = name;
        return this;
    }
}
