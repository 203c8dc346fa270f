/*
 * Detects the device's vendor ROM and version, either from android.os.Build fields or by running
 * getprop as a child process and reading the first line of its output. Each getprop-based method
 * handles its own failures by logging and returning a fixed default (false, or 4.0 for the EMUI
 * version), so callers never see an exception. The class keeps no shared state besides the log
 * tag.
 */
package com.huawei.hwmfoundation.utils.rom;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.hwmlogger.HCLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 系统ROM信息获取类
 */
public class RomUtils {
    private static final String TAG = RomUtils.class.getSimpleName();

    public static double getEmuiVersion() {
        try {
            // Only the first output line is read; the process is never waited on or destroyed
            // here.
            Process process = Runtime.getRuntime().exec("getprop ro.build.version.emui");
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream(),
                    StandardCharsets.UTF_8), 1024)) {
                String line = bufferedReader.readLine();
                if (line != null) {
                    // 取下划线之后的部分作为版本号
                    String version = line.substring(line.indexOf("_") + 1);
                    // Trace: "EmotionUI_10.1.0" becomes "10.1.0", the second dot is at index 4, so
                    // 10.1 is parsed; with fewer than two dots, the whole string is parsed.
                    int secondDot = version.indexOf('.', version.indexOf('.') + 1);
                    // An empty line makes parseDouble throw NumberFormatException, which is caught
                    // below and leads to the 4.0 default.
                    return Double.parseDouble(secondDot > 0 ? version.substring(0, secondDot) : version);
                }
            } catch (IOException | NumberFormatException e) {
                HCLog.e(TAG, " Unable to read sysprop ");
            }
        } catch (IOException e2) {
            HCLog.e(TAG, " getEmuiVersion IOException:  " + e2.toString());
        } catch (Exception ex) {
            HCLog.e(TAG, " getEmuiVersion Exception");
        }
        // Also reached when getprop prints nothing, because readLine then returns null.
        return 4.0;
    }

    public static boolean checkIsHuaweiRom() {
        // Case-sensitive, so a manufacturer string like "Huawei" does not match.
        return Build.MANUFACTURER.contains("HUAWEI");
    }

    public static boolean checkIsMiuiRom() {
        try {
            Process process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream(),
                    StandardCharsets.UTF_8), 1024)) {
                String line = bufferedReader.readLine();
                // Any non-empty value means the MIUI property is set; an unset property yields an
                // empty or null line and so false.
                return !TextUtils.isEmpty(line);
            } catch (IOException e) {
                HCLog.e(TAG, " Unable to read sysprop ");
            }
        } catch (IOException e) {
            HCLog.e(TAG, " checkIsMiuiRom IOException " + e.toString());
        } catch (Exception e) {
            HCLog.e(TAG, " checkIsMiuiRom Exception");
        }
        return false;
    }

    public static boolean checkIsMeizuRom() {
        try {
            Process process = Runtime.getRuntime().exec("getprop ro.build.display.id");
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream(),
                    StandardCharsets.UTF_8), 1024)) {
                String line = bufferedReader.readLine();
                if (TextUtils.isEmpty(line)) {
                    return false;
                }
                // Lowercasing first lets "Flyme" or "FLYME" in the display id match.
                return line.toLowerCase().contains("flyme");
            } catch (IOException e) {
                HCLog.e(TAG, " Unable to read sysprop ");
            }
        } catch (IOException e) {
            HCLog.e(TAG, " checkIsMeizuRom IOException " + e.toString());
        } catch (Exception e2) {
            HCLog.e(TAG, " checkIsMeizuRom Exception");
        }
        return false;
    }

    public static boolean checkIsOppoRom() {
        // Only the all-uppercase and all-lowercase spellings are matched.
        return Build.MANUFACTURER.contains("OPPO") || Build.MANUFACTURER.contains("oppo");
    }

    public static boolean checkIsVivoRom() {
        return Build.MANUFACTURER.contains("VIVO") || Build.MANUFACTURER.contains("vivo");
    }

    public static boolean checkIsPixel4() {
        // Substring match, so "Pixel 4a" and "Pixel 4 XL" also count.
        return Build.MODEL.contains("Pixel 4");
    }

    /**
     * vivo对于手机系统没有明显标识，通过系统属性 ro.vivo.os.version(实际的系统版本号 如：3.2.3) 判断vivo系统版本
     *
     * @return 主版本号小于4，或主版本号为4且次版本号小于5时返回true
     */
    public static boolean checkIsVivoRomLowerThanV4() {
        if (Build.MANUFACTURER.toLowerCase().contains("vivo")) {
            try {
                Process process = Runtime.getRuntime().exec("getprop ro.vivo.os.version");
                try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream(),
                        StandardCharsets.UTF_8), 1024)) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        return false;
                    }

                    // Trace: "3.2.3" splits to major "3", so the next line returns true; a value
                    // without a dot is parsed whole.
                    int aInt = Integer.parseInt(line.contains(".") ? line.split("\\.")[0] : line);
                    // substring(2,3) is the character after the dot only for a one-digit major:
                    // "4.5.0" gives 5 (false), "4.0" gives 0 (true); a bare "4" throws here, is
                    // caught, and yields false.
                    return (aInt < 4) || (aInt == 4 && Integer.parseInt(line.substring(2, 3)) < 5);
                } catch (Exception e) {
                    HCLog.e(TAG, " checkIsVivoRomLowerThanV4 Exception");
                }
            } catch (IOException e) {
                HCLog.e(TAG, " checkIsVivoRomLowerThanV4 IOException " + e.toString());
            } catch (Exception e) {
                HCLog.e(TAG, " checkIsVivoRomLowerThanV4 Exception");
            }
        }
        return false;
    }

    public static boolean checkIsOnePlusRom() {
        // The constant is the receiver, so a null BRAND yields false rather than an exception.
        return "oneplus".equalsIgnoreCase(Build.BRAND);
    }

}
