/*
 * Immutable event holding one login flag; the constructor keeps only its second argument,
 * loggedIn.
 */
package com.brirovio.sina.libcommon.event;

/**
 * 登录状态
 */

public class EventLoginStats {
    private final boolean loggedIn;

    public EventLoginStats(boolean loginSuccess, boolean loggedIn) {
        this.loggedIn = loggedIn;

    }

    public boolean isLoggedIn() {
        return loggedIn;
    }


}
