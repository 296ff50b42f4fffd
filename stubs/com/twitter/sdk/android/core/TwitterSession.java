// Stand-in for Twitter Kit (com.twitter.sdk.android), a sign-in and share service: a Twitter session.
package com.twitter.sdk.android.core;

public class TwitterSession extends Session<TwitterAuthToken> {

    public TwitterSession(TwitterAuthToken authToken) {
        super(authToken);
    }
}
