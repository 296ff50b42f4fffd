// Stand-in for Twitter Kit (com.twitter.sdk.android), a sign-in and share service: a session's OAuth token.
package com.twitter.sdk.android.core;

public class TwitterAuthToken {
    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
