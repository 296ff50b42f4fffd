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

    public boolean isSelf() {
        return self;
    }

    public boolean isFriend() {
        return friend;
    }

    private boolean friend;
    private boolean self;
    UserEx userEx;

    /**
     * The count argument is stored in code and returned by getCode; friend and self are
     * independent flags.
     */
    public EventUserExInfo(boolean friend, boolean self, UserEx userEx, int count) {
        this.friend = friend;
        this.self = self;
        this.userEx = userEx;
        this.code = count;
    }

}
