/*
 * Offers calling another number for a participant. Visibility combines a caller-set flag, role
 * rules, the join type and the corporate PSTN setting. The item is never checked and its type is
 * constant.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

@OpenSdkClass(name = "CallOtherNumberMenu")
public class CallOtherNumberMenu implements IConfMenuWithState {

    /**
     * Defaults to false, so the item stays hidden until setShowCallOtherItem(true) is called.
     */
    boolean showCallOtherItem;

    @Override
    public int getId() {
        return R.id.hwmconf_participant_item_call_other_numbers;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_call_another_number_fixed;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_call_another_number_fixed;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_call_another_number_fixed;
    }

    @Override
    public boolean isVisible(AttendeeInfo participantModel) {
        ConfRole selfRole = SDK.getConfStateApi().getSelfRole();
        boolean isHost = selfRole == ConfRole.ROLE_COHOST || selfRole == ConfRole.ROLE_HOST;
        // A missing corporate config counts as PSTN disabled. The config is fetched twice: once
        // for the null test and once for the flag.
        boolean isOpenPstnNetwork = SDK.getLoginApi().getCorpConfigInfo() != null ?
                SDK.getLoginApi().getCorpConfigInfo().getEnablePstn() : false;
        // The own row qualifies whatever the user's role. A host or cohost also qualifies on any
        // row not held by the host; for example, a cohost viewing another cohost passes, but not
        // when viewing the host. Anonymous joins hide the item.
        return (participantModel.getIsSelf() || (isHost && participantModel.getRole() != ConfRole.ROLE_HOST)) &&
                showCallOtherItem && !ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF) &&
                isOpenPstnNetwork;
    }
    /**
     * Returns this so the flag can be set in a chain right after construction.
     */
    public CallOtherNumberMenu setShowCallOtherItem(boolean show) {
        showCallOtherItem = show;
        return this;
    }

    @Override
    public int getImage() {
        return 0;
    }

    @Override
    public String getItemType(AttendeeInfo participantModel) {
        return "CONF_CONTROL_CALL_OTHER_NUMBER";
    }

    @Override
    public boolean isChecked(AttendeeInfo participantModel) {
        return false;
    }
}
