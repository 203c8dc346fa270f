/*
 * Static helpers that query or drive the Android device: display metrics cached at class load,
 * network and call state, the soft keyboard, system settings screens, a root probe, and the
 * running app's own package data. Network helpers read the active NetworkInfo, and
 * getCurrentNetInfo chains through getConnectionInfo and getType to turn it into a generation
 * label. The signature helpers hex-encode SHA-256 digests of the installed app's first signing
 * certificate and of an APK file's manifest certificate, and verifyApk compares the two after
 * matching package names. installApk hands an APK to the system installer and may then end the
 * current process. There is no instance state; the only shared state is the three display values
 * set once in the static block.
 */
package com.huawei.hwmfoundation.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmlogger.HCLog;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtil {

    /**
     * Set from the system display metrics in the static block and never refreshed afterwards, so
     * getDensity, getScreenWidth and getScreenHeight return the values read when the class loaded.
     */
    private static float density = 0;
    private static int screenHeight = 0;
    private static int screenWidth = 0;

    private static final String TAG = DeviceUtil.class.getSimpleName();

    private static final String SCHEME = "package";

    /**
     * Return codes of getNetWorkType; a Wi-Fi connection is reported as
     * ConnectivityManager.TYPE_WIFI (1), so callers see -1, 0 or 1.
     */
    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_MOBILE = 0;

    static {
        // Resources.getSystem() needs no Context, which is what lets these values be read in a
        // static initializer.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        density = dm.density;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }

        int statusBarHeight = 0;
        // Looks up the framework's status_bar_height dimension by name; getIdentifier returns 0
        // when no such resource exists, which leaves the height at 0, the same result as a null
        // context.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static int getNetWorkType(Context context) {
        int networkType = NETWORK_NONE;
        if (context == null) {
            return NETWORK_NONE;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // Only a connected active network counts; a connected network of any other type, such as
        // Ethernet, leaves the result at NETWORK_NONE.
        if (networkInfo != null && networkInfo.isConnected()) {
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                networkType = ConnectivityManager.TYPE_WIFI;
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                networkType = NETWORK_MOBILE;
            }
        }
        return networkType;
    }

    public static void hideInputKeyboard(Activity mActivity) {
        if (mActivity == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is dismissed through the focused view's window token, so when nothing has
        // focus the call is skipped.
        View localView = mActivity.getCurrentFocus();

        if (localView != null && inputMethodManager != null) {
            // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
            inputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Checks run in order and case-insensitively: a vendor substring in MANUFACTURER, then "hw"
     * anywhere in DEVICE, then "hw" anywhere in FINGERPRINT; the first match returns true, so a
     * fingerprint containing "HW" is enough even when the other two fields do not match.
     */
    public static boolean isHuawei() {
        if (!TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase().contains("huawei")) {
            return true;
        }

        if (!TextUtils.isEmpty(Build.DEVICE) && Build.DEVICE.toLowerCase().contains("hw")) {
            return true;
        }

        return !TextUtils.isEmpty(Build.FINGERPRINT) && Build.FINGERPRINT.toLowerCase().contains("hw");
    }

    public static String getEMUI() {
        String emui = "";
        try {
            @SuppressLint("PrivateApi")
            Class ClsSystemProperties = Class.forName("android.os.SystemProperties");
            // SystemProperties is a hidden platform class, so its static get(String) is reached by
            // reflection; because the method is static, the receiver passed to invoke is ignored.
            // Any reflection failure is logged and the empty string is returned.
            Method getMethod = ClsSystemProperties.getDeclaredMethod("get", String.class);
            emui = (String) getMethod.invoke(ClsSystemProperties, "ro.build.version.emui");
        } catch (ClassNotFoundException | IllegalAccessException | IllegalArgumentException | NoSuchMethodException | SecurityException | InvocationTargetException exp) {
            HCLog.e(TAG, "getEMUI error" + exp.toString());
        }

        return emui;
    }

    public static void showInstalledAppDetails(Context context, String packageName) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        final int apiLevel = Build.VERSION.SDK_INT;
        // Below API 21 nothing is started. Otherwise the intent opens the system details screen
        // for the package, addressed by a URI with the package scheme built from SCHEME.
        if (apiLevel >= 21) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts(SCHEME, packageName, null);
            intent.setData(uri);
            // NEW_TASK is required because the context need not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void showAutoStartSetting(Context context, String emuiVersionName) {
        if (context == null) {
            return;
        }

        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName componentName = null;
            if (isHuawei()) {
                // A version name containing "8." selects the startup control screen, and any other
                // name selects the startup manager list. When isHuawei() is false, no component is
                // set. Failures from startActivity that are RuntimeExceptions, such as
                // ActivityNotFoundException or SecurityException, are caught and logged below.
                if (emuiVersionName.contains("8.")) {
                    componentName = ComponentName
                            .unflattenFromString("com.huawei.systemmanager/.appcontrol.activity.StartupAppControlActivity");
                } else {
                    componentName = ComponentName
                            .unflattenFromString("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity");
                }
            }
            intent.setComponent(componentName);
            context.startActivity(intent);
        } catch (RuntimeException exp) {
            HCLog.e(TAG, exp.toString());
        }

    }

    /**
     * Returns {SIM operator name, lowercased network type name, generation label}, for example
     * {operator, "mobile", "4g"} on LTE or {operator, "wifi", "wifi"}. The result is null when the
     * context is null or there is no active network.
     */
    public static String[] getCurrentNetInfo(Context context) {
        if (context == null) {
            HCLog.e(TAG, "context is null ");
            return null;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null) {
            HCLog.e(TAG, "NetworkInfo info is null ");
            return null;
        }
        String netName = info.getTypeName().toLowerCase(Locale.US);
        // The label comes from getConnectionInfo, which reports "none" unless the network is both
        // connected and available.
        JSONObject mInfo = DeviceUtil.getConnectionInfo(info);


        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = telManager.getSimOperatorName();

        String type = "";
        try {
            // getConnectionInfo always stores a type, so this lookup normally succeeds; type stays
            // "" only if getString throws.
            type = mInfo.getString("type");
        } catch (JSONException e) {
            HCLog.e(TAG, "JSONException: " + e.toString());
        }
        return new String[] {carrierName, netName, type};
    }

    private static JSONObject getConnectionInfo(NetworkInfo info) {
        boolean connected = false;
        String type = "none";

        String extraInfo = "";

        if (info != null) {
            // getType is consulted only for a network that is both connected and available;
            // otherwise the JSON type stays "none".
            connected = info.isConnected() && info.isAvailable();
            if (connected) {
                type = getType(info);
            }

            extraInfo = info.getExtraInfo();
        }
        JSONObject connectionInfo = new JSONObject();
        try {
            connectionInfo.put("type", type);
            connectionInfo.put("extraInfo", extraInfo);
        } catch (JSONException exp) {
            HCLog.i(TAG, "getConnectionInfo error" + exp.toString());
        }
        return connectionInfo;
    }

    /**
     * Maps a NetworkInfo to "wifi", "ethernet", "2g" through "5g", or "unknown", and a null info
     * to "none".
     */
    public static String getType(NetworkInfo info) {
        String type = "";
        if (info != null) {
            String infoType = info.getTypeName().toLowerCase(Locale.US); // 当前网络名称
            HCLog.i(TAG, "toLower : " + infoType.toLowerCase());

            HCLog.i(TAG, "getSubtypeName toLower : " + info.getSubtypeName().toLowerCase(Locale.US));


            if (infoType.equals("wifi")) {
                type = "wifi";
            } else if (Arrays.asList("ethernet", "eth").contains(infoType.toLowerCase(Locale.ENGLISH))) {
                type = "ethernet";
            } else if (infoType.equals("mobile") || infoType.equals("cellular")) {
                // For cellular networks the generation is read from the subtype name. For example,
                // subtype "LTE" becomes "lte" and maps to "4g", while "HSPA+" is 4g and plain
                // "HSPA" is 3g. Unlisted subtypes give "unknown".
                infoType = info.getSubtypeName().toLowerCase(Locale.US);
                if (Arrays.asList("gsm", "gprs", "edge", "2g").contains(infoType)) {
                    type = "2g";
                } else if (Arrays.asList("cdma", "umts", "1xrtt", "ehrpd", "hsupa", "hsdpa", "hspa", "3g").contains(infoType)) {
                    type = "3g";
                } else if (Arrays.asList("lte", "umb", "hspa+", "4g").contains(infoType)) {
                    type = "4g";
                } else if (Arrays.asList("5g", "nr").contains(infoType)) {
                    type = "5g";
                } else {
                    type = "unknown";
                }
            } else {
                type = "unknown";
            }
        } else {
            type = "none";
        }
        return type;
    }

    /**
     * Starts an su shell, writes a command and exit to it, and waits for it to finish; any exit
     * status other than 255 counts as root. If su cannot be started or written to, the IOException
     * path leaves the result false.
     */
    public static boolean isSystemRoot() {
        boolean isSystemRoot = false;
        try {
            HCLog.i(TAG, "Root: exec su");
            Process process = Runtime.getRuntime().exec("su");
            HCLog.i(TAG, "root: exec writeBytes");
            // Closing the stream after the flush ends the shell's input once the exit command has
            // been sent.
            try (DataOutputStream os = new DataOutputStream(process.getOutputStream())) {
                os.writeBytes("echo \"Do I have root?\" &gt;/system/sd/temporary.txt\n");
                os.writeBytes("exit\n");
                os.flush();
            }
            HCLog.i(TAG, "root: waitFor()#" + process.waitFor());
            // waitFor has already returned, so exitValue is available without throwing.
            isSystemRoot = (255 != process.exitValue());
            HCLog.i(TAG, "root: exitValue()" + process.exitValue());
        } catch (IOException exp) {
            // su could not be run or written to: treated as not rooted
        } catch (InterruptedException exp) {
            // An interrupted wait is logged and the method reports not rooted.
            HCLog.e(TAG, "error is" + exp.toString());
            HCLog.e(TAG, "root: InterruptedException");
        }

        HCLog.i(TAG, "root = " + isSystemRoot);
        return isSystemRoot;
    }

    public static boolean isInSIMCall(Context context) {
        if (context == null) {
            return false;
        }

        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Both ringing and off-hook count as being in a call; only CALL_STATE_IDLE returns false.
        if (telManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
            return true;
        }
        return false;

    }


    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static float getDensity() {
        return density;
    }

    /**
     * Returns versionName of the running package, or null for a null context or when the package
     * lookup fails.
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return null;
        }
        String versionName = null;
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException exp) {
            HCLog.w("getVersionName", "getVersionName occur nnf excp");
        }
        return versionName;
    }

    /*
     * 此处返回false不一定是应用程序Crash全退出了而是app不在前台运行了。
     */
    public static boolean isAppAlive(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Only the process whose name equals the package name is checked, so processes named with
        // a suffix after the package name are ignored; if no process matches, the method returns
        // false.
        List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainName = context.getPackageName();
        for (RunningAppProcessInfo appProcess : processInfos) {
            if (appProcess.processName.equals(mainName)) {
                // The first matching process decides the answer by whether its importance is
                // exactly IMPORTANCE_FOREGROUND.
                return appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }

        boolean isNetworkConnected = false;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // Uses isAvailable only, whereas getNetWorkType requires isConnected, so a network that is
        // available but not yet connected counts here.
        if (info != null && info.isAvailable()) {
            isNetworkConnected = true;
        }
        return isNetworkConnected;
    }

    /**
     * Returns the lowercase hex SHA-256 of the first signing certificate of the running package,
     * or "" for a null context or a failed lookup.
     */
    public static String getSignSHA256(Context context) {
        PackageManager pm;
        PackageInfo pi;
        byte[] cert = null;

        if (context == null) {
            return "";
        }

        try {
            pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature sigs[] = pi.signatures;
            cert = sigs[0].toByteArray();
            try {
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                if (md != null) {
                    byte[] publicKey = md.digest(cert);
                    StringBuilder hexString = new StringBuilder();
                    for (byte aPublicKey : publicKey) {
                        // Setting bit 8 forces three hex digits, so substring(1, 3) keeps any
                        // leading zero. For example, byte 0x0A gives 0x10A, then "10a", then "0a",
                        // and byte -1 gives 0x1FF, then "ff". The 32 digest bytes give 64
                        // characters.
                        String appendString = Integer.toHexString((0xFF & aPublicKey) | 0x100);
                        hexString.append(appendString.substring(1, 3));
                    }
                    return hexString.toString();
                }
            } catch (NoSuchAlgorithmException e) {
                HCLog.e(TAG, "[getSignSHA256]: " + e.toString());
            }
        } catch (PackageManager.NameNotFoundException e) {
            HCLog.e(TAG, "[getSignSHA256]: " + e.toString());
        }
        return "";
    }

    /**
     * Returns the hex SHA-256 of the first certificate on the APK's AndroidManifest.xml entry,
     * built the same way as getSignSHA256. The result is null if the entry is missing or carries
     * no certificates, or if reading or hashing fails.
     */
    public static String getApkSigInfo(String apkName) {
        String signSHA256 = null;
        try (JarFile jarFile = new JarFile(apkName)) {
            JarEntry je = jarFile.getJarEntry("AndroidManifest.xml");
            if (je == null) {
                return null;
            }

            // the entry must be read completely before its certificates are available
            byte[] b = new byte[10240];
            try (InputStream is = new BufferedInputStream(jarFile.getInputStream(je))) {
                // The bytes read are discarded; the loop only drains the entry in 10240-byte
                // chunks.
                while (is.read(b, 0, b.length) != -1) {
                    HCLog.i(TAG, "[getApkSigInfo] read xml to buffer. buffer size:" + b.length);
                }
            }

            Certificate[] certs = je.getCertificates();
            if (certs != null && certs.length > 0) {
                X509Certificate x509cert = (X509Certificate) certs[0];
                MessageDigest digestSHA256 = MessageDigest.getInstance("SHA-256");
                byte[] sha256 = digestSHA256.digest(x509cert.getEncoded());
                StringBuilder strSHA256 = new StringBuilder();
                for (byte aSha256 : sha256) {
                    String appendString = Integer.toHexString((0xFF & aSha256) | 0x100);
                    strSHA256.append(appendString.substring(1, 3));
                }
                signSHA256 = strSHA256.toString();
            }
        } catch (IOException | NoSuchAlgorithmException | CertificateEncodingException exp) {
            HCLog.e(TAG, "[getApkSigInfo] " + exp.getMessage());
        }
        return signSHA256;
    }

    /**
     * Accepts an APK only when its package name equals the running app's and its certificate
     * digest equals the installed one. getApkSigInfo yields null or 64 hex characters, so an empty
     * originSha256 from a failed lookup never matches.
     */
    public static boolean verifyApk(Context context, String apkPath) {
        if (context == null || TextUtils.isEmpty(apkPath)) {
            return false;
        }

        String apkPackageName = getPackageNameFromApk(context, apkPath);
        if (!context.getPackageName().equals(apkPackageName)) {
            HCLog.e(TAG, "[verifyApk] verify packageName fail apk packageName = "
                    + apkPackageName + " origin packageName = " + context.getPackageName());
            return false;
        }

        String apkSha256 = getApkSigInfo(apkPath);
        String originSha256 = getSignSHA256(context);
        if (apkSha256 != null && apkSha256.equals(originSha256)) {
            return true;
        }

        HCLog.e(TAG, "[verifyApk] verify SHA256 fail apkSha256 = " + apkSha256 + " originSha256 = " + originSha256);
        return false;

    }

    public static String getPackageNameFromApk(Context context, String apkPath) {
        if (context == null || TextUtils.isEmpty(apkPath)) {
            return null;
        }

        final PackageManager pm = context.getPackageManager();
        // getPackageArchiveInfo parses an archive file that need not be installed and returns null
        // when it cannot.
        final PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            return packageInfo.packageName;
        }
        return null;
    }

    public static PackageInfo getPackageInfoFromApk(Context context, String apkPath) {
        if (context == null || TextUtils.isEmpty(apkPath)) {
            return null;
        }

        final PackageManager pm = context.getPackageManager();
        final PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        return packageInfo;
    }

    /**
     * Returns null when the context or path is missing or the archive cannot be parsed.
     */
    public static ApplicationInfo getApplicationInfoFromApk(Context context, String apkPath) {
        final PackageInfo packageInfo = getPackageInfoFromApk(context, apkPath);
        if (packageInfo != null) {
            return packageInfo.applicationInfo;
        }

        return null;
    }

    /**
     * Checks that the path names an existing regular file, then opens the system installer for it.
     * Except on one brand, it kills the current process right after startActivity, so on other
     * devices the caller may never see the returned true.
     */
    public static boolean installApk(Context context, String filePath) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            HCLog.e(TAG, "installApk: param is null");
            return false;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            HCLog.e(TAG, "installApk: file not exist");
            return false;
        }
        if (!file.isFile()) {
            HCLog.e(TAG, "installApk: file type is error");
            return false;
        }

        Uri uri;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android N a file URI cannot be handed to another app, so a content URI is obtained
        // for authority <package>.fileprovider, which must match a provider registered under that
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = context.getPackageName() + ".fileprovider";
            uri = Foundation.getFileProvider().getUriForFile(context, authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // 授权给所有可以安装app的应用访问文件uri
            PackageManager pm = context.getPackageManager();
            // MATCH_DEFAULT_ONLY limits the list to activities that startActivity could pick for
            // this implicit intent.
            List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resolveInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                HCLog.i(TAG, "installApk: grantUri packageName: " + packageName);
                context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } else {
            // Older releases accept a plain file URI built from the path string as given.
            uri = Uri.parse("file://" + file.toString());
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
        if (!Build.BRAND.equalsIgnoreCase("oneplus")) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return true;
    }

    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }

        // Returns ANDROID_ID from secure settings; the empty string is returned only for a null
        // context.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static void moveTaskToFront(Context context) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            HCLog.i(TAG, "activityManager == null");
            return;
        }
        // Scans up to 100 running tasks and moves the first one whose top activity belongs to this
        // package to the front, with the home screen behind it as MOVE_TASK_WITH_HOME requests; if
        // no task matches, nothing happens.
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(100);
        if (taskList != null) {
            final String packageName = context.getPackageName();
            for (final ActivityManager.RunningTaskInfo taskInfo : taskList) {
                if (taskInfo.topActivity != null && taskInfo.topActivity.getPackageName().equals(packageName)) {
                    activityManager.moveTaskToFront(taskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                    return;
                }
            }
        }
    }
}
