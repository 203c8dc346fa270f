package com.huawei.hwmbiz.eventbus;

import java.util.List;

public class ExternalContactUpdateState {
    private int type;
    private List<String> contactIds;

    public ExternalContactUpdateState(int type) {
        this.type = type;
    }

    public ExternalContactUpdateState(int type, List<String> contactIds) {
        this.type = type;
        this.contactIds = contactIds;
    }

    public int getType() {
        return type;
    }

    public List<String> getContactIds() {
        return contactIds;
    }
}
