/*
 * Shows the channel list and marks the selected channel.
 */
package com.huawei.hwmconf.presentation.view;

import com.huawei.hwmconf.presentation.adapter.SelectableItemAdapter;
import java.util.List;

// What the language channel presenter shows on its screen.
public interface LanguageChannelView extends InMeetingBaseView {
    /**
     * Redeclares finishUi from InMeetingBaseView; one implementation serves both.
     */
    void finishUi();

    void setSelectedLanguage(int channelPosition);

    void updateLanguageList(List<? extends SelectableItemAdapter.SelectableItemData> channelList);
}
