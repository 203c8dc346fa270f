package com.huawei.cloudlink.router.routermap;

import java.util.HashMap;

public class RouterBinding_1618488314956 {
    /**
     * Builds a new raw HashMap on each call. Keys are whole strings, including any query part, so
     * routes that share the conf path differ only by their action value.
     */
    public HashMap bind() {
        HashMap<String, String> routerMap = new HashMap<>();
        routerMap.put("cloudlink://hwmeeting/conf?action=confparticipant", "com.huawei.hwmconf.presentation.view.activity.ParticipantActivity");
        routerMap.put("cloudlink://hwmeeting/conf?action=languagechannel", "com.huawei.hwmconf.presentation.view.activity.LanguageChannelActivity");
        // Camera direction and network detection are keyed by path alone, with no action query.
        routerMap.put("cloudlink://hwmeeting/cameradirection", "com.huawei.hwmconf.presentation.view.activity.CameraDirectionActivity");
        routerMap.put("cloudlink://hwmeeting/conf?action=phoneverification", "com.huawei.hwmconf.presentation.view.activity.PhoneVerificationActivity");
        routerMap.put("cloudlink://hwmeeting/conf?action=inmeeting", "com.huawei.hwmconf.presentation.view.activity.InMeetingActivity");
        routerMap.put("cloudlink://hwmeeting/conf?action=webinarconfparticipant", "com.huawei.hwmconf.presentation.view.activity.WebinarParticipantActivity");
        routerMap.put("cloudlink://hwmeeting/conf?action=phoneverifyinput", "com.huawei.hwmconf.presentation.view.activity.PhoneVerifyInputActivity");
        routerMap.put("cloudlink://hwmeeting/conf?action=virtualbg", "com.huawei.hwmconf.presentation.view.activity.VirtualBackgroundActivity");
        routerMap.put("cloudlink://hwmeeting/networkdetection", "com.huawei.hwmconf.presentation.view.activity.NetworkDetectionActivity");
        // The conference message route maps to an activity in the chat package, not the conference
        // presentation package.
        routerMap.put("cloudlink://hwmeeting/conf?action=confmsg", "com.huawei.hwmchat.view.activity.ConfMsgActivity");
        routerMap.put("cloudlink://hwmeeting/conf?action=confsetting", "com.huawei.hwmconf.presentation.view.activity.ConfSettingActivity");
        // The feedback route uses the login path with an action query and names an activity in a
        // package outside com.huawei.
        routerMap.put("cloudlink://hwmeeting/login?action=feedback", "com.taldedor.intelligentparty3.main.activity.SuggestionFeedbackActivity");
        return routerMap;
    }
}
