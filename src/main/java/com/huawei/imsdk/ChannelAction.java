/*
 * Maps the two channel actions to the ids 0 and 1 and back again.
 */
package com.huawei.imsdk;

/**
 * What a channel report tells the server: the channel was joined or left.
 */
public enum ChannelAction {
    JOIN_CHANNEL(0),
    LEAVE_CHANNEL(1);

    private final int id;

    ChannelAction(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static ChannelAction getAction(int id) {
        for (ChannelAction action : values()) {
            if (action.id == id) {
                return action;
            }
        }
        // Any id other than 0 or 1 falls back to JOIN_CHANNEL, so getAction(5) gives JOIN_CHANNEL
        // and never null.
        return JOIN_CHANNEL;
    }
}
