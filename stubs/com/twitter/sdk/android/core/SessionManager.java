// Stand-in for Twitter Kit (com.twitter.sdk.android), a sign-in and share service: holds the active session, which
// stays empty here since no sign-in can succeed.
package com.twitter.sdk.android.core;

public class SessionManager<T extends Session> {
    private T activeSession;

    public T getActiveSession() {
        return activeSession;
    }
}
