// Stand-in for Twitter Kit (com.twitter.sdk.android), a sign-in and share service: the failure of a Twitter call.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {

    public TwitterException(String message) {
        super(message);
    }

    public TwitterException(String message, Throwable cause) {
        super(message, cause);
    }
}
