/*
 * Classifies the device's active network and finds a local IPv4 address. getNetworkType reads the
 * active NetworkInfo from ConnectivityManager and maps Wi-Fi, mobile and other types to
 * NetworkType, sorting mobile networks first by TelephonyManager subtype codes and then by subtype
 * name. getIpAddress tries VPN interfaces first, then either the Wi-Fi address from WifiManager or
 * the first usable non-wlan interface, with isIPV4Addr filtering every candidate. processIPV4Addr
 * masks the last octet so addresses can be written to logs.
 */
package com.huawei.hwmfoundation.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.hwmlogger.HCLog;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 *
 * @Description : 网络工具类
 *
 */
public class NetworkUtils {
    static final String TAG = NetworkUtils.class.getSimpleName();

    private NetworkUtils() {
        // Throws even when reached through reflection, keeping the class static-only.
        throw new UnsupportedOperationException("not support new NetworkUitls!");
    }

    /**
     * 获取活动网络的一些信息
     *
     * @param context 上下文
     * @return 一些网络状态信息
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }

        // Needs the ACCESS_NETWORK_STATE permission; getActiveNetworkInfo returns null when no
        // network is active.
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return connectivityManager.getActiveNetworkInfo();
    }

    /**
     * 是否有网络
     *
     * @param context 上下文
     * @return true：有网络；false：没有网络
     */
    public static boolean isHasNetwork(Context context) {
        NetworkType type = getNetworkType(context);
        return type != NetworkType.NETWORK_NO;
    }

    /**
     * 获取网络类型
     *
     * @param context 上下文
     * @return 网络类型
     */
    public static NetworkType getNetworkType(Context context) {
        if (context == null) {
            return null;
        }

        // Default when there is no active network or it is not available; the branches below only
        // run for an available network.
        NetworkType statusInfo = NetworkType.NETWORK_NO;

        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo != null && networkInfo.isAvailable()) {
            HCLog.i(TAG, "getNetworkType type:" + networkInfo.getType()
                    + ", subtype:" + networkInfo.getSubtype() + ", subtypename:"
                    + networkInfo.getSubtypeName());

            // 根据NetworkInfo的类型判断
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) { // WIFI
                statusInfo = NetworkType.NETWORK_WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) { // NETWORK_MOBILE

                statusInfo = getNetworkTypeWithInfo(networkInfo);
            } else { // 未知网络类型
                statusInfo = NetworkType.NETWORK_UNKNOWN;
            }
        }

        return statusInfo;
    }

    /**
     * Subtype codes are tested 4G, then 3G, then 2G; a code in none of those groups, such as a 5G
     * code, falls through to the subtype-name check.
     */
    public static NetworkType getNetworkTypeWithInfo(NetworkInfo networkInfo) {

        // 4G网络
        if (is4GNetworkWithSubtype(networkInfo.getSubtype())) {
            return NetworkType.NETWORK_4G;
        } else if (is3GNetworkWithFirstSubtype(networkInfo.getSubtype())
                || is3GNetworkWithSecondSubtype(networkInfo.getSubtype())
                || is3GNetworkWithThirdSubtype(networkInfo.getSubtype())) { // 3G网络
            return NetworkType.NETWORK_3G;
        } else if (is2GNetworkWithFirstSubtype(networkInfo.getSubtype())
                || is2GNetworkWithSecondSubtype(networkInfo.
                getSubtype())) { // 2G网络
            return NetworkType.NETWORK_2G;
        } else { // SubtypeName
            return NetworkUtils.getNetworkTypeWithSubtypeName(networkInfo.getSubtypeName());
        }
    }

    /**
     * Names are tested 2G, 3G, 4G, then 5G, and the first match wins. Most checks are exact
     * case-insensitive matches, so "HSPA+" misses the "hspa" test and lands in 4G; the "cdma"
     * prefix test is case-sensitive, while "CDMA2000" is matched exactly in the second 3G group.
     */
    public static NetworkType getNetworkTypeWithSubtypeName(String subtypeName) {

        // 2G网络
        if (is2GNetworkWithSubtypeName(subtypeName)) {
            return NetworkType.NETWORK_2G;
        } else if (is3GNetworkWithFirstSubtypeName(subtypeName)
                || is3GNetworkWithSecondSubtypeName(subtypeName)) { // 3G网络
            return NetworkType.NETWORK_3G;
        } else if (is4GNetworkWithSubtypeName(subtypeName)) { // 4G网络
            return NetworkType.NETWORK_4G;
        } else if (is5GNetworkWithSubtypeName(subtypeName)) {
            return NetworkType.NETWORK_5G;
        } else { // 未知网络类型
            return NetworkType.NETWORK_UNKNOWN;
        }
    }

    private static boolean is2GNetworkWithSubtypeName(String subtypeName) {
        return subtypeName.equalsIgnoreCase("gsm") || subtypeName.equalsIgnoreCase("gprs")
                || subtypeName.equalsIgnoreCase("edge") || subtypeName.equalsIgnoreCase("2g");
    }

    private static boolean is3GNetworkWithFirstSubtypeName(String subtypeName) {
        return subtypeName.startsWith("cdma") || subtypeName.equalsIgnoreCase("umts")
                || subtypeName.equalsIgnoreCase("1xrtt") || subtypeName
                .equalsIgnoreCase("ehrpd");
    }

    private static boolean is3GNetworkWithSecondSubtypeName(String subtypeName) {
        return subtypeName.equalsIgnoreCase("hsupa") || subtypeName.equalsIgnoreCase("hsdpa")
                || subtypeName.equalsIgnoreCase("hspa") || subtypeName.equalsIgnoreCase("3g")
                || subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA")
                || subtypeName.equalsIgnoreCase("CDMA2000");
    }

    private static boolean is4GNetworkWithSubtypeName(String subtypeName) {
        return subtypeName.equalsIgnoreCase("lte") || subtypeName.equalsIgnoreCase("umb")
                || subtypeName.equalsIgnoreCase("hspa+") || subtypeName.equalsIgnoreCase("4g")
                || subtypeName.equalsIgnoreCase("lte_ca");
    }

    private static boolean is5GNetworkWithSubtypeName(String subtypeName) {
        return subtypeName.equalsIgnoreCase("5g") || subtypeName.equalsIgnoreCase("nr");
    }

    /**
     * 获取ip地址
     *
     * @param context
     * @return ip address
     */
    public static String getIpAddress(Context context) {

        // Vpn采集IP
        String vpnIP = getVpnIP();
        // A VPN address wins even when no active network is reported; only when none is found does
        // the active connection decide the source.
        if (!TextUtils.isEmpty(vpnIP)) {
            HCLog.i(TAG, "getIpAddress vpn: [" + NetworkUtils.processIPV4Addr(vpnIP) + "]");
            return vpnIP;
        }

        NetworkInfo info = getActiveNetworkInfo(context);

        // Wi-Fi uses WifiManager; any other connected type, mobile or wired, scans the interfaces
        // through getEthernetIP. No usable connection gives an empty string.
        if (info != null && info.isConnected() && info.isAvailable()) {

            HCLog.i(TAG, "getIpAddress network type is " + info.getType());
            // 当前使用无线网络
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {

                // 获取WIFI IP
                return getWiFiIP(context);
            } else { // 当前使用有线网络

                // 获取 手机网络地址
                return getEthernetIP();
            }
        } else {
            HCLog.e(TAG, " getIpAddress error info is null or not connect or not available ");
            return "";
        }
    }

    /**
     * 只获取Vpn的IP地址
     *
     * @return IP address
     */
    private static String getVpnIP() {
        // tun0 and ppp0 results are kept apart so that tun0 can be preferred at the end.
        String tun0Ip = null;
        String ppp0Ip = null;

        Enumeration<NetworkInterface> en;
        String ipAddress = null;

        try {
            en = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            HCLog.e(TAG, e.toString());
            en = null;
        }

        if (en == null) {
            return null;
        }

        while (en.hasMoreElements()) {
            NetworkInterface nif = en.nextElement();

            // 内部循环
            Enumeration<InetAddress> inet = nif.getInetAddresses();
            String namelow = nif.getName().toLowerCase(Locale.ENGLISH);
            // Only interfaces named ppp0 or tun0 are considered; all others are skipped before
            // their addresses are read.
            if (!namelow.equals("ppp0") && !namelow.equals("tun0")) {
                continue;
            }
            while (inet.hasMoreElements()) {
                InetAddress ip = inet.nextElement();
                if (!ip.isLoopbackAddress()) {
                    // ipAddress records every non-loopback address, IPv4 or not, while the
                    // per-interface fields keep only addresses passing isIPV4Addr; a later address
                    // on the same interface overwrites an earlier one.
                    ipAddress = ip.getHostAddress();
                    if (isIPV4Addr(ipAddress)) {
                        if (namelow.equals("ppp0")) {
                            ppp0Ip = ipAddress;
                            HCLog.d(TAG, " ppp0 Ip is " + ipAddress);
                        } else if (namelow.equals("tun0")) {
                            tun0Ip = ipAddress;
                            HCLog.d(TAG, " tun0 Ip is " + ipAddress);
                        } else {
                            HCLog.i(TAG, "getVpnIP if (!inetAddress.isLoopbackAddress()) run else");
                        }

                    }
                }
            }
        }
        // Preference is tun0, then ppp0; if neither had a valid IPv4 address, the last
        // non-loopback address seen on them is returned, or null when there was none.
        if (TextUtils.isEmpty(tun0Ip)) {
            if (!TextUtils.isEmpty(ppp0Ip)) {
                return ppp0Ip;
            } else {
                HCLog.i(TAG, "getVpnIP run else");
                return ipAddress;
            }
        }
        return tun0Ip;
    }

    /**
     * 获取 手机网络ip地址
     *
     * @return IP address
     */
    private static String getEthernetIP() {
        HCLog.i(TAG, " enter getEthernetIP ");
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en != null && en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();

                // Interfaces are skipped when named vmnet0, when down, or when "wlan" appears in
                // the display name; the first IPv4 address from the rest, in NetworkInterface
                // enumeration order, is returned.
                if ("vmnet0".equals(intf.getDisplayName())) {
                    continue;
                }

                if (intf.isUp() && (
                        intf.getDisplayName() == null || (intf.getDisplayName() != null
                                && !intf.getDisplayName().contains("wlan")))) {
                    Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                    for (; enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            String hostAddress = inetAddress.getHostAddress();
                            if (isIPV4Addr(hostAddress)) {
                                HCLog.i(TAG,
                                        " getEthernetIP ip: " + NetworkUtils.processIPV4Addr(hostAddress));
                                return hostAddress;
                            }
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            HCLog.e(TAG, ex.toString());
        }

        // Empty string when no interface qualifies or when the enumeration throws.
        return "";
    }

    /**
     * 脱敏ip
     *
     * @param hostAddress
     * @return
     */
    public static String processIPV4Addr(String hostAddress) {
        if (TextUtils.isEmpty(hostAddress)) {
            return "";
        }

        // Inputs failing isIPV4Addr, including 169.254 addresses, give an empty string rather than
        // being echoed into logs.
        boolean isIpv4 = isIPV4Addr(hostAddress);
        if (!isIpv4) {
            return "";
        }
        try {
            String ipv4Pattern = "(\\d{1,3}\\.)(\\d{1,3}\\.)(\\d{1,3}\\.)(\\d{1,3})";
            String replacement = "$1$2$3*";
            return hostAddress.replaceAll(ipv4Pattern, replacement);
        } catch (PatternSyntaxException e) {
            return "";
        }
    }

    /**
     * 获取 WiFi 网络 IP 地址
     *
     * @return IP address
     */
    private static String getWiFiIP(Context context) {
        HCLog.i(TAG, "enter getWiFiIP ");

        WifiManager wifiManager =
                (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        // 获取IP
        if (wifiInfo == null) {
            HCLog.e(TAG, "wifiInfo is null , wifiManager is " + wifiManager.toString());
            return "";
        }

        // WifiInfo packs the address with the first octet in the low byte, which intToIp unpacks.
        int ipAddress = wifiInfo.getIpAddress();
        String ip = intToIp(ipAddress);

        if (ipAddress != 0 && isIPV4Addr(ip)) {
            HCLog.i(TAG, "getWiFiIP: [" + NetworkUtils.processIPV4Addr(ip) + "]");
            return ip;
        }
        return "";
    }

    private static String intToIp(int i) {
        // Takes bytes from lowest to highest: 0x0101A8C0 gives 192.168.1.1. Masking with 0xFF
        // after each shift drops the sign bits that >> copies in for a negative int, so the last
        // octet stays within 0 to 255.
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24
                & 0xFF);
    }

    /**
     * 判断字符串是否是一个IPv4地址（169.254开头的地址除外），是则返回true
     *
     * @param ipaddr
     * @return
     */
    private static boolean isIPV4Addr(String ipaddr) {
        if (TextUtils.isEmpty(ipaddr)) {
            HCLog.e(TAG, "isIPV4Addr ipaddr is empty ");
            return false;
        }
        String rexp =
                "^((25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])$";
        Pattern pat = Pattern.compile(rexp);
        Matcher mat = pat.matcher(ipaddr);

        // 169.254.x.x 为链路本地地址，不算做有效IP
        return mat.matches() && !ipaddr.startsWith("169.254");
    }

    /**
     * The subtype groups are split over several helpers that getNetworkTypeWithInfo joins with ||,
     * so only which generation a code belongs to affects the result, not which helper holds it.
     */
    private static boolean is2GNetworkWithFirstSubtype(int subtype) {
        return subtype == TelephonyManager.NETWORK_TYPE_GSM
                || subtype == TelephonyManager.NETWORK_TYPE_GPRS
                || subtype == TelephonyManager.NETWORK_TYPE_CDMA;
    }

    private static boolean is2GNetworkWithSecondSubtype(int subtype) {
        return subtype == TelephonyManager.NETWORK_TYPE_EDGE
                || subtype == TelephonyManager.NETWORK_TYPE_1xRTT
                || subtype == TelephonyManager.NETWORK_TYPE_IDEN;
    }

    private static boolean is3GNetworkWithFirstSubtype(int subtype) {
        return subtype == TelephonyManager.NETWORK_TYPE_EVDO_A
                || subtype == TelephonyManager.NETWORK_TYPE_TD_SCDMA
                || subtype == TelephonyManager.NETWORK_TYPE_EVDO_0;
    }

    private static boolean is3GNetworkWithSecondSubtype(int subtype) {
        return subtype == TelephonyManager.NETWORK_TYPE_UMTS
                || subtype == TelephonyManager.NETWORK_TYPE_HSUPA
                || subtype == TelephonyManager.NETWORK_TYPE_HSDPA;
    }

    private static boolean is3GNetworkWithThirdSubtype(int subtype) {
        return subtype == TelephonyManager.NETWORK_TYPE_EVDO_B
                || subtype == TelephonyManager.NETWORK_TYPE_HSPA
                || subtype == TelephonyManager.NETWORK_TYPE_HSPAP
                || subtype == TelephonyManager.NETWORK_TYPE_EHRPD;
    }

    /**
     * IWLAN, mobile service carried over Wi-Fi, is counted as 4G here.
     */
    private static boolean is4GNetworkWithSubtype(int subtype) {
        return subtype == TelephonyManager.NETWORK_TYPE_LTE
                || subtype == TelephonyManager.NETWORK_TYPE_IWLAN;
    }
}
