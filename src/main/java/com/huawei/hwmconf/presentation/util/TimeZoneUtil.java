/*
 * Lazily fills two position-keyed maps from an XML resource on the first lookup and answers all
 * later lookups from them. Any Chinese locale selects the Chinese file. The single shared instance
 * keeps the maps for the life of the process, so a locale change afterward does not switch files.
 * Every public method calls load first; load is synchronized and does nothing once any zone is
 * stored.
 */
package com.huawei.hwmconf.presentation.util;

import android.content.res.XmlResourceParser;
import android.util.SparseArray;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The time zones the meeting screens offer (res/xml/hwmconf_timezone*: position, name, zone id),
 * and the position of the device's own time zone among them.
 */
public class TimeZoneUtil {
    private static final String TAG = TimeZoneUtil.class.getSimpleName();
    private static final TimeZoneUtil INSTANCE = new TimeZoneUtil();

    private final SparseArray<String> pos2Name = new SparseArray<>();
    private final SparseArray<String> pos2Zone = new SparseArray<>();

    public static TimeZoneUtil getInstance() {
        return INSTANCE;
    }

    private synchronized void load() {
        // A non-empty zone map marks a finished load; if the first load stores nothing, the next
        // call tries again.
        if (pos2Zone.size() > 0) {
            return;
        }
        // Compares only the language code, so traditional Chinese locales also get the zh_rcn
        // file.
        boolean isChinese = Locale.SIMPLIFIED_CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
        try (XmlResourceParser parser = Utils.getResContext().getResources()
                .getXml(isChinese ? R.xml.hwmconf_timezone_zh_rcn : R.xml.hwmconf_timezone)) {
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "timezone".equals(parser.getName())) {
                    // Attributes are read by index, so each timezone element must list position,
                    // name and zone id in that order; a non-numeric position throws and ends the
                    // load, keeping the zones read so far.
                    int pos = Integer.parseInt(parser.getAttributeValue(0));
                    pos2Name.put(pos, parser.getAttributeValue(1));
                    pos2Zone.put(pos, parser.getAttributeValue(2));
                }
                parser.next();
            }
        } catch (Exception e) {
            HCLog.e(TAG, "load time zones: " + e.toString());
        }
    }

    /**
     * The position of the device's time zone: the same zone id, else the first zone with the same
     * offset, else 0.
     */
    public int getDefaultTimeZonePos() {
        load();
        TimeZone local = TimeZone.getDefault();
        int sameOffset = -1;
        // SparseArray iterates keys in ascending order, so the first same-offset match is the
        // lowest position.
        for (int i = 0; i < pos2Zone.size(); i++) {
            String zone = pos2Zone.valueAt(i);
            if (local.getID().equals(zone)) {
                return pos2Zone.keyAt(i);
            }
            // Raw offsets ignore daylight saving, and an id TimeZone does not know resolves to
            // GMT, offset 0. Example: a device at +8:00 whose id is not listed, with positions 30
            // and 31 both at +8:00, gets 30.
            if (sameOffset < 0 && TimeZone.getTimeZone(zone).getRawOffset() == local.getRawOffset()) {
                sameOffset = pos2Zone.keyAt(i);
            }
        }
        // With no match, sameOffset stays -1 and position 0 is returned; this is also the result
        // when nothing loaded.
        return Math.max(sameOffset, 0);
    }

    // The zone id at a position, followed by a space, or "" for an unknown position.
    public String getTimeZoneByPos(int pos) {
        load();
        String zone = pos2Zone.get(pos);
        return zone == null ? "" : zone + " ";
    }

    // The display name at a position, or "" for an unknown position.
    public String getTimeZoneDesByPos(int pos) {
        load();
        String name = pos2Name.get(pos);
        return name == null ? "" : name;
    }
}
