// Stand-in for Twitter Kit (com.twitter.sdk.android), a sign-in and share service: no Twitter service is reachable
// from here, so there is never a session and every API call fails.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static final TwitterCore INSTANCE = new TwitterCore();
    private final SessionManager<TwitterSession> sessionManager = new SessionManager<>();
    private final TwitterApiClient apiClient = new TwitterApiClient();

    /**
     * Works with no Twitter.initialize first; Twitter Kit throws IllegalStateException in that
     * case.
     */
    public static TwitterCore getInstance() {
        return INSTANCE;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }

    public TwitterApiClient getApiClient() {
        return apiClient;
    }
}
