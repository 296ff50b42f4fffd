package com.dravonia.vediochat.settting.userinfo.event;

import com.dravonia.vediochat.settting.userinfo.beans.UserEx;

public class EventUserExInfo {
    private final int code;

    public int getCode() {
        return code;
    }

    public UserEx getUserEx() {
        return userEx;
    }

    public boolean isFromServer() {
        return fromServer;
    }

    public boolean isSelf() {
        return self;
    }

    private boolean self;
    private boolean fromServer;
    UserEx userEx;

    /**
     * The count argument is stored in code and returned by getCode; self and fromServer are
     * independent flags.
     */
    public EventUserExInfo(boolean self, boolean fromServer, UserEx userEx, int count) {
        this.self = self;
        this.fromServer = fromServer;
        this.userEx = userEx;
        this.code = count;
    }

}
