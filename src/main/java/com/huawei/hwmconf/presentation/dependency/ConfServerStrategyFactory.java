/*
 * Maps a conference server type to its terminal-check strategy, using one shared instance per type
 * that is created when the class loads.
 */
package com.huawei.hwmconf.presentation.dependency;

import com.huawei.hwmsdk.enums.ConfServerType;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务器策略的工厂
 *
 */
public class ConfServerStrategyFactory {
    private static final Map<ConfServerType, IConfServerStrategy> STRATEGIES = new HashMap<>();

    static {
        STRATEGIES.put(ConfServerType.RTC, new RtcConfServerStrategy());
        STRATEGIES.put(ConfServerType.MCU, new McuConfServerStrategy());
    }

    /**
     * 根据类型获取策略模式
     *
     * @param type 会议类型 {@link ConfServerType}
     * @return 校验策略 {@link IConfServerStrategy}
     */
    public static IConfServerStrategy getStrategy(ConfServerType type) {
        // A null type falls back to MCU. Any type not registered above gets null from the map.
        ConfServerType realType = type == null ? ConfServerType.MCU : type;
        return STRATEGIES.get(realType);
    }
}
