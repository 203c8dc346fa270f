/*
 * Activity that lists interpretation language channels in a vertical RecyclerView through a
 * SelectableItemAdapter. The adapter's selections go to a LanguageChannelPresenter, which sends
 * back the channel list and the selected position through LanguageChannelView. setPresenter uses
 * the adapter created in initView, so it must come after it. The activity's lifecycle events are
 * forwarded to the presenter until destroy releases it.
 */
package com.huawei.hwmconf.presentation.view.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationBar;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.adapter.SelectableItemAdapter;
import com.huawei.hwmconf.presentation.presenter.LanguageChannelPresenter;
import com.huawei.hwmconf.presentation.view.LanguageChannelView;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmmobileconfui.R;

import java.util.List;

@CloudlinkRouter("cloudlink://hwmeeting/conf?action=languagechannel")
public class LanguageChannelActivity extends InMeetingBaseActivity implements LanguageChannelView {
    public static final String TAG = "LanguageChannelActivity";

    private LanguageChannelPresenter languageChannelPresenter;

    private RecyclerView languageChannelView;
    private SelectableItemAdapter adapter;

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_language_channel;
    }

    @Override
    public void initView() {
        languageChannelView = findViewById(R.id.language_channel_list);
        // Starts with no data; updateLanguageList fills it later.
        adapter = new SelectableItemAdapter(this, null);
        languageChannelView.setAdapter(adapter);
        // Vertical layout in normal order.
        languageChannelView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @Override
    public void initNavigation() {
        NavigationBar navigationBar = initNavigationBar(Utils.getResContext().getString(R.string.hwmconf_Interpret), null);
        ConfUI.getInstance().getiThemeHandle().setThemeFont(navigationBar.getBackTextView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (languageChannelPresenter != null) {
            // The presenter is told about onResume, onPause and onStop only while it exists.
            languageChannelPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (languageChannelPresenter != null) {
            languageChannelPresenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (languageChannelPresenter != null) {
            languageChannelPresenter.onStop();
        }
    }

    @Override
    public void destroy() {
        // Calls the base destroy first, then releases the presenter so later lifecycle callbacks
        // skip it.
        super.destroy();
        if (languageChannelPresenter != null) {
            languageChannelPresenter.onDestroy();
            languageChannelPresenter = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly, without going through the presenter.
        finish();
    }

    @Override
    public void setPresenter() {
        languageChannelPresenter = new LanguageChannelPresenter(this);
        // Makes the presenter the adapter's listener; adapter is null unless initView has run.
        adapter.setListener(languageChannelPresenter);
    }

    @Override
    public void updateLanguageList(final List<? extends SelectableItemAdapter.SelectableItemData> channelList) {
        // Posted to the UI thread; the null check covers a call made before initView.
        runOnUiThread(() -> {
            if (adapter != null) {
                adapter.updateDataList(channelList);
            }
        });
    }

    @Override
    public void setSelectedLanguage(int channelPosition) {
        runOnUiThread(() -> {
            if (adapter != null) {
                // Marks the channel at this adapter position as selected.
                adapter.setSelectedPosition(channelPosition);
            }
        });
    }
}
