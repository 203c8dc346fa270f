/*
 * Picks the toolbar menu builder that fits the current call or conference state and forwards each
 * build request to it. Four strategy slots (audio and video, for calls and for conferences) are
 * filled lazily with default handles, unless a caller injects replacements through the chaining
 * setters. Every build method reads the SDK state again, so the choice follows the live state at
 * the time of the call rather than being fixed when the proxy is created.
 */
package com.huawei.hwmconf.presentation.dependency.menu.v2.buildin.toolbar;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.IToolbarMenuStrategy;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.util.ArrayList;
import java.util.List;

@OpenSdkClass(name = "ToolBarMenuProxy")
public class ToolBarMenuProxy implements IToolbarMenuStrategy {
    /**
     * Strategy for audio calls; the three slots below follow the same inject-or-create pattern.
     */
    private IToolbarMenuStrategy callAudioToolbarHandle;

    /**
     * Creates the default handle on first read. Passing null to the setter therefore restores the
     * default on the next read.
     */
    public IToolbarMenuStrategy getCallAudioToolbarHandle() {
        if (callAudioToolbarHandle == null) {
            callAudioToolbarHandle = new CallAudioToolbarHandle();
        }
        return callAudioToolbarHandle;
    }

    /**
     * Returns this so several handles can be replaced in one chained expression.
     */
    public ToolBarMenuProxy setCallAudioToolbarHandle(IToolbarMenuStrategy callAudioToolbarHandle) {
        this.callAudioToolbarHandle = callAudioToolbarHandle;
        return this;
    }

    private IToolbarMenuStrategy callVideoToolbarHandle;

    public IToolbarMenuStrategy getCallVideoToolbarHandle() {
        if (callVideoToolbarHandle == null) {
            callVideoToolbarHandle = new CallVideoToolbarHandle();
        }
        return callVideoToolbarHandle;
    }

    public ToolBarMenuProxy setCallVideoToolbarHandle(IToolbarMenuStrategy callVideoToolbarHandle) {
        this.callVideoToolbarHandle = callVideoToolbarHandle;
        return this;
    }

    private IToolbarMenuStrategy confAudioToolbarHandle;

    public IToolbarMenuStrategy getConfAudioToolbarHandle() {
        if (confAudioToolbarHandle == null) {
            confAudioToolbarHandle = new ConfAudioToolbarHandle();
        }
        return confAudioToolbarHandle;
    }

    public ToolBarMenuProxy setConfAudioToolbarHandle(IToolbarMenuStrategy confAudioToolbarHandle) {
        this.confAudioToolbarHandle = confAudioToolbarHandle;
        return this;
    }

    private IToolbarMenuStrategy confVideoToolbarHandle;

    public IToolbarMenuStrategy getConfVideoToolbarHandle() {
        if (confVideoToolbarHandle == null) {
            confVideoToolbarHandle = new ConfVideoToolbarHandle();
        }
        return confVideoToolbarHandle;
    }

    public ToolBarMenuProxy setConfVideoToolbarHandle(IToolbarMenuStrategy confVideoToolbarHandle) {
        this.confVideoToolbarHandle = confVideoToolbarHandle;
        return this;
    }

    /**
     * Call state is checked before conference state, so when both report active, a call handle
     * wins. With neither active, the video call handle is the fallback. For example, with no call
     * and a conference whose media type is not video, the conference audio handle is returned.
     */
    private IToolbarMenuStrategy getToolBarStrategy() {
        boolean isCall = SDK.getCallApi().isInCall();
        boolean isConf = SDK.getConfMgrApi().isInConf();

        boolean isVideoCall = SDK.getCallApi().isVideoCall();
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        // Without meeting info the conference is treated as a video conference
        boolean isVideoConf = meetingInfo == null || meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;

        if (isCall) {
            return isVideoCall ? getCallVideoToolbarHandle() : getCallAudioToolbarHandle();
        } else if (isConf) {
            return isVideoConf ? getConfVideoToolbarHandle() : getConfAudioToolbarHandle();
        } else {
            return getCallVideoToolbarHandle();
        }
    }

    @Override
    public List<IConfMenu> buildMenuItems() {
        // The strategy is resolved from the SDK on each build. A menu built after a call ends
        // therefore reflects the new state without any reset.
        if (getToolBarStrategy() != null) {
            return getToolBarStrategy().buildMenuItems();
        }
        return new ArrayList<>();
    }

    @Override
    public List<IConfMenu> buildMoreMenuItems() {
        if (getToolBarStrategy() != null) {
            return getToolBarStrategy().buildMoreMenuItems();
        }
        return new ArrayList<>();
    }

    @Override
    public List<IConfMenu> buildSettingMenuItems() {
        if (getToolBarStrategy() != null) {
            return getToolBarStrategy().buildSettingMenuItems();
        }
        return new ArrayList<>();
    }

}
