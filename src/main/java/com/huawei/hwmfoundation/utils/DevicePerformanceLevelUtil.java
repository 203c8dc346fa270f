/*
 * Rates the device as low, mid or high performance by combining a RAM tier and a CPU tier. Total
 * memory comes from ActivityManager on newer platforms, or else from the MemTotal line of
 * /proc/meminfo. The CPU tier uses the highest cpuinfo_max_freq across the cores counted through
 * sysfs, falling back to the "cpu MHz" line of /proc/cpuinfo. Helpers return -1 when a value
 * cannot be read, and such values land in the lowest tiers.
 */
package com.huawei.hwmfoundation.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.huawei.hwmlogger.HCLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DevicePerformanceLevelUtil {
    public static final int DEVICEINFO_UNKNOWN = -1;
    public static final int DEVICE_LEVEL_HIGH = 2;
    public static final int DEVICE_LEVEL_LOW = 0;
    public static final int DEVICE_LEVEL_MID = 1;
    public static final String TAG = DevicePerformanceLevelUtil.class.getSimpleName();

    /**
     * Accepts names made of "cpu" followed only by digits, such as "cpu0" or "cpu12", and rejects
     * "cpufreq". A bare "cpu" also passes, since there is nothing after the prefix to check.
     */
    private static final FileFilter CPU_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            if (pathname == null) {
                return false;
            }
            String path = pathname.getName();
            if (path.startsWith("cpu")) {
                for (int i = 3; i < path.length(); ++i) {
                    if (!Character.isDigit(path.charAt(i))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };
    /**
     * 得到手机总内存
     *
     * @param context 内容上下文
     * @return 总内存
     */
    public static long getTotalMemory(Context context) {
        long totalMemory = -1;
        // totalMem is already in bytes, while the /proc/meminfo value is in kB and is multiplied
        // by 1024, e.g. 3891200 kB becomes 3984588800 bytes. A failed parse of -1 becomes -1024.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                am.getMemoryInfo(memoryInfo);
                totalMemory = memoryInfo.totalMem;
            } else {
                // The result stays -1 in this case.
                HCLog.w(TAG, "getTotalMemory, am is null");
            }
        } else {
            try (
                FileInputStream localFileInputStream = new FileInputStream("/proc/meminfo");
            ) {
                totalMemory = parseFileForValue("MemTotal", localFileInputStream);
                totalMemory *= 1024L;
            } catch (IOException localIOException) {
                HCLog.e(TAG, "IOException: " + localIOException.toString());
            }
        }
        return totalMemory;
    }

    /**
     * Result is in kHz. The core count is re-read on every loop test, and a count of -1 skips the
     * loop. The fallback turns MHz into kHz, e.g. 1800 becomes 1800000. An IOException returns -1.
     */
    public static int getCPUMaxFreqKHz() {
        int maxFreq = -1;
        int freqBound = -1;
        try {
            for (int i = 0; i < getNumberOfCPUCores(); i++) {
                freqBound = getMaxFreq(freqBound, i);
            }
            // Reached only when no per-core sysfs file gave a frequency.
            if (freqBound == -1) {
                try (FileInputStream frequencyStream = new FileInputStream("/proc/cpuinfo")) {
                    int mhz = parseFileForValue("cpu MHz", frequencyStream);
                    int freqKHz = mhz * 1000;
                    if (freqKHz > freqBound) {
                        freqBound = freqKHz;
                    }
                }
            }
        } catch (IOException e) {
            return maxFreq;
        }
        return freqBound;
    }

    /**
     * Returns the larger of maxFreq and this core's value. A missing, unreadable or unparsable
     * file leaves maxFreq unchanged.
     */
    private static int getMaxFreq(int maxFreq, int cpuIndex) {
        String cpuNodePrefix = "/sys/devices/system/cpu/cpu";
        String cpuNodeSuffix = "/cpufreq/cpuinfo_max_freq";
        String fileName = cpuNodePrefix + cpuIndex + cpuNodeSuffix;
        File cpuInfoMaxFreqFile = new File(fileName);
        if (cpuInfoMaxFreqFile.exists() && cpuInfoMaxFreqFile.canRead()) {
            byte[] buffer = new byte[128];
            try (FileInputStream stream = new FileInputStream(cpuInfoMaxFreqFile)) {
                int len = stream.read(buffer);
                if (len != -1) {
                    int numIdx = 0;
                    int bufferSize = 128;
                    // Counts the leading digits of the file content, e.g. "2841600\n" gives numIdx
                    // 7 and then 2841600. Content with no leading digit parses an empty string,
                    // whose NumberFormatException is caught below.
                    while (Character.isDigit(buffer[numIdx]) && numIdx < bufferSize) {
                        numIdx++;
                    }
                    Integer maxFrequency = Integer.parseInt(new String(buffer, 0, numIdx));
                    if (maxFrequency > maxFreq) {
                        maxFreq = maxFrequency;
                    }
                } else {
                    HCLog.w(TAG, "stream.read len is -1 ");
                }
            } catch (NumberFormatException e) {
                // unparsable frequency, keep the current maximum
            } catch (IOException e) {
                HCLog.e(TAG, "IOException: " + e.toString());
            }
        }
        return maxFreq;
    }

    public static int getNumberOfCPUCores() {
        // Platforms up to GINGERBREAD_MR1 are assumed to have one core.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            return 1;
        }
        int coreNum = -1;
        try {
            // Sources are tried in order, possible range, then present range, then a count of cpuN
            // directories. A SecurityException keeps whatever value was found so far.
            coreNum = getCoresFromFileInfo("/sys/devices/system/cpu/possible");
            if (coreNum == -1) {
                coreNum = getCoresFromFileInfo("/sys/devices/system/cpu/present");
            }
            if (coreNum == -1) {
                File[] cpuFiles = new File("/sys/devices/system/cpu/").listFiles(CPU_FILTER);
                coreNum = cpuFiles != null ? cpuFiles.length : coreNum;
            }
        } catch (SecurityException e) {
        }
        return coreNum;
    }

    private static int getCoresFromFileInfo(String fileLocation) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileLocation)))){
            return getCoresFromFileString(reader.readLine());
        } catch (IOException | NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The whole line must be "0-N". For example "0-7" gives 7 + 1 = 8 cores, while "0" or "0-3,5"
     * returns -1 and lets the caller try the next source.
     */
    private static int getCoresFromFileString(String pattern) {
        String coreNumPattern = "0-[\\d]+$";
        if (pattern == null || !pattern.matches(coreNumPattern)) {
            return -1;
        }
        // Index 2 skips the "0-" prefix.
        int matchRawNum = 2;
        try{
            matchRawNum = Integer.valueOf(pattern.substring(matchRawNum));
        }catch (NumberFormatException e){
            HCLog.e(TAG, "getCoresFromFileString parseInt failed NumberFormatException" + e.toString());
            return -1;
        }
        return matchRawNum + 1;
    }

    /**
     * Reads only what one read call returns into 1024 bytes. It checks each line start (position 0
     * or just after a newline) for textToMatch byte by byte, and on a full match takes the first
     * integer later on that line. For example "MemTotal:  3891200 kB" gives 3891200. Otherwise it
     * returns -1.
     */
    private static int parseFileForValue(String textToMatch, FileInputStream stream) {
        byte[] buffer = new byte[1024];
        int len = 1;
        int i;
        try {
            len = stream.read(buffer);
            for (i = 0; i < len; ++i) {
                if (buffer[i] == '\n' || i == 0) {
                    if (buffer[i] == '\n') {
                        ++i;
                    }
                    int j;
                    for (j = i; j < len; ++j) {
                        int k = j - i;
                        if (buffer[j] != textToMatch.charAt(k)) {
                            break;
                        }
                        if (k == textToMatch.length() - 1) {
                            return extractValue(buffer, j);
                        }
                    }
                }
            }
        } catch (NumberFormatException | IOException e) {
            return -1;
        }
        return -1;
    }

    /**
     * Starts at the last matched byte and finds the first digit run before the newline. A run that
     * Integer.parseInt rejects, such as one too large for int, is logged and scanning resumes
     * after it.
     */
    private static int extractValue(byte[] p, int i) {
        while (i < p.length && p[i] != '\n') {
            if (Character.isDigit(p[i])) {
                int j;
                for (j = i + 1; j < p.length && Character.isDigit(p[j]); ++j) {
                }
                // This constructor turns each byte into a char with a zero high byte, which is
                // enough for ASCII digits.
                String str = new String(p, 0, i, j - i);
                try{
                    return Integer.parseInt(str);
                }catch (NumberFormatException e){
                    HCLog.e(TAG , "parseInt failed NumberFormatException " + e.toString());
                }
                i = j;
            }
            ++i;
        }
        return -1;
    }

    /**
     * @param context 上下文
     * @Return 可运行的内存
     */
    public static long getAvailMemory(Context context) {
        // Returns availMem in bytes as reported by ActivityManager.
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /**
     * @return CPU名称
     */
    public static String getHardWare() {
        String cpuName = "";
        String hardWare = "Hardware";
        try (FileReader fileReader = new FileReader("/proc/cpuinfo")) {
            try (BufferedReader bufferedReader = new BufferedReader(fileReader)) {
                String nextLine;
                // The empty loop reads to the end of the file, so cpuName ends up as the last
                // line. Only that line is checked for "Hardware", and when it lacks it,
                // Build.HARDWARE is returned.
                for (cpuName = ""; (nextLine = bufferedReader.readLine()) != null; cpuName = nextLine) {
                }
                if (cpuName.contains(hardWare)) {
                    // Limit 2 keeps any later colons in the value, e.g. "Hardware : X:Y" gives
                    // "X:Y".
                    String result = cpuName.split(":\\s+", 2)[1];
                    return result;
                }
            }
        } catch (FileNotFoundException e) {
            HCLog.e(TAG, "FileNotFoundException: " + e.toString());
        } catch (IOException e) {
            HCLog.e(TAG, "IOException: " + e.toString());
        }
        return Build.HARDWARE;
    }

    /**
     * @param context 上下文
     * @return 设备等级
     */
    public static int judgeDevicePerformanceLevel(Context context) {
        int deviceLevel = DEVICE_LEVEL_LOW;
        final int ramLevel = judgeMemoryLevel(context);
        final int cpuLevel = judgeCPULevel();

        // The first branch also takes ramLevel above 2 when cpuLevel is 0. For example RAM 3 with
        // CPU 2 gives HIGH, RAM 3 with CPU 1 gives MID, and RAM 2 with CPU 0 gives LOW.
        if (ramLevel == 0 || ramLevel == 1 || cpuLevel == 0) {
            deviceLevel = DEVICE_LEVEL_LOW;
        } else if (ramLevel == 2 && cpuLevel >= 1) {
            deviceLevel = DEVICE_LEVEL_MID;
        } else if (ramLevel > 2) {
            deviceLevel = (cpuLevel > 1 ? DEVICE_LEVEL_HIGH : DEVICE_LEVEL_MID);
        }
        HCLog.i(TAG, "out judgeDeviceLevel DeviceLevel: " + deviceLevel + ", ramLevel: " + ramLevel + ", cpuLevel: " + cpuLevel);
        return deviceLevel;
    }

    private static int judgeMemoryLevel(Context context) {
        // Divides bytes by 1048576, so 4000000000 bytes gives 3814 MB, which is level 2. A failed
        // read such as -1 gives 0 and so level 0.
        final long ram = getTotalMemory((context)) / (1024 * 1024);//ram单位是M
        HCLog.i(TAG, "judgeMemory ram: " + ram);
        // level  0（0MB ~ 2000MB）
        // level 1（2000MB~3000MB）
        // level 2（3000MB ~ 4000MB）
        // level 3（4000MB ~ 6000MB）
        // level 4（>6000MB）
        int level;
        if (ram <= 2000) {
            level = 0;
        } else if (ram <= 3000) {
            level = 1;
        } else if (ram <= 4000) {
            level = 2;
        } else if (ram <= 6000) {
            level = 3;
        } else {
            level = 4;
        }
        return level;
    }

    private static int judgeCPULevel() {
        String cpuName = DevicePerformanceLevelUtil.getHardWare();
        // Divides kHz by 1000, so 2841600 gives 2841 MHz, which is level 3, and -1 gives 0, which
        // is level 0. cpuName is only logged.
        int freqM = getCPUMaxFreqKHz() / 1000;// freq单位是MHz
        HCLog.i(TAG, "judgeCPU freq: " + freqM + ", cpuName: " + cpuName);
        int level;
        if (freqM <= 1600) {
            level = 0;
        } else if (freqM <= 2100) {
            level = 1;
        } else if (freqM <= 2500) {
            level = 2;
        } else {
            level = 3;
        }
        return level;
    }
}
