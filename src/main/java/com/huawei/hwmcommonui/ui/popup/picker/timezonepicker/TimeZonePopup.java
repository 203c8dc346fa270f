/*
 * Shows a full-width popup listing time zones and reports the one the user taps. The constructor
 * picks the initially checked row, either from the caller or from the device's current UTC offset.
 * init then fills the shared TimeZoneCap from an XML resource if it is still empty, and binds the
 * list. A tap moves the check mark, passes the row's name, zone and position to the listener, and
 * dismisses the popup after a delay. getTimeZone separately formats a zone ID's current offset as
 * a ±HH:MM string.
 */
package com.huawei.hwmcommonui.ui.popup.picker.timezonepicker;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.hwmconf.presentation.adapter.TimeZoneAdapter;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

import org.xmlpull.v1.XmlPullParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 文件名：TimeZonePopup
 * 说明：时区弹出框
 */
public class TimeZonePopup extends PopupWindow {
    private static final String TAG = TimeZonePopup.class.getSimpleName();

    private ImageButton mBackButton;

    private ListView mListView;

    private TextView mTitle;

    private View mRootView;

    // 时区单例
    private TimeZoneCap timeZoneCap;

    // 选中位置
    private int mCheckedPos;

    // 时间区域选择接口
    private OnItemClickListener mItemClickListener;

    private Context mContext;

    public TimeZonePopup(Context context, OnItemClickListener onItemClickListener, int checkedPos) {
        super(context);
        mContext = context;
        mItemClickListener = onItemClickListener;

        timeZoneCap = TimeZoneCap.getInstance();
        if (checkedPos == -1) {
            Date date = new Date();
            // getTimezoneOffset gives the minutes to add to local time to reach UTC, so the value
            // is negated: UTC+8 gives -480, which becomes 8.0, and UTC+5:30 gives -330, which
            // becomes 5.5.
            double hour = -date.getTimezoneOffset() / 60.0;
            // indexOf boxes the hour and returns the first exact match, so +8 selects index 55. An
            // offset that is not in the list gives -1, which leaves no row checked.
            mCheckedPos = timeZoneCap.getTimeOffset().indexOf(hour);
        } else {
            mCheckedPos = checkedPos;
        }
        init();
    }

    private void init() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.hwmconf_comui_popupwindow_timezone, null);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setTouchable(true);
        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.hwmconf_white));

        setContentView(mRootView);

        mTitle = mRootView.findViewById(R.id.timezone_title);

        mListView = mRootView.findViewById(R.id.timezone_list);
        // The data lives in the process-wide TimeZoneCap, so the XML is parsed only while that
        // store is still empty.
        if (timeZoneCap.isEmpty()) {
            initTimeZoneData();
        }
        TimeZoneAdapter adapter = new TimeZoneAdapter(mContext, timeZoneCap.getTimezoneNames(), mCheckedPos);
        mListView.setAdapter(adapter);
        mListView.setDivider(null);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // pos is used directly as the map key, so a lookup returns this row's entry only when the
        // XML's numeric first attribute equals the entry's document order, starting at 0.
        mListView.setOnItemClickListener((parent, view, pos, id) -> {
            adapter.setCheckedAtPosition(pos);
            adapter.notifyDataSetChanged();
            String name = timeZoneCap.getmPos2Name().get(pos);
            String zone = timeZoneCap.getmPos2Zone().get(pos);
            // Only the adapter's check is moved; mCheckedPos keeps its constructor value, so
            // getCheckedPos and getCheckedZone do not follow taps.
            mItemClickListener.onClick(name, zone, pos);
            // 选中后延迟200毫秒消失
            mListView.postDelayed(this::dismiss, 200L);
        });

        mBackButton = mRootView.findViewById(R.id.timezone_back);
        mBackButton.setOnClickListener((v) -> dismiss());
    }

    /**
     * 方法名：initTimeZoneData
     * 功能描述：初始化时区数据
     */
    private void initTimeZoneData() {
        try {
            Resources resources = mContext.getResources();
            XmlResourceParser xmlParser;
            String language = LanguageUtil.getSelectedLanguage(mContext);

            // zh-CN uses the Chinese file and en-US uses the other one; every other language falls
            // back to the Chinese file.
            if (language.equals(Locale.SIMPLIFIED_CHINESE.toLanguageTag())) {
                xmlParser = resources.getXml(R.xml.hwmconf_timezone_zh_rcn);
            } else if (language.equals(Locale.US.toLanguageTag())) {
                xmlParser = resources.getXml(R.xml.hwmconf_timezone);
            } else {
                xmlParser = resources.getXml(R.xml.hwmconf_timezone_zh_rcn);
            }

            // Pull-parser loop that advances one event at a time until END_DOCUMENT. Attributes of
            // each timezone start tag are read by index: 0 is an integer key, 1 the name and 2 the
            // zone.
            while (xmlParser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (xmlParser.getEventType() == XmlPullParser.START_TAG) {
                    if ("timezone".equals(xmlParser.getName())) {
                        timeZoneCap.getmPos2Name().put(Integer.parseInt(xmlParser.getAttributeValue(0)), xmlParser.getAttributeValue(1));
                        timeZoneCap.getmPos2Zone().put(Integer.parseInt(xmlParser.getAttributeValue(0)), xmlParser.getAttributeValue(2));
                        // The display text joins the name and the zone with no separator between
                        // them.
                        timeZoneCap.getTimezoneNames().add(xmlParser.getAttributeValue(1) + xmlParser.getAttributeValue(2));
                    }
                }
                xmlParser.next();
            }
            xmlParser.close();
        } catch (Exception e) {
            HCLog.e(TAG, "[initTimeZoneData]: " + e.toString());
        }
    }

    /**
     * 方法名：getTimeZone
     * 功能描述：获取时区
     */
    public String getTimeZone(String timeZoneId) {
        // A null or empty ID returns null without consulting TimeZone.
        if (timeZoneId == null || "".equals(timeZoneId)) {
            return null;
        }
        try {
            // TimeZone.getTimeZone returns GMT for an ID it does not recognise, so an unknown ID
            // yields +00:00.
            TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
            // Pattern "Z" gives an RFC 822 offset such as +0800. Inserting ":" at index 3 turns it
            // into +08:00, or +0530 into +05:30. The offset is taken at the current moment, so it
            // follows daylight saving.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("Z");
            simpleDateFormat.setTimeZone(timeZone);
            Date date = new Date(System.currentTimeMillis());
            String offsetString = simpleDateFormat.format(date);
            StringBuffer buffer = new StringBuffer(offsetString);
            return buffer.insert(3, ":").toString();
        } catch (Exception e) {
            HCLog.e(TAG, "[getTimeZone]: " + e.toString());
        }

        return null;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public int getCheckedPos() {
        return mCheckedPos;
    }

    /**
     * Centres the popup in the anchor's window with no offset.
     */
    public void show(View anchor) {
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * Looks up the constructor's position. If that position was -1, the map is asked for key -1.
     */
    public String getCheckedZone() {
        return timeZoneCap.getmPos2Zone().get(mCheckedPos);
    }

    /**
     * Receives the tapped row's name, zone and list position; it is called before the delayed
     * dismiss.
     */
    public interface OnItemClickListener {

        void onClick(String name, String zone, int pos);
    }
}
