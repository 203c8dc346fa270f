/*
 * Classifies the current connection into a NetworkType using ConnectivityManager. Wi-Fi is
 * recognised directly. Mobile connections are sorted into a generation, first by their subtype
 * constant and then by matching the subtype name text. Anything else is unknown. The class is
 * static-only; both methods return null for a null context, and a missing or unavailable network
 * yields NETWORK_NO.
 */
package com.huawei.rtc.internal.network;

import static android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT;
import static android.telephony.TelephonyManager.NETWORK_TYPE_CDMA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EDGE;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B;
import static android.telephony.TelephonyManager.NETWORK_TYPE_GPRS;
import static android.telephony.TelephonyManager.NETWORK_TYPE_GSM;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_IDEN;
import static android.telephony.TelephonyManager.NETWORK_TYPE_IWLAN;
import static android.telephony.TelephonyManager.NETWORK_TYPE_LTE;
import static android.telephony.TelephonyManager.NETWORK_TYPE_TD_SCDMA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_UMTS;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkUtils {
    static final String TAG = "NetworkUtils";

    /**
     * Throwing here blocks instances even when the constructor is reached through reflection.
     */
    private NetworkUtils() {
        throw new UnsupportedOperationException("not support new NetworkUitls!");
    }

    /**
     * Returns null for a null context; otherwise it returns whatever ConnectivityManager reports,
     * which is null when no network is active.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);//获取网络服务
        return conn.getActiveNetworkInfo();
    }

    /**
     * A null context gives null rather than NETWORK_NO, and NetworkChangeManager would treat that
     * null as wireless WAN.
     */
    public static NetworkType getNetworkType(Context context) {
        if (context == null) {
            return null;
        }
        NetworkType netType = NetworkType.NETWORK_NO;
        NetworkInfo info = getActiveNetworkInfo(context);
        // Absent or unavailable network info leaves the result at NETWORK_NO.
        if (info != null && info.isAvailable()) {
            Log.i(TAG, "getNetworkType type:" + info.getType() + ", subtype:"
                    + info.getSubtype() + ", subtypename:" + info.getSubtypeName());

            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = NetworkType.NETWORK_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Subtype constants are grouped by generation, with IWLAN counted as 4G.
                switch (info.getSubtype()) {
                    case NETWORK_TYPE_GPRS:
                    case NETWORK_TYPE_EDGE:
                    case NETWORK_TYPE_CDMA:
                    case NETWORK_TYPE_1xRTT:
                    case NETWORK_TYPE_IDEN:
                    case NETWORK_TYPE_GSM:
                        netType = NetworkType.NETWORK_2G;
                        break;
                    case NETWORK_TYPE_EVDO_0:
                    case NETWORK_TYPE_EVDO_A:
                    case NETWORK_TYPE_EVDO_B:
                    case NETWORK_TYPE_UMTS:
                    case NETWORK_TYPE_HSDPA:
                    case NETWORK_TYPE_HSUPA:
                    case NETWORK_TYPE_HSPA:
                    case NETWORK_TYPE_EHRPD:
                    case NETWORK_TYPE_TD_SCDMA:
                    case NETWORK_TYPE_HSPAP:
                        netType = NetworkType.NETWORK_3G;
                        break;
                    case NETWORK_TYPE_LTE:
                    case NETWORK_TYPE_IWLAN:
                        netType = NetworkType.NETWORK_4G;
                        break;
                    // Subtypes not listed above fall back to matching the subtype name. No 5G
                    // subtype constant is listed, so NETWORK_5G can only be reached through this
                    // path.
                    default:
                        String subTypeName = info.getSubtypeName();
                        // Groups are tried in order, and the first match wins.
                        if (subTypeName.equalsIgnoreCase("TD-SCDMA")
                                || subTypeName.equalsIgnoreCase("WCDMA")
                                || subTypeName.equalsIgnoreCase("CDMA2000")
                                || subTypeName.equalsIgnoreCase("3g")) {
                            netType = NetworkType.NETWORK_3G;
                        } else if (subTypeName.equalsIgnoreCase("gsm")
                                || subTypeName.equalsIgnoreCase("gprs")
                                || subTypeName.equalsIgnoreCase("edge")
                                || subTypeName.equalsIgnoreCase("2g")) {
                            netType = NetworkType.NETWORK_2G;
                        } else if (subTypeName.startsWith("cdma")
                                || subTypeName.equalsIgnoreCase("umts")
                                || subTypeName.equalsIgnoreCase("1xrtt")
                                || subTypeName.equalsIgnoreCase("ehrpd")
                                || subTypeName.equalsIgnoreCase("hsupa")
                                || subTypeName.equalsIgnoreCase("hsdpa")
                                || subTypeName.equalsIgnoreCase("hspa")) {
                            netType = NetworkType.NETWORK_3G;
                        } else if (subTypeName.equalsIgnoreCase("lte")
                                || subTypeName.equalsIgnoreCase("umb")
                                || subTypeName.equalsIgnoreCase("hspa+")
                                || subTypeName.equalsIgnoreCase("4g")
                                || subTypeName.equalsIgnoreCase("lte_ca")) {
                            netType = NetworkType.NETWORK_4G;
                        } else if (subTypeName.equalsIgnoreCase("5g")
                                || subTypeName.equalsIgnoreCase("nr")) {
                            netType = NetworkType.NETWORK_5G;
                        } else {
                            // Unrecognised names on a mobile connection are reported as unknown
                            // rather than left at NETWORK_NO.
                            netType = NetworkType.NETWORK_UNKNOWN;
                        }
                        break;
                }
            } else {
                // Types that are neither Wi-Fi nor mobile, such as Ethernet, are reported as
                // unknown.
                netType = NetworkType.NETWORK_UNKNOWN;
            }
        }

        return netType;
    }
}
