/*
 * Groups the scopes a corporate contact search can take. Each constant's describe text equals its
 * own name, so ALL carries "ALL".
 */
package com.huawei.hwmbiz.contact;

/**
 * Only a container for the nested enum.
 */
public class CorporateContactSearchConstant {
    /**
     * Which users a corporate contact search returns; the description is the server's searchScope value.
     */
    public enum CorporateContactSearchScope {
        ALL("ALL"),
        NORMAL_USER("NORMAL_USER"),
        HARD_TERMINAL("HARD_TERMINAL");

        private final String describe;

        CorporateContactSearchScope(String describe) {
            this.describe = describe;
        }

        public String getDescribe() {
            return describe;
        }
    }
}
