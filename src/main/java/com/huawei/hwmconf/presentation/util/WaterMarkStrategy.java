/*
 * Builds and shows a meeting watermark on an ImageView. setWaterMark acts only when the SDK
 * reports watermark support, and then either draws the bitmap from ConfUI's watermark handle or
 * takes the default path. The default path picks an anonymous-join or a signed-in text source,
 * each wrapping an inner subscription in Observable.create. It renders the emitted text as a
 * WaterMarkBg background on the main thread. Phone numbers go through formatPhoneNumber, which
 * takes off the longest matching code from the hwmconf_country_code_list resource and groups the
 * digits that remain.
 */
package com.huawei.hwmconf.presentation.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmbiz.contact.cache.MyInfoCache;
import com.huawei.hwmcommonui.utils.WaterMarkBg;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.sdk.dao.impl.ConfSysDaoImpl;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.NameInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class WaterMarkStrategy {
    private static final String TAG = WaterMarkStrategy.class.getSimpleName();

    /**
     * 设置水印是否显示
     *
     * @param activity activity
     * @param watermarkImg watermarkImg
     */
    public static void setWaterMark(Activity activity, ImageView watermarkImg) {
        if (activity == null || watermarkImg == null) {
            HCLog.e(TAG, " activity or watermarkImg is null ");
            return;
        }
        // When support is false the view's visibility is left untouched, so a hidden watermark
        // stays hidden.
        boolean isSupport = SDK.getConfStateApi().getConfSupportWatermark();
        if (isSupport) {
            // A registered watermark handle takes priority; CENTER places its bitmap in the middle
            // at its own size without scaling.
            if (ConfUI.getWatermarkHandle() != null) {
                // 第三方设置水印
                watermarkImg.setImageBitmap(ConfUI.getWatermarkHandle().getWatermarkBitMap(activity));
                watermarkImg.setScaleType(ImageView.ScaleType.CENTER);
            } else {
                // 会议默认设置
                setDefaultWaterMark(watermarkImg);
            }
            // Made visible in both branches, although the default background is only set later,
            // when its text is emitted.
            watermarkImg.setVisibility(View.VISIBLE);
        }
    }

    private static void setDefaultWaterMark(View waterMarkView) {
        if (waterMarkView == null) {
            HCLog.e(TAG, "setDefaultWaterMark waterMarkView is null");
            return;
        }
        // The text source is not moved off the calling thread here; observeOn only makes sure the
        // background is set on the main thread, where Android views must be touched, and errors
        // are only logged.
        setDefaultWaterMark()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(waterMarkTxt -> {
                HCLog.i(TAG, "show waterMark is empty : " + TextUtils.isEmpty(waterMarkTxt));
                // Both strategies emit an empty text when they find nothing usable; that leaves
                // the view without a background and counts a failure event instead.
                if (!TextUtils.isEmpty(waterMarkTxt)) {
                    waterMarkView.setBackground(
                        new WaterMarkBg(Utils.getApp()).setWaterMarkTxt(waterMarkTxt));
                } else {
                    Foundation.getUTHandle().addUTActionCounter(
                        "ut_event_common_conf_watermark_failed", null);
                }
            }, throwable -> HCLog.e(TAG, throwable.toString()));
    }

    private static Observable<String> setDefaultWaterMark() {
        // Anonymous joins use the locally stored phone number, country code and nickname instead
        // of the MyInfoCache profile.
        if (ConfRouter.ACTION_ANONYMOUS_JOIN_CONF.equals(ConfRouter.getJoinConfType())) {
            return anonymityStrategy();
        }
        return commonStrategy();
    }

    private static Observable<String> anonymityStrategy() {
        StringBuilder builder = new StringBuilder();
        // zip combines the three stored values, and each combined result or error is forwarded to
        // the outer emitter; completion is not forwarded.
        return Observable.create(emitter -> Observable.zip(
            ConfSysDaoImpl.getInstance(Utils.getApp()).getPhoneNumber(),
            ConfSysDaoImpl.getInstance(Utils.getApp()).getCountryCode(),
            ConfSysDaoImpl.getInstance(Utils.getApp()).getNickName(),
            (phoneNum, countryCode, nickName) -> {
                // Both parts must be present, and the country code goes in front so that
                // formatPhoneNumber can find and split it off again.
                if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(countryCode)) {
                    builder.setLength(0);
                    builder.append(countryCode).append(phoneNum);
                    return formatPhoneNumber(builder.toString());
                } else {
                    MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
                    String confId = (meetingInfo != null ? meetingInfo.getConfId() : "");
                    // Without a conference id the text stays empty; with one it is the id, a
                    // space, then the SDK's self name or, failing that, the stored nickname.
                    if (!TextUtils.isEmpty(confId)) {
                        builder.append(confId).append(" ");
                        NameInfo selfName = SDK.getConfStateApi().getSelfName();
                        String name = selfName != null ? selfName.getName() : "";
                        if (!TextUtils.isEmpty(name)) {
                            builder.append(name);
                        } else if (!TextUtils.isEmpty(nickName)) {
                            builder.append(nickName);
                        }
                    }
                    return builder.toString();
                }
            }).subscribe(data -> emitter.onNext(data), err -> emitter.onError(err)));
    }

    private static Observable<String> commonStrategy() {
        StringBuilder builder = new StringBuilder();
        // Profile fields are tried in the order mobile, email, name, and the builder is cleared on
        // each cache emission so that repeated emissions do not pile up.
        return Observable.create(emitter -> MyInfoCache.getInstance(Utils.getApp()).
            getCacheDataAsyncBlock()
            .subscribe(myInfoModel -> {
                String phoneNum = myInfoModel.getMobile();
                String email = myInfoModel.getEmail();
                String userName = myInfoModel.getName();
                builder.setLength(0);
                if (!TextUtils.isEmpty(phoneNum)) {
                    builder.append(formatPhoneNumber(phoneNum));
                } else if (!TextUtils.isEmpty(email)) {
                    builder.append(email);
                } else if (!TextUtils.isEmpty(userName)) {
                    // The profile name is only used as a fallback inside the conference-id form,
                    // so with no conference id the text stays empty even when a name exists.
                    MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
                    String confId = (meetingInfo != null ? meetingInfo.getConfId() : "");
                    if (!TextUtils.isEmpty(confId)) {
                        builder.append(confId).append(" ");
                        NameInfo selfName = SDK.getConfStateApi().getSelfName();
                        String name = selfName != null ? selfName.getName() : "";
                        if (!TextUtils.isEmpty(name)) {
                            builder.append(name);
                        } else {
                            builder.append(userName);
                        }
                    }
                }
                emitter.onNext(builder.toString());
            }, err -> emitter.onError(err)));
    }

    private static String formatPhoneNumber(String phoneNumber) {
        if (StringUtil.isEmpty(phoneNumber)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int maxCount = 0;
        String countryCode = "";
        String[] countryCodeList = Utils.getApp().getResources()
            .getStringArray(R.array.hwmconf_country_code_list);
        // Entries are split on '*', and the trimmed second field is the code; entries with fewer
        // than two fields are skipped. The longest code that prefixes the number wins, so with
        // both +1 and +12 listed, +1234… takes +12.
        for (String code : countryCodeList) {
            String[] data = code.split("\\*");
            if (data.length >= 2) {
                String str = data[1].trim();
                if (phoneNumber.startsWith(str) && maxCount < str.length()) {
                    maxCount = str.length();
                    countryCode = str;
                }
            }
        }
        // Example: with code +12 and input +1234567890123, the rest is 34567890123. Its first
        // three digits 345 form one group, and 67890123 becomes "6789 0123 ", giving "+12 345 6789
        // 0123 " with a trailing space.
        String phoneNum = phoneNumber.substring(countryCode.length());
        // With no matching code the builder stays empty, so the result begins with a space.
        if (!TextUtils.isEmpty(countryCode)) {
            builder.append(countryCode);
        }
        // A remainder shorter than three characters is appended ungrouped after a single space.
        if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() >= 3) {
            String str = phoneNum.substring(0, 3);
            builder.append(" ").append(str);
            phoneNum = phoneNum.substring(3).replaceAll("(.{4})", "$1 ");
        }
        builder.append(" ").append(phoneNum);
        return builder.toString();
    }
}
