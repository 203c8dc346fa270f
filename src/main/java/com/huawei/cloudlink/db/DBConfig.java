/*
 * Holds database-related configuration: the file directory used for databases, a log directory
 * created on demand, static scratch fields that the public database setup passes between its
 * steps, and server settings read lazily from a server.properties asset. setApplication must run
 * before any Default getter, because loading the properties opens the asset through the stored
 * Application.
 */
package com.huawei.cloudlink.db;

import android.app.Application;

import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmlogger.HCLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class DBConfig {
    private static final String TAG = DBConfig.class.getSimpleName();

    private static final String SERVER_PROPERTIES = "server.properties";
    /**
     * Set through setApplication and read only by Default when it loads the properties file.
     */
    private static Application sApplication;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static String getDbPath(Application application) {
        String path = FileUtil.getFileDirPath(application);
        return path;
    }

    public static String getDbLogPath(Application application) {
        // The log path comes from the shared logger, not from the application argument; the
        // directory is created if absent, and the mkdir result is only logged, so the path is
        // returned even when creation fails.
        String path = Foundation.getLogger().getLogPath();
        File logfile = new File(path);
        if (!logfile.exists()) {
            //不存在这创建一个
            boolean mkdir = logfile.mkdir();
            HCLog.i(TAG, " mkdir result is " + mkdir);
        }
        return path;
    }

    /**
     * Static holders for intermediate values of the public database salt setup: hasDecrypt records
     * whether an existing salt was reused, while dbrandom and secrandom keep the first random
     * value and its encryptKmc result until the salt is stored. Being static, they are shared by
     * every caller and overwritten on each setup run.
     */
    public static class Temp {
        public static TupResult secrandom;
        public static String dbrandom;
        public static Boolean hasDecrypt;
    }

    public static class Default {
        /**
         * Null until the first getter runs; after that it stays loaded for the life of the
         * process.
         */
        static Properties serverProperties;

        private static void initServerProperties() {
            serverProperties = new Properties();
            // try-with-resources closes the asset stream whether or not loading succeeds.
            try (InputStream inputStream = sApplication.getAssets().open(SERVER_PROPERTIES)) {
                serverProperties.load(inputStream);
            } catch (IOException e) {
                // On a read failure the Properties object stays empty but non-null, so later
                // getters do not retry and every lookup returns null.
                HCLog.e(TAG, "initServerProperties error:" + e.toString());
            }
        }

        /**
         * 从 properties 中获得 SERVER_ADDRESS
         */
        public static String getServerAddress() {
            // Each getter in Default follows this pattern: load the file on first use, then return
            // the named key, or null when the key is absent.
            if (serverProperties == null) {
                initServerProperties();
            }
            return serverProperties.getProperty("SERVER_ADDRESS");
        }

        /**
         * 从 properties 中获得 SERVER_ADDRESS_AP
         */
        public static String getServerAddressAP() {
            if (serverProperties == null) {
                initServerProperties();
            }
            return serverProperties.getProperty("SERVER_ADDRESS_AP");
        }

        /**
         * 从 properties 中获得 SERVER_ADDRESS_UAT
         */
        public static String getServerAddressUAT() {
            if (serverProperties == null) {
                initServerProperties();
            }
            return serverProperties.getProperty("SERVER_ADDRESS_UAT");
        }

        /**
         * 从 properties 中获得 SERVER_PORT
         */
        public static String getServerPort() {
            if (serverProperties == null) {
                initServerProperties();
            }
            return serverProperties.getProperty("SERVER_PORT");
        }

        /**
         * 旧版本访问地址
         */
        public static String getServerAddressOldVersion() {
            if (serverProperties == null) {
                initServerProperties();
            }
            return serverProperties.getProperty("SERVER_ADDRESS_OLD_VERSION");
        }

        /**
         * 旧址软终端访问地址
         */
        public static String getServerAddressCloudEcOldVersion() {
            if (serverProperties == null) {
                initServerProperties();
            }
            return serverProperties.getProperty("SERVER_ADDRESS_CLOUDEC_OLD_VERSION");
        }

        /**
         * 从 properties 中获得 SERVER_ADDRESS_REGISTER
         */
        public static String getServerAddressRegister() {
            if (serverProperties == null) {
                initServerProperties();
            }
            return serverProperties.getProperty("SERVER_ADDRESS_REGISTER");
        }

        /**
         * 从 properties 中获得 SERVER_ADDRESS_CLOUD
         */
        public static String getServerAddressCloud() {
            if (serverProperties == null) {
                initServerProperties();
            }
            return serverProperties.getProperty("SERVER_ADDRESS_CLOUD");
        }

        /**
         * 从 properties 中获得 SERVER_ADDRESS IdeaHub
         */
        public static String getServerAddressIdeaHub() {
            if (serverProperties == null) {
                initServerProperties();
            }
            return serverProperties.getProperty("SERVER_ADDRESS_IDEAHUB");
        }

        /**
         * 从 properties 中获得 SNI_SERVER_NAME
         */
        public static String getSniServerName() {
            if (serverProperties == null) {
                initServerProperties();
            }
            return serverProperties.getProperty("SNI_SERVER_NAME");
        }

        /**
         * 从 properties 中获得 INTERNET_DETECTION_ADDRESS
         */
        public static String getInternetDetectionAddress() {
            if (serverProperties == null) {
                initServerProperties();
            }
            return serverProperties.getProperty("INTERNET_DETECTION_ADDRESS");
        }

        /**
         * 从 properties 中获得中文价格链接
         */
        public static String getPriceAddressCN() {
            if (serverProperties == null) {
                initServerProperties();
            }
            // The CN and EN price keys are separate entries; neither falls back to the other when
            // missing.
            return serverProperties.getProperty("PRICE_ADDRESS_CN");
        }

        /**
         * 从 properties 中获得英文价格链接
         */
        public static String getPriceAddressEN() {
            if (serverProperties == null) {
                initServerProperties();
            }
            return serverProperties.getProperty("PRICE_ADDRESS_EN");
        }

        /**
         * 从 properties 中获得 IdeaHub 激活地址
         */
        public static String getIdeaHubActivationAddr() {
            if (serverProperties == null) {
                initServerProperties();
            }
            return serverProperties.getProperty("IDEAHUB_ACTIVATION_ADDRESS");
        }
    }
}
