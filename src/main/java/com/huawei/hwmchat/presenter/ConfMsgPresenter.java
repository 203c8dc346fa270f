/*
 * Presents the in-meeting chat screen: it links ConfMsgView to the SDK's conference state and lets
 * a host or co-host turn chat muting on or off for the whole meeting. The constructor registers a
 * state callback and turns off unread counting, and onDestroy undoes both, so the two must stay
 * paired. The role read in initDataWithIntent, and every later role change, decide whether the
 * chat-settings button shows. That button opens a two-item popup, and the item picked goes to
 * muteChat. The result comes back through the forbidden-chat callback, which shows a toast to
 * hosts and co-hosts.
 */
package com.huawei.hwmchat.presenter;

import android.content.Intent;
import android.view.Gravity;

import com.huawei.hwmchat.ImChatManager;
import com.huawei.hwmchat.view.ConfMsgView;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.AllowChatMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.NotAllowChatMenu;
import com.huawei.hwmconf.presentation.presenter.InMeetingBasePresenter;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;

import java.util.ArrayList;
import java.util.List;

public class ConfMsgPresenter extends InMeetingBasePresenter {
    private static final String TAG = ConfMsgPresenter.class.getSimpleName();

    /**
     * View this presenter drives; every use of it here checks it for null first.
     */
    ConfMsgView mConfMsgView;

    /**
     * Registered in the constructor and removed in onDestroy. A role change updates the settings
     * button, and a change to the meeting-wide chat ban may show a toast with the new state.
     */
    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onSelfRoleChanged(ConfRole selfRole) {
            handleSelfRoleChanged(selfRole);
        }

        @Override
        public void onConfIsForbiddenChatChanged(boolean isForbiddenChat) {
            // 会议禁言改变
            handleMessageMuteStatusChanged(isForbiddenChat);
        }
    };


    public ConfMsgPresenter(ConfMsgView confMsgView) {
        super(confMsgView);
        HCLog.i(TAG, " ConfMsgPresenter " + this);
        mConfMsgView = confMsgView;
        // Paired with the removal in onDestroy, where unread counting is also turned back on.
        SDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);

        // 聊天界面打开期间不统计未读消息
        ImChatManager.getInstance().setUnReadCountEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both constructor steps: state callbacks stop and unread counting is restored once
        // the chat screen closes.
        SDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        ImChatManager.getInstance().setUnReadCountEnabled(true);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    public void initDataWithIntent(Intent intent) {
        // Applies the role held when the screen opens, so the settings button is correct before
        // any role-change callback arrives.
        handleSelfRoleChanged(SDK.getConfStateApi().getSelfRole());
    }

    public void onBackPressed() {
        if (mConfMsgView != null) {
            // The chat UI is closed in every case; the in-meeting screen is opened in its place
            // only when the SDK still reports an active meeting.
            mConfMsgView.finishUi();
            if (SDK.getConfMgrApi().isInConf()) {
                //  如果在会议中，则返回会议界面
                HCLog.i(TAG, " goRouteInMeetingActivity ");
                mConfMsgView.goRouteInMeetingActivity();
            }
        }
    }

    /**
     * 点击禁言设置
     */
    public void onMuteMessageBtnClicked() {
        if (mConfMsgView != null) {
            List<PopWindowItem> popWindowItems = new ArrayList<>();
            // Always yields the allow entry and then the not-allow entry, so the popup lists allow
            // first.
            List<IConfMenu> confMenus = buildChatMenuItems();
            if (confMenus != null && confMenus.size() > 0) {
                for (IConfMenu confMenu : confMenus) {
                    popWindowItems.add(buildPopWindowItem(confMenu));
                }
            }

            //显示Pop选择
            mConfMsgView.hideSoftBoard();
            // The keyboard has just been asked to hide; the popup itself is posted with a delay.
            showAllowChatSettingPopWindows(popWindowItems);
        }
    }

    private void showAllowChatSettingPopWindows(final List<PopWindowItem> itemList) {
        // Shows the popup 200 ms later through ConfMsgHandler; the null check on the view is
        // repeated when the task runs.
        ConfMsgHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mConfMsgView != null) {
                    mConfMsgView.showPopWindow(itemList, Utils.getResContext()
                            .getString(com.huawei.cloudlink.permission.R.string.hwmconf_chat_settings),
                            new PopupWindowItemCallBack() {
                        @Override
                        public void onItemClicked(PopWindowItem clickedItem, int position) {
                            // Only the "ALLOW_CHAT" type set in buildPopWindowItem unmutes; any
                            // other type, including "NOT_ALLOW_CHAT", asks to mute.
                            boolean isMute = !clickedItem.getPopWindowItemType().equals("ALLOW_CHAT");
                            //禁言菜单
                            muteMessage(isMute);
                        }
                    });
                }
            }
        }, 200);
    }

    /**
     * Fixed two-entry list; buildPopWindowItem uses these concrete classes to pick each item's
     * type.
     */
    private List<IConfMenu> buildChatMenuItems() {
        List<IConfMenu> confMenuList = new ArrayList<>();
        AllowChatMenu allowChatMenu = new AllowChatMenu();
        confMenuList.add(allowChatMenu);
        NotAllowChatMenu notAllowChatMenu = new NotAllowChatMenu();
        confMenuList.add(notAllowChatMenu);
        return confMenuList;
    }

    private static PopWindowItem buildPopWindowItem(IConfMenu confMenu) {
        final PopWindowItem popWindowItem = new PopWindowItem(Utils.getApp(), Utils.getResContext().getString(confMenu
                .getTextRes()));

        popWindowItem.setId(confMenu.getId());
        popWindowItem.setItemImageRes(confMenu.getImage());

        popWindowItem.setItemCheckedName(Utils.getResContext().getString(confMenu.getCheckedText()));
        popWindowItem.setItemUnCheckedName(Utils.getResContext().getString(confMenu.getUnCheckedText()));
        // The current meeting state marks the selected entry. When chat is forbidden, the
        // not-allow item is checked and blue and the allow item is unchecked and gray; when chat
        // is allowed, it is the reverse.
        final boolean confIsForbiddenChat = SDK.getConfStateApi().getConfIsForbiddenChat();
        if (confMenu instanceof AllowChatMenu) {
            popWindowItem.setPopWindowItemType("ALLOW_CHAT");
            popWindowItem.setTextColor(confIsForbiddenChat ? R.color.hwmconf_color_gray_333333 : R.color.hwmconf_color_blue);
            popWindowItem.setChecked(!confIsForbiddenChat);
        } else if (confMenu instanceof NotAllowChatMenu) {
            popWindowItem.setPopWindowItemType("NOT_ALLOW_CHAT");
            popWindowItem.setTextColor(confIsForbiddenChat ? R.color.hwmconf_color_blue : R.color.hwmconf_color_gray_333333);
            popWindowItem.setChecked(confIsForbiddenChat);
        } else {
            // Other menu types still return an item, with id and texts but no type, colour or
            // checked state.
            HCLog.w(TAG, " buildPopWindowItem un support type ");
        }
        return popWindowItem;
    }

    /**
     * 禁言
     *
     * @param isForbid 是否禁言
     */
    final void muteMessage(boolean isForbid) {
        // Only logs the outcome; the screen is updated through the forbidden-chat callback, not
        // here.
        SDK.getConfCtrlApi().muteChat(isForbid, new SdkCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                HCLog.i(TAG, " muteMessage onSuccess b: " + integer);
            }

            @Override
            public void onFailed(SDKERR sdkerr) {
                HCLog.i(TAG, " muteMessage onFailed retCode: " + sdkerr);
            }
        });
    }

    /**
     * 处理禁言状态改变
     *
     * @param bForbidden 禁言标志
     */
    private void handleMessageMuteStatusChanged(boolean bForbidden) {
        HCLog.i(TAG, " handleMessageMuteStatusChanged: " + bForbidden);
        ConfRole selfRole = SDK.getConfStateApi().getSelfRole();
        // Only hosts and co-hosts, the roles given the settings button, see the toast; other roles
        // get no feedback here.
        boolean hasControlPermission = selfRole == ConfRole.ROLE_COHOST || selfRole == ConfRole.ROLE_HOST;
        if (hasControlPermission && mConfMsgView != null) {
            String resultInfo = bForbidden
                    ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_chat_is_mute)
                    : Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_chat_is_unmute);
            mConfMsgView.showToast(resultInfo, 2000, Gravity.CENTER);
        }
    }

    private void handleSelfRoleChanged(ConfRole role) {
        if (mConfMsgView == null) {
            HCLog.e(TAG, " handleSelfRoleChanged mConfMsgView is null ");
            return;
        }
        // 权限变更的处理
        if (role == ConfRole.ROLE_HOST || role == ConfRole.ROLE_COHOST) {
            // Hosts and co-hosts get the chat-setting button background.
            mConfMsgView.setSureTextBgImg(R.drawable.hwmconf_chat_setting_selector);
        } else {
            // Zero clears the background for other roles, and any open settings popup is hidden so
            // a demoted user can no longer pick from it.
            mConfMsgView.setSureTextBgImg(0);
            mConfMsgView.hidePopWindow();
        }
    }
}
