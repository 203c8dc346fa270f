/*
 * Maps the local participant's role to a shared strategy instance. Both instances are created once
 * when the class loads and are reused by every caller.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ConfRole;

import java.util.HashMap;
import java.util.Map;

public class ConfRoleStrategyFactory {
    private static final Map<ConfRole, ConfRoleStrategy> STRATEGIES = new HashMap<>();

    static {
        STRATEGIES.put(ConfRole.ROLE_AUDIENCE, new AudienceStrategy());
        STRATEGIES.put(ConfRole.ROLE_ATTENDEE, new AttendeeStrategy());
    }

    public static ConfRoleStrategy getStrategy() {
        // Any role other than audience, not just attendee, gets the attendee strategy.
        return STRATEGIES.get(SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE ? ConfRole.ROLE_AUDIENCE : ConfRole.ROLE_ATTENDEE);
    }
}
