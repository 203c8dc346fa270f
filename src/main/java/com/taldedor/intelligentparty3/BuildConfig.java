package com.taldedor.intelligentparty3;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.taldedor.intelligentparty3";
    public static final String BASE_URL = "http://service.example/";
    public static final String URL_H5 = "http://m.service.example/";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "phone";
    public static final int VERSION_CODE = 3;
    public static final String VERSION_NAME = "3.0.4";
    public static final boolean IS_PAD = false;
}
