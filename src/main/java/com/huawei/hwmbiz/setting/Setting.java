package com.huawei.hwmbiz.setting;

/**
 * Holds the private settings database that HWMBizSdk hands in at init.
 */
public class Setting {
    private static DBPrivateConfigApi dbPrivateConfigApi;

    public static DBPrivateConfigApi getDbPrivateConfigApi() {
        return dbPrivateConfigApi;
    }

    public static void setDbPrivateConfigApi(DBPrivateConfigApi dbPrivateConfigApi) {
        Setting.dbPrivateConfigApi = dbPrivateConfigApi;
    }
}
