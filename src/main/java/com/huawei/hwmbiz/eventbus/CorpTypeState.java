package com.huawei.hwmbiz.eventbus;

import com.huawei.hwmsdk.enums.LoginCorpType;

public class CorpTypeState {
    private LoginCorpType type;

    public CorpTypeState(LoginCorpType type) {
        this.type = type;
    }

    public LoginCorpType getType() {
        return type;
    }

    public boolean isPersonalUser() {
        return type != null && type != LoginCorpType.LOGIN_CORP_TYPE_ENTERPRISE;
    }
}
