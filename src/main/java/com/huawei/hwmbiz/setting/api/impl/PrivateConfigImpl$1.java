package com.huawei.hwmbiz.setting.api.impl;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token for a list of strings.
 */
class PrivateConfigImpl$1 extends TypeToken<List<String>> {
    /**
     * Holds the enclosing instance that is passed in; the type token itself does not need it.
     */
    final PrivateConfigImpl outer;

    PrivateConfigImpl$1(PrivateConfigImpl outer1) {
        super();
        this.outer = outer1;
    }
}
