// Replacement of the host framework's event (not available): the answer to a SnoRequestEvent, carrying the request's serial number.
package com.mapp.hcmobileframework.eventbus;

public class SnoResponseEvent {
    private final int sno;
    private final Object data;

    public SnoResponseEvent(int sno, Object data) {
        this.sno = sno;
        this.data = data;
    }

    public int getSno() {
        return sno;
    }

    public Object getData() {
        return data;
    }
}
