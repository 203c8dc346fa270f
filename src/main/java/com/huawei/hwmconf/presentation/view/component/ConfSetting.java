/*
 * Builds an in-meeting settings page from the menu list supplied by the toolbar menu proxy,
 * inflating one row per menu item into a single container and leaving out rows that do not fit the
 * user's conference role, the server type, the camera state or the sharing and video state. init
 * dispatches each top-level item by its menu type, and a container item adds a header row and then
 * builds its children the same way. Each row keeps its menu object as its view tag, which
 * findViewByMenuId uses so the public setters can update or hide a row by menu id. User actions go
 * out through the Listener given to setListener, and setSelfRoleChanged rebuilds the whole page
 * when the role changes.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmcommonui.ui.view.ComponentHelper;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.MenuContainer;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.RouterMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.SwitchMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.TextMenu;
import com.huawei.hwmconf.presentation.util.RotationUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ClientRecordMode;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class ConfSetting extends FrameLayout implements View.OnClickListener {
    private static final String TAG = ConfSetting.class.getSimpleName();

    /**
     * Receives every menu row in the order the menu list gives them; findViewByMenuId searches
     * only its direct children.
     */
    private LinearLayout mConfSettingContainer;

    /**
     * Value text of the local-record permission row, null until that row is built; package-visible
     * because PermissionClickListener hands it to the listener so a new permission mode can be
     * shown in it.
     */
    TextView mMenuWithTextPopText;

    /**
     * Title of the local-record permission row; its measured width decides how much room the value
     * text gets.
     */
    private TextView mMenuWithTextThemeText;

    /**
     * Shows the current camera direction; it is assigned only when the camera-direction row is
     * built, which is why updateRouterMenuWithText checks it before writing.
     */
    private TextView mMenuWithTextRouterText;

    /**
     * Badge on the camera-direction row, shown while the CAMERA_DIRECTION_ENABLE preference is
     * true.
     */
    private View mNewImage;

    /**
     * Supplies the page title through ActualHelper.
     */
    private ComponentHelper componentHelper = new ActualHelper(this);

    /**
     * Set through setListener and read by the click listener classes; the switch and route
     * callbacks call it directly, so it must be set before any row can be tapped.
     */
    Listener mListener;

    /**
     * Every constructor builds the page at once, so the menu proxy and the SDK conference state
     * are read when the view is created.
     */
    public ConfSetting(Context context) {
        super(context);
        init(context);
    }

    public ConfSetting(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConfSetting(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ConfSetting(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * 初始化，根据菜单项构建设置页面布局
     */
    private void init(final Context context) {
        // The page is inflated with attachToRoot false and added as a child only at the end of
        // each path, so it is attached once whether or not there are menus.
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.hwmconf_setting_layout, this,
            false);
        mConfSettingContainer = view.findViewById(R.id.conf_setting_main_page);
        //获取菜单
        if (ConfUI.getToolBarMenuProxy() == null) {
            // Without a menu proxy the page is shown with no rows.
            addView(view);
            return;
        }
        // The proxy builds the list again on every rebuild, so a role change through
        // setSelfRoleChanged gets a fresh list.
        final List<IConfMenu> menuList = ConfUI.getToolBarMenuProxy().buildSettingMenuItems();
        if (menuList == null) {
            addView(view);
            return;
        }
        // MenuContainer is tested first, and any item that is not a container, switch or text menu
        // is treated as a router menu.
        for (int i = 0; i < menuList.size(); i++) {
            final IConfMenu menu = menuList.get(i);
            if (menu instanceof MenuContainer) {
                buildMenuContainer(inflater, (MenuContainer) menu);
            } else if (menu instanceof SwitchMenu) {
                buildSwitchMenu(inflater, (SwitchMenu) menu);
            } else if (menu instanceof TextMenu) {
                buildTextMenu(inflater, (TextMenu) menu);
            } else {
                buildRouterMenu(inflater, (RouterMenu) menu);
            }
        }
        addView(view);
    }

    /**
     * 构造组合目录，它将A\B\C\D 按照要求，生成分割组合，比如 "权限设置" "参会者权限"
     */
    private void buildMenuContainer(LayoutInflater inflater, final MenuContainer containerMenu) {
        // The header row goes into the shared container, so the section's children follow it as
        // siblings in the same list rather than nesting inside it.
        final View layout = inflater.inflate(R.layout.hwmconf_activity_conf_setting_container,
            mConfSettingContainer, false);
        final TextView view = layout.findViewById(R.id.conf_setting_container_text);
        view.setText(containerMenu.getTextRes());
        // Host and co-host both count as host; only the security and participant-permission
        // headers depend on it.
        boolean isHost = false;
        ConfRole selfRole = SDK.getConfStateApi().getSelfRole();
        isHost = selfRole == ConfRole.ROLE_COHOST || selfRole == ConfRole.ROLE_HOST;
        // The audio/video and common headers are added unconditionally, the same as any unknown
        // container in the final branch.
        if (containerMenu.getId() == R.id.hwmconf_setting_menu_audio_video) {
            mConfSettingContainer.addView(layout); // 音视频设置
        } else if (containerMenu.getId() == R.id.hwmconf_setting_menu_security) {
            if (isHost) {
                mConfSettingContainer.addView(layout); // 会议安全
            }
        } else if (containerMenu.getId() == R.id.hwmconf_setting_menu_paticipant_permission) {
            if (isHost) {
                mConfSettingContainer.addView(layout); // 参会者权限
            }
        } else if(containerMenu.getId() == R.id.hwmconf_setting_menu_common){
            mConfSettingContainer.addView(layout); // 通用设置
        } else {
            mConfSettingContainer.addView(layout);
        }
        // Children are built even when the header was not added; each child builder applies its
        // own visibility checks.
        buildChildren(inflater, containerMenu.getChildMenus());
    }

    /**
     * Unlike init, items that are neither switch, router nor text menus, such as nested
     * containers, are skipped here.
     */
    private void buildChildren(final LayoutInflater inflater, List<IConfMenu> children) {
        for (int i = 0; i < children.size(); i++) {
            final IConfMenu confMenu = children.get(i);
            if (confMenu instanceof SwitchMenu) {
                buildSwitchMenu(inflater, (SwitchMenu) confMenu);
            } else if (confMenu instanceof RouterMenu) {
                buildRouterMenu(inflater, (RouterMenu) confMenu);
            } else if (confMenu instanceof TextMenu) {
                buildTextMenu(inflater, (TextMenu) confMenu);
            }
        }
    }

    /**
     * 单选框的构造方案
     */
    private void buildSwitchMenu(final LayoutInflater inflater, final SwitchMenu switchMenu) {
        final View layout = inflater.inflate(R.layout.hwmconf_activity_conf_setting_switch,
            mConfSettingContainer, false);
        // The row is tagged with its menu so findViewByMenuId can find it later.
        layout.setTag(switchMenu);
        final TextView textView = layout.findViewById(R.id.conf_setting_switch_text);
        final ConfSettingSwitch switcher = layout.findViewById(R.id.conf_setting_switch_switch);
        textView.setText(switchMenu.getTextRes());
        switcher.setTextRes(switchMenu.getTextRes());
        // The switch takes the menu id as its own view id; setConfLocked and the waiting-room and
        // chat setters look it up by that id.
        switcher.setId(switchMenu.getId());
        boolean isHost = false;
        ConfRole selfRole = SDK.getConfStateApi().getSelfRole();
        isHost = selfRole == ConfRole.ROLE_COHOST || selfRole == ConfRole.ROLE_HOST;
        // The whistle-detection row is added at once, but its checked state arrives later from
        // isHowlAutoMute on the main thread; the change listener is attached only after that value
        // is applied, the same order every branch here uses.
        if (switchMenu.getId() == R.id.hwmconf_confsetting_whistle_detection) {
            HWMBizSdk.getPrivateConfigApi().isHowlAutoMute().observeOn(AndroidSchedulers.mainThread()).subscribe(isOpen -> {
                if (switcher != null) {
                    switcher.setChecked(isOpen);
                    switcher.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        mListener.onSwitchCheckedChanged(switcher, isChecked);
                    });
                }
            }, err -> HCLog.e(TAG, "isHowlAutoMute error " + err));
            mConfSettingContainer.addView(layout); // 啸叫抑制
        } else if (switchMenu.getId() == R.id.hwmconf_confsetting_beauty) {
            // The beauty and picture-in-picture builders decide themselves whether their row is
            // added.
            buildBeautyMenu(switcher, layout);
        } else if (switchMenu.getId() == R.id.hwmconf_confsetting_hide_self) {
            buildPipMenu(switcher, layout);
        } else if (switchMenu.getId() == R.id.hwmconf_confsetting_lock_meeting) {
            if (isHost) {
                // Read from conference state when the page is built; later changes arrive through
                // setConfLocked.
                switcher.setChecked(ConfUIConfig.getInstance().isConfLocked());
                switcher.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    mListener.onSwitchCheckedChanged(switcher, isChecked);
                });
                mConfSettingContainer.addView(layout);  // 锁定会议
            }
        } else if (switchMenu.getId() == R.id.hwmconf_confsetting_allow_unmute) {
            if (isHost) {
                //设置是否允许取消禁言按钮默认值
                switcher.setChecked(SDK.getConfStateApi().getConfIsAllowUnmute());
                switcher.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    mListener.onSwitchCheckedChanged(switcher, isChecked);
                });
                mConfSettingContainer.addView(layout);  // 允许取消静音
            }
        } else if (switchMenu.getId() == R.id.hwmconf_confsetting_allow_sharing) {
            if (isHost) {
                //设置是否允许共享
                switcher.setChecked(!ConfUIConfig.getInstance().isShareLocked());
                switcher.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    mListener.onSwitchCheckedChanged(switcher, isChecked);
                });
                mConfSettingContainer.addView(layout); // 允许共享
            }
        } else if (switchMenu.getId() == R.id.hwmconf_confsetting_enable_waiting_room) {
            buildWaitingRoomMenu(switchMenu, layout, switcher);
        } else if (switchMenu.getId() ==  R.id.hwmconf_confsetting_allow_chat) {
            if (isHost) {
                // 设置允许/禁止聊天
                switcher.setChecked(!SDK.getConfStateApi().getConfIsForbiddenChat());
                switcher.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    mListener.onSwitchCheckedChanged(switcher, isChecked);
                });
                mConfSettingContainer.addView(layout);  // 允许聊天
            }
        } else {
            // Any other switch takes its checked state from the menu item and is always added.
            switcher.setChecked(switchMenu.isChecked());
            switcher.setOnCheckedChangeListener((buttonView, isChecked) -> {
                mListener.onSwitchCheckedChanged(switcher, isChecked);
            });
            mConfSettingContainer.addView(layout);
        }
    }

    /**
     * The waiting-room row is added only when meeting info exists and the server type is RTC;
     * otherwise it is never built, and the waiting-room visibility and checked setters find
     * nothing and do nothing.
     */
    private void buildWaitingRoomMenu(SwitchMenu switchMenu, View layout, ConfSettingSwitch switcher) {
        if (SDK.getConfStateApi().getMeetingInfo() == null || SDK.getConfStateApi().getMeetingInfo().getConfServerType() != ConfServerType.RTC) {
            return;
        }
        switcher.setChecked(switchMenu.isChecked());
        switcher.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mListener.onSwitchCheckedChanged(switcher, isChecked);
        });
        mConfSettingContainer.addView(layout); // 等候室开关

        // The question-mark icon is made visible only for this row and reports taps through
        // onClickWaitingRoomHelp.
        final Button allowJoinConfWhenInWaitingRoomQuestionMarkIcon =
            layout.findViewById(R.id.conf_setting_question_mark);
        allowJoinConfWhenInWaitingRoomQuestionMarkIcon.setVisibility(VISIBLE);
        allowJoinConfWhenInWaitingRoomQuestionMarkIcon.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickWaitingRoomHelp();
            }
        });
    }

    /**
     * 文本样式
     */
    private void buildTextMenu(final LayoutInflater inflater, final TextMenu textMenu) {
        // Text rows show a label and a right-hand value, both resolved from resource ids through
        // the resource context.
        final View layout = inflater.inflate(
            R.layout.hwmconf_activity_allow_incoming_call_layout, mConfSettingContainer, false);
        layout.setTag(textMenu);
        final TextView textView = layout.findViewById(R.id.conf_item_name);
        textView.setText(Utils.getResContext().getText(textMenu.getTextRes()));

        final TextView valueView = layout.findViewById(R.id.conf_participant_type);
        valueView.setText(Utils.getResContext().getText(textMenu.getRightTextRes()));

        // A tap reports the menu id with the value shown at that moment, which
        // setTextMenuRightText may have changed since the build.
        layout.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickTextMenu(textMenu.getId(), (String) valueView.getText());
            }
        });

        mConfSettingContainer.addView(layout);
    }

    /**
     * 导航样式构造
     */
    private void buildRouterMenu(final LayoutInflater inflater, final RouterMenu routerMenu) {
        // The camera-direction row appears only while the camera is on and uses the layout that
        // shows the current direction beside the label.
        if (routerMenu.getId() == R.id.hwmconf_confsetting_camera_direction) {
            if (!SDK.getDeviceMgrApi().getCameraState()) {
                return;
            }
            buildRouterWithTextMenu(inflater, routerMenu);
        } else if (routerMenu.getId() == R.id.hwmconf_confsetting_local_record_permission) {
          //判断是否支持客户端本地录制
          boolean isSupportLocalRecord = false;
          // Local recording counts as unsupported when no record info is available.
          if (SDK.getConfStateApi().getConfLocalRecord() != null) {
              isSupportLocalRecord = SDK.getConfStateApi().getConfLocalRecord().getIsSupportClientRecord();
          }
          boolean isHost = false;
          ConfRole confRole = SDK.getConfStateApi().getSelfRole();
          isHost = confRole == ConfRole.ROLE_COHOST || confRole == ConfRole.ROLE_HOST;

          if (isHost && isSupportLocalRecord) { // 客户端本地录制入口控制
              buildPermissionWithTextMenu(inflater, routerMenu);
          }
      } else {
            // Plain router rows get a RouteClickListener; the inner clickable layout is tagged as
            // well because that listener reads the menu from the clicked view's tag.
            final View layout = inflater.inflate(R.layout.hwmconf_activity_conf_setting_router,
                mConfSettingContainer, false);
            layout.setTag(routerMenu);
            final TextView textView = layout.findViewById((R.id.conf_setting_route_text));
            final RelativeLayout routerLayout = layout.findViewById(R.id.conf_setting_route);
            textView.setText(routerMenu.getTextRes());
            routerLayout.setTag(routerMenu);
            routerLayout.setOnClickListener(new RouteClickListener(this, routerMenu));
            mConfSettingContainer.addView(layout);
        }

    }

    /**
     * 导航样式构造
     */
    private void buildRouterWithTextMenu(final LayoutInflater inflater, final RouterMenu routerMenu) {
        // Assigns the shared camera-direction fields, fills them at once through
        // updateRouterMenuWithText, and routes taps straight to goRouteOtherActivity.
        final View layout = inflater.inflate(
            R.layout.hwmconf_activity_conf_setting_router_with_text, mConfSettingContainer, false);
        layout.setTag(routerMenu);

        mMenuWithTextRouterText = layout.findViewById((R.id.conf_setting_route_with_text_tv));
        final RelativeLayout routerLayout = layout.findViewById(R.id.conf_setting_route_with_text);
        mNewImage = layout.findViewById(R.id.mine_setting_new_image);
        updateRouterMenuWithText();
        routerLayout.setTag(routerMenu);
        routerLayout.setOnClickListener(new RouteWithTextClickListener(this, routerMenu));
        mConfSettingContainer.addView(layout);
    }

    /**
     * 录制权限导航样式构造
     */
    private void buildPermissionWithTextMenu(final LayoutInflater inflater, final RouterMenu routerMenu) {
        final View layout = inflater.inflate(
                R.layout.hwmconf_activity_conf_setting_record_permission, mConfSettingContainer, false);
        layout.setTag(routerMenu);
        mMenuWithTextPopText = layout.findViewById((R.id.conf_setting_local_record_tv));
        mMenuWithTextThemeText = layout.findViewById(R.id.conf_setting_local_record_permission);

        int maxWidth = DeviceUtil.getScreenWidth() * 2 / 3 - DensityUtil.dp2px(16);//标题文本的最大宽度，约为屏幕的三分之二
        int textWidth = TextViewUtil.dealMaxWidthAndTextWordWrap(mMenuWithTextThemeText,
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_allow_record),
                maxWidth, getContext());

        final RelativeLayout routerLayout = layout.findViewById(R.id.conf_setting_record_permission_text);

        // With no record info the mode stays at the default and the matching text is kept;
        // ALLOW_ALL_ATTENDEE and ALLOW_PART_ATTENDEE switch the label, and any other mode keeps
        // the default text.
        String recordText = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_onlyone);
        ClientRecordMode clientRecordMode = ClientRecordMode.ALLOW_BUIT; // 默认仅主持人
        if (SDK.getConfStateApi().getConfLocalRecord() != null) {
            clientRecordMode = SDK.getConfStateApi().getConfLocalRecord().getClientRecMode();
        }
        if (clientRecordMode == ClientRecordMode.ALLOW_ALL_ATTENDEE) {
            recordText = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_everyone);
        } else if (clientRecordMode == ClientRecordMode.ALLOW_PART_ATTENDEE) {
            recordText = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_partuser);
        }

        // The value text gets the width left beside the title: screen width minus the width
        // returned for the title minus 80dp. Example: on a 1080px screen at density 3 with the
        // title at 400px, 1080 - 400 - 240 = 440px; the same limit is passed to
        // PermissionClickListener so a changed value wraps the same way.
        maxWidth = DeviceUtil.getScreenWidth() - textWidth - DensityUtil.dp2px(80);
        TextViewUtil.dealMaxWidthAndTextWordWrap(mMenuWithTextPopText, recordText, maxWidth, getContext());
        routerLayout.setTag(routerMenu);
        routerLayout.setOnClickListener(new PermissionClickListener(this, maxWidth));
        mConfSettingContainer.addView(layout);
    }

    /**
     * Reads the preferences on every call, so callers can use it after the camera direction
     * changes; the views are written only if the camera-direction row exists, and the badge shows
     * by default when the preference was never written.
     */
    public void updateRouterMenuWithText() {

        boolean isCurrentNew = PreferenceUtils.read("mjet_preferences",
            "CAMERA_DIRECTION_ENABLE", true, Utils.getApp());

        String cameraDirection = RotationUtil.getDisplayByRotation(RotationUtil.getCameraDirectionFromPreference());
        HCLog.i(TAG, " cameraDirection: " + cameraDirection);

        if (mNewImage != null && mMenuWithTextRouterText != null) {
            mNewImage.setVisibility(isCurrentNew ? VISIBLE : GONE);
            mMenuWithTextRouterText.setText(cameraDirection);
        }
    }

    /**
     * 自身角色发生变化，这种情况下需要重新构建设置菜单
     */
    public void setSelfRoleChanged() {
        // Rebuilds against the new role; the previous page is removed first, as init adds a new one.
        removeAllViews();
        init(getContext());
    }

    /**
     * Finds the switch by the view id buildSwitchMenu gave it; does nothing when the row was not
     * built, as for a non-host.
     */
    public void setConfLocked(boolean lock) {
        ConfSettingSwitch setting = findViewById(R.id.hwmconf_confsetting_lock_meeting);
        if (setting != null) {
            setting.setChecked(lock);
        }
    }

    @Override
    public void onClick(final View v) {
    }

    /**
     * The tag check ensures the found row is a text row with that id before its value view is
     * written.
     */
    public void setTextMenuRightText(int menuId, String rightText) {
        View view = findViewByMenuId(menuId);
        if (view != null && view.getTag() instanceof TextMenu && ((TextMenu) view.getTag()).getId() == menuId) {
            ((TextView) view.findViewById(R.id.conf_participant_type)).setText(rightText);
        }
    }

    /**
     * Shows or hides a row that was already built; it cannot bring back a row that the build step
     * left out.
     */
    public void setEnableWaitingRoomAreaVisibility(int visibility) {
        View view = findViewByMenuId(R.id.hwmconf_confsetting_enable_waiting_room);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Same as above for the allow-join-conf row; nothing happens when no row carries that id.
     */
    public void setAllowJoinConfAreaVisibility(int visibility) {
        View view = findViewByMenuId(R.id.hwmconf_confsetting_allow_join_conf);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Scans the container's direct children and returns the first row whose tagged menu has this
     * id, or null when the container is unset or nothing matches; header rows carry no tag, so
     * they are never returned.
     */
    private View findViewByMenuId(int menuId) {
        if (mConfSettingContainer != null) {
            for (int i = 0; i < mConfSettingContainer.getChildCount(); i++) {
                View view = mConfSettingContainer.getChildAt(i);
                if (view.getTag() instanceof IConfMenu && ((IConfMenu) view.getTag()).getId() == menuId) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * Checks that the row is a switch row, then finds the switch inside it by the menu id it was
     * given as its view id.
     */
    public void setEnableWaitingRoomSwitchChecked(boolean isOn) {
        View view = findViewByMenuId(R.id.hwmconf_confsetting_enable_waiting_room);
        if (view == null || !(view.getTag() instanceof SwitchMenu)) {
            return;
        }

        ConfSettingSwitch switcher = view.findViewById(R.id.hwmconf_confsetting_enable_waiting_room);
        if (switcher != null) {
            switcher.setChecked(isOn);
        }
    }

    /**
     * Shows or hides the allow-chat row, if it was built for a host.
     */
    public void setAllowChatAreaVisibility(int visibility) {
        View view = findViewByMenuId(R.id.hwmconf_confsetting_allow_chat);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Keeps the allow-chat switch in step with the conference when the setting changes elsewhere.
     */
    public void setAllowChatSwitchChecked(boolean isChecked) {
        View view = findViewByMenuId(R.id.hwmconf_confsetting_allow_chat);
        if (view == null || !(view.getTag() instanceof SwitchMenu)) {
            return;
        }

        ConfSettingSwitch switcher = view.findViewById(R.id.hwmconf_confsetting_allow_chat);
        if (switcher != null) {
            switcher.setChecked(isChecked);
        }
    }

    /**
     * Audience members get no beauty row; for others the row is added at once and its checked
     * state is filled in when isOpenBeauty emits on the main thread.
     */
    private void buildBeautyMenu(ConfSettingSwitch switcher, View layout) {
        if (SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE) {
            HCLog.i(TAG, "isAudience no need to show beautySetting");
            return;
        }
        HWMBizSdk.getPrivateConfigApi().isOpenBeauty().observeOn(AndroidSchedulers.mainThread()).subscribe(isOpen -> {
            if (switcher != null) {
                switcher.setChecked(isOpen);
                switcher.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    mListener.onSwitchCheckedChanged(switcher, isChecked);
                });
            }
        }, err -> HCLog.e(TAG, "isOpenBeauty error " + err));
        mConfSettingContainer.addView(layout);
    }

    /**
     * An audience member sees the hide-self row only while someone else is sharing; other roles
     * see it when more than one video attendee is present or the call is a video call, with
     * missing size info counted as zero. Example: videoSize 1 in an audio call hides it, and
     * videoSize 2 shows it.
     */
    private void buildPipMenu(ConfSettingSwitch switcher, View layout) {
        AttendeeSizeInfo attendeeSizeInfo = SDK.getConfStateApi().getConfAttendeeSize();
        int videoSize = attendeeSizeInfo != null ? attendeeSizeInfo.getVideoAttendeeSize() : 0;
        if (SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE) {
            if (!SDK.getDataConfApi().getShareReceivingState().isOtherSharing()) {
                HCLog.i(TAG, "isAudience and not other sharing do not show PipMenu");
                return;
            }
        } else if (videoSize <= 1 && !SDK.getCallApi().isVideoCall()) {
            HCLog.i(TAG, "do not show PipMenu");
            return;
        }

        if (switcher != null) {
            switcher.setChecked(ConfUIConfig.getInstance().isOpenPip());
            switcher.setOnCheckedChangeListener((buttonView, isChecked) -> {
                mListener.onSwitchCheckedChanged(switcher, isChecked);
            });
        }
        mConfSettingContainer.addView(layout); // 画中画
    }

    /**
     * Implemented by the page's owner: switch toggles come with the switch, whose id is the menu
     * id; text-row taps come with the value shown; router taps come with menu id and route;
     * record-permission taps come with the value view and its width limit.
     */
    public interface Listener {
        void onSwitchCheckedChanged(final ConfSettingSwitch confSettingSwitch, boolean isChecked);

        void onClickTextMenu(int menuId, String rightText);

        void onClickWaitingRoomHelp();

        void goRouteOtherActivity(int menuId, String route);

        void switchRecordPermissionChange(TextView mMenuWithTextPopText, int maxContextWidth, Context context);
    }

    public ComponentHelper getComponentHelper() {
        return componentHelper;
    }

    /**
     * Gives the page a fixed title string from the resource context.
     */
    class ActualHelper extends ComponentHelper {
        public ActualHelper(final View view) {
            super(view);
        }

        @Override
        public String getTitle() {
            return Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_set_fixed);
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

}
