// Stand-in for Twitter Kit (com.twitter.sdk.android), a sign-in and share service: a signed-in session.
package com.twitter.sdk.android.core;

public class Session<T> {
    private final T authToken;

    public Session(T authToken) {
        this.authToken = authToken;
    }

    public T getAuthToken() {
        return authToken;
    }
}
