/*
 * Keeps one static Android Context and a list of native library names, and uses them to answer
 * device queries: the SIM operator name and a short label for the active network. setContext must
 * run before getCarrier. getAccessNet filters out missing or unusable networks and passes the rest
 * to getNetType, which maps Android type and subtype names onto the HRTCConstants network strings.
 */
package com.huawei.rtc.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HRTCLocSystem {
    /**
     * Shared by every static method; it holds whatever setContext last stored, including null.
     */
    private static Context context;
    /**
     * Names already passed to loadLibrary. The list only grows, since nothing here removes
     * entries.
     */
    private static List<String> loadedLibraryList = new ArrayList<>();

    private HRTCLocSystem() {
    }

    public static void loadLibrary(String libraryName) {
        // The name is recorded before System.loadLibrary runs, so a repeat call with the same name
        // skips loading. If loading throws, the name stays recorded and later calls do not retry
        // it.
        if (!loadedLibraryList.contains(libraryName)) {
            loadedLibraryList.add(libraryName);
            System.loadLibrary(libraryName);
        }
    }

    public static Context getContext() {
        return HRTCLocSystem.context;
    }

    public static void setContext(Context context) {
        HRTCLocSystem.context = context;
    }

    public static String getCarrier() {
        // Requires a non-null context from setContext before this call.
        TelephonyManager telephonyManager = ((TelephonyManager)
                HRTCLocSystem.context.getSystemService(Context.TELEPHONY_SERVICE));
        String carrier = telephonyManager.getSimOperatorName();
        if (carrier == null || carrier.length() == 0) {
            return HRTCConstants.HRTC_CARRIER_NONE;
        }

        return carrier;
    }

    public static String getAccessNet() {
        // Each check returns none when it fails: no context, no active network, not connected, or
        // not available. Only a usable network reaches getNetType.
        if (HRTCLocSystem.context == null) {
            return HRTCConstants.HRTC_ACCESS_NET_NONE;
        }
        ConnectivityManager connMgr = (ConnectivityManager) HRTCLocSystem.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        if (info == null) {
            Log.d(HRTCConstants.HRTC_LOG_TAG, "networkInfo info is null!");
            return HRTCConstants.HRTC_ACCESS_NET_NONE;
        }

        if (!info.isConnected()) {
            return HRTCConstants.HRTC_ACCESS_NET_NONE;
        }

        if (!info.isAvailable()) {
            return HRTCConstants.HRTC_ACCESS_NET_NONE;
        }

        return getNetType(info);
    }

    public static String getNetType(NetworkInfo networkInfo) {
        if (networkInfo == null) {
            Log.d(HRTCConstants.HRTC_LOG_TAG, "networkInfo info is null!");
            return HRTCConstants.HRTC_ACCESS_NET_NONE;
        }

        // Lower-cased with Locale.US so that the comparisons do not depend on the device locale;
        // for example, WIFI becomes wifi.
        String typeName = networkInfo.getTypeName().toLowerCase(Locale.US);

        if (typeName.equals("wifi")) {
            return HRTCConstants.HRTC_ACCESS_NET_WIFI;
        }

        if (typeName.toLowerCase(Locale.ENGLISH).equals(HRTCConstants.HRTC_ACCESS_NET_ETHERNET)) {
            return HRTCConstants.HRTC_ACCESS_NET_ETHERNET;
        }

        if (typeName.toLowerCase(Locale.ENGLISH).startsWith(HRTCConstants.HRTC_ACCESS_NET_ETHERNET_SHORT)) {
            return HRTCConstants.HRTC_ACCESS_NET_ETHERNET;
        }

        // Only mobile and cellular go on to the subtype lookup.
        if (!typeName.equals(HRTCConstants.HRTC_MOBILE) && !typeName.equals(HRTCConstants.HRTC_CELLULAR)) {
            return HRTCConstants.HRTC_ACCESS_NET_NONE;
        }

        // Example: type MOBILE with subtype HSPA+ lowers to hspa+. It fails the 2g test and the 3g
        // equals test against hspa, then returns 4g.
        String subTypeName = networkInfo.getSubtypeName().toLowerCase(Locale.US);

        if (subTypeName.equals(HRTCConstants.HRTC_ACCESS_NET_2G)
                || subTypeName.equals(HRTCConstants.HRTC_ACCESS_NET_GPRS)
                || subTypeName.equals(HRTCConstants.HRTC_ACCESS_NET_EDGE)
                || subTypeName.equals(HRTCConstants.HRTC_ACCESS_NET_2G)) {
            return HRTCConstants.HRTC_ACCESS_NET_2G;
        }

        if (subTypeName.startsWith(HRTCConstants.HRTC_ACCESS_NET_CDMA) // CDMA
                || subTypeName.equals(HRTCConstants.HRTC_ACCESS_NET_UMTS) // WCDMA
                || subTypeName.equals(HRTCConstants.HRTC_ACCESS_NET_ONEXRTT) // MAY BE CDMA
                || subTypeName.equals(HRTCConstants.HRTC_ACCESS_NET_EHRPD) // CDMA
                || subTypeName.equals(HRTCConstants.HRTC_ACCESS_NET_HSUPA) // WCDMA
                || subTypeName.equals(HRTCConstants.HRTC_ACCESS_NET_HSDPA) // WCDMA
                || subTypeName.equals(HRTCConstants.HRTC_ACCESS_NET_HSPA) // WCDMA
                || subTypeName.equals(HRTCConstants.HRTC_ACCESS_NET_3G)) {
            return HRTCConstants.HRTC_ACCESS_NET_3G;
        }

        if (subTypeName.equals(HRTCConstants.HRTC_ACCESS_NET_LTE) // LTE
                || subTypeName.equals(HRTCConstants.HRTC_ACCESS_NET_UMB) // CDMA
                || subTypeName.equals(HRTCConstants.HRTC_ACCESS_NET_HSPA_PLUS) // WCDMA
                || subTypeName.equals(HRTCConstants.HRTC_ACCESS_NET_4G)) {
            return HRTCConstants.HRTC_ACCESS_NET_4G;
        }

        if (subTypeName.equals(HRTCConstants.HRTC_ACCESS_NET_5G)
                || subTypeName.equals(HRTCConstants.HRTC_ACCESS_NET_NR)) {
            return HRTCConstants.HRTC_ACCESS_NET_5G;
        }

        // A subtype that matches no group returns none.
        return HRTCConstants.HRTC_ACCESS_NET_NONE;
    }


}
