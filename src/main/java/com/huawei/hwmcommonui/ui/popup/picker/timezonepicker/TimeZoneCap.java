/*
 * Holds time zone data shared across the process in one lazily created instance: a
 * position-to-name map, a position-to-zone map, a display list and a fixed list of hour offsets.
 * The getters return the live collections, so callers fill and read them in place. isEmpty tells a
 * caller whether that filling still has to happen. The popup treats an index into the offset list
 * as a row position.
 */
package com.huawei.hwmcommonui.ui.popup.picker.timezonepicker;

import com.huawei.hwmlogger.HCLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：时区单例
 */
public class TimeZoneCap {
    private static final String TAG = TimeZoneCap.class.getSimpleName();

    /**
     * volatile makes the assigned instance visible to other threads; creation itself is guarded by
     * the synchronized getInstance.
     */
    private static volatile TimeZoneCap instance;

    // 位置 - 时区
    private Map<Integer, String> mPos2Zone = new HashMap<>();

    // 位置 - 名称
    private Map<Integer, String> mPos2Name = new HashMap<>();

    // 时区列表
    private List<String> timezoneNames = new ArrayList<>();

    // 时区偏移量
    private List<Double> timeOffset =
        Arrays.asList(-12.0, -11.0, -10.0, -9.0, -8.0, -7.0, -7.0, -6.0, -6.0, -6.0, -6.0, -5.0,
            -5.0, -5.0, -4.0, -4.0, -4.0, -3.5, -3.0, -3.0, -3.0, -2.0, -1.0, -1.0, 0.0, 0.0,
            1.0, 1.0, 1.0, 1.0, 1.0, 2.0, 2.0, 2.0, 2.0, 2.0, 2.0, 3.0, 3.0, 3.0, 3.0, 3.5, 4.0,
            4.0, 4.5, 5.0, 5.0, 5.5, 5.75, 6.0, 6.0, 6.0, 6.5, 7.0, 7.0, 8.0, 8.0, 8.0, 8.0, 9.0,
            9.0, 9.0, 9.5, 9.5, 10.0, 10.0, 10.0, 10.0, 11.0, 11.0, 12.0, 12.0, 13.0);

    private TimeZoneCap() {
        HCLog.i(TAG, "TimeZoneCap");
    }

    /**
     * synchronized ensures that concurrent first calls create only one instance.
     */
    public static synchronized TimeZoneCap getInstance() {
        if (instance == null) {
            instance = new TimeZoneCap();
        }

        return instance;
    }

    /**
     * 方法名：isEmpty
     * 功能描述：验证对象是否为空
     */
    public boolean isEmpty() {
        // Returns true if any one of the three collections is empty, so a partly filled state also
        // counts as empty.
        return mPos2Name.isEmpty() || mPos2Zone.isEmpty() || timezoneNames.isEmpty();
    }

    public Map<Integer, String> getmPos2Zone() {
        return mPos2Zone;
    }

    public Map<Integer, String> getmPos2Name() {
        return mPos2Name;
    }

    public List<String> getTimezoneNames() {
        return timezoneNames;
    }

    /**
     * The list has 73 entries and comes from Arrays.asList, so it is fixed-size: add or remove
     * throws UnsupportedOperationException. Repeated values mean indexOf finds only the first; for
     * example, 8.0 first appears at index 55.
     */
    public List<Double> getTimeOffset() {
        return timeOffset;
    }

}
