/*
 * Shows the meeting's simultaneous-interpretation listening channels and sends the user's choice
 * to the SDK. The constructor registers a conference-state callback and fills languageList from
 * the SDK's channel list. Each rebuild maps channel codes through LanguageManager, drops codes it
 * does not know, and reorders the rows with sortLanguageList. onResume pushes the rows to the view
 * and marks the channel currently listened to. onItemSelected sends a LanguageChannelParam and
 * records the chosen code, which onDestroy reports as a UI click event after removing the callback
 * and dropping the view.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.view.Gravity;

import com.github.promeg.pinyinhelper.Pinyin;
import com.huawei.cloudlink.permission.R;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.adapter.SelectableItemAdapter;
import com.huawei.hwmconf.presentation.constant.LanguageManager;
import com.huawei.hwmconf.presentation.model.LanguageModel;
import com.huawei.hwmconf.presentation.view.LanguageChannelView;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ConfSupportLanguageType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.LanguageChannelParam;
import com.huawei.hwmsdk.model.result.ConfLanguageChannelInfo;
import com.huawei.hwmsdk.model.result.InterpreInfo;
import com.huawei.hwmsdk.model.result.SimuInterpretInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LanguageChannelPresenter extends InMeetingBasePresenter implements SelectableItemAdapter.OnItemSelectedListener {
    private static final String TAG = LanguageChannelPresenter.class.getSimpleName();
    /**
     * Numeric value of the last selected listen channel that LanguageManager recognises. It stays
     * 0 if no such selection was made, and that value is what onDestroy reports.
     */
    private int finalLanguage;

    /**
     * Adapter row that also carries the SDK language code, used to map rows to positions. It
     * carries the isCustom flag, which makes sortLanguageList move the row to the end.
     */
    private static class LanguageAdapterModel extends SelectableItemAdapter.SelectableItemData {
        ConfSupportLanguageType code;
        boolean isCustom;

        public LanguageAdapterModel(int drawableId, String name, String abbreviation, ConfSupportLanguageType code, boolean isCustom) {
            super(drawableId, name, abbreviation);
            this.code = code;
            this.isCustom = isCustom;
        }
    }

    private LanguageChannelView languageChannelView;
    /**
     * Rows in display order. Positions passed to onItemSelected and returned by getPositionByCode
     * index this list, so it must stay the same order the view shows.
     */
    private List<LanguageAdapterModel> languageList = new ArrayList<>();

    public LanguageChannelPresenter(LanguageChannelView languageChannelView) {
        super(languageChannelView);
        this.languageChannelView = languageChannelView;
        // Registered here and removed in onDestroy. Until then, SDK notifications can rebuild
        // languageList and move the selection.
        SDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
        // transformToLanguageModel turns a null channel list into an empty list, so list is never
        // null here.
        List<LanguageAdapterModel> list =
                transformToLanguageModel(SDK.getConfStateApi().getConfSimuInterpret() != null ? SDK.getConfStateApi().getConfSimuInterpret() : null);
        if (list != null) {
            languageList.addAll(list);
            sortLanguageList(languageList);
        }
    }

    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onSelfInterpreChanged(InterpreInfo interpreInfo) {
            // Only reacts while interpretation is open. A listen channel that is not in
            // languageList yields -1 from getPositionByCode, and that value goes to the view
            // unchanged.
            if (SDK.getConfStateApi().getConfIsSimuInterpretOpened() && interpreInfo != null) {
                if (languageChannelView != null) {
                    languageChannelView.setSelectedLanguage(getPositionByCode(interpreInfo.getListenChannel(), languageList));
                }
            }
        }

        @Override
        public void onConfIsSimuInterpretOpenedChanged(boolean isOpen) {
            // Turning interpretation off closes the screen; turning it on does nothing here.
            if (languageChannelView != null && !isOpen) {
                languageChannelView.finishUi();
            }
        }

        @Override
        public void onConfSimuInterpretChanged(SimuInterpretInfo info) {
            updateLanguageList();
        }
    };

    private void updateLanguageList() {
        // The channels are re-read from the SDK rather than taken from the notification argument.
        // A null result leaves the current rows and the view as they were.
        List<ConfLanguageChannelInfo> languageChannelInfoList = SDK.getConfStateApi().getConfSimuInterpret();
        if (languageChannelInfoList == null) {
            return;
        }
        // The same list object is cleared and refilled, because the view was handed this instance
        // and sortLanguageList reorders it in place.
        languageList.clear();
        languageList.addAll(transformToLanguageModel(languageChannelInfoList));
        sortLanguageList(languageList);
        languageChannelView.updateLanguageList(languageList);
    }

    /**
     * Each channel is looked up by its code, and codes LanguageManager cannot find are skipped.
     * For example, three channels with one unknown code give two rows. Only custom languages get
     * an abbreviation; built-in ones get an empty string.
     */
    private List<LanguageAdapterModel> transformToLanguageModel(List<ConfLanguageChannelInfo> languageChannelInfoList) {
        if (languageChannelInfoList == null) {
            return Collections.emptyList();
        }
        HCLog.i(TAG, "custom language size: " + languageChannelInfoList.size());
        List<LanguageAdapterModel> list = new ArrayList<>();
        for (ConfLanguageChannelInfo info : languageChannelInfoList) {
            LanguageModel languageModel = LanguageManager.findLanguageByCode(info.getLanguageCode());
            if (languageModel == null) {
                continue;
            }
            LanguageAdapterModel languageAdapterModel = new LanguageAdapterModel(languageModel.getDarkImageId(),
                    languageModel.getLanguageName(), languageModel.isCustom() ? languageModel.getAbbreviation() : "",
                    languageModel.getCode(), languageModel.isCustom());
            list.add(languageAdapterModel);
        }
        return list;
    }

    @Override
    public void onResume() {
        languageChannelView.updateLanguageList(languageList);
        // Falls back to the original-sound channel when the SDK has no self-interpretation info.
        ConfSupportLanguageType confSupportLanguageTypeType = ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN;
        confSupportLanguageTypeType = SDK.getConfStateApi().getSelfInterpre() != null ?
                SDK.getConfStateApi().getSelfInterpre().getListenChannel() : confSupportLanguageTypeType;
        languageChannelView.setSelectedLanguage(getPositionByCode(confSupportLanguageTypeType, languageList));
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback is removed before the view is nulled, so later notifications no longer
        // reach this presenter.
        SDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        languageChannelView = null;
        try {
            // Reports finalLanguage, which is 0 if the user never picked a channel LanguageManager
            // recognises.
            Foundation.getUTHandle().addUTUiUserClick("LanguageChannel", "LanguageChannel",
                    new JSONObject().put("language", finalLanguage));
        } catch (JSONException e) {
            HCLog.e(TAG, "[addUTUi] json exception :" + e.toString());
        }
    }

    @Override
    public void onItemSelected(int position) {
        try {
            LanguageAdapterModel languageModel = languageList.get(position);
            HCLog.i(TAG, "user change listen language: " + languageModel.text
                    + " code: " + languageModel.code);

            // 判断自己是否是同传译员
            InterpreInfo interpreInfo = SDK.getConfStateApi().getSelfInterpre();
            // Counts as an interpreter only when flagged as one and the role has been confirmed.
            boolean isInterpreter = interpreInfo != null && interpreInfo.getIsInterpreter() && interpreInfo.getHasConfirm();
            HCLog.i(TAG, "is interpreter set language ? " + isInterpreter);

            // 修改语言通道
            LanguageChannelParam param = new LanguageChannelParam();
            // The listen and speak channels are both set to the chosen code.
            param.setIsInterpreter(isInterpreter)
                    .setListenChannel(languageModel.code)
                    .setSpeakChannel(languageModel.code)
                    .setListenChannel(languageModel.code);
            SDK.getConfCtrlApi().setLanguageChannel(param, new SdkCallback<Void>() {
                @Override
                public void onFailed(SDKERR sdkerr) {
                    HCLog.i(TAG, "setLanguageChannel onFailed");
                    // Only a timeout shows a toast, for 2000 ms at screen centre; other failures
                    // are just logged.
                    if (sdkerr == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                        String extraMsg = Utils.getResContext()
                                .getString(R.string.hwmconf_select_listen_channel_time_out);
                        ToastBuilder.getInstance()
                                .setmContextReference(Utils.getApp())
                                .setmText(extraMsg)
                                .setmDuration(2000)
                                .setmGravity(Gravity.CENTER)
                                .showToast();
                    }
                }

                @Override
                public void onSuccess(Void result) {
                    HCLog.i(TAG, "setLanguageChannel onSuccess");
                }
            });
            // finalLanguage is updated as soon as the request is sent, whatever the SDK later
            // returns.
            if (LanguageManager.findLanguageByCode(param.getListenChannel()) != null) {
                finalLanguage = param.getListenChannel().getValue();
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            HCLog.e(TAG, e.toString());
        }
    }

    /**
     * Linear search comparing enum identity. The first match wins on duplicates, and -1 is
     * returned when the code is absent.
     */
    private int getPositionByCode(ConfSupportLanguageType code, List<LanguageAdapterModel> languageModelList) {
        for (int i = 0; i < languageModelList.size(); i++) {
            if (languageModelList.get(i).code == code) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 排序，"原声"排第一，中文环境下其次中文、英文，否则其次英文，然后其他语言，自定义语言排最后<p>
     * 中文环境按拼音排序，其他语言环境按名字排序
     */
    private void sortLanguageList(List<LanguageAdapterModel> languageList) {
        if (languageList == null) {
            return;
        }
        // Custom rows are pulled out first, keeping their input order, and are appended at the end
        // without sorting.
        List<LanguageAdapterModel> customLanguageList = new ArrayList<>();
        Iterator<LanguageAdapterModel> languageAdapterModelIterator = languageList.iterator();
        while (languageAdapterModelIterator.hasNext()) {
            LanguageAdapterModel languageAdapterModel = languageAdapterModelIterator.next();
            if (languageAdapterModel.isCustom) {
                customLanguageList.add(languageAdapterModel);
                languageAdapterModelIterator.remove();
            }
        }
        // The Chinese ordering is chosen when the app language code starts with "zh".
        boolean isChinese = LanguageUtil.getLanguage(Utils.getApp()).startsWith("zh");
        // sortList sorts the caller's list in place and returns it, so the reassigned parameter
        // still refers to the caller's list.
        languageList = sortList(languageList, isChinese);
        // Pinned slots. In a Chinese locale they are [original, Chinese, English]; otherwise
        // [original, English]. Outside a Chinese locale the Chinese row is not pinned and stays in
        // the sorted body.
        LanguageAdapterModel[] list = new LanguageAdapterModel[isChinese ? 3 : 2];
        languageAdapterModelIterator = languageList.iterator();
        while (languageAdapterModelIterator.hasNext()) {
            LanguageAdapterModel languageModel = languageAdapterModelIterator.next();
            if (languageModel.code == ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN) {
                list[0] = languageModel;
                languageAdapterModelIterator.remove();
            } else if (languageModel.code == ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_EN) {
                list[isChinese ? 2 : 1] = languageModel;
                languageAdapterModelIterator.remove();
            } else if (languageModel.code == ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_CN && isChinese) {
                list[1] = languageModel;
                languageAdapterModelIterator.remove();
            }
        }
        // Slots are inserted at index 0 from last to first, so slot 0 ends up first, and empty
        // slots are skipped. Example in a Chinese locale: French, English, original, Chinese
        // becomes original, Chinese, English, French, followed by any custom rows.
        for (int i = list.length - 1; i >= 0; i--) {
            if (list[i] != null) {
                languageList.add(0, list[i]);
            }
        }
        languageList.addAll(customLanguageList);
    }

    private List<LanguageAdapterModel> sortList(List<LanguageAdapterModel> list, boolean isChinese) {
        // Null rows sort last. In a Chinese locale only the pinyin of the first character is
        // compared, so names with the same first character tie and keep their order, since
        // Collections.sort is stable. Otherwise full names are compared with case-sensitive
        // String.compareTo.
        Collections.sort(list, (o1, o2) -> {
            if (o1 == null && o2 == null) {
                return 0;
            }
            if (o1 == null) {
                return 1;
            }
            if (o2 == null) {
                return -1;
            }
            if (isChinese) {
                String pinyin1 = Pinyin.toPinyin(o1.text.charAt(0));
                String pinyin2 = Pinyin.toPinyin(o2.text.charAt(0));
                return pinyin1.compareTo(pinyin2);
            }
            return o1.text.compareTo(o2.text);
        });
        return list;
    }
}
